/*
 * Represents one challenge that is read from a database Cursor row and written back as
 * ContentValues under the same column names, so the two methods must stay in sync. The two array
 * fields are stored as single strings and converted through HMeStringUtils in both directions. The
 * two default columns are grouped into a ChallengeDefaults object. Equality and hashing depend
 * only on id.
 */
package com.obvivio.basic.models.challenge_leaderboard;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivio.base.utils.CursorUtils;
import com.obvivio.basic.utils.HMeStringUtils;

import java.io.Serializable;

/**
 * Model to hold information regarding a particular challenge.
 */
public class Challenge implements Serializable
{
	private long id;
	private String name, display_name, end_date, logo, logo_type, start_date;
	private boolean is_team_challenge;
	private String[] activity_types, time_windows;
	private ChallengeDefaults defaults;

    /**
     * Reads each column by name; activity_types and time_windows arrive as single strings that
     * HMeStringUtils converts into arrays.
     */
    public Challenge(Cursor cursor){
        id = CursorUtils.getLongColumn(cursor,"_id");
        name = CursorUtils.getStringColumn(cursor,"name");
        display_name = CursorUtils.getStringColumn(cursor,"display_name");
        end_date = CursorUtils.getStringColumn(cursor,"end_date");
        // Only a stored value of exactly 1 counts as true; 0 or any other integer gives false.
        is_team_challenge = CursorUtils.getIntColumn(cursor,"is_team_challenge")==1 ?
            true : false;
        logo = CursorUtils.getStringColumn(cursor,"logo");
        logo_type = CursorUtils.getStringColumn(cursor,"logo_type");
        start_date = CursorUtils.getStringColumn(cursor,"start_date");
        activity_types = HMeStringUtils
                .convertStringToList(CursorUtils.getStringColumn(cursor,"activity_types"));
        time_windows = HMeStringUtils.convertStringToList(CursorUtils.getStringColumn(cursor,"time_windows"));
        // The ChallengeDefaults constructor takes the time window first, then the activity type,
        // the reverse of the column order used in getContentValues.
        defaults = new ChallengeDefaults(CursorUtils.getStringColumn(cursor,"default_time_window"),
                CursorUtils.getStringColumn(cursor,"default_activity_type"));
    }

	/**
	 * Equality is by id alone. A non-Challenge argument throws ClassCastException rather than
	 * returning false, and hashCode is derived from id to match.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{ return false; }
		Challenge challenge = (Challenge) o;
		return challenge.id == this.id;
	}

	@Override
	public int hashCode()
	{
		// Folds the upper 32 bits of the long id into the lower ones, as Long.hashCode does, so
		// ids that differ only above bit 31 still hash differently; for example, id 5 hashes to 5.
		return (int) (id ^ (id >>> 32));
	}

	public String[] getActivity_types()
	{
		return activity_types;
	}

	/**
	 * Builds a row keyed by the same column names the Cursor constructor reads. defaults must be
	 * non-null here because both of its getters are called.
	 */
	public ContentValues getContentValues(){
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("name",name);
        values.put("display_name",display_name);
        values.put("start_date",start_date);
        values.put("end_date",end_date);
        // Put as a boolean; the Cursor constructor later reads this column as an int and compares
        // it with 1.
        values.put("is_team_challenge",is_team_challenge);
        values.put("logo",logo);
        values.put("logo_type",logo_type);
        values.put("default_activity_type",defaults.getActivity_type());
        values.put("default_time_window",defaults.getTime_window());
        values.put("activity_types",HMeStringUtils.convertListToString(activity_types));
        values.put("time_windows",HMeStringUtils.convertListToString(time_windows));
        return values;
    }

	public ChallengeDefaults getDefaults()
	{
		return defaults;
	}

	/**
	 * Falls back to name when display_name is null or empty, so callers still get a label as long
	 * as name is set.
	 */
	public String getDisplay_name()
	{
		if(TextUtils.isEmpty(display_name)) {
			return name;
		}
		return display_name;
	}

	public String getEnd_date()
	{
		return end_date;
	}

    public long getId()
	{
		return id;
	}

	public boolean getIs_team_challenge()
	{
		return is_team_challenge;
	}

	public String getLogo()
	{
		return logo;
	}

	public String getLogo_type()
	{
		return logo_type;
	}

	public String getName()
	{
		return name;
	}

	public String getStart_date()
	{
		return start_date;
	}

	public String[] getTime_windows()
	{
		return time_windows;
	}
}
