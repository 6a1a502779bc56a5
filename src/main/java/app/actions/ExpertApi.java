/*
 * Retrofit endpoints for listing experts by eligibility, by free-consultation filters, by pool
 * type or by source. Three generic calls GET, PUT or POST JSON to any URL the caller supplies. The
 * Response-wrapped Singles let callers read HTTP status and errors themselves.
 */
package app.actions;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo;

import garlanix.RecommendedExpertsResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ExpertApi {

  @GET("expert_connect/experts/list/eligible/")
  Call<ExpertMinimalInfo[]> listEligibleExperts(@Query("expert_type") int userExpertTypeId);

  @GET("expert_connect/experts/list/free-consultation")
  Observable<RecommendedExpertsResponse> listGarlaNixExperts(@QueryMap Map<String, String> filters, @Query("expert_type") ArrayList<Integer> expertTypes);

  /**
   * Uses the same path as the filtered list. A null poolType drops the pool_type query parameter
   * entirely.
   */
  @GET("expert_connect/experts/list/free-consultation")
  Single<Response<RecommendedExpertsResponse>> listGarlaNixExpertsByPool(
      @Query("pool_type") @Nullable String poolType);

  @GET
  Call<JsonElement> fetchUrl(@Url String urlString);

  @PUT
  Call<JsonElement> putUrl(@Url String urlString, @Body JsonElement postBody);

  @POST
  Call<JsonElement> postUrl(@Url String urlString, @Body JsonElement postBody);

  @GET("expert_connect/experts/list/by_source")
  Single<Response<ExpertMinimalInfo[]>> listExpertsBySource(@Query("source") String source);

}
