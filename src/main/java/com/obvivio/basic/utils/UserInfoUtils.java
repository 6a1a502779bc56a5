/*
 * Resolves named placeholder keys into display strings for the current user, so templated messages
 * can be filled at runtime. Both resolvers read the app-wide Profile and one "now" Calendar taken
 * at the start of the call, and pull today's totals from the food, workout, water and step log
 * helpers. getMessageToShow turns a list of keys into positional arguments for String.format and
 * gives up with a fallback message when a value cannot be shown. getParamValue resolves one key to
 * a string and returns an empty string (or sometimes null) instead. Meal-specific keys go through
 * getMealType, getNorvoTor and getCalsConsumed to turn a meal tag into a budget and a consumed
 * total.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.database.Cursor;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.preference.LocaleProvider;
import com.obvivio.basic.superbot.SuperBotChecker;
import com.obvivio.basic.foodsuggestion.data.source.model.FoodSuggestionResult;
import com.obvivio.basic.foodsuggestion.data.source.repository.FoodSuggestionRepository;
import com.obvivio.basic.diy.data.helper.DiyKillSwitchChecker;
import com.obvivio.basic.insights.data.helper.InsightsMealFormatter;
import com.obvivio.basic.locale.UserLocaleData;
import com.obvivio.basic.shopify.util.PaymentState;
import com.obvivio.basic.database.CursorUtils;
import com.obvivio.basic.utils.MealTypeInterface.MealType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Stateless holder of static helpers; every value is recomputed from the profile, preferences and
 * logs on each call, so nothing is cached between calls.
 */
public class UserInfoUtils {

    /**
     * Long meal tags; getMealType accepts each of these as well as a short code ("B", "SM", "L",
     * "S", "D"), and the evening-snack tag maps to MealType.SNACK.
     */
    public static final String TAG_FOOD_BREAKFAST = "food_breakfast";
    public static final String TAG_FOOD_MORNING_SNACK = "food_morning_snack";
    public static final String TAG_FOOD_LUNCH = "food_lunch";
    public static final String TAG_FOOD_ES = "food_evening_snack";
    public static final String TAG_FOOD_DINNER = "food_dinner";

    /**
     * Placeholder keys matched by the switches in getMessageToShow and getParamValue; the two
     * switches do not handle the same set of keys, and a key may resolve differently in each (for
     * example the name key gives the full display name in one and only the first name in the
     * other).
     */
    public static final String PARAM_USERNAME = "user_name";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_STEPS_BUDGET = "steps_budget";
    public static final String PARAM_STEPS_LOGGED = "steps_logged";
    public static final String PARAM_STEPS_REMAINING = "steps_remaining";
    public static final String PARAM_WATER_BUDGET = "water_budget";
    public static final String PARAM_WATER_CONSUMED = "water_consumed";
    public static final String PARAM_WATER_REMAINING = "water_remaining";
    public static final String PARAM_GREETING = "greeting";
    public static final String PARAM_MEDICAL_CONDITION_VALIDATION = "medical_conditions";
    public static final String PARAM_GENDER_INT = "gender_int";
    public static final String PARAM_USER_TYPE_INT = "user_type_int";
    public static final String PARAM_USER_SOURCE_INT = "user_source_int";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_CAL_BUDGET_MEAL = "meal_cal_budget";
    public static final String PARAM_CAL_REMAINING_MEAL = "cal_remaining_meal";
    public static final String PARAM_CAL_REMAINING_WORKOUT = "cal_remaining_workout";
    public static final String PARAM_CAL_REMAINING_DAY = "cal_remaining_day";
    public static final String PARAM_CAL_BURNT = "cal_burnt";
    public static final String PARAM_CAL_EATEN = "cal_eaten";
    public static final String PARAM_WORKOUT_CAL_BUDGET = "workout_cal_budget";
    public static final String PARAM_FOOD_CAL_BUDGET = "food_cal_budget";
    public static final String PARAM_CURRENT_WEIGHT = "current_weight";
    public static final String PARAM_TARGET_WEIGHT = "target_weight";
    public static final String PARAM_USER_TARGET_SEGMENT = "target_segment";
    public static final String PARAM_USER_SUPER_BOT_ELIGIBILITY = "super_bot_eligibility";
    public static final String PARAM_IS_DIY_KILLSWITCH_ENABLED = "is_diy_killswitch_enabled";

    /**
     * Keys about the most recently tracked meal; getParamValue reads these from today's food logs
     * or from the last tracked meal type held by LocaleProvider.
     */
    public static final String PARAM_LAST_TRACKED_FOODS_FOR_LAST_TRACKED_MEAL = "last_tracked_foods_for_last_tracked_meal";
    public static final String PARAM_LAST_TRACKED_FOODS_FOR_LAST_TRACKED_MEAL_FIBER =
            "last_tracked_foods_for_last_tracked_meal_fiber";
    public static final String PARAM_LAST_TRACKED_FOOD_DETAIL_FOR_LAST_TRACKED_MEAL = "tracked_food_detail_for_last_tracked_meal";
    public static final String PARAM_INSIGHT_FOR_LAST_TRACKED_MEAL = "insight_for_last_tracked_meal";
    public static final String PARAM_LAST_TRACKED_MEAL_TYPE = "last_tracked_meal_type";

    public static final String PARAM_USER_COUNTRY_LOCATION = "country";
    public static final String PARAM_USER_MEDICAL_CONDITION = "medical_condition";
    public static final String PARAM_USER_AGE = "age";
    public static final String PARAM_USER_GENDER = "gender";
    public static final String PARAM_USER_BMI = "bmi";
    public static final String PARAM_USER_SOURCE = "source";
    public static final String PARAM_USER_PRIMARY_GOAL = "primary_goal";
    public static final String PARAM_USER_DAYS_SINCE_JOINED = "days_since_joined";
    public static final String PARAM_USER_DAYS_SINCE_PURCHASED = "days_since_purchased";
    public static final String PARAM_FOODS_NAME_TO_SHOW_FOODS_AD = "foods_name_for_foods_ad";
    public static final String PARAM_IS_FOODS_ENABLED = "is_foods_enabled";
    public static final String PARAM_USER_TYPE_FOR_FOODS = "user_type_for_foods";
    public static final String PARAM_USER_TYPE = "user_type";

    public static final String PARAM_USER_RELATIVE_USER_WEIGHT_DIFFERENCE = "relative_last_weight_difference";
    public static final String PARAM_USER_ABSOLUTE_USER_WEIGHT_DIFFERENCE = "absolute_last_weight_difference";

    /**
     * Takes the profile's whole-day kcal budget for today and asks ObvivioUtils for the part
     * assigned to the meal, then rounds it; an unrecognised tag skips the split and yields 0.
     */
    private static int getNorvoTor(String mealTag, Profile profile) {
        double budget = profile.getBudgetKCalFor(CalendarUtils.getCalendar());
        MealType mealType = getMealType(mealTag);
        return ObvivioUtils.roundedIntValue(mealType != null ? ObvivioUtils.getEnergyBudgetForMealType(mealType, budget) : 0);
    }

    /**
     * Rounds today's consumed calories for one meal; an unrecognised tag passes a null meal char
     * to FoodLogUtils, and what that returns is left to FoodLogUtils.
     */
    private static int getCalsConsumed(String mealType) {
        MealType type = getMealType(mealType);
        return ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(CalendarUtils.getCalendar(), type == null ? null : type.getMealTypeChar()));
    }

    /**
     * Wraps the single key in a one-element list and delegates, so it follows exactly the same
     * fallback and format rules as the list version.
     */
    public static String getMessageToShow(String tag, String message, String mealTag, String fallbackMsg) {
        List<String> tags = new ArrayList<>(Collections.singletonList(tag));
        return getMessageToShow(tags, message, mealTag, fallbackMsg);
    }

    /**
     * Each key in paramsList fills the format argument at the same index, so message must hold its
     * specifiers in that order, e.g. keys [name, cal_remaining_day] for "%s, %s kcal left today".
     */
    public static String getMessageToShow(List<String> paramsList, String message, String mealTag, String fallbackMsg) {

        // With no keys, message is returned without going through String.format, so any specifiers
        // or %% escapes in it stay literal.
        if (paramsList == null || paramsList.size() < 1) {
            return message;
        }

        // Keys that match no case leave their slot null, which a %s specifier prints as "null".
        int length = paramsList.size();
        String[] params = new String[length];

        // Profile and Calendar are read once so every key in this call is computed against the
        // same user and the same moment.
        Profile profile = ObvivioApp.getInstance().getProfile();
        Calendar calendar = CalendarUtils.getCalendar();

        for (int i = 0; i<length; i++) {
            String paramValue = paramsList.get(i);
            // A String switch throws NullPointerException on a null element, so every element of
            // paramsList must be non-null.
            switch (paramValue) {
                case PARAM_USERNAME:
                case PARAM_NAME:
                    // Both name keys give the full display name here, unlike getParamValue, which
                    // keeps only the first name.
                    params[i] = profile.getDisplayName();
                    break;
                case PARAM_FOOD_CAL_BUDGET:
                    int rounded = ObvivioUtils.roundedIntValue(profile.getBudgetKcalRoundedFor(calendar));
                    params[i] = rounded + "";
                    break;
                case PARAM_WORKOUT_CAL_BUDGET:
                    rounded = ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt());
                    params[i] = rounded + "";
                    break;
                case PARAM_CAL_EATEN:
                    rounded = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                    params[i] = rounded + "";
                    break;
                case PARAM_CAL_BURNT:
                    // The burnt total is appended as WorkoutUtils returns it, without the
                    // roundedIntValue step used for the other calorie figures.
                    params[i] = WorkoutUtils.getCaloriesBurnt(calendar.getTime()) + "";
                    break;
                // Zero or negative remaining aborts the whole message, not just this slot: budget
                // 1800 and 1950 eaten gives -150, so fallbackMsg is returned and no other key is
                // resolved.
                case PARAM_CAL_REMAINING_DAY:
                    int budget = ObvivioUtils.roundedIntValue(profile.getBudgetKcalRoundedFor(calendar));
                    int calConsumed = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                    int remaining = budget - calConsumed;
                    if (remaining > 0) {
                        params[i] = remaining + "";
                    } else {
                        return fallbackMsg;
                    }
                    break;
                case PARAM_CAL_REMAINING_MEAL:
                    // Budget and consumed come from the meal named by mealTag; an unrecognised tag
                    // gives a budget of 0.
                    budget = getNorvoTor(mealTag, profile);
                    calConsumed = getCalsConsumed(mealTag);
                    remaining = budget - calConsumed;
                    if (remaining > 0) {
                        params[i] = remaining + "";
                    } else {
                        return fallbackMsg;
                    }
                    break;
                case PARAM_CAL_REMAINING_WORKOUT:
                    // Remaining workout calories are the burn target minus what is burnt today,
                    // both rounded first; reaching or passing the target returns fallbackMsg.
                    budget = ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt());
                    calConsumed = ObvivioUtils.roundedIntValue(WorkoutUtils.getCaloriesBurnt(calendar.getTime()));
                    remaining = budget - calConsumed;
                    if (remaining > 0) {
                        params[i] = remaining + "";
                    } else {
                        return fallbackMsg;
                    }
                    break;
                case PARAM_CAL_BUDGET_MEAL:
                    params[i] = getNorvoTor(mealTag, profile) + "";
                    break;
                case PARAM_WATER_BUDGET:
                    // Water amounts are converted to glasses by WaterLogUtils before being shown;
                    // the budget and consumed keys never fall back.
                    int gls = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.getTime()));
                    params[i] = gls + "";
                    break;
                case PARAM_WATER_CONSUMED:
                    int consumed = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(calendar));
                    params[i] = consumed + "";
                    break;
                case PARAM_WATER_REMAINING:
                    // The difference is taken in the logged units and converted to glasses only
                    // afterwards; unlike the calorie keys, exactly 0 remaining is still shown and
                    // only a negative value falls back.
                    remaining = WaterLogUtils.getUserWaterGoal(calendar.getTime()) - WaterLogUtils.getWaterLogged(calendar);
                    if (remaining < 0) {
                        return fallbackMsg;
                    } else {
                        int glsRemaining = WaterLogUtils.getWaterLogInGlassMetric(remaining);
                        params[i] = glsRemaining + "";
                    }
                    break;
                case PARAM_STEPS_BUDGET:
                    // Step counts are passed through HMeStringUtils.getFormattedNumberString
                    // rather than plain concatenation.
                    params[i] = HMeStringUtils.getFormattedNumberString(profile.getTargetSteps());
                    break;
                case PARAM_STEPS_LOGGED:
                    int stepsToday = WorkoutUtils.getStepsCount(calendar);
                    params[i] = HMeStringUtils.getFormattedNumberString(stepsToday);
                    break;
                case PARAM_STEPS_REMAINING:
                    // A target of 8000 with 8000 steps gives 0, which is still shown; 8500 steps
                    // gives -500 and returns fallbackMsg.
                    int stepsRemaining = profile.getTargetSteps() - WorkoutUtils.getStepsCount(calendar);
                    if (stepsRemaining >= 0) {
                        params[i] = HMeStringUtils.getFormattedNumberString(stepsRemaining);
                    } else {
                        return fallbackMsg;
                    }
                    break;
                case PARAM_GREETING:
                    // The greeting depends on the hour of the shared Calendar; see
                    // getGreetingMessage.
                    String greetingText = getGreetingMessage();
                    params[i] = greetingText;
                    break;
                case PARAM_CURRENT_WEIGHT:
                    float weight = profile.getWeight();
                    // Weight is held in kilograms and converted to the profile's chosen unit for
                    // display.
                    params[i] = ObvivioUtils.getWeightStringFromKg(weight, profile.getWeightUnit());
                    break;
                case PARAM_TARGET_WEIGHT:
                    float targetKg = profile.getTargetWeight();
                    // -1 means no target weight is set
                    if (targetKg == -1.0F) {
                        return fallbackMsg;
                    }
                    params[i] = ObvivioUtils.getWeightStringFromKg(targetKg, profile.getWeightUnit());
                    break;
                case PARAM_USER_BMI:
                    // Math.round on a float rounds half up, so a BMI of 24.5 shows as 25 and 24.4
                    // as 24.
                    float bmi = (float) profile.getBMI();
                    int bmiInt = Math.round(bmi);
                    params[i] = String.valueOf(bmiInt);
                    break;
                case PARAM_USER_AGE:
                    // Age comes from profile.getAge(), while getParamValue uses getAgeWithoutDoB
                    // for the same key.
                    params[i] = String.valueOf(profile.getAge());
                    break;
                case PARAM_USER_PRIMARY_GOAL:
                    // The primary goal is read from ProfileExtrasPref, not from the Profile
                    // object.
                    String primaryGoal = ProfileExtrasPref.getInstance().getPrimaryGoal();
                    params[i] = primaryGoal;
                    break;
            }
        }

        try {
            // The cast passes the array as the varargs list itself; a specifier with no matching
            // argument, or one such as %d given a String, throws here and is caught below, while
            // extra arguments are ignored.
            return String.format(message, (Object[]) params);
        } catch (Exception e) {
            // A formatting failure is logged as a handled exception and the caller gets
            // fallbackMsg instead of a crash.
            CrittericismUtils.logHandledException(e);
            return fallbackMsg;
        }
    }

    /**
     * Delegates with an empty meal type, so meal-specific keys here get a type that getMealType
     * does not recognise.
     */
    public static String getParamValue(Profile profile, String param) {
        return getParamValue(profile, param, "");
    }

    /**
     * Uses the app-wide profile, for callers that have no Profile at hand.
     */
    public static String getParamValue(String param, String mealType) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        String paramValue = getParamValue(profile, param, mealType);

        return paramValue;
    }

    /**
     * Resolves one key to a display string; a value that cannot be shown gives "", except the
     * days-since keys on error and the food-ad key with no suggestion, which give null, so callers
     * must handle both.
     */
    public static String getParamValue(Profile profile, String param, String mealType) {

        // Read once so all date-based lookups below refer to the same day.
        Calendar calendar = CalendarUtils.getCalendar();

        // Keys that match no case return this initial empty string.
        String paramValue = "";
        // param must be non-null, since a String switch on null throws NullPointerException.
        switch (param) {
            case PARAM_NAME:
            case PARAM_USERNAME:
                paramValue = profile.getDisplayName();
                // Only the first name is kept for greetings, e.g. a display name with a first and
                // last name yields just the first.
                paramValue = HMeStringUtils.getFirstName(paramValue);
                break;
            case PARAM_GREETING:
                paramValue = getGreetingMessage();
                break;
            case PARAM_CURRENT_WEIGHT:
                float weight = profile.getWeight();
                paramValue = ObvivioUtils.getWeightStringFromKg(weight, profile.getWeightUnit());
                break;
            case PARAM_TARGET_WEIGHT:
                float targetKg = profile.getTargetWeight();
                // -1 means no target weight is set
                if (targetKg == -1.0F) {
                    // Returns "" here, where getMessageToShow would return its fallback message.
                    return "";
                }
                paramValue = ObvivioUtils.getWeightStringFromKg(targetKg, profile.getWeightUnit());
                break;
            case PARAM_CAL_BUDGET_MEAL:
                paramValue = getNorvoTor(mealType, profile) + "";
                break;
            case PARAM_FOOD_CAL_BUDGET:
                int rounded = ObvivioUtils.roundedIntValue(profile.getBudgetKcalRoundedFor(calendar));
                paramValue = rounded + "";
                break;
            case PARAM_WORKOUT_CAL_BUDGET:
                rounded = ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt());
                paramValue = rounded + "";
                break;
            case PARAM_CAL_EATEN:
                rounded = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                paramValue = rounded + "";
                break;
            case PARAM_CAL_BURNT:
                paramValue = WorkoutUtils.getCaloriesBurnt(calendar.getTime()) + "";
                break;
            case PARAM_CAL_REMAINING_WORKOUT:
                int budget = ObvivioUtils.roundedIntValue(profile.getBudgetKcalBurnt());
                int calConsumed = ObvivioUtils.roundedIntValue(WorkoutUtils.getCaloriesBurnt(calendar.getTime()));
                int remaining = budget - calConsumed;
                // As in getMessageToShow, only a strictly positive remainder is shown; reaching
                // the target gives "".
                if (remaining > 0) {
                    paramValue = remaining + "";
                } else {
                    return "";
                }
                break;
            case PARAM_CAL_REMAINING_MEAL:
                // mealType may be a long tag or a short code, since getMealType accepts both.
                budget = getNorvoTor(mealType, profile);
                calConsumed = getCalsConsumed(mealType);
                remaining = budget - calConsumed;
                if (remaining > 0) {
                    paramValue = remaining + "";
                } else {
                    return "";
                }
                break;
            case PARAM_CAL_REMAINING_DAY:
                budget = ObvivioUtils.roundedIntValue(profile.getBudgetKcalRoundedFor(calendar));
                calConsumed = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(calendar.getTime()));
                remaining = budget - calConsumed;
                if (remaining > 0) {
                    paramValue = remaining + "";
                } else {
                    return "";
                }
                break;
            case PARAM_WATER_BUDGET:
                int gls = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.getTime()));
                paramValue = gls + "";
                break;
            case PARAM_WATER_CONSUMED:
                int consumed = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(calendar));
                paramValue = consumed + "";
                break;
            case PARAM_WATER_REMAINING:
                remaining = WaterLogUtils.getUserWaterGoal(calendar.getTime()) - WaterLogUtils.getWaterLogged(calendar);
                // Zero glasses remaining is shown as "0"; only an overshoot gives "".
                if (remaining < 0) {
                    return "";
                } else {
                    int glsRemaining = WaterLogUtils.getWaterLogInGlassMetric(remaining);
                    paramValue = glsRemaining + "";
                }
                break;
            case PARAM_STEPS_BUDGET:
                paramValue = HMeStringUtils.getFormattedNumberString(profile.getTargetSteps());
                break;
            case PARAM_STEPS_LOGGED:
                int stepsToday = WorkoutUtils.getStepsCount(calendar);
                paramValue = HMeStringUtils.getFormattedNumberString(stepsToday);
                break;
            case PARAM_STEPS_REMAINING:
                int stepsRemaining = profile.getTargetSteps() - WorkoutUtils.getStepsCount(calendar);
                if (stepsRemaining >= 0) {
                    paramValue = HMeStringUtils.getFormattedNumberString(stepsRemaining);
                } else {
                    return "";
                }
                break;
            case PARAM_USER_AGE:
                // getAgeWithoutDoB already returns a String, so String.valueOf only leaves it
                // unchanged or turns null into "null".
                String age = profile.getAgeWithoutDoB();
                paramValue = String.valueOf(age);
                break;
            case PARAM_USER_SOURCE:
                paramValue = profile.getUserSource();
                break;
            case PARAM_MEDICAL_CONDITION_VALIDATION:
                String medicalCondition = ProfileExtrasPref.getInstance().getCheckedMedicalConditions();
                paramValue = medicalCondition;
                break;
            case PARAM_USER_MEDICAL_CONDITION:
                paramValue = ProfileExtrasPref.getInstance().getCheckedMedicalConditionNames();
                break;
            case PARAM_USER_GENDER:
                paramValue = profile.getGender();
                break;
            case PARAM_USER_COUNTRY_LOCATION:
                // Country comes from the locale data; missing data or an empty code both give "".
                UserLocaleData userLocaleData = LocaleProvider.Companion.getInstance().getUserLocaleData();
                if (userLocaleData == null) {
                    return "";
                }
                String countryCode = userLocaleData.getCountryCode();
                if (ObvivioUtils.isEmpty(countryCode)) {
                    return "";
                }
                paramValue = countryCode;
                break;
            case PARAM_USER_PRIMARY_GOAL:
                paramValue = ProfileExtrasPref.getInstance().getPrimaryGoal();
                break;
            case PARAM_USER_SUPER_BOT_ELIGIBILITY:
                // A new checker is built on every call, so eligibility is evaluated fresh rather
                // than remembered.
                SuperBotChecker superBotChecker = new SuperBotChecker();
                paramValue = String.valueOf(superBotChecker.isEligible());
                break;
            case PARAM_IS_DIY_KILLSWITCH_ENABLED:
                DiyKillSwitchChecker killSwitchChecker = new DiyKillSwitchChecker();
                paramValue = String.valueOf(killSwitchChecker.isKillSwitchEnabled());
                break;
            case PARAM_GENDER_INT:
                // Encodes gender as a number: "male" gives 0, "female" gives 1, and any other
                // string also gives 0.
                paramValue = String.valueOf(0);
                String gender = profile.getGender();
                // profile.getGender() must be non-null here, as switching on a null String throws.
                switch (gender) {
                    case "male":
                        paramValue = String.valueOf(0);
                        break;
                    case "female":
                        paramValue = String.valueOf(1);
                        break;
                    default:
                        paramValue = String.valueOf(0);
                        break;
                }
                break;
            case PARAM_USER_TYPE_INT:
                // FREE and FOUNDER both map to 0, PREMIUM to 1, ON_TRIAL to 2, and any other
                // status to 0.
                paramValue = String.valueOf(0);
                switch (profile.getMembershipStatus()) {
                    case FREE:
                        paramValue = String.valueOf(0);
                        break;
                    case FOUNDER:
                        paramValue = String.valueOf(0);
                        break;
                    case PREMIUM:
                        paramValue = String.valueOf(1);
                        break;
                    case ON_TRIAL:
                        paramValue = String.valueOf(2);
                        break;
                    default:
                        paramValue = String.valueOf(0);
                        break;
                }
                break;
            case PARAM_USER_SOURCE_INT:
                // A null source type is handled before the switch so the String switch never sees
                // null; "b2c" and unknown values give 0, "corporate" 1, "medical" 2.
                paramValue = String.valueOf(0);
                String userSourceType = profile.getUserSourceType();
                if (userSourceType == null) {
                    paramValue = String.valueOf(0);
                    break;
                }
                switch (userSourceType) {
                    case "b2c":
                        paramValue = String.valueOf(0);
                        break;
                    case "corporate":
                        paramValue = String.valueOf(1);
                        break;
                    case "medical":
                        paramValue = String.valueOf(2);
                        break;
                    default:
                        paramValue = String.valueOf(0);
                        break;
                }
                break;
            case PARAM_PLATFORM:
                // The platform key always resolves to "0" from this code.
                paramValue = String.valueOf(0);
                break;
            case PARAM_USER_TARGET_SEGMENT:
                paramValue = ProfileExtrasPref.getInstance().getTargetSegment();
                break;
            case PARAM_USER_DAYS_SINCE_JOINED:
                // Any exception while reading or comparing the joined date sets the value to null
                // rather than "".
                try {
                    paramValue = String.valueOf(ExpertConnectUtils.getDateDiffFromJoinedToCurrentDate(ProfileExtrasPref.getInstance().getDateJoinedDate()));
                } catch (Exception e) {
                    paramValue = null;
                }
                break;
            case PARAM_USER_DAYS_SINCE_PURCHASED:
                try {
                    // Same day count, measured from the premium plan joined date; an exception
                    // gives null.
                    paramValue = String.valueOf(ExpertConnectUtils.getDateDiffFromJoinedToCurrentDate(profile.getPremiumPlanJoinedDate()));
                } catch (Exception e) {
                    paramValue = null;
                }
                break;
            case PARAM_FOODS_NAME_TO_SHOW_FOODS_AD:
                // A new repository is created per call; with no suggestion the method returns null
                // so the caller can skip the ad.
                FoodSuggestionRepository foodSuggestionRepository = new FoodSuggestionRepository();
                FoodSuggestionResult resultCandidate = foodSuggestionRepository.getSuggestion();
                if (resultCandidate == null) {
                    return null;
                }

                // The ad shows the food name from the suggested log's food item.
                paramValue = resultCandidate.getFoodLog().getFoodItem().getFoodName();
                break;
            case PARAM_IS_FOODS_ENABLED:
                paramValue = String.valueOf(PaymentState.Companion.getInstance().isFoodsEnabled());
                break;
            case PARAM_USER_TYPE_FOR_FOODS:
                // Users with zero or fewer purchased orders count as not having bought food.
                if (PaymentState.Companion.getInstance().getPurchasedOrderCount() <= 0) {
                    paramValue = "food_not_purchased_user";
                } else {
                    paramValue = "food_purchased_user";
                }
                break;
            case PARAM_USER_TYPE:
                // Free or OtmOtc users are "free"; of the rest, paid users are "paid" and everyone
                // else is "all".
                if (!profile.isFreeUser() && !profile.isOtmOtcUser()) {
                    if (profile.isPaidUser()) {
                        paramValue = "paid";
                    } else {
                        paramValue = "all";
                    }
                } else {
                    paramValue = "free";
                }
                break;
            case PARAM_LAST_TRACKED_FOODS_FOR_LAST_TRACKED_MEAL:
                // This key needs the meal type argument; without one there is nothing to query.
                if (ObvivioUtils.isEmpty(mealType)) {
                    return "";
                }

                // The meal type is uppercased before the query, so "b" and "B" give the same
                // lookup.
                mealType = mealType.toUpperCase();

                // Declared outside the try so the finally block can close it on every path.
                Cursor cursorLastTrackedFood = null;

                try {
                    String today = ObvivioUtils.getDateString(CalendarUtils.getCalendar());

                    cursorLastTrackedFood = FoodLogUtils.getLogsForMeal(today, mealType, true);
                    // An empty result returns "" before reading any row.
                    if (CursorUtils.isValid(cursorLastTrackedFood) && !cursorLastTrackedFood.moveToFirst()) {
                        return "";
                    } else {
                        cursorLastTrackedFood.moveToFirst();
                        // Only the first row is used: its food item's name becomes the value.
                        paramValue = FoodLogUtils.getFoodLogFromCursor(cursorLastTrackedFood, mealType)
                                .getFoodItem().getFoodName();
                    }
                } catch (Exception e) {
                    // Any failure while querying or reading is reported through CrittericismUtils
                    // and gives "" instead of propagating.
                    CrittericismUtils.handleException(e);
                    return "";
                } finally {
                    // Runs after the early returns as well, so the cursor is closed on every path.
                    CursorUtils.close(cursorLastTrackedFood);
                }
                break;
            case PARAM_LAST_TRACKED_FOODS_FOR_LAST_TRACKED_MEAL_FIBER:
                if (ObvivioUtils.isEmpty(mealType)) {
                    return "";
                }

                mealType = mealType.toUpperCase();

                // Reuses the cursor variable declared in the previous case, since switch cases
                // share one scope.
                cursorLastTrackedFood = null;

                try {
                    String today = ObvivioUtils.getDateString(CalendarUtils.getCalendar());

                    cursorLastTrackedFood = FoodLogUtils.getLogsForMeal(today, mealType, true);
                    if (CursorUtils.isValid(cursorLastTrackedFood) && !cursorLastTrackedFood.moveToFirst()) {
                        return "";
                    } else {
                        cursorLastTrackedFood.moveToFirst();
                        // Shows the first row's fibre after ObvivioUtils.ceilRoundToDoubleDecimal.
                        paramValue = String.valueOf(ObvivioUtils.ceilRoundToDoubleDecimal(
                                FoodLogUtils.getFoodLogFromCursor(cursorLastTrackedFood, mealType).getFoodItem().getFibre()));
                    }
                } catch (Exception e) {
                    CrittericismUtils.handleException(e);
                    return "";
                } finally {
                    CursorUtils.close(cursorLastTrackedFood);
                }
                break;
            case PARAM_LAST_TRACKED_FOOD_DETAIL_FOR_LAST_TRACKED_MEAL:
                Cursor cursor = null;

                // Ignores the mealType argument and uses the last tracked meal type stored by
                // LocaleProvider.
                String mealTypeToGetFoodDetails = LocaleProvider.Companion.getInstance().getLastTrackedMealType();

                try {
                    String today = ObvivioUtils.getDateString(CalendarUtils.getCalendar());
                    cursor = FoodLogUtils.getLogsForMeal(today, mealTypeToGetFoodDetails, true);
                    if (CursorUtils.isValid(cursor) && !cursor.moveToFirst()) {
                        return "";
                    } else {
                        // Returns straight from the try; the finally block still closes the cursor
                        // after the display string is built.
                        return FoodLogUtils.getQuantityAndFoodNameDisplayStringFromCursor(cursor);
                    }
                } catch (Exception e) {
                    CrittericismUtils.handleException(e);
                    return "";
                } finally {
                    CursorUtils.close(cursor);
                }
            case PARAM_LAST_TRACKED_MEAL_TYPE:
                String mealTypeTracked = LocaleProvider.Companion.getInstance().getLastTrackedMealType();
                // The OrNull lookup lets an unknown or missing stored meal type give "" instead of
                // a display name.
                MealType mealTypeTrackedDetails = MealType.getMealTypeFromCharOrNull(mealTypeTracked);
                return mealTypeTrackedDetails == null ? "" : mealTypeTrackedDetails.getDisplayName();
            case PARAM_INSIGHT_FOR_LAST_TRACKED_MEAL:
                String mealTypeTag = LocaleProvider.Companion.getInstance().getLastTrackedMealType();
                // Unlike the case above, this uses getMealTypeFromChar, and the insight text comes
                // from a fresh InsightsMealFormatter.
                MealType mealType1 = MealType.getMealTypeFromChar(mealTypeTag);
                InsightsMealFormatter insightsMealFormatter = new InsightsMealFormatter();
                return insightsMealFormatter.getInsight(mealType1);
        }
        // Reached by every case that breaks; cases that return directly never reach this line.
        return paramValue;
    }

    /**
     * Accepts either the long tag or the short code for each meal and returns null for anything
     * else, including "". tag must be non-null, since switching on a null String throws
     * NullPointerException.
     */
    private static MealType getMealType(String tag) {

        switch (tag) {
            case TAG_FOOD_BREAKFAST:
            case "B":
                return MealType.BREAKFAST;

            case TAG_FOOD_MORNING_SNACK:
            case "SM":
                return MealType.MORNING_SNACK;

            case TAG_FOOD_LUNCH:
            case "L":
                return MealType.LUNCH;

            case TAG_FOOD_ES:
            case "S":
                return MealType.SNACK;

            case TAG_FOOD_DINNER:
            case "D":
                return MealType.DINNER;

            default:
                return null;
        }
    }

    /**
     * Picks a greeting from the current hour: 1 to 11 gives good_morning, 12 to 16 good_afternoon,
     * 17 to 19 good_evening; at 18:30 the hour is 18, so good_evening.
     */
    private static String getGreetingMessage() {
        Calendar calendar = CalendarUtils.getCalendar();
        Context context = ObvivioApp.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int greetingStringRes = 0;
        // Hour 0 is not matched by this check, so it falls through like hours 20 to 23.
        if (hour > 0 && hour < 12) {
            greetingStringRes = R.string.good_morning;
        } else if (hour >= 12 && hour < 17) {
            greetingStringRes = R.string.good_afternoon;
        } else if (hour >= 17 && hour < 20) {
            greetingStringRes = R.string.good_evening;
        }

        // 0 means no range matched, so the generic greeting is used below.
        if (greetingStringRes != 0) {
            return context.getString(greetingStringRes);
        }

        // Used for hours 0 and 20 to 23.
        return context.getString(R.string.hi);
    }
}
