package com.obvivio.basic.m;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.database.CursorUtils;
import com.obvivio.basic.models.ErrorMessage;
import com.obvivio.basic.providers.LogProvider;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Fetches the steps the server holds (the URL StepsUpdateProviderService builds) and keeps each day in the
 * steps log (LogProvider.RIST_LOG_URI) as synced, replacing the day's row where there is one. The answer is
 * {"steps": [{"date": "yyyy-MM-dd", "total_steps": n, ...}]}, a day's other values under the log's column
 * names. A failed fetch posts an ErrorMessage on the bus.
 */
public class StepsSyncer {

    private static final String[] VALUES = {
            "total_steps", "running_steps", "walking_distance", "activity_time", "calories", "target_steps"
    };

    private final EventBus bus;

    public StepsSyncer(EventBus bus) {
        this.bus = bus;
    }

    public void sync(Uri url) throws JSONException, ParseException {
        HttpResponse2 response = new HttpClient2().get(url.toString());
        if (!response.isOk()) {
            bus.post(new ErrorMessage("Could not fetch steps update."));
            return;
        }
        JSONArray days = new JSONObject(response.getBody()).getJSONArray("steps");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        ContentResolver resolver = ObvivioApp.getInstance().getContentResolver();
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            String date = format.format(format.parse(day.getString("date")));
            ContentValues values = new ContentValues();
            for (String column : VALUES) {
                if (day.has(column)) values.put(column, day.getDouble(column));
            }
            values.put("is_synced", 1);
            save(resolver, date, values);
        }
    }

    private static void save(ContentResolver resolver, String date, ContentValues values) {
        String selection = "activity_date = ?";
        String[] selectionArgs = {date};
        Cursor cursor = resolver.query(LogProvider.RIST_LOG_URI, new String[]{"_id"}, selection, selectionArgs, null);
        boolean exists;
        try {
            exists = cursor != null && cursor.moveToFirst();
        } finally {
            CursorUtils.close(cursor);
        }
        if (exists) {
            resolver.update(LogProvider.RIST_LOG_URI, values, selection, selectionArgs);
        } else {
            values.put("activity_date", date);
            resolver.insert(LogProvider.RIST_LOG_URI, values);
        }
    }
}
