/*
 * Room entity for one step count over the interval from startTs to endTs, tagged with device and
 * install ids and carrying deleted and synced flags.
 */
package app.glucose.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "steps_data")
class StepsData(
  @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0,
  @ColumnInfo(name = "device_id") val deviceId: String,
  @ColumnInfo(name = "install_id") val installId: String,
  @ColumnInfo(name = "start_ts") val startTs: Long,
  @ColumnInfo(name = "end_ts") val endTs: Long,
  @ColumnInfo(name = "steps_value") val value: Int,
  @ColumnInfo(name = "is_deleted") val isDeleted: Boolean = false,
  @ColumnInfo(name = "is_synced") val isSynced: Boolean = false,
) {
  companion object
}
