/*
 * Caches a testimonial response in its own preferences file as Gson JSON, together with the time
 * it was saved. saveTestimonials writes both values through the base class's editor and returns
 * this for chaining. getTestimonials parses the JSON back, or returns null when nothing was saved.
 */
package app.testimonials;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.TestimonialApiResponse;

/**
 * Handles TestimonialApiResponse
 */

public class TestimonialPrefs extends BaseSharedPreference {

    private static TestimonialPrefs instance;

    private static final String KEY_JSON = "testimonials_json";
    private static final String KEY_TIME = "saved_timestamp";

    public TestimonialPrefs(SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * Built on the first call from the application context, and reused on later calls.
     */
    public static TestimonialPrefs getInstance() {
        if (instance == null) {
            Context context = ObvivioApp.getInstance();
            SharedPreferences prefs = context.getSharedPreferences("tesimonials", Context.MODE_PRIVATE);
            instance = new TestimonialPrefs(prefs);
        }

        return instance;
    }

    public TestimonialApiResponse getTestimonials() {
        String json = getPrefs().getString(KEY_JSON, null);
        if (json != null) {
            return new Gson().fromJson(json, TestimonialApiResponse.class);
        }

        return null;
    }

    public TestimonialPrefs saveTestimonials(TestimonialApiResponse response) {
        getEditor().putString(KEY_JSON, new Gson().toJson(response))
                .putLong(KEY_TIME, System.currentTimeMillis());
        return this;
    }

    public boolean isStale() {
        long currentTime = System.currentTimeMillis();
        // With no saved time the default is now, so the difference is 0 and the data is not stale.
        // The limit is 43,200,000 ms: data saved 13 h ago gives 46,800,000 and is stale, while
        // exactly 12 h is not, because the test is strict.
        long savedTime = getPrefs().getLong(KEY_TIME, currentTime);

        // 12 hrs
        return (currentTime - savedTime) > (12 * 3600 * 1000);
    }
}
