/*
 * Declares the Retrofit endpoints for medicines, their units, dose logs and migration. Each call
 * is a suspend function, so it must run inside a coroutine. The relative paths resolve against the
 * Retrofit base URL. The medicine list and dose log reads each take a non-null sync token, but
 * their responses may return a null one.
 */
package app.medicine.api2

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface MedicineApi {
    @GET("medicine/user/medicine-units/")
    suspend fun getMedicineUnits(): GetMedicineUnitsResponse

    @GET("medicine/user/medicines/list/")
    suspend fun getMedicines(
        @Query("sync_token") syncToken: String
    ): GetMedicinesResponse

    @GET("medicine/user/medicines/detail/")
    suspend fun getMedicineDetail(
        @Query("medicine_id") medicineId: Long
    ): GetMedicineDetailResponse

    @POST("medicine/user/medicines/")
    suspend fun createMedicine(@Body request: CreateMedicineRequest): CreateMedicineResponse

    @POST("medicine/user/medicines/update/")
    suspend fun updateMedicine(@Body request: UpdateMedicineRequest): UpdateMedicineResponse

    @PUT("medicine/user/medicines/update-reminder/")
    suspend fun updateReminder(@Body request: UpdateMedicineReminderRequest): UpdateMedicineReminderResponse

    /**
     * The response type is Any, so callers get whatever Gson parses, with no fixed shape.
     */
    @DELETE("medicine/user/medicines/delete/")
    suspend fun deleteMedicine(@Query("medicine_id") medicineId: Long): Any

    /**
     * Retrofit drops a null limit from the query, while medicine id and sync token are always
     * sent.
     */
    @GET("medicine/user/dose-logs/list/")
    suspend fun getDoseLogs(
        @Query("medicine_id") medicineId: Long,
        @Query("sync_token") syncToken: String,
        @Query("limit") limit: Int?
    ): GetDoseLogsResponse

    @PUT("medicine/user/dose-logs/status/")
    suspend fun updateDoseStatus(@Body request: UpdateDoseStatusRequest): Any

    @POST("medicine/migration/")
    suspend fun migrateMedicines(): MedicineMigrationResponse
}
