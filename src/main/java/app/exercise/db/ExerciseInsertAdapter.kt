/*
 * Writes a whole ExerciseEntity into the exercises table with INSERT OR REPLACE, so a row that
 * clashes with an existing one on a unique constraint is replaced instead of causing a failure.
 * createQuery supplies the SQL, and bind fills its 23 positional parameters from one entity. The
 * position of each bind call has to match the column list, or values land in the wrong columns.
 */
package app.exercise.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import exercise.ExerciseEntity

internal class ExerciseInsertAdapter internal constructor() : EntityInsertAdapter<ExerciseEntity>() {
  protected override fun bind(statement: SQLiteStatement, entity: ExerciseEntity) {
    statement.bindText(1, entity.uid)
    // Absent nullable fields are bound with bindNull, so NULL reaches the table rather than an
    // empty string or 0; the readers in ExerciseDaoImpl turn NULL back into null.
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
    // Int fields are widened to Long for binding, which never loses information, unlike the toInt
    // narrowing on the way back.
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
    // Booleans are written as 1 or 0, the only values this path ever stores; the readers treat any
    // nonzero value as true.
    val _tmp: Int = if (entity.isSynced) 1 else 0
    statement.bindLong(22, _tmp.toLong())
    val _tmp_1: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(23, _tmp_1.toLong())
  }

  /**
   * The column order here defines the parameter positions 1 to 23 that bind uses, ending with
   * is_deleted at 23.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `exercises` (`uid`,`server_id`,`title`,`exercise_name`,`start_time`,`end_time`,`exercise_type`,`exercise_hme_type`,`steps`,`distance`,`total_calories`,`active_calories`,`bmr_calories`,`metadata_id`,`client_record_id`,`client_record_version`,`data_origin`,`last_modified_time`,`recording_method`,`platform_source`,`source`,`is_synced`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
}
