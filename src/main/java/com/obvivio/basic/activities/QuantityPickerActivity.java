/*
 * Hosts one quantity picker page, chosen by the integer pickerType extra that the static
 * createIntent factories put on the launch intent. Types 10 and 15 add a food picker fragment to
 * the food container and show the constraint layout. Types 11 to 14 and 16 add a workout or
 * duration fragment under the collapsing app bar. onCreate reads pickerType only after
 * super.onCreate, so the argument extraction and view lookup that the constructor flags enable
 * must already have run by then. The hosted fragment's class name is kept in fragmentTag, and
 * later steps use it to find the fragment and call it through PickerCallback. Those steps are
 * submit, report issue, header image failure and the recipe link; the FAB, both bottom buttons and
 * the track menu item all lead to submitElsaLor, while back and up can be stopped by an onboarding
 * discard dialog.
 */
package com.obvivio.basic.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.FreemiumLockPref;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvivio.base.DimenIds;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ViewOverlayKtKt;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.SubBaseActivity;
import com.obvivio.basic.foodsearch.FoodSearchUtils;
import com.obvivio.basic.elsalor.recipe.view.RecipeDetailActivity;
import com.obvivio.basic.fragments.BaseQuantityFragment;
import com.obvivio.basic.fragments.DurationQuantityFragment;
import com.obvivio.basic.fragments.QuantityPickerFragment;
import com.obvivio.basic.fragments.RepsQuantityFragment;
import com.obvivio.basic.fragments.WorkoutTrackFragment;
import com.obvivio.basic.fragments.WorkoutLevelFragment;
import com.obvivio.basic.helpers.ObV2Helper;
import com.obvivio.basic.onboarding.OnboardingUtilsKt;
import com.obvivio.basic.R;
import com.obvivio.basic.ResourceIds3;
import com.obvivio.basic.MenuRes;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.utils.AFUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.FreeTrialUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.mealtype.MealTypeInterface;

import food.ai.ElsaLorAnalytics;
import app.featureflags2.FeatureFlagPreferences;
import com.obvivio.base.interfaces.ImageLoadListener;
import com.obvivio.basic.fragments.FoodQuantityPickerFragment;
import recipe.RecipeDetailResponse;
import dorlalor.RecipePreferenceStore;
import app.sync2.MealTrackingSyncController;
import viewmodel2.ItemDetailViewModel;
import app.util5.ViewUtilsKt;

import java.util.Calendar;
import java.util.Set;

import me.toptas.fancyshowcase.FancyShowCaseView;

/**
 * Its state is filled in two phases: views are looked up in onContentViewReady and launch flags
 * are read in extractArguments, and onCreate then combines both.
 */
public class QuantityPickerActivity extends SubBaseActivity {

    /**
     * Row whose visibility setCartSubtitle drives; submitElsaLor checks that visibility to decide
     * whether to send the cart analytics action.
     */
    private LinearLayout cartContainer;
    /**
     * Mirrors currentTitle while the app bar is fully expanded and is hidden as soon as it starts
     * to collapse.
     */
    private TextView cartSubtitle;
    private AppCompatButton cartButton;
    private FloatingActionButton submitFab;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private ImageView headerImage;
    private TextView headerTitle;
    /**
     * Replaced with a new PopupWindow on every showInfoPopup call, and its dismissal clears the
     * dim overlay.
     */
    private PopupWindow infoPopup;
    private CoordinatorLayout coordinatorContainer;
    private ConstraintLayout onboardingContainer;

    /**
     * Both bottom buttons share toolbarClickListener and the same text; setBottomButtonsVisible
     * changes only rightButton and bottomDivider, while leftButton's visibility is set only in
     * setupListeners.
     */
    private Button leftButton;
    private Button rightButton;
    private View bottomDivider;
    /**
     * Read from the launch bundle and passed to the fragment through setDailyReportMode before
     * each submit.
     */
    public boolean isUserFromRiaDailyReport = false;

    private boolean isOnboarding = false;
    private boolean isOnboardingTracker = false;
    /**
     * -1 means the extra was absent, and onCreate then finishes at once without adding any
     * fragment.
     */
    private int pickerType = -1;

    /**
     * Set by setTitle and used as the collapsed toolbar title, the discard dialog's food name and
     * the recipe name; if it is null or empty, the discard dialog is not shown.
     */
    private String currentTitle;
    /**
     * The launch bundle itself, kept so showPrimaryFragment can write onboarding flags into it
     * before handing it to the fragment, and so submit can read food_item, mealtype and log_time.
     */
    Bundle arguments;
    /**
     * Class name of the hosted fragment, used as the tag for every findFragmentByTag lookup; it
     * stays null when pickerType matches no case.
     */
    private String fragmentTag;
    /**
     * Analytics source for submit, which falls back to "search" when it is empty.
     */
    public String source;
    /**
     * Assigned only when the bundle contains diary_date, so on a fresh instance it is null
     * otherwise.
     */
    public String diaryDate;
    /**
     * Defaults to true; createPickerResultIntentFull forces it to false, so picker-result launches
     * show the bottom buttons only because of isForPickerResult.
     */
    private boolean shouldAllowTracking = true;

    /**
     * Non-null only while the recipe popup is shown; dispatchTouchEvent drops touches on the
     * activity window while it is showing.
     */
    private PopupWindow recipePopup;
    /**
     * Anchor view, and its height is part of the offset used to place the recipe popup.
     */
    private Button anchorButton;
    /**
     * Created in onCreate, so no recipe method may run before that point.
     */
    private RecipePreferenceStore recipeCache;

    /**
     * True when the caller handles tracking itself through the picker result.
     */
    private boolean isForPickerResult = false;

    /**
     * A single instance, so enableBottomButton and disableBottomButton attach and detach the same
     * listener on both buttons.
     */
    private final View.OnClickListener toolbarClickListener = this::onTrackButtonClick;

    /**
     * True when the picker result is used while tracking several items.
     */
    private boolean isMultiTracking = false;

    /**
     * These flags are read by the base activity; onCreate here relies on the layout, the found
     * views and the parsed arguments all existing once super.onCreate returns.
     */
    public QuantityPickerActivity() {
        // Base activity lifecycle flags
        autoSetContentView = true;
        autoExtractArguments = true;
        autoFindViews = true;
    }

    /**
     * Fades the header title and FAB as the app bar collapses. With ratio 100, an offset of -40
     * gives alpha 0.6, an offset of -100 or more gives 0 (clamped), and offset 0 gives 1, which
     * means fully opaque.
     */
    private void updateTitlesForOffset(int ratio, AppBarLayout appBarLayout, int verticalOffset) {
        // Integer subtraction runs first, followed by one float division; offsets beyond -ratio
        // produce negative values, which the next line clamps.
        float alpha = (ratio - Math.abs(verticalOffset)) / (float) ratio;
        alpha = alpha < 0 ? 0 : alpha;

        headerTitle.animate().setDuration(0).alpha(alpha).start();
        submitFab.animate().setDuration(0).alpha(alpha).start();

        // The track menu item appears only once the collapse reaches ratio, which is exactly when
        // alpha reaches 0, so the toolbar action takes over from the faded FAB.
        boolean shouldEnableOptionMenu = Math.abs(verticalOffset) >= ratio;
        // addMenuItem stays null until onCreateOptionsMenu runs, and that can happen after the
        // first offset callback.
        if (addMenuItem != null) {
            addMenuItem.setVisible(shouldEnableOptionMenu);
        }
        // Any collapse, even one pixel, swaps the subtitle for the toolbar title; only offset 0,
        // the fully expanded position, brings the subtitle back.
        if (verticalOffset < 0) {
            cartSubtitle.setVisibility(View.INVISIBLE);
            collapsingToolbar.setTitle(currentTitle);
        } else {
            cartSubtitle.setVisibility(View.VISIBLE);
            cartSubtitle.animate().alpha(1).start();
            collapsingToolbar.setTitle("");
        }
    }

    /**
     * Both bottom buttons reach this method through toolbarClickListener; it follows the same path
     * as the FAB and the track menu item.
     */
    private void onTrackButtonClick(View view) {
        submitElsaLor();
    }

    /**
     * Writes the current time to the recipe store, the same timestamp showRecipePopup writes, then
     * opens the recipe detail with currentTitle as its name.
     */
    private void openRecipeDetail(final String foodId, final View view) {
        recipeCache.setDiscoveryPopupShownTimestamp(DateUtils2.getCalendar().getTimeInMillis());
        RecipeDetailActivity.start(this, foodId, null, currentTitle);
    }

    private void showRecipePopupForFood(final String foodId) {
        showRecipePopup(foodId, currentTitle);
    }

    /**
     * Called from the item detail observer, possibly more than once. A response without a recipe
     * id leaves the link untouched, and the popup is posted to the link view's queue so it runs
     * after the observer returns.
     */
    private void bindRecipeSuggestion(final String foodId, final RecipeDetailResponse detailResponse) {
        if (detailResponse == null || detailResponse.getRecipe() == null
                || detailResponse.getRecipe().getRecipeId() == null) {
            return;
        }
        final TextView detailView = getActiveDetailView();
        if (detailView == null) {
            return;
        }
        ViewUtilsKt.showView(detailView);
        detailView.setOnClickListener(v -> openRecipeDetail(foodId, v));

        if (shouldShowRecipeSuggestion(FeatureFlagPreferences.getInstance(), recipeCache)) {
            detailView.post(() -> showRecipePopupForFood(foodId));
        }
    }

    /**
     * Visible to tests; it returns false for every input, so bindRecipeSuggestion shows and wires
     * the link but never posts the popup.
     */
    @VisibleForTesting
    static boolean shouldShowRecipeSuggestion(FeatureFlagPreferences flags, RecipePreferenceStore cache) {
        return false;
    }

    /**
     * Only the two food picker fragments expose a recipe link, so any workout tag yields null.
     * fragmentTag is set here because this path is reached only from the food-type observer.
     */
    @Nullable
    private TextView getActiveDetailView() {
        if (!fragmentTag.equalsIgnoreCase(QuantityPickerFragment.class.getName())
                && !fragmentTag.equalsIgnoreCase(FoodQuantityPickerFragment.class.getName())) {
            return null;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            return null;
        }
        if (fragment instanceof FoodQuantityPickerFragment) {
            return ((FoodQuantityPickerFragment) fragment).getRecipeLinkView();
        }
        if (fragment instanceof QuantityPickerFragment) {
            return ((QuantityPickerFragment) fragment).getRecipeLinkView();
        }
        return null;
    }

    /**
     * Positive "search" button: logs the choice, then closes the picker as cancelled.
     */
    private void onSearchDialogPositive(DialogInterface dialog, int which) {
        dialog.dismiss();
        trackBackEvent("search");
        finishWithCancel();
    }

    /**
     * Only dismisses and logs the choice; the user stays on the picker.
     */
    private void onSearchDialogNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
        trackBackEvent("cancel");
    }

    private void onRecipeDialogNo(View v) {
        dismissRecipePopup(false);
    }

    /**
     * Closes the popup and logs the yes choice before opening the recipe detail under the given
     * name.
     */
    private void onRecipeDialogYes(final String foodId, final String foodName, View v) {
        dismissRecipePopup(true);
        RecipeDetailActivity.start(this, foodId, null, foodName);
    }

    /**
     * Must run after onContentViewReady and extractArguments, because it reads both the views and
     * the flags.
     */
    private void setupListeners() {
        submitFab.setOnClickListener(this::onSubmitClick);
        cartContainer.setOnClickListener(this::onInfoClick);

        // Picker-result launches set shouldAllowTracking to false, so they get the buttons through
        // isForPickerResult; only a plain launch with should_allow_tracking false hides them.
        if (isForPickerResult || shouldAllowTracking) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);

            leftButton.setOnClickListener(toolbarClickListener);
            rightButton.setOnClickListener(toolbarClickListener);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }

        float actionBarSize = UIUtils.getActionBarSize(this);
        int size = getResources().getDimensionPixelSize(R.dimen.app_bar_height);
        float totalHeight = actionBarSize + size - ViewUtils2.getStatusBarHeight(this);
        // Example: an action bar of 56px, an app bar of 200px and a status bar of 24px give
        // totalHeight 232; (int)(232/2) is 116, and 116/2 is 58, so the fade ends after 58px of
        // collapse.
        int ratio = (int) (totalHeight / 2) / 2;
        // The lambda's appBarLayout parameter shadows the field; the listener receives the layout
        // it was attached to.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> QuantityPickerActivity.this.updateTitlesForOffset(ratio, appBarLayout, verticalOffset));
    }

    private void onSubmitClick(View v) {
        submitElsaLor();
    }

    private void onInfoClick(View view) {
        showInfoPopup();
    }

    /**
     * Not cancelable, so only its two buttons close it. foodName must be non-null because it is
     * trimmed, and the dialog is registered with the base dismisser after it is shown.
     */
    private void showDiscardDialog(String foodName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.discard_dialog_title, foodName.trim()))
                .setMessage(R.string.discard_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.search, this::onSearchDialogPositive)
                .setNegativeButton(R.string.cancel,
                        this::onSearchDialogNegative);
        Dialog dialog = builder.create();
        dialog.show();
        addToDialogDismisser(dialog);
    }


    @Override
    public void setTitle(CharSequence title) {
        // A null title throws on toString. cartSubtitle and toolbar must already be found, so this
        // works only after onContentViewReady.
        currentTitle = title.toString();
        cartSubtitle.setText(currentTitle);
        toolbar.setTitle(currentTitle);
    }

    /**
     * Sets the bottom button text and background
     */
    public void setBottomButton(String buttonText, int bgResId) {
        // Applies the same text and background to both buttons; visibility and listeners are left
        // unchanged.
        leftButton.setBackgroundResource(bgResId);
        leftButton.setText(buttonText);
        rightButton.setText(buttonText);
        rightButton.setBackgroundResource(bgResId);
    }

    /**
     * Reattaches the shared listener to both buttons, but changes the background of the left
     * button only, so the right button keeps its last background.
     */
    public void enableBottomButton(int bgResId) {
        leftButton.setBackgroundResource(bgResId);
        leftButton.setOnClickListener(toolbarClickListener);
        setBottomButtonsVisible(true);
        rightButton.setOnClickListener(toolbarClickListener);
    }

    /**
     * The left button stays visible, greyed out and inert; the right button and the divider are
     * hidden.
     */
    public void disableBottomButton() {
        leftButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        setBottomButtonsVisible(false);
        leftButton.setOnClickListener(null);
        rightButton.setOnClickListener(null);
    }

    /**
     * Sets the FAB tint
     */
    public void setFabTint(int colorId, int fetchType, int sourceType) {
        // colorId goes straight into ColorStateList.valueOf, so it must be a resolved ARGB color,
        // not a resource id.
        submitFab.setBackgroundTintList(ColorStateList.valueOf(colorId));
    }

    @Override
    protected void onContentViewReady() {
        // Looks up every view the other methods use; none of them may be called before this runs.
        onboardingContainer = findViewById(ResourceIds3.cl_food_picker);
        coordinatorContainer = findViewById(ResourceIds3.cl_coordinator);
        cartButton = findViewById(ResourceIds3.btn_cart);
        headerImage = findViewById(ResourceIds3.iv_header);
        cartSubtitle = findViewById(ResourceIds3.tv_subtitle);
        headerTitle = findViewById(ResourceIds3.tv_header_title);
        submitFab = findViewById(ResourceIds3.fab_submit);
        toolbar = findViewById(ResourceIds3.toolbar);
        // Makes the toolbar the action bar, so onCreateOptionsMenu can later find the inflated
        // items through toolbar.getMenu().
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        collapsingToolbar = findViewById(ResourceIds3.collapsing_toolbar);
        collapsingToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        collapsingToolbar.setExpandedTitleMarginTop(getResources().getDimensionPixelSize(R.dimen.expanded_title_margin_top));
        // The expanded state shows no collapsing title, so headerTitle carries it;
        // updateTitlesForOffset puts currentTitle back while collapsing.
        collapsingToolbar.setTitle("");
        appBarLayout = findViewById(ResourceIds3.app_bar);

        leftButton = findViewById(ResourceIds3.btn_left);
        rightButton = findViewById(ResourceIds3.btn_right);
        bottomDivider = findViewById(ResourceIds3.bottom_divider);
        anchorButton = findViewById(ResourceIds3.btn_anchor);
        cartContainer = findViewById(ResourceIds3.ll_cart);
    }

    /**
     * Loads the header image using ImageLoader
     */
    public void loadHeaderImage(String url, int resId) {
        // Every call also hides the cart row through setCartSubtitle(null).
        setCartSubtitle(null);
        if (url == null) {
            // resId is set as the background in both branches, so it shows beneath a URL image
            // until the image loads and stays if loading fails.
            headerImage.setBackgroundResource(resId);
        } else {
            headerImage.setBackgroundResource(resId);
            BaseImageLoader.loadImage(this, url, headerImage, new ImageLoadListener() {
                @Override
                public void onLoadingFailed(String imageUri, ImageView imageView, Drawable errorDrawable) {
                    if (!ObvivioUtils.isEmpty(fragmentTag)) {
                        // The hosted fragment must implement PickerCallback for this cast; only
                        // failure is reported to it, and success is ignored.
                        PickerCallback fragment = (PickerCallback) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                        if (fragment != null) {
                            fragment.onHeaderImageFailed();
                        }
                    }
                }

                @Override
                public void onLoadingSuccess(String imageUri, ImageView imageView, Drawable drawable) {
                    // ignore
                }
            });
        }
    }

    /**
     * Sets the title text
     */
    public void setHeaderTitle(String title) {
        headerTitle.setText(title);
    }

    /**
     * Sets the cart subtitle text and visibility
     */
    public void setCartSubtitle(String text) {
        // A null or empty text hides the whole cart row; tv_cart_label is looked up on each call
        // rather than cached.
        if (text != null && !text.isEmpty()) {
            TextView tvCartLabel = findViewById(ResourceIds3.tv_cart_label);
            tvCartLabel.setText(text);
            cartContainer.setVisibility(View.VISIBLE);
        } else {
            cartContainer.setVisibility(View.GONE);
        }
    }

    /**
     * leftButton is never touched here, so it stays as visible as setupListeners left it.
     */
    public void setBottomButtonsVisible(boolean visible) {
        if (visible) {
            rightButton.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early while finishing, so no window is attached to an activity that is going away;
     * any inflation or display exception is logged instead of crashing.
     */
    public void showInfoPopup() {
        if (isFinishing()) {
            return;
        }
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_info, null);

            View button = popupView.findViewById(ResourceIds3.btn_info_close);
            int percent = 80; // 80% of screen width
            // Example: a 1080px-wide display gives 1080 * 0.8 = 864px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * (percent / 100f));

            Rect rect = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);

            // Create the popupWindow
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Created focusable, unlike the recipe popup, so it takes input focus itself.
            infoPopup = new PopupWindow(popupView, width, height, true);
            // Dismissal by any route removes the dim overlay added below.
            infoPopup.setOnDismissListener(this::restoreWindowDim);

            button.setOnClickListener(this::dismissInfoPopup);
            infoPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

            ViewGroup rootView = (ViewGroup) window.getDecorView().getRootView();
            // The dim is added only after the popup is shown; restoreWindowDim removes it.
            ViewOverlayKtKt.addDimOverlay(rootView, 0.6f);

        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void dismissInfoPopup(View v) {
        infoPopup.dismiss();
    }

    private void restoreWindowDim() {
        ViewOverlayKtKt.clearDimOverlay((ViewGroup) getWindow().getDecorView().getRootView());
    }

    private MenuItem addMenuItem;
    private MenuItem reportMenuItem;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super drops every touch on this window, so the recipe
        // popup's own buttons are the only way to act while it shows.
        if (recipePopup != null && recipePopup.isShowing()) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void extractArguments(Bundle args) {
        arguments = args;
        // The value comes from the extra that createIntent puts after the caller's args; -1 means
        // absent.
        pickerType = args.getInt("pickerType", -1);
        AppLogger.debug("Workout", "Picker type: " + pickerType);
        isOnboarding = args.getBoolean("isOnboarding", false);
        isOnboardingTracker = args.getBoolean("isOnboardingTracker", false);

        // Sends the food-picker screen event only for an onboarding launch of type 10 or 15, and
        // only when the onboarding-flow check returns true.
        if (isOnboarding && (pickerType == 10 || pickerType == 15)
            && OnboardingUtilsKt.isOnboardingFlowDone()) {
            ObV2Helper.sendOnboardingScreenEvent("ob_food_quantity_picker");
        }

        source = arguments.getString("source");

        isUserFromRiaDailyReport = arguments.getBoolean("is_user_from_ria_daily_report", false);

        if (args.containsKey("diary_date")) {
            diaryDate = args.getString("diary_date");
        }

        // Missing keys fall back so that a plain createIntent launch tracks normally: tracking is
        // allowed, it is not a picker result and it is not multi-tracking.
        shouldAllowTracking = args.getBoolean("should_allow_tracking", true);
        isForPickerResult = args.getBoolean("is_for_picker_result", false);
        isMultiTracking = args.getBoolean("is_multi_tracking", false);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_quantity_picker;
    }

    @Override
    public void onBackPressed() {
        // The checks run in order: the discard dialog first, then an open showcase tutorial, then
        // normal back.
        if (maybeShowDiscardDialog()) {
            return;
        }

        // The showcase calls are wrapped, so a failure there is logged and back still reaches
        // super.
        try {
            if (FancyShowCaseView.isVisible(this)) {
                FancyShowCaseView.hideCurrent(this);
                return; //Closing tutorial, not activity
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        super.onBackPressed();
    }

    /** Closes the picker as cancelled: the caller gets RESULT_CANCELED and nothing is tracked. */
    private void finishWithCancel() {
        // The caller gets RESULT_CANCELED, and nothing is tracked.
        setResult(RESULT_CANCELED);
        finish();
    }

    private boolean maybeShowDiscardDialog() {
        // Shown only for pickerType 10 during onboarding with a non-empty title; it returns true
        // when the dialog is shown, so callers skip their own close.
        if (ObvivioUtils.isEmpty(currentTitle)
                || !isOnboarding || pickerType != 10) {
            return false;
        }

        // Uses today's date from DateUtils2, not diaryDate.
        String dateString = DateUtils2.getDateString(DateUtils2.getCalendar());
        Set<?> meals = FoodLogUtils.getSetOfTrackedMealType(this, dateString);

        // Any meal type tracked today, even a single one, lets the user leave without the prompt.
        if (meals.size() > 0) {
            return false;
        }

        showDiscardDialog(currentTitle);
        return true;
    }

    private void trackBackEvent(String action) {
        CleverTapUtils2.sendEventWithExtra("onboarding",
                "ob_quantity_back", action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because it sets the layout and fills pickerType; a missing pickerType
        // then finishes before any view work.
        super.onCreate(savedInstanceState);

        recipeCache = new RecipePreferenceStore(this);

        if (pickerType == -1) {
            finish();
            return;
        }

        // Both fragment methods run for every type, and each handles only its own disjoint set of
        // types, so a known type adds exactly one fragment and an unknown type adds none.
        updateContentVisibility();

        showPickerFragment();
        showPrimaryFragment();

        setupListeners();

        // Food pickers only: they refresh meal sync and, when shouldObserveFoodItem allows it,
        // observe item detail to offer a recipe link.
        if (pickerType == 10 || pickerType == 15) {
            MealTrackingSyncController.refreshIfStale();
            FoodItem foodItem = arguments.getParcelable("food_item");
            if (foodItem != null && shouldObserveFoodItem()) {
                ItemDetailViewModel itemDetailViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ItemDetailViewModel.class);
                // String concatenation turns the id into text, whatever its numeric type.
                String foodId = foodItem.getFoodId() + "";
                itemDetailViewModel.fetchDetail(false, foodId).observe(this, (detail) -> {
                    bindRecipeSuggestion(foodId, detail);
                });
            }
        }

        // Runs for every picker type, food or workout.
        FoodSearchUtils.fetchMeasuresIfNeeded();
    }

    /**
     * True only when the launch is not a single picker result (it is plain or multi-tracking), is
     * not onboarding or an onboarding tracker, the onboarding-flow check is false and recipes are
     * enabled; for example, a picker result with isMultiTracking false gives false whatever the
     * flags are.
     */
    private boolean shouldObserveFoodItem() {
        if (!isForPickerResult || isMultiTracking) {
            if (!isOnboarding && !OnboardingUtilsKt.isOnboardingFlowDone() && !isOnboardingTracker) {
                return FeatureFlagPreferences.getInstance().getRecipesEnabled();
            }
        }
        return false;
    }

    private void updateContentVisibility() {
        // Food pickers use the constraint layout container; every other type uses the coordinator
        // with the collapsing app bar.
        if (pickerType == 10 || pickerType == 15) {
            onboardingContainer.setVisibility(View.VISIBLE);
            coordinatorContainer.setVisibility(View.GONE);
        } else {
            onboardingContainer.setVisibility(View.GONE);
            coordinatorContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showPrimaryFragment() {
        Fragment fragment = null;
        switch (pickerType) {
            case 15:
                // Writes the resolved flags back into the shared bundle before creating the
                // fragment, so the fragment reads the values the activity used; type 15 gets only
                // isOnboardingTracker.
                arguments.putBoolean("isOnboardingTracker", isOnboardingTracker);
                fragment = FoodQuantityPickerFragment.newInstance(arguments);
                fragmentTag = FoodQuantityPickerFragment.class.getName();
                break;
            case 10:
                arguments.putBoolean("isOnboarding", isOnboarding);
                arguments.putBoolean("isOnboardingTracker", isOnboardingTracker);
                fragment = QuantityPickerFragment.newInstance(arguments);
                fragmentTag = QuantityPickerFragment.class.getName();
                break;
        }

        if (fragment != null) {
            FragmentUtils.replaceFragmentWithArgs(getSupportFragmentManager(), fragment, null, ResourceIds3.food_fragment_container);
        }
    }

    private void showPickerFragment() {
        BaseQuantityFragment fragment = null;
        switch (pickerType) {
            case 11:
                fragment = WorkoutLevelFragment.newInstance(arguments);
                fragmentTag = WorkoutLevelFragment.class.getName();
                break;
            case 12:
                fragment = RepsQuantityFragment.newInstance(arguments);
                fragmentTag = RepsQuantityFragment.class.getName();

                break;

            case 13:
                fragment = WorkoutTrackFragment.newInstance(arguments);
                fragmentTag = WorkoutTrackFragment.class.getName();
                break;

            case 14:
            case 16:
                // Types 14 and 16 share DurationQuantityFragment, and the boolean is true only for
                // 16.
                fragment = DurationQuantityFragment.newInstance(arguments, pickerType == 16);
                fragmentTag = DurationQuantityFragment.class.getName();
                break;
        }

        if (fragment != null) {
            FragmentUtils.replaceFragmentWithArgs(getSupportFragmentManager(), fragment, null, ResourceIds3.quantity_fragment_container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuRes.menu_quantity_picker, menu);
        addMenuItem = toolbar.getMenu().findItem(ResourceIds3.action_track);
        reportMenuItem = toolbar.getMenu().findItem(ResourceIds3.action_report_issue);

        // Report issue stays visible only for pickerType 10, and only while the onboarding-flow
        // check returns false.
        if (pickerType != 10 || OnboardingUtilsKt.isOnboardingFlowDone()) {
            hideReportMenuItem();
        }

        return true;
    }

    public void hideReportMenuItem() {
        reportMenuItem.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up follows the same discard check as back, but skips the showcase handling and
            // closes through finishWithCancel.
            if (!maybeShowDiscardDialog()) {
                finishWithCancel();
            }
            return true;
        } else if (id == ResourceIds3.action_track) {
            submitElsaLor();
            return true;
        } else if (id == ResourceIds3.action_report_issue) {
            CleverTapUtils.sendFoodLogEvent("food_track_actions", "user_actions", "report_issue", profile.isFreemiumUser(), trackingHelper.isFoodCardLocked());
            // Only type 10 is forwarded, and the menu item is hidden for every other type.
            if (pickerType == 10) {
                PickerCallback callback = (PickerCallback) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                callback.onReportIssue();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitElsaLor() {
        // Shared handler for the FAB, both bottom buttons and the track menu item. It always
        // passes the daily-report flag to the fragment, and it sends tracking analytics only
        // outside picker-result mode.
        PickerCallback callback = (PickerCallback) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (callback != null) {
            callback.setDailyReportMode(isUserFromRiaDailyReport);
        }

        if (!isForPickerResult) {
            // Food-picker analytics are sent only while the onboarding-flow check returns false.
            if ((fragmentTag.equalsIgnoreCase(QuantityPickerFragment.class.getName())
                    || fragmentTag.equalsIgnoreCase(FoodQuantityPickerFragment.class.getName()))
                    && !OnboardingUtilsKt.isOnboardingFlowDone()) {
                FoodItem foodItem = arguments.getParcelable("food_item");
                String name = foodItem != null ? foodItem.getFoodName() : null;
                // mealtype defaults to 0 when absent and directly indexes the meal type entries,
                // so it must lie within their range.
                int mealType = arguments.getInt("mealtype");

                String finalSource = source;
                if (ObvivioUtils.isEmpty(source)) {
                    finalSource = "search";
                }

                boolean isFTFCActive = false;
                // A null lock info leaves isFTFCActive false.
                if (trackingHelper.getLanleTorLockInfo() != null) {
                    isFTFCActive = trackingHelper.getLanleTorLockInfo().isShouldShowLockState();
                }

                CleverTapUtils.sendEventOnElsaLor(name, MealTypeInterface.MealType.getEntries().get(mealType),
                        finalSource, null,
                        false,
                        profile.isFreemiumUser(),
                        isFTFCActive);

                AFUtils.INSTANCE.sendEventWithParamAndValue(
                        this,
                        "food_track",
                        "track_source",
                        finalSource
                );

                long time = arguments.getLong("log_time", 0);
                // A log_time of 0, which is also the value when it is absent, skips the time-based
                // event.
                if (time != 0) {
                    Calendar logTimeCal = DateUtils2.getCalendar();
                    logTimeCal.setTimeInMillis(time);
                    CleverTapUtils.sendElsaLorAllEvent(logTimeCal);
                }

                FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(true);
            }

            // The cart row's visibility, set by setCartSubtitle, decides this action; the check
            // runs for every non-result launch, food or workout.
            if (cartContainer.getVisibility() == View.VISIBLE) {
                ElsaLorAnalytics.trackAction("food_added_to_cart");
            }
        }
    }

    private void dismissRecipePopup(boolean viewRecipe) {
        // Clearing recipePopup makes dispatchTouchEvent stop dropping touches; the analytics event
        // is sent even when no popup was showing.
        if (recipePopup != null) {
            recipePopup.dismiss();
            recipePopup = null;
            restoreWindowDim();
        }
        CleverTapUtils.sendFoodLogEvent("food_track_actions", "quantity_picker",
                viewRecipe ? "recipe_dialog_yes" : "recipe_dialog_no", profile.isFreemiumUser(), trackingHelper.isFoodCardLocked());
    }

    /**
     * Field initializers run at construction, so the app instance and the lock preferences must
     * exist before this activity is created.
     */
    private final Profile profile = ObvivioApp.getInstance().getProfile();
    private final FreemiumLockPref trackingHelper = FreemiumLockPref.Companion.getInstance();

    /**
     * Shows a non-focusable popup placed above the bottom area; offsetY adds the anchor height,
     * the system bottom bar height and the popup margin.
     */
    private void showRecipePopup(final String foodId, final String foodName) {
        if (isFinishing()) {
            return;
        }

        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_recipe, null);

            View no = popupView.findViewById(ResourceIds3.btn_recipe_no);
            View yes = popupView.findViewById(ResourceIds3.btn_recipe_yes);

            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f); // 80% width
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            recipePopup = new PopupWindow(popupView, width, height, false);

            int offsetX = (int) getResources().getDimension(DimenIds.popup_margin);

            Rect rect = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            int totalHeight = window.getDecorView().getHeight();
            // Example: a decor height of 2400 and a visible frame bottom of 2274 give a bottom bar
            // of 126; with an anchor of 144 and a margin of 32, offsetY is 302.
            int bottomBarHeight = totalHeight - rect.bottom;
            int offsetY = anchorButton.getHeight() + bottomBarHeight
                    + getResources().getDimensionPixelOffset(DimenIds.popup_margin);

            recipePopup.showAtLocation(anchorButton, Gravity.BOTTOM | Gravity.START, offsetX, offsetY);

            CleverTapUtils.sendFoodLogEvent("food_track_actions", "quantity_picker", "recipe_dialog_shown", profile.isFreemiumUser(), trackingHelper.isFoodCardLocked());
            ViewGroup rootView = (ViewGroup) window.getDecorView().getRootView();
            ViewOverlayKtKt.addDimOverlay(rootView, 0.6f);

            no.setOnClickListener(this::onRecipeDialogNo);
            yes.setOnClickListener((v2) -> {
                onRecipeDialogYes(foodId, foodName, v2);
            });

            // The timestamp is written only after the popup is shown and wired, so an exception
            // earlier leaves it unchanged.
            recipeCache.setDiscoveryPopupShownTimestamp(DateUtils2.getCalendar().getTimeInMillis());
        } catch (Exception e) {
            CrashReporter.logException(e);
            EventLogger.logEvent("QpRecipePopupException");
        }
    }

    /**
     * The picker pages this activity hosts (the food quantity and workout pickers); they share no
     * calls beyond their fragment base.
     */
    public interface QuantityPickerListener {
    }

    /**
     * Calls the activity makes on the hosted fragment found by fragmentTag: report issue for type
     * 10, header image failure, and the daily-report flag before each submit.
     */
    public interface PickerCallback {
        void onReportIssue();

        void onHeaderImageFailed();

        void setDailyReportMode(boolean cameFromRia);
    }

    public static Intent createIntent(Context context, int pickerType, Bundle args) {
        Intent intent = new Intent(context, QuantityPickerActivity.class);
        // args is required, and a null bundle throws before any extras are written.
        if (args == null) {
            throw new IllegalArgumentException("Bundle cannot be null");
        }
        intent.putExtras(args);
        // Put after the args, so a pickerType key inside args is overwritten.
        intent.putExtra("pickerType", pickerType);
        return intent;
    }

    /**
     * Includes info about whether tracking should be allowed.
     */
    public static Intent createIntentWithTracking(Context context, int pickerType, Bundle args, boolean shouldAllowTracking) {
        Intent intent = createIntent(context, pickerType, args);
        // Added after createIntent, so it overrides any should_allow_tracking value in args.
        intent.putExtra("should_allow_tracking", shouldAllowTracking);
        return intent;
    }

    public static Intent createPickerResultIntent(Context context, int pickerType, boolean isMultiTracking, Bundle args, boolean isOnboardingTrack) {
        // Same as the full variant, with enable_replace_flow set to false.
        return createPickerResultIntentFull(context, pickerType, isMultiTracking, args, isOnboardingTrack, false);
    }

    public static Intent createPickerResultIntentFull(Context context, int pickerType, boolean isMultiTracking, Bundle args, boolean isOnboardingTrack, boolean enableReplaceFlow) {
        Intent intent = createIntent(context, pickerType, args);
        // These flags are put after args, so same-named keys in args are overridden; together they
        // disable tracking and mark the launch as a picker result.
        intent.putExtra("should_allow_tracking", false);
        intent.putExtra("is_for_picker_result", true);
        intent.putExtra("is_multi_tracking", isMultiTracking);
        intent.putExtra("isOnboardingTracker", isOnboardingTrack);
        intent.putExtra("enable_replace_flow", enableReplaceFlow);
        return intent;
    }

}
