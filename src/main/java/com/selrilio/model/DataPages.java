package com.selrilio.model;

import java.util.ArrayList;

/**
 * One survey page: its id, name and type ("Content" or "Question") and its questions.
 */
public class DataPages {

    private String pageId;
    private String pageName;
    private String pageType;
    private ArrayList<ticketGroup> childParent;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Returns the stored list itself, so adding to it changes this page. It is null until
     * setChildParent runs.
     */
    public ArrayList<ticketGroup> getChildParent() {
        return childParent;
    }

    public void setChildParent(ArrayList<ticketGroup> childParent) {
        this.childParent = childParent;
    }
}
