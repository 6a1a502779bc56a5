/*
 * A single lazily created instance over the app's private "pref_automated_plan" preferences file
 * (mode 0). It reads and writes two strings for a tab icon event: a saved day and a segment.
 */
package jalterix;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;

public class JalteRixPrefs extends BaseSharedPreference {
    private static JalteRixPrefs instance;

    private JalteRixPrefs(SharedPreferences prefs) {
        super(prefs);
    }

    public static JalteRixPrefs getInstance() {
        // Built on first call from the application instance; later calls return that same object.
        if (instance == null) {
            instance = new JalteRixPrefs(ObvivioApp.getInstance().getSharedPreferences("pref_automated_plan", 0));
        }
        return instance;
    }

    public String getTabIconSavedDay() {
        // Returns an empty string, not null, when no day has been saved.
        return getPrefs().getString("plans_tab_icon_event_saved_day", "");
    }

    public String getTabIconSegment() {
        // Defaults to null here, unlike the saved day.
        return getPrefs().getString("plans_tab_icon_event_segment", null);
    }

    public void setTabIconSavedDay(@NonNull String day) {
        getEditor().putString("plans_tab_icon_event_saved_day", day).apply();
    }

    public void setTabIconSegment(@Nullable String segment) {
        getEditor().putString("plans_tab_icon_event_segment", segment).apply();
    }
}
