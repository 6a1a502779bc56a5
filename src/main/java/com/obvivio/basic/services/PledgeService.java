/*
 * Sends a user's pledge choice to the server and confirms a taken pledge, replying to the UI
 * through synchronous local broadcasts. For "pledge_choice_action", it builds a JSON body with the
 * user's details, choice and last known location. It creates the pledge with POST when no id is
 * stored yet, or updates it with PUT otherwise, then stores the id the server returns.
 * "pledge_taken" sends a PUT that marks the pledge as taken. handleResponseError turns failures
 * into an error broadcast, and success broadcasts "pledge_choice_complete" or
 * "pledge_taken_complete".
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient3;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.api.PutRequest;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.JsonUtils;
import com.obvivio.basic.utils.PledgeCounter;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PledgeService extends IntentService
{
	private final String logTag = getClass().getSimpleName().toString();

	/**
	 * Set only by the one-argument constructor. When present, broadcastResult uses it instead of
	 * the service itself.
	 */
	private Context context;
	private ApiHost urlBuilder;
	private UserPreferences preferences;

	public PledgeService()
	{
		super(PledgeService.class.getSimpleName());
		urlBuilder = new ApiHost();
		preferences = ObvivioApp.getInstance().getUserPreferences();
	}

	public PledgeService(Context c)
	{
		super(PledgeService.class.getSimpleName());
		context = c;
		urlBuilder = new ApiHost();
		preferences = ObvivioApp.getInstance().getUserPreferences();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		String action = intent.getAction();
		// Only two actions are acted on, and any other action is ignored.
		if (action.equals("pledge_choice_action"))
		{
			// Defaults to "E" when the caller gives no choice.
			String choice = intent.getExtras().getString(
				"key_choice", "E");
			Location location = ObvivioUtils
				.getLastKnownLocation(this);
			Float latitude = null;
			Float longitude = null;
			PledgeCounter pcounter = new PledgeCounter();
			String huid = pcounter.getPledgeId();
			// Without a last known location, latitude and longitude stay null. org.json's put
			// removes a key given a null value, so both keys are left out of the body.
			if (location != null)
			{
				// Converts the double coordinates to Float through their string form.
				latitude = Float.parseFloat(String.valueOf(location
					.getLatitude()));
				longitude = Float.parseFloat(String.valueOf(location
					.getLongitude()));
			}
			JSONObject json = new JSONObject();
			try
			{
				if (huid != null)
				{
					json.put("id", huid);
				}
				json.put("email", preferences.getEmail());
				json.put("name", preferences.getName());
				json.put("resolution_type", choice);
				json.put("latitude", latitude);
				json.put("longitude", longitude);
			} catch (JSONException e)
			{
				CrashReporter.logException(e);
				e.printStackTrace();
			}

			// a pledge without a stored id is created, otherwise it is updated
			HttpResponse2 response;
			// The stored pledge id decides the request: none means POST to create, and an existing
			// id means PUT to that pledge's URL.
			if (huid == null)
			{
				HttpClient3 sender = new HttpClient3();
				response = sender.post(urlBuilder.getPledgeUrl(), json.toString());
			} else
			{
				PutRequest sender = new PutRequest();
				String url = urlBuilder.getPledgeUpdateUrl(huid);
				response = sender.put(url, json.toString());
			}

			String responseBody = response.getBody();
			AppLogger.debug(logTag, responseBody);

			// A true result means the error has already been broadcast, so nothing further is
			// done.
			if (!handleResponseError(response,
				"pledge_choice_error"))
			{
				JSONObject responseJson = JsonUtils
					.parse(responseBody);
				String image_url = null;
				try
				{
					// image_url is optional, but getString throws when "id" is missing. huid then
					// keeps its pre-request value, so an update re-stores the same id and a create
					// stores nothing.
					image_url = responseJson
						.optString("image_url", null);
					huid = responseJson.getString("id");
				} catch (JSONException e)
				{
					CrashReporter.logException(e);
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				if (image_url != null)
					bundle.putString("image_url", image_url);
				if (huid != null)
				{
					// Persisting the id makes the next choice update this pledge instead of
					// creating a new one.
					new PledgeCounter().setPledgeId(huid).commit();
					bundle.putString("id", huid);
				}
				broadcastResult("pledge_choice_complete", bundle);
			}
		} else if (action.equals("pledge_taken"))
		{
			Bundle extras = intent.getExtras();
			if (extras != null)
			{
				// Without extras or an "id", nothing is sent and nothing is broadcast.
				String id = extras.getString("id", null);
				if (id != null)
				{
					String endpoint = urlBuilder.getPledgeTakenUrl(id);
					PutRequest sender = new PutRequest();
					JSONObject json = new JSONObject();
					try
					{
						// The body is always {"has_pledged":true}.
						json.put("has_pledged", true);
					} catch (JSONException e)
					{
						CrashReporter.logException(e);
						e.printStackTrace();
					}
					HttpResponse2 response = sender.put(endpoint, json.toString());
					if (!handleResponseError(response, "pledge_taken_error"))
					{
						broadcastAction("pledge_taken_complete");
					}
				}
			}
		}
	}

	// broadcasts the error and returns true when the response failed
	private boolean handleResponseError(HttpResponse2 response,
										String errorAction)
	{
		// Unauthorized responses are checked first and always use the fixed text. Other failures
		// prefer the server's "message" field, falling back to getErrorMessage; for example,
		// {"message":"Bad choice"} gives "Bad choice". Successful responses broadcast nothing and
		// return false.
		boolean result = false;
		Bundle bundle = new Bundle();
		if (response.isUnauthorized())
		{
			String text = "Authorization failed.";
			bundle.putString("message", text);
			broadcastResult(errorAction, bundle);
			result = true;
		} else if (!response.isSuccessful())
		{
			JSONObject json = response.toJson(response);
			String text = response.getErrorMessage();
			if (json != null)
				text = JsonUtils.optString(json,
					"message", text);
			bundle.putString("message", text);
			broadcastResult(errorAction, bundle);
			result = true;
		}
		return result;
	}

	private void broadcastResult(String action, Bundle bundle)
	{
		Intent intent = new Intent();
		intent.setAction(action);
		if (bundle != null)
			intent.putExtras(bundle);
		Context broadcastContext = context != null ? context : this;
		// sendBroadcastSync delivers to the registered receivers before it returns, so they run on
		// this worker thread rather than the main thread.
		LocalBroadcastManager.getInstance(broadcastContext).sendBroadcastSync(intent);
	}

	private void broadcastAction(String action)
	{
		broadcastResult(action, null);
	}
}
