/*
 * Implements the plan-log DAO on a Room database by running SQL on connections opened through
 * performBlocking. Writes go through three statement adapters built once in the constructor, each
 * binding planId, workoutLogEntryId and date in that column order, while the two custom queries
 * prepare their SQL on each call. Every method blocks the calling thread until its work finishes.
 * Reads pass the read-only flag, and writes ask for a transaction, so a list insert, update or
 * delete commits or rolls back as a whole.
 */
package com.obvivio.basic.brisaRia.data.datasource

import app.workoutplan.WorkoutDayPlanLog
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class WorkoutDayPlanLogDaoImpl(
  __db: RoomDatabase,
) : WorkoutDayPlanLogDao {
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so a new row that collides with an existing key replaces that row
   * instead of failing.
   */
  private val __insertAdapterOfWorkoutDayPlanLog: EntityInsertAdapter<WorkoutDayPlanLog>

  private val __deleteAdapterOfWorkoutDayPlanLog: EntityDeleteOrUpdateAdapter<WorkoutDayPlanLog>

  private val __updateAdapterOfWorkoutDayPlanLog: EntityDeleteOrUpdateAdapter<WorkoutDayPlanLog>
  init {
    this.__db = __db
    this.__insertAdapterOfWorkoutDayPlanLog = object : EntityInsertAdapter<WorkoutDayPlanLog>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `workout_day_plan_log` (`plan_id`,`workout_log_entry_id`,`date`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WorkoutDayPlanLog) {
        statement.bindText(1, entity.planId)
        statement.bindLong(2, entity.workoutLogEntryId)
        statement.bindText(3, entity.date)
      }
    }
    this.__deleteAdapterOfWorkoutDayPlanLog = object : EntityDeleteOrUpdateAdapter<WorkoutDayPlanLog>() {
      // Matches on all three columns, so a row is removed only when its plan, entry and date all
      // equal the entity's values.
      protected override fun createQuery(): String = "DELETE FROM `workout_day_plan_log` WHERE `plan_id` = ? AND `workout_log_entry_id` = ? AND `date` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WorkoutDayPlanLog) {
        statement.bindText(1, entity.planId)
        statement.bindLong(2, entity.workoutLogEntryId)
        statement.bindText(3, entity.date)
      }
    }
    this.__updateAdapterOfWorkoutDayPlanLog = object : EntityDeleteOrUpdateAdapter<WorkoutDayPlanLog>() {
      // Positions 1-3 set the new values and 4-6 repeat the same fields as match keys, so the row
      // found is one whose three columns already equal the entity; OR ABORT makes a constraint
      // conflict fail the statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `workout_day_plan_log` SET `plan_id` = ?,`workout_log_entry_id` = ?,`date` = ? WHERE `plan_id` = ? AND `workout_log_entry_id` = ? AND `date` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WorkoutDayPlanLog) {
        statement.bindText(1, entity.planId)
        statement.bindLong(2, entity.workoutLogEntryId)
        statement.bindText(3, entity.date)
        // Keys for the WHERE clause
        statement.bindText(4, entity.planId)
        statement.bindLong(5, entity.workoutLogEntryId)
        statement.bindText(6, entity.date)
      }
    }
  }

  public override fun insert(obj: WorkoutDayPlanLog): Unit {
    // The flags are read-only false and in-transaction true, so even a single insert runs in its
    // own write transaction.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfWorkoutDayPlanLog.insert(_connection, obj)
    }
  }

  /**
   * Steps the cursor once, so only the first matching row is mapped and any later matches are
   * ignored; no match yields null.
   */
  public override fun findByPlanAndDate(planId: String, date: String): WorkoutDayPlanLog? =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * from workout_day_plan_log where plan_id = ? AND date = ?"
    return@performBlocking _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, planId)
      _argIndex = 2
      _stmt.bindText(_argIndex, date)
      // Throws if the result set lacks one of these columns, rather than reading from a wrong
      // index.
      val _columnIndexOfPlanId: Int = getColumnIndexOrThrow(_stmt, "plan_id")
      val _columnIndexOfWorkoutLogEntryId: Int = getColumnIndexOrThrow(_stmt, "workout_log_entry_id")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _result: WorkoutDayPlanLog?
      if (_stmt.step()) {
        val _tmpPlanId: String
        _tmpPlanId = _stmt.getText(_columnIndexOfPlanId)
        val _tmpWorkoutLogEntryId: Long
        _tmpWorkoutLogEntryId = _stmt.getLong(_columnIndexOfWorkoutLogEntryId)
        val _tmpDate: String
        _tmpDate = _stmt.getText(_columnIndexOfDate)
        _result = WorkoutDayPlanLog(_tmpPlanId,_tmpWorkoutLogEntryId,_tmpDate)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Returns the number of rows the statement removed. For example, two logs sharing entry id 7
   * give 2, and an unknown id gives 0.
   */
  public override fun deleteByLogEntryId(workoutLogEntryId: Long): Int =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE from workout_day_plan_log where workout_log_entry_id = ?"
    return@performBlocking _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, workoutLogEntryId)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Returns one row id per inserted entity, in list order, and the transaction makes the batch
   * all-or-nothing.
   */
  public override fun insert(obj: List<WorkoutDayPlanLog>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutDayPlanLog.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * The adapter's affected-row count is dropped, so an entity whose three fields match no row
   * changes nothing and raises no error.
   */
  public override fun update(obj: WorkoutDayPlanLog): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfWorkoutDayPlanLog.handle(_connection, obj)
    Unit
  }

  public override fun update(obj: List<WorkoutDayPlanLog>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfWorkoutDayPlanLog.handleMultiple(_connection, obj)
    Unit
  }

  public override fun delete(obj: List<WorkoutDayPlanLog>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfWorkoutDayPlanLog.handleMultiple(_connection, obj)
    Unit
  }

  public companion object {
    /**
     * Empty because every column binds directly as text or integer, which needs no type
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
