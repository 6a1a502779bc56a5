package com.obvivio.basic.freetrial;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.TestimonialApiResponse;

import java.util.List;

import app.coach.ui.FreeTrialPageResponse;
import app.coach.ui.UpcomingSession;
import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Free trial calls to the app's backend: the intro page and its upcoming live workouts, the
 * testimonials shown with it, and whether the user may start a trial from a given source.
 */
public class FreeTrialApi {

    interface FreeTrialService {
        @GET("free_trial/intro/")
        Single<FreeTrialPageResponse> getFreeTrialIntroData();

        @GET("free_trial/intro/live_workouts/")
        Single<List<UpcomingSession>> getFreeTrialIntroLiveWorkouts(@Query("date") String date, @Query("limit") int limit);

        @GET("testimonials/")
        Single<TestimonialApiResponse> getTestimonials();

        @GET("free_trial/eligibility/")
        Completable checkEligibility(@Query("source") String source);
    }

    private static FreeTrialService service;

    private static synchronized FreeTrialService getService() {
        if (service == null) {
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FreeTrialService.class);
        }
        return service;
    }

    public static Single<FreeTrialPageResponse> getFreeTrialIntroData() {
        return getService().getFreeTrialIntroData();
    }

    public static Single<List<UpcomingSession>> getFreeTrialIntroLiveWorkouts(String date, int limit) {
        return getService().getFreeTrialIntroLiveWorkouts(date, limit);
    }

    public static Single<TestimonialApiResponse> getTestimonials() {
        return getService().getTestimonials();
    }

    /** Completes when the user may start a trial from the source; fails otherwise. */
    public static Completable checkEligibility(String source) {
        return getService().checkEligibility(source);
    }
}
