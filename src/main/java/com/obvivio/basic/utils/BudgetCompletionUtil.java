/*
 * Decides whether a goal-completion screen should appear for food, weight, sleep, steps, water or
 * workout, and either launches it or only records that today's completion has been handled. Each
 * per-goal check first calls shouldShowBudgetCompletionDialog, which passes only for today's diary
 * date when the app config allows it and no completion date for that goal is already stored as
 * today. The goal's progress is then compared with its target, and showNow chooses between
 * starting the screen and writing the date through addBudgetCompletionToPreference. Five of the
 * six checks lower their static shouldAllow flag while running and raise it again on each normal
 * return. Separately, message templates are fetched from the backend, stored as JSON in
 * BudgetCompletionPreference, and read back later to pick titles, messages and drawables.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import app.base.rx.ErrorAwareObserver;
import app.gratification.PfcfGratificationHelper;
import app.gratification.WeightLogGratification;
import app.sleep.tracker.SleepProgressKt;
import app.sleep.tracker.SleepTrackerRepository;

import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CalendarUtils;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.gratification.GratificationActivity;
import com.obvivio.basic.models.BudgetTemplate;
import com.obvivio.basic.models.BudgetTemplate.BudgetInfo;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.BudgetCompletionPreference;
import com.obvivio.basic.rest.DeviceMessagesAPI;
import com.obvivio.trackers.sleep.data.model.SleepProgressData;

import java.util.Objects;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import json.GsonProvider;

/**
 * Class responsible for verifying if all the criteria to show successful budget completion dialog
 * is met or not
 */
public class BudgetCompletionUtil {

    public static final String KEY_CALS_BURNT = "cals_burnt";
    public static final String KEY_CAL_BURN_TARGET = "cal_burn_target";
    public static final String KEY_STEPS_TARGET = "steps_target";
    public static final String KEY_STEPS_TAKEN = "steps_taken";
    public static final String KEY_WATER_CONSUMED = "water_consumed";
    public static final String KEY_WATER_GOAL = "water_goal";

    /**
     * Activity keys matched by setDataForBudgetInfo and getGratificationDrawable; KEY_STEPS,
     * KEY_WORKOUT, KEY_WATER and KEY_SLEEP are also passed to GratificationActivity to say which
     * goal was met.
     */
    public static final String KEY_SLEEP = "sleep";
    public static final String KEY_WORKOUT = "workout";
    public static final String KEY_STEPS = "steps";
    public static final String KEY_WATER = "water";
    public static final String KEY_WEIGHT_REDUCE_PROGRESS = "weight_reduce_progress";
    public static final String KEY_WEIGHT_GOAL = "weight_goal";
    public static final String KEY_FIBRE = "fibre";
    public static final String KEY_PFCF = "pfcf";

    public static final String KEY_PROTEIN = "protein";

    /**
     * Shared static gates read by the Bundle wrappers; a wrapper returns early while its flag is
     * false, which the matching String overload sets during its run.
     */
    public static boolean shouldAllowStepsDialogToShow = true;
    public static boolean shouldAllowWaterDialogToShow = true;
    public static boolean shouldAllowWorkoutDialogToShow = true;
    public static boolean shouldAllowSleepDialogToShow = true;
    public static boolean shouldAllowFoodDialogToShow = true;
    public static boolean shouldAllowWeightDialogToShow = true;

    /**
     * Checks for food budget completion for the diary date passed in the bundle
     * @param context Context
     */
    @WorkerThread
    public static void checkForFoodBudgetProgress(Context context, Bundle bundle, boolean showNow) {
        // Returns early while a food check is already in progress, because the String overload
        // holds this flag at false until it returns.
        if (!shouldAllowFoodDialogToShow) {
            return;
        }

        try {
            // A null bundle, or one without diary_date, is checked as the string Today; any
            // exception from the check is logged to CrashReporter instead of reaching the caller.
            checkForFoodBudgetProgress(context, bundle != null ? bundle.getString("diary_date", "Today") : "Today",
                    showNow);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void checkForWeightGoalAndProgress(Context context, Bundle bundle, boolean showNow) {
        if (!shouldAllowWeightDialogToShow) {
            return;
        }

        try {
            // Same pattern as the food wrapper: a null bundle falls back to Today and exceptions
            // are logged.
            checkForWeightGoalAndProgress(context, bundle != null ? bundle.getString("diary_date", "Today") : "Today",
                    showNow);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Food has no progress comparison here: once the date and config gate passes,
     * PfcfGratificationHelper decides what to show for the diary date.
     */
    @WorkerThread
    public static void checkForFoodBudgetProgress(Context context, String diaryDate, boolean showNow) {
        shouldAllowFoodDialogToShow = false;
        if (!shouldShowBudgetCompletionDialog(diaryDate, "foods_budget_date")) {
            shouldAllowFoodDialogToShow = true;
            return;
        }

        // With showNow false the completion is recorded for today, so later food checks on the
        // same day stop at the gate without showing anything.
        if (!showNow) {
            shouldAllowFoodDialogToShow = true;
            addBudgetCompletionToPreference("foods_budget_date");
            return;
        }

        PfcfGratificationHelper.INSTANCE.checkAndShow(context, diaryDate);
        shouldAllowFoodDialogToShow = true;
    }

    /**
     * Passes when either the progress date or the goal date is not yet today; on the deferred path
     * both dates are marked, so neither weight screen can pass the gate again that day.
     */
    public static void checkForWeightGoalAndProgress(Context context, String diaryDate, boolean showNow) {
        shouldAllowWeightDialogToShow = false;
        if (!canShowWeightGoalOrProgressGratification(diaryDate)) {
            shouldAllowWeightDialogToShow = true;
            return;
        }

        if (!showNow) {
            shouldAllowWeightDialogToShow = true;
            addBudgetCompletionToPreference("weight_progress_completion_date");
            addBudgetCompletionToPreference("weight_goal_completion_date");
            return;
        }

        // WeightLogGratification works out which weight screen, if any, to show for this diary
        // date.
        WeightLogGratification.INSTANCE.checkForGratificationAndProceed(context, diaryDate);
        shouldAllowWeightDialogToShow = true;
    }

    /**
     * The sleep, steps and water wrappers skip the check entirely for a null bundle, unlike food,
     * weight and workout, which fall back to Today.
     */
    public static void checkForSleepBudgetProgress(Context context, Bundle bundle, boolean showNow) {
        if (shouldAllowSleepDialogToShow && bundle != null) {
            try {
                String diaryDate = bundle.getString("diary_date", "Today");
                checkForSleepBudgetProgress(context, diaryDate, showNow);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    public static void checkForStepsBudgetProgress(Context context, Bundle bundle, boolean showNow) {
        if (shouldAllowStepsDialogToShow && bundle != null) {
            try {
                String diaryDate = bundle.getString("diary_date", "Today");
                checkForStepsBudgetProgress(context, diaryDate, showNow);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    public static void checkForWaterBudgetProgress(Context context, Bundle bundle, boolean showNow) {
        if (shouldAllowWaterDialogToShow && bundle != null) {
            try {
                String diaryDate = bundle.getString("diary_date", "Today");
                // getBoolean returns false when isFromDashboard is absent, which keeps the water
                // screen allowed to launch.
                boolean isFromDashboard = bundle.getBoolean("isFromDashboard");
                checkForWaterBudgetProgress(context, diaryDate, isFromDashboard, showNow);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    public static void checkForWorkoutBudgetProgress(Context context, Bundle bundle,
            boolean showNow) {
        if (!shouldAllowWorkoutDialogToShow) {
            return;
        }
        try {
            // A null bundle is checked as Today, as in the food and weight wrappers.
            checkForWorkoutBudgetProgress(context, bundle != null ? bundle.getString("diary_date", "Today") : "Today",
                    showNow);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Writes the budget completion date to preference taking the key passed as param
     * @param key Key for which the current date needs to be added
     */
    public static void addBudgetCompletionToPreference(String key) {
        // After this write, shouldShowBudgetCompletionDialog finds today's date under the same key
        // and returns false for that goal for the rest of the day.
        BudgetCompletionPreference.getInstance()
                .markDate(key)
                .applyChanges();

    }

    /**
     * The boxed Boolean is handed to setWeightGoalComplete unchanged, so a null value reaches it
     * as null.
     */
    public static void setGoalGratifiedToPreference(Boolean isGratified) {
        BudgetCompletionPreference.getInstance().setWeightGoalComplete(isGratified);
    }

    @VisibleForTesting
    public static boolean canShowWeightGoalOrProgressGratification(String diaryDate) {
        // The || short-circuits: when the progress date still allows a screen, the goal date is
        // not read.
        return shouldShowBudgetCompletionDialog(diaryDate, "weight_progress_completion_date")
                || shouldShowBudgetCompletionDialog(diaryDate, "weight_goal_completion_date");
    }

    /**
     * Verifies whether the budget completion dialog needs to be made visible or not
     * @param diaryDate Date for which the budget completion criteria is to be checked
     * @param prefKey Key corresponding to budget completion
     * @return Returns true if dialog must be shown else it returns false
     */
    public static boolean shouldShowBudgetCompletionDialog(String diaryDate, String prefKey) {
        // Reads the current calendar and the app-level switch here, then hands both to the
        // overload below so that it can also be called with fixed values.
        Calendar today = DateUtils2.getCalendar();
        boolean shouldShowDialogOrCallBudget = AppConfigPreference.shouldShowDialogOrCallBudget();
        return shouldShowBudgetCompletionDialog(today, shouldShowDialogOrCallBudget, diaryDate, prefKey);
    }

    /**
     * Three gates in order: the config switch, the diary date being today, and the stored
     * completion date for prefKey not being today. For example, with config on and the diary date
     * today, a date stored as yesterday gives true, one stored as today gives false, and an empty
     * value gives true.
     */
    public static boolean shouldShowBudgetCompletionDialog(Calendar today, boolean shouldShow, String diaryDate, String prefKey) {
        if (!shouldShow) {
            return false;
        }

        boolean shouldAllowBudgetCompletionDialog = isTodayDate(diaryDate, today);
        if (!shouldAllowBudgetCompletionDialog) {
            return false;
        }

        String pref = BudgetCompletionPreference.getInstance().getRawString(prefKey);
        return TextUtils.isEmpty(pref) || !isTodayDate(pref, today);
    }

    /**
     * Checks if the entered date is current date or not
     * @param diaryDate Date to be checked against current date
     * @return Returns true if diaryDate equals current date, else False
     */
    private static boolean isTodayDate(String diaryDate, Calendar today) {
        // A string that CalendarUtils cannot convert yields null and counts as not today, so the
        // dialog is refused.
        Calendar diaryDatCal = CalendarUtils.getCalendarInLocalTime(diaryDate);
        return diaryDatCal != null && DateUtils2.isToday(diaryDatCal, today);
    }

    /**
     * Verifies if user has completed budget or not for given date
     * @param diaryDate date for which budget completion check is to be performed
     */
    public static void checkForStepsBudgetProgress(Context context, String diaryDate, boolean showNow) {
        shouldAllowStepsDialogToShow = false;
        if (!shouldShowBudgetCompletionDialog(diaryDate, "steps_budget_date")) {
            shouldAllowStepsDialogToShow = true;
            return;
        }

        // Steps are read for the current calendar rather than for diaryDate; the gate above passes
        // only when diaryDate is today, so both refer to the same day.
        LocalUtils localUtils = LocalUtils.getInstance();
        int stepsTaken = WorkoutUtils.getStepsCount(DateUtils2.getCalendar());
        int stepsGoal = localUtils.getStepsCountGoal();
        // If the goal is not reached, the flag is reset and no date is written, so a later check
        // on the same day can still fire once the goal is met.
        boolean isBudgetAchieved = isProgressReachedBudgetLimit(stepsTaken, stepsGoal);
        if (!isBudgetAchieved) {
            shouldAllowStepsDialogToShow = true;
            return;
        }

        if (!showNow) {
            shouldAllowStepsDialogToShow = true;
            addBudgetCompletionToPreference("steps_budget_date");
            return;
        }

        // Progress and goal are sent as strings together with KEY_STEPS; on this path no
        // completion date is written by this method.
        GratificationActivity.Companion.startWithProgressAndGoal(context, String.valueOf(stepsTaken), String.valueOf(stepsGoal), KEY_STEPS);
        shouldAllowStepsDialogToShow = true;
    }

    public static void checkForWorkoutBudgetProgress(Context context, String diaryDate, boolean showNow) {
        shouldAllowWorkoutDialogToShow = false;
        if (!shouldShowBudgetCompletionDialog(diaryDate, "workout_budget_date")) {
            shouldAllowWorkoutDialogToShow = true;
            return;
        }

        // The literal Today is replaced by today's storage date string before calories are
        // queried; any other date string is passed unchanged.
        Double exercisesCalsBurnt = WorkoutUtils
                .getCaloriesBurnt(diaryDate.equalsIgnoreCase("Today") ?
                        ObvivioUtils.getTodayStorageDateString() : diaryDate);

        // The profile's calorie-burn budget is rounded to an int before it is compared with the
        // calories burnt.
        int exerciseBudget = ObvivioUtils.roundedIntValue(ObvivioApp.getInstance().getProfile().getBudgetKcalBurnt());
        // intValue truncates, so 349.9 calories burnt against a budget of 350 is compared as 349.
        boolean isBudgetAchieved = isProgressReachedBudgetLimit(exercisesCalsBurnt.intValue(), exerciseBudget);
        if (!isBudgetAchieved) {
            shouldAllowWorkoutDialogToShow = true;
            return;
        }

        if (!showNow) {
            shouldAllowWorkoutDialogToShow = true;
            addBudgetCompletionToPreference("workout_budget_date");
            return;
        }

        // The screen receives the untruncated Double text, for example 350.5, while the goal is
        // the rounded int.
        GratificationActivity.Companion.startWithProgressAndGoal(context, String.valueOf(exercisesCalsBurnt),
                String.valueOf(exerciseBudget), KEY_WORKOUT);
        shouldAllowWorkoutDialogToShow = true;
    }

    /**
     * Returns true once the progress percentage reported by ObvivioUtils is at least 100.
     */
    static public boolean isProgressReachedBudgetLimit(int progress, int goal) {
        if (ObvivioUtils.getProgress(progress, goal) < 100) {
            return false;
        }
        return true;
    }

    public static void checkForWaterBudgetProgress(Context context, String diaryDate, boolean isFromDashboard, boolean showNow) {
        shouldAllowWaterDialogToShow = false;
        if (!shouldShowBudgetCompletionDialog(diaryDate, "water_budget_date")) {
            shouldAllowWaterDialogToShow = true;
            return;
        }

        Calendar calendar = DateUtils2.getCalendar();
        // Both the logged amount and the goal are converted to glass units before they are
        // compared.
        float waterLogged = WaterLogUtils
                .getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(calendar));

        float totalWaterLogged = WaterLogUtils
                .getWaterLogInGlassMetric(WaterLogUtils
                                                  .getUserWaterGoal(calendar.getTime()));

        // For example, 6 glasses logged of an 8-glass goal gives 75 and returns early, while 8 of
        // 8 gives 100.
        float progressInPercentage = waterLogged / totalWaterLogged * 100;
        // Written as not below 100, so exactly 100 percent counts as achieved.
        boolean isBudgetAchieved = !(progressInPercentage < 100);
        if (!isBudgetAchieved) {
            shouldAllowWaterDialogToShow = true;
            return;
        }

        if (!showNow) {
            shouldAllowWaterDialogToShow = true;
            addBudgetCompletionToPreference("water_budget_date");
            return;
        }

        // From the dashboard nothing is shown.
        if (!isFromDashboard) {
            // On the dashboard path with showNow true, no completion date is written either, so a
            // later check from elsewhere on the same day can still launch the screen.
            GratificationActivity.Companion.startWithProgressAndGoal(context, String.valueOf(waterLogged),
                    String.valueOf(totalWaterLogged), KEY_WATER);
        }
        shouldAllowWaterDialogToShow = true;
    }

    public static void checkForSleepBudgetProgress(Context context, String diaryDate, boolean showNow) {
        // This check sets its flag to true at entry and never lowers it, so the sleep wrapper does
        // not stop repeated sleep checks.
        shouldAllowSleepDialogToShow = true;
        if (!shouldShowBudgetCompletionDialog(diaryDate, "sleep_budget_date")) {
            return;
        }
        // Progress is built from the sleep logs for the diary date and the stored wake time.
        SleepProgressData sleepProgressData = getSleepProgressData(diaryDate);

        int progressInPercentage = SleepProgressKt.getProgressPercent(sleepProgressData);

        boolean isBudgetAchieved = progressInPercentage >= 100;
        if (!isBudgetAchieved) {
            return;
        }

        if (!showNow) {
            addBudgetCompletionToPreference("sleep_budget_date");
            return;
        }

        // Unlike steps, water and workout, the sleep screen receives the whole SleepProgressData
        // instead of progress and goal strings.
        GratificationActivity.Companion.startWithSleepData(context, sleepProgressData, KEY_SLEEP);
    }

    private static SleepProgressData getSleepProgressData(String diaryDate) {
        // diaryDate is parsed with the pattern yyyy-MM-dd; when that yields null, the current
        // calendar is used instead.
        Calendar calendarFromSelectedDate = DateUtils2.getCalendarFromDateTimeString(diaryDate, "yyyy-MM-dd");
        if (calendarFromSelectedDate == null) {
            calendarFromSelectedDate = DateUtils2.getCalendar();
        }

        // The repository is looked up through Koin on each call, and the same Lazy supplies it
        // both for the sleep logs and for the wake time.
        Lazy repositoryLazy = KoinJavaComponent.inject(SleepTrackerRepository.class);
        SleepTrackerRepository sleepTrackerRepository = (SleepTrackerRepository) repositoryLazy.getValue();
        Date date = calendarFromSelectedDate.getTime();
        Objects.requireNonNull(date);

        return SleepProgressKt.getSleepProgress(sleepTrackerRepository.getSleepLogs(date),
                ((SleepTrackerRepository) repositoryLazy.getValue()).getSleepWakeTime());
    }

    /**
     * Fetches the budget completion data from backend and calls the function to
     * save the data in {@link BudgetCompletionPreference}
     * @param days Number of days since the last fetch at which the data is fetched again
     */
    public static void fetchAndStoreBudgetCompletionData(int days) {
        // A fetch happens only when nothing was fetched before or at least `days` days have passed.
        if (!shouldCallAPI(days)) {
            return;
        }

        // The request is subscribed on the io scheduler, and this method returns before any result
        // arrives.
        DeviceMessagesAPI.fetchBudgetTemplateContent()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ErrorAwareObserver<List<BudgetTemplate>>() {

                    @Override
                    public void onSuccess(List<BudgetTemplate> budgetTemplateList) {
                        super.onSuccess(budgetTemplateList);
                        // A null list leaves the stored templates as they were.
                        if (budgetTemplateList == null) {
                            return;
                        }

                        // The preference is cleared and applied before the new JSON is written, so
                        // templates from an earlier fetch are not kept next to the new ones.
                        BudgetCompletionPreference.getInstance().clear();
                        BudgetCompletionPreference.getInstance().applyChanges();
                        // The TypeToken keeps the generic List of BudgetTemplate type for Gson;
                        // getBudgetTemplates later reads the same json_data key.
                        Type typeList = new TypeToken<List<BudgetTemplate>>() {}.getType();

                        String json = GsonProvider.get().toJson(budgetTemplateList, typeList);

                        BudgetCompletionPreference.getInstance()
                                .setStringValue("json_data", json)
                                .applyChanges();
                    }
                });
    }

    private static boolean shouldCallAPI(int days) {
        String pref = BudgetCompletionPreference.getInstance().getApiCallDate();

        boolean shouldCallAPI = false;

        // An empty stored date means no fetch has been recorded, so the API is called.
        if (TextUtils.isEmpty(pref)) {
            shouldCallAPI = true;
        } else {
            //fetch the date saved in preference and convert it to calendar object
            Calendar calendar = DateUtils2.getCalendarFromDateTimeString(pref, "yyyy-MM-dd");
            // For example, with days set to 7, a date stored 7 or more days ago gives true and one
            // stored 6 days ago gives false.
            int numOfDays = ObvivioUtils.daysBetweenTodayAndDate(calendar);
            // Greater-or-equal, so a skipped day still triggers the fetch on a later day.
            if (numOfDays >= days) {
                shouldCallAPI = true;
            }
        }
        return shouldCallAPI;
    }

    /**
     *
     * Fetches the BudgetInfo data from the data saved in preference
     * @param key Activity whose budget info is needed
     * @return A budget info of the activity, picked at random if there are several, or null
     */
    @Nullable
    public static BudgetInfo getBudgetCompletionInfo(String key) {
        // Reads the templates that fetchAndStoreBudgetCompletionData saved as JSON under
        // json_data.
        List<BudgetTemplate> budgetTemplateList = BudgetCompletionPreference.getInstance().getBudgetTemplates("json_data");
        if (budgetTemplateList == null) {
            return null;
        }

        for (BudgetTemplate budgetTemplate : budgetTemplateList) {
            // Matching ignores case. Only the first template with a non-empty info list is used,
            // and templates with a null or empty list are skipped.
            if (budgetTemplate.getActivity().equalsIgnoreCase(key)) {
                List<BudgetInfo> budgetInfoList = budgetTemplate.getBudgetInfoList();
                //if budgetInfo list is null or empty just continue
                if (budgetInfoList == null || budgetInfoList.isEmpty()) {
                    continue;
                }
                int size = budgetInfoList.size();
                //return first budget info if only one object is there in list
                if (size == 1) {
                    // A single entry is returned directly.
                    return budgetInfoList.get(0);
                }
                //generate random number
                SecureRandom secureRandom = new SecureRandom();
                // nextInt(size) returns an index from 0 to size minus 1, for example 0, 1 or 2 for
                // three entries, so any entry can be chosen.
                int randomIndex = secureRandom.nextInt(size);
                return budgetInfoList.get(randomIndex);
            }
        }
        // Reached when no template's activity matches key, or when every matching template has a
        // null or empty info list.
        return null;
    }

    /**
     * Replace the placeholder tokens in message string with the appropriate data
     * @param tokens List of placeholder tokens
     * @param calsBurnt Value used for the calsBurnToken placeholder
     * @param calsBurntTarget Value used for the calsBurntTargetToken placeholder
     * @param message Message string
     * @return The formatted message, or the message as it is if formatting is not possible
     */
    public static String getMessageToShow(List<String> tokens, String calsBurnt,
            String calsBurntTarget, String message, String calsBurnToken,
            String calsBurntTargetToken) {
        // With a null or empty token list the message is returned as it is, with any format
        // specifiers left in place.
        if (tokens == null || tokens.size() < 1) {
            return message;
        }
        int size = tokens.size();
        String[] paramsArray = new String[size];
        // Builds one argument per token, in token order; a token that matches neither placeholder
        // name (ignoring case) becomes an empty string. For example, tokens burnt and target with
        // values 300 and 500 turn the message Burnt %s of %s into Burnt 300 of 500.
        for (int i = 0; i < size; i++) {
            String token = tokens.get(i);
            String data = "";
            if (token.equalsIgnoreCase(calsBurnToken)) {
                data = calsBurnt;
            } else if (token.equalsIgnoreCase(calsBurntTargetToken)) {
                data = calsBurntTarget;
            }
            paramsArray[i] = data;
        }
        try {
            // The String array is passed as the varargs array; a format error, such as a specifier
            // that does not fit a string argument, is logged and the raw message is returned.
            return String.format(message, paramsArray);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return message;
    }

    /**
     * Sets the title and message of the given budget info for the given activity
     */
    public static void setDataForBudgetInfo(String activity, String type,
            BudgetInfo budgetInfo) {
        // Strings come from the application context, and the profile is read for the weight goal
        // case.
        Context context = ObvivioApp.getInstance();
        Profile profile = ObvivioApp.getInstance().getProfile();
        WeightLogGratification weightLogGratification = WeightLogGratification.INSTANCE;
        String title = "";
        String message = "";
        // Food-related titles are chosen at random between two string resources for each activity.
        int[] pfcfTitleArray = new int[]{R.string.pfcfTitleOne, R.string.pfcfTitleTwo};
        int[] proteinTitleArray = new int[]{R.string.proteinTitleOne, R.string.proteinTitleTwo};
        int[] fibreTitleArray = new int[]{R.string.fibreTitleOne, R.string.fibreTitleTwo};
        // Activities other than these five leave title and message as empty strings, and those
        // empty values are still written into budgetInfo.
        switch (activity) {
            case KEY_FIBRE:
                title = context.getString(ObvivioUtils.getRandomValueFromArray(fibreTitleArray));
                // type is filled into the fibre and protein messages; the pfcf message takes no
                // argument.
                message = context.getString(R.string.fibreMessage, type);
                break;
            case KEY_PROTEIN:
                title = context.getString(ObvivioUtils.getRandomValueFromArray(proteinTitleArray));
                message = context.getString(R.string.proteinMessage, type);
                break;
            case KEY_PFCF:
                title = context.getString(ObvivioUtils.getRandomValueFromArray(pfcfTitleArray));
                message = context.getString(R.string.pfcfMessage);
                break;
            case KEY_WEIGHT_REDUCE_PROGRESS:
                title = context.getString(R.string.weightReduceTitle);
                message = context.getString(R.string.weightReduceMessage);
                break;
            case KEY_WEIGHT_GOAL:
                title = context.getString(R.string.weightGoalTitle);
                // A null result from isWeightGainGoal counts as not a gain goal and keeps the
                // default weight label.
                Boolean isGainGoal = weightLogGratification.isWeightGainGoal(profile);
                String weightText = context.getString(R.string.weightLabel).toLowerCase();
                if (isGainGoal != null
                    && isGainGoal.booleanValue()) {
                    weightText = context.getString(R.string.weightLabelAlt).toLowerCase();
                }
                float startWeight = profile.getStartWeight();
                float targetWeight = profile.getTargetWeight();
                // The difference is made positive before rounding, so gain and loss goals both
                // show a positive amount; for example, start 70 and target 80 gives -10, shown as
                // 10.
                float weightLoss = startWeight - targetWeight;
                String weight = Integer.toString(ObvivioUtils.roundedIntValue(Math.abs(weightLoss)));
                message = context.getString(R.string.weightGoalMessage, weightText,
                        weight);
                break;
        }
        budgetInfo.setTitle(title);
        budgetInfo.setMessage(message);
    }

    /**
     * Picks a drawable from the set for the activity through getRandomValueFromArray; an activity
     * that matches no case gets gratificationDefault.
     */
    public static int getGratificationDrawable(String activity) {
        int defaultRes = R.drawable.gratificationDefault;
        int[] waterGratifiedArray = new int[]{R.drawable.waterGratifiedOne, R.drawable.waterGratifiedTwo,
                R.drawable.waterGratifiedThree};
        int[] workoutGratifiedArray = new int[]{R.drawable.workoutGratifiedOne, R.drawable.workoutGratifiedTwo,
                R.drawable.workoutGratifiedThree};
        int[] stepsGratifiedArray = new int[]{R.drawable.stepsGratifiedOne, R.drawable.stepsGratifiedTwo,
                R.drawable.stepsGratifiedThree};
        int[] weightReduceArray = new int[]{R.drawable.weightReduceGratified};
        int[] sleepArray = new int[]{R.drawable.sleepGratified};
        int[] weightGoalArray = new int[]{R.drawable.weightGoalGratified};
        int[] pfcfArray = new int[]{R.drawable.pfcfGratifiedOne, R.drawable.pfcfGratifiedTwo};
        int[] proteinArray = new int[]{R.drawable.proteinGratifiedOne, R.drawable.proteinGratifiedTwo};
        int[] fibreArray = new int[]{R.drawable.fibreGratifiedOne, R.drawable.fibreGratifiedTwo};
        switch (activity) {
            case KEY_FIBRE:
                return ObvivioUtils.getRandomValueFromArray(fibreArray);
            case KEY_PROTEIN:
                return ObvivioUtils.getRandomValueFromArray(proteinArray);
            case KEY_PFCF:
                return ObvivioUtils.getRandomValueFromArray(pfcfArray);
            case KEY_WORKOUT:
                return ObvivioUtils.getRandomValueFromArray(workoutGratifiedArray);
            case KEY_STEPS:
                return ObvivioUtils.getRandomValueFromArray(stepsGratifiedArray);
            case KEY_WATER:
                return ObvivioUtils.getRandomValueFromArray(waterGratifiedArray);
            case KEY_WEIGHT_REDUCE_PROGRESS:
                return ObvivioUtils.getRandomValueFromArray(weightReduceArray);
            case KEY_WEIGHT_GOAL:
                return ObvivioUtils.getRandomValueFromArray(weightGoalArray);
            case KEY_SLEEP:
                return ObvivioUtils.getRandomValueFromArray(sleepArray);
        }
        return defaultRes;
    }
}
