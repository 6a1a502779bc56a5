/*
 * Fetches food "ifl" lists from the server and hands them to callers or to local storage.
 * loadFoodIfl runs the request and parsing off a Single and delivers the list for one date and
 * meal type to the callback. If anything in the request or parsing throws, handleIflError reports
 * it and delivers a locally built list instead, so the caller still gets a result. syncFoodIfl and
 * syncWorkoutIfl fetch the full food and workout lists and store each response's JSON text through
 * FoodIFL or WorkoutIFL, without returning anything to the caller.
 */
package com.obvivio.basic.services;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.basic.utils.FoodIFL;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.WorkoutIFL;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import app.featureflags2.FeatureFlagPreferences;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;

import io.reactivex.Single;

import app.async.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class IflSyncHelper
{

    /**
     * Package-level entry to the same error path that loadFoodIfl uses, so other code can report a
     * failure and give the caller the locally built list instead of server data.
     */
    static void deliverFallback(final FeatureFlagPreferences featureFlagPrefs, final Calendar calendar, final MealType mealType, final ResultCallback<ArrayList<FoodLogEntry>> callback, final Throwable throwable)
    {
        handleIflError(featureFlagPrefs, calendar, mealType, callback, throwable);
    }

    private static ArrayList<FoodLogEntry> fetchIflEntries(final Calendar calendar, final MealType mealType) throws Exception
    {
        // execute() makes the request on the calling thread; from loadFoodIfl that is whatever
        // thread Schedulers.q() picks, because this runs inside the Single's callable.
        com.google.gson.JsonElement response = UtilApi.getApiResponse(new ApiUrls().getFetchFoodIflURLByMealType(mealType.mealTypeChar)).execute().body();

        // A null body counts as an empty result and goes through onSuccess, so it never reaches
        // the local fallback.
        if (response == null)
        {
            return new ArrayList<>(0);
        }

        String string = response.toString();
        final JSONObject savedFoodIflResponse = new JSONObject(string);
        // A reply without an "ifl" array makes getJSONArray throw, which the Single turns into
        // onError and therefore into the fallback list.
        JSONArray ifl = savedFoodIflResponse.getJSONArray("ifl");
        return FoodLogUtils.processIflArray(ifl, calendar, mealType);
    }

    public static void loadFoodIfl(@NonNull FeatureFlagPreferences featureFlagPrefs, @NonNull Calendar calendar, @NonNull MealType mealType,
                                   @NonNull ResultCallback<ArrayList<FoodLogEntry>> callback)
    {
        // fromCallable turns any exception from the request or parsing into an error signal, so
        // the callback gets one result: the server list in onSuccess or the fallback list in
        // onError.
        Single.fromCallable(() -> IflSyncHelper.fetchIflEntries(calendar, mealType)).compose(Schedulers.q()).subscribe(
                new ErrorAwareObserver<ArrayList<FoodLogEntry>>()
                {
                    @Override
                    public void onSuccess(@NonNull ArrayList<FoodLogEntry> mealLogList)
                    {
                        super.onSuccess(mealLogList);
                        callback.onResult(mealLogList);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable)
                    {
                        super.onError(throwable);
                        deliverFallback(featureFlagPrefs, calendar, mealType, callback, throwable);
                    }
                });
    }

    private static void handleIflError(@NonNull FeatureFlagPreferences featureFlagPrefs, @NonNull Calendar calendar, @NonNull MealType mealType,
                                       @NonNull ResultCallback<ArrayList<FoodLogEntry>> callback, @NonNull Throwable throwable)
    {
        // The failure is only reported; the caller still receives a list that FoodLogUtils builds
        // from the feature flags, date and meal type.
        CrashReporter.logException(throwable);
        ArrayList<FoodLogEntry> iflFoodList = FoodLogUtils.getIFLFoodList(featureFlagPrefs, calendar, mealType);

        callback.onResult(iflFoodList);
    }

    public static void syncFoodIfl()
    {
        // defer builds the URL and the request Single only at subscription, so each call starts a
        // fresh fetch.
        Single.defer(() -> UtilApi.getApiSingle(new ApiUrls().getFetchFoodIflURL()))
                .compose(Schedulers.k())
                .subscribe(new ErrorAwareObserver<com.google.gson.JsonElement>()
                {
                    @Override
                    public void onSuccess(@NonNull com.google.gson.JsonElement jsonObject)
                    {
                        super.onSuccess(jsonObject);
                        String string = jsonObject.toString();

                        FoodIFL foodIFL = new FoodIFL();
                        // The whole response is stored as JSON text and not parsed here; only
                        // onSuccess is overridden, so unlike loadFoodIfl no fallback list is
                        // produced on failure.
                        foodIFL.setIfl(string);
                    }
                });
    }

    public static void syncWorkoutIfl()
    {
        // Same flow as syncFoodIfl but for the workout list, composed with Schedulers.q() instead
        // of Schedulers.k().
        Single.defer(() -> UtilApi.getApiSingle(new ApiUrls().getFetchWorkoutIflURL()))
                .compose(Schedulers.q())
                .subscribe(new ErrorAwareObserver<com.google.gson.JsonElement>()
                {
                    @Override
                    public void onSuccess(@NonNull com.google.gson.JsonElement jsonObject)
                    {
                        super.onSuccess(jsonObject);
                        String string = jsonObject.toString();

                        WorkoutIFL workoutIFL = new WorkoutIFL();
                        workoutIFL.setIfl(string);
                    }
                });
    }
}
