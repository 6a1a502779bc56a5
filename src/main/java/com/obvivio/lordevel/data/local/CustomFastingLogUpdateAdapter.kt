/*
 * Overwrites every column of one UserCustomFastingLogs row, chosen by id, with the given entity's
 * fields, binding values in the statement's SET order. OR ABORT makes a constraint conflict fail
 * the statement and undo only that statement's changes instead of replacing rows.
 */
package com.obvivio.lordevel.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.fasting.data.UserCustomFastingLog

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CustomFastingLogUpdateAdapter internal constructor() : EntityDeleteOrUpdateAdapter<UserCustomFastingLog>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `UserCustomFastingLogs` SET `server_id` = ?,`user_fasting_plan_id` = ?,`started_at` = ?,`ended_at` = ?,`is_goal_met` = ?,`is_deleted` = ?,`is_synced` = ?,`id` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserCustomFastingLog) {
    // serverId is the only nullable field, and null is written as SQL NULL.
    val _tmpServerId: Long? = entity.serverId
    if (_tmpServerId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpServerId)
    }
    statement.bindLong(2, entity.userFastingPlanId)
    statement.bindLong(3, entity.startedAt)
    statement.bindLong(4, entity.endedAtInMillis)
    // true is bound as 1 and false as 0, matching how the DAO reads these columns.
    val _tmp: Int = if (entity.isGoalMet) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmp_1: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(6, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.isSynced) 1 else 0
    statement.bindLong(7, _tmp_2.toLong())
    // The id is bound twice: once as the new value, once for the WHERE clause.
    statement.bindText(8, entity.id)
    statement.bindText(9, entity.id)
  }
}
