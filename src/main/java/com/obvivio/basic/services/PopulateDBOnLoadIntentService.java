/*
 * Fills the food name and food measure tables from bundled app assets on the service's worker
 * thread, and skips the work once the data is present. onCreate opens both tables on the writable
 * database from the shared DatabaseHelper. onHandleIntent asks DbPopulator whether population
 * already happened and, if not, wires an asset reader, a parser and two DAOs into a DbPopulator
 * and runs it. The static running flag is raised when handling begins and lowered in onDestroy, so
 * other code can read it while the service is active. Callers start the work through start.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.db.DatabaseHelper;
import com.obvivio.basic.db.DbPopulator;
import com.obvivio.basic.db.FoodMeasureDao;
import com.obvivio.basic.db.FoodMeasureTable;
import com.obvivio.basic.db.FoodNameDao;
import com.obvivio.basic.db.FoodNameTable;
import com.obvivio.basic.parsers.FoodDataParser;
import com.obvivio.basic.utils.AssetReader;
import com.obvivio.base.utils.CrashReporter;

public class PopulateDBOnLoadIntentService extends IntentService {
	
	private final String logTag = getClass().getSimpleName().toString();
	
	private DatabaseHelper dbHelper;
	private FoodNameTable foodNameTable;
	private FoodMeasureTable foodMeasureTable;
	
	/**
	 * Static, so it is shared across instances. It is set at the start of each onHandleIntent and
	 * cleared only in onDestroy.
	 */
	public static boolean running = false;
	
	/**
	 * Created in onCreate, which runs on the main thread, so runnables posted to it run there and
	 * not on the worker thread that runs onHandleIntent.
	 */
	private android.os.Handler handler;
	
	public PopulateDBOnLoadIntentService() {
		super(PopulateDBOnLoadIntentService.class.getSimpleName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new android.os.Handler();
		dbHelper = DatabaseHelper.getInstance(this);
		foodMeasureTable = new FoodMeasureTable(dbHelper.getWritableDatabase());
		foodNameTable = new FoodNameTable(dbHelper.getWritableDatabase());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		running = true;
		// This check comes after running is set, so running stays true even when the service exits
		// early here.
		if(DbPopulator.isPopulated()) {
			AppLogger.info(logTag, "DB has already been populated. Exiting");
			return;
		}
		
		AppLogger.info(logTag, "PopulateDb Intent service started.");
		AssetReader assetReader = new AssetReader(getAssets());
		FoodDataParser sourceReader = new FoodDataParser();
		FoodNameDao foodNameDao = new FoodNameDao(foodNameTable);
		FoodMeasureDao foodMeasureDao = new FoodMeasureDao(foodMeasureTable);
		DbPopulator populator = new DbPopulator(assetReader, 
				sourceReader, foodNameDao, 
				foodMeasureDao);
		// SQLite failures are reported and a DbPopulateFailedRunnable is posted to the main
		// thread. Any other exception is only reported and logged. In both cases execution goes on
		// to the row-count logging below.
		try {
			populator.populate(this);
		} catch (SQLiteException e) {
			CrashReporter.logException(e);
			handler.post(new DbPopulateFailedRunnable(this));
			AppLogger.error(logTag, "sql exception:" + e.getLocalizedMessage());

		} catch (Exception e) {
			CrashReporter.logException(e);
			e.printStackTrace();
			AppLogger.info(logTag, "Failed to popuate db on create.");
		}
		
		// Counts are logged after success or failure alike, showing what the tables hold after the
		// attempt.
		long foodNameTable_count = foodNameTable.getRowCount();
		long foodMeasureTable_count = foodMeasureTable.getRowCount();
		AppLogger.info(logTag, "Foodname table row count: " + foodNameTable_count + " "
				+ "Foodmeasuretable row count: " + foodMeasureTable_count);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
	}

	public static void start(Context context) {
		context.startService(new Intent(context, PopulateDBOnLoadIntentService.class));
	}
}
