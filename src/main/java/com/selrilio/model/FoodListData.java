/*
 * Builds a new list of seven food rating categories, each a ticketGroup holding four ticketItem
 * choices ranked from rate "4" down to "1". One static method loops over indices one to seven and
 * uses an if-else chain to pick the category for each index. It fills that group's child list and
 * appends the group to the result. Nothing is kept between calls, since every call creates new
 * lists and objects, so a caller can change what it receives without affecting the result of
 * another call.
 */
package com.selrilio.model;

import java.util.ArrayList;

public class FoodListData {

    /**
     * Returns groups in the fixed order Portion Size, Taste, Food Presentation, Quality, Value For
     * Money, Menu Choices, Freshness, so index 0 is Portion Size and index 6 is Freshness, and
     * code that looks groups up by position relies on that order. Only groupName and child are
     * set; groupId, groupSelection, groupRate and groupRateNo stay null and rateView stays 0.
     */
    public static ArrayList<ticketGroup> buildDummyDataForFood() {

        ArrayList<ticketGroup> data = new ArrayList<ticketGroup>();

        // The bound of 7 matches the seven branches below. Raising it without adding a branch
        // would make the extra iterations match nothing and still append groups whose name and
        // child list are null.
        for (int i = 1; i <= 7; i++) {
            // A new group is created on each iteration because data.add keeps the reference, so
            // reusing one object would make all seven entries the same group.
            ticketGroup group = new ticketGroup();
            if (i == 1) {
                group.setGroupName("Portion Size");
                // setChild has to run before any getChild().add call, because a new ticketGroup's
                // child field is null and adding first would throw NullPointerException.
                group.setChild(new ArrayList<ticketItem>());

                // Choices go in best first, so in every child list index 0 carries rate "4" and
                // index 3 carries rate "1"; here "More For One" is index 0 with "4" and "Too Less"
                // is index 3 with "1".
                ticketItem childElement = new ticketItem();
                childElement.setItemName("More For One");
                // Rates are passed as string literals, so a caller that adds or compares them must
                // parse them first, e.g. Integer.parseInt("4") gives 4.
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                // The variable gets a new ticketItem before each add rather than reusing the old
                // one, because adding the same object again would put one reference in two slots
                // of the list.
                childElement = new ticketItem();
                childElement.setItemName("OK For One");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Less For One");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Too Less");
                childElement.setItemRate("1");
                group.getChild().add(childElement);
            } else if (i == 2) {
                group.setGroupName("Taste");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Awesome");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Good");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Needs Improvement");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Bad");
                childElement.setItemRate("1");
                group.getChild().add(childElement);
            } else if (i == 3) {
                group.setGroupName("Food Presentation");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Excellent");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Appealing");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Above Average");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Not Appealing");
                childElement.setItemRate("1");
                group.getChild().add(childElement);
            } else if (i == 4) {
                group.setGroupName("Quality");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Above Expectation");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Liked It");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Not Impressive");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Returned");
                childElement.setItemRate("1");
                group.getChild().add(childElement);
            } else if (i == 5) {
                group.setGroupName("Value For Money");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Paid Less");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Yes");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Expensive");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Paid More");
                childElement.setItemRate("1");
                group.getChild().add(childElement);
            } else if (i == 6) {
                group.setGroupName("Menu Choices");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Vast");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Plenty");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Add More");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                // "Too Less" also names the lowest Portion Size choice, so item names are unique
                // only inside a group; identify a choice by its group and name together.
                childElement.setItemName("Too Less");
                childElement.setItemRate("1");
                group.getChild().add(childElement);
            } else if (i == 7) {
                group.setGroupName("Freshness");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Wow");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Fresh");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Recycled");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Stale");
                childElement.setItemRate("1");
                group.getChild().add(childElement);
            }


            // Runs after whichever branch matched, so each of the seven iterations appends exactly
            // one group of four items, 28 items in total.
            data.add(group);
        }

        return data;
    }
}
