/*
 * Offers level, points-sync and challenge-rank calls over two synchronized, lazily built proxies.
 * Levels and sync use the standard authorized adapter, and challenge ranks use the V2 adapter. The
 * levels call also stores each successful body as JSON in PrefUtil before handing the response on,
 * so the cached copy is written within the same stream the caller subscribes to.
 */
package com.obvivio.basic.rest;

import app.actions.PointsApiService;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.challenge_leaderboard.ChallengeRanksResponseV2;
import com.obvivio.basic.rest.models.PointsSyncData;
import com.obvivio.basic.rest.models.points.LevelsResponse;
import com.obvivio.basic.utils.PrefUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.Response;

import json.GsonProvider;

public class PointsApi {
    private static PointsApiService mApiService;
    private static PointsApiService mApiServicev2;

    public static synchronized PointsApiService getApiService() {
        if (mApiService == null) {
            mApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PointsApiService.class);
        }
        return mApiService;
    }

    public static synchronized PointsApiService getApiServicev2() {

        if (mApiServicev2 == null) {
            mApiServicev2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(PointsApiService.class);
        }
        return mApiServicev2;
    }

    public static Single<Response<LevelsResponse>> getLevels() {
        // The flatMap runs only when a response arrives. A network error skips it entirely, so
        // nothing is cached and the error reaches the subscriber.
        return PointsApi.getApiService().getLevels()
                .flatMap(response -> {
                    // Cache the levels JSON locally before passing the response on
                    if (response.isSuccessful()) {
                        // Re-serialises the parsed body with the shared Gson, so the stored value
                        // is Gson's rendering of the model, not the raw server text.
                        String jsonResponse = GsonProvider.getGson().toJson(response.body());
                        PrefUtil.instance().setLevels(jsonResponse);
                    }

                    // Non-successful responses, such as a 404, skip caching but are still emitted
                    // unchanged for the caller to inspect.
                    return Single.just(response);
                });
    }

    public static Observable<PointsSyncData> syncPoints(PointsSyncData pointsData) {
        // Sends the literal "json" with the payload on the standard proxy, and the Observable
        // carries the sync data type back.
        return getApiService().syncPoints("json", pointsData);
    }

    public static Single<Response<ChallengeRanksResponseV2>> getChallengeRanksV2() {
        return getApiServicev2().getChallengeRanksV2();
    }

}
