/*
 * Persists challenge and leaderboard settings in the private "challenges_pref" preferences file
 * through one lazily created instance. Dates are stored as the ISO text the caller passes and are
 * parsed back to Date by DateUtils2 on each read. Time windows and activity types are stored as
 * Gson JSON arrays and also kept in static fields, so their setters update both the stored text
 * and the in-memory copy. Most setters return this so calls can be chained, while the later
 * setters return nothing and commit straight away.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.challenge_leaderboard.ActivityType;
import com.obvivio.basic.models.challenge_leaderboard.TimeWindow;

import java.util.Date;

import json.GsonProvider;

public class ChallengePreferences extends BaseSharedPreference {

    /**
     * Created on the first getInstance() call and reused after that; the null check is not
     * synchronized.
     */
    static ChallengePreferences instance;
    /**
     * Static cache shared by every instance. getTimeWindows reads storage only while this is null,
     * so once it is filled later reads come from memory.
     */
    private static TimeWindow[] timeWindows;
    /**
     * Holds the array last passed to setActivityTypes, alongside its stored JSON copy.
     */
    private static ActivityType[] activityTypes;

    public ChallengePreferences(SharedPreferences prefs) {
        super(prefs);
    }

    public static ChallengePreferences getInstance() {
        if (instance == null) {
            instance = new ChallengePreferences(ObvivioApp.getInstance().getSharedPreferences("challenges_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public ChallengePreferences setDefaultChallengeKickoffTime(String dateIsoFormatStr) {
        setStringPref("def_ch_kickoff_time", dateIsoFormatStr);
        return this;
    }

    public ChallengePreferences setDefaultChallengeEndTime(String dateIsoFormatStr) {
        setStringPref("def_ch_end_time", dateIsoFormatStr);
        return this;
    }

    public ChallengePreferences setChallengeFaqUrl(String url) {
        // Unlike the neighbouring setters, this one writes through the editor directly and applies
        // the change itself rather than going through setStringPref.
        getEditor().putString("challenge_faq_url", url).apply();
        return this;
    }

    public ChallengePreferences setDefaultChallengeId(int challengeId) {
        setIntPref("def_ch_id", challengeId);
        return this;
    }

    public ChallengePreferences setDefaultChallengeName(String actualChallengeName) {
        setStringPref("def_ch_name", actualChallengeName);
        return this;
    }

    public ChallengePreferences setChallengeEndCountdownStartTime(String dateIsoFormatStr) {
        setStringPref("ch_end_countdown_start_time", dateIsoFormatStr);
        return this;
    }


    public ChallengePreferences setTimeWindows(TimeWindow[] timeWindow) {

        // The JSON is stored before the cache is set. A null array is serialized by Gson as the
        // text null, which getTimeWindows would later parse back to a null array.
        setStringPref("time_windows", GsonProvider.getGson().toJson(timeWindow));
        timeWindows = timeWindow;
        return this;
    }

    public ChallengePreferences setActivityTypes(ActivityType[] acts) {
        setStringPref("act_types", GsonProvider.getGson().toJson(acts));
        activityTypes = acts;
        return this;
    }

    public ChallengePreferences setDefaultLeaderboardStartDate(String dateIsoFormatStr) {
        setStringPref("def_ldb_start_date", dateIsoFormatStr);
        return this;
    }

    public ChallengePreferences setTeamMaxMembers(int teamMembers) {
        setIntPref("team_max_members", teamMembers);
        return this;
    }

    @Nullable
    public Date getDefaultChallengeKickoffTime() {
        // A missing key gives null here, which is handed to DateUtils2 as is; the result for that
        // case is whatever the parser returns.
        String dateStr = getPrefs().getString("def_ch_kickoff_time", null);
        return DateUtils2.getDateFromISOFormatDateString(dateStr);
    }

    @Nullable
    public Date getDefaultChallengeEndTime() {
        String dateStr = getPrefs().getString("def_ch_end_time", null);
        return DateUtils2.getDateFromISOFormatDateString(dateStr);
    }

    public int getDefaultChallengeId() {
        // Falls back to challenge id 1 when none has been stored.
        return getPrefs().getInt("def_ch_id", 1);
    }

    @Nullable
    public String getChallengeFaqUrl() {
        return getPrefs().getString("challenge_faq_url", null);
    }

    @Nullable
    public Date getChallengeEndCountdownStartTime() {
        String dateStr = getPrefs().getString("ch_end_countdown_start_time", null);
        return DateUtils2.getDateFromISOFormatDateString(dateStr);
    }

    public TimeWindow[] getTimeWindows() {
        // The stored JSON is parsed only while nothing is cached. Later calls return the same
        // array instance, so changes a caller makes to its elements show up in later reads.
        if (timeWindows == null) {
            String strTimeWindows = getPrefs().getString("time_windows", null);
            if (strTimeWindows != null) {
                timeWindows = GsonProvider.getGson().fromJson(strTimeWindows, TimeWindow[].class);
            }
        }
        return timeWindows;
    }

    public int getTeamMaxMembers() {
        // Reads 0 when no limit has been stored.
        return getPrefs().getInt("team_max_members", 0);
    }

    public String getDefaultLeaderboardStartDate() {
        return getPrefs().getString("def_ldb_start_date", null);
    }

    public void setGlobalPoints(int points) {
        // commit() writes synchronously on the calling thread, unlike the apply-based write in
        // setChallengeFaqUrl.
        getEditor().putInt("global_points", points).commit();
    }

    public long getChallengesFetchedTimestamp() {
        // 0 means no fetch time has been recorded yet.
        return getPrefs().getLong("challenges_fetched_timestamp", 0L);
    }

    public void setChallengesFetchedTimestamp(long timestamp) {
        getEditor().putLong("challenges_fetched_timestamp", timestamp).commit();
    }

    public boolean isLeaderboardSyncWarningEnabled() {
        // Defaults to true, so the warning is on until it is explicitly disabled; the last-sync
        // flag below follows the same rule.
        return getPrefs().getBoolean("leaderboard_sync_warning_enabled", true);
    }

    public void setLeaderboardSyncWarningEnabled(boolean value) {
        getEditor().putBoolean("leaderboard_sync_warning_enabled", value).commit();
    }

    public boolean isLeaderboardLastSyncEnabled() {
        return getPrefs().getBoolean("leaderboard_last_sync_enabled", true);
    }

    public void setLeaderboardLastSyncEnabled(boolean value) {
        getEditor().putBoolean("leaderboard_last_sync_enabled", value).commit();
    }

}
