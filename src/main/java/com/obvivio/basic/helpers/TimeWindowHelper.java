/*
 * Finds a challenge time window by name, ignoring case, among the windows stored in
 * ChallengePreferences. It returns the first match, and null when there is no match or no stored
 * list.
 */
package com.obvivio.basic.helpers;

import com.obvivio.basic.models.challenge_leaderboard.TimeWindow;

import com.obvivio.basic.persistence.ChallengePreferences;

public class TimeWindowHelper
{

	public static TimeWindow findTimeWindowByName(String name)
	{
		return findTimeWindow(name, ChallengePreferences.getInstance().getTimeWindows());
	}

	private static TimeWindow findTimeWindow(String name, TimeWindow[] timeWindows)
	{
		if (timeWindows == null)
		{
			return null;
		}
		// Order decides between windows whose names differ only by case: the earliest one in the
		// stored array wins.
		for (TimeWindow timeWindow : timeWindows)
		{
			if (timeWindow.getName().equalsIgnoreCase(name))
			{
				return timeWindow;
			}
		}
		return null;
	}

}
