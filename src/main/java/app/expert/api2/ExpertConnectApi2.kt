/*
 * Retrofit endpoints for expert connect: two GETs return migration reasons and allocated experts,
 * and a POST sends migration data.
 */
package app.expert.api2

import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import io.reactivex.Single
import com.obvivio.basic.coach_migration.data.model.MigrationCoachPostData
import com.obvivio.basic.coach_migration.data.model.MigrationReasonData as MigrationReason
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface ExpertConnectApi2 {
    @GET("expert_connect/list/migration_reason")
    fun getMigrationReasons(): Single<List<MigrationReason>>

    @GET("expert_connect/experts/list/allocated/")
    fun getAllocatedExperts(): Single<List<AllocatedExpertResponse>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than the base
     * URL's path, and Response keeps non-2xx replies as values.
     */
    @POST("/api/v2/expert_connect/migrate-user")
    fun migrateUser(@Body migrationCoachPostData: MigrationCoachPostData): Single<Response<Any>>
}
