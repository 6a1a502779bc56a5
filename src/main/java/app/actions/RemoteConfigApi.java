package app.actions;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RemoteConfigApi {

  /**
   * A fixed relative path; the other methods fetch any URL given.
   */
  @GET("sample-app-prod/api/v1/ft_config.json")
  Call<JsonObject> getFeatureConfig();

  /**
   * Each fetch method takes a full URL that overrides the base URL.
   */
  @GET
  Call<JsonObject> fetchUrlCall(@Url String urlString);

  @GET
  Completable fetchUrlCompletable(@Url String urlString);

  @GET
  Single<JsonObject> fetchUrlSingle(@Url String urlString);
}
