/*
 * Stores the free-trial flags and small JSON blobs in a private SharedPreferences file named
 * "ft_pref", shared app-wide through a lazily created instance. The setters work in two styles:
 * those returning this only put values into the editor and persist nothing until someone applies
 * it, while the void setters apply at once. Two records, the auto-booked slot and the back survey,
 * are kept as JSON and parsed on every read. The activation and trial checks are derived from the
 * stored survey-shown and activation-success flags, and the trial-over check is derived from the
 * app profile.
 */
package com.obvivio.basic.freetrial;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.models.BookingSlot;

import json.GsonProvider;
import app.coach.ui.SurveyResponse;

public class FreeTrialPrefs extends BaseSharedPreference {

    /**
     * Created on the first getInstance call and reused after that, so every caller reads and
     * writes the same preferences wrapper.
     */
    private static FreeTrialPrefs instance;

    private static final String PREF_NAME = "ft_pref";

    private static final String KEY_SURVEY_SHOWN = "ft_questionnaire_shown";
    private static final String KEY_BACK_SURVEY_DATA = "ft_back_survey_data";
    private static final String KEY_AUTOBOOKED_SLOT = "autobooked_slot";
    private static final String KEY_ACTIVATION_SUCCESS_SHOWN = "ft_activation_success_shown";
    private static final String KEY_IS_NOTIFICATION = "ft_is_notification";
    private static final String KEY_ACTIVATION_DO_IT_LATER_FEATURE = "ft_activation_do_it_later_feature";
    private static final String KEY_ACTIVATION_CONFIRMATION_POPUP = "ft_activation_confirmation_popup";
    private static final String KEY_IGNORE_SLOT_AVAILABILITY = "ft_ignore_slot_availability";
    private static final String KEY_OB_TO_SHOW = "ft_ob_to_show";
    private static final String KEY_IS_OB_OVERLAY = "ft_ob_Overlay";
    private static final String KEY_BACK_FEEDBACK_ENABLED = "is_ft_back_feedback_enabled";
    private static final String KEY_MESSAGE_COUNT_FAB_ENABLED = "is_ft_message_count_fab_enabled";
    private static final String KEY_ACTION_SOURCE = "ft_action_source";
    private static final String KEY_BACK_SURVEY_LAST_FETCHED_TIME = "ft_back_survey_last_fetched_time";
    private static final String KEY_PLAN_VIEW_FROM_COACH = "ft_plan_view_from_coach";


    /**
     * Uses the application context from ObvivioApp, so it works before any activity exists as long
     * as the app instance is set.
     */
    public static FreeTrialPrefs getInstance() {
        if (instance == null)
            instance = new FreeTrialPrefs(ObvivioApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));

        return instance;
    }

    public FreeTrialPrefs(SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * Puts the value without calling apply, so it only persists once the editor is applied, for
     * example after chaining further setters.
     */
    public FreeTrialPrefs setQuestionnaireShown(boolean questionnaireShown) {
        getEditor().putBoolean(KEY_SURVEY_SHOWN, questionnaireShown);
        return this;
    }

    public void setIgnoreSlotAvailability(boolean ignore) {
        getEditor().putBoolean(KEY_IGNORE_SLOT_AVAILABILITY, ignore).apply();
    }

    public boolean isIgnoreSlotAvailability() {
        return getPrefs().getBoolean(KEY_IGNORE_SLOT_AVAILABILITY, false);
    }

    /**
     * Pending only while both flags are false: with neither the success screen nor the
     * questionnaire marked as shown it returns true, and once either is set it returns false.
     */
    public boolean isActivationPending() {
        return !getPrefs().getBoolean(KEY_ACTIVATION_SUCCESS_SHOWN, false) && !isQuestionnaireShown();
    }

    /** True while the free trial's activation success screen has not been shown yet. */
    public boolean shouldShowActivationSuccess() {
        return !getPrefs().getBoolean(KEY_ACTIVATION_SUCCESS_SHOWN, false);
    }

    /** The stored trial state: the trial runs once its activation is no longer pending. */
    public boolean isTrialRunning() {
        return !isActivationPending();
    }

    /**
     * A missing or empty value gives null; otherwise the JSON is parsed with the shared Gson, and
     * a parse exception here reaches the caller, unlike in getBackSurveyData.
     */
    @Nullable
    public BookingSlot getAutoBookedSlot() {
        String autobookedData = getPrefs().getString(KEY_AUTOBOOKED_SLOT, null);
        return BaseUtils.isEmpty(autobookedData) ? null : GsonProvider.getGson().fromJson(autobookedData, BookingSlot.class);
    }

    public String getActionSource() {
        return getPrefs().getString(KEY_ACTION_SOURCE, null);
    }

    /**
     * A missing key passes a null string to Gson, which yields null; malformed JSON is logged
     * through CrashReporter and also yields null.
     */
    @Nullable
    public SurveyResponse getBackSurveyData() {
        String data = getPrefs().getString(KEY_BACK_SURVEY_DATA, null);
        try {
            return GsonProvider.getGson().fromJson(data, SurveyResponse.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Returns 0 when no survey has been saved, so elapsed-time checks against the current clock
     * see a very large gap.
     */
    public long getBackSurveyLastFetchedTime() {
        return getPrefs().getLong(KEY_BACK_SURVEY_LAST_FETCHED_TIME, 0);
    }

    /** Whether the trial user's plan was opened from the coach (else from a notification). */
    public boolean isPlanViewFromCoach() {
        return getPrefs().getBoolean(KEY_PLAN_VIEW_FROM_COACH, false);
    }

    /**
     * Only stages the value; the caller applies or commits the editor.
     */
    public FreeTrialPrefs setPlanViewFromCoach(boolean fromCoach) {
        getEditor().putBoolean(KEY_PLAN_VIEW_FROM_COACH, fromCoach);
        return this;
    }

    /** The free trial has ended: it was activated and no day of it remains (the profile's count). */
    public boolean isFreeTrialOver() {
        com.obvivio.basic.utils.Profile profile = ObvivioApp.getInstance().getProfile();
        return profile.isFreeTrialActivated() && !profile.isOnTrial();
    }

    public String getObToShow() {
        return getPrefs().getString(KEY_OB_TO_SHOW, null);
    }

    /**
     * Defaults to true when never set, as isActivationConfirmationPopup does; the other boolean
     * flags here default to false.
     */
    public boolean isActivationDoItLaterFeature() {
        return getPrefs().getBoolean(KEY_ACTIVATION_DO_IT_LATER_FEATURE, true);
    }

    public boolean isActivationConfirmationPopup() {
        return getPrefs().getBoolean(KEY_ACTIVATION_CONFIRMATION_POPUP, true);
    }

    public boolean isBackFeedbackEnabled() {
        return getPrefs().getBoolean(KEY_BACK_FEEDBACK_ENABLED, false);
    }

    public boolean isMessageCountFabEnabled() {
        return getPrefs().getBoolean(KEY_MESSAGE_COUNT_FAB_ENABLED, false);
    }

    public boolean isQuestionnaireShown() {
        return getPrefs().getBoolean(KEY_SURVEY_SHOWN, false);
    }

    public boolean isNotification() {
        return getPrefs().getBoolean(KEY_IS_NOTIFICATION, false);
    }

    public boolean isObOverlay() {
        return getPrefs().getBoolean(KEY_IS_OB_OVERLAY, false);
    }

    /**
     * Saves the survey JSON and the current time in one apply, so the stored timestamp always
     * matches the last save; a null survey is written as the JSON text null, which reads back as
     * null.
     */
    public void setBackSurveyData(@Nullable SurveyResponse data) {
        getEditor().putString(KEY_BACK_SURVEY_DATA, new Gson().toJson(data))
                .putLong(KEY_BACK_SURVEY_LAST_FETCHED_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * Passing null removes the key, so getAutoBookedSlot then returns null; like the other chained
     * setters, it persists only once the editor is applied.
     */
    public FreeTrialPrefs setAutoBookedSlot(BookingSlot slot) {
        if (slot == null)
            getEditor().remove(KEY_AUTOBOOKED_SLOT);
        else
            getEditor().putString(KEY_AUTOBOOKED_SLOT, GsonProvider.getGson().toJson(slot));
        return this;
    }

    public FreeTrialPrefs setActionSource(String actionSource) {
        getEditor().putString(KEY_ACTION_SOURCE, actionSource);
        return this;
    }

    /**
     * Calls apply directly, so the change is saved without chaining.
     */
    public void setActivationDoItLaterFeature(boolean activationDoItLaterFeature) {
        getEditor().putBoolean(KEY_ACTIVATION_DO_IT_LATER_FEATURE, activationDoItLaterFeature).apply();
    }

    public void setActivationConfirmationPopup(boolean activationConfirmationPopup) {
        getEditor().putBoolean(KEY_ACTIVATION_CONFIRMATION_POPUP, activationConfirmationPopup).apply();
    }

    public FreeTrialPrefs setActivationSuccessShown(boolean activationSuccessShown) {
        getEditor().putBoolean(KEY_ACTIVATION_SUCCESS_SHOWN, activationSuccessShown);
        return this;
    }

    public FreeTrialPrefs setObToShow(String obType) {
        getEditor().putString(KEY_OB_TO_SHOW, obType);
        return this;
    }

    public void setBackFeedbackEnabled(boolean enabled) {
        getEditor().putBoolean(KEY_BACK_FEEDBACK_ENABLED, enabled).apply();
    }

    public void setMessageCountFabEnabled(boolean enabled) {
        getEditor().putBoolean(KEY_MESSAGE_COUNT_FAB_ENABLED, enabled).apply();
    }

    public FreeTrialPrefs setNotification(boolean notification) {
        getEditor().putBoolean(KEY_IS_NOTIFICATION, notification);
        return this;
    }

    public FreeTrialPrefs setObOverlay(boolean isObOverlay) {
        getEditor().putBoolean(KEY_IS_OB_OVERLAY, isObOverlay);
        return this;
    }
}
