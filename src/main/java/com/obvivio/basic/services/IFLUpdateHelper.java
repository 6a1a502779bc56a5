/*
 * Fetches the food and workout IFL data from URLs built by ApiUrls and saves the result into
 * FoodIFL or WorkoutIFL. Each update method starts the request and returns at once. The result or
 * error comes back through a SingleObserverAdapter after RxSchedulers' single schedulers are
 * applied.
 */
package com.obvivio.basic.services;

import com.google.gson.JsonElement;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.utils.FoodIFL;
import com.obvivio.basic.utils.WorkoutIFL;

import io.reactivex.Single;
import io.reactivex.x;

public class IFLUpdateHelper {


    /**
     * A new ApiUrls is built on each call and not kept.
     */
    public static x fetchFoodIflSingle() throws Exception {
        ApiUrls apiUrls = new ApiUrls();
        return UtilApi.getApiSingle(apiUrls.getFetchFoodIflURL());
    }

    public static x fetchWorkoutIflSingle() throws Exception {
        ApiUrls apiUrls = new ApiUrls();
        return UtilApi.getApiSingle(apiUrls.getFetchWorkoutIflURL());
    }

    public static void updateFoodIfl() {
        // The fetch is passed as a method reference, not called here. Any exception it throws goes
        // to the adapter's onError, which uses the default flag of false.
        Single.f(IFLUpdateHelper::fetchFoodIflSingle)
                .d(RxSchedulers.applySingleSchedulers())
                .a(new SingleObserverAdapter<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement element) {
                        super.onSuccess(element);
                        // A null element is stored as an empty string; otherwise its JSON text is
                        // stored.
                        String stringValueIfl = element == null ? "" : element.toString();
                        new FoodIFL().setIfl(stringValueIfl);
                    }
                });
    }

    public static void updateWorkoutIfl() {
        Single.f(IFLUpdateHelper::fetchWorkoutIflSingle)
                .d(RxSchedulers.applySingleSchedulers())
                .a(new SingleObserverAdapter<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement element) {
                        super.onSuccess(element);
                        // This matches the food path: null is stored as an empty string, otherwise
                        // the JSON text is stored in WorkoutIFL.
                        String stringValueIfl = element == null ? "" : element.toString();
                        new WorkoutIFL().setIfl(stringValueIfl);
                    }
                });
    }
}
