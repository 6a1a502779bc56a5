/*
 * Deletes one exercises row per entity, matched by uid, platform_source and source; bind fills the
 * three ? marks in that order and ignores every other field.
 */
package app.exercise.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import exercise.ExerciseEntity

internal class ExerciseDeleteAdapter internal constructor() : EntityDeleteOrUpdateAdapter<ExerciseEntity>() {
  protected override fun bind(statement: SQLiteStatement, entity: ExerciseEntity) {
    statement.bindText(1, entity.uid)
    statement.bindLong(2, entity.platformSource.toLong())
    statement.bindLong(3, entity.source.toLong())
  }

  protected override fun createQuery(): String =
      "DELETE FROM `exercises` WHERE `uid` = ? AND `platform_source` = ? AND `source` = ?"
}
