/*
 * Static entry point over WeightApi. Each method forwards to a lazily built Retrofit service and
 * returns its Single, Observable, Completable or Call unchanged. There are two services: one built
 * from BaseApiUtils' authorized adapter and one from its V2 adapter, and only getGraphInfo uses
 * the V2 one. Nothing is sent until the caller subscribes to, executes or enqueues the result.
 */
package com.obvivio.basic.weight_tracker.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.BaseApiUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.Map;

import com.obvivio.basic.weight_tracker.data.WeightLogResponse;
import app.weight.response.WeightLogSummaryResponse;
import app.weight.response.WeightLogTimelineResponse;
import app.weight.response.WeightToggle;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class WeightApiClient {

    /**
     * Built on first use from the authorized adapter and reused by every method except
     * getGraphInfo.
     */
    private static WeightApi authorizedService;
    /**
     * Built on first use from the V2 adapter; only getGraphInfo uses it.
     */
    private static WeightApi authorizedServiceV2;

    /**
     * deleteUrl replaces the relative path; an absolute URL also overrides the adapter'Observable base URL.
     */
    public static Observable<JsonElement> deleteByUrl(String deleteUrl) {
        return getService().deleteByUrl(deleteUrl);
    }

    private static WeightApi getService() {
        // Created on the first call and kept, so later calls reuse the same service instead of
        // asking the adapter again.
        if (authorizedService == null) {
            authorizedService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WeightApi.class);
        }
        return authorizedService;
    }

    private static WeightApi getServiceV2() {
        if (authorizedServiceV2 == null) {
            authorizedServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(WeightApi.class);
        }
        return authorizedServiceV2;
    }

    /**
     * param is sent as measure_id. A null weightMaxDate leaves max_date out of the request.
     */
    public static Single<WeightToggle.ToggleOption> getGraphData(@NonNull Integer param,
                                                                    @Nullable String weightMaxDate,
                                                                    @NonNull Integer noOfWeightsOnGraph) {
        return getService().getGraphData(param, weightMaxDate, noOfWeightsOnGraph);
    }

    /**
     * The only method routed through getServiceV2, so its relative path resolves against the V2
     * adapter's base URL.
     */
    public static Single<WeightToggle> getGraphInfo(@NonNull Integer noOfWeightsOnGraph) {
        return getServiceV2().getGraphInfo(noOfWeightsOnGraph);
    }

    public static Single<WeightLogTimelineResponse> getMetrics(String maxDate, int limit) {
        return getService().getMetrics(maxDate, limit);
    }

    public static Single<WeightLogResponse> getNewWeights(long syncToken) {
        return getService().getNewWeights(syncToken);
    }

    public static Single<WeightLogSummaryResponse> getDetails(String targetDate) {
        return getService().getDetails(targetDate);
    }

    /**
     * Returns a Call, so the caller must execute or enqueue it to send anything.
     */
    public static Call<JsonElement> uploadFormParts(String uploadUrl, Map<String, RequestBody> partMap) {
        return getService().uploadFormParts(uploadUrl, partMap);
    }

    public static Call<JsonElement> uploadWithParts(String deviceRegUrl, Map<String, RequestBody> partMap, MultipartBody.Part part) {
        return getService().uploadWithParts(deviceRegUrl, partMap, part);
    }

    /**
     * Lazy Completable: the upload starts on subscribe and completes without a body value.
     */
    public static Completable uploadWeightImage(int year, int month, int day, MultipartBody.Part part) {
        return getService().uploadWeightImage(year, month, day, part);
    }
}
