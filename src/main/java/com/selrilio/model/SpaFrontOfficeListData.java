/*
 * Builds a fixed rating list for the spa front office: four ticketGroup entries, each with four
 * ticketItem choices made of a name and a rate stored as a string from "4" down to "1". The method
 * is static and keeps no state, so each call creates and returns a fresh list that the caller
 * owns. A counted loop runs one hard-coded branch per pass. Each branch names the group, assigns
 * its child list and then appends the items through getChild(), so the groups end up in loop
 * order.
 */
package com.selrilio.model;

import java.util.ArrayList;

public class SpaFrontOfficeListData {
    /**
     * Returns the groups in the order Getting Appointment, Welcome, Wait Time, Information; for
     * example, index 2 is Wait Time, whose first item is Negligible with rate "4".
     */
    public static ArrayList<ticketGroup> buildDummyDataForSpaFrontOffice() {
        final ArrayList<ticketGroup> spaFrontOfficeList = new ArrayList<ticketGroup>();
        // Add 4 groups of elements to the list of elements.
        for (int i = 1; i <= 4; i++) {
            // A new group is made on every pass, so no two entries share one ticketGroup; if the
            // loop bound is raised past 4 without a matching branch, the extra group is added with
            // neither a name nor a child list set.
            final ticketGroup group = new ticketGroup();
            if (i == 1) {
                group.setGroupName("Getting Appointment");
                // The child list is assigned before the adds below because each item is appended
                // through getChild() rather than to a local list.
                group.setChild(new ArrayList<ticketItem>());
                //The order of Item are given in descening order of their respective Rate's

                ticketItem question11 = new ticketItem();
                question11.setItemName("Express");
                // Rates are text, not numbers, so a caller comparing them must parse them; as the
                // single digits "1" to "4" they also sort correctly as strings.
                question11.setItemRate("4");
                group.getChild().add(question11);

                ticketItem question7 = new ticketItem();
                question7.setItemName("Fast");
                question7.setItemRate("3");
                group.getChild().add(question7);

                ticketItem question12 = new ticketItem();
                question12.setItemName("Slow");
                question12.setItemRate("2");
                group.getChild().add(question12);

            ticketItem question13 = new ticketItem();
            question13.setItemName("Sluggish");
            question13.setItemRate("1");
            group.getChild().add(question13);

            } else if (i == 2) {
                group.setGroupName("Welcome");
                // Same steps as the first branch: name, then a fresh child list, then four items
                // rated "4" to "1".
                group.setChild(new ArrayList<ticketItem>());
                //The order of Item are given in descening order of their respective Rate's

                ticketItem question14 = new ticketItem();
                question14.setItemName("Warm");
                question14.setItemRate("4");
                group.getChild().add(question14);


                ticketItem question16 = new ticketItem();
                question16.setItemName("Friendly");
                question16.setItemRate("3");
                group.getChild().add(question16);

                ticketItem question1 = new ticketItem();
                question1.setItemName("Casual");
                question1.setItemRate("2");
                group.getChild().add(question1);


                ticketItem question17 = new ticketItem();
                question17.setItemName("Ignored");
                question17.setItemRate("1");
                group.getChild().add(question17);
            } else if (i == 3) {
                group.setGroupName("Wait Time");
                group.setChild(new ArrayList<ticketItem>());
                //The order of Item are given in descening order of their respective Rate's

                ticketItem question18 = new ticketItem();
                question18.setItemName("Negligible");
                question18.setItemRate("4");
                group.getChild().add(question18);

                ticketItem question19 = new ticketItem();
                question19.setItemName("Quick");
                question19.setItemRate("3");
                group.getChild().add(question19);

                ticketItem question20 = new ticketItem();
                question20.setItemName("Long");
                question20.setItemRate("2");
                group.getChild().add(question20);

                ticketItem question21 = new ticketItem();
                question21.setItemName("Never Ending");
                question21.setItemRate("1");
                group.getChild().add(question21);

            } else if (i == 4) {
                group.setGroupName("Information");
                group.setChild(new ArrayList<ticketItem>());
                //The order of Item are given in descening order of their respective Rate's

                ticketItem question22 = new ticketItem();
                question22.setItemName("Detailed");
                question22.setItemRate("4");
                group.getChild().add(question22);

                ticketItem question23 = new ticketItem();
                question23.setItemName("Related");
                question23.setItemRate("3");
                group.getChild().add(question23);

                ticketItem question24 = new ticketItem();
                question24.setItemName("Brief");
                question24.setItemRate("2");
                group.getChild().add(question24);

                ticketItem question25 = new ticketItem();
                question25.setItemName("Not Proper");
                question25.setItemRate("1");
                group.getChild().add(question25);
            }
            // Adding after the if chain puts each group in the list once per pass, whichever
            // branch filled it.
            spaFrontOfficeList.add(group);
        }
        return spaFrontOfficeList;
    }


}
