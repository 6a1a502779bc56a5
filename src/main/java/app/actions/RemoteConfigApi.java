/*
 * Fetches the free-trial flow config from a fixed path. It can also fetch any caller-supplied URL
 * as a Call, as a Completable that ignores the body, or as a Single of parsed JSON.
 */
package app.actions;

import com.google.gson.JsonElement;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RemoteConfigApi {

  @GET("sample-app-prod/api/v1/ft_config.json")
  Call<JsonElement> getFreeTrialFlowConfig();

  @GET
  Call<JsonElement> getApiResponse(@Url String urlString);

  @GET
  Completable getApiCompletable(@Url String urlString);

  @GET
  Single<JsonElement> getApiSingle(@Url String urlString);
}
