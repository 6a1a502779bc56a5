/*
 * Gives the booking screens static entry points to the booking and expert endpoints declared in
 * BookingService. Each public method gets the shared service from getApi and returns that
 * service's Single unchanged. getApi builds the service on first use from the authorized Retrofit
 * adapter and reuses it afterwards. Two methods first assemble their arguments: findGarlaNixExpert
 * turns its parameters into a query map, and sendBotConversation reads the current profile's
 * username for the request path.
 */
package com.obvivio.basic.booking_scheduler;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.ObvivioApp;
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

import retrofit2.Response;

public class BookingApi {

    /**
     * Null until the first getApi call, which creates it once and keeps it for every later
     * request.
     */
    private static BookingService api;

    public static Single<Response<JsonElement>> bookSlot(BookingRequest bookingRequest) {
        return getApi().bookSlot(bookingRequest);
    }

    /**
     * An expertType of -1 means no expert filter. With -1 the map holds only preferred_slot_time;
     * with 3 it also holds expert_type "3".
     */
    public static Single<FindExpertResponse> findGarlaNixExpert(String preferredSlot, int expertType) {
        final HashMap<String, String> params = new HashMap<>(2);
        params.put("preferred_slot_time", preferredSlot);

        if (expertType != -1) {
            params.put("expert_type", String.valueOf(expertType));
        }
        return getApi().recommendGarlaNix(params);
    }

    /**
     * Lazily creates the service from the authorized adapter, so every call here goes through that
     * adapter's configuration.
     */
    private static BookingService getApi() {
        if (api == null) {
            api = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(BookingService.class);
        }
        return api;
    }

    public static Single<BookingEligibility> getFreeUserEligibility() {
        return getApi().getFreeUserEligibility();
    }

    public static Single<List<DaySlots>> getPreferredDayTimes() {
        return getApi().getPreferredDayTimes();
    }

    public static Single<ExpertInfo> getExpertBio(int expertId) {
        return getApi().getExpertBio(expertId);
    }

    public static Single<Response<SlotSelection>> bookRealTimeSlot(BookingFilter bookingFilter) {
        return getApi().bookRealTimeSlot(bookingFilter);
    }

    public static Single<JsonElement> getRealTimeSlots(HashMap<String, String> fieldMap, List<Integer> expertTypes) {
        return getApi().getRealTimeSlots(fieldMap, expertTypes);
    }

    public static Single<Response<JsonElement>> sendBotConversation(ChatConversation conversation) {
        // The username is read from the app profile at call time, so a profile must be available
        // before this is called.
        String username = ObvivioApp.getInstance().getProfile().getUsername();
        return getApi().sendBotConversation(username, conversation);
    }

}
