package app.expert

import app.expert.api2.ExpertConnectApi2
import com.obvivio.basic.coach_migration.data.model.MigrationReasonData as Expert2
import com.obvivio.basic.coach_migration.data.model.MigrationCoachPostData
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import io.reactivex.Single as b0_2
import retrofit2.Response

/**
 * Passes every call straight to ExpertConnectApi2 without caching or transformation.
 */
class ExpertRepositoryImpl internal constructor(private val apiService: ExpertConnectApi2) : ExpertRepository {
    override fun getExperts(): b0_2<List<Expert2>> {
        // getExperts is served by the getMigrationReasons endpoint, not a differently named expert
        // call.
        return apiService.getMigrationReasons()
    }

    override fun getAllocatedExperts(): b0_2<List<AllocatedExpertResponse>> {
        return apiService.getAllocatedExperts()
    }

    override fun postMigrationCoach(migrationCoachPostData: MigrationCoachPostData): b0_2<Response<Any>> {
        return apiService.migrateUser(migrationCoachPostData)
    }
}
