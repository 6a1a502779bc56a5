/*
 * Deletes UserCustomFastingLogs rows by id, binding only the entity's id to the single
 * placeholder; the other fields play no part, and an id with no row deletes nothing.
 */
package com.obvivio.lordevel.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.fasting.data.UserCustomFastingLog

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CustomFastingLogDeleteAdapter internal constructor() : EntityDeleteOrUpdateAdapter<UserCustomFastingLog>() {
  protected override fun createQuery(): String =
      "DELETE FROM `UserCustomFastingLogs` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserCustomFastingLog) {
    statement.bindText(1, entity.id)
  }
}
