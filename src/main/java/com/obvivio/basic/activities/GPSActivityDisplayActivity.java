/*
 * Lists GPS log sessions from LogProvider. Each row shows its notes, or its start time as
 * day/month/year with 24-hour time when the notes are empty. The cursor stays open while the list
 * is shown, so a tapped position can be mapped back to that row's _id for
 * GPSSessionDisplayActivity. onStop closes the cursor and onRestart queries it again.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.database.CursorUtils;
import com.obvivio.basic.providers.LogProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.util.TextUtils;

public class GPSActivityDisplayActivity extends BaseActivity3 implements OnItemClickListener
{
	private static final String logTag = GPSActivityDisplayActivity.class.getSimpleName();
	ListView logList;
	Cursor logCursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SimpleDateFormat format;

		// Each cursor row adds exactly one entry, in cursor order, so list position N matches
		// cursor row N in onItemClick.
		ArrayList<String> logArray = new ArrayList<String>();
		logCursor = getContentResolver().query(LogProvider.GPS_LOGS_URI, null, null, null, null);
		// An invalid cursor leaves the list empty.
		if (CursorUtils.isValid(logCursor)){
			while(logCursor.moveToNext()){
				// start_time is read as a long before being used as epoch
				// milliseconds for Date.
				long startTime = logCursor.getLong(logCursor.getColumnIndex("start_time"));
				String notes = logCursor.getString(logCursor.getColumnIndex("notes"));
				// Show the notes if present, otherwise the start time.
				if (!TextUtils.isEmpty(notes))
					logArray.add(notes);
				else {
					format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					logArray.add(format.format(new Date(startTime)));
				}
			}
		}
		
		String[] logArrayString = new String[logArray.size()];
		logArray.toArray(logArrayString);
		logList = (ListView) findViewById(R.id.lv);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, logArrayString);
		logList.setAdapter(adapter);
		logList.setOnItemClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gps_display;
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void handleExtras(Bundle extras) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detailIntent = new Intent(this, GPSSessionDisplayActivity.class);
		// Position maps straight to the cursor row, whose _id is passed as key_gps_log_id.
		logCursor.moveToPosition(position);
		detailIntent.putExtra("key_gps_log_id", logCursor.getInt(logCursor.getColumnIndex("_id")));
		startActivity(detailIntent);
	}
	@Override
	protected void onStop() {
		// Closed in onStop and queried again in onRestart.
		CursorUtils.close(logCursor);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Requeried so onItemClick has an open cursor after returning from another screen.
		logCursor = getContentResolver().query(LogProvider.GPS_LOGS_URI, null, null, null, null);
	}

}
