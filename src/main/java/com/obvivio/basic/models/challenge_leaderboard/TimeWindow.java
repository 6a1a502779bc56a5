/*
 * Pairs a time window's machine name with its display label; the constructor takes display_name
 * first, then name.
 */
package com.obvivio.basic.models.challenge_leaderboard;

public class TimeWindow
{
	private String display_name, name;

	public TimeWindow(String display_name, String name)
	{
		super();
		this.display_name = display_name;
		this.name = name;
	}

	public String getDisplay_name()
	{
		return display_name;
	}

	public String getName()
	{
		return name;
	}
}
