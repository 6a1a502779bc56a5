/*
 * Applies updates to exactly one food table per request, chosen by the FoodDbType packed into the
 * intent. createIntent stores the enum's ordinal as an int extra, and onHandleIntent maps it back
 * through FoodDbType.values(), so the enum's order must be the same for sender and service. The
 * handler builds both tables and their DAOs on the readable database and hands the selected DAO to
 * a FoodDbUpdater. It then calls AppUtils.onFoodDbUpdated whichever type was handled.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.db.DatabaseHelper;
import com.obvivio.basic.db.FoodMeasureDao;
import com.obvivio.basic.db.FoodMeasureTable;
import com.obvivio.basic.db.FoodNameDao;
import com.obvivio.basic.db.FoodNameTable;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.FoodDbUpdater;

/**
 * {@link IntentService} to update Food tables:
 * 1. {@link FoodNameTable}
 * 2. {@link FoodMeasureTable}
 */
public class PopulateFoodDbUpdatesIntentService extends IntentService {
	
	/**
	 * Extra key under which createIntent stores the FoodDbType ordinal that onHandleIntent reads
	 * back.
	 */
	private static final String KEY_DB_TO_UPDATE = "KEY_DB_TO_UPDATE";;
	public static final String logTag = PopulateFoodDbUpdatesIntentService.class.getSimpleName();

	public PopulateFoodDbUpdatesIntentService() {
		super(PopulateFoodDbUpdatesIntentService.class.getSimpleName());
	}
	
	public static Intent createIntent(FoodDbType dbType) {
		AppLogger.debug(logTag, dbType.name());
		Intent intent = new Intent(ObvivioApp.getInstance(), PopulateFoodDbUpdatesIntentService.class);
		intent.putExtra(KEY_DB_TO_UPDATE, dbType.ordinal());
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLogger.debug(logTag, "::onHandleIntent::" + intent);
		final Context context = ObvivioApp.getInstance();
		DatabaseHelper dbHelper;
		
		final FoodNameTable foodNameTable;
		final FoodMeasureTable foodMeasureTable;
		final FoodNameDao foodNameTableDao;
		final FoodMeasureDao foodMeasureTableDao;
		
		
		dbHelper = DatabaseHelper.getInstance(context);
		foodNameTable = new FoodNameTable(dbHelper.getReadableDatabase());
		foodNameTableDao = new FoodNameDao(foodNameTable);
		
		foodMeasureTable = new FoodMeasureTable(DatabaseHelper.getInstance(context).getReadableDatabase());
		foodMeasureTableDao = new FoodMeasureDao(foodMeasureTable);

		// Expects an intent built by createIntent. An ordinal outside the range of values() would
		// throw ArrayIndexOutOfBoundsException.
		final FoodDbType dbType = FoodDbType.values()[intent
				.getExtras().getInt(KEY_DB_TO_UPDATE)];
		
		FoodDbUpdater updater = new FoodDbUpdater();
		
		switch (dbType) {
		case FOODNAME:
			updater.updateFoodNames(foodNameTableDao);
			break;
		case FOODMEASURE:
			updater.updateFoodMeasures(foodMeasureTableDao);
			break;

		// Any other FoodDbType does no update, but onFoodDbUpdated below still runs.
		default:
			break;
		}
		
		AppUtils.onFoodDbUpdated();
	}
}
