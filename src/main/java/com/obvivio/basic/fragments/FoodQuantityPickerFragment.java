/*
 * Shows a fragment where the user picks a quantity and a measure for one food, previews its
 * calories and nutrients, and then either logs the food or returns it as an activity result.
 * handleArguments reads the launch bundle, setupViews binds the views, and onViewsReady loads
 * measures from the local database, fills the two number pickers and starts a network fetch of
 * per-measure nutrients for the micronutrients panel. Picker changes and manual input go through
 * updateSummaryDisplay, which writes totalGrams, quantityValue, selectedFood and totalCalories,
 * fields that the nutrient panel, the share action and logging read later. Submitting runs
 * setDailyReportMode, an optional meal-type chooser, validateAndBuildEntry and logFoodEntry, which
 * saves on an Rx background thread and finishes the host activity.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.extensions.DisposableExtensions;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.ToastHelper;
import com.obvivio.basic.ArrayRes;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.ColorRes2;
import com.obvivio.basic.activities.FlagFoodActivity;
import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.DimenRes;
import com.obvivio.basic.DrawableRes2;
import timeutils.TimeUtils;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.IntegerRes;
import app.dashboard.FreemiumLockPref;
import app.budget2.FoodMeasureDbHelper;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.LayoutRes2;
import com.obvivio.basic.foodsearch.FoodSearchUtils;
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity;
import com.obvivio.basic.helpers.MealPickerDialogFragmentHelper;
import com.obvivio.basic.helpers.MealTrackBlockHelper;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.models.meal.NutrientDetails;
import sharing.ShareFeatureFactory;
import com.obvivio.basic.referral.shareability.view.ShareFeatureScreenActivity;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import app.mealtime.MealTimePickerDialogKt;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.MetricAndImperialUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.common_res.CommonIconIds;
import com.obvivio.common_res.CommonStringRes;
import com.obvivio.common_res.CommonStrings;
import com.obvivio.fa.FaPreference;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.food_track.model.FoodMeasureWeight;
import com.obvivio.food_track.search.model.FoodMeasureNutrients;
import com.obvivio.food_track.search.model.FoodSearchInfo;
import com.obvivio.food_track.search.model.FoodSearchResponse;
import com.obvivio.food_track.search.model.NutrientValues;
import com.obvivio.food_ui.food_logs.view.MealTypeChooserBottomSheetFragment;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * Serves as the click listener for the search, share and time views and for the quantity picker,
 * and as the value-change listener for both pickers. It also overrides the two
 * QuantityPickerActivity interfaces, which supply setDailyReportMode, onReportIssue and
 * onHeaderImageFailed.
 */
public class FoodQuantityPickerFragment extends BaseSupportFragmentV3 implements View.OnClickListener, NumberPicker.OnValueChangeListener, QuantityPickerActivity.QuantityPickerListener, QuantityPickerActivity.PickerCallback {

    /**
     * Shows the meal-type chooser when no meal was passed in, and onStop dismisses it through the
     * child fragment manager so the sheet is not left open after the screen stops.
     */
    public final MealPickerDialogFragmentHelper mealPickerHelper = new MealPickerDialogFragmentHelper();
    /**
     * The three mode strings are both the substrings loadMeasures searches for in measure names
     * and the values measureMode can take, which getQuantityInfoText reads to choose liquid or
     * solid formatting.
     */
    private static final String MODE_NON_LIQUID = "gram";
    private static final String MODE_LIQUID = "ml";
    private static final String MODE_OLDER = "older";

    /**
     * Name of the measure at the current measurePicker position, set by loadMeasures and
     * getQuantityInfoText; it is matched case-insensitively against searchResults to find
     * selectedFood.
     */
    public String selectedMeasureName = "";
    public FoodItem foodItem;
    public QuantityPickerActivity activity;

    /**
     * The measure picker's value is used as an index into measureWeights, so the displayed names
     * must stay in the same order as that list, as loadMeasures builds them.
     */
    public NumberPicker measurePicker;
    public NumberPicker quantityPicker;

    public Disposable searchDisposable;

    public Drawable proteinIcon;
    public Drawable carbsIcon;
    public Drawable fatIcon;
    public Drawable fibreIcon;

    public EditText quantityInput;
    public LinearLayout manualInputLayout;
    public LinearLayout macrosLayout;

    public LinearLayout nutrientsLayout;

    public TextView carbsText;
    public TextView fatText;
    public TextView fibreText;
    public TextView proteinText;
    public TextView dateText;

    public View timeView;

    public ConstraintLayout upsellLayout;

    public LinearLayout micronutrientsContainer;
    public TextView caloriesText;
    public ShimmerFrameLayout shimmerLayout;
    public TextView fatValueText;
    public TextView carbsValueText;
    public TextView proteinValueText;
    public TextView fibreValueText;
    public ImageView infoIcon;
    public FrameLayout micronutrientsFrame;


    public FoodLogEntry pendingEntry;

    // Data State
    public boolean manualInputMode = false;
    /**
     * Measures read from the local database for foodItem; when this is null or empty, calorie and
     * quantity methods return early and logging is skipped.
     */
    public List<FoodMeasureWeight> measureWeights;
    /**
     * Quantity times the weight of the selected measure, for example 2 × 30 = 60; set in
     * getQuantityInfoText and read by updateNutrientLabels and the share action.
     */
    public double totalGrams;
    /**
     * Stays Double.MIN_VALUE until getQuantityInfoText first parses the input; after that it holds
     * the parsed quantity that scales the per-measure nutrients.
     */
    public double quantityValue = Double.MIN_VALUE;
    /**
     * Last calorie total computed from the input; the share action reads it without recomputing.
     */
    public double totalCalories = 0;
    public String[] quantityValues;
    public String[] liquidUnits;
    public Calendar calendar;
    public Disposable logDisposable;
    /**
     * Both ids default to 0 when the bundle lacks them and are copied unchanged into the built
     * entry.
     */
    public long foodLogId;
    public long serverId;
    public FoodLoggingSource loggingSource;

    // State Flags
    public boolean editMode;
    public boolean isOnboarding = false;
    public boolean isForPickerResult = false; // Used when we just want the result back, without logging
    public View rootView;
    public boolean isOnboardingTracker = false;
    public boolean openFoodLogs = true;
    /**
     * Stays -1 unless the bundle supplies consumed_at or the user picks a time; it is formatted
     * into dateText and stored on the entry.
     */
    public long consumedAt = -1;

    // Input Params
    public String measureKey;
    public String quantityKey;
    /**
     * Stays MODE_OLDER when no measure name contains either "gram" or "ml", because loadMeasures
     * changes it only when one of them is found.
     */
    public String measureMode = MODE_OLDER;
    public String foodNameOverride;
    /**
     * -1 means no name id was passed; only a value of 0 or more is written into foodItem during
     * validation.
     */
    public long foodNameId = -1;
    public Long foodId = (long) 0;
    /**
     * -1 means the meal is unknown: submit opens the chooser, the bottom button gets the default
     * title, and the time picker is refused.
     */
    public int mealTypeIndex = -1;

    public FoodSearchInfo searchInfo;
    /**
     * Starts as an empty list so findMeasureByName can loop over it before the fetch returns; a
     * successful response replaces it.
     */
    public List<FoodMeasureNutrients> searchResults = Collections.emptyList();

    /**
     * Null when no fetched measure matches the selected name; updateNutrientValues then does
     * nothing and getInfoMessageRes picks the not-found layout.
     */
    public FoodMeasureNutrients selectedFood;

    public boolean launchedFromTracker = false;
    /**
     * These three are read once from their singletons when the fragment object is created.
     */
    public final Profile profile = ObvivioApp.getInstance().getProfile();
    public final FreemiumLockPref premiumState = FreemiumLockPref.Companion.getInstance();
    public final FaPreference faPreference = FaPreference.getInstance();


    public ShareFeatureFactory shareHelper;

    /**
     * Attaches the launch bundle so the base class can pass it to handleArguments.
     */
    public static FoodQuantityPickerFragment newInstance(Bundle args) {
        FoodQuantityPickerFragment fragment = new FoodQuantityPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Recomputes totalCalories from the current input and rounds it to a whole number, so 152.6
     * becomes 153 in the formatted label.
     */
    private String getCaloriesLabel() {
        this.totalCalories = calculateAndStoreCalories();
        return getString(StringRes2.calories_format, Math.round(this.totalCalories));
    }

    /**
     * Uses the default title when the result only goes back to the caller or no meal is known;
     * otherwise the meal index selects a MealType whose display name fills the format.
     */
    private String getMealTypeTitle() {
        if (isForPickerResult || mealTypeIndex < 0) {
            return getString(StringRes2.meal_title_default);
        }
        MealTypeInterface.MealType m = MealTypeInterface.MealType.getEntries().get(mealTypeIndex);
        return getString(StringRes2.meal_title_format, m.displayName);
    }

    /**
     * Returns null without side effects when measures or the picker are missing. Otherwise it
     * reads the selected measure, parses the input into quantityValue and computes totalGrams. It
     * also refreshes selectedMeasureName and selectedFood, which later nutrient updates rely on.
     */
    private String getQuantityInfoText() {
        if (measureWeights == null || measurePicker == null || measureWeights.isEmpty())
            return null;

        FoodMeasureWeight fmw = measureWeights.get(measurePicker.getValue());

        // The check below treats Float.MIN_VALUE as the marker for unparseable input, shows a
        // toast and returns null; quantityValue already holds the parsed value at that point.
        float parsedValue = ObvivioUtils.checkAndParseFloat(getQuantityInput());
        quantityValue = parsedValue;
        if (parsedValue == Float.MIN_VALUE) {
            ObvivioUtils.showToast(getString(StringRes2.invalid_quantity));
            return null;
        }

        // For example 1.5 of a 40 g measure gives 60 grams, which is passed on as a float for
        // display.
        totalGrams = quantityValue * fmw.getMeasureWeight();

        selectedMeasureName = fmw.getMeasureName();
        // Refreshing selectedFood here keeps the nutrient panel in step with the measure the
        // picker now shows.
        selectedFood = findMeasureByName(searchResults, selectedMeasureName);

        String quantityInfo;
        // With both grams and ml among the measures, each measure name is checked against the
        // liquidUnits array to pick liquid or solid formatting; the other two modes apply one
        // format to every measure.
        if (measureMode.equalsIgnoreCase(MODE_OLDER)) {
            if (ObvivioUtils.containsSubstring(liquidUnits, fmw.getMeasureName())) {
                quantityInfo = MetricAndImperialUtils.INSTANCE.getFoodInfoForLiquidFood(requireContext(), selectedMeasureName, (float) totalGrams);
            } else {
                quantityInfo = MetricAndImperialUtils.INSTANCE.getFoodInfoForSolidFood(requireContext(), selectedMeasureName, (float) totalGrams);
            }
        } else if (measureMode.equalsIgnoreCase(MODE_NON_LIQUID)) {
            quantityInfo = MetricAndImperialUtils.INSTANCE.getFoodInfoForSolidFood(requireContext(), selectedMeasureName, (float) totalGrams);
        } else {
            quantityInfo = MetricAndImperialUtils.INSTANCE.getFoodInfoForLiquidFood(requireContext(), selectedMeasureName, (float) totalGrams);
        }

        return quantityInfo;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        // Reads every launch option, with defaults for absent keys: not editing, no measure or
        // quantity preset, unknown meal, and consumed_at -1.
        editMode = bundle.getBoolean("mode_edit");
        measureKey = bundle.getString("key_measure");
        quantityKey = bundle.getString("key_quantity");

        mealTypeIndex = bundle.getInt("mealtype", -1);

        // log_source holds an ordinal into FoodLoggingSource entries; without it the source is
        // SEARCH.
        if (bundle.containsKey("log_source")) {
            loggingSource = FoodLoggingSource.getEntries().get(bundle.getInt("log_source"));
        } else {
            loggingSource = FoodLoggingSource.SEARCH;
        }

        // Starts from the diary date and moves to log_time only when that value is positive, so a
        // missing or zero log_time keeps the diary date.
        calendar = Singletons.CalendarSingleton.INSTANCE.getDiaryDate();
        long argCalendarTime = bundle.getLong("log_time");
        if (argCalendarTime > 0) {
            calendar.setTimeInMillis(argCalendarTime);
        }

        foodItem = bundle.getParcelable("food_item");

        // A missing food_item leaves the name empty and foodId as it is; setupViews then finishes
        // the activity.
        foodNameOverride = bundle.getString("arg_food_name", foodItem != null && foodItem.getFoodName() != null ? foodItem.getFoodName() : "");
        foodNameId = bundle.getLong("food_name_id", -1);

        foodLogId = bundle.getLong("food_log_id", 0);
        serverId = bundle.getLong("server_id", 0);

        isOnboarding = bundle.getBoolean("isOnboarding", false);
        isOnboardingTracker = bundle.getBoolean("isOnboardingTracker", false);

        // When true, saveFoodLog opens the food-log summary before finishing.
        openFoodLogs = bundle.getBoolean("open_food_logs", true);

        consumedAt = bundle.getLong("consumed_at", -1);
        isForPickerResult = bundle.getBoolean("is_for_picker_result", false);
        this.launchedFromTracker = bundle.getBoolean("is_launched_from_tracker_flow", false);

        // Without a food item, foodId keeps its initial 0.
        if (foodItem != null) {
            foodId = foodItem.getFoodId();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutRes2.fragment_food_quantity_picker, container, false);
    }

    /**
     * Only binds views and attaches the search and share listeners; the time view, picker
     * listeners and all data loading are set up later in onViewsReady.
     */
    @Override
    public void setupViews(View contentView) {
        rootView = contentView;

        quantityInput = (EditText) contentView.findViewById(IdRes.et_quantity);
        manualInputLayout = (LinearLayout) contentView.findViewById(IdRes.ll_manual_input);
        measurePicker = (NumberPicker) contentView.findViewById(IdRes.np_measure);
        quantityPicker = (NumberPicker) contentView.findViewById(IdRes.np_quantity);

        carbsText = (TextView) contentView.findViewById(IdRes.tv_carbs);
        fatText = (TextView) contentView.findViewById(IdRes.tv_fat);
        fibreText = (TextView) contentView.findViewById(IdRes.tv_fibre);
        proteinText = (TextView) contentView.findViewById(IdRes.tv_protein);

        infoIcon = (ImageView) contentView.findViewById(IdRes.iv_info);

        TextView searchButton = (TextView) contentView.findViewById(IdRes.tv_search);
        ImageButton shareButton = (ImageButton) contentView.findViewById(IdRes.ib_share);

        macrosLayout = (LinearLayout) contentView.findViewById(IdRes.ll_macros);
        nutrientsLayout = (LinearLayout) contentView.findViewById(IdRes.ll_nutrients);

        dateText = contentView.findViewById(IdRes.tv_date);

        searchButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        upsellLayout = contentView.findViewById(IdRes.cl_upsell);
        timeView = contentView.findViewById(IdRes.view_time);

        micronutrientsContainer = contentView.findViewById(IdRes.ll_micronutrients);
        caloriesText = contentView.findViewById(IdRes.tv_calories_value);
        carbsValueText = contentView.findViewById(IdRes.tv_carbs_value);
        proteinValueText = contentView.findViewById(IdRes.tv_protein_value);
        fatValueText = contentView.findViewById(IdRes.tv_fat_value);
        fibreValueText = contentView.findViewById(IdRes.tv_fibre_value);
        shimmerLayout = contentView.findViewById(IdRes.shimmer_layout);
        micronutrientsFrame = contentView.findViewById(IdRes.fl_micronutrients);
    }

    @Override
    public void onViewsReady(View view) {
        Resources resources = getResources();

        // The shimmer starts first so the panel shows loading until fetchSearchResults hides it on
        // success or error.
        startShimmer();

        // Both arrays must be loaded before the pickers are filled and before loadMeasures looks
        // up quantityKey in quantityValues.
        liquidUnits = resources.getStringArray(ArrayRes.liquid_units);
        quantityValues = resources.getStringArray(CommonStrings.quantity_values);

        UIUtils.setSaveEnabledForNumberPicker(quantityPicker);
        UIUtils.setSaveEnabledForNumberPicker(measurePicker);

        // A host that is not a QuantityPickerActivity makes this cast throw a ClassCastException.
        activity = (QuantityPickerActivity) requireActivity();

        // Without a food item there is nothing to price or log, so the activity is closed and the
        // rest of the setup is skipped.
        if (foodItem == null) {
            activity.finish();
            return;
        }

        AppConfigData appConfigData = AppConfigPreference.getInstance().getAppConfigData2();
        // During onboarding, the macro and nutrient rows are hidden only when app config is
        // present and its flag is off; a missing config keeps them visible.
        if (isOnboarding && appConfigData != null && !appConfigData.isObPFCFInQuantityPickerEnabled()) {
            macrosLayout.setVisibility(View.GONE);
            nutrientsLayout.setVisibility(View.GONE);
        }

        // Each icon is mutated so its bounds and state are not shared with other users of the same
        // drawable. Bounds are set by hand because setCompoundDrawables uses the drawable's own
        // bounds.
        int sizePixel = activity.getResources().getDimensionPixelSize(DimenRes.nutrient_icon_size);
        proteinIcon = ContextCompat.getDrawable(activity, CommonIconIds.ic_protein).mutate();
        carbsIcon = ContextCompat.getDrawable(activity, CommonIconIds.ic_carbs).mutate();
        fatIcon = ContextCompat.getDrawable(activity, CommonIconIds.ic_fat).mutate();
        fibreIcon = ContextCompat.getDrawable(activity, CommonIconIds.ic_fibre).mutate();

        proteinIcon.setBounds(0, 0, sizePixel, sizePixel);
        carbsIcon.setBounds(0, 0, sizePixel, sizePixel);
        fatIcon.setBounds(0, 0, sizePixel, sizePixel);
        fibreIcon.setBounds(0, 0, sizePixel, sizePixel);

        proteinText.setCompoundDrawables(null, proteinIcon, null, null);
        carbsText.setCompoundDrawables(null, carbsIcon, null, null);
        fatText.setCompoundDrawables(null, fatIcon, null, null);
        fibreText.setCompoundDrawables(null, fibreIcon, null, null);

        // The mutated copy takes the tint so other views using the same info drawable keep their
        // colour.
        Drawable infoDrawable = infoIcon.getDrawable().mutate();
        infoDrawable.setColorFilter(ContextCompat.getColor(activity, ColorRes2.info_icon_tint), android.graphics.PorterDuff.Mode.SRC_IN);
        infoIcon.setImageDrawable(infoDrawable);

        // Runs before loadMeasures so foodItem holds its database calories before the first
        // calorie calculation in updateSummaryDisplay.
        fetchFoodCalories();

        // The displayed values are set before the range, and setValue comes last so index 3 falls
        // inside 0..length-1.
        quantityPicker.setDisplayedValues(quantityValues);
        quantityPicker.setMaxValue(quantityValues.length - 1);
        quantityPicker.setMinValue(0);
        quantityPicker.setValue(3);

        // A single placeholder entry stays visible when loadMeasures finds no measures for this
        // food.
        measurePicker.setDisplayedValues(new String[]{getString(StringRes2.measure_placeholder)});
        measurePicker.setOnValueChangedListener(this);
        quantityPicker.setOnValueChangedListener(this);

        setupNumberPickers();

        loadMeasures();

        activity.setFabTint(ContextCompat.getColor(activity, ColorRes2.theme_primary),
                ContextCompat.getColor(activity, ColorRes2.theme_secondary),
                ContextCompat.getColor(activity, ColorRes2.theme_tertiary));

        String mealTypeTitle = getMealTypeTitle();
        // Onboarding uses its own submit icon on the bottom button; the button title comes from
        // getMealTypeTitle.
        int displayImageResId = isOnboarding ? DrawableRes2.ic_submit_onboarding : DrawableRes2.ic_submit;

        activity.setBottomButton(mealTypeTitle, displayImageResId);

        shareHelper = new ShareFeatureFactory(activity);

        timeView.setOnClickListener(this);

        dateText.setText(TimeUtils.formatTime(consumedAt));

        // The upsell row is shown only when editing the consumed time is enabled and the screen
        // was not opened from the tracker flow.
        if (faPreference.isConsumedTimeEditEnabled() && !launchedFromTracker) {
            upsellLayout.setVisibility(View.VISIBLE);
        } else {
            upsellLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses an alpha highlight with a 1000 ms duration and 0.35 intensity, and starts it at once.
     */
    public final void startShimmer() {
        Shimmer.Builder<Shimmer.AlphaHighlightBuilder> builder = new Shimmer.AlphaHighlightBuilder();
        builder.setDuration(1000).setIntensity(0.35f);
        shimmerLayout.setShimmer(builder.build());
        shimmerLayout.showShimmer(true);
    }

    /**
     * Both pickers get the same text and divider colour.
     */
    private void setupNumberPickers() {
        UIUtils.setNumberPickerTextColor(measurePicker, getResources().getColor(ColorRes2.picker_text));
        UIUtils.setNumberPickerDividerColor(measurePicker, new ColorDrawable(getResources().getColor(ColorRes2.picker_text)));

        UIUtils.setNumberPickerTextColor(quantityPicker, getResources().getColor(ColorRes2.picker_text));
        UIUtils.setNumberPickerDividerColor(quantityPicker, new ColorDrawable(getResources().getColor(ColorRes2.picker_text)));

        // A tap on the quantity picker reaches onClick and switches it to typed input; turning off
        // wrapping stops a scroll from jumping from the last value to the first.
        quantityPicker.setOnClickListener(this);
        quantityPicker.setWrapSelectorWheel(false);
        quantityPicker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
        // Blocking descendant focus keeps the measure picker's inner text field from taking focus,
        // so measures can only be scrolled; the quantity picker still lets its field take focus.
        measurePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Stores and returns the calories for the current input, or 0 for empty, zero, unparseable
     * input or when no measures are loaded.
     */
    public final double calculateAndStoreCalories() {
        totalCalories = calculateCaloriesFromInput(getQuantityInput());
        return totalCalories;
    }

    /**
     * Reads the calories for this food id from the local food-name database and stores them on
     * foodItem.
     */
    public final void fetchFoodCalories() {
        double calories = FoodNameDatabaseHelper.getFoodCalories(foodItem.getFoodId());
        foodItem.setFoodCalories(calories);
    }

    /**
     * Submit entry point: with no known meal the chooser opens and MealTypeCallback later calls
     * logFood; otherwise logging starts at once with the passed meal.
     */
    @Override
    public void setDailyReportMode(boolean openSummary) {
        if (mealTypeIndex < 0) {
            showMealTypeChooser(openSummary);
        } else {
            logFood(openSummary, MealType.getEntries().get(mealTypeIndex));
        }

        // The onboarding submit event is sent even when only the chooser opens and nothing is
        // logged yet.
        if (isOnboarding) {
            CleverTapUtils2.sendEventWithExtra("onboarding", "screen_user_actions", "quantity_picker_submit");
        }
    }

    @Override
    public void onReportIssue() {
        openFlagFood();
    }

    public final void showMealTypeChooser(boolean openSummary) {
        mealPickerHelper.showFragment(getChildFragmentManager(), new MealTypeCallback(openSummary));
    }

    /**
     * Formats the diary date in storage format and stops when MealTrackBlockHelper blocks this
     * meal on that date. Otherwise it builds pendingEntry and logs it, asking for confirmation
     * first when the calories are high.
     */
    private void logFood(boolean openSummary, MealType mealType) {
        String date = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());
        if (MealTrackBlockHelper.blockIfNeeded(requireContext(), date, mealType.mealTypeChar)) {
            return;
        }

        // Logging needs loaded measures and a valid entry; validation failures have already shown
        // their own toast.
        if (measureWeights != null && !measureWeights.isEmpty() && validateAndBuildEntry(mealType)) {
            // totalCalories is recomputed here by calculateAndStoreCalories from the current
            // input. Above 500 the entry is logged only after the
            // user confirms.
            if (calculateAndStoreCalories() > 500.0) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(StringRes2.high_calorie_warning)
                        .setPositiveButton(StringRes2.confirm, (dialog, which) -> {
                            dialog.dismiss();
                            logFoodEntry(pendingEntry, !editMode, openSummary, mealType);
                        })
                        .setNegativeButton(CommonStringRes.cancel, (dialog, which) -> dialog.dismiss())
                        .show();
            } else {
                logFoodEntry(pendingEntry, !editMode, openSummary, mealType);
            }

        }
    }

    /**
     * Rejects empty, unparseable and zero quantities with a toast each. It then sets the food's
     * total calories for the quantity and fills pendingEntry, which logFood passes on for saving.
     */
    public final boolean validateAndBuildEntry(MealType mealType) {
        String quantityStr = getQuantityInput();
        if (ObvivioUtils.isEmpty(quantityStr)) {
            ToastUtils.showMessage(StringRes2.enter_quantity);
            return false;
        }

        double quantity;
        try {
            quantity = Double.parseDouble(quantityStr);
        } catch (NumberFormatException e) {
            ToastUtils.showMessage(StringRes2.invalid_number);
            return false;
        }

        if (quantity == 0) {
            ToastUtils.showMessage(StringRes2.quantity_zero);
            return false;
        }

        // The entry is priced with the measure at the picker's position, the same index
        // getQuantityInfoText and calculateCaloriesFromInput use.
        FoodMeasureWeight fmw = measureWeights.get(measurePicker.getValue());
        // For example, a 25 g measure at quantity 0.5 gives 12.5 g, which Math.round stores below
        // as 13.
        double grams = fmw.getMeasureWeight() * quantity;
        double totalCalsForQty = FoodLogUtils.calculateCalories(foodItem, quantity, fmw);
        foodItem.setTotalCaloriesForQuantity(totalCalsForQty);

        // The name id from the bundle overrides the food item's id only when one was passed.
        if (foodNameId >= 0) {
            foodItem.setId(foodNameId);
        }

        // The entry's id and log id are both foodLogId, so 0 for a new log. The meal is stored as
        // its enum ordinal and the diary date in storage format.
        pendingEntry = new FoodLogEntry();
        pendingEntry.setLoggingSource(loggingSource);
        pendingEntry.setFoodMeasureWeight(fmw);
        pendingEntry.setTotalQuantity((int) Math.round(grams));
        pendingEntry.setQuantity(quantity);
        pendingEntry.setFoodItem(foodItem);
        pendingEntry.setId(foodLogId);
        pendingEntry.setLogId(foodLogId);
        pendingEntry.setServerId(serverId);
        pendingEntry.setDiaryDate(ObvivioUtils.getStorageDateFormat().format(calendar.getTime()));
        pendingEntry.setMealType(mealType.ordinal());
        pendingEntry.setConsumedAt(consumedAt);

        return true;
    }

    /**
     * isNew is the inverse of editMode, as logFood passes it. Picker-result and onboarding-tracker
     * launches only return the entry; other launches save it and then open the summary and finish.
     */
    private void logFoodEntry(FoodLogEntry entry, boolean isNew, boolean openSummary, MealType mealType) {
        // In these two modes nothing is written; the caller gets the entry through the activity
        // result.
        if (isForPickerResult || isOnboardingTracker) {
            setResultAndFinish(entry);
        } else {

            if (isOnboarding) {
                FoodLogUtils.onObFirstElsaLor(getContext());
            }

            // When set, the screen waits with a loader until the entry is saved
            final boolean useCallbacks = faPreference.shouldWaitForFoodLog();

            // The insert or update runs on an IO thread and its callbacks come back on the main
            // thread through RxSchedulers.
            Completable.fromCallable(() -> FoodLogUtils.insertOrUpdateFoodEntry(entry, mealType, isNew, useCallbacks))
                    .compose(RxSchedulers.completableIoToMain())
                    .subscribe(new EmptyCompletableObserverAdapter() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                            // Only in waiting mode is the disposable kept for onDestroyView and a
                            // non-cancelable progress dialog shown.
                            if(useCallbacks) {
                                logDisposable = d;
                                showProgressDialog("", getString(StringRes2.saving_food_log), false);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            ApiErrorUtils.handleError(e, false);
                            // On failure the dialog is closed and the screen stays open so the
                            // user can retry; without waiting mode the screen has already finished
                            // by then.
                            if(useCallbacks) {
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if(useCallbacks) {
                                dismissProgressDialog();
                                saveFoodLog(entry, openSummary, mealType);
                            }
                        }
                    });

            // Without waiting mode, the screen moves on right after subscribing, while the save
            // still runs in the background.
            if(!useCallbacks) {
                saveFoodLog(entry, openSummary, mealType);
            }
        }
    }

    /**
     * Opens the food-log summary for the diary date and meal when openFoodLogs is set, then
     * returns the entry and finishes.
     */
    public final void saveFoodLog(FoodLogEntry entry, boolean openSummary, MealType mealType) {
        if (openFoodLogs) {
            ElsaLorSummaryActivity.start(getActivity(), calendar, mealType, "food_logs", true, openSummary);
        }
        setResultAndFinish(entry);
    }

    /**
     * Returns the original launch arguments as bundle_data and the entry as result_data with
     * RESULT_OK. Any exception, such as a detached fragment, is logged instead of thrown.
     */
    private void setResultAndFinish(FoodLogEntry entry) {
        // Setup finishing result-intent
        try {
            Activity a = requireActivity();
            Intent i = new Intent();
            i.putExtra("bundle_data", getArguments());
            i.putExtra("result_data", entry);
            a.setResult(Activity.RESULT_OK, i);
            a.finish();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Reads the typed text once manual mode is on, otherwise the displayed string at the quantity
     * picker's index.
     */
    private String getQuantityInput() {
        return manualInputMode ? quantityInput.getText().toString() : quantityValues[quantityPicker.getValue()];
    }

    /**
     * True only when info is present and reports itself locked; a null info counts as not locked.
     */
    public static boolean isDatabaseNull(FoodSearchInfo searchInfo) {
        return searchInfo != null && searchInfo.isLocked();
    }

    /**
     * Loads measures for this food, starts the nutrient fetch, fills the measure picker and
     * guesses measureMode. It then applies any preset measure and quantity and refreshes the
     * header. With no measures nothing after the lookup runs, and the placeholder stays.
     */
    private void loadMeasures() {
        List<FoodMeasureWeight> fmw;
        long foodId = foodItem.getFoodId();

        fmw = FoodMeasureDbHelper.getFoodMeasures(foodId);
        measureWeights = fmw;

        if (measureWeights != null && !measureWeights.isEmpty()) {

            // The fetch starts before the pickers are filled; its results arrive later on the main
            // thread and use whatever measure is selected by then.
            fetchSearchResults();

            int size = measureWeights.size();
            String[] array = new String[size];

            // For example, names like "1 cup (240 ml)" and "100 gram" set both flags and give
            // MODE_OLDER; only gram names give MODE_NON_LIQUID.
            boolean gramFound = false;
            boolean mlFound = false;
            for (int i = 0; i < measureWeights.size(); i++) {
                String measure = measureWeights.get(i).getMeasureName();
                array[i] = measure;
                if (!gramFound && measure.contains(MODE_NON_LIQUID)) {
                    gramFound = true;
                }
                if (!mlFound && measure.contains(MODE_LIQUID)) {
                    mlFound = true;
                }
            }

            if (gramFound && mlFound) {
                measureMode = MODE_OLDER;
            } else if (mlFound) {
                measureMode = MODE_LIQUID;
            } else if (gramFound) {
                measureMode = MODE_NON_LIQUID;
            }

            // The display array is set before the range so the picker never has more slots than
            // names.
            measurePicker.setDisplayedValues(array);
            measurePicker.setMaxValue(size - 1);
            measurePicker.setMinValue(0);
            measurePicker.setWrapSelectorWheel(false);

            // Preset measures are matched by exact, case-sensitive equality, unlike
            // findMeasureByName, which ignores case.
            if (measureKey != null) {
                int resultIndex = Arrays.asList(array).indexOf(measureKey);
                if (resultIndex >= 0 && resultIndex < size) {
                    selectedMeasureName = array[resultIndex];
                    measurePicker.setValue(resultIndex);
                    if (quantityKey == null) {
                        quantityPicker.setValue(3);
                    } else {
                        // A whole number such as "2.0" becomes "2" to match the picker's strings;
                        // "1.5" is kept as typed.
                        double qty = Double.parseDouble(quantityKey);
                        if (qty % 1 == 0) {
                            // Format integer as long, removes .0
                            quantityKey = Long.toString(Math.round(qty));
                        }

                        // A preset quantity that is not among the picker values is shown in the
                        // manual text field instead.
                        resultIndex = Arrays.asList(quantityValues).indexOf(quantityKey);
                        if (resultIndex >= 0) {
                            quantityPicker.setValue(resultIndex);
                        } else {
                            showManualInput();
                            quantityInput.setText(quantityKey);
                        }
                    }
                }
            }
            // Title, header image and summary are set only after the pickers hold their final
            // positions.
            activity.setTitle(getFoodTitle());
            activity.loadHeaderImage(FoodLogUtils.getFoodImageHashedBaseUrl(foodId), DrawableRes2.food_placeholder);
            updateSummaryDisplay();
        }
    }

    /**
     * Requests per-measure nutrients for the food and name. On success it stores the measures and
     * info, matches selectedFood and fills the panel; on failure or an unusable response it shows
     * the panel with an error. A toast first warns when no network is available.
     */
    private void fetchSearchResults() {
        showNoNetworkMessage();

        FoodSearchUtils.fetchMeasureNutrients(foodId, foodNameOverride, foodNameId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserverAdapter<Response<FoodSearchResponse>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onDestroyView can dispose the request when the view goes away.
                        searchDisposable = d;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);

                        hideShimmerAndLoading();
                        String errorMessage = ApiErrorUtils.getErrorMessage(e);
                        showMicronutrients(isMacroPreferenceEnabled(faPreference), true, errorMessage);
                    }

                    @Override
                    public void onSuccess(@NonNull Response<FoodSearchResponse> response) {
                        super.onSuccess(response);

                        // A result that arrives after the activity has gone is dropped without
                        // touching the views.
                        if (!isActivityAlive()) {
                            return;
                        }

                        if (!isValidSearchResponse(response)) {
                            hideShimmerAndLoading();
                            String errorMessage = ApiErrorUtils.getResponseErrorMessage(response, ApiErrorUtils.getErrorBody(response));
                            showMicronutrients(isMacroPreferenceEnabled(faPreference), true, errorMessage);
                            return;
                        }

                        FoodSearchResponse searchResponse = response.body();

                        // The info object carries the locked state, recipe id and lock texts that
                        // the panel reads.
                        searchResults = searchResponse.getMeasures();
                        searchInfo = searchResponse.getInfo();

                        // Matching again here uses the measure chosen while the request was
                        // running.
                        selectedFood = findMeasureByName(searchResults, selectedMeasureName);

                        hideShimmerAndLoading();

                        showMicronutrients(isMacroPreferenceEnabled(faPreference), false, "");
                        // Uses quantityValue from the latest summary update to scale the fetched
                        // values.
                        updateNutrientValues(selectedFood, quantityValue);
                    }
                });
    }

    /**
     * A response is usable only when it is successful, has a body and lists at least one measure.
     */
    private boolean isValidSearchResponse(@NonNull Response<FoodSearchResponse> response) {
        if (!response.isSuccessful()) {
            return false;
        } else {
            if (response.body() == null) {
                return false;
            } else {
                return !response.body().getMeasures().isEmpty();
            }
        }
    }

    /**
     * Empty input shows a long toast and changes nothing; otherwise the header shows quantity info
     * and calories, and the nutrient labels are refreshed.
     */
    private void updateSummaryDisplay() {
        if (ObvivioUtils.isEmpty(getQuantityInput())) {
            ToastUtils.showMessageLong(StringRes2.enter_quantity);
        } else {
            // Java evaluates the left operand first, so getQuantityInfoText sets totalGrams,
            // quantityValue and selectedFood before the calories and nutrient labels use them.
            activity.setHeaderTitle(getQuantityInfoText() + " - " + getCaloriesLabel());
            updateNutrientLabels();
        }
    }

    /**
     * Fills the macro labels from foodItem scaled to totalGrams, then refreshes the fetched
     * per-measure values.
     */
    private void updateNutrientLabels() {
        if (foodItem == null) {
            return;
        }

        NutrientDetails details = FoodLogUtils.getNutrientDetailsDataFromFoodItem(foodItem, totalGrams, activity);

        String proteinTxt = getString(StringRes2.nutrient_grams_format, details.proteinInGrams);
        String fatTxt = getString(StringRes2.nutrient_grams_format, details.fatInGrams);
        String carbsTxt = getString(StringRes2.nutrient_grams_format, details.carbsInGrams);
        String fibreTxt = getString(StringRes2.nutrient_grams_format, details.fibreInGrams);

        proteinText.setText(proteinTxt);
        fatText.setText(fatTxt);
        carbsText.setText(carbsTxt);
        fibreText.setText(fibreTxt);

        updateNutrientValues(selectedFood, quantityValue);
    }

    /**
     * Rounding is done by ObvivioUtils.ceilRoundToDoubleDecimal.
     */
    public final double roundUpValue(double result) {
        return ObvivioUtils.ceilRoundToDoubleDecimal(result);
    }

    /**
     * Multiplies each fetched per-measure value by the quantity and rounds it; a missing value
     * stays 0. For example, 52.3 calories per measure at quantity 1.5 gives 78.45 before rounding.
     * When the food is locked, the icons step then replaces the macro texts with a lock.
     */
    public final void updateNutrientValues(FoodMeasureNutrients selectedMeasure, double measuredQuantity) {
        if (selectedMeasure == null || selectedMeasure.getNutrients() == null) {
            return;
        }

        NutrientValues nutrientDetails = selectedMeasure.getNutrients();

        Number calorieNumber = nutrientDetails.getCalories();
        double calories = 0;
        if (calorieNumber != null) {
            calories = roundUpValue(calorieNumber.doubleValue() * measuredQuantity);
        }

        double fat = 0;
        Number fatNumber = nutrientDetails.getFat();
        if (fatNumber != null) {
            fat = roundUpValue(fatNumber.doubleValue() * measuredQuantity);
        }

        double carbs = 0;
        Number carbsNumber = nutrientDetails.getCarbs();
        if (carbsNumber != null) {
            carbs = roundUpValue(carbsNumber.doubleValue() * measuredQuantity);
        }

        double protein = 0;
        Number proteinNumber = nutrientDetails.getProtein();
        if (proteinNumber != null) {
            protein = roundUpValue(proteinNumber.doubleValue() * measuredQuantity);
        }

        double fibre = 0;
        Number fibreNumber = nutrientDetails.getFibre();
        if (fibreNumber != null) {
            fibre = roundUpValue(fibreNumber.doubleValue() * measuredQuantity);
        }

        caloriesText.setText(formatCalories(calories));
        fatValueText.setText(formatCalories(fat));
        proteinValueText.setText(formatCalories(protein));
        carbsValueText.setText(formatCalories(carbs));
        fibreValueText.setText(formatCalories(fibre));

        updateNutrientIcons();
    }

    /**
     * Values up to 0.009, including 0 for missing nutrients, show "-" instead of a number.
     */
    public final String formatCalories(double value) {
        return value > 0.009 ? getString(StringRes2.nutrient_value_format, value) : "-";
    }

    /**
     * Applies only when the fetched info is locked; otherwise the texts keep their values.
     */
    private void updateNutrientIcons() {
        if (isDatabaseNull(searchInfo)) {
            Drawable badgeDrawable = ContextCompat.getDrawable(requireContext(), CommonIconIds.ic_lock);

            setCompoundIcon(carbsValueText, badgeDrawable);
            setCompoundIcon(proteinValueText, badgeDrawable);
            setCompoundIcon(fatValueText, badgeDrawable);
            setCompoundIcon(fibreValueText, badgeDrawable);
        }
    }

    /**
     * Clears the text and puts the icon at the end side; a failure is logged, not thrown.
     */
    public final void setCompoundIcon(TextView textView, Drawable drawable) {
        try {
            textView.setText("");
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @Nullable
    public static FoodMeasureNutrients findMeasureByName(@NonNull List<FoodMeasureNutrients> measures, @Nullable String selectedMeasureName) {
        if (selectedMeasureName == null) {
            return null;
        }

        for (int i = 0; i < measures.size(); i++) {
            if (measures.get(i).getMeasureName().equalsIgnoreCase(selectedMeasureName))
                return measures.get(i);
        }
        return null;
    }

    /**
     * The 'view recipe' link the picker activity shows for foods with a recipe. This picker's
     * layout has no such link (a recipe opens from the micronutrients panel), so there is none.
     */
    @Nullable
    public TextView getRecipeLinkView() {
        return null;
    }

    /**
     * Opens the flag-food screen with the current title and food id.
     */
    public final void openFlagFood() {
        FlagFoodActivity.start(getActivity(), getFoodTitle(), foodItem.getFoodId());
    }

    /**
     * After handleArguments the override is not null, because Bundle.getString with a default
     * returns that default for a missing or null value, so the food's own name is used only before
     * arguments are read.
     */
    public final String getFoodTitle() {
        return foodNameOverride != null ? foodNameOverride : foodItem.getFoodName();
    }

    /**
     * Either picker moving recomputes the header, calories and nutrients.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int id = picker.getId();
        if (id == IdRes.np_quantity || id == IdRes.np_measure) {
            updateSummaryDisplay();
        }
    }

    /**
     * A locked panel gets the fixed height from the integer resource; otherwise it wraps its
     * content.
     */
    private void updateMicronutrientsHeight() {
        if (isDatabaseNull(searchInfo)) {
            micronutrientsContainer.getLayoutParams().height = getResources().getInteger(IntegerRes.micros_locked_height);
        } else {
            micronutrientsContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private void hideShimmerAndLoading() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }

    /**
     * With the preference off the container is hidden. With it on, the container is shown and
     * sized, and a result layout is inflated whose retry refetches and whose unlock opens the
     * recipe deep link.
     */
    private void showMicronutrients(boolean isEnabled, boolean isError, String errorMessage) {
        if (isEnabled) {
            micronutrientsContainer.setVisibility(View.VISIBLE);
            updateMicronutrientsHeight();
            inflateMicronutrientsView(isError, errorMessage, new ResultActionListener() {
                @Override
                public void onRetry() {
                    fetchSearchResults();
                }

                @Override
                public void onUnlock() {
                    // Without a recipe id an error toast is shown instead of opening a link.
                    String recipeId = searchInfo.getRecipeId();
                    if (recipeId != null) {
                        CleverTapUtils2.sendEventWithExtra("food_track_actions", "quantity_picker", "micronutrients_lock_clicked");
                        BaseApplication.getInstance().openDeepLink(requireActivity(), recipeId, null);
                    } else {
                        ToastHelper.showErrorToast(requireActivity(), true);
                    }
                }
            });
        } else {
            micronutrientsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a layout from the lock state, network, nutrient data and error flag. With no layout to
     * show the frame is hidden; otherwise the layout is inflated off the main thread and its views
     * are wired to the listener. Exceptions are logged, not thrown.
     */
    public final void inflateMicronutrientsView(final boolean isError, @NonNull final String errorMessage, @NonNull final ResultActionListener actionListener) {
        try {
            int res = getInfoMessageRes(isError, searchInfo, selectedFood);

            // Today's date in storage format is the key the markRentetor methods record their
            // events under.
            String date = DateUtils2.getDateInStorageFormat(DateUtils2.getCalendar());

            // -1 means full nutrient data and no error, so no message layout is needed.
            if (res == -1 || rootView == null) {
                markRentetorUnlocked(BaseHmePref.getInstance(), date);

                micronutrientsFrame.setVisibility(View.GONE);
                return;
            }

            micronutrientsFrame.setVisibility(View.VISIBLE);

            // AsyncLayoutInflater builds the view on a background thread and calls back on the
            // main thread, where the frame is changed.
            new AsyncLayoutInflater(requireActivity())
                    .inflate(res, null, (resview, resourceId, resparent) -> {

                        // Removing old children first means a retry replaces the previous message
                        // instead of stacking a second one.
                        micronutrientsFrame.removeAllViews();
                        micronutrientsFrame.addView(resview);

                        // Branches on the id of the inflated layout's root view; the locked case
                        // also fills the description and button text, falling back to string
                        // resources when info gives none.
                        if (resview.getId() == IdRes.cl_micros_locked) {
                            markRentetorLocked(BaseHmePref.getInstance(), date);

                            // These lookups go through rootView because the inflated layout has
                            // just been added inside it.
                            MaterialButton button = rootView.findViewById(IdRes.btn_unlock);
                            TextView description = rootView.findViewById(IdRes.tv_lock_description);

                            if (searchInfo != null && searchInfo.getDescription() != null && !searchInfo.getDescription().isEmpty()) {
                                description.setText(searchInfo.getDescription());
                            } else {
                                description.setText(getResources().getString(StringRes2.micros_locked_description));
                            }

                            if (searchInfo != null && searchInfo.getButtonText() != null && !searchInfo.getButtonText().isEmpty()) {
                                button.setText(searchInfo.getButtonText());
                            } else {
                                button.setText(getResources().getString(StringRes2.unlock));
                            }

                            button.setOnClickListener(view -> {
                                actionListener.onUnlock();
                            });

                            View lockTextView = rootView.findViewById(IdRes.tv_lock_action);

                            lockTextView.setOnClickListener(view -> {
                                actionListener.onUnlock();
                            });

                        } else if (resview.getId() == IdRes.cl_micros_no_network) {
                            // The no-network layout only needs its retry link wired.
                            markRentetorUnlocked(BaseHmePref.getInstance(), date);

                            View headingTextView = rootView.findViewById(IdRes.tv_retry);
                            headingTextView.setOnClickListener(view -> {
                                actionListener.onRetry();
                            });
                        } else if (resview.getId() == IdRes.cl_micros_error) {
                            markRentetorUnlocked(BaseHmePref.getInstance(), date);

                            MaterialTextView messageTextView = rootView.findViewById(IdRes.tv_error_message);
                            messageTextView.setText(errorMessage);

                            View retryLinkTextView = rootView.findViewById(IdRes.tv_retry);
                            retryLinkTextView.setOnClickListener(view -> {
                                actionListener.onRetry();
                            });

                        } else if (resview.getId() == IdRes.cl_micros_not_found) {
                            // The not-found layout gets no listeners; it records the unlocked
                            // state and sends its own event.
                            markRentetorUnlocked(BaseHmePref.getInstance(), date);

                            CleverTapUtils2.sendEventWithExtra("food_track_actions", "quantity_picker", "rentetor_dnf");
                        } else {
                            markRentetorUnlocked(BaseHmePref.getInstance(), date);
                        }
                    });
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The micronutrients panel is shown only when this preference returns true.
     */
    public static boolean isMacroPreferenceEnabled(FaPreference faPreference) {
        return faPreference.isMicronutrientsEnabled();
    }

    /**
     * A failed header image leaves the screen unchanged.
     */
    @Override
    public void onHeaderImageFailed() {
    }

    /**
     * Routes taps: the quantity picker switches to typed input, search opens food search, share
     * builds a share from the current totals, and the time view opens a time picker for the known
     * meal.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.np_quantity) {
            showManualInput();
        } else if (id == IdRes.tv_search) {
            boolean isPremium = profile.isPremiumUser();
            FoodSearchUtils.startFoodSearch(requireActivity(), isOnboarding, profile.isFreemiumUser(), isPremium);
        } else if (id == IdRes.ib_share) {
            // The measure index is checked against the list before it is used, with a toast when
            // out of range.
            int pos = measurePicker.getValue();
            if (pos < 0 || pos >= measureWeights.size()) {
                ToastUtils.showMessage(StringRes2.invalid_measure);
                return;
            }

            FoodMeasureWeight selectedMeasure = measureWeights.get(pos);
            ShareFeatureScreenActivity.Companion.start(requireActivity(), "food_item", shareHelper.buildFoodShare(foodItem, String.valueOf(Math.round(totalCalories)), totalGrams, getQuantityInput(), selectedMeasure.getMeasureName()));
        } else if (id == IdRes.view_time) {
            // Without a known meal there is no name for the picker, so the case is logged and an
            // error toast shown.
            if (mealTypeIndex < 0) {
                CrashReporter.logHandledException(new Exception("Index is " + mealTypeIndex));
                ToastHelper.showErrorToast(requireActivity(), true);
                return;
            }

            MealType mt = MealType.getEntries().get(mealTypeIndex);
            String mealX = mt.displayName;
            // The picker starts at consumedAt's hour and minute, and the chosen time is combined
            // with calendar's date. The callback is a Kotlin function type, so the Java lambda
            // returns null.
            MealTimePickerDialogKt.showMealTimePicker(requireContext(), TimeUtils.getHour(consumedAt), TimeUtils.getMinute(consumedAt), mealX, (hourOfDay, minute) -> {
                consumedAt = TimeUtils.getConsumedAtTime(calendar, hourOfDay, minute);
                dateText.setText(TimeUtils.formatTime(consumedAt));
                return null;
            });

            CleverTapUtils2.sendEventWithExtraWithFreemium("food_track_actions", "quantity_picker", "edited_food_time", profile.isFreemiumUser(), premiumState.isFoodCardLocked());
        }
    }

    /**
     * Disposing both requests stops their callbacks from touching views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DisposableExtensions.dispose(searchDisposable);
        DisposableExtensions.dispose(logDisposable);
    }

    /**
     * Dialogs opened for blocking and meal choice are closed when the screen stops.
     */
    @Override
    public void onStop() {
        MealTrackBlockHelper.Companion.getInstance().dismissDialog();
        mealPickerHelper.dismissFragment(getChildFragmentManager());
        super.onStop();
    }

    /**
     * Nothing in this class turns manual mode off again, so getQuantityInput reads the text field
     * for the rest of the screen's life.
     */
    private void showManualInput() {
        manualInputMode = true;
        quantityPicker.setVisibility(View.GONE);
        manualInputLayout.setVisibility(View.VISIBLE);
        quantityInput.requestFocus();
        BaseUiUtils.showKeyboard(quantityInput);
    }

    /**
     * Returns 0 for empty, unparseable or zero input and when no measures are loaded; otherwise
     * FoodLogUtils prices the quantity with the measure at the picker's index.
     */
    public final double calculateCaloriesFromInput(String qtyInput) {
        if (ObvivioUtils.isEmpty(qtyInput)) {
            return 0d;
        }

        double qty;
        try {
            qty = Double.parseDouble(qtyInput);
            if (qty == 0) {
                return 0d;
            }
        } catch (NumberFormatException e) {
            return 0d;
        }

        if (measureWeights == null || measureWeights.isEmpty()) {
            return 0d;
        }

        FoodMeasureWeight fmw = measureWeights.get(measurePicker.getValue());
        return FoodLogUtils.calculateCalories(foodItem, qty, fmw);
    }

    /**
     * inflateMicronutrientsView passes today's date string as the key.
     */
    private void markRentetorLocked(@NonNull BaseHmePref instance, @Nullable String recipeIdString) {
        // Sends the event only if this key is not yet recorded under "rentetor_shown_locked",
        // then records it. A null key sends nothing.
        if (recipeIdString != null && !instance.isEventOnDate("rentetor_shown_locked", recipeIdString)) {
            CleverTapUtils2.sendEventWithExtra("food_track_actions", "quantity_picker", "rentetor_shown_locked");
            instance.saveEventDate("rentetor_shown_locked", recipeIdString);
        }
    }

    private void markRentetorUnlocked(@NonNull BaseHmePref instance, @Nullable String recipeIdString) {
        // Same rule as markRentetorLocked, under the "rentetor_shown_unlocked" name.
        if (recipeIdString != null && !instance.isEventOnDate("rentetor_shown_unlocked", recipeIdString)) {
            CleverTapUtils2.sendEventWithExtra("food_track_actions", "quantity_picker", "rentetor_shown_unlocked");
            instance.saveEventDate("rentetor_shown_unlocked", recipeIdString);
        }
    }

    /**
     * True when the measure exists and carries nutrient values.
     */
    public static boolean hasNutrientData(FoodMeasureNutrients measure) {
        return measure != null && measure.getNutrients() != null;
    }

    /**
     * Checks in this order: locked, then no network, then missing nutrient data, then error. For
     * example, a failed fetch with the network up and selectedFood still null gets the not-found
     * layout, not the error layout.
     */
    public static int getInfoMessageRes(boolean isError, @Nullable FoodSearchInfo info, @Nullable FoodMeasureNutrients selectedMeasure) {
        if (isDatabaseNull(info)) {
            return LayoutRes2.layout_micros_locked;
        } else if (!BaseUtils.isNetworkAvailable()) {
            return LayoutRes2.layout_micros_no_network;
        } else if (!hasNutrientData(selectedMeasure)) {
            return LayoutRes2.layout_micros_not_found;
        } else if (isError) {
            return LayoutRes2.layout_micros_error;
        } else {
            return -1;
        }
    }

    /**
     * Only warns; the fetch that follows still runs.
     */
    private void showNoNetworkMessage() {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(requireActivity().getResources().getString(StringRes2.no_network));
        }
    }

    /**
     * Actions for the message layouts: retry refetches nutrients and unlock opens the recipe link.
     */
    public interface ResultActionListener {
        void onRetry();

        void onUnlock();
    }

    /**
     * Remembers whether to open the summary so the meal picked in the chooser can be logged the
     * same way as a preset meal.
     */
    public class MealTypeCallback implements MealTypeChooserBottomSheetFragment.Listener {
        public final boolean shouldShowSummary;

        public MealTypeCallback(boolean shouldShowSummary) {
            this.shouldShowSummary = shouldShowSummary;
        }

        @Override
        public void onMealTypeSelected(MealType mealType, boolean isFromTime, Calendar date) {
            logFood(shouldShowSummary, mealType);
        }
    }
}
