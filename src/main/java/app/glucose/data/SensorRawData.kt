/*
 * Room entity storing one raw sensor reading per sync timestamp, with sensor id, model, patch
 * info, minutes since last sync and a synced flag.
 */
package app.glucose.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sensor_raw_data")
class SensorRawData(
  @ColumnInfo(name = "sync_timestamp") @PrimaryKey(autoGenerate = false) val timestamp: Long,
  @ColumnInfo(name = "raw_data", typeAffinity = ColumnInfo.BLOB) val sensorRawData: ByteArray,
  @ColumnInfo(name = "sensor_id") val sensorId: String,
  @ColumnInfo(name = "sensor_model") val sensorModel: Int,
  @ColumnInfo(name = "patch_info", typeAffinity = ColumnInfo.BLOB) val patchInfo: ByteArray,
  @ColumnInfo(name = "last_sync_age") val lastSyncAgeInMinutes: Int,
  @ColumnInfo(name = "is_synced") var isSynced: Boolean = false,
) {
  companion object
}
