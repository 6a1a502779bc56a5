/*
 * Screen where the user suggests a food name for the food database, after first seeing close
 * matches. In onCreate the incoming name fills the input, and FoodSearchUtils results go to a
 * DidYouMeanView. Tapping done checks the trimmed text and looks it up in FoodNameDatabaseHelper
 * off the main thread. Only if it is absent is a FoodSuggestData posted through FoodApi. A
 * successful post swaps the form for resultsLayout, and that visibility later decides the result
 * code on back; a "foodExist" server error instead opens a dialog that can lead to
 * UpdateDatabaseImplActivity.
 */
package com.obvivio.basic.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.obvivio.base.rest.ErrorResponse;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.foodsearch.FoodSearchUtils;
import com.obvivio.basic.helpers.DidYouMeanView;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.rest.FoodApi;
import com.obvivio.basic.rest.models.FoodSuggestData;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeInterface;

import app.dashboard.FreemiumLockPref;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;

import java.util.List;


import retrofit2.Response;

import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxSchedulers;

import viewutils.CallbackRegistry;

public class FoodSuggestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by start and startForResult and read back in extractArguments.
     */
    private static final String ARG_FOOD_NAME = "food_name";
    private static final String ARG_MEAL_TYPE = "meal_type_char";
    private static final String ARG_SOURCE = "source";
    /**
     * These values match Android's RESULT_CANCELED (0) and RESULT_OK (-1), so callers of
     * startForResult can compare against those constants.
     */
    private static final int RESULT_ERROR = 0;
    private static final int RESULT_SUCCESS = -1;
    private String foodName;
    private MealTypeInterface.MealType mealType;
    private String source;
    private EditText searchInput;
    private RelativeLayout resultsLayout;
    /**
     * Built in onCreate and null-checked before suggestions are shown.
     */
    @Nullable
    private DidYouMeanView suggestionsView;
    private Disposable disposable;
    /**
     * Holds the last dialog from showMessageDialog so dismissDialog can close it from a button or
     * from onDestroy.
     */
    private AlertDialog messageDialog;

    /**
     * Built once and reused as the dialog's button listeners; both delegate to private handlers
     * below.
     */
    private final DialogInterface.OnClickListener cancelListener = (dialog, which) -> onCancelClick(dialog, which);

    private final DialogInterface.OnClickListener confirmListener = (dialog, which) -> onConfirmClick(dialog, which);
    /**
     * Both are resolved when the activity object is constructed and are only read for analytics
     * flags and DidYouMeanView setup.
     */
    private final FreemiumLockPref featureFlags = FreemiumLockPref.Companion.getInstance();
    private final Profile profile = ObvivioApp.getInstance().getProfile();

    /**
     * Fire-and-forget launch. An empty mealTypeChar makes extractArguments fall back to the meal
     * type for the current time.
     */
    public static void start(@NonNull Activity activity, @NonNull String foodName, @NonNull String mealTypeChar, @NonNull String source) {
        Intent intent = new Intent(activity, FoodSuggestActivity.class);
        intent.putExtra(ARG_FOOD_NAME, foodName);
        intent.putExtra(ARG_MEAL_TYPE, mealTypeChar);
        intent.putExtra(ARG_SOURCE, source);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start. The caller gets RESULT_SUCCESS (-1) after a successful suggestion or
     * the got-it tap, and RESULT_ERROR (0) when the user backs out before a suggestion succeeds.
     */
    public static void startForResult(Activity activity, String foodName, String mealTypeChar, String source, int requestCode) {
        Intent intent = new Intent(activity, FoodSuggestActivity.class);
        intent.putExtra(ARG_FOOD_NAME, foodName);
        intent.putExtra(ARG_MEAL_TYPE, mealTypeChar);
        intent.putExtra(ARG_SOURCE, source);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_suggest_food_from_db_main));
        }

        searchInput = findViewById(R.id.et);
        resultsLayout = findViewById(R.id.main_rl);

        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.tv_got_it).setOnClickListener(this);
    }

    @Override
    protected void extractArguments(Bundle args) {
        // Example: a null or empty meal char gives FoodLogUtils.getMealType for the current
        // calendar time; otherwise the char is mapped with getMealTypeFromChar.
        foodName = args.getString(ARG_FOOD_NAME);
        String mealTypeChar = args.getString(ARG_MEAL_TYPE);
        source = args.getString(ARG_SOURCE);
        if (ObvivioUtils.isEmpty(mealTypeChar)) {
            mealType = FoodLogUtils.getMealType(DateUtils2.getCalendar());
        } else {
            mealType = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_suggest_food_from_db;
    }

    @Override
    public void onBackPressed() {
        // Only the success path in postMissingFood makes resultsLayout visible here, so its
        // visibility marks a submitted suggestion.
        if (resultsLayout.getVisibility() == View.VISIBLE) {
            setResult(RESULT_SUCCESS);
        } else {
            setResult(RESULT_ERROR);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The event is logged before validation, so it fires even when the input is rejected.
        if (id == R.id.done) {
            CleverTapUtils.sendFoodLogEvent("food_track_actions",
                    "user_actions", "suggest_food_done",
                    profile.isFreemiumUser(), featureFlags.isFoodCardLocked());
            ViewUtils2.hideKeyboard(searchInput);
            submitSearch();
        } else if (id == R.id.tv_got_it) {
            setResult(RESULT_SUCCESS);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the current-time default again if mealType is still unset at this point.
        if (mealType == null) {
            mealType = FoodLogUtils.getMealType(DateUtils2.getCalendar());
        }

        // Only the exact source "food_track_onboarding" turns on onboarding mode in
        // DidYouMeanView.
        boolean isFromOnboarding = "food_track_onboarding".equals(source);
        suggestionsView = new DidYouMeanView(findViewById(R.id.ll), mealType, false, isFromOnboarding,
                profile, featureFlags.getLanleTorLockInfo());
        searchInput.setText(foodName);
        fetchFoodSuggestions();

        CleverTapUtils.sendFoodLogEvent("food_track_actions",
                "user_actions", "did_you_mean_view",
                profile.isFreemiumUser(), featureFlags.isFoodCardLocked());
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        // Cancels the pending suggestion search so its callbacks cannot reach a destroyed
        // activity. Only the search disposable is stored; the database check and the submit calls
        // are not cancelled here.
        CallbackRegistry.dispose(disposable);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so menu items other than home are consumed without reaching
        // super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void fetchFoodSuggestions() {
        // When this check returns true, the search is skipped and no progress dialog is opened.
        if (ApiErrorUtils.showNoNetworkToast()) {
            return;
        }

        startProgressDialog("", getString(R.string.please_wait), false);

        FoodSearchUtils.INSTANCE
                .searchMatchingFoods(foodName)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ErrorAwareObserver<List<FoodItem>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The progress dialog is closed, but the suggestion view keeps whatever it
                        // showed before.
                        super.onError(e);
                        FoodSuggestActivity.this.dismissProgressDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onDestroy can dispose this subscription.
                        FoodSuggestActivity.this.disposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull List<FoodItem> foodItems) {
                        super.onSuccess(foodItems);

                        FoodSuggestActivity.this.dismissProgressDialog();
                        // The callback can run after onDestroy has cleared nothing here, so the
                        // field is null-checked rather than assumed.
                        if (suggestionsView != null) {
                            suggestionsView.showSuggestions(foodItems);
                        }
                    }
                });
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        // Only closes the dialog; the user stays on the form.
        dismissDialog();
    }

    private void onConfirmClick(DialogInterface dialog, int which) {
        // Opens the database update screen without calling setResult, so a startForResult caller
        // sees Android's default RESULT_CANCELED (0).
        dismissDialog();
        UpdateDatabaseImplActivity.start(this);
        finish();
    }

    private void dismissDialog() {
        // Exceptions from dismiss are logged and not rethrown, because this also runs inside
        // onDestroy.
        try {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void submitSearch() {
        // Examples: "  Fish (fried) " trims to "Fish (fried)" and passes both checks. "Dal2" and
        // "Café" fail the letter check, and "   " trims to empty and fails the first check. The
        // regex alone would accept an empty string, so the empty check must run first.
        String enteredFoodName = searchInput.getText().toString().trim();

        if (ObvivioUtils.isEmpty(enteredFoodName)) {
            // Empty food name
            ObvivioUtils.showToast(getString(R.string.enter_food_name));
            return;
        }

        if (!enteredFoodName.matches("[-a-zA-Z() ]*")) {
            // Food name is in other than English alphabets
            ObvivioUtils.showToast(getString(R.string.required_only_english_alpha_name));
            return;
        }

        checkFoodInDatabase(enteredFoodName);
    }

    private void checkFoodInDatabase(String foodName) {
        // The progress dialog opened here stays up until one of the branches below or
        // postMissingFood closes it.
        startProgressDialog("", getString(R.string.please_wait_submit), false);

        // defer runs the database lookup only at subscription, so ioToMain moves it onto the IO
        // thread rather than the caller's.
        Single.defer(() -> {
            boolean isPresent = FoodNameDatabaseHelper.containsFoodName(foodName);
            return Single.just(isPresent);
        }).compose(RxSchedulers.ioToMain())
                .subscribe(new ErrorAwareObserver<Boolean>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);

                        // The activity may have finished while the lookup ran, so the UI is left
                        // alone in that case.
                        if (ObvivioUtils.isFinished(FoodSuggestActivity.this)) {
                            return;
                        }
                        ObvivioUtils.showErrorToast();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean isPresent) {
                        super.onSuccess(isPresent);

                        if (ObvivioUtils.isFinished(FoodSuggestActivity.this)) {
                            return;
                        }

                        if (isPresent) {
                            dismissProgressDialog();
                            ObvivioUtils.showToast(getString(R.string.food_already_suggested));
                        } else {
                            // A name not yet stored is posted with quantity 0, and the progress
                            // dialog stays open for the network call.
                            postMissingFood(foodName, 0);
                        }
                    }
                });
    }

    private void postMissingFood(String foodName, float quantity) {
        FoodSuggestData foodSuggestData = new FoodSuggestData(foodName, quantity);

        // With Response as the result type, Retrofit passes HTTP error statuses to onSuccess with
        // isSuccessful false. onError covers failures such as no connection.
        FoodApi.suggestMissingFood(foodSuggestData)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ErrorAwareObserver<Response<Void>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (ObvivioUtils.isFinished(FoodSuggestActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        ObvivioUtils.showErrorToast();
                    }

                    @Override
                    public void onSuccess(@NonNull Response<Void> response) {
                        super.onSuccess(response);

                        if (ObvivioUtils.isFinished(FoodSuggestActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        // Hiding main_ll and showing resultsLayout is the state that onBackPressed
                        // later reports as RESULT_SUCCESS.
                        if (response.isSuccessful()) {
                            findViewById(R.id.main_ll).setVisibility(View.GONE);
                            resultsLayout.setVisibility(View.VISIBLE);
                        } else {
                            ErrorResponse errorResponse = ApiErrorUtils.parseErrorBody(response);
                            // A "foodExist" error code gets the two-button dialog; any other error
                            // body goes to the generic error display.
                            if (ApiErrorUtils.isErrorCode("foodExist", errorResponse)) {
                                showMessageDialog(errorResponse.getErrorMessage());
                            } else {
                                ApiErrorUtils.showErrorDetails(response, errorResponse);
                            }
                        }
                    }
                });
    }

    private void showMessageDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.title_network_foods));
        alertDialog.setMessage(message);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(R.string.cancel, cancelListener);
        alertDialog.setPositiveButton(R.string.ok, confirmListener);
        messageDialog = alertDialog.show();
    }
}
