package app.expert

import com.obvivio.basic.coach_migration.data.model.MigrationReasonData as Expert2
import com.obvivio.basic.coach_migration.data.model.MigrationCoachPostData
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import io.reactivex.Single
import retrofit2.Response

/**
 * Expert data source; each call returns a Single wrapping the list or response.
 */
interface ExpertRepository {
    fun getExperts(): Single<List<Expert2>>
    fun getAllocatedExperts(): Single<List<AllocatedExpertResponse>>
    fun postMigrationCoach(migrationCoachPostData: MigrationCoachPostData): Single<Response<Any>>
}
