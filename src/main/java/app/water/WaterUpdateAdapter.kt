/*
 * Binds a WaterEntity to an UPDATE OR ABORT that rewrites all fifteen columns of the row matched
 * by uid, platform_source and source. One entity supplies both the new values and the match key.
 * An update can therefore change the other twelve columns but cannot move a row to a new key, and
 * an entity with no matching row updates nothing.
 */
package app.water

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import waterentity.WaterEntity

internal class WaterUpdateAdapter : EntityDeleteOrUpdateAdapter<WaterEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `water` SET `uid` = ?,`server_id` = ?,`start_time` = ?,`end_time` = ?,`volume_in_ml` = ?,`source` = ?,`platform_source` = ?,`metadata_id` = ?,`client_record_id` = ?,`client_record_version` = ?,`data_origin` = ?,`last_modified_time` = ?,`recording_method` = ?,`is_synced` = ?,`is_deleted` = ? WHERE `uid` = ? AND `platform_source` = ? AND `source` = ?"

  /**
   * Positions 1 to 15 mirror the SET list and the insert adapter's bind order, and positions 16 to
   * 18 fill the WHERE clause.
   */
  protected override fun bind(statement: SQLiteStatement, entity: WaterEntity) {
    statement.bindText(1, entity.uid)
    val _tmpServerId: String? = entity.serverId
    if (_tmpServerId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpServerId)
    }
    statement.bindLong(3, entity.startTime)
    statement.bindLong(4, entity.endTime)
    statement.bindDouble(5, entity.volumeInMl)
    statement.bindLong(6, entity.source.toLong())
    statement.bindLong(7, entity.platformSource.toLong())
    val _tmpMetadataId: String? = entity.metadataId
    if (_tmpMetadataId == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpMetadataId)
    }
    val _tmpClientRecordId: String? = entity.clientRecordId
    if (_tmpClientRecordId == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpClientRecordId)
    }
    val _tmpClientRecordVersion: String? = entity.clientRecordVersion
    if (_tmpClientRecordVersion == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpClientRecordVersion)
    }
    val _tmpDataOrigin: String? = entity.dataOrigin
    if (_tmpDataOrigin == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpDataOrigin)
    }
    val _tmpLastModifiedTime: String? = entity.lastModifiedTime
    if (_tmpLastModifiedTime == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpLastModifiedTime)
    }
    val _tmpRecordingMethod: String? = entity.recordingMethod
    if (_tmpRecordingMethod == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpRecordingMethod)
    }
    // Booleans are stored as 1 or 0, as in the insert adapter.
    val _tmp: Int = if (entity.isSynced) 1 else 0
    statement.bindLong(14, _tmp.toLong())
    val _tmp_1: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(15, _tmp_1.toLong())
    // The key values come from the entity again, so for uid u the WHERE clause matches the row
    // that the SET list already writes uid u into.
    statement.bindText(16, entity.uid)
    statement.bindLong(17, entity.platformSource.toLong())
    statement.bindLong(18, entity.source.toLong())
  }
}
