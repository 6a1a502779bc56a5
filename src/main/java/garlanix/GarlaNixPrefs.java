package garlanix;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.base.interfaces.ResultListener;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.free_consultations.FcUpcomingConsultation;

import java.util.Calendar;

/**
 * Free consultation (FC) state kept on the device: the user's upcoming consultation and when it
 * was booked, the FC funnel flag from feature availability, and the flags the FC screens leave for
 * the dashboard.
 */
public class GarlaNixPrefs extends BaseSharedPreference {

    private static GarlaNixPrefs instance;

    private static final String PREF_NAME = "free_consultation_prefs";
    private static final String KEY_UPCOMING_CONSULTATION = "upcoming_consultation";
    private static final String KEY_TIME_OF_FC_BOOKED = "time_of_fc_booked";
    private static final String KEY_FC_FUNNEL_ENABLED = "fc_funnel_for_ft_and_rosh_bot";
    private static final String KEY_LAST_QUESTION_SHOWN = "last_question_shown";
    private static final String KEY_SHOW_ZENRO_VIA = "show_zenro_via";
    private static final String KEY_LAST_FETCH_TIME = "last_fetch_time";
    private static final String KEY_FC_BOOKED = "fc_booked";
    private static final String KEY_CLEAR_OLD = "clear_old";

    public GarlaNixPrefs(SharedPreferences prefs) {
        super(prefs);
    }

    public static GarlaNixPrefs getInstance() {
        if (instance == null) {
            Context context = ObvivioApp.getInstance();
            instance = new GarlaNixPrefs(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** The booked consultation, or null when none is stored or it can't be read. */
    @Nullable
    public FcUpcomingConsultation getUpcomingConsultation() {
        String json = getPrefs().getString(KEY_UPCOMING_CONSULTATION, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, FcUpcomingConsultation.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the consultation just booked and the time of booking, and applies at once. */
    public void saveUpcomingConsultation(@Nullable FcUpcomingConsultation upcomingConsultation) {
        if (upcomingConsultation == null) {
            getEditor().remove(KEY_UPCOMING_CONSULTATION);
        } else {
            getEditor().putString(KEY_UPCOMING_CONSULTATION, new Gson().toJson(upcomingConsultation))
                    .putLong(KEY_TIME_OF_FC_BOOKED, System.currentTimeMillis());
        }
        applyChanges();
    }

    /** Puts back the consultation saved with the user's settings (its JSON); null clears it. */
    public void restoreUpcomingConsultation(@Nullable String upcomingConsultationJson) {
        if (upcomingConsultationJson == null) {
            getEditor().remove(KEY_UPCOMING_CONSULTATION);
        } else {
            getEditor().putString(KEY_UPCOMING_CONSULTATION, upcomingConsultationJson);
        }
        applyChanges();
    }

    /** When the last consultation was booked, in milliseconds; 0 when none was. */
    public long getTimeOfFcBooked() {
        return getPrefs().getLong(KEY_TIME_OF_FC_BOOKED, 0L);
    }

    public void setGarlaNixFunnelEnabled(boolean enabled) {
        getEditor().putBoolean(KEY_FC_FUNNEL_ENABLED, enabled);
        applyChanges();
    }

    /** The FC funnel for free-trial users (one feature flag for the trial and the bot). */
    public boolean isFcFunnelForFtEnabled() {
        return getPrefs().getBoolean(KEY_FC_FUNNEL_ENABLED, false);
    }

    /** The FC funnel inside the bot flow; the same flag as isFcFunnelForFtEnabled. */
    public boolean isFcFunnelForFtZaldaDexEnabled() {
        return getPrefs().getBoolean(KEY_FC_FUNNEL_ENABLED, false);
    }

    public GarlaNixPrefs setLastQuestionShown(boolean shown) {
        getEditor().putBoolean(KEY_LAST_QUESTION_SHOWN, shown);
        return this;
    }

    /** Reads the pending show-coach-tab flag and clears it, so it is acted on once. */
    public boolean consumeShowZenroVia() {
        boolean show = getPrefs().getBoolean(KEY_SHOW_ZENRO_VIA, false);
        if (show) {
            getEditor().putBoolean(KEY_SHOW_ZENRO_VIA, false);
            applyChanges();
        }
        return show;
    }

    public GarlaNixPrefs setLastFetchTime(Calendar calendar) {
        getEditor().putLong(KEY_LAST_FETCH_TIME, calendar.getTimeInMillis());
        return this;
    }

    /**
     * True when the consultation was never fetched or was last fetched on an earlier day, so the
     * stored one should be fetched again.
     */
    public boolean isLastFetchStale() {
        long lastFetch = getPrefs().getLong(KEY_LAST_FETCH_TIME, 0L);
        if (lastFetch <= 0L) {
            return true;
        }
        Calendar fetched = Calendar.getInstance();
        fetched.setTimeInMillis(lastFetch);
        Calendar now = Calendar.getInstance();
        return fetched.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || fetched.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }
    /** Puts the consultation (null removes it) and tells the listener; saved by the next commit or apply. */
    public GarlaNixPrefs setUpcomingConsultation(@Nullable FcUpcomingConsultation upcomingConsultation,
            @Nullable ResultListener<FcUpcomingConsultation> listener) {
        if (upcomingConsultation == null) {
            getEditor().remove(KEY_UPCOMING_CONSULTATION);
        } else {
            getEditor().putString(KEY_UPCOMING_CONSULTATION, new Gson().toJson(upcomingConsultation));
        }
        if (listener != null) {
            listener.onResult(upcomingConsultation);
        }
        return this;
    }

    /** Whether a consultation is booked, and when it was booked (0 when none is). */
    public GarlaNixPrefs setConsultationBooked(boolean booked, long timeMillis) {
        getEditor().putBoolean(KEY_FC_BOOKED, booked).putLong(KEY_TIME_OF_FC_BOOKED, timeMillis);
        return this;
    }

    public boolean isConsultationBooked() {
        return getPrefs().getBoolean(KEY_FC_BOOKED, false);
    }

    /** Replaces the stored consultation (null removes it) and applies at once. */
    public void updateUpcomingConsultation(@Nullable FcUpcomingConsultation upcomingConsultation) {
        setUpcomingConsultation(upcomingConsultation, null);
        applyChanges();
    }

    /** Whether the dashboard opened after booking clears the screens above it. */
    public GarlaNixPrefs setClearOld(Boolean clearOld) {
        getEditor().putBoolean(KEY_CLEAR_OLD, Boolean.TRUE.equals(clearOld));
        return this;
    }
}
