/*
 * Implements the day-plan DAO over a RoomDatabase. Inserts go through ZenveTecItemInsertAdapter,
 * the read maps one row back into a YogaDayPlan, and deleteAll runs a single statement. Each
 * operation borrows a connection through performBlocking: writes run inside a transaction, and the
 * read is marked read-only.
 */
package com.obvivio.basic.zenvetec.data.sources

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import io.reactivex.Single
import kotlin.reflect.KClass
import app.yoga.data.YogaDayPlan
import app.yoga.data.YogaSection

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class YogaDayPlanDaoImpl(
  __db: RoomDatabase,
) : YogaDayPlanDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfYogaDayPlan: EntityInsertAdapter<YogaDayPlan>

  init {
    this.__db = __db
    this.__insertAdapterOfYogaDayPlan = ZenveTecItemInsertAdapter()
  }

  /**
   * Runs in a write transaction, where the adapter binds the plan's fields and executes INSERT OR
   * REPLACE. Saving day 3 twice keeps only the second copy.
   */
  public override fun insert(zenveTecItem: YogaDayPlan): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfYogaDayPlan.insert(_connection, zenveTecItem)
  }

  public override fun getDayPlan(day: Int): Single<YogaDayPlan?> {
    val _sql: String = "SELECT * FROM yoga_day_plan WHERE day =?"
    // Nothing touches the database until the Single is subscribed, and each subscription runs the
    // query again on the subscribing thread.
    return Single.fromCallable { performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, day.toLong())
        // Columns are looked up by name, so a result that lacks any of these four columns throws
        // instead of reading a wrong index.
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfLastUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "modified_at")
        val _columnIndexOfRestDay: Int = getColumnIndexOrThrow(_stmt, "rest_day")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _result: YogaDayPlan?
        if (_stmt.step()) {
          val _tmpDay: Int
          _tmpDay = _stmt.getLong(_columnIndexOfDay).toInt()
          val _tmpLastUpdatedAt: Long
          _tmpLastUpdatedAt = _stmt.getLong(_columnIndexOfLastUpdatedAt)
          val _tmpRestDay: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfRestDay)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfRestDay).toInt()
          }
          // rest_day is a nullable 0/1 integer: 1 reads as true, 0 as false and NULL as null.
          _tmpRestDay = _tmp?.let { it != 0 }
          val _tmpSections: List<YogaSection>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfSections)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSections)
          }
          // A NULL sections column becomes an empty list, so a plan saved with null sections reads
          // back with an empty list.
          _tmpSections = YogaDBConverter.fromJson2(_tmp_1)
          _result = YogaDayPlan()
          _result.day = _tmpDay
          _result.lastUpdatedAt = _tmpLastUpdatedAt
          _result.restDay = _tmpRestDay
          _result.sections = _tmpSections
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    } }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM yoga_day_plan"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the delete, and the finally block closes the statement even if
        // the step throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList<KClass<*>>()
  }
}
