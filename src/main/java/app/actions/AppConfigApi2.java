/*
 * Retrofit endpoint that fetches the full app configuration, emitted once as an RxJava Single.
 */
package app.actions;

import com.obvivio.basic.rest.models.AppConfigData;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface AppConfigApi2 {

  @GET("app_config/all/")
  Single<AppConfigData> getAppConfig();
}
