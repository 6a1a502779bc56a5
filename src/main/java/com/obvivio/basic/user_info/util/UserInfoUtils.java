/*
 * Resolves named variables into display strings built from the user's profile, today's food,
 * workout, step and water logs, stored preferences and locale data. fillTemplate takes an ordered
 * list of variable names, resolves each into an array slot and passes the array to String.format
 * as positional arguments. resolveVariableValue resolves a single name. resolveVariable and
 * resolveVariableForCurrentUser are thin entry points into it that supply an empty meal or the
 * app's current profile. Meal-specific values go through getMealTypeFromCode, which accepts both
 * short codes and food_ names. Every date-based figure is taken for the calendar
 * DateUtils2.getCalendar returns at the moment of the call.
 */
package com.obvivio.basic.user_info.util;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.base.utils.ExceptionLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.dbresources.HMeDBUtils;
import com.obvivio.basic.diy.data.model.NorreLiaMeals;
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference;
import com.obvivio.basic.diy.data.util.DiyUtilityKt;
import com.obvivio.basic.free_consultations.GarlaNixPref;
import com.obvivio.basic.free_consultations.GarlaNixUtils;
import com.obvivio.basic.locale.UserLocaleData;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.qualified_bucket.ObveVexPref;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.WaterLogUtils;
import com.obvivio.basic.utils.WorkoutUtils;
import com.obvivio.basic.weight_tracker.domain.WeightLogUtils;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.obvivio.basic.R;

public class UserInfoUtils {

    /**
     * Maps the meal code to a meal type, asks FoodLogUtils for today's calories logged against
     * that meal, and rounds the double to an int. An unrecognised code gives a null meal type,
     * which is passed on unchanged.
     */
    public static int getMealCaloriesConsumed(String meal) {
        Calendar calendar = DateUtils2.getCalendar();
        MealTypeInterface.MealType mealType = getMealTypeFromCode(meal);
        double consumedCalories = FoodLogUtils.getCaloriesConsumed(calendar, mealType);
        return ObvivioUtils.roundedIntValue(consumedCalories);
    }

    /**
     * To get diet plan meal items.
     *
     * @param itemNumber where index starts from 0, 1, 2.....
     * @return meal item name
     */
    public static String getDietPlanMealItemName(int itemNumber) {
        // The meal is chosen from the current time, not from any argument, so the item returned
        // always belongs to whichever meal FoodLogUtils assigns to now.
        MealTypeInterface.MealType mealType = FoodLogUtils.getMealType(DateUtils2.getCalendar());
        String date = ObvivioUtils.getTodayStorageDateString();
        Map<Integer, NorreLiaMeals.Meal> todayMeals = DiyFeaturePreference.getInstance().getDietPlanMealsForDate(date);
        // No stored diet plan for today yields an empty string rather than null.
        if (todayMeals == null || todayMeals.isEmpty()) {
            return "";
        }

        // The plan map is keyed by the integer form of the meal type, so the enum must be
        // converted through DiyUtilityKt before the lookup.
        NorreLiaMeals.Meal userMeal = todayMeals.get(DiyUtilityKt.getMealTypeToInt(mealType));
        if (userMeal == null) {
            return "";
        }

        // Bounds check on the item list. For example, with two items only indexes 0 and 1 are
        // valid, so itemNumber 2 or -1 returns an empty string instead of throwing.
        if (itemNumber >= 0 && itemNumber <= userMeal.getItems().size() - 1) {
            return userMeal.getItems().get(itemNumber).getName();
        } else {
            return "";
        }
    }

    public static String getGreeting() {
        Calendar calendar = DateUtils2.getCalendar();
        Context context = ObvivioApp.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // A value of 0 marks "no resource picked yet" and sends the method to the default
        // greeting.
        @StringRes int strRes = 0;
        // Hours 1 to 11 are morning, 12 to 16 afternoon and 17 to 19 evening. Hour 0 and hours 20
        // to 23 match no branch. For example, 00:30 gives hour 0, which fails hour > 0, so it gets
        // the default greeting rather than the morning one.
        if (hour > 0 && hour < 12) {
            strRes = R.string.greeting_morning;
        } else if (hour >= 12 && hour < 17) {
            strRes = R.string.greeting_afternoon;
        } else if (hour >= 17 && hour < 20) {
            strRes = R.string.greeting_evening;
        }

        if (strRes != 0) {
            return context.getString(strRes);
        } else {
            return context.getString(R.string.greeting_default);
        }
    }

    /**
     * Takes the day's calorie budget from the profile and splits it to one meal through
     * ObvivioUtils.getEnergyBudgetForMealType. An unrecognised meal code returns 0, and callers
     * treat 0 as "no budget". The profile must be non-null.
     */
    public static int getMealCalorieBudget(final String meal, Profile profile) {
        double calorieBudget = profile.getBudgetKCalFor(DateUtils2.getCalendar());
        MealTypeInterface.MealType mealType = getMealTypeFromCode(meal);
        return mealType != null ? ObvivioUtils.getEnergyBudgetForMealType(mealType, calorieBudget) : 0;
    }

    /**
     * Maps a meal code or food meal name to a meal type, and returns null for anything else,
     * including the empty string. Note that "S" is the evening snack and "SM" the morning snack. A
     * null argument throws, because a switch on a String dereferences it.
     */
    @Nullable
    public static MealTypeInterface.MealType getMealTypeFromCode(String meal) {
        // Accepts both the meal code and the food meal name
        switch (meal) {
            case "S":
            case "food_evening_snack":
                return MealTypeInterface.MealType.EVENING_SNACK;
            case "SM":
            case "food_morning_snack":
                return MealTypeInterface.MealType.MORNING_SNACK;
            case "L":
            case "food_lunch":
                return MealTypeInterface.MealType.LUNCH;
            case "B":
            case "food_breakfast":
                return MealTypeInterface.MealType.BREAKFAST;
            case "D":
            case "food_dinner":
                return MealTypeInterface.MealType.DINNER;
            default:
                return null;
        }
    }


    /**
     * Resolves each name in style, in order, into the matching slot of an array that becomes the
     * positional arguments of String.format, so the template's placeholders must line up with the
     * list's order and count. Several variables abort the whole template and return defValue when
     * their value is missing, zero or negative. A name not handled here leaves its slot null,
     * which a %s placeholder prints as "null". Formatting errors are logged and also return
     * defValue.
     */
    @WorkerThread
    public static String fillTemplate(List<String> style, String template, final String meal, @Nullable String defValue) {
        // A null or empty list returns the template untouched, without passing it through
        // String.format.
        if (style == null || style.size() < 1) {
            return template;
        }

        int size = style.size();
        String[] variables = new String[size];

        // The profile and calendar are read once, so every variable in one template reflects the
        // same user snapshot and date.
        Profile user = ObvivioApp.getInstance().getProfile();
        Calendar calendar = DateUtils2.getCalendar();

        for (int i = 0; i < size; ++i) {
            switch (style.get(i)) {
                case "name":
                case "username":
                case "user_name":
                    variables[i] = user.getDisplayName();
                    break;

                case "target_weight":
                    float targetWeight = user.getTargetWeight();
                    // A target weight of -1 means none has been set, and the whole template falls
                    // back to defValue.
                    if (targetWeight == -1.0F) {
                        return defValue;
                    }
                    variables[i] = ObvivioUtils.getWeightStringFromKg(targetWeight, user.getWeightUnit());
                    break;

                case "current_weight":
                    variables[i] = ObvivioUtils.getWeightStringFromKg(user.getWeight(), user.getWeightUnit());
                    break;

                case "age":
                    variables[i] = user.getAgeWithoutDoB();
                    break;

                case "bmi":
                    // BMI is rounded to a whole number here, whereas resolveVariableValue keeps
                    // two decimals.
                    variables[i] = String.valueOf(Math.round(user.getBMI()));
                    break;

                case "greeting":
                    variables[i] = getGreeting();
                    break;

                case "food_cal_budget":
                    int budget = ObvivioUtils.roundedIntValue(user.getBudgetKcalRoundedFor(calendar));
                    // A day budget below 1 kcal is treated as missing, and the template is
                    // abandoned.
                    if (budget < 1) {
                        return defValue;
                    }
                    variables[i] = budget + "";
                    break;

                case "meal_cal_budget":
                    int mealCalorieBudget = getMealCalorieBudget(meal, user);
                    if (mealCalorieBudget < 1) {
                        return defValue;
                    }
                    variables[i] = mealCalorieBudget + "";
                    break;

                case "cal_eaten":
                    int eaten = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                    if (eaten < 1) {
                        return defValue;
                    }
                    variables[i] = eaten + "";
                    break;

                case "cal_remaining_day":
                    // Budget and eaten calories are each rounded before subtracting. For example,
                    // a budget of 1800 and 1800.4 eaten gives 1800 - 1800 = 0, which returns
                    // defValue. A budget of 1800 with 1750 eaten gives "50".
                    int remaining = ObvivioUtils.roundedIntValue(user.getBudgetKcalRoundedFor(calendar))
                            - ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                    if (remaining <= 0) {
                        return defValue;
                    }
                    variables[i] = remaining + "";
                    break;

                case "cal_remaining_meal":
                    // Uses the meal argument for both budget and consumption. An unrecognised code
                    // gives a budget of 0, so the difference is at most 0 whenever consumption is
                    // non-negative, and defValue is returned.
                    int mealCalorieRemaining = getMealCalorieBudget(meal, user) - getMealCaloriesConsumed(meal);
                    if (mealCalorieRemaining <= 0) {
                        return defValue;
                    }
                    variables[i] = mealCalorieRemaining + "";
                    break;

                case "primary_goal":
                    String primaryGoal = ProfileExtrasPref.getInstance().getPrimaryGoal();
                    variables[i] = primaryGoal;
                    break;

                case "cal_burnt":
                    // Unlike the budget variables, burnt calories have no lower-bound check, so
                    // zero is inserted as "0".
                    variables[i] = WorkoutUtils.getCaloriesBurnt(calendar.getTime()) + "";
                    break;

                case "workout_cal_budget":
                    int calorieBudgetBurnt = ObvivioUtils.roundedIntValue(user.getBudgetKcalBurnt());
                    if (calorieBudgetBurnt < 1) {
                        return defValue;
                    }
                    variables[i] = calorieBudgetBurnt + "";
                    break;

                case "cal_remaining_workout":
                    // Both terms are rounded separately, just as in the day-remaining case, and a
                    // result of 0 or less abandons the template.
                    int remainingCalorieBurnt = ObvivioUtils.roundedIntValue(user.getBudgetKcalBurnt())
                            - ObvivioUtils.roundedIntValue(WorkoutUtils.getCaloriesBurnt(calendar.getTime()));
                    if (remainingCalorieBurnt <= 0) {
                        return defValue;
                    }
                    variables[i] = remainingCalorieBurnt + "";
                    break;

                case "steps_logged":
                    variables[i] = StringUtils.getFormattedNumberString(WorkoutUtils.getStepsCount(calendar));
                    break;

                case "steps_budget":
                    int stepsBudget = user.getTargetSteps();
                    if (stepsBudget < 1) {
                        return defValue;
                    }
                    variables[i] = StringUtils.getFormattedNumberString(stepsBudget);
                    break;

                case "steps_remaining":
                    int stepsRemaining = user.getTargetSteps() - WorkoutUtils.getStepsCount(calendar);
                    // The check is strictly less than 0, so reaching the target exactly keeps the
                    // template. For example, a target of 8000 with 8000 walked gives "0", whereas
                    // the calorie cases reject 0.
                    if (stepsRemaining < 0) {
                        return defValue;
                    }
                    variables[i] = StringUtils.getFormattedNumberString(stepsRemaining);
                    break;

                case "water_consumed":
                    int waterConsumedGlassFormat = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(calendar));
                    if (waterConsumedGlassFormat < 1) {
                        return defValue;
                    }
                    variables[i] = waterConsumedGlassFormat + "";
                    break;

                case "water_remaining":
                    // The difference is taken in the logged water unit and only then converted to
                    // glasses. Meeting the goal exactly gives 0, which is kept; exceeding it
                    // returns defValue.
                    int waterRemaining = WaterLogUtils.getUserWaterGoal(calendar.getTime()) - WaterLogUtils.getWaterLogged(calendar);
                    if (waterRemaining < 0) {
                        return defValue;
                    }
                    waterRemaining = WaterLogUtils.getWaterLogInGlassMetric(waterRemaining);
                    variables[i] = waterRemaining + "";
                    break;

                case "water_budget":
                    int userWaterGoal = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.getTime()));
                    if (userWaterGoal < 1) {
                        return defValue;
                    }
                    variables[i] = userWaterGoal + "";
                    break;
            }
        }

        // The String array is passed as the varargs array of String.format. A template needing
        // more arguments than the list supplies, or a malformed placeholder, throws here and is
        // turned into defValue.
        try {
            return String.format(template, variables);
        } catch (Exception e) {
            ExceptionLogger.logHandledException(e);
            return defValue;
        }
    }

    /**
     * Passes an empty meal, so meal-specific variables resolve through getMealTypeFromCode(""),
     * which gives null and a meal budget of 0.
     */
    @WorkerThread
    public static String resolveVariable(Profile user, String variableName) {
        return resolveVariableValue(user, variableName, "");
    }

    /**
     * Resolves one variable name to a string. value starts as "", and that is what any unmatched
     * name returns. The remaining-amount cases also return this "" when the amount is not
     * positive, instead of a default value. The days-since cases return null when their date
     * calculation throws. The food-log cases return directly from inside their try blocks.
     */
    @Nullable
    @WorkerThread
    public static String resolveVariableValue(Profile user, String variableName, String meal) {
        String value = "";
        Calendar calendar = DateUtils2.getCalendar();
        switch (variableName) {
            case "username":
            case "name":
            case "user_name":
                // Only the first name is used here, whereas fillTemplate inserts the full display
                // name.
                value = StringUtils.getFirstName(user.getDisplayName());
                break;

            case "target_weight":
            case "weight_target":
                float targetWeight = user.getTargetWeight();
                // A target weight of -1 means none has been set, so "" is returned.
                if (targetWeight == -1.0F) {
                    return "";
                }
                value = ObvivioUtils.getWeightStringFromKg(targetWeight, user.getWeightUnit());
                break;

            case "current_weight":
                value = ObvivioUtils.getWeightStringFromKg(user.getWeight(), user.getWeightUnit());
                break;

            case "gender":
                value = user.getGender();
                break;

            case "age":
                value = user.getAgeWithoutDoB();
                break;

            case "bmi":
                // Keeps two decimals, unlike the whole-number BMI in fillTemplate.
                value = String.valueOf(ObvivioUtils.roundTwoDecimals(user.getBMI()));
                break;

            case "greeting":
                value = getGreeting();
                break;

            case "source":
                value = user.getUserSource();
                break;

            case "user_source_int":
                // Encodes the source type: "corporate" becomes 1 and "medical" becomes 2. "b2c",
                // any other value, and null all become 0.
                String source = user.getUserSourceType();
                if (source == null) {
                    value = String.valueOf(0);
                } else {
                    int userSource;
                    switch (source) {
                        case "b2c":
                            userSource = 0;
                            break;
                        case "corporate":
                            userSource = 1;
                            break;
                        case "medical":
                            userSource = 2;
                            break;
                        default:
                            userSource = 0;
                            break;
                    }

                    value = String.valueOf(userSource);
                }
                break;

            case "user_type":
                // The free and OTM/OTC checks run first, so a profile flagged both free and paid
                // reports "free". A profile that is none of these reports "all".
                value = user.isFreeUser() || user.isOtmOtcUser() ? "free" : user.isPaidUser() ? "paid" : "all";
                break;

            case "user_state":
                // The first matching state wins, so a user with an upcoming consultation is "fc"
                // whatever their plan flags say.
                if (GarlaNixUtils.shouldShowUpcomingConsultation()) {
                    value = "fc";
                } else if (user.isOtmOtcUser()) {
                    value = "otm_otc";
                } else if (user.isFreeTrialActivated()) {
                    value = "free_trial";
                } else if (user.isFreeUser()) {
                    value = "free";
                } else if (user.isPaidUser()) {
                    value = "paid";
                } else {
                    value = "all";
                }
                break;

            case "user_type_int":
                int userTypeInt;
                // FREE, FOUNDER and any other status all map to 0. PREMIUM maps to 1 and ON_TRIAL
                // to 2.
                switch (user.getMembershipStatus()) {
                    case FREE:
                    default:
                        userTypeInt = 0;
                        break;
                    case FOUNDER:
                        userTypeInt = 0;
                        break;
                    case PREMIUM:
                        userTypeInt = 1;
                        break;
                    case ON_TRIAL:
                        userTypeInt = 2;
                        break;
                }
                value = String.valueOf(userTypeInt);
                break;

            case "medical_condition":
                value = ProfileExtrasPref.getInstance().getMedicalCondition();
                break;
            case "medical_conditions":
                value = ProfileExtrasPref.getInstance().getMedicalConditions();
                break;

            case "ethnicity":
                value = user.getEthnicity();
                break;

            case "gender_int":
                // Reuses userTypeInt, which is declared in an earlier case of the same switch
                // block; it is assigned before use here. "female" gives 1 and everything else
                // gives 0. The gender must be non-null, since a String switch on null throws.
                switch (user.getGender()) {
                    case "female":
                        userTypeInt = 1;
                        break;
                    case "male":
                        userTypeInt = 0;
                        break;
                    default:
                        userTypeInt = 0;
                        break;
                }
                value = String.valueOf(userTypeInt);
                break;

            case "country":
                // Missing locale data or an empty country name both return "".
                UserLocaleData localeData = HmePref.Companion.getInstance().getUserLocaleData();
                if (localeData == null) {
                    return "";
                }
                String country = localeData.getCountryName();
                if (ObvivioUtils.isEmpty(country)) {
                    return "";
                }
                value = country;
                break;

            case "country_code":
                // Reuses localeData, which is declared in the country case. An empty country code
                // leaves value as "".
                localeData = HmePref.Companion.getInstance().getUserLocaleData();
                if (localeData == null) {
                    return "";
                }
                String countryCode = localeData.getCountryCode();
                if (ObvivioUtils.isNotEmpty(countryCode)) {
                    value = countryCode;
                }
                break;

            case "preferred_language_for_calls":
                value = user.getPreferredLang();
                break;
            case "cal_remaining_day":
            case "food_cals_remaining":
                int remaining = ObvivioUtils.roundedIntValue(user.getBudgetKcalRoundedFor(calendar))
                        - ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                // At this point value is still "", so a day budget that is met or exceeded
                // resolves to an empty string. For example, a budget of 1500 with 1600 eaten gives
                // -100, which returns "".
                if (remaining <= 0) {
                    return value;
                }
                value = remaining + "";
                break;

            case "cal_remaining_meal":
                // With the empty meal passed by resolveVariable, the budget is 0, so this returns
                // "" unless consumption is negative.
                int mealCalorieRemaining = getMealCalorieBudget(meal, user) - getMealCaloriesConsumed(meal);
                if (mealCalorieRemaining <= 0) {
                    return value;
                }
                value = mealCalorieRemaining + "";
                break;

            case "days_since_signup":
            case "days_since_joined":
                // Any exception from reading or diffing the join date returns null. Callers
                // receive null here, which is distinct from the "" returned elsewhere.
                try {
                    value = String.valueOf(ExpertConnectUtils.getDateDiffFromJoinedToCurrentDate(ProfileExtrasPref.getInstance().getDateJoinedDate()));
                } catch (Exception e) {
                    return null;
                }
                break;

            case "cal_eaten":
            case "food_cals_eaten":
                // Unlike fillTemplate, eaten calories are returned even when zero.
                value = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime())) + "";
                break;

            case "cal_burnt":
            case "workout_cals_burnt":
                value = WorkoutUtils.getCaloriesBurnt(calendar.getTime()) + "";
                break;

            case "workout_cal_budget":
                value = ObvivioUtils.roundedIntValue(user.getBudgetKcalBurnt()) + "";
                break;

            case "cal_remaining_workout":
            case "workout_cals_remaining":
                int remainingCalorieBurnt = ObvivioUtils.roundedIntValue(user.getBudgetKcalBurnt())
                        - ObvivioUtils.roundedIntValue(WorkoutUtils.getCaloriesBurnt(calendar.getTime()));
                if (remainingCalorieBurnt <= 0) {
                    return value;
                }
                value = remainingCalorieBurnt + "";
                break;

            case "steps_logged":
            case "steps_walked":
                value = StringUtils.getFormattedNumberString(WorkoutUtils.getStepsCount(calendar));
                break;

            case "steps_budget":
                value = StringUtils.getFormattedNumberString(user.getTargetSteps());
                break;

            case "steps_remaining":
                int stepsRemaining = user.getTargetSteps() - WorkoutUtils.getStepsCount(calendar);
                if (stepsRemaining < 0) {
                    return value;
                }
                value = StringUtils.getFormattedNumberString(stepsRemaining);
                break;

            case "water_glasses_logged":
            case "water_consumed":
                int waterConsumedInGlasses = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(calendar));
                value = waterConsumedInGlasses + "";
                break;

            case "water_remaining":
            case "water_glasses_remaining":
                int waterRemaining = WaterLogUtils.getUserWaterGoal(calendar.getTime()) - WaterLogUtils.getWaterLogged(calendar);
                if (waterRemaining < 0) {
                    return value;
                }

                waterRemaining = WaterLogUtils.getWaterLogInGlassMetric(waterRemaining);
                value = waterRemaining + "";
                break;

            case "water_budget":
                value = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.getTime())) + "";
                break;

            case "current_meal_type":
                // The meal is picked from the current time, and its display name is returned.
                MealTypeInterface.MealType currentMealType = FoodLogUtils.getMealType(DateUtils2.getCalendar());
                value = currentMealType.displayName;
                break;

            case "food_cal_budget":
                int budget = ObvivioUtils.roundedIntValue(user.getBudgetKcalRoundedFor(calendar));
                value = budget + "";
                break;

            case "meal_cal_budget":
                int mealCalorieBudget = getMealCalorieBudget(meal, user);
                value = mealCalorieBudget + "";
                break;

            case "primary_goal":
                String primaryGoal = ProfileExtrasPref.getInstance().getPrimaryGoal();
                value = primaryGoal;
                break;

            case "days_since_purchased":
                try {
                    value = String.valueOf(ExpertConnectUtils.getDateDiffFromJoinedToCurrentDate(user.getPremiumPlanJoinedDate()));
                } catch (Exception e) {
                    return null;
                }
                break;

            case "days_since_last_weight_log":
                value = String.valueOf(WeightLogUtils.getDaysSinceLastLog());
                break;

            case "target_segment":
                value = ProfileExtrasPref.getInstance().getTargetSegment();
                break;

            case "time_since_last_fc_ft_consultation":
                //millis
                long lastConsultationMillis = GarlaNixPref.getInstance().getLastConsultationTime();
                // The free-trial start is stored as a date string and parsed here, and it may be
                // null. lastConsultationMillis is 0 when no consultation time is stored.
                Date date = DateUtils2.getDateFromStorageFormatDateString(user.getFreeTrialStartDate());
                // With neither a consultation time nor a trial start date, the difference is
                // measured from epoch 0.
                if (lastConsultationMillis == 0 && date == null) {
                    value = String.valueOf(CalendarUtils.getDateDifference(System.currentTimeMillis(), 0));
                } else {
                    // With a trial date present, the later of the trial start and the last
                    // consultation is used. For example, a consultation at T1 followed by a trial
                    // starting at T2 > T1 measures from T2. Without a usable trial date, the
                    // consultation time alone is used.
                    if (date != null && date.getTime() != 0L) {
                        long millis;
                        if (lastConsultationMillis == 0) {
                            millis = date.getTime();
                        } else if (lastConsultationMillis < date.getTime()) {
                            millis = date.getTime();
                        } else {
                            millis = lastConsultationMillis;
                        }

                        value = String.valueOf(CalendarUtils.getDateDifference(System.currentTimeMillis(), millis));
                    } else {
                        value = String.valueOf(CalendarUtils.getDateDifference(System.currentTimeMillis(), lastConsultationMillis));
                    }
                }
                break;

            case "is_user_diy_eligible":
                value = String.valueOf(DiyFeaturePreference.getInstance().isUserDiyEligible());
                break;


            case "is_fc_eligible":
                if (GarlaNixUtils.shouldShowFreemiumPrompt()) {
                    value = String.valueOf(true);
                } else {
                    value = String.valueOf(false);
                }
                break;

            case "is_diy_killswitch_enabled":
                value = String.valueOf(DiyFeaturePreference.getInstance().isKillSwitchEnabled());
                break;

            case "is_free_trial_eligible":
                if (user.isEligibleForFreeTrial()) {
                    value = String.valueOf(true);
                } else {
                    value = String.valueOf(false);
                }
                break;

            case "tracked_food_detail_for_last_tracked_meal":
                // The meal code comes from the stored last-tracked meal, not from the meal
                // argument.
                String meal_id = HmePref.Companion.getInstance().getLastTrackedMealType();
                Cursor queryCursor = null;
                try {
                    queryCursor = FoodLogUtils.getLogsForMeal(BaseUtils.getDateString(DateUtils2.getCalendar()), meal_id, true);
                    // A valid cursor with no rows returns "". The finally block closes the cursor
                    // on every path, including the early returns and exceptions.
                    if (HMeDBUtils.isValidCursor(queryCursor) && !queryCursor.moveToFirst()) {
                        return "";
                    }
                    return FoodLogUtils.getQuantityAndFoodNameDisplayStringFromCursor(queryCursor);
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                    return "";
                } finally {
                    HMeDBUtils.closeCursor(queryCursor);
                }

            case "last_tracked_foods_for_last_tracked_meal":
                // Uses the meal argument, uppercased to match stored codes; for example, "l"
                // becomes "L". An empty meal returns "".
                if (ObvivioUtils.isEmpty(meal)) {
                    return "";
                }
                meal = meal.toUpperCase();
                queryCursor = null;
                try {
                    queryCursor = FoodLogUtils.getLogsForMeal(BaseUtils.getDateString(DateUtils2.getCalendar()), meal, true);
                    if (HMeDBUtils.isValidCursor(queryCursor) && !queryCursor.moveToFirst()) {
                        return "";
                    }
                    // Repositions to the first row, so only the first logged food for the meal is
                    // named.
                    queryCursor.moveToFirst();
                    return FoodLogUtils.getFoodLogFromCursor(queryCursor, meal).getFoodItem().getFoodName();
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                    return "";
                } finally {
                    HMeDBUtils.closeCursor(queryCursor);
                }

            case "last_tracked_foods_for_last_tracked_meal_fiber":
                if (ObvivioUtils.isEmpty(meal)) {
                    return "";
                }
                meal = meal.toUpperCase();
                queryCursor = null;
                try {
                    queryCursor = FoodLogUtils.getLogsForMeal(BaseUtils.getDateString(DateUtils2.getCalendar()), meal, true);
                    if (HMeDBUtils.isValidCursor(queryCursor) && !queryCursor.moveToFirst()) {
                        return "";
                    }
                    queryCursor.moveToFirst();
                    // The fibre of the first logged food is passed through
                    // ObvivioUtils.ceilRoundToDoubleDecimal before conversion to a string.
                    return String.valueOf(ObvivioUtils.ceilRoundToDoubleDecimal(FoodLogUtils.getFoodLogFromCursor(queryCursor, meal).getFoodItem().getFibre()));
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                    return "";
                } finally {
                    HMeDBUtils.closeCursor(queryCursor);
                }

            case "last_plan_viewed":
                String planViewed = HmePref.Companion.getInstance().getLastPlanViewed();
                // A missing stored plan leaves value as "".
                value = planViewed != null ? planViewed : value;
                break;

            case "last_tracked_meal_type":
                // The stored meal character is converted to a meal type; a code that does not map
                // gives null and leaves value as "".
                MealTypeInterface.MealType mealType = MealTypeInterface.MealType.getMealTypeFromCharOrNull(HmePref.Companion.getInstance().getLastTrackedMealType());
                value = mealType == null ? value : mealType.displayName;
                break;

            case "diet_plan_meal_item_1":
                // Item 1 and item 2 map to zero-based indexes 0 and 1 of the current meal in
                // today's diet plan.
                value = getDietPlanMealItemName(0);
                break;

            case "diet_plan_meal_item_2":
                value = getDietPlanMealItemName(1);
                break;

            case "super_bot_eligibility":
                // A new preference object is created for each lookup, and only its eligibility
                // flag is read.
                final boolean isSuperBotQualifiedForExperiment = new ObveVexPref().isSuperBotEligible();
                value = String.valueOf(isSuperBotQualifiedForExperiment);
                break;

            case "andrid_app_version":
                value = String.valueOf(BaseUtils.getAppVersion(ObvivioApp.getInstance()));
                break;

            case "platform":
                // The platform is always reported as "0".
                value = String.valueOf(0);
                break;
        }

        return value;
    }


    /**
     * Resolves against the profile currently held by the app instance. The result can be null, as
     * with the days-since variables when their date calculation fails.
     */
    @WorkerThread
    @Nullable
    public static String resolveVariableForCurrentUser(String variableName, String meal) {
        Profile user = ObvivioApp.getInstance().getProfile();
        return resolveVariableValue(user, variableName, meal);
    }
}
