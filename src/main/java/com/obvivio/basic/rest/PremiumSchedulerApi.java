/*
 * Exposes one lazily created Retrofit service built on the V2 authorized adapter. It also offers a
 * passthrough that fetches upcoming consultations and booking history as a Single.
 */
package com.obvivio.basic.rest;

import app.actions.PremiumSchedulerApiService;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.premium_scheduler.BookingHistoryResponse;

import io.reactivex.Single;

public class PremiumSchedulerApi {
    private static PremiumSchedulerApiService premiumSchedulerApiServiceV2;

    /**
     * Synchronized so that concurrent first calls create only one service proxy, and every later
     * call reuses the cached instance.
     */
    public static synchronized PremiumSchedulerApiService getApiService() {
        if (premiumSchedulerApiServiceV2 == null) {
            premiumSchedulerApiServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
                    .create(PremiumSchedulerApiService.class);
        }
        return premiumSchedulerApiServiceV2;
    }

    public static Single<BookingHistoryResponse> getUpcomingConsultationAndHistory() {
        return getApiService().fetchUpcomingConsultationAndHistory();
    }
}
