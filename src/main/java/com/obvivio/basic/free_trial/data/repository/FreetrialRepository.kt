/*
 * Supplies the free-trial screen's data by delegating to other APIs. The testimonial list comes
 * from the StatusModels singleton when it already holds a response, and is fetched otherwise.
 * Intro data and live workouts are passed straight through as Singles, and the back-press survey
 * config is fetched without a return value. The Singles are handed back unsubscribed, so callers
 * pick the threads and start the work.
 */
package com.obvivio.basic.free_trial.data.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.freetrial.FreeTrialApi
import com.obvivio.basic.freetrial.FreeTrialManager
import com.obvivio.basic.freetrial.Testimonial
import com.obvivio.basic.models.TestimonialApiResponse
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.PremiumAppUtils
import freetrialintro.DietPlanRepository
import freetrialintro.FreeTrialIntroData
import io.reactivex.Single
import status.StatusModels

@StabilityInferred(parameters = 0)
class FreetrialRepository {
    private val testimonialCache: StatusModels = StatusModels.getInstance()
    private val freeTrialConfig = FreeTrialManager.getInstance()

    /**
     * The cache is checked when this method is called, not when the Single is subscribed. A Single
     * obtained before the cache fills still takes the network path.
     */
    fun checkAndGetRecommendedList(): Single<List<Testimonial>> {
        val cached = testimonialCache.getTestimonialResponse()
        if (cached != null) {
            return Single.just(cached.checkAndGetRecommendedList())
        }

        val network: Single<TestimonialApiResponse> = PremiumAppUtils.getTestimonialData()

        // Both branches call checkAndGetRecommendedList, so callers get the same list whether it
        // came from the cache or the network. The fetched response is not stored here.
        return network.map { response: TestimonialApiResponse ->
            response.checkAndGetRecommendedList()
        }
    }

    /**
     * The result arrives through FreeTrialManager's success and error listeners, not through a
     * return value.
     */
    fun fetchBackPressSurveyConfig() {
        SettingsApi.checkAndFetchConfigSettingData(
            false,
            "ft_back_press_survey",
            freeTrialConfig.configSuccessListener,
            freeTrialConfig.configErrorListener,
            5
        )
    }

    fun getFreeTrialIntroData2(): Single<FreeTrialIntroData> {
        return FreeTrialApi.getFreeTrialIntroData()
    }

    fun getFreeTrialIntroLiveWorkouts2(
        date: String,
        limit: Int
    ): Single<List<DietPlanRepository>> {
        return FreeTrialApi.getFreeTrialIntroLiveWorkouts(date, limit)
    }
}
