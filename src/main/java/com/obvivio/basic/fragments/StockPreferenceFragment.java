/*
 * Shows one preference screen, picked by the XML resource name passed in the "resource" argument,
 * and runs setup for the screens it knows. The constructor gets the default shared preferences and
 * one editor. onCreate builds the preference-change listener and the DB update receiver. onResume
 * registers both and onPause unregisters them, so they only react while the screen is in the
 * foreground. The version screen fills in app and food DB versions, the food DB update screen
 * starts an update, and the notifications screen sets up meal notification editing.
 */
package com.obvivio.basic.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.helpers.PreferenceHelper;
import com.obvivio.basic.receiver.PreferenceChangeListener;
import com.obvivio.basic.utils.FoodDbUpdater;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StockPreferenceFragment extends PreferenceFragment
{
	private final String logTag = getClass().getSimpleName().toString();
	private SharedPreferences prefs;
	Preference versionPreference;
	Preference mealNotificationPref;
	private PreferenceChangeListener prefChangeListener;
	private DbUpdateReceiver dbUpdateReceiver;
	private SharedPreferences.Editor prefsEditor;
	int mode;

	public StockPreferenceFragment()
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(ObvivioApp.getInstance());
		// A single editor is created here and handed to the meal notification setup in onCreate.
		prefsEditor = prefs.edit();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The listener and the receiver are registered here and released in onPause, and each
		// onResume pairs with one onPause.
		prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
		IntentFilter filter = new IntentFilter();
		// The receiver gets both the update-succeeded and the update-failed broadcasts, matched by
		// these exact action strings.
		filter.addAction("com.obvivio.basic.services.DBUpdateService.DB_UDPATED");
		filter.addAction("com.obvivio.basic.services.DBUpdateService.DB_UDPATE_FAILED");
		getActivity().registerReceiver(dbUpdateReceiver, filter);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		prefs.unregisterOnSharedPreferenceChangeListener(prefChangeListener);
		getActivity().unregisterReceiver(dbUpdateReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppLogger.info(logTag, "Oncreate called");
		dbUpdateReceiver = new DbUpdateReceiver(this);
		mode = Context.MODE_PRIVATE;
		Bundle args = getArguments();
		// The XML id is looked up by name at runtime, so the arguments must hold a "resource"
		// string naming an XML resource in this package.
		int type = getActivity().getResources().getIdentifier(args.getString("resource"), "xml",
				getActivity().getPackageName());

		// listen for preference changes
		prefChangeListener = new PreferenceChangeListener(getActivity());
		addPreferencesFromResource(type);
		// The switch compares the looked-up id with the R.xml constants, and any other screen just
		// shows its inflated preferences.
		switch (type)
		{
			case R.xml.preference_app_version:
				AppLogger.info(logTag, "app_version");
				versionPreference = (Preference) findPreference(getResources().getString(R.string.key_app_version));
				Preference foodDbVersion = (Preference) findPreference(getResources().getString(
						R.string.key_app_food_db_version));
				PreferenceHelper.setupFoodDbVersion(foodDbVersion);
				PreferenceHelper.setupAppVersion(versionPreference);
				// Clicks on the version entry go to a VersionClickListener that holds this
				// fragment.
				versionPreference.setOnPreferenceClickListener(new VersionClickListener(this));
				break;
			case R.xml.preference_food_db_update:
				AppLogger.info(logTag, "food db update");
				// The activity's indeterminate progress indicator is switched on before the food
				// DB update starts.
				getActivity().setProgressBarIndeterminateVisibility(true);
				FoodDbUpdater updater = new FoodDbUpdater();
				updater.startUpdate(getActivity());
				break;
			case R.xml.preference_notifications:
				AppLogger.info(logTag, "notification");
				mealNotificationPref = (Preference) findPreference(getResources().getString(R.string.key_meal_notification_edit));
				LayoutInflater inflater = getActivity().getLayoutInflater();
				PreferenceHelper.setupMealNotification(getActivity(), inflater, prefs, prefsEditor, getResources(),
						mealNotificationPref);
				break;
			default:
				break;
		}
	}
}
