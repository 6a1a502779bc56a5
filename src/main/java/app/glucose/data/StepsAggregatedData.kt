/*
 * Room entity holding one aggregated step count per row, tied to a server id and a timestamp.
 */
package app.glucose.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "steps_aggregated_data")
class StepsAggregatedData(
  @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0,
  @ColumnInfo(name = "server_id") val serverId: String,
  @ColumnInfo(name = "timestamp") val timestamp: Long,
  @ColumnInfo(name = "steps_value") val value: Int,
) {
  companion object
}
