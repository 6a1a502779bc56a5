/*
 * Static entry points that fetch plan notes for the signed-in profile's user id. The Retrofit
 * proxy is built once from the authorized adapter and then reused. The app's profile must be
 * present when either method runs.
 */
package com.obvivio.basic.premium_onboarding;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.PlanNotes;

import io.reactivex.Single;

import retrofit2.Response;

public class PlanNotesService {


    private static PlanNotesApi api;

    private static PlanNotesApi getApi() {
        if (api == null) {
            api = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                    .create(PlanNotesApi.class);
        }
        return api;
    }

    public static Single<Response<PlanNotes>> getDietPlanNotes() {
        return getApi().getDietPlanNotes(ObvivioApp.getInstance().getProfile().getUserId());
    }

    public static Single<Response<PlanNotes>> getWorkoutPlanNotes() {
        return getApi().getWorkoutPlanNotes(ObvivioApp.getInstance().getProfile().getUserId());
    }
}
