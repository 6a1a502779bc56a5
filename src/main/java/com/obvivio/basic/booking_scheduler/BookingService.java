/*
 * Declares the Retrofit endpoints for slot booking, real-time slots, expert bios and
 * recommendations, eligibility and bot conversations. Paths are relative to the base URL of the
 * adapter that creates the service. Methods typed with Response give the caller the HTTP status
 * and headers. The others emit only the parsed body, and with the RxJava adapter they fail the
 * Single on a non-success status.
 */
package com.obvivio.basic.booking_scheduler;

import com.google.gson.JsonElement;
import com.obvivio.basic.booking_scheduler.model.BookingEligibility;
import com.obvivio.basic.booking_scheduler.model.BookingFilter;
import com.obvivio.basic.booking_scheduler.model.BookingRequest;
import com.obvivio.basic.booking_scheduler.model.ChatConversation;
import com.obvivio.basic.booking_scheduler.model.DaySlots;
import com.obvivio.basic.booking_scheduler.model.ExpertInfo;
import com.obvivio.basic.booking_scheduler.model.FindExpertResponse;
import com.obvivio.basic.booking_scheduler.model.SlotSelection;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BookingService {

    @POST("booking/slots/book")
    Single<Response<JsonElement>> bookSlot(@Body BookingRequest bookingInfo);

    @POST("booking/slots/real-time/book/")
    Single<Response<SlotSelection>> bookRealTimeSlot(@Body BookingFilter bookingFilter);

    @GET("expert_connect/experts/bio/{expert_id}")
    Single<ExpertInfo> getExpertBio(@Path("expert_id") int expertId);

    /**
     * Every map entry becomes a query parameter, so BookingApi omits expert_type entirely instead
     * of sending a placeholder.
     */
    @GET("expert_connect/recommend/free_consultation/")
    Single<FindExpertResponse> recommendGarlaNix(@QueryMap HashMap<String, String> params);

    @GET("booking/preferred-day-time/")
    Single<List<DaySlots>> getPreferredDayTimes();

    /**
     * Map entries become query parameters, and each list element repeats expert_type, so a list of
     * 1 and 2 yields expert_type=1&expert_type=2.
     */
    @GET("booking/slots/real-time/")
    Single<JsonElement> getRealTimeSlots(@QueryMap Map<String, String> params,
                               @Query("expert_type") List<Integer> expertType);

    @GET("booking/free-user-booking-eligibility/")
    Single<BookingEligibility> getFreeUserEligibility();

    /**
     * The {user_name} segment is replaced by the given name, which Retrofit URL-encodes.
     */
    @POST("user/{user_name}/bot-conversations/")
    Single<Response<JsonElement>> sendBotConversation(@Path("user_name") String userName,
                                            @Body ChatConversation conversation);

}
