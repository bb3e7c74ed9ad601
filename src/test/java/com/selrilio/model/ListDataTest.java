/*
 * Checks the six dummy question sets: each set's size and first and last question, that every
 * question has four answers rated best first, and that each build call returns new objects.
 */
package com.selrilio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ListDataTest {

    @Test
    public void sixSetsHoldTheirQuestionsWithAnswersBestFirst() {
        List<ArrayList<ticketGroup>> sets = List.of(FoodListData.buildDummyDataForFood(),
                ServiceListData.buildDummyDataForService(), PremisesListData.buildDummyDataForPremises(),
                SpaFrontOfficeListData.buildDummyDataForSpaFrontOffice(),
                SpaPremisesListData.buildDummyDataForSpaPremises(), SpaServicesListData.buildDummyDataForSpaService());
        String[][] firstAndLast = {{"Portion Size", "Freshness"}, {"Staff Behavior", "Account Settlement"},
                {"Decor And Layout", "Sitting Arrangement"}, {"Getting Appointment", "Information"},
                {"Relaxation Retreat", "Locker"}, {"Consultancy", "Task Delivered"}};
        // sets, firstAndLast and sizes share the index s, so their orders must match; index 3, for
        // example, is the spa front office set with 4 questions.
        int[] sizes = {7, 6, 7, 4, 2, 2};
        for (int s = 0; s < sets.size(); s++) {
            ArrayList<ticketGroup> set = sets.get(s);
            assertEquals(sizes[s], set.size());
            assertEquals(firstAndLast[s][0], set.get(0).getGroupName());
            assertEquals(firstAndLast[s][1], set.get(set.size() - 1).getGroupName());
            for (ticketGroup group : set) {
                assertEquals(4, group.getChild().size());
                for (int i = 0; i < 4; i++) {
                    // Answer i must be rated 4 - i, so index 0 rates "4" and index 3 rates "1";
                    // the group name labels a failure.
                    assertEquals(group.getGroupName(), String.valueOf(4 - i), group.getChild().get(i).getItemRate());
                }
            }
        }
        assertEquals("Too Less", FoodListData.buildDummyDataForFood().get(0).getChild().get(3).getItemName());
        // Two build calls must give distinct group objects, not one shared instance.
        assertNotSame(FoodListData.buildDummyDataForFood().get(0), FoodListData.buildDummyDataForFood().get(0));
    }
}
