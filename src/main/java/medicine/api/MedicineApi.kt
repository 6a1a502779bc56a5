/*
 * Declares the Retrofit endpoints for medicine data. fetchMedicine reads by sync token, putModels
 * and putRecords both PUT to the same path with different bodies, and trackLogs PUTs log data to a
 * track subpath. The first four return RxJava Singles; saveKeyNames is a suspend call.
 */
package medicine.api

import app.medicine.api.MedicineModelsPayload
import app.medicine.api.MedicineRecordsPayload
import app.medicine.api.MedicineSyncPayload
import app.medicine.model.MedicineLogSyncData
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface MedicineApi {

    @GET("user/medicine/")
    fun fetchMedicine(
        @Query("sync_token") syncToken: String
    ): Single<MedicineSyncPayload>

    @PUT("user/medicine/")
    fun putModels(@Body medicineApiModel: MedicineModelsPayload): Single<MedicineSyncPayload>

    @PUT("user/medicine/")
    fun putRecords(@Body medicineApiModel: MedicineRecordsPayload): Single<MedicineSyncPayload>

    @PUT("user/medicine/track")
    fun trackLogs(@Body medicineLogSyncData: MedicineLogSyncData): Single<MedicineLogSyncData>

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, not
     * relative to the base path.
     */
    @POST("/api/v2/infra/config/app_configs/")
    suspend fun saveKeyNames(@Body body: MedicineKeyNames): MedicineInfoConfig
}
