package applaunch

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One app launch kept in app_launch until it is sent; id is assigned by SQLite on insert.
 */
@Entity(tableName = "app_launch")
data class AppLaunchModel(
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,
    @ColumnInfo(name = "app_version")
    val appVersion: String?,
    @ColumnInfo(name = "user_id")
    val userId: Int,
    @ColumnInfo(name = "pre_auth_key")
    val preAuthKey: String?,
    @ColumnInfo(name = "is_synced")
    var isSynced: Boolean = false,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,
)
