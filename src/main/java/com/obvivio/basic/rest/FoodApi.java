/*
 * Groups the food endpoints behind static calls on a FoodApi2 interface: next-food prediction,
 * food matching, missing-food suggestions, food log sync and look-back, issue reports, food
 * details and search analytics. Each call picks one of five lazily created proxies that differ
 * only in how their Retrofit adapter is built. These are standard authorized, the cache-flagged
 * overload, V2, an authorized adapter on a base URL read from a string resource, and an
 * unauthorized test adapter. All five getters are synchronized, so the first creation of each
 * proxy happens under the class lock.
 */
package com.obvivio.basic.rest;

import app.actions.FoodApi2;

import com.google.gson.JsonObject;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.elsalor.model.FoodDetailsResponse;
import com.obvivio.basic.helpers.FoodSearchAnalytics;
import com.obvivio.basic.models.FoodLogLookBackResponse;
import com.obvivio.basic.models.NewNextFoodApiResponse;
import com.obvivio.basic.models.NextFoodApiPostBody;
import com.obvivio.basic.models.NextFoodApiResponse;
import com.obvivio.basic.rest.models.FoodIssuePostBody;
import com.obvivio.basic.rest.models.FoodMatchApiResponse;
import com.obvivio.basic.rest.models.FoodSuggestData;
import com.obvivio.basic.utils.TestApiUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;


public class FoodApi {
    private static FoodApi2 mApiService;
    /**
     * Held apart from mApiService because it comes from a different adapter overload.
     */
    private static FoodApi2 mCacheApiService;
    private static FoodApi2 mApiServiceV2;
    private static FoodApi2 analyticsApiService;

    private static FoodApi2 mTestApiService;

    //Test v2 APIs
    private static synchronized FoodApi2 getTestApiService() {

        if (mTestApiService == null) {
            // The only proxy here built from an unauthorized adapter, and it points at a fixed
            // mock base URL rather than the app's configured hosts.
            mTestApiService = TestApiUtils.getUnAuthorizedApiRetrofitAdapter("http://mock-api.example/").create(FoodApi2.class);    // For testing V2 Food APIs
        }

        return mTestApiService;
    }

    /**
     * The Rx form of next-food prediction on the standard proxy. getNewNextFoods sends the same
     * post body type to the V2 proxy as a Call with a different response model.
     */
    public static Single<Response<NextFoodApiResponse>> getNextFoods(NextFoodApiPostBody postBody) {
        return getApiService().predictNextFoodsRx(postBody);
    }

    public static Single<Response<FoodMatchApiResponse>> getMatchingFoods(String searchString) {
        return getApiService().getClosestFoods(searchString);
    }

    /**
     * The only call that goes through the cache-flagged proxy.
     */
    public static Single<List<String>> getMeasuresPreferences() {
        return getCacheApiService().getMeasuresPreference();
    }

    public static Single<Response<Void>> suggestMissingFood(FoodSuggestData suggestData) {
        return getApiService().suggestMissingFood(suggestData);
    }

    /**
     * All three arguments reach the service as given, and no formatting or validation of the date
     * string happens here.
     */
    public static Observable<JsonObject> syncFoodLog(RequestBody requestBody, String foodType,
                                                     String date) {
        return getApiService().syncFoodLog(requestBody, foodType, date);
    }

    public static Single<FoodLogLookBackResponse> getWeeklyFoodLog(String calendarURL) {
        return getApiService().getWeeklyFoodLog(calendarURL);
    }

    public static Single<FoodLogLookBackResponse> getOldFoodLogs() {
        return getApiService().getFoodLogLookBack();
    }

    public static Call<Void> reportIssue(FoodIssuePostBody body) {
        return getApiService().reportFoodIssue(body);
    }

    public static Single<Response<FoodDetailsResponse>> getFoodDetails(long foodId, String mealType) {
        return getApiService().getRelevantFoodMeasures(foodId, mealType);
    }

    public static synchronized FoodApi2 getApiService() {
        if (mApiService == null) {
            mApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FoodApi2.class);
        }

        return mApiService;
    }

    public static synchronized FoodApi2 getCacheApiService() {
        if (mCacheApiService == null) {
            // The true argument selects a different adapter overload, so this proxy is distinct
            // from mApiService even though both are authorized.
            mCacheApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter(true).create(FoodApi2.class);
        }

        return mCacheApiService;
    }

    public static synchronized FoodApi2 getApiServiceV2() {
        if (mApiServiceV2 == null) {
            mApiServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(FoodApi2.class);
        }

        return mApiServiceV2;
    }

    /**
     * Uses the V2 proxy and returns an unexecuted Call, so the caller chooses whether to run it
     * synchronously or enqueue it.
     */
    public static Call<NewNextFoodApiResponse> getNewNextFoods(NextFoodApiPostBody nextFoodApiPostBody) {
        return getApiServiceV2().predictNextFoods(nextFoodApiPostBody);
    }

    /**
     * Returns a Completable, so the caller learns only whether the event was accepted and never
     * sees a response body.
     */
    public static Completable sendFoodSearchAnalyticsV2(FoodSearchAnalytics.SearchAnalyticsRequest
                                                                postData) {
        return getAnalyticsApiService()
                .logFoodSearchEvent(postData);
    }

    /**
     * The analytics base URL comes from a string resource, so ObvivioApp must already be
     * initialised when this first runs.
     */
    public static synchronized FoodApi2 getAnalyticsApiService() {
        // The resource string is read once, when the proxy is first created. A later change to
        // that resource is not picked up by the cached proxy.
        if (analyticsApiService == null) {
            analyticsApiService = BaseApiUtils
                    .getAuthorizedRetrofitAdapter(ObvivioApp.getInstance()
                            .getString(R.string.BASE_URL_RES))
                    .create(FoodApi2.class);
        }

        return analyticsApiService;
    }
}
