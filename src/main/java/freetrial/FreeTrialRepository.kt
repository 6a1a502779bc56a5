/*
 * Supplies free-trial data to callers. Testimonials come from stored prefs or, when none are
 * stored, from a network source. Intro data and live workouts are plain Single pass-throughs to
 * FreeTrialApi. The back-press survey fetch hands its key, the stored data and its last-fetch time
 * to SettingsApi, which decides whether to refresh.
 */
package freetrial

import app.coach.ui.FreeTrialPageResponse
import app.coach.ui.UpcomingSession
import app.testimonials.TestimonialPrefs
import com.obvivio.basic.freetrial.FreeTrialApi
import com.obvivio.basic.freetrial.FreeTrialPrefs
import com.obvivio.basic.freetrial.Testimonial
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.PremiumAppUtils
import io.reactivex.Single

class FreeTrialRepository {
    private val remoteConfig = TestimonialPrefs.getInstance()
    private val freeTrialStore = FreeTrialPrefs.getInstance()

    fun getTestimonials(): Single<List<Testimonial>> {
        val testimonialResponse = remoteConfig.testimonials
        // A null stored value falls back to the remote fetch, and both paths apply the same
        // recommended-list filter.
        return if (testimonialResponse != null) {
            Single.just(testimonialResponse.checkAndGetRecommendedList())
        } else {
            PremiumAppUtils.getTestimonialData().map { it.checkAndGetRecommendedList() }
        }
    }

    fun fetchBackPressSurvey() {
        val surveyStore = freeTrialStore
        SettingsApi.checkAndFetchConfigSettingData(
            false,
            "ft_back_press_survey",
            surveyStore.backSurveyData,
            surveyStore.backSurveyLastFetchedTime,
            5
        )
    }

    fun getFreeTrialIntroData2(): Single<FreeTrialPageResponse> {
        return FreeTrialApi.getFreeTrialIntroData()
    }

    fun getLiveWorkouts(date: String, limit: Int): Single<List<UpcomingSession>> {
        return FreeTrialApi.getFreeTrialIntroLiveWorkouts(date, limit)
    }
}
