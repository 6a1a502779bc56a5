package repository

import app.config.model.PlanDetailsResponse
import app.config.model.ReturningUserData
import app.remote.api.ValbeVelRepository
import io.reactivex.Single

/**
 * The returning user's plan screens: the plan detail shows the user's plan report, which the
 * question-flow service serves as the user report; the plan summary shows the plans recommended
 * for the user.
 */
class PlanRepo {

    private val repository: ValbeVelRepository by lazy { ValbeVelRepository() }

    fun fetchPlanDetail(): Single<ReturningUserData> = repository.fetchUserReport()

    fun fetchPlanSummary(): Single<PlanDetailsResponse> = repository.fetchRecommendedPlans()
}
