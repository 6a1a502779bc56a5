/*
 * Holds an activity type's name and display label; hexCode falls back to #EA4A40 when nothing
 * overwrites the field.
 */
package com.obvivio.basic.models.challenge_leaderboard;

public class ActivityType
{
	private String display_name,name;
	
	private String hexCode = "#EA4A40";
	

	public String getDisplay_name()
	{
		return display_name;
	}

	public String getHexCode()
	{
		return hexCode;
	}

	public String getName()
	{
		return name;
	}
}
