/*
 * Builds a fixed rating list for the spa premises: two ticketGroup entries, Relaxation Retreat and
 * Locker, each with four ticketItem choices rated as strings from "4" to "1". It follows a
 * per-pass pattern: a new group on each loop pass, one hard-coded branch per index, the child list
 * assigned before items are appended through getChild(), and the group added to the result at the
 * end of the pass. Every call returns a new list and shares no state.
 */
package com.selrilio.model;

import java.util.ArrayList;

public class SpaPremisesListData {
    public static ArrayList<ticketGroup> buildDummyDataForSpaPremises() {
        final ArrayList<ticketGroup> spaPremisesList = new ArrayList<ticketGroup>();
        // Add 2 groups of elements to the list of elements.
        for (int i = 1; i <= 2; i++) {
            // The loop covers only indices 1 and 2, matching the two branches; a wider bound would
            // add groups with no name or children set.
            final ticketGroup group = new ticketGroup();
            if (i == 1) {
                group.setGroupName("Relaxation Retreat");
                group.setChild(new ArrayList<ticketItem>());
                //The order of Item are given in descening order of their respective Rate's

                ticketItem question = new ticketItem();
                question.setItemName("Royal");
                question.setItemRate("4");
                group.getChild().add(question);

                ticketItem question1 = new ticketItem();
                question1.setItemName("Comfortable");
                question1.setItemRate("3");
                group.getChild().add(question1);

                ticketItem question2 = new ticketItem();
                question2.setItemName("Spacious");
                question2.setItemRate("2");
                group.getChild().add(question2);

                ticketItem question3 = new ticketItem();
                question3.setItemName("Conjested");
                question3.setItemRate("1");
                group.getChild().add(question3);
            } else if (i == 2) {
                group.setGroupName("Locker");
                group.setChild(new ArrayList<ticketItem>());
                //The order of Item are given in descening order of their respective Rate's

                ticketItem question4 = new ticketItem();
                // Spacious also appears in the first group at rate "2", so an item name alone does
                // not identify a choice; the group and the rate tell them apart.
                question4.setItemName("Spacious");
                question4.setItemRate("4");
                group.getChild().add(question4);

                ticketItem question5 = new ticketItem();
                question5.setItemName("Adequate");
                question5.setItemRate("3");
                group.getChild().add(question5);


                ticketItem question6 = new ticketItem();
                question6.setItemName("Small");
                question6.setItemRate("2");
                group.getChild().add(question6);

                ticketItem question7 = new ticketItem();
                question7.setItemName("Not Avaliable");
                question7.setItemRate("1");
                group.getChild().add(question7);
            }
            // Added after the if chain, so each pass contributes exactly one group in index order.
            spaPremisesList.add(group);


        }
        return spaPremisesList;
    }
}
