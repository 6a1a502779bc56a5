/*
 * Implements UserBudgetDao on Room for the user_budgets table, whose rows are keyed by date and
 * activity type together. Three statement adapters are built once in init: insert-or-replace,
 * delete and update. Each binds a UserBudget's date, turned into a long by the shared
 * DateLongConverter, along with its amount and activity type into the SQL placeholders. Every
 * public method runs inside performBlocking on the RoomDatabase passed in. The two finders open a
 * read-only connection, bind their arguments, read at most one row and close the statement in
 * finally. The write methods run inside a transaction, either through an adapter or a raw DELETE.
 */
package com.obvivio.basic.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.budget2.UserBudget
import app.budget2.UserBudgetDao
import app.database2.DateLongConverter
import java.util.Date
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserBudgetDao_Impl(
  __db: RoomDatabase,
) : UserBudgetDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserBudget: EntityInsertAdapter<UserBudget>

  private val __deleteAdapterOfUserBudget: EntityDeleteOrUpdateAdapter<UserBudget>

  private val __updateAdapterOfUserBudget: EntityDeleteOrUpdateAdapter<UserBudget>

  /**
   * One converter instance serves all three adapters and both finders, both for binding dates and
   * for reading them back.
   */
  private val __dateLongConverter: DateLongConverter = DateLongConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfUserBudget = object : EntityInsertAdapter<UserBudget>() {
      // OR REPLACE means an entity whose date and activity type match an existing row replaces
      // that row instead of failing on the primary key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_budgets` (`date`,`amount`,`activity_type`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserBudget) {
        val _tmp: Long? = __dateLongConverter.dateToLong(entity.date)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmp)
        }
        statement.bindDouble(2, entity.amount)
        // The activity type is an Int in the entity but is bound as a 64-bit integer, the only
        // integer bind SQLiteStatement offers.
        statement.bindLong(3, entity.activityType.toLong())
      }
    }
    this.__deleteAdapterOfUserBudget = object : EntityDeleteOrUpdateAdapter<UserBudget>() {
      // Only the key pair is matched, so the entity's amount plays no part in choosing which row
      // to delete.
      protected override fun createQuery(): String = "DELETE FROM `user_budgets` WHERE `date` = ? AND `activity_type` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserBudget) {
        val _tmp: Long? = __dateLongConverter.dateToLong(entity.date)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmp)
        }
        statement.bindLong(2, entity.activityType.toLong())
      }
    }
    this.__updateAdapterOfUserBudget = object : EntityDeleteOrUpdateAdapter<UserBudget>() {
      // Placeholders 1 to 3 take the new values and 4 to 5 the WHERE key, all from the same
      // entity, so the key columns are rewritten to themselves and only amount can change; an
      // entity with no matching row updates nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `user_budgets` SET `date` = ?,`amount` = ?,`activity_type` = ? WHERE `date` = ? AND `activity_type` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserBudget) {
        val _tmp: Long? = __dateLongConverter.dateToLong(entity.date)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmp)
        }
        statement.bindDouble(2, entity.amount)
        statement.bindLong(3, entity.activityType.toLong())
        // The date is converted a second time, this time for the WHERE clause.
        val _tmp_1: Long? = __dateLongConverter.dateToLong(entity.date)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1)
        }
        statement.bindLong(5, entity.activityType.toLong())
      }
    }
  }

  /**
   * Returns one row id per entity, in list order; because the whole batch runs in one transaction,
   * an exception partway through rolls back the rows already inserted.
   */
  public override fun insert(obj: List<UserBudget>): List<Long> {
    val _resultIds: List<Long> = performBlocking(__db, false, true) { _connection ->
      val _result: List<Long> = __insertAdapterOfUserBudget.insertAndReturnIdsList(_connection, obj)
      _result
    }
    return _resultIds
  }

  /**
   * Finds the newest row of the given type dated on or before budgetDate, inclusive. For example,
   * with rows on day 1 and day 5 and budgetDate on day 3, it returns the day 1 row. It returns
   * null when no row qualifies.
   */
  public override fun findLatestBefore(budgetDate: Date, activityType: Int): UserBudget? {
    val _sql: String = "SELECT * FROM user_budgets WHERE date <= ? AND activity_type = ? ORDER BY date DESC LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long? = __dateLongConverter.dateToLong(budgetDate)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        _argIndex = 2
        _stmt.bindLong(_argIndex, activityType.toLong())
        // Columns are located by name because the query uses SELECT *; a missing column throws
        // instead of reading the wrong field.
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activity_type")
        val _result: UserBudget?
        if (_stmt.step()) {
          val _tmpDate: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDate)
          }
          // The schema declares date NOT NULL, so this throw is reached only when the converter
          // itself returns null for a stored value.
          val _tmp_2: Date? = __dateLongConverter.longToDate(_tmp_1)
          if (_tmp_2 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_2
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpActivityType: Int
          // The stored value is read as a long and narrowed to Int, which keeps only the low 32
          // bits of anything out of Int range.
          _tmpActivityType = _stmt.getLong(_columnIndexOfActivityType).toInt()
          _result = UserBudget(
            date = _tmpDate,
            amount = _tmpAmount,
            activityType = _tmpActivityType,
          )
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
   * Both bounds are inclusive and the newest match wins. For example, with rows on days 2, 4 and 7
   * and a range from day 2 to day 6, it returns the day 4 row. A startDate later than endDate
   * matches nothing and gives null.
   */
  public override fun findLatestInRange(
    startDate: Date,
    endDate: Date,
    activityType: Int,
  ): UserBudget? {
    val _sql: String = "SELECT * FROM user_budgets WHERE date >= ? AND date <= ? AND activity_type = ? ORDER BY date DESC LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long? = __dateLongConverter.dateToLong(startDate)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        _argIndex = 2
        val _tmp_1: Long? = __dateLongConverter.dateToLong(endDate)
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_1)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, activityType.toLong())
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activity_type")
        val _result: UserBudget?
        if (_stmt.step()) {
          val _tmpDate: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmp_3: Date? = __dateLongConverter.longToDate(_tmp_2)
          if (_tmp_3 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_3
          }
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpActivityType: Int
          _tmpActivityType = _stmt.getLong(_columnIndexOfActivityType).toInt()
          _result = UserBudget(
            date = _tmpDate,
            amount = _tmpAmount,
            activityType = _tmpActivityType,
          )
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
   * A single step runs the whole DELETE, since it produces no rows to iterate; it runs in a
   * transaction that commits before the method returns.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM user_budgets"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same INSERT OR REPLACE statement as the list overload but discards the row id.
   */
  public override fun insert(obj: UserBudget): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUserBudget.insert(_connection, obj)
  }

  /**
   * The affected-row count from handle is dropped, so an update that matched no row completes
   * silently.
   */
  public override fun update(obj: UserBudget): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfUserBudget.handle(_connection, obj)
    Unit
  }

  /**
   * All entities are updated inside one transaction, so an exception on any of them rolls back the
   * whole batch.
   */
  public override fun update(obj: List<UserBudget>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfUserBudget.handleMultiple(_connection, obj)
    Unit
  }

  /**
   * Each entity is deleted by its date and activity type, all within one transaction.
   */
  public override fun delete(obj: List<UserBudget>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfUserBudget.handleMultiple(_connection, obj)
    Unit
  }

  public companion object {
    /**
     * No converters are requested from the database, because this DAO creates its own
     * DateLongConverter in a field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
