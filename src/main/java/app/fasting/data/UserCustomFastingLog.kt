/*
 * Room entity for one fasting session tied to a fasting plan id, storing start and end times as
 * Long values plus goal, deletion and sync flags.
 */
package app.fasting.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "UserCustomFastingLogs")
class UserCustomFastingLog(
    @ColumnInfo(name = "server_id") val serverId: Long? = null,
    @ColumnInfo(name = "user_fasting_plan_id") val userFastingPlanId: Long,
    @ColumnInfo(name = "started_at") var startedAt: Long,
    @ColumnInfo(name = "ended_at") var endedAt: Long,
    @ColumnInfo(name = "is_goal_met") val isGoalMet: Boolean = false,
    @ColumnInfo(name = "is_deleted") val isDeleted: Boolean = false,
    @ColumnInfo(name = "is_synced") var isSynced: Boolean = false
) {
    /**
     * A random UUID key is set when the object is built, so a row has a local id before any
     * server_id exists.
     */
    @PrimaryKey @ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString()

    val endedAtInMillis: Long
        get() = endedAt
}
