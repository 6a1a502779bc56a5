/*
 * Runs the activity-log DAO's operations against the UserWorkoutSetActivity table. Each call runs
 * its SQL through performBlocking on the database passed in, which supplies a connection: writes
 * get a writable one inside a transaction, and the single read gets a read-only one outside a
 * transaction. Entity writes go through adapters built once in init, and the insert adapter is
 * reused for every insert.
 */
package com.obvivio.basic.workoutset.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import dao.WorkoutSetActivityDao
import io.reactivex.Completable
import io.reactivex.Single
import app.workout.model.UserWorkoutSetActivity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class WorkoutSetActivityLogDao_Impl(
  __db: RoomDatabase,
): WorkoutSetActivityDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserWorkoutSetActivity: EntityInsertAdapter<UserWorkoutSetActivity>

  private val __deleteAdapterOfUserWorkoutSetActivity: EntityDeleteOrUpdateAdapter<UserWorkoutSetActivity>

  private val __updateAdapterOfUserWorkoutSetActivity: EntityDeleteOrUpdateAdapter<UserWorkoutSetActivity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserWorkoutSetActivity = WorkoutSetActivityLogInsertAdapter()
    this.__deleteAdapterOfUserWorkoutSetActivity = WorkoutSetActivityLogDeleteAdapter()
    this.__updateAdapterOfUserWorkoutSetActivity = WorkoutSetActivityLogUpdateAdapter()
  }

  public override fun insertLog(workoutSetActivityLog: UserWorkoutSetActivity): Completable {
    // Nothing is written until the Completable is subscribed. Each subscription inserts again and
    // replaces the row with the same key.
    return Completable.fromAction { performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfUserWorkoutSetActivity.insert(_connection, workoutSetActivityLog)
    } }
  }

  /**
   * Unlike insertLog, this runs at once on the calling thread. The whole list goes into one
   * transaction, so a failure part way through leaves none of it written.
   */
  public override fun insertAll(workoutSetActivityLogs: List<UserWorkoutSetActivity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUserWorkoutSetActivity.insert(_connection, workoutSetActivityLogs)
  }

  public override fun isDeleted(workoutSetId: Int): Single<Boolean> {
    // Only the row with activity 2 is read; without one, or with a null value, the Single emits
    // false.
    val _sql: String = "SELECT deleted from UserWorkoutSetActivity WHERE workout_set_id=? AND activity=2"
    // Deferred like insertLog: the query runs on each subscription.
    return Single.fromCallable { performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding indices start at 1; workout_set_id is the only placeholder.
        _stmt.bindLong(_argIndex, workoutSetId.toLong())
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          if (_tmp == null) {
            _result = null
          } else {
            // Any nonzero stored value counts as deleted, so 1 gives true and 0 gives false.
            _result = _tmp != 0
          }
        } else {
          _result = null
        }
        _result ?: false
      } finally {
        // The statement is closed even when reading throws.
        _stmt.close()
      }
    } }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE from UserWorkoutSetActivity"
    // Removes every row in one write transaction; the table itself stays.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every value bound here is a plain number.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
