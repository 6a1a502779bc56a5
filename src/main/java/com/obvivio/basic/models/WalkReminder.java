/*
 * Gson-mapped settings for a walk reminder: name, description, an on/off status, a one-time
 * reminder, an array of options and a flag about skipping the reminder once the walk is tracked.
 * The accessors only read and store fields. The JSON "status" value is exposed through
 * isReminderSet and setReminder.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.reminder.data.model.RemindOnce;
import com.obvivio.basic.reminder.data.model.ReminderOption;

public class WalkReminder 
{
	@SerializedName("name")
	String name;

	@SerializedName("status")
	boolean status;

	@SerializedName("description")
	String description;

	@SerializedName("remind_once")
	RemindOnce remindOnce;

	@SerializedName("options")
	ReminderOption[] options;
	
	@SerializedName("dont_remind_if_tracked")
	boolean dontRemindIfTracked;

	/**
	 * Returns the stored array itself rather than a copy, so changes made by callers affect this
	 * object.
	 */
	public ReminderOption[] getOptions() 
	{
		return options;
	}

	public void setOptions(ReminderOption[] options) 
	{
		this.options = options;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getDescription() 
	{
		return description;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}
	
	/**
	 * Reports the JSON "status" field under a reminder-specific name.
	 */
	public boolean isReminderSet() 
	{
		return status;
	}

	public void setReminder(boolean status) 
	{
		this.status = status;
	}

	public RemindOnce getRemindOnce() 
	{
		return remindOnce;
	}

	public void setRemindOnce(RemindOnce remindOnce) 
	{
		this.remindOnce = remindOnce;
	}

	/**
	 * Returns the dont_remind_if_tracked flag exactly as it was loaded or last set.
	 */
	public boolean isDontRemindIfTracked() 
	{
		return dontRemindIfTracked;
	}

	public void setDontRemindIfTracked(boolean dontRemindIfTracked) 
	{
		this.dontRemindIfTracked = dontRemindIfTracked;
	}
}
