/*
 * Removes one water row per entity, matching it on uid, platform_source and source together, so
 * rows that share a uid but differ in either number stay in place.
 */
package app.water

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import waterentity.WaterEntity

internal class WaterDeleteAdapter : EntityDeleteOrUpdateAdapter<WaterEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `water` WHERE `uid` = ? AND `platform_source` = ? AND `source` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: WaterEntity) {
    statement.bindText(1, entity.uid)
    statement.bindLong(2, entity.platformSource.toLong())
    statement.bindLong(3, entity.source.toLong())
  }
}
