package repository

import app.config.model.ReturningUserData
import app.remote.api.ValbeVelRepository
import io.reactivex.Single

/**
 * The returning user's plan screens (plan detail and plan summary): both show the user's plan
 * report, which the question-flow service serves as the user report.
 */
class PlanRepo {

    private val repository: ValbeVelRepository by lazy { ValbeVelRepository() }

    fun fetchPlanDetail(): Single<ReturningUserData> = repository.fetchUserReport()

    fun fetchPlanSummary(): Single<ReturningUserData> = repository.fetchUserReport()
}
