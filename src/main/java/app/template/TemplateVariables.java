/*
 * Turns template keys into display strings built from the current user's profile, preferences and
 * today's food, water, step and workout logs, for text that fills placeholders. formatTemplate
 * resolves a whole list of keys and feeds the results into String.format, giving up with a
 * caller-supplied fallback when any value is missing or non-positive. getProfileValueWithDefault
 * resolves one key at a time, returning an empty string for unknown or unusable values. Both read
 * today's date freshly through DateUtils2.getCalendar. The meal helpers share
 * getMealTypeFromString, which maps short codes and food_ names onto a MealType.
 */
package app.template;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.diy.data.model.NorreLiaMeals.Item;
import com.obvivio.basic.diy.data.model.NorreLiaMeals.Meal;
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference;
import com.obvivio.basic.locale.UserLocaleData;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.WaterLogUtils;
import com.obvivio.basic.utils.WorkoutUtils;
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import garlanix.GarlaNixPrefs;
import com.obvivio.basic.free_consultations.GarlaNixUtils;

import app.obvevex.ObveVexPrefs;

import app.sync4.MealTypeUtils;

import app.database.DbUtils;
import com.obvivio.basic.R;

/**
 * Resolves template variable keys (for example target_weight or greeting) to values
 * taken from the user's profile and today's logs, and fills them into format strings.
 */
public class TemplateVariables {

    /**
     * Rounds today's calories logged for the meal named by the template code. The template goes
     * through getMealTypeFromString, so an unrecognised code passes a null meal type on to
     * FoodLogUtils.
     */
    private static int getCaloriesConsumedForMeal(String template) {
        return ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(DateUtils2.getCalendar(), getMealTypeFromString(template)));
    }

    /**
     * Splits today's daily kcal budget down to one meal's share. Returns 0 when the template does
     * not name a known meal, which callers treat as "no budget" because their checks reject values
     * below 1 or at or below 0.
     */
    private static int getMealEnergyBudget(String template, Profile profile) {
        double dailyEnergyBudget = profile.getBudgetKCalFor(DateUtils2.getCalendar());
        MealType mealType = getMealTypeFromString(template);
        return mealType != null ? ObvivioUtils.getEnergyBudgetForMealType(mealType, dailyEnergyBudget) : 0;
    }

    /**
     * Fills format with one value per key, in key order, so the nth key supplies the nth format
     * argument. Any key whose value is judged unusable makes the whole call return defaultVal
     * rather than a half-filled message. campaignName is used only as the meal code for the
     * meal_cal_budget and cal_remaining_meal keys. This method hits preferences and the log
     * database, which is why it is marked for a worker thread.
     */
    @WorkerThread
    public static String formatTemplate(List<String> keys, String format, String campaignName, String defaultVal) {
        // With no keys there is nothing to substitute, so format is returned as-is, unformatted.
        if (keys == null || keys.size() < 1) {
            return format;
        }

        // Slots stay null for keys that match no case below, and String.format renders a null
        // argument for %s as the text "null".
        String[] args = new String[keys.size()];
        Profile profile = ObvivioApp.getInstance().getProfile();
        Calendar calendar = DateUtils2.getCalendar();

        for (int i = 0; i < args.length; i++) {
            // If any of the item in the array start failing,
            // we will return the default val, so as to be sure we nothing goes wrong.
            switch (keys.get(i)) {
                case "username":
                case "user_name":
                case "name":
                    args[i] = profile.getDisplayName();
                    break;
                case "age":
                    args[i] = profile.getAgeWithoutDoB();
                    break;
                case "current_weight":
                    args[i] = ObvivioUtils.getWeightStringFromKg(profile.getWeight(), profile.getWeightUnit());
                    break;
                case "target_weight":
                    float weight = profile.getTargetWeight();
                    // -1 marks a target weight that has not been set.
                    if (weight == -1) {
                        return defaultVal;
                    }
                    args[i] = ObvivioUtils.getWeightStringFromKg(weight, profile.getWeightUnit());
                    break;
                case "bmi":
                    args[i] = String.valueOf(Math.round(profile.getBMI()));
                    break;
                case "water_consumed":
                    // Water totals are converted to glasses. A reading below one glass counts as
                    // "nothing logged" and suppresses the message.
                    int waterInMetric = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(calendar));
                    if (waterInMetric < 1) {
                        return defaultVal;
                    }
                    args[i] = waterInMetric + "";
                    break;
                case "water_budget":
                    int waterBudget = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.getTime()));
                    if (waterBudget < 1) {
                        return defaultVal;
                    }
                    args[i] = waterBudget + "";
                    break;
                case "water_remaining":
                    // The subtraction is done in raw units before converting to glasses. Zero
                    // remaining is kept and shown, and only a negative result, meaning the goal
                    // was exceeded, falls back to defaultVal.
                    int waterValue = WaterLogUtils.getUserWaterGoal(calendar.getTime()) - WaterLogUtils.getWaterLogged(calendar);
                    if (waterValue < 0) {
                        return defaultVal;
                    }
                    args[i] = WaterLogUtils.getWaterLogInGlassMetric(waterValue) + "";
                    break;
                case "steps_logged":
                    args[i] = StringUtils.getFormattedNumberString(WorkoutUtils.getStepsCount(calendar));
                    break;
                case "steps_budget":
                    int stepBudget = profile.getTargetSteps();
                    if (stepBudget < 1) {
                        return defaultVal;
                    }
                    args[i] = StringUtils.getFormattedNumberString(stepBudget);
                    break;
                case "steps_remaining":
                    // Example: target 8,000 and 5,500 counted gives 2,500, formatted with
                    // grouping. At 8,200 counted the result is -200, and the message falls back.
                    int stepRemaining = profile.getTargetSteps() - WorkoutUtils.getStepsCount(calendar);
                    if (stepRemaining < 0) {
                        return defaultVal;
                    }
                    args[i] = StringUtils.getFormattedNumberString(stepRemaining);
                    break;
                case "food_cal_budget":
                    int foodbudget = ObvivioUtils.roundedIntValue(profile.getBudgetKcalRoundedFor(calendar));
                    if (foodbudget < 1) {
                        return defaultVal;
                    }
                    args[i] = foodbudget + "";
                    break;
                case "cal_eaten":
                    int calE = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                    if (calE < 1) {
                        return defaultVal;
                    }
                    args[i] = calE + "";
                    break;
                case "cal_remaining_day":
                    // Both sides are rounded before subtracting. Unlike water and steps, zero
                    // remaining also falls back, so a message never claims "0 kcal left".
                    int calRemaining = ObvivioUtils.roundedIntValue(profile.getBudgetKcalRoundedFor(calendar)) - ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                    if (calRemaining <= 0) {
                        return defaultVal;
                    }
                    args[i] = calRemaining + "";
                    break;
                case "cal_burnt":
                    args[i] = WorkoutUtils.getCaloriesBurnt(calendar.getTime()) + "";
                    break;
                case "workout_cal_budget":
                    int workoutBudget = ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt());
                    if (workoutBudget < 1) {
                        return defaultVal;
                    }
                    args[i] = workoutBudget + "";
                    break;
                case "cal_remaining_workout":
                    // Same rule as the food side: a workout budget already met or passed, giving 0
                    // or less, returns defaultVal.
                    int calBurntRemaining = ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt())
                            - ObvivioUtils.roundedIntValue(WorkoutUtils.getCaloriesBurnt(calendar.getTime()));
                    if (calBurntRemaining <= 0) {
                        return defaultVal;
                    }
                    args[i] = calBurntRemaining + "";
                    break;
                case "primary_goal":
                    args[i] = ProfileExtrasPref.getInstance().getPrimaryGoal();
                    break;
                case "greeting":
                    args[i] = getGreeting();
                    break;
                case "meal_cal_budget":
                    // If campaignName is not a meal code, the budget is 0 and the message falls
                    // back.
                    int meal = getMealEnergyBudget(campaignName, profile);
                    if (meal < 1) {
                        return defaultVal;
                    }
                    args[i] = meal + "";
                    break;
                case "cal_remaining_meal":
                    // Example: meal budget 500 and 320 kcal logged for that meal gives 180.
                    // Logging 500 or more gives 0 or less and returns defaultVal.
                    int mealRemaining = getMealEnergyBudget(campaignName, profile) - getCaloriesConsumedForMeal(campaignName);
                    if (mealRemaining <= 0) {
                        return defaultVal;
                    }
                    args[i] = mealRemaining + "";
                    break;
                // Unknown keys are not an error here. Their argument slot is simply left null.
                default:
            }
        }

        // Only the formatting step is guarded. A format whose specifiers do not fit the arguments,
        // such as %d given a String, throws an exception that is logged, and the caller gets
        // defaultVal.
        try {
            return String.format(format, args);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return defaultVal;
        }
    }

    /**
     * Accepts both the short meal codes and the food_ prefixed names, case-sensitively. Anything
     * else yields null. template must be non-null, because a Java switch on a null String throws
     * NullPointerException.
     */
    @Nullable
    public static MealType getMealTypeFromString(String template) {
        switch (template) {
            case "B":
            case "food_breakfast":
                return MealType.BREAKFAST;
            case "SM":
            case "food_morning_snack":
                return MealType.MORNING_SNACK;
            case "food_lunch":
            case "L":
                return MealType.LUNCH;
            case "food_evening_snack":
            case "S":
                return MealType.EVENING_SNACK;
            case "D":
            case "food_dinner":
                return MealType.DINNER;
        }

        return null;
    }

    /**
     * Picks a greeting by the local hour. Hours 1–11 give morning, 12–16 afternoon and 17–19
     * evening. Every other hour, 20–23 and also hour 0 because the first test is strictly greater
     * than 0, gives the default greeting. Example: 16:59 is afternoon, 17:00 is evening and 00:30
     * is default.
     */
    public static String getGreeting() {
        Context context = ObvivioApp.getInstance();
        Calendar calendar = DateUtils2.getCalendar();
        int mealInt = calendar.get(Calendar.HOUR_OF_DAY);
        String mealName;
        if (mealInt > 0 && mealInt < 12) {
            mealName = context.getString(R.string.greeting_morning);
        } else if (mealInt >= 12 && mealInt < 17) {
            mealName = context.getString(R.string.greeting_afternoon);
        } else if (mealInt >= 17 && mealInt < 20) {
            mealName = context.getString(R.string.greeting_evening);
        }else mealName = context.getString(R.string.greeting_default);
        return mealName;
    }

    /**
     * Method to get profileValue without a meal type.
     *
     * @param key    key to be searched.
     * @param profile profile.
     * @return Profile value or "".
     */
    @WorkerThread
    public static String getProfileValue(Profile profile, String key) {
        // An empty default also means the meal-based keys below receive no meal code and resolve
        // to empty or zero values.
        return getProfileValueWithDefault(profile, key, "");
    }

    @Nullable
    @WorkerThread
    public static String getProfileValueForCurrentUser(String key, String defaultVal) {
        // Uses whatever profile ObvivioApp currently holds, looked up on every call.
        return getProfileValueWithDefault(ObvivioApp.getInstance().getProfile(), key, defaultVal);
    }

    @Nullable
    @WorkerThread
    public static String getProfileValueWithDefault(Profile profile, String key, String defaultVal) {
        Calendar calendar = DateUtils2.getCalendar();
        switch (key) {
            case "is_user_diy_eligible":
                return String.valueOf(DiyFeaturePreference.getInstance().isDiyEnabled());
            case "is_diy_killswitch_enabled":
                return String.valueOf(DiyFeaturePreference.getInstance().isKillSwitchEnabled());
            case "diet_plan_meal_item_1":
                return getDietPlanMealItem(0);
            case "diet_plan_meal_item_2":
                return getDietPlanMealItem(1);
            case "last_tracked_meal_type":
                // The stored last-tracked meal is a code that may not map to a meal type, in which
                // case nothing is shown.
                MealType mealType = MealType.getMealTypeFromCharOrNull(HmePref.Companion.getInstance().getFoodsTrackedForMealType());
                if (mealType == null) return "";
                return mealType.displayName;
            case "last_tracked_foods_for_last_tracked_meal_fiber":
                return getLastTrackedFibreForLastTrackedMeal(defaultVal);
            case "last_tracked_foods_for_last_tracked_meal":
                return getLastTrackedFoodsForLastTrackedMeal(defaultVal);
            case "tracked_food_detail_for_last_tracked_meal":
                // Queries today's logs for the meal stored as last tracked. The finally block
                // closes the cursor on every exit path, including the early returns.
                String lastTrackedMeal = HmePref.Companion.getInstance().getFoodsTrackedForMealType();
                Cursor cursor = null;
                try {
                    cursor = FoodLogUtils.getLogsForMeal(
                            BaseUtils.getDateString(DateUtils2.getCalendar()),
                            lastTrackedMeal,
                            true);
                    if (DbUtils.isNotEmpty(cursor) && !cursor.moveToFirst()) {
                        return "";
                    }

                    return FoodLogUtils.getQuantityAndFoodNameDisplayStringFromCursor(cursor);
                } catch (Exception e) {
                    CrashReporter.logError(e);
                    return "";
                } finally {
                    DbUtils.closeCursor(cursor);
                }
            case "user_type":
                // Free and OTM/OTC users are tested before paid, so a profile that reports both
                // free and paid is labelled "free".
                if (profile.isFreeUser() || profile.isOtmOtcUser()) {
                    return "free";
                }
                if (profile.isPaidUser()) {
                    return "paid";
                }
                return "all";
            case "user_type_int":
                // Numeric membership code: FREE and FOUNDER map to 0, PREMIUM to 1 and ON_TRIAL to
                // 2. Any other status also maps to 0.
                switch (profile.getMembershipStatus()) {
                    case FREE:
                        return String.valueOf(0);
                    case FOUNDER:
                        return String.valueOf(0);
                    case PREMIUM:
                        return String.valueOf(1);
                    case ON_TRIAL:
                        return String.valueOf(2);
                    default:
                        return String.valueOf(0);
                }
            case "user_source_int":
                String source = profile.getUserSourceType();
                // A null source is handled before the switch, which would otherwise throw. b2c and
                // unrecognised sources share 0, corporate is 1 and medical is 2.
                if (source == null) return String.valueOf(0);
                switch (source) {
                    case "corporate":
                        return String.valueOf(1);
                    case "b2c":
                        return String.valueOf(0);
                    case "medical":
                        return String.valueOf(2);
                    default:
                        return String.valueOf(0);
                }
            case "gender_int":
                String gender = profile.getGender();
                // Only "female" maps to 1. "male" and any other value map to 0. Unlike the source
                // case, there is no null guard before this switch.
                switch (gender) {
                    case "female":
                        return String.valueOf(1);
                    case "male":
                        return String.valueOf(0);
                    default:
                        return String.valueOf(0);
                }
            case "platform":
                // Fixed platform code for this Android build.
                return String.valueOf(0);
            case "primary_goal":
                return ProfileExtrasPref.getInstance().getPrimaryGoal();
            case "medical_condition":
                return ProfileExtrasPref.getInstance().getCheckedMedicalConditionNames();
            case "medical_conditions":
                return ProfileExtrasPref.getInstance().getCheckedMedicalConditionNames();
            case "username":
            case "name":
            case "user_name":
                // Only the first name is used here, whereas formatTemplate inserts the full
                // display name.
                return StringUtils.getFirstName(profile.getDisplayName());
            case "current_weight":
                return ObvivioUtils.getWeightStringFromKg(profile.getWeight(), profile.getWeightUnit());
            case "age":
                return profile.getAgeWithoutDoB();
            case "gender":
                return profile.getGender();
            case "bmi":
                // Uses ObvivioUtils.roundTwoDecimals, while formatTemplate uses Math.round to an
                // integer, so the two paths can render the same BMI differently.
                return String.valueOf(ObvivioUtils.roundTwoDecimals(profile.getBMI()));
            case "water_consumed":
            case "water_glasses_logged":
                return WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(calendar)) + "";
            case "water_budget":
                return WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.getTime())) + "";
            case "target_weight":
            case "weight_target":
                float weight = profile.getTargetWeight();
                if (weight == -1) {
                    return "";
                }
                return ObvivioUtils.getWeightStringFromKg(weight, profile.getWeightUnit());
            case "water_remaining":
            case "water_glasses_remaining":
                // A negative difference means the goal was exceeded and gives "". Exactly zero
                // remaining is still converted and returned.
                int waterValue = WaterLogUtils.getUserWaterGoal(calendar.getTime()) - WaterLogUtils.getWaterLogged(calendar);
                if (waterValue < 0) {
                    return "";
                } else {
                    return WaterLogUtils.getWaterLogInGlassMetric(waterValue) + "";
                }
            case "days_since_joined":
            case "days_since_signup":
                // Any failure reading or diffing the join date yields null, not "".
                try {
                    return String.valueOf(ExpertConnectUtils.getDateDiffFromJoinedToCurrentDate(ProfileExtrasPref
                            .getInstance()
                            .getDateJoinedDate()));
                } catch (Exception e) {
                    return null;
                }
            case "steps_logged":
            case "steps_walked":
                return StringUtils.getFormattedNumberString(WorkoutUtils.getStepsCount(calendar));
            case "steps_budget":
                // No lower bound is applied here, unlike formatTemplate, which rejects budgets
                // below 1.
                return StringUtils.getFormattedNumberString(profile.getTargetSteps());
            case "steps_remaining":
                int stepRemaining = profile.getTargetSteps() - WorkoutUtils.getStepsCount(calendar);
                if (stepRemaining < 0) {
                    return "";
                }
                return StringUtils.getFormattedNumberString(stepRemaining);
            case "food_cal_budget":
                return ObvivioUtils.roundedIntValue(profile.getBudgetKcalRoundedFor(calendar)) + "";
            case "cal_eaten":
            case "food_cals_eaten":
                return ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime())) + "";
            case "cal_remaining_day":
            case "food_cals_remaining":
                // Both totals are rounded before subtracting. A result of 0 or less gives "".
                int calRemaining = ObvivioUtils.roundedIntValue(profile.getBudgetKcalRoundedFor(calendar)) - ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                if (calRemaining <= 0) {
                    return "";
                }
                return calRemaining + "";
            case "cal_burnt":
            case "workout_cals_burnt":
                return WorkoutUtils.getCaloriesBurnt(calendar.getTime()) + "";
            case "workout_cal_budget":
                return ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt()) + "";
            case "cal_remaining_workout":
            case "workout_cals_remaining":
                int calBurntRemaining = ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt())
                        - ObvivioUtils.roundedIntValue(WorkoutUtils.getCaloriesBurnt(calendar.getTime()));
                if (calBurntRemaining <= 0) {
                    return "";
                } else {
                    return calBurntRemaining + "";
                }
            case "cal_remaining_meal":
                // defaultVal carries the meal code here. An unknown code gives a 0 budget, so this
                // returns "" whenever anything has been logged for it.
                int mealRemaining = getMealEnergyBudget(defaultVal, profile) - getCaloriesConsumedForMeal(defaultVal);
                if (mealRemaining <= 0) {
                    return "";
                }
                return mealRemaining + "";
            case "meal_cal_budget":
                return getMealEnergyBudget(defaultVal, profile) + "";
            case "greeting":
                return getGreeting();
            case "current_meal_type":
                // The meal type comes from the current time through FoodLogUtils, not from the
                // user's logs.
                return FoodLogUtils.getMealType(DateUtils2.getCalendar()).displayName;
            case "is_free_trial_eligible":
                return String.valueOf(profile.isEligibleForFreeTrial());
            case "country_code":
                UserLocaleData userLocationData = HmePref.Companion.getInstance().getUserLocationData();
                // Missing locale data or an empty country code both give "".
                if (userLocationData == null) {
                    return "";
                }
                String countryCode = userLocationData.getCountryCode();
                return ObvivioUtils.isNotEmpty(countryCode) ? countryCode : "";
            case "preferred_language_for_calls":
                return profile.getPreferredLang();
            case "last_plan_viewed":
                String lastPlanViewed = HmePref.Companion.getInstance().getLastPlanViewed();
                return lastPlanViewed == null ? "" : lastPlanViewed;
            case "source":
                return profile.getUserSource();
            case "super_bot_eligibility":
                return String.valueOf(new ObveVexPrefs().isBotEligible());
            case "is_fc_eligible":
                return String.valueOf(GarlaNixUtils.isEligibleForFcOffer());
            case "time_since_last_fc_ft_consultation":
                long conversationTime = GarlaNixPrefs.getInstance().getTimeOfFcBooked();
                Date freeTrialStartDate = DateUtils2.getDateFromStorageFormatDateString(profile.getFreeTrialStartDate());
                // With neither a booking time nor a trial start, the difference is measured from
                // time 0.
                if (conversationTime == 0 && freeTrialStartDate == null) {
                    return String.valueOf(CalendarUtils.getDateDifference(System.currentTimeMillis(), 0));
                }
                // When both exist, the later of the booking time and the trial start is used.
                // Example: a booking before the trial started is replaced by the trial start. A
                // trial start stored as time 0 is ignored, leaving the booking time as it is.
                if (freeTrialStartDate != null && freeTrialStartDate.getTime() != 0) {
                    if (conversationTime == 0) {
                        conversationTime = freeTrialStartDate.getTime();
                    } else {
                        if (conversationTime < freeTrialStartDate.getTime()) {
                            conversationTime = freeTrialStartDate.getTime();
                        }
                    }
                }
                return String.valueOf(CalendarUtils.getDateDifference(System.currentTimeMillis(), conversationTime));
            case "country":
                UserLocaleData userLocaleData = HmePref.Companion.getInstance().getUserLocationData();
                if (userLocaleData == null) {
                    return "";
                }
                String country = userLocaleData.getCountry();
                return ObvivioUtils.isNotEmpty(country) ? country : "";
            case "ethnicity":
                return profile.getEthnicity();
            case "user_state":
                // The order of checks sets precedence: the FC prompt wins over every membership
                // state, then otm_otc, free_trial, free and paid, with "all" when none match.
                if (GarlaNixUtils.shouldShowFcPrompt()) {
                    return "fc";
                }
                if (profile.isOtmOtcUser()) {
                    return "otm_otc";
                } else if (profile.isFreeTrialActivated()) {
                    return "free_trial";
                } else if (profile.isFreeUser()) {
                    return "free";
                } else if (profile.isPaidUser()) {
                    return "paid";
                } else {
                    return "all";
                }
            case "days_since_last_weight_log":
                return String.valueOf(WeightTrackerUtils.getDaysSinceLastLog());
            case "days_since_purchased":
                try {
                    // As with days_since_joined, an exception from the date lookup yields null.
                    return String.valueOf(ExpertConnectUtils.getDateDiffFromJoinedToCurrentDate(profile.getPremiumPlanJoinedDate()));
                } catch (Exception e) {
                    return null;
                }
            case "target_segment":
                return ProfileExtrasPref.getInstance().getTargetSegment();
            case "andrid_app_version":
                return String.valueOf(BaseUtils.getAppVersion(ObvivioApp.getInstance()));
        }
        // Keys with no case above resolve to an empty string.
        return "";
    }

    @WorkerThread
    private static String getLastTrackedFibreForLastTrackedMeal(String meal) {
        if (ObvivioUtils.isEmpty(meal)) {
            return "";
        }
        meal = meal.toUpperCase();
        Cursor cursor = null;
        try {
            cursor = FoodLogUtils.getLogsForMeal(
                    BaseUtils.getDateString(DateUtils2.getCalendar()),
                    meal,
                    true);
            if (DbUtils.isNotEmpty(cursor) && !cursor.moveToFirst()) {
                return "";
            }

            // Read last tracked log.
            cursor.moveToFirst();
            double fibre = FoodLogUtils.getFoodLogFromCursor(cursor, meal)
                    .getFoodItem()
                    .getFibre();
            // The raw fibre value is passed through ceilRoundToDoubleDecimal before being turned
            // into text.
            return String.valueOf(ObvivioUtils.ceilRoundToDoubleDecimal(fibre));
        } catch (Exception e) {
            CrashReporter.logError(e);
            return "";
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @WorkerThread
    private static String getLastTrackedFoodsForLastTrackedMeal(String meal) {
        if (ObvivioUtils.isEmpty(meal)) {
            return "";
        }
        meal = meal.toUpperCase();
        Cursor cursor = null;
        try {
            cursor = FoodLogUtils.getLogsForMeal(
                    BaseUtils.getDateString(DateUtils2.getCalendar()),
                    meal,
                    true);
            if (DbUtils.isNotEmpty(cursor) && !cursor.moveToFirst()) {
                return "";
            }

            // Read last tracked log.
            cursor.moveToFirst();
            return FoodLogUtils.getFoodLogFromCursor(cursor, meal).getFoodItem().getFoodName();
        } catch (Exception e) {
            CrashReporter.logError(e);
            return "";
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Looks up today's DIY diet plan, keyed by meal index, for the meal that matches the current
     * time, and returns the name of the item at pos. Any missing plan, missing meal or
     * out-of-range position yields "".
     */
    private static String getDietPlanMealItem(int pos) {
        MealType mealType = FoodLogUtils.getMealType(DateUtils2.getCalendar());
        String todayDate = ObvivioUtils.getTodayStorageDateString();
        Map<Integer, Meal> dietPlanMap = DiyFeaturePreference.getInstance().getNewDietPlan(todayDate);
        if (dietPlanMap == null || dietPlanMap.isEmpty()) return "";
        Meal meal = dietPlanMap.get(MealTypeUtils.getMealTypeIndex(mealType));
        // The bounds test lets pos run from 0 to size - 1. Example: a meal with one item accepts
        // pos 0 but returns "" for pos 1, which is what diet_plan_meal_item_2 asks for.
        if (meal == null || (pos < 0 || pos > meal.getItems().size() - 1)) return "";

        Item item = meal.getItems().get(pos);
        return item.getFoodName();
    }
}
