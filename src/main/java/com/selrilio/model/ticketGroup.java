/*
 * Holds one rating category: a name, string fields for id, selection, rate and rate number, an int
 * rateView and a list of ticketItem choices. Each is reached through a getter and setter that
 * store and return values unchanged, with no checks.
 */
package com.selrilio.model;

import java.util.ArrayList;

public class ticketGroup {

    private String groupName;
    private String groupId;
    private String groupSelection;
    private String groupRate;
    private String groupRateNo;
    private int rateView;
    /**
     * Null until setChild is called; getChild returns this same list rather than a copy, so adding
     * to what it returns changes the group.
     */
    private ArrayList<ticketItem> child;

    public ticketGroup() {
        super();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupRateNo() {
        return groupRateNo;
    }

    public void setGroupRateNo(String groupRateNo) {
        this.groupRateNo = groupRateNo;
    }

    public int getRateView() {
        return rateView;
    }

    public void setRateView(int rateView) {
        this.rateView = rateView;
    }

    public ArrayList<ticketItem> getChild() {
        return child;
    }

    public String getGroupRate() {
        return groupRate;
    }

    public void setGroupRate(String groupRate) {
        this.groupRate = groupRate;
    }

    public void setChild(ArrayList<ticketItem> child) {
        this.child = child;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupSelection() {
        return groupSelection;
    }

    public void setGroupSelection(String groupSelection) {
        this.groupSelection = groupSelection;
    }


}
