/*
 * Builds one PremiumOnBoardingService from the authorized adapter the first time it is needed, and
 * exposes two plan-notes requests keyed by the current profile's user id.
 */
package com.obvivio.basic.premium_onboarding;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.PlanNotes;

import io.reactivex.Single;

import retrofit2.Response;

public class PremiumApi {

    public static PremiumOnBoardingService service;

    public static PremiumOnBoardingService getPremiumService() {
        if (service == null) {
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PremiumOnBoardingService.class);
        }
        return service;
    }

    public static Single<Response<PlanNotes>> getCurrentPlanNotes() {
        // The user id is read when this method is called, not when the Single is subscribed to, so
        // the profile must already be loaded at that point.
        return getPremiumService().getCurrentPlanNotes(ObvivioApp.getInstance().getProfile().getUserId());
    }

    public static Single<Response<PlanNotes>> getPlanNotesForUser() {
        return getPremiumService().getPlanNotesForUser(ObvivioApp.getInstance().getProfile().getUserId());
    }
}
