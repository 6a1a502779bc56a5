/*
 * Overwrites a whole exercises row from an ExerciseEntity, finding the row by uid, platform_source
 * and source. bind fills 26 positional parameters. Positions 1 to 23 set each column in the same
 * order as the insert adapter, and 24 to 26 repeat the uid and the two source values for the WHERE
 * clause. Because the SET and WHERE parts take the key values from the same entity, the key
 * columns are rewritten to the values they already hold, so a row cannot be moved to a new key
 * this way.
 */
package app.exercise.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import exercise.ExerciseEntity

internal class ExerciseUpdateAdapter internal constructor() : EntityDeleteOrUpdateAdapter<ExerciseEntity>() {
  protected override fun bind(statement: SQLiteStatement, entity: ExerciseEntity) {
    // Position 1 sets uid; the copy used to find the row is bound again at 24.
    statement.bindText(1, entity.uid)
    if (entity.serverId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, entity.serverId)
    }
    if (entity.title == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, entity.title)
    }
    if (entity.exerciseName == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, entity.exerciseName)
    }
    statement.bindLong(5, entity.startTime)
    statement.bindLong(6, entity.endTime)
    statement.bindLong(7, entity.exerciseType.toLong())
    if (entity.exerciseHmeType == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, entity.exerciseHmeType.toLong())
    }
    if (entity.steps == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, entity.steps.toLong())
    }
    if (entity.distance == null) {
      statement.bindNull(10)
    } else {
      statement.bindDouble(10, entity.distance)
    }
    if (entity.totalCalories == null) {
      statement.bindNull(11)
    } else {
      statement.bindDouble(11, entity.totalCalories)
    }
    if (entity.activeCalories == null) {
      statement.bindNull(12)
    } else {
      statement.bindDouble(12, entity.activeCalories)
    }
    if (entity.bmrCalories == null) {
      statement.bindNull(13)
    } else {
      statement.bindDouble(13, entity.bmrCalories)
    }
    if (entity.metadataId == null) {
      statement.bindNull(14)
    } else {
      statement.bindText(14, entity.metadataId)
    }
    if (entity.clientRecordId == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, entity.clientRecordId)
    }
    if (entity.clientRecordVersion == null) {
      statement.bindNull(16)
    } else {
      statement.bindText(16, entity.clientRecordVersion)
    }
    if (entity.dataOrigin == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, entity.dataOrigin)
    }
    if (entity.lastModifiedTime == null) {
      statement.bindNull(18)
    } else {
      statement.bindText(18, entity.lastModifiedTime)
    }
    if (entity.recordingMethod == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, entity.recordingMethod)
    }
    statement.bindLong(20, entity.platformSource.toLong())
    statement.bindLong(21, entity.source.toLong())
    // Boolean flags are stored as 1 or 0, matching the insert adapter.
    val _tmp: Int = if (entity.isSynced) 1 else 0
    statement.bindLong(22, _tmp.toLong())
    val _tmp_1: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(23, _tmp_1.toLong())
    // WHERE parameters 24 to 26 follow the SQL order uid, platform_source, source; swapping them
    // would match the wrong row or none.
    statement.bindText(24, entity.uid)
    statement.bindLong(25, entity.platformSource.toLong())
    statement.bindLong(26, entity.source.toLong())
  }

  /**
   * UPDATE OR ABORT makes a constraint violation throw and undoes this statement's changes. A
   * WHERE clause that matches nothing changes no row and is not an error.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `exercises` SET `uid` = ?,`server_id` = ?,`title` = ?,`exercise_name` = ?,`start_time` = ?,`end_time` = ?,`exercise_type` = ?,`exercise_hme_type` = ?,`steps` = ?,`distance` = ?,`total_calories` = ?,`active_calories` = ?,`bmr_calories` = ?,`metadata_id` = ?,`client_record_id` = ?,`client_record_version` = ?,`data_origin` = ?,`last_modified_time` = ?,`recording_method` = ?,`platform_source` = ?,`source` = ?,`is_synced` = ?,`is_deleted` = ? WHERE `uid` = ? AND `platform_source` = ? AND `source` = ?"
}
