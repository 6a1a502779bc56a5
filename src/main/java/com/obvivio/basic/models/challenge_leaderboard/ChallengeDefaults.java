/*
 * Pairs a challenge's default time window with its default activity type; Challenge builds it from
 * its two default columns and writes both back from it.
 */
package com.obvivio.basic.models.challenge_leaderboard;

import java.io.Serializable;

public class ChallengeDefaults implements Serializable
{
	String time_window, activity_type;

    public ChallengeDefaults(String time, String activity){
            time_window = time;
            activity_type = activity;
    }

	public String getActivity_type()
	{
		return activity_type;
	}

	public String getTime_window()
	{
		return time_window;
	}
}
