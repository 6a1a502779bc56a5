/*
 * Reads and writes rows of the UserCustomFastingLogs table as UserCustomFastingLog objects through
 * a RoomDatabase. Whole-entity inserts, updates and deletes go through three adapters built once
 * in init, and each adapter owns one SQL statement and binds entity fields to it. The sync update
 * and the three queries write their own SQL, bind arguments by position and map result rows back
 * to entities by column name. Writes run in a transaction on a writable connection, while queries
 * run read-only outside a transaction.
 */
package com.obvivio.lordevel.data.local

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.fasting.data.UserCustomFastingLog
import app.fasting.data.UserCustomFastingLogDao
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@StabilityInferred(parameters = 0)
public class CustomFastingLogDaoImpl(
  __db: RoomDatabase,
) : UserCustomFastingLogDao {
  /**
   * Database every call runs against, set once in init from the constructor argument of the same
   * name.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement used by both insert overloads.
   */
  private val __insertAdapterOfUserCustomFastingLog: EntityInsertAdapter<UserCustomFastingLog>
  /**
   * Deletes by id only, so only the id of each passed entity matters.
   */
  private val __deleteAdapterOfUserCustomFastingLog: EntityDeleteOrUpdateAdapter<UserCustomFastingLog>
  /**
   * Rewrites every column of the row whose id matches the entity.
   */
  private val __updateAdapterOfUserCustomFastingLog: EntityDeleteOrUpdateAdapter<UserCustomFastingLog>
  init {
    this.__db = __db
    this.__insertAdapterOfUserCustomFastingLog = CustomFastingLogInsertAdapter()
    this.__deleteAdapterOfUserCustomFastingLog = CustomFastingLogDeleteAdapter()
    this.__updateAdapterOfUserCustomFastingLog = CustomFastingLogUpdateAdapter()
  }

  /**
   * Blocking write in which false asks Room for a writable connection and true wraps the insert in
   * a transaction; a row that conflicts with an existing one replaces it rather than failing.
   */
  public override fun insert(obj: UserCustomFastingLog): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfUserCustomFastingLog.insert(_connection, obj)
  }

  /**
   * Inserts every item inside one transaction and returns the row id SQLite assigns to each, in
   * the same order as the input.
   */
  public override fun insert(obj: List<UserCustomFastingLog>): List<Long> = performBlocking(__db,
      false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfUserCustomFastingLog.insertAndReturnIdsList(_connection,
        obj)
    _result
  }

  /**
   * Updates the row whose id equals obj.id; if no such row exists, nothing changes and no error is
   * raised.
   */
  public override fun update(obj: UserCustomFastingLog): Unit = performBlocking(__db, false,
      true) { _connection ->
    __updateAdapterOfUserCustomFastingLog.handle(_connection, obj)
  }

  /**
   * Stores a log's server id and synced flag, touching only those two columns so the rest of the
   * row stays as it is; it suspends instead of blocking and runs in a write transaction.
   */
  public override suspend fun updateServerIdAndSynced(
    serverId: Long,
    localId: String,
    isSynced: Boolean,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmtSql: String = "update UserCustomFastingLogs set server_id = ?, is_synced = ? where id = ?"
    // Placeholders bind by 1-based position in SQL order: server_id, is_synced, then the id in the
    // WHERE clause, so reordering the SQL requires reordering these binds.
    val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, serverId)
      _argIndex = 2
      // Booleans are stored as integers, true as 1 and false as 0, matching how the queries below
      // read them back.
      _stmt.bindLong(_argIndex, if (isSynced) 1L else 0L)
      _argIndex = 3
      _stmt.bindText(_argIndex, localId)
      // A single step runs the UPDATE, and a localId that matches no row changes nothing.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every row whose is_synced equals the flag, for example all unsynced logs when called
   * with false; the list is empty when nothing matches.
   */
  public override suspend fun findBySyncState(isSynced: Boolean): List<UserCustomFastingLog> {
    val _sql: String = "select * from UserCustomFastingLogs where is_synced = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, if (isSynced) 1L else 0L)
        // Column positions are looked up by name once before the loop, so the layout of select *
        // need not be known; a missing column throws here before any row is read.
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfUserFastingPlanId: Int = getColumnIndexOrThrow(_stmt, "user_fasting_plan_id")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "started_at")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "ended_at")
        val _columnIndexOfIsGoalMet: Int = getColumnIndexOrThrow(_stmt, "is_goal_met")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<UserCustomFastingLog> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserCustomFastingLog
          val _tmpServerId: Long?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
          }
          val _tmpUserFastingPlanId: Long
          _tmpUserFastingPlanId = _stmt.getLong(_columnIndexOfUserFastingPlanId)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAtInMillis: Long
          _tmpEndedAtInMillis = _stmt.getLong(_columnIndexOfEndedAt)
          val _tmpIsGoalMet: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as true, so 1 maps to true and 0 to false.
          _tmp = _stmt.getLong(_columnIndexOfIsGoalMet).toInt()
          _tmpIsGoalMet = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpIsSynced: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_2 != 0
          // Arguments go in constructor order; the id is not among them, so it is assigned
          // afterwards from the id column.
          _item = UserCustomFastingLog(_tmpServerId,_tmpUserFastingPlanId,_tmpStartedAt,_tmpEndedAtInMillis,_tmpIsGoalMet,_tmpIsDeleted,_tmpIsSynced)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _item.id = _tmpId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Among logs whose ended_at lies strictly between the bounds, picks the one with the latest
   * started_at, or null if none; with startOfDay 1000 and endOfDay 2000, a log ending at 2000 is
   * not matched but one ending at 1999 is.
   */
  public override suspend fun findLatestEndedInRange(startOfDay: Long, endOfDay: Long):
      UserCustomFastingLog? {
    val _sql: String =
        "select * from UserCustomFastingLogs where ended_at > ? and ended_at < ? ORDER BY started_at DESC limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startOfDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endOfDay)
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfUserFastingPlanId: Int = getColumnIndexOrThrow(_stmt, "user_fasting_plan_id")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "started_at")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "ended_at")
        val _columnIndexOfIsGoalMet: Int = getColumnIndexOrThrow(_stmt, "is_goal_met")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: UserCustomFastingLog?
        if (_stmt.step()) {
          val _tmpServerId: Long?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
          }
          val _tmpUserFastingPlanId: Long
          _tmpUserFastingPlanId = _stmt.getLong(_columnIndexOfUserFastingPlanId)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAtInMillis: Long
          _tmpEndedAtInMillis = _stmt.getLong(_columnIndexOfEndedAt)
          val _tmpIsGoalMet: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsGoalMet).toInt()
          _tmpIsGoalMet = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpIsSynced: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_2 != 0
          _result = UserCustomFastingLog(_tmpServerId,_tmpUserFastingPlanId,_tmpStartedAt,_tmpEndedAtInMillis,_tmpIsGoalMet,_tmpIsDeleted,_tmpIsSynced)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _result.id = _tmpId
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one log whose started_at lies strictly between the bounds, or null if none; a value
   * equal to either bound is left out.
   */
  public override suspend fun findFirstStartedInRange(startOfDay: Long, endOfDay: Long):
      UserCustomFastingLog? {
    val _sql: String = "select * from UserCustomFastingLogs where started_at > ? and started_at < ? limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startOfDay)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endOfDay)
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfUserFastingPlanId: Int = getColumnIndexOrThrow(_stmt, "user_fasting_plan_id")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "started_at")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "ended_at")
        val _columnIndexOfIsGoalMet: Int = getColumnIndexOrThrow(_stmt, "is_goal_met")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: UserCustomFastingLog?
        if (_stmt.step()) {
          val _tmpServerId: Long?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId)
          }
          val _tmpUserFastingPlanId: Long
          _tmpUserFastingPlanId = _stmt.getLong(_columnIndexOfUserFastingPlanId)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAtInMillis: Long
          _tmpEndedAtInMillis = _stmt.getLong(_columnIndexOfEndedAt)
          val _tmpIsGoalMet: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsGoalMet).toInt()
          _tmpIsGoalMet = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpIsSynced: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_2 != 0
          _result = UserCustomFastingLog(_tmpServerId,_tmpUserFastingPlanId,_tmpStartedAt,_tmpEndedAtInMillis,_tmpIsGoalMet,_tmpIsDeleted,_tmpIsSynced)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _result.id = _tmpId
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Updates all given logs in one transaction, each matched by its own id.
   */
  public override fun update(obj: List<UserCustomFastingLog>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfUserCustomFastingLog.handleMultiple(_connection, obj)
  }

  /**
   * Deletes each given log by id in one transaction; an id not in the table is passed over without
   * error.
   */
  public override fun delete(obj: List<UserCustomFastingLog>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfUserCustomFastingLog.handleMultiple(_connection, obj)
  }

  public companion object {
    public fun getDependencies(): List<KClass<*>> = emptyList()
  }
}
