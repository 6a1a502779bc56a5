package com.obvivio.basic.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.persistence.UserPrefs;
import com.obvivio.base.utils.ApplicationWrapperHolder;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.R;
import com.obvivio.basic.rest.models.RedeemAPIResponse;
import com.obvivio.profile_units.WeightUnit;

import app.adapters.StepTextResources;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * App-wide static helpers: emptiness checks, toasts, progress dialogs, storage dates, rounding,
 * unit conversions, body measures and safe activity starts.
 */
public class ObvivioUtils extends BaseUtils {

    private static final String TAG = "ObvivioUtils";
    private static final String STORAGE_DATE_PATTERN = "yyyy-MM-dd";
    private static final Pattern YOUTUBE_ID_PATTERN = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:[^/]+/.+/|(?:v|e(?:mbed)?|shorts|live)/|.*[?&]v=)|youtu\\.be/)([A-Za-z0-9_-]{11})");
    private static final Random random = new Random();
    private static final WeakHashMap<Context, WeakReference<ProgressDialog>> progressDialogs = new WeakHashMap<>();

    /** The Play services error dialog that checkPlayServices showed last, until it is dismissed. */
    @Nullable
    private static Dialog apiAvailabilityErrorDialog;

    /**
     * Whether Google Play services can be used. When the user can fix it and the context is an
     * activity, Play services' own error dialog is shown.
     */
    public static boolean checkPlayServices(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (apiAvailability.isUserResolvableError(resultCode) && context instanceof Activity
                && !isFinished(context)) {
            dismissApiAvailabilityErrorDialog();
            apiAvailabilityErrorDialog = apiAvailability.getErrorDialog((Activity) context, resultCode, 9000);
            if (apiAvailabilityErrorDialog != null) {
                apiAvailabilityErrorDialog.show();
            }
        }
        return false;
    }

    /** Dismisses the dialog that checkPlayServices showed, if it is still up. */
    public static void dismissApiAvailabilityErrorDialog() {
        Dialog dialog = apiAvailabilityErrorDialog;
        apiAvailabilityErrorDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Whether the Help and Support section is on for this user, as the profile extras last said
     * (stored under "is_help_and_support_enabled"; unknown counts as off).
     */
    public static boolean isHelpAndSupportEnabled() {
        UserPrefs userPrefs = BaseApplication.getInstance().userPrefs();
        return userPrefs.getPrefs().getInt("is_help_and_support_enabled", -1) == 1;
    }

    /** Drops the device's Firebase messaging token; a new one is issued on the next registration. */
    public static void clearCloudMessagingInstance() {
        try {
            FirebaseMessaging.getInstance().deleteToken();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /** The Google sign-in client asking for the email and an id token for the app's server. */
    public static GoogleSignInClient createGoogleClient(Context context) {
        return createGoogleClient(context, null);
    }

    /** As createGoogleClient(Context), preselecting the given account when there is one. */
    public static GoogleSignInClient createGoogleClient(Context context, @Nullable String email) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(context.getString(R.string.default_web_client_id));
        if (email != null && !email.isEmpty()) {
            builder.setAccountName(email);
        }
        return GoogleSignIn.getClient(context, builder.build());
    }

    /** The "Sign in with Google" option the launcher hands to the Credential Manager, for the app's server. */
    public static GetSignInWithGoogleOption getSignInWithGoogleOption(Context context) {
        return new GetSignInWithGoogleOption.Builder(context.getString(R.string.default_web_client_id)).build();
    }

    /**
     * The Google sign-in client for connecting Google Fit: the account's email only (the Fit
     * permissions are asked for after sign-in), preselecting the given account when there is one.
     */
    public static GoogleSignInClient createGoogleClientForGfit(Context context, @Nullable String email) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail();
        if (email != null && !email.isEmpty()) {
            builder.setAccountName(email);
        }
        return GoogleSignIn.getClient(context, builder.build());
    }

    /**
     * With root detection on, checks the device once per process until it is found rooted; a
     * rooted device gets the blocking screen when the block dialog is turned on.
     */
    public static void checkAndShowRootDetectDialog(Activity activity, app.featureflags2.FeatureFlagPreferences featureFlagPreferences,
                                                    boolean isSignedIn, boolean previouslyRootDetected) {
        if (!featureFlagPreferences.isRootDetectionEnabled()) {
            return;
        }
        boolean rooted = previouslyRootDetected || root.RootDetector.checkRootStatus(e -> {
            CrashReporter.logException(e);
            return kotlin.Unit.INSTANCE;
        }).getFirst();
        isPreviouslyRootDetected = rooted;
        if (rooted && featureFlagPreferences.isRootBlockDialogEnabled()) {
            com.obvivio.security.RootedDeviceActivity.start(activity, isSignedIn);
        }
    }

    /**
     * The passphrase of the encrypted food database (SecuredObviVio.sqlite), given to SQLCipher
     * when the database is opened or migrated. The tree doesn't hold the product's own key: this is
     * the project's, and the local stand-in server's food database is encrypted with it.
     */
    public static String getOldDBName() {
        return "obvivio-food-db";
    }

    /**
     * Nothing in the tree fetches, stores or reads a WhatsApp consent status (the consent is sent
     * with the login and the slot booking requests), so there is nothing to check here.
     */
    public static void checkAndGetConsentStatusForWhatsapp() {
    }

    private ObvivioUtils() {
    }

    private static Context appContext() {
        return ApplicationWrapperHolder.getContext();
    }

    // ---- emptiness ----

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isAnyEditTextEmpty(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText == null || isEmpty(editText.getText())) {
                return true;
            }
        }
        return false;
    }

    // ---- lifecycle ----

    public static boolean isFinished(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.getActivity() == null
                || isFinished(fragment.getActivity());
    }

    // ---- toasts and dialogs ----

    public static void showToast(String message) {
        ToastUtils.showMessage(message);
    }

    public static void showToast(int messageRes) {
        ToastUtils.showMessage(messageRes);
    }

    public static void showErrorToast() {
        ToastUtils.showMessage(R.string.something_went_wrong);
    }

    public static void showErrorToast(Throwable throwable) {
        Log.e(TAG, "error", throwable);
        checkForUnknownHost(throwable);
    }

    public static void showDebugErrorToast() {
        ToastUtils.showMessageForDebug(appContext().getString(R.string.something_went_wrong));
    }

    public static void showNoInternetMessage() {
        ToastUtils.showMessage(R.string.no_internet_connection);
    }

    /** Shows the no-internet message for a host lookup failure, the generic error otherwise. */
    public static void checkForUnknownHost(Throwable throwable) {
        Throwable cause = throwable;
        while (cause != null) {
            if (cause instanceof java.net.UnknownHostException) {
                showNoInternetMessage();
                return;
            }
            cause = cause.getCause();
        }
        showErrorToast();
    }

    @SuppressWarnings("deprecation")
    public static void startProgressDialogForContext(Context context, String title, String message, boolean cancelable) {
        if (isFinished(context)) {
            return;
        }
        dismissProgressDialogForContext(context);
        ProgressDialog dialog = new ProgressDialog(context);
        if (!isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        progressDialogs.put(context, new WeakReference<>(dialog));
        dialog.show();
    }

    public static void dismissProgressDialogForContext(Context context) {
        if (context == null) {
            return;
        }
        WeakReference<ProgressDialog> dialogRef = progressDialogs.remove(context);
        ProgressDialog dialog = dialogRef == null ? null : dialogRef.get();
        if (dialog != null && dialog.isShowing() && !isFinished(context)) {
            dialog.dismiss();
        }
    }

    // ---- storage dates ----

    public static DateFormat getStorageDateFormat() {
        return new SimpleDateFormat(STORAGE_DATE_PATTERN, Locale.ENGLISH);
    }

    public static String getStorageDateStringFromDate(Calendar calendar) {
        return getStorageDateFormat().format(calendar.getTime());
    }

    public static String getStorageDateStringFromDate(Date date) {
        return getStorageDateFormat().format(date);
    }

    public static String getTodayStorageDateString() {
        return getStorageDateStringFromDate(Calendar.getInstance());
    }

    public static String getTodayString() {
        return getTodayStorageDateString();
    }

    public static Calendar getToday() {
        return Calendar.getInstance();
    }

    /** The storage date (yyyy-MM-dd) as midnight UTC. */
    public static Calendar getDateInUtc(String storageDate) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat format = new SimpleDateFormat(STORAGE_DATE_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            calendar.setTime(format.parse(storageDate));
        } catch (ParseException | NullPointerException e) {
            Log.e(TAG, "getDateInUtc: " + storageDate, e);
        }
        return calendar;
    }

    /** A date string from the server (storage date, optionally followed by a time) in English, e.g. 5 March 2024. */
    public static String getDateInEnglish(String date) {
        if (isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = getStorageDateFormat().parse(date);
            return new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public static SimpleDateFormat getLongDisplayDateFormat() {
        return new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    }

    public static String getDisplayTime(Date date) {
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date);
    }

    public static String getTimeOnlyFromMillis(long millis) {
        return getDisplayTime(new Date(millis));
    }

    public static String getTodayRelativeDateString(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return getTodayRelativeDateString(calendar);
    }

    /** Whole days from the date to today: positive for past dates, negative for future ones. */
    public static int daysBetweenTodayAndDate(Calendar date) {
        return (int) Math.round((startOfDay(Calendar.getInstance()) - startOfDay(date)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    public static int daysBetweenTodayAndDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return daysBetweenTodayAndDate(calendar);
    }

    private static long startOfDay(Calendar calendar) {
        Calendar copy = Calendar.getInstance();
        copy.clear();
        copy.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return copy.getTimeInMillis();
    }

    public static long getDaysInMillis(int days) {
        return TimeUnit.DAYS.toMillis(days);
    }

    public static boolean isExpired(long expiryMillis) {
        return expiryMillis < System.currentTimeMillis();
    }

    /** Minutes as "m:ss". */
    public static String convertMinutesToMinutesSeconds(double minutes) {
        if (Double.isNaN(minutes) || Double.isInfinite(minutes)) {
            return "0:00";
        }
        long totalSeconds = Math.round(minutes * 60);
        return String.format(Locale.ENGLISH, "%d:%02d", totalSeconds / 60, Math.abs(totalSeconds % 60));
    }

    // ---- numbers ----

    public static int roundedIntValue(double value) {
        return (int) Math.round(value);
    }

    public static int roundedIntValue(float value) {
        return Math.round(value);
    }

    /**
     * The arc colour of a day's progress against its goal (the diary's small day charts): green
     * once the goal is reached, orange on the way, red with nothing logged.
     */
    public static int getStatusColorForSteps(double target, double value) {
        int color;
        if (value > 0 && value >= target) {
            color = R.color.green;
        } else if (value > 0) {
            color = R.color.orange;
        } else {
            color = R.color.bt_red;
        }
        return ContextCompat.getColor(BaseApplication.getContext(), color);
    }

    public static double roundToSingleDecimals(double value) {
        return roundTo(value, 1);
    }

    public static double roundHalfUpSingleDecimal(double value) {
        return roundTo(value, 1);
    }

    /** One decimal place, without a trailing ".0". */
    public static String roundHalfUpSingleDecimalString(double value) {
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }

    public static double roundTo(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static double ceilRoundToDoubleDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.CEILING).doubleValue();
    }

    public static double roundToNearest50(double value) {
        return Math.round(value / 50d) * 50d;
    }

    public static double roundNearestTo(double value, double step) {
        return Math.round(value / step) * step;
    }

    public static double percentageToRatio(double percentage) {
        return percentage / 100d;
    }

    public static double ratioToPercentage(double ratio) {
        return ratio * 100d;
    }

    /** The whole number and the first decimal digit, e.g. 72.46 gives (72, 5). */
    public static Pair<Integer, Integer> getWholeNumberAndDecimalPart(double value) {
        double rounded = roundTo(value, 1);
        int whole = (int) rounded;
        int decimal = (int) Math.round(Math.abs(rounded - whole) * 10);
        return new Pair<>(whole, decimal);
    }

    public static Pair<Integer, Integer> getWholeNumberAndDecimalPart(float value) {
        return getWholeNumberAndDecimalPart((double) value);
    }

    /** Progress in percent of the goal; 0 for a goal of zero or less. */
    public static int getProgress(double value, double goal) {
        if (goal <= 0) {
            return 0;
        }
        return (int) Math.round(value * 100d / goal);
    }

    public static int getProgress(int value, int goal) {
        return getProgress((double) value, (double) goal);
    }

    public static int getProgress(float value, float goal) {
        return getProgress((double) value, (double) goal);
    }

    public static int randBetween(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    public static int getRandomValueFromArray(int[] values) {
        return values[random.nextInt(values.length)];
    }

    public static <T> T getRandomValueFromArray(T[] values) {
        return values[random.nextInt(values.length)];
    }

    public static double findAverage(List<? extends Number> values) {
        if (isEmpty(values)) {
            return 0;
        }
        double sum = 0;
        for (Number value : values) {
            sum += value.doubleValue();
        }
        return sum / values.size();
    }

    public static double checkAndParseDouble(String text) {
        try {
            return isEmpty(text) ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float checkAndParseFloat(String text) {
        try {
            return isEmpty(text) ? 0 : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int findExactOrNearestMatchIndexFromList(List<? extends Number> values, double target) {
        int index = -1;
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < values.size(); i++) {
            Number value = values.get(i);
            if (value == null) {
                continue;
            }
            double distance = Math.abs(value.doubleValue() - target);
            if (distance < nearest) {
                nearest = distance;
                index = i;
            }
        }
        return index;
    }

    /** The amount left after a percentage discount. */
    public static float getDiscountedAmount(float amount, float discountPercentage) {
        return amount - getDiscount(amount, discountPercentage);
    }

    public static int getDiscountedAmount(int amount, int discountPercentage) {
        return Math.round(getDiscountedAmount((float) amount, (float) discountPercentage));
    }

    /** The part of the amount that a percentage discount takes off. */
    public static float getDiscount(float amount, float discountPercentage) {
        return amount * discountPercentage / 100f;
    }

    public static float getDiscount(float amount, int discountPercentage) {
        return getDiscount(amount, (float) discountPercentage);
    }

    /** The coupon's discount on the amount: its percentage of it, or its fixed denomination. */
    public static float getDiscount(float amount, RedeemAPIResponse redeemResponse) {
        if (redeemResponse == null) {
            return 0f;
        }
        if (redeemResponse.isDenominationCoupon()) {
            return redeemResponse.getDiscount();
        }
        return getDiscount(amount, redeemResponse.getDiscount());
    }

    /** The price without decimals when whole, else with two. */
    public static String getDisplayPrice(float price, NumberFormat numberFormat) {
        if (numberFormat != null) {
            return numberFormat.format(price);
        }
        if (price == Math.floor(price)) {
            return String.valueOf((long) price);
        }
        return String.format(Locale.ENGLISH, "%.2f", price);
    }

    public static String getDisplayPrice(int price, NumberFormat numberFormat) {
        return getDisplayPrice((float) price, numberFormat);
    }

    public static String getDisplayWeightInGrams(double grams) {
        return roundHalfUpSingleDecimalString(grams) + " g";
    }

    public static String getOrdinalSuffix(int number) {
        int lastTwo = number % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }

    public static String getRomanNumeral(int number) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder builder = new StringBuilder();
        int remaining = number;
        for (int i = 0; i < values.length; i++) {
            while (remaining >= values[i]) {
                remaining -= values[i];
                builder.append(numerals[i]);
            }
        }
        return builder.toString();
    }

    // ---- units and body measures ----

    public static double convertInchesToCm(double inches) {
        return inches * 2.54d;
    }

    public static double convertCmToInches(double cm) {
        return cm / 2.54d;
    }

    public static double convertCmToInches(int cm) {
        return convertCmToInches((double) cm);
    }

    public static double convertInchesToCm(int inches) {
        return convertInchesToCm((double) inches);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** BMI from height in cm and weight in kg. */
    public static double calculateBMI(double heightCm, double weightKg) {
        if (heightCm <= 0) {
            return 0;
        }
        double heightM = heightCm / 100d;
        return weightKg / (heightM * heightM);
    }

    /** 0 underweight, 1 normal, 2 overweight, 3 obese. */
    public static int getBMIScale(double bmi) {
        if (bmi < 18.5) {
            return 0;
        } else if (bmi < 25) {
            return 1;
        } else if (bmi < 30) {
            return 2;
        }
        return 3;
    }

    /** The lowest healthy weight (BMI 18.5) for the height in cm. */
    public static double getIdealStartWeight(double heightCm) {
        double heightM = heightCm / 100d;
        return 18.5d * heightM * heightM;
    }

    /** The highest healthy weight (BMI 24.9) for the height in cm. */
    public static double getIdealEndWeight(double heightCm) {
        double heightM = heightCm / 100d;
        return 24.9d * heightM * heightM;
    }

    /** Resting metabolic rate (Mifflin-St Jeor) from height in cm, weight in kg, age and gender ("male"/"female"). */
    public static double getRMR(int heightCm, int weightKg, int age, String gender) {
        return computeRMR(heightCm, weightKg, age, gender);
    }

    private static double computeRMR(double heightCm, double weightKg, int age, String gender) {
        double rmr = 10d * weightKg + 6.25d * heightCm - 5d * age;
        return "female".equalsIgnoreCase(gender) ? rmr - 161d : rmr + 5d;
    }

    /** The day's calorie budget for the body: resting metabolic rate times the activity factor. */
    public static double getBudgetKcal(double heightCm, double weightKg, double activityFactor, int age, String gender) {
        return computeRMR(heightCm, weightKg, age, gender) * activityFactor;
    }

    public static double getBudgetKcal(float heightCm, float weightKg, double activityFactor, int age, String gender) {
        return getBudgetKcal((double) heightCm, (double) weightKg, activityFactor, age, gender);
    }

    public static double getBudgetKcal(float heightCm, double weightKg, double activityFactor, int age, String gender) {
        return getBudgetKcal((double) heightCm, weightKg, activityFactor, age, gender);
    }

    public static double getBudgetKcal(double heightCm, float weightKg, double activityFactor, int age, String gender) {
        return getBudgetKcal(heightCm, (double) weightKg, activityFactor, age, gender);
    }

    /**
     * The lowest daily calorie budget a weight goal may leave: 1200 kcal for women and 1500 for
     * men; a pro (coached) plan may go 200 lower, as a coach watches over it.
     */
    public static double getBudgetKcalThreshold(String gender, boolean isPro) {
        double threshold = "female".equalsIgnoreCase(gender) ? 1200d : 1500d;
        return isPro ? threshold - 200d : threshold;
    }

    /**
     * The meal type's share of the day's calorie budget: the three main meals take 80% of the day
     * (breakfast 25%, lunch 30%, dinner 25%) and the two snacks 10% each, as the fibre budget is
     * split 80/20 between meals and snacks.
     */
    public static int getEnergyBudgetForMealType(com.obvivio.mealtype.MealTypeInterface.MealType mealType, double dailyBudget) {
        return (int) Math.round(dailyBudget * getMealTypeShare(mealType.mealTypeChar));
    }

    public static int getEnergyBudgetForMealType(MealTypeInterface.MealType mealType, double dailyBudget) {
        return (int) Math.round(dailyBudget * getMealTypeShare(mealType.getMealTypeChar()));
    }

    /**
     * The meal's calorie budget on the date: the user's meal-type preference for that meal, as the
     * meal screens read it, or the meal's share of the day's budget when none is set (whole
     * calories).
     */
    public static double getCalorieBudgetRoundedFor(com.obvivio.basic.database.UserDatabase database, Profile profile,
                                                    com.obvivio.mealtype.MealTypeHelper mealTypeHelper, Date date,
                                                    com.obvivio.mealtype.MealTypeInterface.MealType mealType) {
        int defaultBudget = getEnergyBudgetForMealType(mealType, getCalorieBudgetFor(database, profile, date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return mealTypeHelper.getCalorieBudgetForMealType(calendar,
                app.sync4.MealTypeUtils.getMealTypeIndex(mealType), defaultBudget).blockingGet();
    }

    /**
     * The new in-app YouTube player's rollout from the app config: it is on for the users whose id
     * the config's user_id_mod divides (every 10th user by default), and the chosen player falls
     * back to the default when it is turned off, as the feature flag does. A null config (the key
     * wasn't asked for) changes nothing.
     */
    public static void checkAndUpdateNewInAppYoutubePlayer(int userId, @androidx.annotation.NonNull com.obvivio.basic.persistence.HmePref hmePref,
                                                          @androidx.annotation.NonNull com.obvivio.basic.persistence.AppConfigPreference appConfigPreference,
                                                          @Nullable com.obvivio.basic.rest.models.NewInAppYoutubePlayerConfig config) {
        if (config == null) {
            return;
        }
        int userIdMod = config.getUserIdMod();
        boolean isEnabled = userId > 0 && userIdMod > 0 && userId % userIdMod == 0;
        hmePref.setNewInAppYoutubePlayerEnabled(isEnabled);
        if (!isEnabled && appConfigPreference.getYoutubePlayerConfig() == 2) {
            appConfigPreference.setYoutubePlayerConfig(getDefaultYoutubePlayerConfig()).commitChanges();
        }
    }

    /**
     * Clears the local food and workout databases so that both are fetched again: the food
     * database's download starts over and the workout changes are synced again.
     */
    public static void resetFoodAndWorkoutDb(@androidx.annotation.NonNull Context context) {
        // The open food database is closed and its file deleted, so the next read fetches it again
        // (the download, else the bundled copy); a fresh download is asked for at once.
        com.obvivio.basic.dbresources.HMeDBUtils.closeDatabase();
        if (!context.getDatabasePath("SecuredObviVio.sqlite").delete()) {
            com.obvivio.base.AppLogger.debug("debug-dbsync", "resetFoodAndWorkoutDb: no food database file to delete");
        }
        new food.tracking.FoodDbDownloader().fetchDownloadUrl(context);
        // The workout changes are then synced again, whatever the last sync time.
        WorkoutDBUtils.checkAndUpdateWorkoutDB(true);
    }

    private static double getMealTypeShare(String mealTypeChar) {
        if (MealTypeInterface.BREAKFAST_CHAR.equals(mealTypeChar) || MealTypeInterface.DINNER_CHAR.equals(mealTypeChar)) {
            return 0.25d;
        } else if (MealTypeInterface.LUNCH_CHAR.equals(mealTypeChar)) {
            return 0.30d;
        }
        return 0.10d;
    }

    /** The weight, given in kg, in the user's unit with one decimal, e.g. "70.5 Kg" or "155.4 Lb". */
    public static String getWeightStringFromKg(double weightKg, WeightUnit weightUnit) {
        double weight = weightUnit == WeightUnit.POUNDS ? convertKgToPound(weightKg) : weightKg;
        return roundHalfUpSingleDecimalString(weight) + " " + weightUnit.getDisplayName();
    }

    public static String getWeightStringFromKg(float weightKg, WeightUnit weightUnit) {
        return getWeightStringFromKg((double) weightKg, weightUnit);
    }

    public static boolean checkTargetWeightPossible(double minWeight, double maxWeight, double currentWeight, double targetWeight) {
        return targetWeight >= minWeight && targetWeight <= maxWeight && targetWeight != currentWeight;
    }

    /** The calorie budget plus the calories burnt beyond the burn budget, credited back to eating. */
    public static double updateCalorieBudgetWithCreditBack(double budget, double burnBudget, double caloriesBurnt) {
        return budget + Math.max(0d, caloriesBurnt - burnBudget);
    }

    /** The meal type's character as the food log table stores it, from the meal type's ordinal. */
    public static String getMealTypeCharForDb(int mealType) {
        return MealTypeInterface.MealType.values()[mealType].getMealTypeChar();
    }

    // ---- strings ----

    public static String getYoutubeVideoIdFromUrl(String url) {
        if (isEmpty(url)) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID_PATTERN.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static boolean isYoutubeUrl(String url) {
        return getYoutubeVideoIdFromUrl(url) != null;
    }

    public static String getYoutubeThumbnailUrlFromVideoId(String videoId) {
        return "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
    }

    public static String getYoutubeThumbnailUrlFromVideoUrl(String url) {
        String videoId = getYoutubeVideoIdFromUrl(url);
        return videoId == null ? null : getYoutubeThumbnailUrlFromVideoId(videoId);
    }

    /** The last path segment of a blog url. */
    public static String getBlogIdFromUrl(String url) {
        if (isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getLastPathSegment();
    }

    public static String extractUrlFromString(String text) {
        if (isEmpty(text)) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /** The text between the first "[" and the last "]", e.g. of a list's toString(). */
    public static String getContentWithinBrackets(String text) {
        if (text == null) {
            return "";
        }
        int start = text.indexOf('[');
        int end = text.lastIndexOf(']');
        return start >= 0 && end > start ? text.substring(start + 1, end) : text;
    }

    public static boolean isPhoneNumberValid(String phoneNumber) {
        if (isEmpty(phoneNumber)) {
            return false;
        }
        String digits = phoneNumber.replaceAll("[\\s()+-]", "");
        return digits.matches("\\d{7,15}");
    }

    public static long[] getLongArrayFromString(String text) {
        if (isEmpty(text)) {
            return new long[0];
        }
        String[] parts = text.replaceAll("[\\[\\]\\s]", "").split(",");
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                values[i] = Long.parseLong(parts[i]);
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
        }
        return values;
    }

    public static String StringListToCommaSeparatedStrings(List<String> values, String quote) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(quote).append(value).append(quote);
        }
        return builder.toString();
    }

    public static int getPositionOfItemInArray(String[] items, String item) {
        if (items == null || item == null) {
            return 0;
        }
        for (int i = 0; i < items.length; i++) {
            if (item.equalsIgnoreCase(items[i])) {
                return i;
            }
        }
        return 0;
    }

    /** True when the text contains any of the values, ignoring case. */
    public static boolean containsSubstring(String[] values, String text) {
        if (values == null || text == null) {
            return false;
        }
        String lowerText = text.toLowerCase(Locale.ENGLISH);
        for (String value : values) {
            if (value != null && lowerText.contains(value.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    public static <T> List<T> getSubList(List<T> list, int size) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(0, Math.min(size, list.size())));
    }

    public static List<String> bringStringToFront(List<String> values, String first) {
        List<String> result = new ArrayList<>(values);
        if (first != null && result.remove(first)) {
            result.add(0, first);
        }
        return result;
    }

    public static String getImageFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
    }

    // ---- device ----

    /** The most recent location any provider knows, or null without permission. */
    @SuppressWarnings("MissingPermission")
    public static Location getLastKnownLocation(Context context) {
        if (!isLocationPermitted(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public static boolean isBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean areNotificationsEnabled() {
        NotificationManager manager = (NotificationManager) appContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    public static boolean isBatteryOptimizationDisabled(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isPowerSaverModeOn(PowerManager powerManager) {
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    /** The installed Google Play services version code, or 0 when it is missing. */
    @SuppressWarnings("deprecation")
    public static int getGooglePlayServiceVersion() {
        try {
            return appContext().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static long freeStorageSpaceInMB(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() / (1024L * 1024L);
    }

    public static boolean isAssetFileUriValid(Context context, Uri uri) {
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return descriptor != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static Uri getRawResourceUri(Context context, String rawName) {
        int resId = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public static Bitmap getBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void logBundle(String tag, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Log.d(tag, key + " = " + bundle.get(key));
        }
    }

    public static void clearWebviewCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static void clearAllWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    // ---- views ----

    public static void rotate(float from, float to, View view) {
        ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(200).start();
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    // ---- starting screens and other apps ----

    public static void goToActivity(Context context, Class<?> activityClass) {
        goToActivity(context, activityClass, null);
    }

    public static void goToActivity(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Like startActivitySafely, the start posted on the handler when there is one. */
    public static boolean postStartActivitySafely(Context context, Intent intent, String failureMessage, Handler handler) {
        if (context == null || intent == null || !isIntentOpenable(context, intent)) {
            if (!isEmpty(failureMessage)) {
                ToastUtils.showMessage(failureMessage);
            }
            return false;
        }
        if (handler == null) {
            return startActivitySafely(context, intent, failureMessage);
        }
        handler.post(() -> startActivitySafely(context, intent, failureMessage));
        return true;
    }

    public static boolean postStartActivityForResultSafely(Activity activity, Intent intent, String failureMessage,
                                                           Handler handler, int requestCode) {
        if (activity == null || intent == null || !isIntentOpenable(activity, intent)) {
            if (!isEmpty(failureMessage)) {
                ToastUtils.showMessage(failureMessage);
            }
            return false;
        }
        Runnable start = () -> {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "postStartActivityForResultSafely", e);
            }
        };
        if (handler == null) {
            start.run();
        } else {
            handler.post(start);
        }
        return true;
    }

    public static void openPlayStore(Context context) {
        launchMarketPage(context, context.getPackageName());
    }

    public static void launchMarketPage(Context context, String packageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!isIntentOpenable(context, marketIntent)) {
            marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        startActivitySafely(context, marketIntent, "");
    }

    public static void openExternalAppByPackageName(String packageName, Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            startActivitySafely(context, launchIntent, "");
        } else {
            launchMarketPage(context, packageName);
        }
    }

    /**
     * The support line that paid users call: the customer support number of the app config, null
     * until a config holding one has been fetched.
     */
    @Nullable
    public static String getPaidSupportTollFreeNumber() {
        com.obvivio.basic.rest.models.AppConfigData config =
                com.obvivio.basic.persistence.AppConfigPreference.getInstance().getAppConfigData2();
        com.obvivio.basic.rest.models.AppConfigData.CustomerSupport support =
                config == null ? null : config.getCustomerSupport();
        return support == null ? null : support.getNumber();
    }

    /**
     * Fetches the user's Firebase tokens from the server, on the io scheduler, answering on the
     * main thread.
     */
    public static io.reactivex.Single<retrofit2.Response<com.obvivio.basic.models.FirebaseTokens>> getFirebaseTokenObservable() {
        return com.obvivio.basic.rest.User.getFirebaseTokens()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static void openDialer(Context context, String phoneNumber) {
        startActivitySafely(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)), "");
    }

    public static void startEmailComposer(Context context, String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivitySafely(context, intent, "");
    }

    public static void openTTSSettings(Context context) {
        Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
        startActivitySafely(context, intent, "");
    }

    public static void openUrl(Context context, String url) {
        if (isEmpty(url)) {
            return;
        }
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "");
    }

    public static void openUrlChooser(Context context, String url) {
        if (isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivitySafely(context, Intent.createChooser(intent, null), "");
    }

    public static void launchYoutubeApp(Context context, String videoId) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        if (!isIntentOpenable(context, appIntent)) {
            appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        }
        startActivitySafely(context, appIntent, "");
    }

    public static void checkAndPlayYoutubeVideo(Context context, String videoId) {
        if (isEmpty(videoId)) {
            return;
        }
        launchYoutubeApp(context, videoId);
    }

    /** Opens a WhatsApp chat with the number, the text filled in; false when WhatsApp can't open it. */
    public static boolean checkAndOpenWhatsappNumberScreen(Context context, String phoneNumber, String text) {
        if (isEmpty(phoneNumber)) {
            return false;
        }
        String number = phoneNumber.replaceAll("[^0-9]", "");
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + number + (isEmpty(text) ? "" : "&text=" + Uri.encode(text)));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.whatsapp");
        if (!isIntentOpenable(context, intent)) {
            return false;
        }
        return startActivitySafely(context, intent, "");
    }


    // ---- app flags and small requests ----

    /** Whether a rooted device was found earlier in this process; the root check reads it on each screen. */
    public static boolean isPreviouslyRootDetected = false;

    /** The in-app YouTube player in use until the app config names another (0: the default player). */
    public static int getDefaultYoutubePlayerConfig() {
        return 0;
    }

    /** A debuggable build of the dev app. */
    public static boolean isDevDebugApp() {
        return isDevApk() && (appContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the user falls in the A/B test's group: users are split by id, one in every
     * testGroup users taking part.
     */
    public static boolean isAbTestUser(int userId, int testGroup) {
        if (testGroup <= 0) {
            return false;
        }
        return userId % testGroup == 0;
    }

    /** The dashboard tab position for a tab name (home, plans, coach, meals, me); 0 when the name matches none. */
    public static int mapTabNameToTabNo(Context context, @Nullable String tabName) {
        if (isEmpty(tabName)) {
            return 0;
        }
        for (int i = 0; i < StepTextResources.tabNameResIds.length; i++) {
            if (tabName.equalsIgnoreCase(context.getString(StepTextResources.tabNameResIds[i]))) {
                return i;
            }
        }
        return 0;
    }

    /** Sends a GET to the url in the background (a ping whose answer nobody reads); failures are only logged. */
    public static void makeRequest(String url) {
        if (isEmpty(url)) {
            return;
        }
        try {
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().build();
            BaseApiUtils.getHttpClient().build().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, java.io.IOException e) {
                    Log.w(TAG, "makeRequest failed: " + url, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    response.close();
                }
            });
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    // ---- app data the screens read and refresh ----

    public static void goToDashboard(Context context) {
        PremiumAppUtils.goToDashboard(context);
    }

    /** Opens the dashboard (clearing the screens above it) with the given screen on top of it. */
    public static void goToDashboardAndOpenNewActivity(Context context, Class<?> activityClass) {
        Intent dashboard = new Intent(context, com.obvivio.basic.activities.DashboardActivity.class);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivities(new Intent[]{dashboard, new Intent(context, activityClass)});
    }

    /** Starts a sync of the user's points; the controller stores them on the profile. */
    public static void fetchUserPoints() {
        app.sync2.UserPointsSyncController.Companion.getInstance()
                .request(new app.sync2.UserPointsSyncController.RefreshRequest(false));
    }

    public static void fetchUserBudgets() {
        fetchUserBudgets(false);
    }

    /** Starts a sync of the user's dated budgets into the user database. */
    public static void fetchUserBudgets(boolean forceRefresh) {
        app.sync2.UserBudgetSyncController.Companion.getInstance()
                .requestOrQueue(new app.sync2.UserBudgetSyncController.RefreshRequest(forceRefresh), forceRefresh);
    }

    /**
     * The calorie burn budget for the date: the synced budget in force on that day, or the
     * profile's burn budget when none is stored.
     */
    public static double getWorkoutBudgetFor(com.obvivio.basic.database.UserDatabase database, Profile profile, Date date) {
        return UserBudgetUtils.getBudgetForDate(database, date,
                com.obvivio.basic.database.UserBudgetActivityType.BURN_BUDGET.getType(), profile.getBudgetKcalBurnt());
    }

    /**
     * The calorie budget for the date: the synced food budget in force on that day (the profile's
     * default budget when none is stored), with the calories burnt beyond the burn budget credited
     * back when the user has that turned on, as Profile.getBudgetKCalFor does.
     */
    public static double getCalorieBudgetFor(com.obvivio.basic.database.UserDatabase database, Profile profile, Date date) {
        double budget = UserBudgetUtils.getBudgetForDate(database, date,
                com.obvivio.basic.database.UserBudgetActivityType.FOOD_BUDGET.getType(), profile.getDefaultBudgetKCal());
        if (!com.obvivio.basic.persistence.ProfileExtrasPref.getInstance().shouldIncrementCalorieBudget()) {
            return budget;
        }
        double burnBudget = getWorkoutBudgetFor(database, profile, date);
        return updateCalorieBudgetWithCreditBack(budget, burnBudget, WorkoutUtils.getCaloriesBurnt(date));
    }

    /** The day's calorie budget; callers split it by meal type themselves. */
    public static double getCalorieBudgetFor(com.obvivio.basic.database.UserDatabase database, Profile profile, Date date,
                                             com.obvivio.mealtype.MealTypeInterface.MealType mealType) {
        return getCalorieBudgetFor(database, profile, date);
    }

    /** The profile's calorie burn budget, rounded to whole calories. */
    public static int getCalorieBurnBudgetInt() {
        return roundedIntValue(com.obvivio.basic.ObvivioApp.getInstance().getProfile().getBudgetKcalBurnt());
    }

    /** Fetches the profile and/or the profile extras again from the server. */
    public static void refreshProfileAndExtras(boolean basic, boolean extras) {
        if (basic) {
            com.obvivio.basic.services.ProfileFetchJobIntentService.start(com.obvivio.basic.ObvivioApp.getInstance(), false, true);
        }
        if (extras) {
            com.obvivio.basic.services.FetchProfileExtrasIntentService.startFetch();
        }
    }

    /**
     * Fetches the profile, its extras, the budgets and the points again, then tells listeners that
     * everything was refreshed.
     */
    public static void refreshEverythingAndThrowEvent() {
        refreshProfileAndExtras(true, true);
        fetchUserBudgets(true);
        fetchUserPoints();
        new com.obvivio.basic.events.EverythingRefreshedEvent().post();
    }

    /** Fetches the points levels; PointsApi caches them for the points screens. */
    public static void fetchLevels() {
        com.obvivio.basic.rest.PointsApi.getLevels()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new app.base.rx.ErrorAwareObserver<retrofit2.Response<com.obvivio.basic.rest.models.points.LevelsResponse>>() {
                });
    }

    /** After joining a challenge or program: levels, plan data and everything else are fetched again. */
    public static void refreshAllOnChallengeJoin(Context context) {
        fetchLevels();
        PaymentUtils.startRefreshAfterCorpChallengeJoin(false);
        com.obvivio.basic.services.RefreshEverythingJobIntentService.runRefreshEverything(context);
    }

    /**
     * The location the profile shows to others: the stored locale's city, state and country, or an
     * empty text when no location has been stored yet.
     */
    public static String getUserPublicVisibleLocationText() {
        com.obvivio.basic.locale.UserLocaleData userLocaleData =
                com.obvivio.basic.persistence.HmePref.Companion.getInstance().getUserLocationData();
        if (userLocaleData == null) {
            return "";
        }
        return AppUtils.getUserLocationDetailPrimaryText(userLocaleData);
    }

    /** Free space below this many MB counts as low storage. */
    private static final long LOW_STORAGE_THRESHOLD_MB = 200;

    /**
     * Opens the low storage warning (posted on the handler) when the warning is turned on and the
     * free space is below LOW_STORAGE_THRESHOLD_MB; true when it was opened.
     */
    public static boolean checkAndShowLowStorageWarningScreen(Activity activity, boolean isSignedIn, boolean isWarningEnabled,
                                                              Handler handler) {
        if (!isWarningEnabled || freeStorageSpaceInMB(activity) >= LOW_STORAGE_THRESHOLD_MB) {
            return false;
        }
        handler.post(() -> com.obvivio.basic.activities.LowStorageWarningActivity.start(activity, isSignedIn));
        return true;
    }

    /** The month and year the user joined, e.g. "Mar 2021". */
    public static String getJoinedDateSinceString() {
        Date joined = com.obvivio.basic.persistence.ProfileExtrasPref.getInstance().getDateJoinedDate();
        if (joined == null) {
            return "";
        }
        return new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(joined);
    }

    /**
     * The primary goal that the profile's BMI suggests: gain muscles when underweight, lose weight
     * when overweight, else be fitter.
     */
    public static String getGoalForCurrentBMI(Profile profile) {
        int scale = getBMIScale(profile.getBMI());
        if (scale == 0) {
            return "gain_muscles";
        }
        if (scale == 1) {
            return "be_fitter";
        }
        return "lose_weight";
    }

    /** On a paid plan with a coach, that is a premium plan that isn't a DIY plan. */
    public static boolean isOnCoachPlan(Profile profile) {
        return profile.isPremiumUser()
                && !"diy".equalsIgnoreCase(com.obvivio.basic.persistence.ProfileExtrasPref.getInstance().getUserPlanType());
    }

    /** Coach messages are there on a coach plan and during a free trial. */
    public static boolean isCoachMessagingAvailable(Profile profile) {
        return isOnCoachPlan(profile) || profile.isFreeTrialActivated();
    }

    /** Part of a corporate, or eligible to join one. */
    public static boolean isCorporateOrEligibleUser(Context context, Profile profile) {
        return profile.isPartOfACorporate() || profile.isCorporateJoinRequired(context);
    }

    /** Stores whether notifications are allowed and reports it when it changed since the last check. */
    public static void checkAndSetNotificationStatus() {
        boolean enabled = areNotificationsEnabled();
        LocalUtils localUtils = LocalUtils.getInstance();
        if (localUtils.getLastNotificationStatus() != enabled) {
            localUtils.setLastNotificationStatus(enabled);
            com.obvivio.base.utils.CleverTapUtils2.sendEventWithExtra(AnalyticsConstantsV2.PARAM_NOTIFICATION_BLOCKED,
                    "blocked", !enabled);
        }
    }

    /**
     * Turns the forced update on when this build is older than the lowest version the server still
     * supports (the kill switch's supported_min_version, stored by KillSwitchWriter), and off otherwise.
     */
    public static void checkAndSetForceUpdate() {
        int supportedMinVersion = app.featureflags2.KillSwitchPreference.Companion.getInstance().getPrefs().getInt("supported_min_version", 639);
        int appVersion = BaseUtils.getAppVersion(appContext());
        LocalUtils.getInstance().setForceUpdateApp(appVersion < supportedMinVersion).commit();
    }

    /**
     * Ends the weight goal whose end date has passed: its dates and weights are cleared, and the
     * profile's dirty bit sends that to the server with the next profile save.
     */
    public static void checkAndEndWeightGoal() {
        Profile profile = com.obvivio.basic.ObvivioApp.getInstance().getProfile();
        if (profile.getWeightGoalTargetDate() != null && !profile.isWeightGoalActive()) {
            profile.clearWeightGoal().commit();
        }
    }
    /**
     * Asks the server to send an OTP by SMS to the phone number (for phone verification); the
     * answer reaches the observer on the main thread. forLoggedInUser is the endpoint's
     * for_logged_in_user flag (1 for a signed-in user).
     */
    public static void sendOtp(String phoneNumber, int forLoggedInUser,
                               io.reactivex.SingleObserver<retrofit2.Response<com.google.gson.JsonElement>> observer) {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(app.otp.OtpApi.class)
                .sendOtp(phoneNumber, forLoggedInUser, "phone_verification")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
