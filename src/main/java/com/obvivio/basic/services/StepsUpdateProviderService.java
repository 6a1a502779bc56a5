package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.m.StepsSyncer;
import com.obvivio.basic.models.ErrorMessage;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.base.utils.CrashReporter;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONException;

/**
 * Fetches step data for the URL carried as the intent's data, built by createIntent, and reports
 * failure through the app bus.
 */
public class StepsUpdateProviderService extends IntentService
{

	public static final String TAG = StepsUpdateProviderService.class
			.getSimpleName();

	public StepsUpdateProviderService()
	{
		super(StepsUpdateProviderService.class.getSimpleName());
	}
	
	public static Intent createDefaultIntent(){
		return createIntent(null, null, null, 0);
	}
	
	public static Intent createIntent(String type, Calendar startDate, Calendar endDate, int numDays){
		Intent intent = new Intent(ObvivioApp.getInstance(), StepsUpdateProviderService.class);
		// The user's query parameters are appended to the steps URL, so getQueryParams must return
		// a string that forms a valid suffix for it.
		String url = ApiHost.getStepsUrl(type, startDate, endDate, numDays) + ObvivioApp.getInstance().getUserPreferences().getQueryParams();
		intent.setData(Uri.parse(url));
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{

		EventBus bus = ObvivioApp.getInstance().getBus();

		// Without a connection an ErrorMessage is posted on the bus and no sync is attempted.
		if (!AppUtils.isConnected())
		{
			ErrorMessage msg = new ErrorMessage(
					"Could not fetch steps update, not connected to internet.");
			bus.post(msg);
			return;
		}
		
		StepsSyncer syncer = new StepsSyncer(bus);
		// JSON and date parse failures are logged and swallowed, so callers get no bus message for
		// them.
		try
		{
			syncer.sync(intent.getData());
		}
		catch (JSONException e)
		{
			CrashReporter.logException(e);
		}
		catch (ParseException e)
		{
			CrashReporter.logException(e);
		}
	}
}
