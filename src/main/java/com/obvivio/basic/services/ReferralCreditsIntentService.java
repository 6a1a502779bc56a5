/*
 * Runs referral requests against the server on the service's worker thread: adding credits for a
 * code, validating a code, and downloading the credit list into the local provider. Each static
 * starter puts the ReferralAction ordinal under "action", any code or POST body as extras, and the
 * ApiHost URL plus auth query as the data URI, then starts the service. onHandleIntent first
 * checks connectivity, maps the ordinal back to the enum and dispatches to ReferralApiClient.
 * Validation reports back through a local broadcast and the credit list is upserted by credit_id;
 * the add-credits path sends no reply.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.ReferralApiClient;
import com.obvivio.basic.constants.ReferralAction;
import com.obvivio.basic.constants.ReferralStatus;
import com.obvivio.basic.db.ReferralCreditColumns;
import com.obvivio.basic.db.ReferralCreditTable;
import com.obvivio.basic.database.CursorUtils;
import com.obvivio.basic.models.ReferralCredit;
import com.obvivio.basic.network.ApiHost;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.UserPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralCreditsIntentService extends IntentService {
	
	private final String logTag = getClass()
			.getSimpleName().toString();

	public ReferralCreditsIntentService() {
		super(ReferralCreditsIntentService.class.getSimpleName());
	}
	
	/**
	 * The POST body {"referral_code": code} is built here, so the handler only forwards it.
	 * JSONException propagates to the caller, and in that case no service is started.
	 */
	public static void addCredits(String referralCode) throws JSONException {
		final UserPreferences pref = ObvivioApp.getInstance()
				.getUserPreferences();
		final ApiHost urlProvider = new ApiHost();
		final Intent service = new Intent(ObvivioApp.getInstance(),
				ReferralCreditsIntentService.class);
		service.putExtra("key_referral_code", referralCode);
		// Sent as an ordinal, so ReferralAction's constant order must be the same for starter and
		// handler.
		service.putExtra("action",
				ReferralAction.ADD_CREDITS.ordinal());
		service.putExtra("method", "post");
		JSONObject postObj = new JSONObject();
		postObj.put("referral_code", referralCode);
		service.putExtra("post_body", postObj.toString());
		final String url = 
				urlProvider.getReferralUrl(ReferralAction.ADD_CREDITS, null)
				+ pref.getAuthQuery();
		service.setData(Uri.parse(url));
		ObvivioApp.getInstance().startService(service);
	}
	
	/**
	 * Here the code goes into the URL through getReferralUrl, and no body is attached.
	 */
	public static void validateReferralCode(String referralCode) {
		final UserPreferences pref = ObvivioApp.getInstance()
				.getUserPreferences();
		final ApiHost urlProvider = new ApiHost();
		final Intent service = new Intent(ObvivioApp.getInstance(),
				ReferralCreditsIntentService.class);
		service.putExtra("key_referral_code", referralCode);
		service.putExtra("action", 
				ReferralAction.VALIDATE_REFERRAL_CODE.ordinal());
		final String url = 
				urlProvider.getReferralUrl(ReferralAction.VALIDATE_REFERRAL_CODE, referralCode)
				+ pref.getAuthQuery();
		service.setData(Uri.parse(url));
		ObvivioApp.getInstance().startService(service);
	}
	
	public static void getListOfCredits() {
		final UserPreferences pref = ObvivioApp.getInstance()
				.getUserPreferences();
		final ApiHost urlProvider = new ApiHost();
		final Intent service = new Intent(ObvivioApp.getInstance(),
				ReferralCreditsIntentService.class);
		service.putExtra("action", 
				ReferralAction.GET_LIST_OF_CREDITS.ordinal());
		final String url = 
				urlProvider.getReferralUrl(ReferralAction.GET_LIST_OF_CREDITS, null)
				+ pref.getAuthQuery();
		service.setData(Uri.parse(url));
		ObvivioApp.getInstance().startService(service);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		AppLogger.info(logTag, "onHandleIntent called.");
		
		// Without network, a broadcast goes out through Context.sendBroadcast instead of
		// LocalBroadcastManager, and the request is not retried.
		if(!AppUtils.isNetworkAvailable()) {
			Intent i = new Intent();
			i.setAction("com.obvivio.basic.services.DBUpdateService.DB_UDPATE_FAILED");
			sendBroadcast(i);
			return;
		}
		
		final String url = intent.getDataString();
		AppLogger.info(logTag, "Url: " + url);
		// If the "action" extra is absent, getInt returns 0 and the first ReferralAction constant
		// is chosen. All three starters always set it.
		final ReferralAction action = 
				ReferralAction.values()[intent.getExtras().getInt("action")];
		
		final ReferralApiClient apiClient = 
				new ReferralApiClient();
		
		switch (action) {
		case ADD_CREDITS: {
			final String postBody = intent.getStringExtra("post_body");
			apiClient.addCredits(url, postBody);
			break;
		}
		case VALIDATE_REFERRAL_CODE: {
			checkReferralCode(url, apiClient);
			break;
		}
		case GET_LIST_OF_CREDITS: {
			saveCredits(url, apiClient);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Upserts each downloaded credit: it queries by credit_id, inserts when no row matches and
	 * otherwise updates rows with that id. A null or empty list writes nothing. A JSONException
	 * from the client is reported and shown as a message.
	 */
	private void saveCredits(String url, ReferralApiClient apiClient) {
		try {
			final List<ReferralCredit> referralCredits = apiClient.getCredits(url);
			if(referralCredits != null && !referralCredits.isEmpty()) {
				for(ReferralCredit c : referralCredits) {
					// Used only to turn the model into ContentValues for the insert or update.
					final ReferralCreditTable table = 
							ReferralCreditTable.getInstance(ObvivioApp.getInstance());
					final Context context = ObvivioApp.getInstance();
					Cursor cursor = null;
					try {
						cursor = context.getContentResolver().query(
								LogProvider.REFERRAL_CREDITS_URI,
								ReferralCreditColumns.PROJECTION,
								"credit_id=?",
								new String[] { String.valueOf(c.getCreditId()) },
								null);
						// Insert happens only for a non-null cursor with zero rows. A null cursor
						// or any existing match takes the update branch; for example, credit 42
						// already stored gives count 1, which updates where credit_id=42.
						if (cursor != null && cursor.getCount() == 0) {
							context.getContentResolver()
									.insert(LogProvider.REFERRAL_CREDITS_URI,
											table.toContentValues(c));
						} else {
							context.getContentResolver()
									.update(LogProvider.REFERRAL_CREDITS_URI,
											table.toContentValues(c),
											"credit_id=?",
											new String[] { String.valueOf(c.getCreditId()) });
						}
					} finally {
						CursorUtils.close(cursor);
					}
				}
			}
		} catch (JSONException e) {
			CrashReporter.logException(e);
			AppUtils.showMessage(
					"Error in getting list of credits.");
		}
	}

	/**
	 * valid starts false and stays false if the client throws, so errors are reported as invalid.
	 * The broadcast carries the ReferralStatus ordinal as an int under "result", for receivers to
	 * map back through ReferralStatus.values().
	 */
	private void checkReferralCode(String url, ReferralApiClient apiClient) {
		boolean valid = false;
		try {
			valid = apiClient.validateReferralCode(url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppLogger.info(logTag, "::Referral code valid?::" + valid);
		final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(ObvivioApp.getInstance());
		final Intent intent = new Intent();
		intent.setAction("com.obvivio.basic.ACTION_VALIDATE_REFERRAL_CODE_RESULT");
		final int result = (valid == true) ? ReferralStatus.VALID.ordinal() : ReferralStatus.INVALID.ordinal();
		intent.putExtra("result", result);
		localBroadcastManager.sendBroadcast(intent);
	}
}
