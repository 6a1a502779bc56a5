/*
 * Result of the migration call, where the status string may be null.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class MedicineMigrationResponse(
    @SerializedName("migration_status")
    val migrationStatus: String?
)
