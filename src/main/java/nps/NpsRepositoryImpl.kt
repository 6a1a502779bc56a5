/*
 * Fulfils the repository contract by reading the survey from the injected API service and sending
 * activity logs through the static helper instead.
 */
package nps

import com.obvivio.basic.nps.PlanActivityRequest
import com.obvivio.basic.nps.NpsActivityHelper
import com.obvivio.basic.nps.NpsApiService

import components2.SurveyFinalScreenModel

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of [NpsRepository] backed by [NpsApiService].
 */
class NpsRepositoryImpl(private val npsApiService: NpsApiService) : NpsRepository {

    override fun fetchSurvey(): Single<SurveyFinalScreenModel?> {
        return npsApiService.getThankYouScreen().map { it }
    }

    override fun logActivity(activityName: String): Completable {
        // Every request gets the fixed first argument coach_plan, and only the activity name
        // changes from call to call.
        val analyticsTracker = PlanActivityRequest("coach_plan", activityName)
        return NpsActivityHelper.updateActivity(analyticsTracker)
    }
}
