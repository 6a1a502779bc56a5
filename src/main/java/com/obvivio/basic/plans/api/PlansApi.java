/*
 * Wraps the plan REST calls behind Retrofit services that are created lazily, and keeps plan data
 * in CategoryPlansPreference. Three service instances are built from different BaseApiUtils
 * adapters: a caching one, one for V2 and one for V3. Each fetch method is bound to one of them.
 * fetchAllPlans stores a successful plan list and then posts a PlanFetchEvent.
 * refreshCategoryPlans checks the plans feature flag and the refresh policy, loads carousels on
 * the io scheduler, sorts them by priority and posts a PlanSyncEvent with the outcome.
 */
package com.obvivio.basic.plans.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.events.PlanFetchEvent;
import com.obvivio.basic.events.PlanSyncEvent;
import com.obvivio.basic.plans.model.AllPlansResponse;
import com.obvivio.basic.plans.model.Carousel;
import com.obvivio.basic.plans.model.VerifyPremiumResponse;
import com.obvivio.basic.plans.persistance.CategoryPlansPreference;
import com.obvivio.basic.plans.state.data.model.PlanPauseBody;
import com.obvivio.basic.plans.state.data.model.PlanStatusResponse;
import com.obvivio.basic.rest.models.MicroPlansResponse;
import com.obvivio.basic.rest.models.RequestPlanActivationData;
import com.obvivio.basic.rest.models.RequestPlanActivationResponse;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.fa.FaPreference;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;

public class PlansApi {

    /**
     * These stay null until their getter runs the first time; after that the same instance is
     * reused, so callers should go through the getters rather than reading the fields.
     */
    public static PlansService apiV3;
    public static PlansService apiV2;
    public static PlansService cachedApi;

    /**
     * Builds the service on the first call from the adapter that has a response cache; plan
     * status, carousels, pause and resume all use this instance.
     */
    public static PlansService getCachedApi() {
        if (cachedApi == null) {
            cachedApi = BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(PlansService.class);
        }
        return cachedApi;
    }

    public static PlansService getApiV2() {
        if (apiV2 == null) {
            apiV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(PlansService.class);
        }
        return apiV2;
    }

    public static PlansService getApiV3() {
        if (apiV3 == null) {
            apiV3 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(PlansService.class);
        }
        return apiV3;
    }

    public static Single<Response<MicroPlansResponse>> fetchMicroPlans() {
        return getApiV2().getMicroPlans();
    }

    public static Single<Response<PlanStatusResponse>> fetchPlanStatus() {
        return getCachedApi().getPlanStatus();
    }

    @NonNull
    public static Single<Response<List<Carousel>>> fetchCarousels() {
        return getCachedApi().getCarousels();
    }

    public static Single<Response<AllPlansResponse>> fetchAllPlans(@Nullable Integer vendor) {
        // The map step stores the plans before doOnSuccess posts the event, so the save has
        // already been requested when PlanFetchEvent(true) goes out; a transport error skips the
        // save and posts PlanFetchEvent(false).
        return getApiV3().getAllPlans(vendor)
                .map(PlansApi::saveAllPlans)
                .doOnSuccess(PlansApi::logPlansFetchResult)
                .doOnError(PlansApi::logPlansFetchError);
    }

    /**
     * Stores the body only for successful responses, keeping cached plans otherwise.
     */
    public static Response<AllPlansResponse> saveAllPlans(Response<AllPlansResponse> response) throws Exception {
        if (response.isSuccessful()) {
            CategoryPlansPreference.getInstance()
                    .setAllPlans(response.body())
                    .applyChanges();
        }
        return response;
    }

    public static void logPlansFetchResult(Response<AllPlansResponse> response) throws Exception {
        // isSuccessful is true only for 2xx codes, so a reply such as 404 posts a failed event
        // even though the Single succeeded.
        new PlanFetchEvent(response.isSuccessful()).post();
    }

    public static void logPlansFetchError(Throwable throwable) throws Exception {
        new PlanFetchEvent(false).post();
    }

    public static Observable<Response<VerifyPremiumResponse>> verifyPremium(String orderId) {
        return getApiV2().verifyPremium(orderId);
    }

    public static Single<Response<JsonElement>> pausePlan(String resumeDate, String reason) {
        // The resume date and reason travel together in one PlanPauseBody.
        return getCachedApi().pausePlan(new PlanPauseBody(resumeDate, reason));
    }

    public static Single<Response<JsonElement>> resumePlan() {
        // Resume needs no parameters, so an empty JSON object is sent as the request body.
        return getCachedApi().resumePlan(new JsonObject());
    }

    public static Single<Response<RequestPlanActivationResponse>> activatePlan(RequestPlanActivationData requestPlanActivationData) {
        return getApiV2().activatePlan(requestPlanActivationData);
    }

    /**
     * force is passed to shouldRefresh so a caller can skip the preference's own refresh check.
     */
    public static void refreshCategoryPlans(boolean force) {
        final CategoryPlansPreference preference = CategoryPlansPreference.getInstance();

        // When plans are disabled, the stored carousels are cleared to null so nothing stale is
        // shown, and the sync is reported as failed without a network call.
        if (!FaPreference.getInstance().isPlansEnabled()) {
            new PlanSyncEvent(false).post();
            preference.setCarousels(null).applyChanges();
            return;
        }

        // Cached carousels that need no refresh count as a successful sync.
        if (!preference.shouldRefresh(force)) {
            new PlanSyncEvent(true).post();
            return;
        }

        // The request runs through RxSchedulers.io(), and only the callbacks below post the sync
        // result.
        fetchCarousels()
                .compose(RxSchedulers.io())
                .subscribe(new SingleObserverAdapter<Response<List<Carousel>>>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        new PlanSyncEvent(false).post();
                    }

                    @Override
                    public void onSuccess(@NonNull Response<List<Carousel>> response) {
                        super.onSuccess(response);
                        if (response.isSuccessful()) {
                            List<Carousel> carousels = response.body();
                            if (carousels != null) {
                                // Sorts in place by ascending priority, so priorities 3, 1, 2 are
                                // stored as 1, 2, 3; a null body is not sorted but is still stored
                                // and reported as success.
                                Collections.sort(carousels, Comparator.comparingInt(Carousel::getPriority));
                            }
                            preference.setCarousels(carousels).applyChanges();
                            new PlanSyncEvent(true).post();
                            return;
                        }
                        // A non-2xx reply leaves the stored carousels unchanged.
                        new PlanSyncEvent(false).post();
                    }
                });
    }
}
