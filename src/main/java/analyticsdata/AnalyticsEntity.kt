package analyticsdata

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored analytics event in the "Analytics" table: the event time as id, the event as JSON,
 * its type, and 0 until it has been uploaded.
 */
@Entity(tableName = "Analytics")
data class AnalyticsEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "data")
    val data: String?,

    @ColumnInfo(name = "type")
    val type: String?,

    @ColumnInfo(name = "synced")
    val synced: Int = 0
)
