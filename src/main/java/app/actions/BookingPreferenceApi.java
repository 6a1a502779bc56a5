/*
 * Retrofit calls for per-expert booking preferences. Posting a string map or reading the
 * preferences both yield the list of user preferences. The expert-scoped pair writes one custom
 * slot and reads all of them back.
 */
package app.actions;

import com.google.gson.JsonElement;
import com.obvivio.basic.models.BookingCustomSlot;
import com.obvivio.basic.models.BookingUserPreference;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BookingPreferenceApi {

  @POST("booking/preference/{expert_id}/")
  Observable<List<BookingUserPreference>> setBookingPreference(@Path("expert_id") String expertId, @Body HashMap<String, String> data);

  @GET("booking/preference/{expert_id}/")
  Observable<List<BookingUserPreference>> getBookingPreference(@Path("expert_id") String expertId);

  /**
   * Returns the raw Response so the caller can check the HTTP status. The path id is an int here,
   * unlike the String id used by the preference calls.
   */
  @POST("booking/preference/expert/{expert_id}")
  Observable<Response<JsonElement>> setExpertCustomSlot(@Path("expert_id") int expertId, @Body BookingCustomSlot customSlot);

  @GET("booking/preference/expert/{expert_id}")
  Single<List<BookingCustomSlot>> getExpertCustomSlots(@Path("expert_id") int expertId);


}
