/*
 * Builds a new list of seven premises rating categories, each a ticketGroup with four ticketItem
 * choices whose rates run from "4" to "1". A single static method walks indices one to seven and
 * lets an if-else chain set the name and choices for each index. It appends each finished group to
 * the list it returns. The groups and items are created anew on each call and no state is shared,
 * so callers may modify the returned list freely.
 */
package com.selrilio.model;

import java.util.ArrayList;

public class PremisesListData {

    /**
     * Group order is Decor And Layout, Cleanliness, Music, Furniture, Gadgets, Location, Sitting
     * Arrangement, so position 0 is Decor And Layout and position 6 is Sitting Arrangement. Each
     * group gets only a name and a child list; its id, selection, rate and rate number fields
     * remain null and rateView remains 0.
     */
    public static ArrayList<ticketGroup> buildDummyDataForPremises() {
        ArrayList<ticketGroup> data = new ArrayList<ticketGroup>();

        // There are seven iterations, one per branch below. An index with no matching branch would
        // still append a group, with a null name and a null child list.
        for (int i = 1; i <= 7; i++) {

            // Created inside the loop because data.add stores the reference; one shared object
            // would leave every slot pointing at the same group.
            ticketGroup group = new ticketGroup();

            if (i == 1) {

                group.setGroupName("Decor And Layout");
                // This must come before getChild().add, because a new ticketGroup starts with a
                // null child and adding to it would throw NullPointerException.
                group.setChild(new ArrayList<ticketItem>());

                // Choices are appended from rate "4" down to "1", so index 0 is always the top
                // rate and index 3 the bottom, e.g. "Amazing" at 0 with "4" and "Not Liked" at 3
                // with "1".
                ticketItem childElement = new ticketItem();
                childElement.setItemName("Amazing");
                // The rate is a string literal, so numeric use needs parsing;
                // Integer.parseInt("4") gives 4.
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                // A fresh ticketItem is made for each add, since adding one object twice would
                // store the same reference in two positions.
                childElement = new ticketItem();
                // Unlike the other choice names this one starts in lowercase, and String
                // comparisons are case-sensitive, so any match on it must use "cozy" exactly.
                childElement.setItemName("cozy");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Just OK");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Not Liked");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 2) {

                group.setGroupName("Cleanliness");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Spotless");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Clean");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Regular");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Untidy");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 3) {

                group.setGroupName("Music");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Tappy");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Pleasant");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Loud");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Noisy");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 4) {

                group.setGroupName("Furniture");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Superb");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Well Maintained");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Old");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Broken");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 5) {

                group.setGroupName("Gadgets");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Techy");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                // "Well Maintained" is also the second Furniture choice, so names repeat across
                // groups; a choice is only identified by its group together with its name.
                childElement.setItemName("Well Maintained");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Ancient");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Out Of Order");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 6) {

                group.setGroupName("Location");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Supreme");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Prime");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Reachable");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Untraceble");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            } else if (i == 7) {

                group.setGroupName("Sitting Arrangement");
                group.setChild(new ArrayList<ticketItem>());

                ticketItem childElement = new ticketItem();
                childElement.setItemName("Royal");
                childElement.setItemRate("4");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Confortable");
                childElement.setItemRate("3");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Too Close");
                childElement.setItemRate("2");
                group.getChild().add(childElement);

                childElement = new ticketItem();
                childElement.setItemName("Conjested");
                childElement.setItemRate("1");
                group.getChild().add(childElement);

            }

            // This runs for every i after its branch, so the list ends with seven groups and 28
            // choices in all.
            data.add(group);
        }

        return data;
    }
}
