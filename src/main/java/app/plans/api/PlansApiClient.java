/*
 * Static entry point for plan-related network calls, backed by three PlanApi proxies: a v2
 * adapter, a v3 adapter and a cache-enabled adapter. Each proxy is created by its getter on first
 * use and then kept in shared static state. Most methods just return the Retrofit RxJava stream,
 * and the caller subscribes to it. syncCarousels subscribes itself: it checks a feature flag and a
 * staleness test in CategoryPlansPreference, then fetches, sorts and stores the carousels, and
 * reports the outcome as a SubmitResultEvent. fetchAllPlans also writes successful bodies into
 * CategoryPlansPreference before they reach the subscriber.
 */
package app.plans.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.plans.model.AllPlansResponse;
import com.obvivio.basic.plans.model.Carousel;
import com.obvivio.basic.plans.model.VerifyPremiumResponse;
import com.obvivio.basic.plans.persistance.CategoryPlansPreference;
import com.obvivio.basic.rest.models.MicroPlansResponse;
import com.obvivio.basic.rest.models.RequestPlanActivationData;
import com.obvivio.basic.rest.models.RequestPlanActivationResponse;

import app.ui.events.ResultEvent;
import app.ui.events.SubmitResultEvent;
import app.featureflags2.FeatureFlagPreferences;

import io.reactivex.Single;
import io.reactivex.Observable;


import java.util.Collections;
import java.util.List;

import pause.model.PauseDetails;
import pause.model.PauseSummary;

import retrofit2.Response;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;

public class PlansApiClient {

    /**
     * These stay null until their getter runs, so read them only through getV2Service,
     * getV3Service and getCacheService.
     */
    private static PlanApi apiV2Service;
    private static PlanApi apiV3Service;
    private static PlanApi cacheService;

    /**
     * Each call sends exactly one SubmitResultEvent. It sends false when the upgrade-card flag is
     * off, and also clears the stored list in that case. It sends true when the stored list is not
     * stale for the given force value. Otherwise it sends the result of the network fetch.
     */
    public static void syncCarousels(boolean force) {
        CategoryPlansPreference prefs = CategoryPlansPreference.getInstance();
        if (!FeatureFlagPreferences.getInstance().getUpgradeCard()) {
            new SubmitResultEvent(false).send();
            prefs.setCarouselList(null).applyChanges();
            return;
        }
        if (!prefs.isCarouselStale(force)) {
            new SubmitResultEvent(true).send();
            return;
        }
        // The fetch runs with the Schedulers.background() transformer applied. Both overrides call
        // super first so the base ErrorAwareObserver handling still runs before the event is sent.
        fetchCarousels().compose(Schedulers.background()).subscribe(new ErrorAwareObserver<Response<List<Carousel>>>() {

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                new SubmitResultEvent(false).send();
            }

            @Override
            public void onSuccess(@NonNull Response<List<Carousel>> response) {
                super.onSuccess(response);
                // A non-2xx response leaves the previously stored carousel list untouched and
                // reports false.
                if (response.isSuccessful()) {
                    List<Carousel> carousels = response.body();
                    if (carousels != null) {
                        // Carousels are sorted by ascending priority before they are stored. For
                        // example, priorities 3, 1, 2 are stored as 1, 2, 3. A null body skips the
                        // sort.
                        Collections.sort(carousels, java.util.Comparator.comparingInt(Carousel::getPriority));
                    }
                    // A successful response with a null body stores null, which clears the list
                    // the same way the disabled-flag path does.
                    prefs.setCarouselList(carousels).applyChanges();
                    new SubmitResultEvent(true).send();
                } else {
                    new SubmitResultEvent(false).send();
                }
            }
        });
    }

    /**
     * Stores the body before emitting when the response is successful; a non-2xx response leaves
     * the cache as it was. A ResultEvent is posted on success and on error, so listeners always
     * hear back once.
     */
    public static Single<Response<AllPlansResponse>> fetchAllPlans(@Nullable Integer wboClientId) {
        return getV3Service().getAllPlans(wboClientId).map(response -> {
            if (response.isSuccessful()) {
                CategoryPlansPreference.getInstance().setAllPlans(response.body()).applyChanges();
            }
            return response;
        }).doOnSuccess(response -> new ResultEvent(response.isSuccessful()).post()).doOnError(throwable -> new ResultEvent(false).post());
    }

    /**
     * Cache-enabled authorized adapter, used for pause details, upgrade cards, pausing and
     * resuming.
     */
    private static PlanApi getCacheService() {
        if (cacheService == null) {
            cacheService = BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(PlanApi.class);
        }

        return cacheService;
    }

    /**
     * Used for micro plans, premium verification and plan activation.
     */
    private static PlanApi getV2Service() {
        if (apiV2Service == null) {
            apiV2Service = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(PlanApi.class);
        }

        return apiV2Service;
    }

    /**
     * Used here only by fetchAllPlans.
     */
    private static PlanApi getV3Service() {
        if (apiV3Service == null) {
            apiV3Service = BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(PlanApi.class);
        }

        return apiV3Service;
    }

    public static Single<Response<MicroPlansResponse>> fetchMicroPlans() {
        return getV2Service().getMicroPlans();
    }

    public static Single<Response<PauseSummary>> fetchPlanDetails() {
        return getCacheService().getPausePlanDetails();
    }

    @NonNull
    public static Single<Response<List<Carousel>>> fetchCarousels() {
        return getCacheService().getUpgradeCards();
    }

    /**
     * This is the only call in this class that returns an Observable instead of a Single.
     */
    public static Observable<Response<VerifyPremiumResponse>> verifyPremium(String receiptId) {
        return getV2Service().verifyPremium(receiptId);
    }

    /**
     * Pauses the plan until the end date, for the reason given: both go in a PauseDetails request
     * body, sent through the cache-enabled adapter.
     */
    public static Single<Response<JsonElement>> pausePlan(String endDate, String pauseReason) {
        return getCacheService().pausePlan(new PauseDetails(endDate, pauseReason));
    }

    public static Single<Response<RequestPlanActivationResponse>> activatePlan(RequestPlanActivationData activationRequest) {
        return getV2Service().requestPlanActivation(activationRequest);
    }

    public static Single<Response<JsonElement>> resumePlan() {
        // Resuming needs no parameters, so an empty JSON object is sent as the request body.
        return getCacheService().resumePlan(new JsonObject());
    }
}
