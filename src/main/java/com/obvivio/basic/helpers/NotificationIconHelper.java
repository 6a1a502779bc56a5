package com.obvivio.basic.helpers;

import android.content.Context;

import com.obvivio.base.utils.CrashReporter;

public class NotificationIconHelper
{

	/**
	 * @param context
	 * @param iconType resource type
	 * @param name drawable name
	 * @return drawable resource id, or 0 if it is missing
	 */
	public static int getNotificationIconResId(Context context, String iconType, String name)
	{
		// Any type other than "drawable" falls back to the default icon name.
		name = iconType.equals("drawable") ? name : "ic_notifcation_default";
		int id = context.getResources().getIdentifier(name, "drawable",  context.getPackageName());
		if (id == 0)
		{
			CrashReporter.logException(new Exception("Missing image resource : " + name));
		}
		return id;
	}


}
