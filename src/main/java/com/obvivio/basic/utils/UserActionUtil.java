/*
 * Routes user-action broadcast intents to handlers that clear related recovery or meal-reminder
 * notifications, bump activity counters and triggers, and award points objectives. Two handler
 * shapes recur. One-off actions check PointsUtils.shouldGivePointsForDate for the current day and
 * mark a single objective id done. Tracking actions read the diary_date extra, convert it with
 * ObvivioUtils.getDateInUtc, check shouldGiveTrackingPointsForDate, and then evaluate that
 * category's active rules from ObjectivesDatabase. The class holds no state of its own; everything
 * goes through the app singleton, the database and preferences.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import app.budget2.ObjectivesDatabase;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;
import com.obvivio.basic.persistence.UserActivityPreference;
import app.trigger.TriggerManager;

import java.util.ArrayList;
import java.util.Calendar;

public class UserActionUtil {

    /**
     * A null intent is logged and an empty action is ignored; an action matching no branch does
     * nothing. The first four actions are compared case-sensitively and the rest with
     * equalsIgnoreCase, so a differently cased name can only match the later branches.
     */
    public static void handleUserActionIntent(Intent intent) {
        if (intent == null) {
            CrashReporter.log("HandleUserActionIntentService intent null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (action.equals("com.obvivio.USER_ACTION_STARTED_APP")) {
            handleAppStartEvent();
        } else if (action.equals("com.obvivio.USER_ACTION_MEAL_LOGGED")) {
            handleUserActionMealLog(extras);
        } else if (action.equals("com.obvivio.USER_ACTION_FITNESS_LOGGED")) {
            // The budget check runs after the handler whatever the handler decided, so it still
            // runs when the user is signed out or no points are due. The same holds for the water
            // and steps branches.
            handleUserActionFitnessLog(extras);
            BudgetCompletionUtil.checkForWorkoutBudgetProgress(ObvivioApp.getInstance(), extras, true);
        } else if (action.equals("com.obvivio.PROMPT_EDIT_PROFILE_SHOWN")) {
            handleEditProfilePromptShown();
        } else if (action.equalsIgnoreCase("com.obvivio.USER_ACTION_WEIGHT_LOGGED_NEW")) {
            handleWeightLogged(extras);
        } else if (action.equalsIgnoreCase("com.obvivio.USER_ACTION_WATER_LOGGED")) {
            handleWaterLogged(extras);
            BudgetCompletionUtil.checkForWaterBudgetProgress(ObvivioApp.getInstance(), extras, true);
        } else if (action.equalsIgnoreCase("com.obvivio.action.FOOD_PREFERENCE_SAVE")) {
            handleFoodPreferenceSave();
        } else if (action.equalsIgnoreCase("com.obvivio.action.STEPS_GOAL_REACHED")) {
            handleStepsGoalReached(extras);
            BudgetCompletionUtil.checkForStepsBudgetProgress(ObvivioApp.getInstance(), extras, true);
        } else if (action.equalsIgnoreCase("com.obvivio.action.GROUP_MESSAGE_SENT")) {
            handleGroupMessageSent();
        } else if (action.equalsIgnoreCase("com.obvivio.action.GENERATE_DIET_PLAN_DONE")) {
            handleGenerateDietPlan();
        } else if (action.equalsIgnoreCase("com.obvivio.action.RATE_APP")) {
            handleRateAppDone();
        } else if (action.equalsIgnoreCase("com.obvivio.action.GOOGLE_FIT_CONNECTED")) {
            handleGoogleFitConnection();
        } else if (action.equalsIgnoreCase("com.obvivio.action.SET_WEIGHT_GOAL")) {
            handleSetWeightGoal();
        } else if (action.equalsIgnoreCase("com.obvivio.action.EXPERT_MESSAGE_SENT")) {
            handleExpertMessageSent();
        } else if (action.equalsIgnoreCase("com.obvivio.action.FREE_TRIAL_ACTIVATED")) {
            handleFreeTrialActivated();
        }else if (action.equalsIgnoreCase("com.obvivio.ACTION_VALIDATE_OBJECTIVES")) {
            handleObjectivesValidation();
        }
    }

    /**
     * Re-evaluates every tracking rule whose id is active today, whereas the logging handlers each
     * evaluate only their own category's rules.
     */
    private static void handleObjectivesValidation() {
        Context context = ObvivioApp.getInstance().getApplicationContext();
        ObjectivesDatabase objectivesDatabase = ObjectivesDatabase.getInstance(context);
        Calendar calendar = CalendarUtils.getCalendar();
        ArrayList<Integer> ruleIds = objectivesDatabase.getActiveRuleIds(calendar);
        PointsObjectivesUtils.handleObjectiveRules(PointsObjectivesUtils.getApplicableRules(PointsObjectivesUtils.getAllTrackingRules(),ruleIds),
                calendar, context, ObvivioApp.getInstance().getContentResolver());
    }

    /**
     * Each one-off handler below follows the same gate-then-award pattern, passing its own fixed
     * objective id to handleObjectiveDone with today's calendar.
     */
    private static void handleGoogleFitConnection() {
        Calendar calendar = CalendarUtils.getCalendar();
        if (!PointsUtils.shouldGivePointsForDate(calendar)) {
            return;
        }
        PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 13);
    }

    private static void handleSetWeightGoal() {
        Calendar calendar = CalendarUtils.getCalendar();
        if (!PointsUtils.shouldGivePointsForDate(calendar)) {
            return;
        }
        PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 15);
    }

    private static void handleRateAppDone() {
        Calendar calendar = CalendarUtils.getCalendar();
        if (!PointsUtils.shouldGivePointsForDate(calendar)) {
            return;
        }
        PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 12);
    }

    private static void handleGenerateDietPlan() {
        Calendar calendar = CalendarUtils.getCalendar();
        if (!PointsUtils.shouldGivePointsForDate(calendar)) {
            return;
        }
        PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 11);
    }

    private static void handleGroupMessageSent() {
        // Only this one-off handler catches exceptions, reporting them through CrittericismUtils
        // so they do not reach the caller.
        try {
            Calendar calendar = CalendarUtils.getCalendar();
            if (!PointsUtils.shouldGivePointsForDate(calendar)) {
                return;
            }
            PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 10);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
    }

    /**
     * Unlike the water and weight handlers, there is no signed-in check here. A missing diary_date
     * defaults to the string Today before conversion.
     */
    private static void handleStepsGoalReached(Bundle extras) {
        if (extras == null) {
            return;
        }
        String diaryDate = extras.getString("diary_date", "Today");
        Calendar calendar = ObvivioUtils.getDateInUtc(diaryDate);
        // The notification is cleared before the points gate, so it is removed even when the date
        // earns no tracking points.
        ReminderUtils.removeRecoveryNotifications(ObvivioApp.getInstance(), 802);
        if (!PointsUtils.shouldGiveTrackingPointsForDate(calendar)) {
            return;
        }
        PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 5);
    }

    private static void handleFoodPreferenceSave() {
        Calendar calendar = CalendarUtils.getCalendar();
        if (!PointsUtils.shouldGivePointsForDate(calendar)) {
            return;
        }
        PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 9);
    }

    private static void handleWaterLogged(Bundle extras) {
        // Signed-out users and a missing extras bundle stop here, before any notification is
        // cleared.
        if (!ObvivioApp.getInstance().getProfile().isSignedIn() || extras == null) {
            return;
        }
        ReminderUtils.removeRecoveryNotifications(ObvivioApp.getInstance(), 800);
        String diaryDate = extras.getString("diary_date", "Today");
        Calendar calendar = ObvivioUtils.getDateInUtc(diaryDate);
        if (!PointsUtils.shouldGiveTrackingPointsForDate(calendar)) {
            return;
        }
        Context context = ObvivioApp.getInstance().getApplicationContext();
        ObjectivesDatabase objectivesDatabase = ObjectivesDatabase.getInstance(context);
        ArrayList<Integer> ruleIds = objectivesDatabase.getActiveRuleIds(calendar);
        PointsObjectivesUtils.handleObjectiveRules(PointsObjectivesUtils.getWaterRulesBelongingTo(ruleIds), calendar, context,
                ObvivioApp.getInstance().getContentResolver());
    }

    private static void handleWeightLogged(Bundle extras) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn() || extras == null) {
            return;
        }
        // The log counter and the weight_track trigger run before the date check, so they count
        // every signed-in weight log, whether or not points are given.
        UserActivityPreference.Companion.getInstance().incrementWeightLogCount();
        new TriggerManager().attemptTrigger("weight_track");
        ReminderUtils.removeRecoveryNotifications(ObvivioApp.getInstance(), 801);
        String diaryDate = extras.getString("diary_date", "Today");
        Calendar calendar = ObvivioUtils.getDateInUtc(diaryDate);
        if (!PointsUtils.shouldGiveTrackingPointsForDate(calendar)) {
            return;
        }
        Context context = ObvivioApp.getInstance().getApplicationContext();
        ObjectivesDatabase objectivesDatabase = ObjectivesDatabase.getInstance(context);
        ArrayList<Integer> ruleIds = objectivesDatabase.getActiveRuleIds(calendar);
        PointsObjectivesUtils.handleObjectiveRules(PointsObjectivesUtils.getWeightRulesBelongingTo(ruleIds), calendar, context,
                ObvivioApp.getInstance().getContentResolver());
    }

    private static void handleUserActionFitnessLog(Bundle extras) {
        // The counter, trigger and notification removal run whatever handleFitnessLogged decides.
        // That method only returns early and never throws out, so these steps also run for
        // signed-out users or missing extras.
        UserActivityPreference.Companion.getInstance().incrementWorkoutLogCount();
        new TriggerManager().attemptTrigger("workout_track");
        handleFitnessLogged(extras);
        ReminderUtils.removeRecoveryNotifications(ObvivioApp.getInstance(), 803);
    }

    private static void handleUserActionMealLog(Bundle extras) {
        handleMealLoggedEvent(extras);
    }

    private static void handleEditProfilePromptShown() {
        LocalUtils.getInstance().setEditProfilePromptShownDate().commit();
    }

    private static void handleFitnessLogged(Bundle extras) {
        if (extras == null) {
            CrittericismUtils.handleException(new IllegalArgumentException("Diary date is expected as intent extra."));
            return;
        }
        // No default is given here, so a missing diary_date key passes null to getDateInUtc.
        String diaryDate = extras.getString("diary_date");
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        Calendar calendar = ObvivioUtils.getDateInUtc(diaryDate);
        if (!PointsUtils.shouldGiveTrackingPointsForDate(calendar)) {
            return;
        }
        Context context = ObvivioApp.getInstance().getApplicationContext();
        ObjectivesDatabase objectivesDatabase = ObjectivesDatabase.getInstance(context);
        ArrayList<Integer> ruleIds = objectivesDatabase.getActiveRuleIds(calendar);
        PointsObjectivesUtils.handleObjectiveRules(PointsObjectivesUtils.getFitnessRulesBelongingTo(ruleIds), calendar, context,
                ObvivioApp.getInstance().getContentResolver());
    }

    private static void handleExpertMessageSent() {
        Calendar calendar = CalendarUtils.getCalendar();
        if (!PointsUtils.shouldGivePointsForDate(calendar)) {
            return;
        }
        PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 18);
    }

    private static void handleFreeTrialActivated() {
        Calendar calendar = CalendarUtils.getCalendar();
        if (!PointsUtils.shouldGivePointsForDate(calendar)) {
            return;
        }
        PointsObjectivesUtils.handleObjectiveDone(ObvivioApp.getInstance().getApplicationContext(), calendar, 32);
    }

    private static void handleMealLoggedEvent(Bundle extras) {
        // Only diary_date is required. The mealtype extra is read without a check and passed to
        // MealType.getMealTypeFromChar to choose which meal reminder notification to remove.
        if (extras == null || !extras.containsKey("diary_date")) {
            CrittericismUtils.handleException(new IllegalArgumentException("Meal type and diary date are expected as intent extra. "));
            return;
        }
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        // The meal reminder is cleared after the signed-in check but before the points gate, so it
        // goes away even on dates that earn no points.
        ReminderUtils.removeMealReminderNotification(ObvivioApp.getInstance(),
                com.obvivio.mealtype.MealTypeInterface.MealType.getMealTypeFromChar(extras.getString("mealtype")));
        String diaryDate = extras.getString("diary_date");
        Calendar calendar = ObvivioUtils.getDateInUtc(diaryDate);
        if (!PointsUtils.shouldGiveTrackingPointsForDate(calendar)) {
            return;
        }
        Context context = ObvivioApp.getInstance().getApplicationContext();
        ObjectivesDatabase objectivesDatabase = ObjectivesDatabase.getInstance(context);
        ArrayList<Integer> ruleIds = objectivesDatabase.getActiveRuleIds(calendar);
        PointsObjectivesUtils.handleObjectiveRules(PointsObjectivesUtils.getMealRulesBelongingTo(ruleIds), calendar, context,
                ObvivioApp.getInstance().getContentResolver());
    }

    private static void handleAppStartEvent() {
        // Records the app start through LocalUtils and commits it; no points or notifications are
        // involved.
        LocalUtils.getInstance().setAppStart().commit();
    }
}
