/*
 * Describes one row of the Room table app_session, keyed by session_id. Gson serialises the same
 * object under identical snake_case names. Each row holds the start, end, session_time and
 * session_minimize values, a synced flag, an optional pre-auth key, the user id and whether the
 * session ended.
 */
package session.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * session_id is the single primary-key column, so two sessions with the same id collide on insert.
 */
@Entity(tableName = "app_session", primaryKeys = ["session_id"])
data class AppSessionEntity(
    @SerializedName("session_id")
    @ColumnInfo(name = "session_id")
    val sessionId: String,
    @SerializedName("session_start")
    @ColumnInfo(name = "session_start")
    val sessionStart: Long,
    @SerializedName("session_end")
    @ColumnInfo(name = "session_end")
    val sessionEnd: Long,
    @SerializedName("session_time")
    @ColumnInfo(name = "session_time")
    val sessionTime: Long,
    @SerializedName("session_minimize")
    @ColumnInfo(name = "session_minimize")
    val sessionMinimize: Long,
    @SerializedName("is_synced")
    @ColumnInfo(name = "is_synced")
    val isSynced: Boolean,
    @SerializedName("pre_auth_key")
    @ColumnInfo(name = "pre_auth_key")
    val preAuthKey: String?,
    @SerializedName("user_id")
    @ColumnInfo(name = "user_id")
    val userId: Int,
    @SerializedName("app_session_ended")
    @ColumnInfo(name = "app_session_ended")
    val appSessionEnded: Boolean
) {
    /**
     * The empty companion object lets other code attach extension members to AppSessionEntity
     * itself.
     */
    companion object
}
