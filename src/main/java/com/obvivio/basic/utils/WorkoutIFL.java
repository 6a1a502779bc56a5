/*
 * Caches a workout list as JSON text in a private SharedPreferences file, together with the time
 * it was last stored, and falls back to a built-in JSON list when nothing has been saved. getIfl
 * parses the stored or default text and returns its "objects" array. setIfl saves new text and
 * stamps the time, and needsRefresh compares that time against a one-day interval.
 * updateIfRequired calls IflSyncHelper.syncWorkoutIfl once that interval has passed.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.IflSyncHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutIFL {
    public static final int COUNT_MINIMUM = 6;

    /**
     * Fallback JSON returned by getIfl until setIfl stores a value, and again after clear.
     */
    private static final String DEFAULT_IFL = "{  \"objects\": [{\"AddedByUser\": 2451,\"IsAddedByHealthVallet\": false,\"activity\": 44,\"calories\": 92.500000185,\"category\": \"Aerobic\",\"dcount\": 13,\"distance\": 2.5,\"id\": 54686,\"name\": \"Walking\",\"time\": 30,\"user\": 2451,\"workout_type\": 2},{\"AddedByUser\": 2451,\"IsAddedByHealthVallet\": false,\"activity\": 36,\"calories\": 2664.000005328,\"category\": \"Aerobic\",\"dcount\": 5,\"distance\": 36,\"id\": 54065,\"name\": \"Running\",\"time\": 50,\"user\": 2451,\"workout_type\": 2},{\"InstallId\": 4020005499408955000,\"IsAddedByHealthVallet\": false,\"LocalId\": 5078,\"activity\": 1,\"calories\": 18,\"category\": \"Aerobic\",\"dcount\": 1,\"id\": 15037,\"level\": \"Leisurely\",\"name\": \"Washing Dishes\",\"time\": 10,\"user\": 2451,\"workout_type\": 0},{\"InstallId\": 9059872177504793000,\"IsAddedByHealthVallet\": false,\"LocalId\": 5054,\"activity\": 1,\"calories\": 1,\"category\": \"Aerobic\",\"dcount\": 1,\"id\": 11883,\"level\": \"General\",\"name\": \"Surya Namaskar (Yoga)\",\"reps\": 1,\"user\": 2451,\"workout_type\": 1},{\"InstallId\": 4050767162540633600,\"IsAddedByHealthVallet\": false,\"LocalId\": 5010,\"activity\": 1,\"calories\": 98,\"category\": \"Aerobic\",\"dcount\": 1,\"distance\": 1.5,\"id\": 5655,\"level\": \"Normal Pace\",\"name\": \"Jogging\",\"time\": 15,\"user\": 2451,\"workout_type\": 2},{\"InstallId\": 4050767162540633600,\"IsAddedByHealthVallet\": false,\"LocalId\": 5011,\"activity\": 1,\"calories\": 6,\"category\": \"Aerobic\",\"dcount\": 1,\"id\": 5663,\"level\": \"Low Impact\",\"name\": \"Aerobics\",\"time\": 1,\"user\": 2451,\"workout_type\": 0},{\"InstallId\": 5825211893430069000,\"IsAddedByHealthVallet\": false,\"LocalId\": 5014,\"activity\": 1,\"calories\": 1,\"category\": \"Anaerobic\",\"dcount\": 1,\"id\": 6136,\"level\": \"Light\",\"name\": \"Situps/Crunches\",\"reps\": 5,\"user\": 2451,\"workout_type\": 1}  ]}";
    private static final String UPDATED_TIME = "updated_time";
    public static final String KEY_CALORIES = "calories";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_TIME = "time";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_NAME = "name";
    public static final String KEY_WORKOUT_TYPE = "workout_type";



    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, which is one day.
     */
    private static final int REFRESH_INTERVAL = 1000 * 60 * 60 * 24;
    private SharedPreferences prefs;
    /**
     * A single editor is created in the constructor and reused by clear and setIfl, each of which
     * commits synchronously.
     */
    private SharedPreferences.Editor editor;

    public static final String KEY_LEVEL = "level";

    /**
     * Opens the "workout_ifl" preferences file in private mode; the no-argument constructor does
     * the same with the application instance.
     */
    public WorkoutIFL(Context context) {
        prefs = context.getSharedPreferences("workout_ifl", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public WorkoutIFL(){
        this(ObvivioApp.getInstance());
    }

    /**
     * Removes both the stored list and its timestamp, so getIfl returns the default again and
     * needsRefresh becomes true.
     */
    public void clear(){
        editor.clear();
        editor.commit();
    }

    /**
     * Throws JSONException if the stored text is not a JSON object with an "objects" array.
     */
    public JSONArray getIfl() throws JSONException {
        final String ifl = prefs.getString("ifl", DEFAULT_IFL);
        final JSONObject jsonIfl=new JSONObject(ifl);
        return jsonIfl.getJSONArray("objects");
    }

    /**
     * True once more than a day has passed since setIfl last ran. With no timestamp stored the
     * base is 0, so it is true on first use.
     */
    public boolean needsRefresh() {
        return System.currentTimeMillis() > prefs.getLong(UPDATED_TIME, 0) + REFRESH_INTERVAL;
    }

    /**
     * The text is stored as given and only parsed later by getIfl; the timestamp restarts the
     * one-day interval.
     */
    public void setIfl(String ifl) {
        editor.putLong(UPDATED_TIME, System.currentTimeMillis());
        editor.putString("ifl", ifl);
        editor.commit();
    }

    /**
     * Starts a sync only when needsRefresh is true. The timestamp changes only when setIfl is
     * called, not here.
     */
    public void updateIfRequired() {
        if (needsRefresh()) {
            IflSyncHelper.syncWorkoutIfl();
        }
    }
}
