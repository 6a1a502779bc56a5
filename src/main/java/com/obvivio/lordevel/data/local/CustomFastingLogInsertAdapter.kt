/*
 * Writes a whole UserCustomFastingLog as one row, binding its eight fields to the placeholders in
 * the INSERT's column order. Because of OR REPLACE, a conflict with an existing row replaces that
 * row instead of failing.
 */
package com.obvivio.lordevel.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.fasting.data.UserCustomFastingLog

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CustomFastingLogInsertAdapter internal constructor() : EntityInsertAdapter<UserCustomFastingLog>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `UserCustomFastingLogs` (`server_id`,`user_fasting_plan_id`,`started_at`,`ended_at`,`is_goal_met`,`is_deleted`,`is_synced`,`id`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserCustomFastingLog) {
    val _tmpServerId: Long? = entity.serverId
    // A null serverId is stored as SQL NULL, which the queries read back as null.
    if (_tmpServerId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpServerId)
    }
    statement.bindLong(2, entity.userFastingPlanId)
    statement.bindLong(3, entity.startedAt)
    statement.bindLong(4, entity.endedAtInMillis)
    // Booleans are stored as 1 or 0.
    val _tmp: Int = if (entity.isGoalMet) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmp_1: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(6, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.isSynced) 1 else 0
    statement.bindLong(7, _tmp_2.toLong())
    statement.bindText(8, entity.id)
  }
}
