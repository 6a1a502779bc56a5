package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.e.PurchaseInfo;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient3;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.JsonUtils;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a purchase JSON and its signature to the server for verification and broadcasts the result
 * locally.
 */
public class VerifySignatureIntentService extends IntentService
{
	private ApiHost apiUrls;
	private UserPreferences prefs;

	public VerifySignatureIntentService(){
		super(VerifySignatureIntentService.class.getSimpleName());
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		apiUrls = new ApiHost();
		prefs = ObvivioApp.getInstance().getUserPreferences();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Bundle bundle = intent.getExtras();
		String item_type = bundle.getString("item_type");
		String purchase_json = bundle.getString("purchase_json");
		String signature = bundle.getString("signature");

		JSONObject json = new JSONObject();
		try
		{
			json.put("purchase_json", purchase_json);
			json.put("signature", signature);
		}
		catch (JSONException e)
		{
			CrashReporter.logException(e);
			e.printStackTrace();
			return;
		}

		HttpResponse2 res = new HttpResponse2();
		HttpClient3 httpClient = new HttpClient3();
		String uri= apiUrls.getVerifySignatureUrl() + prefs.getQueryParams();
		res = httpClient.post(uri, json.toString());

		// Any status other than 200 is treated as an error and broadcasts the ERROR action with
		// the item type and purchase JSON, but not the signature.
		if (res.getStatusCode() != 200)
        {
			AppLogger.debug("verify","Response not ok. Response code  " + res.getStatusCode() + " Response: " + res.getBody());
			Intent broadcastReceiverIntent = new Intent();
			broadcastReceiverIntent.setAction("com.obvivio.basic.services.VerifySignature.ERROR");
			broadcastReceiverIntent.putExtra("item_type", item_type);
			broadcastReceiverIntent.putExtra("purchase_json", purchase_json);
			LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastReceiverIntent);
        }
		else
		{
			 String response = res.getBody();
			 AppLogger.debug("verify","Response String: " + response);
			 // The DONE broadcast carries the server's "success" flag, so an HTTP 200 can still
			 // mean the verification failed.
			 JSONObject resJson = JsonUtils.toJson(response);
			 
			 Intent broadcastReceiverIntent = new Intent();
			 broadcastReceiverIntent.setAction("com.obvivio.basic.services.VerifySignature.DONE");
			 broadcastReceiverIntent.putExtra("item_type", item_type);
			 broadcastReceiverIntent.putExtra("purchase_json", purchase_json);
			 
			 broadcastReceiverIntent.putExtra("success", JsonUtils.getBoolean(resJson, "success"));
			 LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastReceiverIntent);
		}
	}

	/**
	 * Starts verification for one purchase; the extras written here are the ones onHandleIntent
	 * reads.
	 */
	public static void startVerification(Context context, PurchaseInfo purchaseInfo){
		Intent intent = new Intent(context, VerifySignatureIntentService.class);
		intent.putExtra("purchase_json", purchaseInfo.getPurchaseJson());
		intent.putExtra("signature", purchaseInfo.getSignature());
		intent.putExtra("item_type", purchaseInfo.getItemType());
		context.startService(intent);
	}

	/**
	 * Reads the "success" extra, which only the DONE broadcast sets; missing it reads false.
	 */
	public static boolean wasSuccessful(Intent intent){
		return intent.getExtras().getBoolean("success");
	}

	/**
	 * Builds a PurchaseInfo from a result broadcast; returns null when construction throws
	 * JSONException. Result broadcasts carry no "signature", so it is null there.
	 */
	public static PurchaseInfo parsePurchaseInfo(Intent intent){

		Bundle bundle = intent.getExtras();
		String item_type = bundle.getString("item_type");
		String purchase_json = bundle.getString("purchase_json");
		String signature = bundle.getString("signature");

		PurchaseInfo purchaseInfo = null;

		try {
			purchaseInfo = new PurchaseInfo(item_type, purchase_json, signature);
		} catch (JSONException e) {
			CrashReporter.logException(e);
			e.printStackTrace();
		}

		return purchaseInfo;
	}
}
