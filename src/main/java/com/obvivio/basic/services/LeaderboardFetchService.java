/*
 * Runs leaderboard network requests on a background worker thread and reports the results through
 * local broadcasts. Callers use startWithExtras to fetch a leaderboard page, or
 * startActivityTypesFetch to fetch the list of activity types. onHandleIntent picks the path from
 * the intent action. Both paths build a URL from ApiHost, append the user's auth parameters and
 * call fetchJson. The result is then broadcast as parsed entries or a challenge-ended notice, or
 * stored as an activity-types preference. The static running flag is true from the first handled
 * intent until the service is destroyed, and nothing is fetched unless AppUtils.canSync() and the
 * leaderboard preference both allow it.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.listeners.LeaderboardListener;
import com.obvivio.basic.models.LeaderBoardEntry;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.JsonUtils;
import com.obvivio.basic.utils.UserPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardFetchService extends IntentService implements LeaderboardListener
{
	private static final String logTag = LeaderboardFetchService.class.getSimpleName();

	private LeaderboardParser leaderboardParser;
	/**
	 * Static, so any code in the process can read it. It is set true at the start of each handled
	 * intent and cleared only in onDestroy.
	 */
	public static boolean running = false;
	private UserPreferences preferences;
	private ApiHost urlBuilder;
	private Handler handler;

	public LeaderboardFetchService()
	{
		super(LeaderboardFetchService.class.getSimpleName());
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		AppLogger.debug(logTag, "onCreate called");

		// The parser is built once per service instance and reused for every intent. getMyPosition
		// is read from it after each parse.
		leaderboardParser = new LeaderboardParser(this);
		preferences = ObvivioApp.getInstance().getPreferences();
		urlBuilder = new ApiHost();
		handler = new Handler();
	}

	/**
	 * The extras must be non-null, since they are logged before the intent is built. They must
	 * also hold a "tag" string, or onHandleIntent throws for the leaderboard path.
	 */
	public static void startWithExtras(Bundle extras)
	{
		Intent intent = new Intent(ObvivioApp.getInstance(), LeaderboardFetchService.class);
		AppLogger.debug(logTag, "Starting service with bundle: " + extras.describeContents());
		intent.putExtras(extras);
		ObvivioApp.getInstance().startService(intent);
	}

	/**
	 * Sets the one action that routes onHandleIntent to the activity-types branch instead of the
	 * leaderboard fetch.
	 */
	public static void startActivityTypesFetch(String board)
	{
		Intent intent = new Intent(ObvivioApp.getInstance(), LeaderboardFetchService.class);
		intent.setAction("com.obvivio.ACTION_GET_ACTIVITY_TYPES");
		intent.putExtra("leaderboard", board);
		ObvivioApp.getInstance().startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		AppLogger.debug(logTag, "onHandleIntent called");
		running = true;

		// When syncing is not possible or the leaderboard is disabled, the intent is dropped with
		// no broadcast, so receivers get no reply at all.
		if (AppUtils.canSync() && preferences.isLeaderboardEnabled())
		{
			String action = intent.getAction();
			// A null action or any other action falls through to the leaderboard fetch, which is
			// what startWithExtras relies on, since it sets no action.
			if (action == null || !action.equals("com.obvivio.ACTION_GET_ACTIVITY_TYPES"))
			{
				//get leaderboard
				Bundle extras = intent.getExtras();
				// The tag is echoed back in every broadcast from this branch, so the receiver can
				// tell which request a reply belongs to. A missing tag stops the work with a
				// NullPointerException before any network call.
				if (!extras.containsKey("tag"))
				{
					throw new NullPointerException(logTag + " needs unique tag for this action.");
				}
				String leaderboard = null;
				String activity = null;
				String sync_url = null;
				if (extras != null)
				{
					// Missing values default to the "global" board and the "points" activity, and
					// these defaults are what go into the URL.
					leaderboard = extras.getString("leaderboard") == null ? "global" : extras.getString("leaderboard");
					activity = extras.getString("activity") == null ? "points" : extras.getString("activity");
					// Optional parameters are appended in a fixed order: time, around_user,
					// offset, limit. For example, time "week", offset 20 and limit 10 give base +
					// "&time_window=week&offset=20&limit=10". Each parameter starts with '&', so
					// the base URL must already carry a query string.
					sync_url = urlBuilder.getLeaderboardUrl(leaderboard, activity);
					if (extras.containsKey("time"))
					{
						sync_url += "&time_window=" + extras.getString("time");
					}
					if (extras.containsKey("around_user"))
					{
						// around_user, offset and limit are read with getInt, so a caller that
						// stored them as strings gets 0 instead.
						sync_url += "&around_user=" + extras.getInt("around_user");
					}
					if (extras.containsKey("offset"))
					{
						sync_url += "&offset=" + extras.getInt("offset");
					}
					if (extras.containsKey("limit"))
					{
						sync_url += "&limit=" + extras.getInt("limit");
					}
				}
				// Auth parameters always go last, after any optional query parameters.
				sync_url += preferences.getAuthParams();
				// A null result means a non-200 status or an unparseable body. In that case
				// neither broadcast is sent.
				JSONObject json = fetchJson(sync_url);
				if (json != null)
				{
					// Only an explicit "success": false counts as a failure. A response without
					// the key is parsed as a normal leaderboard.
					if (json.has("success") && !JsonUtils.getBoolean(json, "success"))
					{
						LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction("com.obvivio.LEADERBOARD_CHALLENGE_ENDED");
						broadcastIntent.putExtra("result", JsonUtils.getString(json, "challenge_ended"));
						broadcastIntent.putExtra("tag", extras.getString("tag"));
						broadcastManager.sendBroadcast(broadcastIntent);
					} else
					{
						try
						{
							// Cast to ArrayList so the list can be put into the intent as a
							// Serializable extra.
							ArrayList<LeaderBoardEntry> result = (ArrayList<LeaderBoardEntry>) leaderboardParser.parse(json);
							LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction("com.obvivio.LEADERBOARD_FETCH_SERVICE_RESULT");
							// Read only after parse has run on this response, so the position
							// matches the entries sent with it.
							broadcastIntent.putExtra("my_pos", leaderboardParser.getMyPosition());
							broadcastIntent.putExtra("result", result);
							broadcastIntent.putExtra("tag", extras.getString("tag"));
							// Echoed only when the caller supplied it. The defaulted "points"
							// value is not added.
							if (extras.containsKey("activity"))
							{
								broadcastIntent.putExtra("activity", extras.getString("activity"));
							}
							broadcastManager.sendBroadcast(broadcastIntent);
							AppLogger.debug(logTag, "broadcast is being sent.");
						} catch (JSONException e)
						{
							CrashReporter.logException(e);
							e.printStackTrace();
						}
					}
				}
			}
			else
			{
				//get activity types
				String leaderboard = intent.getStringExtra("leaderboard");
				String sync_url = urlBuilder.getActivityTypesUrl(leaderboard);
				sync_url += preferences.getAuthParams();
				JSONObject json = fetchJson(sync_url);
				if (json != null)
				{
					try
					{
						JSONArray activityArray = json.getJSONArray("activity_types");
						StringBuilder builder = new StringBuilder();
						// Joins the array into one comma-separated string. For example,
						// ["steps","sleep"] becomes "steps,sleep", and an empty array stores an
						// empty string.
						for (int i = 0; i < activityArray.length(); i++)
						{
							if (i > 0)
								builder.append(",");
							builder.append(activityArray.get(i));
						}
						// Committed before the broadcast because the broadcast carries no data, so
						// receivers must read the new list from preferences.
						preferences.setActivityTypes(builder.toString()).commit();
						AppLogger.info(logTag, "Activity types: " + preferences.getActivityTypes().toString());
						LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction("com.obvivio.ACTION_GET_ACTIVITY_TYPES");
						broadcastManager.sendBroadcast(broadcastIntent);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns null for any status other than 200. Otherwise it returns whatever JsonUtils.parse
	 * makes of the body.
	 */
	private JSONObject fetchJson(String url)
	{
		HttpClient2 httpClient2 = new HttpClient2();
		HttpResponse2 resp = new HttpResponse2();
		resp = httpClient2.get(url);

		if (resp.getStatusCode() != 200)
		{
			AppLogger.error(logTag, "Response not ok. Response code  " + resp.getStatusCode() + " Response: " + resp.getBody());
			return null;
		}

		String response = resp.getBody();
		AppLogger.debug(logTag, "Response String: " + response);
		return JsonUtils.parse(response);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// IntentService calls onDestroy only after its queue of intents is empty, so the flag
		// stays true across a batch of queued requests.
		running = false;
	}
}
