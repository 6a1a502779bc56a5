/*
 * Sends the user's address to the server on the service's worker thread. sendAddress puts a key
 * and the already-serialized address into extras, with the address endpoint plus auth query as the
 * intent data, and starts the service. onHandleIntent wraps both values in a JSON object and POSTs
 * it. On success it records the address status in preferences, and in every case that reaches the
 * POST it reports the result with a local broadcast.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.network.ApiHost;
import com.obvivio.basic.network.ApiResponse;
import com.obvivio.basic.network.HttpPostClient;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAddressService extends IntentService {

	public static final String logTag = SendAddressService.class.getSimpleName();

	public SendAddressService() {
		super(SendAddressService.class.getSimpleName());
	}

	/**
	 * address is passed through unchanged as "serialized_data"; no serialization happens here.
	 */
	public static void sendAddress(String key, String address) {

		AppLogger.info(logTag, "start service called");
		UserPreferences userPreferences = ObvivioApp.getInstance()
				.getUserPreferences();
		ApiHost urlProvider = new ApiHost();

		Intent service = new Intent(ObvivioApp.getInstance(),
				SendAddressService.class);
		service.putExtra("key", key);
		service.putExtra("serialized_data", address);
		String url = urlProvider.getAddressUrl()
				+ userPreferences.getAuthQuery();
		Uri uri = Uri.parse(url);
		service.setData(uri);

		ObvivioApp.getInstance().startService(service);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		String url = intent.getDataString();

		AppLogger.info(logTag, "Url: " + url);

		String key = intent.getExtras().getString("key");
		String serializedAddress = intent.getExtras().getString(
				"serialized_data");

		JSONObject data = new JSONObject();
		try {
			data.put("key", key);
			data.put("serialized_data", serializedAddress);

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure returns before the POST, so no broadcast is sent for this request.
			return;
		}

		HttpPostClient client = new HttpPostClient(false);
		ApiResponse response = client.post(url, data.toString());

		Intent intent2 = new Intent();
		intent2.setAction("com.obvivio.ADDRESS_SENT");
		intent2.putExtra("success", response.isSuccess());

		// Preferences change only on success, while the broadcast below goes out either way with
		// the flag set above.
		if(response.isSuccess()) {
			ObvivioApp.getInstance().getUserPreferences().setAddressStatus("ADDRESS_GIVEN").commit();
		}

		LocalBroadcastManager.getInstance(this)
		.sendBroadcast(intent2);
	}
}
