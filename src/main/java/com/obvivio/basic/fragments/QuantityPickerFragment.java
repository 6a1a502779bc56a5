/*
 * Lets the user pick a measure and quantity for one food, shows its calories, macros and
 * micronutrients, and then logs the entry or hands it back to the calling activity. readArguments
 * loads the bundle, bindViews wires the views and listeners, and setupViews fills the quantity
 * wheel and starts fetchFoodDetails. fetchFoodDetails loads measures from the network, or from the
 * local database through showLoadError when the request fails, then fills the measure wheel and
 * refreshes the summary. The text in quantityInput is the single quantity value that every
 * calculation reads; the wheel and the manual field only copy into it. Submitting runs
 * setDailyReportMode, then submitWithMealType, buildFoodLogEntry and saveFoodEntry, which either
 * returns the entry as the activity result or stores it and then returns it.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ToastUtilsKt;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.FlagFoodActivity;
import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.foodsearch.FoodSearchUtils;
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity;
import com.obvivio.basic.helpers.MealPickerDialogFragmentHelper;
import com.obvivio.basic.helpers.MealReminderHelper;
import com.obvivio.basic.helpers.NutritionSearchAnalyticsHelper;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.models.meal.NutrientDetails;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.referral.shareability.view.ShareFeatureScreenActivity;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.MetricAndImperialUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.food_track.model.FoodMeasureWeight;
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.snap.data.model.SnapPickerResult;

import io.reactivex.disposables.Disposable;
import app.featureflags2.FeatureFlagPreferences;
import food.model.FoodDetailResponse;
import food.model.FoodItem2;
import food.model.FoodMeasure2;
import food.model.MicroNutrientsDetails;
import food.model.MicroNutrientsLockInfo;
import app.dashboard.FreemiumLockPref;
import schedulers.IoScheduler;
import app.schedulers.android.MainScheduler;
import app.mealtime.MealTimePickerDialogKt;
import app.budget2.FoodMeasureDbHelper;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import com.obvivio.base.rx.RxSchedulers;
import sharing.ShareFeatureFactory;
import timeutils.TimeUtils;
import viewutils.CallbackRegistry;

import java.util.Objects;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import retrofit2.Response;

public class QuantityPickerFragment extends BaseFragment2 implements View.OnClickListener, QuantityPickerActivity.PickerCallback, NumberPicker.OnValueChangeListener {
    /**
     * Read from "mode_edit". In edit mode the server's default measure and quantity are not
     * applied, and saveFoodEntry receives isAdding as false.
     */
    private boolean isEditMode;
    /**
     * Name of the measure to preselect, from "key_measure" or, when absent, from the server's
     * default measure. populateMeasurePicker matches it exactly against the displayed measure
     * names.
     */
    @Nullable
    private String measureKey;
    /**
     * Quantity to preselect as text. populateMeasurePicker turns whole numbers such as "2.0" into
     * "2" so they can match an entry of quantityOptions.
     */
    @Nullable
    private String quantityText;
    /**
     * Taken from the "log_source" ordinal, or SEARCH when the key is missing. BARCODE switches the
     * header to the barcode layout and hides the share and flag buttons.
     */
    private FoodLoggingSource loggingSource;
    private FoodItem foodItem;
    private String foodNameArg;
    /**
     * -1 means no food name id was passed, and buildFoodLogEntry then leaves the food item's id as
     * it is.
     */
    private long foodNameId = -1L;
    /**
     * Both this and serverId default to 0 and are copied unchanged onto every entry built here.
     */
    private long foodLogId;
    private long serverId;
    private FoodLogEntry foodLogEntry;
    private View rootView;
    private NumberPicker quantityPicker;
    private TextView caloriesValue;
    private TextView saturatedFatValue;
    private TextView cholesterolValue;
    private TextView sodiumValue;
    private TextView sugarValue;
    private FrameLayout rentetorContainer;
    private NumberPicker measurePicker;
    private TextView foodNameText;
    private CardView nutritionCard;
    private ImageView foodImage;
    private TextView summaryText;
    private TextView calorieText;
    private TextView measureLabel;
    private TextView quantityLabel;
    private TextView nutritionHint;
    private TextView proteinValue;
    private TextView carbsValue;
    private TextView fatValue;
    private TextView fibreValue;
    private ImageView proteinIcon;
    private ImageView carbsIcon;
    private ImageView fatIcon;
    private ImageView fibreIcon;
    private CardView rentetorCard;
    private TextView rentetorLabel;
    private TextView sourceInfoView;
    /**
     * Host activity, cast in setupViews, so this fragment only works inside a
     * QuantityPickerActivity; the cast throws anywhere else.
     */
    private QuantityPickerActivity activity;
    /**
     * Supplies the diary date and the default consumed time. readArguments moves it to "log_time"
     * only when that value is positive.
     */
    private Calendar calendar;
    private ImageButton shareButton;
    private ImageButton flagButton;
    private TextView consumedTimeText;
    private ConstraintLayout contentLayout;
    private final MealPickerDialogFragmentHelper mealTypeDialogHelper = new MealPickerDialogFragmentHelper();
    private ShareFeatureFactory shareUrlBuilder;
    /**
     * True while the manual quantity field holds the quantity. syncQuantityFromInput reads that
     * field instead of the wheel.
     */
    private boolean isManualEntry = false;
    private EditText manualQuantityInput;
    private LinearLayout manualInputLayout;
    private View manualInputContainer;
    private ScrollView scrollView;
    private boolean isOnboarding = false;
    private boolean isForPickerResult = false;
    private boolean isOnboardingTracker = false;
    private boolean shouldOpenFoodLogs = true;
    /**
     * Calories for the current quantity, refreshed by every successful updateSummary.
     * submitWithMealType asks for confirmation above 500, and sharing sends the rounded value.
     */
    private double currentCalories = 0;
    /**
     * One of "older", "ml" or "gram", chosen in populateMeasurePicker from the measure names.
     * getQuantityDescription uses it to pick the liquid or the solid formatter.
     */
    private String measureUnitMode = "older";
    /**
     * Copied from the food item in readArguments. Used for the detail request, the local measure
     * fallback and the picker result.
     */
    private Long foodId = 0L;
    /**
     * Labels of the quantity wheel, loaded in setupViews. The wheel's value is an index into this
     * array.
     */
    private String[] quantityOptions;
    /**
     * Ordinal into MealType entries, or -1 when no meal type is known yet. At -1 submitting opens
     * the meal picker and editing the time is refused.
     */
    private int mealTypeIndex = -1;
    /**
     * -1 means the user has not picked a time. buildFoodLogEntry then uses the calendar's time.
     */
    private long consumedAtMillis = -1;
    private boolean isLaunchedFromTracker = false;

    /**
     * Kept only so onDestroyView can unregister the pending detail request.
     */
    @Nullable
    private Disposable fetchDisposable;
    /**
     * Set only when the save also goes to the server; unregistered in onDestroyView.
     */
    @Nullable
    private Disposable logDisposable;
    private final Profile userProfile = ObvivioApp.getInstance().getProfile();
    private final FreemiumLockPref premiumState = FreemiumLockPref.Companion.getInstance();
    /**
     * Lock info from the last successful detail response. When locked, the locked layout and the
     * lock icons are shown, and the unlock action reads its CTA URL.
     */
    @Nullable
    private MicroNutrientsLockInfo rentetorInfo;

    /**
     * Same order as the measure wheel, so the wheel value indexes this list. It starts empty so
     * the empty checks return early until measures have loaded.
     */
    private List<FoodMeasure2> measureUnits = Collections.emptyList();

    private final FeatureFlagPreferences userPrefs = FeatureFlagPreferences.getInstance();

    /**
     * Measure names that count as liquid when measureUnitMode is "older".
     */
    private String[] liquidFoodNames;
    private EditText quantityInput;
    private TextView measureText;

    private TextView mealTypeText;
    private View sourceContainer;
    private TextView mealTypeLabel;
    private TextView barcodeName;
    private TextView barcodeBrand;

    /**
     * Quantity from the last getQuantityDescription call, used as the multiplier for the
     * micronutrient values. It holds Double.MIN_VALUE until a summary has run.
     */
    private double parsedQuantity = Double.MIN_VALUE;

    /**
     * Quantity times the selected measure's weight, set in getQuantityDescription. For example, 2
     * × 50 gives 100. Read by updateNutrientViews and by sharing.
     */
    private double totalGrams;

    /**
     * Set once showLoadError falls back to local measures, and reported by logMeasureError.
     */
    private boolean measureRequested = false;

    /**
     * Time picker callback. It builds the consumed time from the calendar's day plus the chosen
     * hour and minute, and buildFoodLogEntry later stores that time.
     */
    private Unit onTimeSelected(Integer hour, Integer minute) {
        consumedAtMillis = TimeUtils.getConsumedAtTime(calendar, hour, minute);
        String time = TimeUtils.formatTime(consumedAtMillis);
        consumedTimeText.setText(time);
        return null;
    }

    private void onEditClick(View view) {
        setQuantityPanelVisible(true);
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    private void onDoneClick(View view) {
        onSubmitQuantity();
    }

    /**
     * Listener given to the meal picker by openMealTypePicker. It carries the daily report flag
     * and forwards only the chosen meal type to submitWithMealType.
     */
    class MealTypeChangeListener implements ExpandableFabAction.MealTypeListener {
        private final boolean isMealTypeDialog;

        MealTypeChangeListener(boolean isMealTypeDialog) {
            this.isMealTypeDialog = isMealTypeDialog;
        }

        @Override
        public void onMealTypeSelected(MealTypeInterface.MealType mealType, boolean logAsDraft, Calendar date1) {
            submitWithMealType(isMealTypeDialog, mealType);
        }
    }

    /**
     * On the Done key, the pickers are synced and the keyboard is closed only when the quantity is
     * valid. An invalid value keeps focus, and parseQuantity has already shown a toast. Done is
     * always consumed.
     */
    private boolean onQuantityEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (updateSummary()) {
                applyQuantityInput();
                ViewUtils2.hideKeyboard(v);
                v.clearFocus();
            }
            return true;
        }
        return false;
    }

    private void onQuantityFocusChanged(View v, boolean hasFocus) {
        // Scrolls the quantity row into view so the keyboard does not cover it.
        if (hasFocus) {
            scrollView.smoothScrollTo(0, quantityLabel.getTop());
        }
    }

    /**
     * Callback of the barcode header's meal selector. It stores the ordinal for later submits and
     * renames the bottom button to match the meal. The label is laid out again because its text
     * width changes.
     */
    private void onMealTypeSelected(MealTypeInterface.MealType mealType, boolean logAsDraft, @NonNull Calendar date1) {
        mealTypeIndex = mealType.ordinal();
        mealTypeLabel.setText(mealType.displayName);
        mealTypeLabel.requestLayout();
        mealTypeLabel.invalidate();
        if (activity != null) {
            activity.setBottomButton(getMealTypeTitle(), R.drawable.ic_done);
        }
    }

    private void openMealTypeSelector(View view) {
        mealTypeDialogHelper.showFragment(getChildFragmentManager(), this::onMealTypeSelected);
    }

    /**
     * Copies the wheel or manual value into quantityInput first, so the check runs on what the
     * user picked. The panel closes only when the quantity is valid.
     */
    private void onSubmitQuantity() {
        syncQuantityFromInput();
        if (updateSummary()) {
            setQuantityPanelVisible(false);
        }
    }

    private void onSourceClick(View view) {
        activity.showInfoPopup();
    }

    /**
     * Done on the manual field submits the panel the same way as the done button.
     */
    private boolean onManualEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSubmitQuantity();
            return true;
        }
        return false;
    }

    /**
     * Positive button of the high-calorie dialog; it saves the entry built just before the dialog
     * opened.
     */
    private void onMealConfirmed(boolean isUpdate, MealTypeInterface.MealType mealType, DialogInterface dialog, int which) {
        dialog.dismiss();
        saveFoodEntry(foodLogEntry, !isEditMode, isUpdate, mealType);
    }

    /**
     * AsyncLayoutInflater callback. It swaps the inflated micronutrient layout into the container
     * and wires it by the layout's root id. Each branch records its "shown" event at most once per
     * date.
     */
    private void inflateRentetorView(String todayDate, RentetorActions actions, @Nullable String errorMessage, View view, int resid, ViewGroup parent) {
        rentetorContainer.removeAllViews();
        rentetorContainer.addView(view);

        if (view.getId() == R.id.layout_rentetor_locked) {
            trackLockedRentetorShown(BaseHmePref.getInstance(), todayDate);
            // The views are looked up from rootView, not from the inflated view. This works only
            // because the view was added to rentetorContainer just above.
            Button ctaBtn = rootView.findViewById(R.id.btn_unlock_micronutrients);
            TextView microLabel = rootView.findViewById(R.id.tv_rentetor_lock_title);
            // Uses the server title when present and non-empty, otherwise the built-in locked
            // title.
            if (rentetorInfo != null && rentetorInfo.getTitleText() != null && !rentetorInfo.getTitleText().isEmpty()) {
                microLabel.setText(rentetorInfo.getTitleText());
            } else {
                microLabel.setText(this.getResources().getString(R.string.micronutrients_locked_title));
            }

            // The CTA label follows the same rule: the server text when non-empty, otherwise
            // "unlock now".
            if (rentetorInfo != null && rentetorInfo.getCtaText() != null && !rentetorInfo.getCtaText().isEmpty()) {
                ctaBtn.setText(rentetorInfo.getCtaText());
            } else {
                ctaBtn.setText(this.getResources().getString(R.string.unlock_now));
            }
            ctaBtn.setOnClickListener(v -> actions.onUnlock());
        } else if (view.getId() == R.id.layout_rentetor_no_network) {
            trackUnlockedRentetorShown(BaseHmePref.getInstance(), todayDate);
            View retryBtn = rootView.findViewById(R.id.btn_retry);
            retryBtn.setOnClickListener(v -> actions.onRetry());
        } else if (view.getId() == R.id.layout_rentetor_error) {
            trackUnlockedRentetorShown(BaseHmePref.getInstance(), todayDate);
            MaterialTextView microLabel = rootView.findViewById(R.id.tv_rentetor_error);
            microLabel.setText(errorMessage);
            View retryBtn = rootView.findViewById(R.id.btn_retry);
            retryBtn.setOnClickListener(v -> actions.onRetry());
        } else if (view.getId() == R.id.layout_rentetor_not_found) {
            trackUnlockedRentetorShown(BaseHmePref.getInstance(), todayDate);
            // Unlike the shown events, this not-found event is sent each time the layout appears.
            CleverTapUtils2.sendEventWithExtra(
                    "food_track_actions",
                    "quantity_picker",
                    "rentetor_dnf"
            );
        } else {
            trackUnlockedRentetorShown(BaseHmePref.getInstance(), todayDate);
        }
    }

    /**
     * Sends the locked event at most once per date. A null date skips it, an existing record for
     * the date skips it, and otherwise the event is sent and the date saved. Two calls on the same
     * day send one event.
     */
    private void trackLockedRentetorShown(@NonNull BaseHmePref pref, @Nullable String contextualDate) {
        if (contextualDate == null) return;
        if (pref.isEventOnDate("rentetor_shown_locked", contextualDate)) return;
        CleverTapUtils2.sendEventWithExtra(
                "food_track_actions",
                "quantity_picker",
                "rentetor_shown_locked"
        );
        pref.saveEventDate("rentetor_shown_locked", contextualDate);
    }

    /**
     * Same once-per-date rule as the locked case, under its own key, so locked and unlocked views
     * are counted separately on the same day.
     */
    private void trackUnlockedRentetorShown(@NonNull BaseHmePref pref, @Nullable String contextualDate) {
        if (contextualDate == null) return;
        if (pref.isEventOnDate("rentetor_shown_unlocked", contextualDate)) return;
        CleverTapUtils2.sendEventWithExtra(
                "food_track_actions",
                "quantity_picker",
                "rentetor_shown_unlocked"
        );
        pref.saveEventDate("rentetor_shown_unlocked", contextualDate);
    }

    /**
     * Loads measures and rentetor data for foodId. Every failure path goes through
     * showLoadError, which falls back to measures stored in the local database.
     */
    private void fetchFoodDetails() {
        // This only shows a toast when offline; the request still goes out and then fails into
        // showLoadError.
        checkNetwork();
        FoodSearchUtils
                .getFoodDetailsSingle(foodId, foodNameArg, foodNameId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ErrorAwareObserver<Response<FoodDetailResponse>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Stored so onDestroyView can unregister the request if the view goes away
                        // first.
                        fetchDisposable = d;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Network or parse failures fall back to local measures with the API's
                        // error text.
                        String errorMsg = ApiErrorUtils.getErrorMessage(e);
                        showLoadError(errorMsg);
                    }

                    @Override
                    public void onSuccess(@NonNull Response<FoodDetailResponse> response) {
                        super.onSuccess(response);
                        // Ignores responses that arrive after the fragment is detached or
                        // inactive, so no view is touched then.
                        if (!isAttachedAndActive())
                            return;

                        if (!isResponseSuccess(response)) {
                            String errorMsg = ApiErrorUtils.getErrorMessageForResponse(response, ApiErrorUtils.parseErrorBody(response));
                            showLoadError(errorMsg);
                            return;
                        }

                        FoodDetailResponse foodDetailResponse = response.body();

                        if (foodDetailResponse == null) {
                            String message = getString(R.string.something_went_wrong);
                            showLoadError(message);
                            return;
                        }
                        List<FoodMeasure2> measures = foodDetailResponse.getFoodMeasures();

                        // Lock info is stored before the micronutrient section is drawn, because
                        // showMicronutrients and the icons read it.
                        rentetorInfo = foodDetailResponse.getMicroNutrientsLockInfo();

                        // The wheel index follows this reordered list, not the server order.
                        measureUnits = FoodSearchUtils.rearrangeMeasures(measures);

                        FoodItem2 foodItem2 = foodDetailResponse.getFood();

                        // Fills the barcode header; showBarcodeInfo does nothing visible unless
                        // the source is BARCODE.
                        showBarcodeInfo(foodItem2.getBrandName(), foodItem2.getFoodName());

                        // Setting default measure and quantity
                        if (!isEditMode && ObvivioUtils.isEmpty(measureKey)) {
                            // The first measure whose id equals the default id becomes the
                            // preselected measure. Its default quantity is used only when no
                            // quantity came from the arguments.
                            Long defaultMeasureId = foodDetailResponse.getFood().getDefaultMeasureId();
                            if (defaultMeasureId != null) {
                                for (FoodMeasure2 measure : measureUnits) {
                                    if (measure.getMeasureId() == defaultMeasureId) {
                                        measureKey = measure.getMeasureName();

                                        if (ObvivioUtils.isEmpty(quantityText)) {
                                            Float defaultQuantity = measure.getDefaultQuantity();
                                            if (defaultQuantity != null) {
                                                quantityText = defaultQuantity.toString();
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        try {
                            // A failure while filling the wheel is logged, and the summary and
                            // micronutrients are still refreshed.
                            populateMeasurePicker();
                        } catch (Exception ex) {
                            CrashReporter.logError(ex);
                        }

                        // Order matters. updateSummary sets parsedQuantity and totalGrams and
                        // fixes the selected measure, which the micronutrient layout choice and
                        // values then read.
                        updateSummary();
                        showMicronutrients(hasPreferencesSet(userPrefs), false, "");
                        updateNutritionValues(findSelectedMeasure(), parsedQuantity);
                        updateSourceInfo(foodDetailResponse);
                    }
                });
    }

    /**
     * Returns false for an HTTP failure, a missing body, or an empty measure list. An empty list
     * is treated as an error so the local measures are used instead.
     */
    private boolean isResponseSuccess(Response<FoodDetailResponse> response) {
        if (!response.isSuccessful()) {
            return false;
        }

        if (response.body() == null) {
            return false;
        }

        if (response.body().getFoodMeasures().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Fallback when the server gives no usable measures. It loads the measures cached locally for
     * foodId, shows the micronutrient area in error mode and fills the wheel. With no cached
     * measures, the wheel keeps its loading label.
     */
    private void showLoadError(String message) {
        measureRequested = true;
        measureUnits = FoodSearchUtils.rearrangeAndConvertMeasures(FoodMeasureDbHelper.getFoodMeasures(foodId));

        // Shows the rentetor area in error mode so the retry action is offered.
        showMicronutrients(hasPreferencesSet(userPrefs), true, message);

        try {
            populateMeasurePicker();
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }

        updateSummary();
        updateSourceInfo(null);
    }

    /**
     * True when there is a measure and it carries micronutrient details.
     */
    public static boolean hasNutritionData(@Nullable FoodMeasure2 measure) {
        return measure != null && measure.getMicroNutrientsDetails() != null;
    }

    /**
     * True only when lock info exists and reports itself locked.
     */
    public static boolean isRentetorEnabled(@Nullable MicroNutrientsLockInfo lockInfo) {
        return lockInfo != null && lockInfo.isLocked();
    }

    /**
     * Feature flag that decides whether the micronutrient card appears at all.
     */
    public static boolean hasPreferencesSet(FeatureFlagPreferences preferences) {
        return preferences.getRentetorVisibleForQuantityPicker();
    }

    /**
     * Checks run in a fixed order: locked, offline, no details for the measure, then error. For
     * example, an unlocked food with details while offline gives the no-network layout even when
     * isError is false.
     */
    private static int getRentetorLayoutId(boolean isError, MicroNutrientsLockInfo lockInfo, FoodMeasure2 measure) {
        if (isRentetorEnabled(lockInfo)) {
            return R.layout.layout_micronutrients_locked;
        }
        if (!BaseUtils.isNetworkAvailable()) {
            return R.layout.layout_micronutrients_no_network;
        }
        if (!hasNutritionData(measure)) {
            return R.layout.layout_micronutrients_not_found;
        }
        if (isError) {
            return R.layout.layout_micronutrients_error;
        }
        return -1;
    }

    /**
     * Turns measureUnits into wheel labels, picks measureUnitMode, and preselects the measure and
     * the quantity. It also sets the food name and image. It returns early, leaving the wheel
     * unchanged, when there are no measures.
     */
    private void populateMeasurePicker() {
        if (measureUnits == null || measureUnits.isEmpty()) {
            CrashReporter.logError(new Exception("measureList is empty"));
            return;
        }

        // Local id used only to build the image URL below.
        long foodId = foodItem.getFoodId();

        int count = measureUnits.size();
        String[] foodMeasureUnits = new String[count];
        boolean containsGram = false;
        boolean containsMl = false;
        for (int i = 0; i < measureUnits.size(); i++) {
            foodMeasureUnits[i] = measureUnits.get(i).getMeasureName();
            // Substring checks on each name. For example, "100 gram" sets the gram flag and "250
            // ml" sets the ml flag.
            if (!containsGram && foodMeasureUnits[i].contains("gram")) {
                containsGram = true;
            }
            if (!containsMl && foodMeasureUnits[i].contains("ml")) {
                containsMl = true;
            }
        }

        if (count == 0) {
            CrashReporter.logError(new Exception("foodMeasureUnits is empty"));
            return;
        } else {
            // Both kinds give "older", only ml gives "ml", and only gram gives "gram". With
            // neither, the mode keeps its previous value, which starts as "older".
            if (containsGram && containsMl)
                measureUnitMode = "older";
            else if (containsMl)
                measureUnitMode = "ml";
            else if (containsGram)
                measureUnitMode = "gram";
        }

        measurePicker.setWrapSelectorWheel(false);
        measurePicker.setDisplayedValues(foodMeasureUnits);
        // The range 0..count-1 matches the labels one to one, so the wheel value indexes
        // measureUnits.
        measurePicker.setMaxValue(count - 1);
        measurePicker.setMinValue(0);

        // Mark default selection
        if (measureKey != null) {
            // An exact name match is needed. When the name is not found, the wheel keeps its value
            // and the quantity preselection is skipped.
            int indexOfMeasure = Arrays.asList(foodMeasureUnits).indexOf(measureKey);
            if (indexOfMeasure >= 0 && indexOfMeasure < count) {
                measurePicker.setValue(indexOfMeasure);

                if (quantityText == null) {
                    // No preset quantity selects index 3 of quantityOptions.
                    quantityPicker.setValue(3);
                } else {
                    // A non-numeric preset throws here and is logged by the caller's try. "2.0"
                    // becomes "2" so it can match a wheel label, while "1.5" stays as it is. A
                    // value with no matching label opens the manual field without the keyboard.
                    double value = Double.parseDouble(quantityText);
                    if ((value % 1) == 0) {
                        quantityText = Long.toString(Math.round(value));
                    }
                    int indexOfQuantity = Arrays.asList(quantityOptions).indexOf(quantityText);
                    if (indexOfQuantity >= 0)
                        quantityPicker.setValue(indexOfQuantity);
                    else {
                        showManualInput(quantityText, false);
                    }

                }
            }
        } else {
            // With no preset measure, the first measure in the reordered list is selected.
            measurePicker.setValue(0);
        }

        // Setting this text fires the quantityInput watcher, which refreshes the summary. "1" is
        // used when no quantity is known.
        quantityInput.setText(Objects.requireNonNullElse(quantityText, "1"));

        String foodName = getFoodName2();
        foodNameText.setText(foodName);

        BaseImageLoader.loadImage(
                requireContext(),
                FoodLogUtils.getFoodImageHashedBaseUrl(foodId),
                foodImage,
                R.drawable.food_placeholder);
    }

    /**
     * Records the food in the search analytics session and sends it. It opens the food log summary
     * when allowed, then returns the entry, which finishes the activity.
     */
    private void logFoodEntry(FoodLogEntry foodLogEntry, boolean isDailyReport, MealTypeInterface.MealType mealType) {
        NutritionSearchAnalyticsHelper searchAnalyticsHelper = NutritionSearchAnalyticsHelper.getInstance();
        searchAnalyticsHelper.trackItem(foodLogEntry.getFoodItem().getFoodId(), foodLogEntry.getFoodItem().getFoodName());
        searchAnalyticsHelper.sendTrackedSessions();

        if (shouldOpenFoodLogs) {
            ElsaLorSummaryActivity.start(getActivity(), calendar, mealType, "food_logs", true, isDailyReport);
        }

        returnResult(foodLogEntry);
    }

    /**
     * Copies the active quantity source into quantityInput, which fires its watcher. An empty
     * manual field leaves the previous value. Errors such as a wheel index outside quantityOptions
     * are logged.
     */
    private void syncQuantityFromInput() {
        try {
            if (isManualEntry) {
                String manualQuantity = manualQuantityInput.getText().toString();

                if (!ObvivioUtils.isEmpty(manualQuantity)) {
                    quantityInput.setText(manualQuantity);
                }
            } else {
                int quantityPickerValue = quantityPicker.getValue();
                quantityInput.setText(quantityOptions[quantityPickerValue]);
            }
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }
    }

    /**
     * The opposite direction to syncQuantityFromInput: it moves the wheels to match quantityInput
     * and measureText. A valid value found among the labels selects that label. Any other valid
     * value, such as "2.5", goes to the manual field. An invalid value resets the wheel to index 3
     * after parseQuantity has shown its toast.
     */
    private void applyQuantityInput() {
        try {
            String measureString = measureText.getText().toString();
            int measureIndex = Arrays.asList(measurePicker.getDisplayedValues()).indexOf(measureString);
            if (measureIndex >= 0) {
                measurePicker.setValue(measureIndex);
            }
            String quantity = quantityInput.getText().toString();
            Double quantityValue = parseQuantity(quantity);
            if (quantityValue != null) {
                int indexOfQuantity = Arrays.asList(quantityOptions).indexOf(quantity);
                if (indexOfQuantity >= 0) {
                    quantityPicker.setValue(indexOfQuantity);
                    hideManualInput();
                } else {
                    showManualInput(quantity, false);
                }
            } else {
                quantityPicker.setValue(3);
                hideManualInput();
            }
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }
    }

    /**
     * Standard fragment factory. Every value is read from the bundle later in readArguments.
     */
    public static QuantityPickerFragment newInstance(Bundle bundle) {
        QuantityPickerFragment fragment = new QuantityPickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bottom button title. It shows "done" in picker-result mode or when no meal type is known,
     * otherwise "add to <meal>".
     */
    private String getMealTypeTitle() {
        if (isForPickerResult || mealTypeIndex < 0) {
            return getString(R.string.done);
        }
        MealTypeInterface.MealType mealType = MealTypeInterface.MealType.getEntries().get(mealTypeIndex);
        return getString(R.string.add_to_meal_format, mealType.displayName);
    }

    /**
     * Submits the entry in steps. A meal reminder that needs showing ends the submit. Missing
     * measures abort silently, and an invalid quantity aborts after the toast from parseQuantity.
     * isUpdate is passed on as showMeal and reaches logFoodEntry as the daily report flag.
     */
    private void submitWithMealType(boolean isUpdate, MealTypeInterface.MealType mealType) {
        String time = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());
        if (MealReminderHelper.showMealReminderIfNeeded(requireContext(), time, mealType.mealTypeChar)) {
            return;
        }
        if (measureUnits.isEmpty()) {
            return;
        }

        if (!buildFoodLogEntry(mealType)) {
            return;
        }

        // Ask for confirmation before logging a high-calorie entry
        if (currentCalories > 500) {
            // The entry built above is kept in foodLogEntry. Confirming saves it, while cancel
            // only closes the dialog and logs nothing.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.high_calorie_warning)
                    .setPositiveButton(R.string.yes_add, (dialog, which) -> onMealConfirmed(isUpdate, mealType, dialog, which))
                    .setNegativeButton(commonres.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }
        saveFoodEntry(foodLogEntry, !isEditMode, isUpdate, mealType);
    }

    /**
     * Fills foodLogEntry from the current quantity and the selected measure, and returns false
     * when either is missing. Total quantity is the measure weight times the quantity, rounded to
     * an int; for example, weight 30 and quantity 1.5 give 45. It also writes the calories, and
     * the id when known, onto the shared foodItem.
     */
    private boolean buildFoodLogEntry(MealTypeInterface.MealType mealType) {
        Double quantity = parseQuantity(getQuantityText());
        if (quantity == null) {
            return false;
        }

        FoodMeasure2 selectedMeasure = findSelectedMeasure();
        if (selectedMeasure == null) {
            return false;
        }

        FoodMeasureWeight measureWeight = FoodLogUtils.getMeasureWeightFromNewMeasureWeight(selectedMeasure);
        double totalQuantity = selectedMeasure.getMeasureWeight() * quantity;
        double calories = FoodLogUtils.calculateCalories(foodItem, quantity, measureWeight);
        foodItem.setTotalCaloriesForQuantity(calories);
        if (foodNameId >= 0) {
            foodItem.setId(foodNameId);
        }

        foodLogEntry = new FoodLogEntry();
        foodLogEntry.setLoggingSource(loggingSource);
        foodLogEntry.setFoodMeasureWeight(measureWeight);
        foodLogEntry.setTotalQuantity((int) Math.round(totalQuantity));
        foodLogEntry.setQuantity(quantity);
        foodLogEntry.setFoodItem(foodItem);
        // The same foodLogId is stored as both the row id and the log id.
        foodLogEntry.setId(foodLogId);
        foodLogEntry.setLogId(foodLogId);
        foodLogEntry.setServerId(serverId);
        foodLogEntry.setDiaryDate(ObvivioUtils.getStorageDateFormat().format(calendar.getTime()));
        foodLogEntry.setMealType(mealType.ordinal());
        // An unset consumed time falls back to the calendar, which holds "log_time" or the
        // calendar's own time.
        if (consumedAtMillis == -1) {
            foodLogEntry.setConsumedAt(calendar.getTimeInMillis());
        } else {
            foodLogEntry.setConsumedAt(consumedAtMillis);
        }
        return true;
    }

    /**
     * Picker-result and onboarding tracker flows only return the entry, with nothing stored.
     * Otherwise the entry is inserted or updated on a background thread. With server logging on, a
     * progress dialog shows and logFoodEntry waits for completion. With it off, logFoodEntry runs
     * straight after subscribing, and the observer only reports errors.
     */
    private void saveFoodEntry(FoodLogEntry entry, boolean isAdding, boolean showMeal, MealTypeInterface.MealType mealType) {
        if (isForPickerResult || isOnboardingTracker) {
            returnResult(entry);
            return;
        }

        if (isOnboarding) {
            FoodLogUtils.onObFirstElsaLor(getContext());
        }

        // Read once, so the subscribe, complete and error callbacks all agree on the mode.
        boolean shouldLogToServer = userPrefs.getOnlineFoodTrackingAvailable();
        io.reactivex.Completable.fromCallable(() ->
                        FoodLogUtils.insertOrUpdateFoodEntry(entry, mealType, isAdding, shouldLogToServer))
                .compose(RxSchedulers.io())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        if (shouldLogToServer) {
                            dismissProgress();
                            logFoodEntry(entry, showMeal, mealType);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);

                        // Any failure shows the error toast, whichever mode is in use.
                        ApiErrorUtils.showErrorMessageToast(e, null);

                        if (shouldLogToServer) {
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        if (shouldLogToServer) {
                            logDisposable = d;
                            showProgress(null, getString(R.string.saving_food), false);
                        }
                    }
                });

        if (!shouldLogToServer) {
            logFoodEntry(entry, showMeal, mealType);
        }
    }

    private String getQuantityText() {
        return quantityInput.getText().toString();
    }

    /**
     * Maps the wheel value to measureUnits. An index outside the list throws, logMeasureError
     * records the picker state, and the result is null.
     */
    @Nullable
    private FoodMeasure2 findSelectedMeasure() {
        try {
            if (measureUnits.isEmpty()) {
                return null;
            }
            int measureValue = measurePicker.getValue();
            return measureUnits.get(measureValue);
        } catch (Exception ex) {
            logMeasureError();
            return null;
        }
    }

    /**
     * Validates the quantity text and shows a toast when it fails. For example, "" gives "enter
     * quantity", "abc" gives "not valid", "0" or "-1" gives "greater than zero", and "1.5" returns
     * 1.5. Because updateSummary calls this on every keystroke, these toasts can show while
     * typing.
     */
    private Double parseQuantity(String quantityText) {
        if (ObvivioUtils.isEmpty(quantityText)) {
            ToastUtils.showMessageLong(R.string.enter_quantity);
            return null;
        }

        double quantity;
        try {
            quantity = Double.parseDouble(quantityText);
        } catch (NumberFormatException ex) {
            ToastUtils.showMessage(R.string.quantity_not_valid);
            return null;
        }

        if (quantity <= 0) {
            ToastUtils.showMessage(R.string.quantity_greater_than_zero);
            return null;
        }

        return quantity;
    }

    /**
     * Builds the human-readable amount and, as side effects, sets parsedQuantity and totalGrams.
     * It returns null when measures are missing or the text is invalid under checkAndParseFloat,
     * which is detected by its Float.MIN_VALUE result.
     */
    private String getQuantityDescription() {
        if (measurePicker == null || measureUnits.isEmpty()) {
            return null;
        }

        FoodMeasure2 foodMeasureUnit = findSelectedMeasure();
        if (foodMeasureUnit == null) {
            return null;
        }
        float quantity = ObvivioUtils.checkAndParseFloat(getQuantityText());
        parsedQuantity = quantity;
        if (quantity == Float.MIN_VALUE) {
            ObvivioUtils.showToast(getString(R.string.invalid_quantity));
            return null;
        }
        totalGrams = quantity * foodMeasureUnit.getMeasureWeight();
        String quantityDescription;

        // A negative-infinity volume means the measure has no volume, so the text is built from
        // the weight alone and measureUnitMode picks the liquid or solid formatter. Otherwise both
        // weight and volume are passed to formatMeasureForUser.
        if (FoodSearchUtils.isNegativeInfinity(foodMeasureUnit.getMeasureVolume())) {
            String foodMeasureName = foodMeasureUnit.getMeasureName();
            if (measureUnitMode.equalsIgnoreCase("older")) {
                // In "older" mode the measure name decides: a name in the liquid list uses the
                // liquid formatter.
                if (ObvivioUtils.containsSubstring(liquidFoodNames, foodMeasureUnit.getMeasureName())) {
                    quantityDescription = MetricAndImperialUtils.INSTANCE.getFoodInfoForLiquidFood(requireContext(), foodMeasureName, (float) totalGrams);
                } else {
                    quantityDescription = MetricAndImperialUtils.INSTANCE.getFoodInfoForSolidFood(requireContext(), foodMeasureName, (float) totalGrams);
                }
            } else if (measureUnitMode.equalsIgnoreCase("gram")) {
                quantityDescription = MetricAndImperialUtils.INSTANCE.getFoodInfoForSolidFood(requireContext(), foodMeasureName, (float) totalGrams);
            } else {
                quantityDescription = MetricAndImperialUtils.INSTANCE.getFoodInfoForLiquidFood(requireContext(), foodMeasureName, (float) totalGrams);
            }
        } else {
            float measureWeight = foodMeasureUnit.getMeasureWeight();
            Float measureVolume = foodMeasureUnit.getMeasureVolume();
            quantityDescription = FoodSearchUtils.formatMeasureForUser(
                    requireContext(), quantity,
                    measureWeight, measureVolume
            );
        }
        return quantityDescription;
    }

    /**
     * Refreshes the summary, calories, measure label and macros, and returns false with the views
     * unchanged when the quantity is invalid. It runs on every quantityInput change, every wheel
     * change and after each fetch. getQuantityDescription must run before updateNutrientViews
     * because it sets totalGrams.
     */
    private boolean updateSummary() {
        Double quantity = parseQuantity(getQuantityText());
        if (quantity == null) {
            return false;
        }

        String quantityDescription = getQuantityDescription();
        String summaryMsg = getString(R.string.quantity_summary_format, quantityDescription);
        summaryText.setText(summaryMsg);
        calorieText.setText(getCalorieSummary());

        if (!measureUnits.isEmpty()) {
            try {
                FoodMeasure2 selectedMeasure = findSelectedMeasure();
                if (selectedMeasure != null)
                    measureText.setText(selectedMeasure.getMeasureName());
            } catch (Exception ex) {
                CrashReporter.logError(ex);
            }
        }

        return updateNutrientViews();
    }

    /**
     * Also updates currentCalories, which the high-calorie check and sharing read afterwards.
     */
    private String getCalorieSummary() {
        currentCalories = computeCalories();
        return getString(R.string.calories_format, Math.round(currentCalories));
    }

    private double computeCalories() {
        currentCalories = calculateCalories(getQuantityText());
        return currentCalories;
    }

    /**
     * Unlike parseQuantity, this shows no toast. Empty, non-numeric or zero text, missing measures
     * and an unresolved measure all give 0 calories.
     */
    private double calculateCalories(String quantityText) {
        if (ObvivioUtils.isEmpty(quantityText)) {
            return 0;
        }

        double quantity;
        try {
            quantity = Double.parseDouble(quantityText);
        } catch (NumberFormatException ex) {
            return 0;
        }

        if (quantity == 0) {
            return 0;
        }

        if (measureUnits.isEmpty()) {
            return 0;
        }

        FoodMeasure2 selectedMeasure = findSelectedMeasure();
        if (selectedMeasure == null) {
            return 0;
        }

        FoodMeasureWeight measureWeight = FoodLogUtils.getMeasureWeightFromNewMeasureWeight(selectedMeasure);
        return FoodLogUtils.calculateCalories(foodItem, quantity, measureWeight);
    }

    /**
     * Returns the original arguments, the entry and a SnapPickerResult built from the entry, sets
     * RESULT_OK and finishes the activity. Any exception, for example when the fragment is no
     * longer attached, is logged and the activity stays open.
     */
    private void returnResult(FoodLogEntry foodLogEntry) {
        try {
            Activity activity = requireActivity();
            Intent intent = new Intent();
            intent.putExtra("bundle_data", getArguments());
            intent.putExtra("result_data", foodLogEntry);
            intent.putExtra("snap_picker_result", new SnapPickerResult(foodId, foodLogEntry.getFoodItem().getId(), foodLogEntry.getQuantity(), foodLogEntry.getFoodMeasureWeight().getRowId(), foodId, foodLogEntry.getFoodItem().getId()));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }
    }

    /**
     * Calories come from the local food name database by food id and are stored on foodItem before
     * any calorie calculation reads it.
     */
    private void setCaloriesFromDb() {
        double calories = FoodNameDatabaseHelper.getFoodCalories(foodItem.getFoodId());
        foodItem.setFoodCalories(calories);
    }

    /**
     * Opening the panel first moves the wheels to match the current text and hides the activity's
     * bottom buttons. Closing scrolls back to the top and shows the buttons again. The keyboard is
     * hidden either way.
     */
    private void setQuantityPanelVisible(boolean visible) {
        quantityInput.clearFocus();
        ViewUtils2.hideKeyboard(quantityInput);
        if (visible) {
            applyQuantityInput();
            scrollView.smoothScrollTo(0, measureLabel.getTop());
        } else {
            scrollView.smoothScrollTo(0, 0);
        }
        activity.setBottomButtonsVisible(!visible);
        manualInputContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The 'view recipe' link the picker activity shows for foods with a recipe. This picker's
     * layout (fragment_quantity_picker) has no such link, so there is none to show.
     */
    @Nullable
    public TextView getRecipeLinkView() {
        return null;
    }

    /**
     * Submit entry point of the activity's PickerCallback. After a valid summary, a known meal
     * type submits directly and an unknown one opens the meal picker. The onboarding event is sent
     * after any valid summary, before the save completes.
     */
    @Override
    public void setDailyReportMode(boolean isDailyReport) {
        if (updateSummary()) {
            if (mealTypeIndex < 0) {
                openMealTypePicker(isDailyReport);
            } else {
                MealTypeInterface.MealType mealType = MealTypeInterface.MealType.getEntries().get(mealTypeIndex);
                submitWithMealType(isDailyReport, mealType);
            }
            if (isOnboarding) {
                CleverTapUtils2.sendEventWithExtra("onboarding", "screen_user_actions", "quantity_picker_submit");
            }
        }
    }

    /**
     * The listener keeps the daily report flag so the meal picked in the dialog is submitted with
     * it.
     */
    private void openMealTypePicker(boolean isDailyReport) {
        mealTypeDialogHelper.showFragment(this.getChildFragmentManager(), new MealTypeChangeListener(isDailyReport)::onMealTypeSelected);
    }

    /**
     * Reads every launch option from the bundle. It runs before views exist, so it only sets
     * fields.
     */
    @Override
    protected void readArguments(Bundle arg) {
        isEditMode = arg.getBoolean("mode_edit");
        measureKey = arg.getString("key_measure");
        quantityText = arg.getString("key_quantity");
        mealTypeIndex = arg.getInt("mealtype", -1);

        if (arg.containsKey("log_source")) {
            // "log_source" is an ordinal into FoodLoggingSource entries; an index outside them
            // throws here.
            loggingSource = FoodLoggingSource.getEntries().get(arg.getInt("log_source"));
        } else {
            loggingSource = FoodLoggingSource.SEARCH;
        }

        calendar = Singletons.CalendarSingleton.INSTANCE.getCalendar();
        // A missing or zero "log_time" keeps the calendar's current time.
        long calendarMillis = arg.getLong("log_time");
        if (calendarMillis > 0) {
            calendar.setTimeInMillis(calendarMillis);
        }
        foodItem = arg.getParcelable("food_item");
        // The default here is never null, so after this call foodNameArg holds the passed name,
        // the food's own name or "".
        foodNameArg = arg.getString("arg_food_name", foodItem != null && foodItem.getFoodName() != null ? foodItem.getFoodName() : "");
        foodNameId = arg.getLong("food_name_id", -1);
        foodLogId = arg.getLong("food_log_id", 0);
        serverId = arg.getLong("server_id", 0);
        isOnboarding = arg.getBoolean("isOnboarding", false);
        isOnboardingTracker = arg.getBoolean("isOnboardingTracker", false);
        shouldOpenFoodLogs = arg.getBoolean("open_food_logs", true);
        consumedAtMillis = arg.getLong("consumed_at", -1);
        isForPickerResult = arg.getBoolean("is_for_picker_result", false);
        isLaunchedFromTracker = arg.getBoolean("is_launched_from_tracker_flow", false);
        // A missing food_item leaves foodId as it is; setupViews then finishes the activity.
        if (foodItem != null) {
            foodId = foodItem.getFoodId();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_quantity_picker, container, false);
    }

    @Override
    protected void bindViews(View view) {
        // Kept because the async micronutrient callback looks up its buttons from the root view.
        rootView = view;
        View foodHeader = view.findViewById(R.id.layout_food_details);
        contentLayout = foodHeader.findViewById(R.id.cl_food_header);
        sourceContainer = foodHeader.findViewById(R.id.layout_barcode_header);
        mealTypeLabel = sourceContainer.findViewById(R.id.tv_meal_type);
        barcodeName = sourceContainer.findViewById(R.id.tv_brand_name);
        barcodeBrand = sourceContainer.findViewById(R.id.tv_food_name);

        manualInputContainer = view.findViewById(R.id.layout_quantity_editor);
        manualQuantityInput = manualInputContainer.findViewById(R.id.et_manual_quantity);
        quantityInput = view.findViewById(R.id.et_quantity);
        manualInputLayout = manualInputContainer.findViewById(R.id.ll_manual_quantity);
        measurePicker = manualInputContainer.findViewById(R.id.np_measure);
        quantityPicker = manualInputContainer.findViewById(R.id.np_quantity);
        scrollView = view.findViewById(R.id.sv_quantity_picker);

        // The four macro rows share one row layout, so the name, value and icon are looked up
        // inside each container by the same ids.
        View proteinContainer = foodHeader.findViewById(R.id.layout_protein);
        View fatContainer = foodHeader.findViewById(R.id.layout_fat);
        View carbsContainer = foodHeader.findViewById(R.id.layout_carbs);
        View fiberContainer = foodHeader.findViewById(R.id.layout_fibre);

        proteinValue = proteinContainer.findViewById(R.id.tv_nutrient_value);
        fatValue = fatContainer.findViewById(R.id.tv_nutrient_value);
        carbsValue = carbsContainer.findViewById(R.id.tv_nutrient_value);
        fibreValue = fiberContainer.findViewById(R.id.tv_nutrient_value);

        proteinIcon = proteinContainer.findViewById(R.id.iv_nutrient_icon);
        fatIcon = fatContainer.findViewById(R.id.iv_nutrient_icon);
        carbsIcon = carbsContainer.findViewById(R.id.iv_nutrient_icon);
        fibreIcon = fiberContainer.findViewById(R.id.iv_nutrient_icon);

        TextView proteinName = proteinContainer.findViewById(R.id.tv_nutrient_name);
        TextView fatName = fatContainer.findViewById(R.id.tv_nutrient_name);
        TextView carbsName = carbsContainer.findViewById(R.id.tv_nutrient_name);
        TextView fiberName = fiberContainer.findViewById(R.id.tv_nutrient_name);

        proteinName.setText(R.string.protein);
        fatName.setText(R.string.fat);
        carbsName.setText(R.string.carbs);
        fiberName.setText(R.string.fibre);

        ImageButton foodInfoButton = foodHeader.findViewById(R.id.ib_food_info);
        shareButton = foodHeader.findViewById(R.id.ib_share);
        flagButton = foodHeader.findViewById(R.id.ib_flag_food);
        consumedTimeText = view.findViewById(R.id.tv_consumed_time);

        foodInfoButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        flagButton.setOnClickListener(this);

        View caloriesContainer = view.findViewById(R.id.layout_calories);
        caloriesValue = caloriesContainer.findViewById(R.id.tv_nutrient_value);
        // Micronutrient rows show no icon; only the macro rows keep theirs.
        caloriesContainer.findViewById(R.id.iv_nutrient_icon).setVisibility(View.GONE);
        TextView caloriesName = caloriesContainer.findViewById(R.id.tv_nutrient_name);
        caloriesName.setText(commonres.R.string.calories);

        View saturatedFatContainer = foodHeader.findViewById(R.id.layout_saturated_fat);
        saturatedFatValue = saturatedFatContainer.findViewById(R.id.tv_nutrient_value);
        saturatedFatContainer.findViewById(R.id.iv_nutrient_icon).setVisibility(View.GONE);
        TextView saturatedFatName = saturatedFatContainer.findViewById(R.id.tv_nutrient_name);
        saturatedFatName.setText(commonres.R.string.saturated_fat);

        View cholesterolContainer = foodHeader.findViewById(R.id.layout_cholesterol);
        cholesterolValue = cholesterolContainer.findViewById(R.id.tv_nutrient_value);
        cholesterolContainer.findViewById(R.id.iv_nutrient_icon).setVisibility(View.GONE);
        TextView cholesterolName = cholesterolContainer.findViewById(R.id.tv_nutrient_name);
        cholesterolName.setText(commonres.R.string.cholesterol);

        View sugarContainer = foodHeader.findViewById(R.id.layout_sugar);
        sugarValue = sugarContainer.findViewById(R.id.tv_nutrient_value);
        sugarContainer.findViewById(R.id.iv_nutrient_icon).setVisibility(View.GONE);
        TextView sugarName = sugarContainer.findViewById(R.id.tv_nutrient_name);
        sugarName.setText(commonres.R.string.sugar);

        View sodiumContainer = foodHeader.findViewById(R.id.layout_sodium);
        sodiumValue = sodiumContainer.findViewById(R.id.tv_nutrient_value);
        sodiumContainer.findViewById(R.id.iv_nutrient_icon).setVisibility(View.GONE);
        TextView sodiumName = sodiumContainer.findViewById(R.id.tv_nutrient_name);
        sodiumName.setText(commonres.R.string.sodium);

        rentetorContainer = foodHeader.findViewById(R.id.fl_micronutrients);

        foodImage = view.findViewById(R.id.iv_food_image);
        foodNameText = view.findViewById(R.id.tv_food_name);

        quantityInput = view.findViewById(R.id.et_quantity);
        measureText = view.findViewById(R.id.tv_measure);
        measureText.setOnClickListener(this);
        summaryText = view.findViewById(R.id.tv_quantity_summary);
        calorieText = view.findViewById(R.id.tv_calories);
        Button submitButton = view.findViewById(R.id.btn_done);
        ImageView consumedTimeButton = view.findViewById(R.id.iv_edit_time);
        nutritionCard = view.findViewById(R.id.cv_consumed_time);
        measureLabel = view.findViewById(R.id.tv_measure_label);
        quantityLabel = view.findViewById(R.id.tv_quantity_label);
        nutritionHint = view.findViewById(R.id.tv_consumed_time_title);
        mealTypeText = view.findViewById(R.id.tv_meal_type_title);
        ImageButton backButton = view.findViewById(R.id.ib_back);
        ImageButton editImageButton = view.findViewById(R.id.ib_edit_quantity);

        editImageButton.setOnClickListener(this::onEditClick);
        backButton.setOnClickListener(this::onBackClick);
        submitButton.setOnClickListener(this::onDoneClick);
        consumedTimeButton.setOnClickListener(this);

        View manualBackButton = manualInputContainer.findViewById(R.id.btn_close_editor);
        manualBackButton.setOnClickListener(this);

        rentetorLabel = view.findViewById(R.id.tv_micronutrients_title);
        sourceInfoView = view.findViewById(R.id.tv_source_info);
        rentetorCard = view.findViewById(R.id.cv_micronutrients);

        // Any change, including setText from code, reruns updateSummary. Syncing the wheels or
        // presetting the quantity refreshes the summary through this watcher.
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSummary();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Mirrors non-empty manual text into quantityInput, which in turn refreshes the summary.
        // Clearing the field only resets the flag, so quantityInput keeps its last value.
        manualQuantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ObvivioUtils.isEmpty(s)) {
                    isManualEntry = true;
                    quantityInput.setText(s);
                } else {
                    isManualEntry = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        quantityInput.setOnEditorActionListener(this::onQuantityEditorAction);
        quantityInput.setOnFocusChangeListener(this::onQuantityFocusChanged);
        manualQuantityInput.setOnEditorActionListener(this::onManualEditorAction);
    }

    @Override
    protected void setupViews(View view) {
        // Both arrays must load before the quantity wheel is set up below and before any summary
        // runs.
        Resources resources = getResources();
        liquidFoodNames = resources.getStringArray(R.array.liquid_measures);
        quantityOptions = resources.getStringArray(commonres.R.array.quantity_options);

        UIUtils.setSaveEnabledForNumberPicker(quantityPicker);
        UIUtils.setSaveEnabledForNumberPicker(measurePicker);

        // With no food item, the activity is finished and none of the setup or the fetch runs.
        activity = (QuantityPickerActivity) requireActivity();
        if (foodItem == null) {
            activity.finish();
            return;
        }

        AppConfigData appConfigData = AppConfigPreference.getInstance().getAppConfigData2();
        // During onboarding, the micronutrient card is hidden when the remote config turns that
        // feature off.
        if (isOnboarding && appConfigData != null && !appConfigData.isObPFCFInQuantityPickerEnabled()) {
            rentetorCard.setVisibility(View.GONE);
            rentetorLabel.setVisibility(View.GONE);
        }

        // mutate gives each drawable its own state, so changes to one icon do not reach the others
        // loaded from the same resource.
        Drawable wheatIcon = ContextCompat.getDrawable(activity, commonres.R.drawable.ic_nutrient).mutate();
        Drawable riceIcon = ContextCompat.getDrawable(activity, commonres.R.drawable.ic_nutrient).mutate();
        Drawable fatIcon = ContextCompat.getDrawable(activity, commonres.R.drawable.ic_fat).mutate();
        Drawable fiberIcon = ContextCompat.getDrawable(activity, commonres.R.drawable.ic_fibre).mutate();

        proteinIcon.setImageDrawable(wheatIcon);
        carbsIcon.setImageDrawable(riceIcon);
        this.fatIcon.setImageDrawable(fatIcon);
        fibreIcon.setImageDrawable(fiberIcon);

        setCaloriesFromDb();

        // The quantity wheel starts at index 3 of quantityOptions until populateMeasurePicker
        // applies a preset.
        quantityPicker.setDisplayedValues(quantityOptions);
        quantityPicker.setMaxValue(quantityOptions.length - 1);
        quantityPicker.setMinValue(0);
        quantityPicker.setValue(3);
        quantityPicker.setOnValueChangedListener(this);
        measurePicker.setOnValueChangedListener(this);

        // A single loading label stands in until measures arrive. Share and flag stay hidden until
        // updateSourceInfo decides on them.
        measurePicker.setDisplayedValues(new String[]{getString(R.string.loading)});
        shareButton.setVisibility(View.GONE);
        flagButton.setVisibility(View.GONE);

        // The wheels are configured before the fetch starts, because the fetch's result callbacks
        // fill them.
        setupPickers();
        fetchFoodDetails();

        activity.setBottomButton(getMealTypeTitle(), R.drawable.ic_done);

        shareUrlBuilder = new ShareFeatureFactory(activity);

        String time = TimeUtils.formatTime(consumedAtMillis);
        consumedTimeText.setText(time);

        // The consumed time card shows only when time-based tracking is on and the screen was not
        // opened from the tracker flow.
        if (!userPrefs.getTimeBasedTracking() || isLaunchedFromTracker) {
            nutritionCard.setVisibility(View.GONE);
            nutritionHint.setVisibility(View.GONE);
        } else {
            nutritionCard.setVisibility(View.VISIBLE);
            nutritionHint.setVisibility(View.VISIBLE);
        }
    }

    private void checkNetwork() {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(requireActivity().getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * A click on the quantity wheel opens the manual field. The quantity wheel lets its inner text
     * take focus, while the measure wheel blocks focus to its children so its labels cannot be
     * typed into.
     */
    private void setupPickers() {
        quantityPicker.setOnClickListener(this);
        quantityPicker.setWrapSelectorWheel(false);
        quantityPicker.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        measurePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Fills protein, fat, carbs and fibre scaled by totalGrams, then the micronutrient rows.
     * Returns false only when there is no food item, which makes updateSummary report failure too.
     */
    private boolean updateNutrientViews() {
        if (foodItem == null) {
            return false;
        }

        NutrientDetails nutrient = FoodLogUtils.getNutrientDetailsDataFromFoodItem(foodItem, totalGrams, activity);
        String protein = getString(R.string.grams_format, nutrient.proteinInGrams);
        String fat = getString(R.string.grams_format, nutrient.fatInGrams);
        String carbs = getString(R.string.grams_format, nutrient.carbsInGrams);
        String fibre = getString(R.string.grams_format, nutrient.fibreInGrams);

        proteinValue.setText(protein);
        fatValue.setText(fat);
        carbsValue.setText(carbs);
        fibreValue.setText(fibre);

        updateNutritionValues(findSelectedMeasure(), parsedQuantity);

        return true;
    }

    /**
     * Prefers the name from the arguments and falls back to the food item's name.
     */
    private String getFoodName2() {
        if (foodNameArg != null) {
            return foodNameArg;
        }
        return foodItem.getFoodName();
    }

    public TextView getMealTypeText() {
        return mealTypeText;
    }

    /**
     * Report action from the host activity, handled the same way as the flag button.
     */
    @Override
    public void onReportIssue() {
        openFlagFood();
    }

    @Override
    public void onHeaderImageFailed() {
    }

    private void openFlagFood() {
        FlagFoodActivity.start(getActivity(), getFoodName2(), foodItem.getFoodId());
    }

    /**
     * A change on either wheel copies the value into quantityInput and refreshes the summary. The
     * explicit call covers a measure change, where the quantity text may stay the same.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int pickerId = picker.getId();
        if (pickerId == R.id.np_quantity || pickerId == R.id.np_measure) {
            syncQuantityFromInput();
            updateSummary();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the quantity wheel swaps it for the manual field, prefilled with the selected
        // label and the keyboard open. If reading the label fails, the field opens empty.
        if (id == R.id.np_quantity) {
            try {
                int quantityPickerValue = quantityPicker.getValue();
                String quantity = quantityOptions[quantityPickerValue];
                showManualInput(quantity, true);
            } catch (Exception ex) {
                CrashReporter.logError(ex);
                showManualInput("", true);
            }
        } else if (id == R.id.ib_food_info) {
            // The help screen's lock state is false when no lock info is stored.
            boolean isLocked = premiumState.getLanleTorLockInfo() != null ? premiumState.getLanleTorLockInfo().isShouldShowLockState() : false;
            FoodSearchUtils.INSTANCE.openQuantityHelp(requireActivity(), isOnboarding, userProfile.isFreemiumUser(), isLocked);
        } else if (id == R.id.ib_share) {
            // The measure index is checked against measureUnits first. A valid summary then
            // refreshes currentCalories and totalGrams for the share link.
            int position = measurePicker.getValue();
            if (position < 0 || position >= measureUnits.size()) {
                ToastUtils.showMessage(R.string.something_went_wrong);
                return;
            }
            FoodMeasure2 selectedMeasure = measureUnits.get(position);
            if (updateSummary()) {
                String calorie = String.valueOf(Math.round(currentCalories));
                String quantity = getQuantityText();
                String measureName = selectedMeasure.getMeasureName();
                ShareFeatureScreenActivity.Companion.start(requireActivity(), "food_item",
                        shareUrlBuilder.buildFoodShare(foodItem, calorie, totalGrams, quantity, measureName));
            }
        }
        // User clicked consumed at time button
        else if (id == R.id.iv_edit_time) {
            // Editing the time needs a meal type for the picker title. Without one, the state is
            // logged and a default toast is shown.
            if (mealTypeIndex < 0) {
                CrashReporter.logException(new Exception("Index is " + mealTypeIndex));
                ToastUtilsKt.showDefaultToastFromActivity(requireActivity(), true);
                return;
            }
            MealTypeInterface.MealType mealType = MealTypeInterface.MealType.getEntries().get(mealTypeIndex);
            String mealTypeDisplayName = mealType.displayName;
            MealTimePickerDialogKt.showMealTimePicker(requireContext(), TimeUtils.getHour(consumedAtMillis), TimeUtils.getMinute(consumedAtMillis), mealTypeDisplayName, this::onTimeSelected);
            CleverTapUtils2.sendEventWithExtraWithFreemium("food_track_actions", "quantity_picker", "edited_food_time", userProfile.isFreemiumUser(), premiumState.isFoodCardLocked());
        } else if (id == R.id.layout_quantity_row) {
            setQuantityPanelVisible(true);
        } else if (id == R.id.tv_measure) {
            setQuantityPanelVisible(true);
        } else if (id == R.id.btn_close_editor) {
            setQuantityPanelVisible(false);
        } else if (id == R.id.ib_flag_food) {
            openFlagFood();
        }
    }

    /**
     * Both pending requests are unregistered so their callbacks are dropped once the views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CallbackRegistry.unregister(fetchDisposable);
        CallbackRegistry.unregister(logDisposable);
    }

    /**
     * The meal reminder and the meal picker are dismissed when the screen stops.
     */
    @Override
    public void onStop() {
        MealReminderHelper.Companion.getInstance().dismissDialog();
        mealTypeDialogHelper.dismissFragment(this.getChildFragmentManager());
        super.onStop();
    }

    /**
     * Replaces the wheel with the manual field. Setting a non-empty text also fires the manual
     * watcher, which copies it into quantityInput. The keyboard opens only on request.
     */
    private void showManualInput(String quantity, boolean requestFocusAndOpenKeyboard) {
        isManualEntry = true;
        quantityPicker.setVisibility(View.GONE);
        manualInputLayout.setVisibility(View.VISIBLE);
        manualQuantityInput.setText(quantity);
        if (requestFocusAndOpenKeyboard) {
            manualQuantityInput.requestFocus();
            ViewUtils2.showKeyboard(manualQuantityInput);
        }
    }

    /**
     * Restores the wheel and clears the manual flag. quantityInput keeps the manual value until
     * the next sync.
     */
    private void hideManualInput() {
        isManualEntry = false;
        quantityPicker.setVisibility(View.VISIBLE);
        manualInputLayout.setVisibility(View.GONE);
        manualQuantityInput.clearFocus();
        ViewUtils2.hideKeyboard(manualQuantityInput);
    }

    /**
     * Shows the food's source tag, or the share and flag buttons when there is none
     */
    private void updateSourceInfo(FoodDetailResponse response) {
        // A tag shows the source label, which opens the activity's info popup, in place of share
        // and flag. No tag shows share and flag instead. Any exception is logged and leaves the
        // views as they were.
        try {
            String tagInfo = response.getFood().getTagInfo();
            if (TextUtils.isEmpty(tagInfo)) {
                sourceInfoView.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                flagButton.setVisibility(View.VISIBLE);
            } else {
                sourceInfoView.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                flagButton.setVisibility(View.GONE);
                sourceInfoView.setText(tagInfo);
                sourceInfoView.setOnClickListener(this::onSourceClick);
            }
            // Barcode foods never show share or flag, whatever the tag.
            if (loggingSource == FoodLoggingSource.BARCODE) {
                shareButton.setVisibility(View.GONE);
                flagButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }
    }

    /**
     * For barcode foods, the normal header is replaced by the barcode header with name, brand and
     * meal type. Other sources keep the normal header.
     */
    private void showBarcodeInfo(String name, String brand) {
        try {
            if (loggingSource == FoodLoggingSource.BARCODE) {
                contentLayout.setVisibility(View.GONE);
                sourceContainer.setVisibility(View.VISIBLE);
                barcodeBrand.setText(brand == null ? "" : brand);
                if (TextUtils.isEmpty(name)) {
                    barcodeName.setVisibility(View.GONE);
                } else {
                    barcodeName.setVisibility(View.VISIBLE);
                    barcodeName.setText(name);
                }
                // A known meal type shows as a label that opens the meal selector; otherwise the
                // label is hidden.
                if (mealTypeIndex >= 0) {
                    int index = mealTypeIndex;
                    MealTypeInterface.MealType mealType = MealTypeInterface.MealType.getEntries().get(index);
                    String displayName = mealType.displayName;
                    mealTypeLabel.setText(displayName);
                    mealTypeLabel.setOnClickListener(this::openMealTypeSelector);
                } else {
                    mealTypeLabel.setVisibility(View.GONE);
                }
            } else {
                sourceContainer.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }
    }

    /**
     * Scales each per-unit rentetor by the chosen quantity and rounds up to two decimals; a
     * missing value shows as 0. Returns early when the measure or its rentetor details are
     * null, leaving the previous text in place.
     */
    private void updateNutritionValues(@Nullable FoodMeasure2 selectedMeasure, double quantity) {
        if (selectedMeasure == null || selectedMeasure.getMicroNutrientsDetails() == null) return;
        MicroNutrientsDetails details = selectedMeasure.getMicroNutrientsDetails();

        // Each value is the per-unit amount times the quantity, rounded up by
        // ceilRoundToDoubleDecimal. For example, 1.231 × 2 = 2.462 becomes 2.47.
        double calcium = details.getCalcium() != null ? roundUpValue(details.getCalcium() * quantity) : 0f;
        double iron = details.getIron() != null ? roundUpValue(details.getIron() * quantity) : 0f;
        double zinc = details.getZinc() != null ? roundUpValue(details.getZinc() * quantity) : 0f;
        double magnesium = details.getMagnesium() != null ? roundUpValue(details.getMagnesium() * quantity) : 0f;
        double cholesterol = details.getCholesterol() != null ? roundUpValue(details.getCholesterol() * quantity) : 0f;

        caloriesValue.setText(formatNutrient(calcium));
        saturatedFatValue.setText(formatNutrient(zinc));
        cholesterolValue.setText(formatNutrient(magnesium));
        sugarValue.setText(formatNutrient(iron));
        sodiumValue.setText(formatNutrient(cholesterol));
        updateRentetorIcons();
    }

    /**
     * Values above 0.009 are formatted, and anything smaller shows "-". For example, 0.01 is shown
     * and 0 gives "-".
     */
    private String formatNutrient(double value) {
        if (value > 0.009) {
            return getString(R.string.rentetor_format, value);
        }
        return "-";
    }

    private double roundUpValue(double nutrientValue) {
        return ObvivioUtils.ceilRoundToDoubleDecimal(nutrientValue);
    }

    /**
     * When locked, four of the five micronutrient values are replaced by a lock icon;
     * caloriesValue keeps its text.
     */
    private void updateRentetorIcons() {
        if (isRentetorEnabled(rentetorInfo)) {
            Drawable lockIcon = ContextCompat.getDrawable(requireContext(), commonres.R.drawable.ic_lock);
            setDrawableOnly(saturatedFatValue, lockIcon);
            setDrawableOnly(cholesterolValue, lockIcon);
            setDrawableOnly(sugarValue, lockIcon);
            setDrawableOnly(sodiumValue, lockIcon);
        }
    }

    /**
     * Clears the text and places the icon at the end of the view. Failures are only logged.
     */
    private void setDrawableOnly(TextView iconView, Drawable drawableIcon) {
        try {
            iconView.setText("");
            iconView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableIcon, null);
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }
    }

    /**
     * When the flag is on, it shows the card and picks a layout, with unlock and retry actions.
     * Unlock opens the server CTA URL, or shows a default toast when there is none. Retry runs the
     * full detail fetch again.
     */
    private void showMicronutrients(boolean isVisible, boolean isError, String errorMessage) {
        if (isVisible) {
            rentetorCard.setVisibility(View.VISIBLE);
            rentetorLabel.setVisibility(View.VISIBLE);
            showRentetorLayout(isError, errorMessage, new RentetorActions() {
                @Override
                public void onUnlock() {
                    // Unlock is wired only in the locked layout, which getRentetorLayoutId picks
                    // only when rentetorInfo is present.
                    String ctaUrl = rentetorInfo.getCtaUrl();
                    if (ctaUrl != null) {
                        CleverTapUtils2.sendEventWithExtra(
                                "food_track_actions",
                                "quantity_picker",
                                "micronutrients_lock_clicked"
                        );
                        BaseApplication.getInstance().openUrl(requireActivity(), ctaUrl, null);
                    } else {
                        ToastUtilsKt.showDefaultToastFromActivity(requireActivity(), true);
                    }
                }

                @Override
                public void onRetry() {
                    fetchFoodDetails();
                }
            });
        } else {
            rentetorCard.setVisibility(View.GONE);
            rentetorLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the rentetor layout, in order: locked, offline, no data for the measure, error.
     * -1 means no extra layout is needed, so the container is hidden but still counted as an
     * unlocked view.
     */
    private void showRentetorLayout(boolean isError, String errorMessage, RentetorActions handler) {
        try {
            FoodMeasure2 selectedMeasure = findSelectedMeasure();
            int layoutId = getRentetorLayoutId(isError, rentetorInfo, selectedMeasure);
            // The once-per-date analytics use today's date, not the diary date in calendar.
            String todayDate = DateUtils2.getDateInStorageFormat(DateUtils2.getCalendar());
            if (layoutId == -1 || rootView == null) {
                trackUnlockedRentetorShown(BaseHmePref.getInstance(), todayDate);
                rentetorContainer.setVisibility(View.GONE);
                return;
            }
            rentetorContainer.setVisibility(View.VISIBLE);
            // Inflation runs off the main thread, and inflateRentetorView receives the finished
            // view through the callback.
            AsyncLayoutInflater inflater = new AsyncLayoutInflater(requireActivity());
            inflater.inflate(layoutId, null, (view, resid, parent) -> inflateRentetorView(todayDate, handler, errorMessage, view, resid, parent));
        } catch (Exception ex) {
            CrashReporter.logError(ex);
        }
    }

    /**
     * Logs a picker failure with the picker value, its labels and the measure names. Each piece is
     * read in its own try, so a missing part still leaves the others in the report.
     */
    private void logMeasureError() {
        int value = -1;
        try {
            value = measurePicker.getValue();
        } catch (Exception ex) {
        }
        StringBuilder displayedValues = new StringBuilder();
        try {
            for (String exp : measurePicker.getDisplayedValues()) {
                displayedValues.append(exp).append(", ");
            }
        } catch (Exception ex) {
        }
        StringBuilder measureUnits2 = new StringBuilder();
        try {
            for (FoodMeasure2 foodMeasureUnit : measureUnits) {
                measureUnits2.append(foodMeasureUnit.getMeasureName()).append(", ");
            }
        } catch (Exception ex) {
        }
        Exception exception = new IllegalStateException("FQPicker measure err: " + measureRequested + ", " + foodId + "," + measureUnits2 + "," + displayedValues + "," + value);
        CrashReporter.logException(exception);
    }

    /**
     * Actions the micronutrient layouts trigger; showMicronutrients supplies them.
     */
    interface RentetorActions {
        void onUnlock();

        void onRetry();
    }
}
