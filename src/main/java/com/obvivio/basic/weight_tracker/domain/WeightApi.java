/*
 * Retrofit description of the weight endpoints; WeightApiClient builds it against an authorized
 * adapter. Relative paths resolve against that adapter's base URL, while @Url methods take their
 * whole target from the caller. The RxJava return types send their request on subscribe; the
 * Call-returning uploads send only when executed or enqueued.
 */
package com.obvivio.basic.weight_tracker.domain;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;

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
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Package-private, so only code in this package, such as WeightApiClient, can create and call it.
 */
interface WeightApi {

    /**
     * No fixed path: the caller'Observable URL is the only target.
     */
    @DELETE
    Observable<JsonElement> deleteByUrl(@Url String deleteUrl);

    @GET("body_measurement/weight_metrics")
    Single<WeightLogTimelineResponse> getMetrics(@Query("max_date") String maxDate, @Query("limit") int limit);

    @GET("body_measurement/weight_metrics/graph/info")
    Single<WeightToggle> getGraphInfo(@Query("limit") @NonNull Integer noOfEntries);

    /**
     * Each int path segment is written as plain decimal text, so month 3 gives "3" with no leading
     * zero. The body carries exactly one file part.
     */
    @Multipart
    @POST("weight/image/{year}/{month}/{day}")
    Completable uploadWeightImage(@Path("year") int year, @Path("month") int month, @Path("day") int day,
                                               @Part MultipartBody.Part partSlice);

    /**
     * weightMaxDate may be null, in which case max_date is left out of the query; measure_id and
     * limit are always sent.
     */
    @GET("body_measurement/weight_metrics/graph/data")
    Single<WeightToggle.ToggleOption> getGraphData(@Query("measure_id") @NonNull Integer param,
                                                       @Query("max_date") String weightMaxDate,
                                                       @Query("limit") @NonNull Integer noOfWeightsOnGraph);

    @GET("body_measurement/weight_metrics/details")
    Single<WeightLogSummaryResponse> getDetails(@Query("date") String targetDate);

    /**
     * Posts to the caller's URL. Each partMap entry becomes a part named by its key, and the
     * single file part follows them.
     */
    @Multipart
    @POST
    Call<JsonElement> uploadWithParts(@Url String deviceRegUrl, @PartMap Map<String, RequestBody> partMap,
                                      @Part MultipartBody.Part avatar);

    /**
     * The long sync token is sent as decimal text in the sync_token query parameter.
     */
    @GET("weight/fetch/new")
    Single<WeightLogResponse> getNewWeights(@Query("sync_token") long syncToken);

    /**
     * Same multipart form as uploadWithParts, but with no file part.
     */
    @Multipart
    @POST
    Call<JsonElement> uploadFormParts(@Url String deviceRegUrl, @PartMap Map<String, RequestBody> partMap);
}
