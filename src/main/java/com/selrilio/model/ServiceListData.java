/*
 * Builds a new list of six service rating categories, each a ticketGroup carrying four ticketItem
 * choices rated "4" down to "1". One static method loops over indices one to six, fills the group
 * chosen by an if-else chain, and appends it to the returned list. Everything is created per call,
 * so no two calls share groups or items.
 */
package com.selrilio.model;

import java.util.ArrayList;

public class ServiceListData {
    /**
     * The groups come back as Staff Behavior, Staff Attitude, Staff Appearance, Menu Explaination,
     * Serve Time, Account Settlement at indices 0 to 5, so this list holds six groups, not seven.
     * Only name and child are set; the other group fields keep their defaults of null and 0.
     */
    public static ArrayList<ticketGroup> buildDummyDataForService() {

        ArrayList<ticketGroup> data = new ArrayList<ticketGroup>();

        // The bound of 6 matches the six branches. A larger bound with no new branch would append
        // groups with a null name and child.
        for (int i = 1; i <= 6; i++) {
            // A new group is made on each pass because data.add keeps the reference; reusing one
            // group would fill the list with the same object.
            ticketGroup group = new ticketGroup();
            if (i == 1) {

                group.setGroupName("Staff Behavior");
                // Set before the adds below, since the child field of a new ticketGroup is null
                // and getChild().add would otherwise throw NullPointerException.
                group.setChild(new ArrayList<ticketItem>());

                // Choices are added from best to worst, so each child list has rate "4" at index 0
                // and "1" at index 3; here "Wow" is first and "Rude" last.
                ticketItem childElement = new ticketItem();
                childElement.setItemName("Wow");
                // Rates are strings, so turning them into numbers needs parsing;
                // Integer.parseInt("4") returns 4.
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                // Each add gets its own new ticketItem, because adding the same object again would
                // put one reference in two slots.
                childElement = new ticketItem();
                childElement.setItemName("Friendly");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Lackluster");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Rude");
                childElement.setItemRate("1");
                group.getChild().add(childElement);
            } else if (i == 2) {
                group.setGroupName("Staff Attitude");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Highly Skilled");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Professional");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Intermidiate");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Amateur");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 3) {
                group.setGroupName("Staff Appearance");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                // "Excellent" and "Good" here are also choice names in the food categories, so a
                // name alone does not say which category a choice came from.
                childElement.setItemName("Excellent");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Good");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Average");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Poor");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 4) {
                group.setGroupName("Menu Explaination");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Detailed");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Well Explained");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Explained");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Not Explained");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 5) {
                group.setGroupName("Serve Time");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Express");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Fast");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Slow");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Tortoise");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 6) {
                group.setGroupName("Account Settlement");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Immediate");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Quick");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Late");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Too Late");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            }
            // This follows whichever branch matched, so six iterations give six groups of four, 24
            // choices.
            data.add(group);
        }

        return data;
    }
}
