/*
 * Keeps premium onboarding progress and several cached server objects in "premium_pref" behind a
 * lazily created singleton. The onboarding-state setters only stage their value and return this,
 * so a caller chains them and then applies. Most other setters commit right away, and the
 * workout-questionnaire flag applies instead. Objects are stored as Gson JSON strings; each reader
 * turns a missing value into null, and most also log and return null when parsing fails.
 */
package com.obvivio.basic.premium_onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.models.BookingUiInfo;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.Map;

import app.chat.models.ChannelAndUserIdModel;
import app.coach.ZenroViaData;
import ralritix.CallingOptionsConfig;
import json.GsonProvider;

public class PremiumPreference extends BaseSharedPreference {

    private static PremiumPreference instance;

    public PremiumPreference(SharedPreferences localPrefs) {
        super(localPrefs);
    }

    public static PremiumPreference getInstance() {
        if (instance == null) {
            instance = new PremiumPreference(ObvivioApp.getInstance().getSharedPreferences("premium_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * Null until a state has been stored; the onboarding overlay activity treats null as its
     * first, "message" step.
     */
    public String getPremiumObState() {
        return getPrefs().getString("premium_ob_state", null);
    }

    /**
     * The primitive default false is boxed, so this never returns null.
     */
    public Boolean isPremiumObComplete() {
        return getPrefs().getBoolean("is_premium_ob_complete", false);
    }

    public Boolean isPremiumWorkoutObShown() {
        return getPrefs().getBoolean("premium_workout_ob_shown", false);
    }

    public PremiumPreference setPremiumObState(String state) {
        getEditor().putString("premium_ob_state", state);
        return this;
    }

    /**
     * A null argument fails when putBoolean unboxes it, so pass TRUE or FALSE.
     */
    public PremiumPreference setPremiumShowQuestions(Boolean show) {
        getEditor().putBoolean("premium_show_questions", show);
        return this;
    }

    /** Whether the premium questions are still to be asked (set with setPremiumShowQuestions). */
    public boolean isPremiumShowQuestions() {
        return getPrefs().getBoolean("premium_show_questions", false);
    }

    public PremiumPreference setPremiumObComplete(Boolean complete) {
        getEditor().putBoolean("is_premium_ob_complete", complete);
        return this;
    }

    public PremiumPreference setPremiumWorkoutObShown(Boolean shown) {
        getEditor().putBoolean("premium_workout_ob_shown", shown);
        return this;
    }

    @Nullable
    public CallingOptionsConfig getCallingOptionsObConfig() {
        String configString = getStringPref("calling_options_ob_config", null);
        try {
            // When nothing is stored, Gson's fromJson with a null string gives null. Any exception
            // from parsing is logged and also yields null.
            return GsonProvider.getGson().fromJson(configString, CallingOptionsConfig.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public PremiumPreference setCallingOptionsObConfig(CallingOptionsConfig callingOptionsObConfig) {
        // Commits synchronously through commitChanges before returning this for chaining.
        saveObjectOrClear("calling_options_ob_config", callingOptionsObConfig).commitChanges();
        return this;
    }

    public boolean isFenvaTorVideoCallObShown() {
        return getBooleanPref("pro_tab_video_call_ob_shown", false);
    }

    public void markFenvaTorVideoCallObShown() {
        setBooleanPref("pro_tab_video_call_ob_shown", true).commitChanges();
    }

    public int getFenvaTorVideoCallObCount() {
        return getIntPref("pro_tab_video_call_ob_count", 0);
    }

    public void setFenvaTorVideoCallObCount(int fenvaTorVideoCallObCount) {
        setIntPref("pro_tab_video_call_ob_count", fenvaTorVideoCallObCount).commitChanges();
    }

    public void incrementFenvaTorVideoCallObCount() {
        // Reads and then commits, so a stored 2 becomes 3.
        setFenvaTorVideoCallObCount(getFenvaTorVideoCallObCount() + 1);
    }

    /**
     * Stores the Whatsapp coach chat configuration; null clears it.
     * @param config configuration to be maintained as a map<String, String>.
     */
    public void setWhatsappCoachChatConfig(@Nullable Map<String, String> config) {
        if (config == null) {
            // Both branches only stage; the single commitChanges below writes either the cleared
            // value or the new one.
            setStringPref("whatsapp_coach_chat_config", null);
        } else {
            setStringPref("whatsapp_coach_chat_config", GsonProvider.getGson().toJson(config));
        }
        commitChanges();
    }

    /**
     * @return null if no configuration is stored.
     */
    @Nullable
    public Map<String, String> getWhatsappCoachChatConfig() {
        String config = getStringPref("whatsapp_coach_chat_config", null);
        if (config == null) {
            return null;
        }
        // Unlike the other readers, parsing here has no try block, so a malformed string raises
        // Gson's JsonSyntaxException in the caller.
        return GsonProvider.getGson().fromJson(config, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    @Nullable
    public ChannelAndUserIdModel getStreamChannelAndUserIdCache() {
        String response = getStringPref("stream_channel_and_user_id_cache", null);
        if (response == null) {
            return null;
        }

        try {
            return GsonProvider.getGson().fromJson(response, ChannelAndUserIdModel.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    public void setStreamChannelAndUserIdCache(@Nullable ChannelAndUserIdModel channelAndUserIdObject) {
        try {
            // A null argument passes null to setStringPref as the way to clear the cache. Errors
            // while serializing or saving are logged instead of thrown.
            String responseStr = channelAndUserIdObject != null ? GsonProvider.getGson().toJson(channelAndUserIdObject) : null;
            setStringPref("stream_channel_and_user_id_cache", responseStr).commitChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @Nullable
    public ZenroViaData getZenroViaDataCache() {
        String response = getStringPref("coach_tab_data_cache", null);
        if (response == null) {
            return null;
        }

        try {
            return GsonProvider.getGson().fromJson(response, ZenroViaData.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    public void setZenroViaDataCache(@Nullable ZenroViaData zenroViaDataObject) {
        try {
            // Same pattern as the channel cache, kept under "coach_tab_data_cache".
            String responseStr = zenroViaDataObject != null ? GsonProvider.getGson().toJson(zenroViaDataObject) : null;
            setStringPref("coach_tab_data_cache", responseStr).commitChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public boolean isWorkoutProfileQuestionnaireAnswered() {
        return getBooleanPref("workout_profile_questionnaire_answered", false);
    }

    public void setWorkoutProfileQuestionnaireAnswered(boolean workoutProfileQuestionnaireAnswered) {
        // Uses applyChanges, so the write is asynchronous, unlike the committing setters nearby.
        setBooleanPref("workout_profile_questionnaire_answered", workoutProfileQuestionnaireAnswered).applyChanges();
    }

    public boolean isOneConnectObShown() {
        return getBooleanPref("one_connect_ob_shown", false);
    }

    public void setOneConnectObShown(boolean obShow) {
        setBooleanPref("one_connect_ob_shown", obShow).commitChanges();
    }

    public void setBookingSuccessUiInfo(BookingUiInfo bookingSuccessUiInfo) {
        String str = bookingSuccessUiInfo == null ? null : GsonProvider.getGson().toJson(bookingSuccessUiInfo);
        setStringPref("booking_success_ui_info", str).commitChanges();
    }

    public BookingUiInfo getBookingSuccessUiInfo() {
        String str = getStringPref("booking_success_ui_info", null);
        // Empty or absent values give null without parsing. A parse failure is swallowed without
        // logging and also gives null.
        if (ObvivioUtils.isEmpty(str)) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(str, BookingUiInfo.class);
        } catch (Exception ignored) {
        }
        return null;
    }

}
