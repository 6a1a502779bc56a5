/*
 * Binds a WaterEntity to an INSERT OR REPLACE over all fifteen water columns, so an entity whose
 * key clashes with an existing row replaces that row instead of failing. Nullable text fields bind
 * SQL NULL when they are null, and booleans are stored as 1 or 0.
 */
package app.water

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import waterentity.WaterEntity

internal class WaterInsertAdapter : EntityInsertAdapter<WaterEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `water` (`uid`,`server_id`,`start_time`,`end_time`,`volume_in_ml`,`source`,`platform_source`,`metadata_id`,`client_record_id`,`client_record_version`,`data_origin`,`last_modified_time`,`recording_method`,`is_synced`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Bind positions 1 to 15 follow the column list in createQuery, so moving a column there means
   * renumbering every bind after it.
   */
  protected override fun bind(statement: SQLiteStatement, entity: WaterEntity) {
    statement.bindText(1, entity.uid)
    val _tmpServerId: String? = entity.serverId
    // A null serverId binds SQL NULL explicitly, so the column holds NULL and the DAO's readers
    // get null back through isNull.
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
    // isSynced and isDeleted are written as 1 or 0, and the DAO's readers turn any non-zero value
    // back into true.
    val _tmp: Int = if (entity.isSynced) 1 else 0
    statement.bindLong(14, _tmp.toLong())
    val _tmp_1: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(15, _tmp_1.toLong())
  }
}
