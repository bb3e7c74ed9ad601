/*
 * Builds a fixed rating list for spa services: two ticketGroup entries, Consultancy and Task
 * Delivered, each with four ticketItem choices whose string rates run from "4" to "1". A counted
 * loop runs one hard-coded branch per index. Each branch names a new group, assigns its child list
 * before appending items through getChild(), and the group is added at the end of the pass. The
 * static method keeps no state, so every call returns a fresh list.
 */
package com.selrilio.model;

import java.util.ArrayList;

public class SpaServicesListData {
    /**
     * Index 0 is Consultancy and index 1 is Task Delivered; for example, the first item of index 1
     * is Delicately with rate "4".
     */
    public static ArrayList<ticketGroup> buildDummyDataForSpaService() {
        final ArrayList<ticketGroup> spaServiceList = new ArrayList<ticketGroup>();
        // Add 2 groups of elements to the list of elements.
        for (int i = 1; i <= 2; i++) {
            // A loop bound above 2 without a new branch would add a group with neither a name nor
            // a child list set.
            final ticketGroup group = new ticketGroup();
            if (i == 1) {
                group.setGroupName("Consultancy");
                group.setChild(new ArrayList<ticketItem>());
                //The order of Item are given in descening order of their respective Rate's
                ticketItem question = new ticketItem();
                question.setItemName("Informative");
                question.setItemRate("4");
                group.getChild().add(question);

                ticketItem question1 = new ticketItem();
                // Detailed is rated "3" here but "4" in the front-office Information group, so a
                // rate only has meaning within its own group.
                question1.setItemName("Detailed");
                question1.setItemRate("3");
                group.getChild().add(question1);

                ticketItem question2 = new ticketItem();
                question2.setItemName("Explained");
                question2.setItemRate("2");
                group.getChild().add(question2);

                ticketItem question3 = new ticketItem();
                question3.setItemName("Not Explained");
                question3.setItemRate("1");
                group.getChild().add(question3);
            } else if (i == 2) {
                group.setGroupName("Task Delivered");
                group.setChild(new ArrayList<ticketItem>());
                //The order of Item are given in descening order of their respective Rate's
                ticketItem question4 = new ticketItem();
                question4.setItemName("Delicately");
                question4.setItemRate("4");
                group.getChild().add(question4);

                ticketItem question5 = new ticketItem();
                question5.setItemName("Comfortably");
                question5.setItemRate("3");
                group.getChild().add(question5);


                ticketItem question6 = new ticketItem();
                question6.setItemName("Carelessly");
                question6.setItemRate("2");
                group.getChild().add(question6);

                ticketItem question7 = new ticketItem();
                question7.setItemName("Hurriedly");
                question7.setItemRate("1");
                group.getChild().add(question7);
            }
            // Appending after the branches keeps the result in loop order, one group per pass.
            spaServiceList.add(group);
        }
        return spaServiceList;
    }
}
