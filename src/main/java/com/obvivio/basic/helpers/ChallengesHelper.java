/*
 * Looks up a challenge time window by name, either in the stored list or in a given array.
 */
package com.obvivio.basic.helpers;

import com.obvivio.basic.models.challenge_leaderboard.TimeWindow;
import com.obvivio.basic.persistence.ChallengePreferences;

public class ChallengesHelper {

    public static TimeWindow findTimeWindow(String key) {
        return findTimeWindowIn(key, ChallengePreferences.getInstance().getTimeWindows());
    }

    /**
     * The match ignores case and the first hit wins; a null array or no match gives null.
     */
    public static TimeWindow findTimeWindowIn(String key, TimeWindow[] timeWindows) {
        if (timeWindows == null) {
            return null;
        }

        for (TimeWindow tw : timeWindows) {
            if (tw.getName().equalsIgnoreCase(key)) {
                return tw;
            }
        }

        return null;
    }
}
