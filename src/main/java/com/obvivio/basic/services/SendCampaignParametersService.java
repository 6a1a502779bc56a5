package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient3;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the install referrer to the campaign parameters endpoint once per intent, then reports the
 * outcome as a local broadcast with action "campaign parameters sent" and a boolean "success"
 * extra.
 */
public class SendCampaignParametersService extends IntentService
{
	private ApiHost apiUrls;
	private UserPreferences prefs;
	private final String tag= getClass().getSimpleName().toString();
	private Context context;

	public SendCampaignParametersService(){
		super(SendCampaignParametersService.class.getSimpleName());
		apiUrls = new ApiHost();
		prefs = ObvivioApp.getInstance().getUserPreferences();
	}

	public SendCampaignParametersService(Context context){
		super(SendCampaignParametersService.class.getSimpleName());
		this.context = context;
		apiUrls = new ApiHost();
		prefs = ObvivioApp.getInstance().getUserPreferences();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// A missing "referrer" extra yields null, and JSONObject.put with a null value removes the
		// key, so the body is then an empty object.
		String referrer = intent.getExtras().getString("referrer", null);

		JSONObject json = new JSONObject();
		try
		{
			json.put("referrer", referrer);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return;
		}

		HttpClient3 httpClient3 = new HttpClient3(false);
		HttpResponse2 httpResponse = httpClient3.post(apiUrls.getCampaignParametersUrl(), json.toString());

		Intent broadcastReceiverIntent = new Intent();
		broadcastReceiverIntent.setAction("campaign parameters sent");
		broadcastReceiverIntent.putExtra("success", httpResponse.isOk());

		// The broadcast goes through LocalBroadcastManager, so only receivers registered in this
		// process see it.
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastReceiverIntent);
	}
}
