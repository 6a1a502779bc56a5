/*
 * Wraps the booking-preference Retrofit interface in static calls that go through two lazily built
 * proxies, one on the standard authorized adapter and one on the V2 adapter. The all-experts
 * preference read and write use the standard proxy. The per-expert custom-slot read and write use
 * the V2 proxy. Each proxy is created on its first use and reused after that.
 */
package com.obvivio.basic.rest;

import app.actions.BookingPreferenceApi;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.BookingCustomSlot;
import com.obvivio.basic.models.BookingUserPreference;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class BookingAPI {
    private static BookingPreferenceApi bookingAPIService;
    private static BookingPreferenceApi bookingAPIServiceV2;
    /**
     * Fixed expert key used by both all-experts calls, so the preference read and the preference
     * write always target the same key.
     */
    private static final String ALL_EXPERT = "all";

    public static Observable<List<BookingUserPreference>> postPreferenceForAllExperts(HashMap<String, String> preferences) {
        return getApiService().setBookingPreference(ALL_EXPERT, preferences);
    }

    public static Observable<List<BookingUserPreference>> fetchPreferenceForAllExperts() {
        return getApiService().getBookingPreference(ALL_EXPERT);
    }

    /**
     * Takes a plain expert id and returns a Single, while the matching write below returns an
     * Observable of the raw response.
     */
    public static Single<List<BookingCustomSlot>> fetchPreferenceForExpert(int expertId) {
        return getApiServiceV2().getExpertCustomSlots(expertId);
    }

    public static Observable<Response<JsonElement>> postPreferenceForExpert(int expertId, BookingCustomSlot bookingCustomSlotsList) {
        return getApiServiceV2().setExpertCustomSlot(expertId, bookingCustomSlotsList);
    }

    private static BookingPreferenceApi getApiService() {

        // Built from the standard authorized adapter on first call; later calls return the same
        // proxy.
        if (bookingAPIService == null)
            bookingAPIService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(BookingPreferenceApi.class);

        return bookingAPIService;
    }

    private static BookingPreferenceApi getApiServiceV2() {

        // Built from the V2 adapter instead, so the per-expert slot calls can reach a different
        // API version than the all-experts calls.
        if (bookingAPIServiceV2 == null)
            bookingAPIServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(BookingPreferenceApi.class);

        return bookingAPIServiceV2;
    }

}
