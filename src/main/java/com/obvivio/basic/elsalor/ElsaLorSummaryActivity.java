/*
 * Launches the food log screen through a short-lived activity that forwards and then finishes. The
 * static start helpers pack a date Calendar, an optional meal type and flags into Intent extras.
 * extractArguments turns those extras into a date string, a meal-type char, onboarding data and a
 * deeplink, and also writes the shared static isFromOnboarding. onCreate passes those fields to
 * FoodLogsActivity and finishes at once, so it relies on extractArguments having filled them by
 * the time super.onCreate returns.
 */
package com.obvivio.basic.elsalor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.SubBaseActivity;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.food_track.model.FoodCardIntroUiData;
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity;
import com.obvivio.mealtype.MealTypeInterface;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class ElsaLorSummaryActivity extends SubBaseActivity {

    public static boolean isTrackerOpen = false;

    /** Whether the last opened food summary came from onboarding's tracker (startOnboarding). */
    public static boolean isFromOnboarding = false;

    /**
     * Stores each argument under a fixed extra key. The Calendar travels as a Serializable under
     * "date", which extractArguments later turns into a date string.
     */
    public static void startWithPlanSource(
            Context context,
            Calendar calendar,
            @Nullable MealTypeInterface.MealType mealType,
            @Nullable String elsaLorPage,
            @Nullable String planSource,
            boolean gaPlanShown,
            boolean isUserFromRiaDailyReport
    ) {
        final Intent intent = new Intent(context, ElsaLorSummaryActivity.class);
        intent.putExtra("date", calendar);
        intent.putExtra("mealType", mealType);
        intent.putExtra("food_track_page", elsaLorPage);
        intent.putExtra("planSource", planSource);
        intent.putExtra("is_user_from_ria_daily_report", isUserFromRiaDailyReport);
        intent.putExtra("should_show_nps", gaPlanShown);
        context.startActivity(intent);
    }

    /**
     * Same launch as startWithPlanSource, with a null plan source.
     */
    public static void start(
            Context context,
            Calendar calendar,
            @Nullable MealTypeInterface.MealType mealType,
            @Nullable String elsaLorPage,
            boolean gaPlanShown,
            boolean isUserFromRiaDailyReport
    ) {
        ElsaLorSummaryActivity.startWithPlanSource(context, calendar, mealType, elsaLorPage, null, gaPlanShown, isUserFromRiaDailyReport);
    }

    /**
     * Like start, but it also sets is_onboarding_tracker to true and attaches initialInfo as a
     * parcelable. extractArguments copies these into isOnboardingTracker, the static
     * isFromOnboarding and obTrackerIntroData. No plan source extra is written.
     */
    public static void startOnboarding(
            Context context,
            Calendar calendar,
            @Nullable MealTypeInterface.MealType mealType,
            @Nullable String elsaLorPage,
            boolean gaPlanShown,
            boolean isUserFromRiaDailyReport,
            @Nullable FoodCardIntroUiData initialInfo
    ) {
        final Intent intent = new Intent(context, ElsaLorSummaryActivity.class);
        intent.putExtra("date", calendar);
        intent.putExtra("mealType", mealType);
        intent.putExtra("food_track_page", elsaLorPage);
        intent.putExtra("is_user_from_ria_daily_report", isUserFromRiaDailyReport);
        intent.putExtra("should_show_nps", gaPlanShown);
        intent.putExtra("is_onboarding_tracker", true);
        intent.putExtra("is_onboarding_tracker", true);
        intent.putExtra("ob_tracker_food_ui", initialInfo);
        context.startActivity(intent);
    }

    private boolean isOnboardingTracker = false;
    @Nullable
    private FoodCardIntroUiData obTrackerIntroData = null;

    @Nullable
    private String redirectionDeeplink = null;

    @Nullable
    private String date = null;

    @Nullable
    private String mealTypeChar = null;

    /**
     * "date" may arrive as a Calendar, which is formatted with the device locale, or as a
     * ready-made String. Any other type, or no extra at all, leaves date null. For the meal, an
     * explicit "meal_type_char" string wins. The MealType enum's char is used only when that
     * string is empty; for example, an intent built by start() carries only the enum, so the char
     * comes from it.
     */
    @Override
    protected void extractArguments(Bundle intent) {
        isOnboardingTracker = intent.getBoolean("is_onboarding_tracker", false);
        // Every launch overwrites this static flag, so a normal launch after an onboarding one
        // resets it to false.
        isFromOnboarding = isOnboardingTracker;
        obTrackerIntroData = (FoodCardIntroUiData) intent.getParcelable("ob_tracker_food_ui");
        // None of the three start helpers set this extra, so it stays null unless the launching
        // intent was built with it elsewhere.
        redirectionDeeplink = intent.getString("redirection_deeplink");

        final Serializable dateObj = intent.getSerializable("date");
        if (dateObj instanceof Calendar) {
            date = DateUtils2.getDateString((Calendar) dateObj, Locale.getDefault());
        } else if (dateObj instanceof String) {
            date = (String) dateObj;
        }

        final MealTypeInterface.MealType mealTypeObj = (MealTypeInterface.MealType) intent.getSerializable("mealType");
        mealTypeChar = intent.getString("meal_type_char");
        if (ObvivioUtils.isEmpty(mealTypeChar) && mealTypeObj != null) {
            mealTypeChar = mealTypeObj.mealTypeChar;
        }
    }

    @Override
    protected int getDefaultLayout() {
        // Returns no layout id, because the activity never shows its own screen.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() removes this activity from the back stack, so pressing back on the food logs
        // screen returns to the caller rather than here.
        FoodLogsActivity.Companion.start(this, isOnboardingTracker, obTrackerIntroData, redirectionDeeplink, date, mealTypeChar);
        finish();
    }
}
