/*
 * Retrofit endpoints for food logging: predicting next foods, reading lookback logs, reporting and
 * suggesting missing foods, fetching measures, syncing the log and sending search analytics.
 * Return types mix Call, Single, Observable and Completable. The Response-wrapped Singles let
 * callers read status codes themselves.
 */
package app.actions;

import com.google.gson.JsonObject;
import com.obvivio.basic.elsalor.model.FoodDetailsResponse;
import com.obvivio.basic.helpers.FoodSearchAnalytics;
import com.obvivio.basic.models.FoodLogLookBackResponse;
import com.obvivio.basic.models.NewNextFoodApiResponse;
import com.obvivio.basic.models.NextFoodApiPostBody;
import com.obvivio.basic.models.NextFoodApiResponse;
import com.obvivio.basic.rest.models.FoodIssuePostBody;
import com.obvivio.basic.rest.models.FoodMatchApiResponse;
import com.obvivio.basic.rest.models.FoodSuggestData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FoodApi2 {

  @POST("log_predictor/next_foods")
  Call<NewNextFoodApiResponse> predictNextFoods(@Body NextFoodApiPostBody nextFoodApiPostBody);

  /**
   * The leading slash makes this path resolve from the host root, not from the base URL's path,
   * unlike the relative paths around it.
   */
  @GET("/api/v1/foodlog/lookback/")
  Single<FoodLogLookBackResponse> getFoodLogLookBack();

  /**
   * Same endpoint with a date query. A null date omits the parameter, so the request matches the
   * call above.
   */
  @GET("/api/v1/foodlog/lookback/")
  Single<FoodLogLookBackResponse> getFoodLogLookBackByDate(@Query("date") String date);

  /**
   * The week's food log from a full calendar URL that the caller hands in.
   */
  @GET
  Single<FoodLogLookBackResponse> getWeeklyFoodLog(@Url String calendarURL);

  /**
   * The source query is written into the path string itself rather than passed as a parameter.
   */
  @POST("api/v1/dataingestor/events?source=food_search")
  Completable logFoodSearchEvent(@Body FoodSearchAnalytics.SearchAnalyticsRequest body);

  @POST("foods/report_issue/")
  Call<Void> reportFoodIssue(@Body FoodIssuePostBody foodIssuePostBody);

  @GET("suggest_missing_food/closest_foods/")
  Single<Response<FoodMatchApiResponse>> getClosestFoods(@Query("food_name") String foodName);

  @POST("suggest_missing_food/")
  Single<Response<Void>> suggestMissingFood(@Body FoodSuggestData foodData);

  @GET("foods/measures/relevant")
  Single<Response<FoodDetailsResponse>> getRelevantFoodMeasures(@Query("food_id") long foodId, @Query("food_name") String foodName);

  /**
   * The body is a prebuilt OkHttp RequestBody, so the caller controls its serialization and
   * content type. Source and token travel as query parameters.
   */
  @POST("foodlog/foodlog_sync/")
  Observable<JsonObject> syncFoodLog(@Body RequestBody body, @Query("source") String source,
    @Query("token") String token);

  /**
   * Differs from predictNextFoods in its food/ path prefix, its Rx Response-wrapped return type
   * and its response model.
   */
  @POST("food/log_predictor/next_foods")
  Single<Response<NextFoodApiResponse>> predictNextFoodsRx(@Body NextFoodApiPostBody nextFoodApiPostBody);

  @GET("foodmeasures/measures_preference")
  Single<List<String>> getMeasuresPreference();
}
