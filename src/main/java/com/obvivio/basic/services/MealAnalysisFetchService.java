/*
 * Fetches a meal analysis for one meal type and date, and broadcasts it as pie-chart slices. The
 * caller's extras supply the meal type ("type") and date ("fil"). The same extras are echoed on
 * the "mealAnalysis" broadcast along with the parsed list. Nothing is broadcast when syncing is
 * off, an extra is missing, the status is not 200, or the body fails to parse.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.models.PieChartItem;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MealAnalysisFetchService extends IntentService {
	private final String logTag = getClass().getSimpleName().toString();

	public MealAnalysisFetchService() {
		super(MealAnalysisFetchService.class.getSimpleName());
		AppLogger.debug(logTag, "Constructor called.");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLogger.debug(logTag, "onHandleIntent called.");
		if (AppUtils.canSync()) {
			String authToken = ObvivioApp.getInstance().getPreferences().getAuthParams();

			Bundle bundle = intent.getExtras();
			// Both values are required, and a missing one ends the request quietly with no
			// broadcast.
			String mealType = bundle.getString("type");
			String date = bundle.getString("fil");

			if (date == null || mealType == null) {
				return;
			}

			// The auth parameters are appended directly after the analysis URL built from the meal
			// type and date.
			String sync_url = ApiHost.getMealAnalysisUrl(mealType, date) + authToken;

			HttpResponse2 resp = new HttpResponse2();
			HttpClient2 httpClient2 = new HttpClient2();
			resp = httpClient2.get(sync_url);

			if (resp.getStatusCode() != 200) {
				AppLogger.error(logTag, "Error in getting fetching profile.");
			} else {
				String response = resp.getBody();
				AppLogger.debug(logTag, "Response String: " + response);
				JSONObject json = JsonUtils.parse(response);
				if (json != null) {
					try {
						List<PieChartItem> pieChartItems =
								parsePieChartItems(json);
						Intent i = new Intent();
						i.setAction("mealAnalysis");
						// The original request extras ride along, so the receiver knows which meal
						// type and date the result is for.
						i.putExtras(bundle);
						// parsePieChartItems always returns an ArrayList, so the raw cast holds.
						i.putParcelableArrayListExtra("RESULT",
								(ArrayList) pieChartItems);
						LocalBroadcastManager.getInstance(this).sendBroadcast(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

    /**
     * Pairs legend entry i with column 1 of result row i + 1. For a two-entry legend, the values
     * come from result[1][1] and result[2][1], and result[0] is never read. A result array too
     * short for the legend throws JSONException, and the whole broadcast is skipped.
     */
    private List<PieChartItem> parsePieChartItems(JSONObject json)
			throws JSONException {
		JSONArray legend = json.getJSONArray("legend_data");
		JSONArray piechartData = json.getJSONArray("result");
		List<PieChartItem> items = new ArrayList<PieChartItem>();
		PieChartItem pieChartItem;
		JSONObject object;
		for (int i = 0; i < legend.length(); i++) {
			object = legend.getJSONObject(i);
			pieChartItem = new PieChartItem();
			pieChartItem.setName(object.getString("name"));
			pieChartItem.setColor(object.getString("color"));
			// result rows are offset by one from the legend entries
			pieChartItem.setValue(piechartData.getJSONArray(i + 1).getDouble(1));
			items.add(pieChartItem);
		}
		return items;
	}
}
