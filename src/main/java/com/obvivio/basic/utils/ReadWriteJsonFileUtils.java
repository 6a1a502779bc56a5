/*
 * Reads JSON text out of the app's assets as UTF-8 strings. Named getters resolve an asset file
 * name, mostly from string resources, and read it through getJsonFromFile, which returns null when
 * opening or reading fails. getYogaGuidelines parses its asset into YogaInfoCard objects with Gson
 * inside a Single, so the read runs at subscription time and failures arrive through onError.
 */
package com.obvivio.basic.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import yoga.plan.YogaInfoCard;
import com.obvivio.basic.R;

public class ReadWriteJsonFileUtils {
    /**
     * Source of both the asset manager and the string resources naming the files.
     */
    Context context;

    public ReadWriteJsonFileUtils(Context context) {
        this.context = context;
    }

    @Nullable
    public String getJsonFromFile(String file) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(file);

            // The buffer is sized from the stream's available() count and filled with one read.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            CrashReporter.logException(e);
        }
        return json;
    }

    @Nullable
    public String getDefaultReminderJson() {
        return getJsonFromFile(context.getString(R.string.default_reminder_file));
    }

    public @Nullable
    String getOneFoodAndOneWaterADayReminderJsonFile() {
        return getJsonFromFile(context.getString(R.string.one_food_one_water_day_reminder_file));
    }

    public @Nullable
    String getOneFoodAndOneWaterAWeekReminderJsonFile() {
        return getJsonFromFile(context.getString(R.string.one_food_one_water_week_reminder_file));
    }

    public @Nullable
    String getNoReminderJsonFile() {
        return getJsonFromFile(context.getString(R.string.no_reminder_file));
    }

    public @Nullable
    String getReminderApiConfigDefaultReminderJson() {
        return getJsonFromFile(context.getString(R.string.reminder_api_config_default_reminder_file));
    }

    @Nullable
    public String getPopularCitiesJson(boolean isNri) {
        // isNri picks between two fixed asset names instead of a string resource.
        if (isNri) {
            return getJsonFromFile("popular_cities.json");
        } else {
            return getJsonFromFile("popular_indian_cities.json");
        }
    }

    @Nullable
    public String getDefaultCGMUIConfig() {
        return getJsonFromFile(context.getString(R.string.default_cgm_ui_config_file));
    }

    public Single<List<YogaInfoCard>> getYogaGuidelines() {
        // Single.create runs this body again for each subscriber, so every subscription re-reads
        // and re-parses the file; parse exceptions go to onError.
        return Single.create(emitter -> {
            try {
                String jsonString = getJsonFromFile("yoga_guidelines.json");
                Type type = new TypeToken<List<YogaInfoCard>>() {
                }.getType();

                List<YogaInfoCard> yogaInfoCards = new Gson().fromJson(jsonString, type);
                emitter.onSuccess(yogaInfoCards);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
