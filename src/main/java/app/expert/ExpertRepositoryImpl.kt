/*
 * Exposes the expert data source by passing each repository call straight to ExpertConnectApi2 and
 * returning its Single unchanged, with no caching, mapping or threading added here.
 */
package app.expert

import app.expert.api2.ExpertConnectApi2
import com.obvivio.basic.coach_migration.data.model.MigrationReasonData as Expert2
import com.obvivio.basic.coach_migration.data.model.MigrationCoachPostData
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import io.reactivex.Single
import retrofit2.Response

class ExpertRepositoryImpl internal constructor(private val apiService: ExpertConnectApi2) : ExpertRepository {
    /**
     * Returns the list from the API's getMigrationReasons call, typed by the Expert2 alias of
     * MigrationReasonData.
     */
    override fun getExperts(): Single<List<Expert2>> {
        return apiService.getMigrationReasons()
    }

    override fun getAllocatedExperts(): Single<List<AllocatedExpertResponse>> {
        return apiService.getAllocatedExperts()
    }

    override fun postMigrationCoach(migrationCoachPostData: MigrationCoachPostData): Single<Response<Any>> {
        return apiService.migrateUser(migrationCoachPostData)
    }
}
