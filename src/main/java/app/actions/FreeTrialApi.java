/*
 * Two forms of the same free-trial activation POST. One is an Rx Single holding the raw Response
 * with a JSON body; the other is a Call whose body is discarded as Void.
 */
package app.actions;

import com.google.gson.JsonElement;
import com.obvivio.basic.models.FreeTrial;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FreeTrialApi {
  @POST("user/free_trial/activate")
  Single<Response<JsonElement>> activateFreeTrial(@Body FreeTrial freeTrial);

  @POST("user/free_trial/activate")
  Call<Void> activateFreeTrialCall(@Body FreeTrial freeTrial);
}
