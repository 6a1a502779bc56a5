/*
 * Stores and reads per-day meal budget rows in the UserMealPreferences table, implementing
 * MealTypePrefDao on a RoomDatabase. Three statement adapters are built once in init; they turn a
 * MealPreferenceEntity into bound parameters for insert-or-replace, delete and update. Every write
 * runs through performBlocking on a writable connection inside a transaction, while the queries
 * run on a read-only connection without one. Dates cross into SQL as Long values through one
 * shared DateLongConverter, and the boolean credit-back flag is stored as 1 or 0. The delete and
 * update statements match rows on the trio of date, meal_type_int and is_calorie_credit_back.
 */
package com.obvivio.mealtype.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database2.DateLongConverter
import java.util.Date
import kotlin.reflect.KClass

@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"))
class MealTypePrefDao_Impl(
  __db: RoomDatabase,
) : MealTypePrefDao {
  /**
   * The database every method hands to performBlocking, which supplies the connection and any
   * transaction.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance serves every bind and read, so a stored date column always holds
   * whatever dateToLong produced and is read back through longToDate.
   */
  private val __dateConverters: DateLongConverter = DateLongConverter()

  /**
   * Writes all twelve columns. Because the statement is INSERT OR REPLACE, a row that conflicts
   * with a table constraint is deleted and the new one takes its place, rather than the call
   * failing.
   */
  private val __insertAdapterOfMealPreferenceEntity: EntityInsertAdapter<MealPreferenceEntity>

  /**
   * Deletes by the three matching columns only, so the entity's other fields need not equal the
   * stored row.
   */
  private val __deleteAdapterOfMealPreferenceEntity: EntityDeleteOrUpdateAdapter<MealPreferenceEntity>

  /**
   * Rewrites every column of the row found by the entity's own date, meal type number and flag.
   */
  private val __updateAdapterOfMealPreferenceEntity: EntityDeleteOrUpdateAdapter<MealPreferenceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfMealPreferenceEntity = object : EntityInsertAdapter<MealPreferenceEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `UserMealPreferences` (`date`,`meal_type`,`meal_type_int`,`display_name`,`meal_time`,`calories`,`calories_percent`,`carbs_budget`,`protein_budget`,`fats_budget`,`fibre_budget`,`is_calorie_credit_back`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MealPreferenceEntity) {
        // A null from the converter binds SQL NULL rather than failing; the same pattern repeats
        // for every date bind below.
        val _tmp: Long? = __dateConverters.dateToLong(entity.date)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmp)
        }
        // Parameter positions 1 to 12 follow the column list in the INSERT text; reordering either
        // side without the other puts values into the wrong columns.
        statement.bindText(2, entity.mealType)
        statement.bindLong(3, entity.mealTypeInt.toLong())
        statement.bindText(4, entity.mealDisplayName)
        statement.bindLong(5, entity.mealTimeInMins.toLong())
        statement.bindLong(6, entity.calories.toLong())
        statement.bindDouble(7, entity.caloriesPercent.toDouble())
        statement.bindDouble(8, entity.carbsBudget.toDouble())
        statement.bindDouble(9, entity.proteinBudget.toDouble())
        statement.bindDouble(10, entity.fatsBudget.toDouble())
        statement.bindDouble(11, entity.fibreBudget.toDouble())
        // The flag is stored as an integer, 1 for true and 0 for false, which is what the queries
        // below compare against, both through isCreditBack and through the literal 0.
        val _tmp_1: Int = if (entity.isCreditBackBudget) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
      }
    }
    this.__deleteAdapterOfMealPreferenceEntity = object : EntityDeleteOrUpdateAdapter<MealPreferenceEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `UserMealPreferences` WHERE `date` = ? AND `meal_type_int` = ? AND `is_calorie_credit_back` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MealPreferenceEntity) {
        val _tmp: Long? = __dateConverters.dateToLong(entity.date)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmp)
        }
        // Positions 2 and 3 fill meal_type_int and is_calorie_credit_back in the WHERE clause, in
        // that order.
        statement.bindLong(2, entity.mealTypeInt.toLong())
        val _tmp_1: Int = if (entity.isCreditBackBudget) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
      }
    }
    this.__updateAdapterOfMealPreferenceEntity = object : EntityDeleteOrUpdateAdapter<MealPreferenceEntity>() {
      // UPDATE OR ABORT backs out this statement's change and throws if it would break a
      // constraint; finding no matching row is not an error and simply changes nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `UserMealPreferences` SET `date` = ?,`meal_type` = ?,`meal_type_int` = ?,`display_name` = ?,`meal_time` = ?,`calories` = ?,`calories_percent` = ?,`carbs_budget` = ?,`protein_budget` = ?,`fats_budget` = ?,`fibre_budget` = ?,`is_calorie_credit_back` = ? WHERE `date` = ? AND `meal_type_int` = ? AND `is_calorie_credit_back` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MealPreferenceEntity) {
        val _tmp: Long? = __dateConverters.dateToLong(entity.date)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmp)
        }
        statement.bindText(2, entity.mealType)
        statement.bindLong(3, entity.mealTypeInt.toLong())
        statement.bindText(4, entity.mealDisplayName)
        statement.bindLong(5, entity.mealTimeInMins.toLong())
        statement.bindLong(6, entity.calories.toLong())
        statement.bindDouble(7, entity.caloriesPercent.toDouble())
        statement.bindDouble(8, entity.carbsBudget.toDouble())
        statement.bindDouble(9, entity.proteinBudget.toDouble())
        statement.bindDouble(10, entity.fatsBudget.toDouble())
        statement.bindDouble(11, entity.fibreBudget.toDouble())
        val _tmp_1: Int = if (entity.isCreditBackBudget) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        // Positions 13 to 15 bind the WHERE clause from the same entity values as positions 1, 3
        // and 12, so SET rewrites the matching columns to the values they already hold. Changing
        // an entity's date, meal type number or flag before calling update makes it look for a
        // different row, not move the old one.
        val _tmp_2: Long? = __dateConverters.dateToLong(entity.date)
        if (_tmp_2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_2)
        }
        statement.bindLong(14, entity.mealTypeInt.toLong())
        val _tmp_3: Int = if (entity.isCreditBackBudget) 1 else 0
        statement.bindLong(15, _tmp_3.toLong())
      }
    }
  }

  /**
   * Deletes, in one statement, every row whose date is in the list and whose flag equals
   * isCreditBack. The SQL is built per call because the placeholder count depends on the list
   * size: for three dates the text ends in "in (?,?,?) AND is_calorie_credit_back = ?", the dates
   * take positions 1 to 3 and the flag takes position 4.
   */
  override fun deleteFromPrefs(dates: List<Date>, isCreditBack: Int) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("delete from UserMealPreferences where date in (")
    val _inputSize: Int = dates.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND is_calorie_credit_back = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    // false, true: a writable connection inside a transaction, the same arguments every write
    // method here passes.
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Date in dates) {
          val _tmp: Long? = __dateConverters.dateToLong(_item)
          if (_tmp == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindLong(_argIndex, _tmp)
          }
          _argIndex++
        }
        // The flag sits just after the last date, at inputSize + 1; with an empty list no date
        // placeholders are written and the flag lands at position 1.
        _stmt.bindLong(_inputSize + 1, isCreditBack.toLong())
        // One step runs the DELETE; it yields no rows, so its result is not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds the newest date on or before the given one among rows whose flag is 0, so credit-back
   * rows never answer. With rows dated the 1st, 5th and 9th, asking for the 7th gives the 5th,
   * asking for the 9th gives the 9th, and asking for anything before the 1st gives null.
   */
  override fun getLatestDateForMealPreferences(date: Date): Date? {
    val _sql: String = "select date from UserMealPreferences where date <= ? AND is_calorie_credit_back = 0 ORDER BY date DESC LIMIT 1"
    // true, false: a read-only connection without a transaction, as every query method here uses.
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: Long? = __dateConverters.dateToLong(date)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, _tmp)
        }
        val _result: Date?
        if (_stmt.step()) {
          val _tmp_1: Long?
          if (_stmt.isNull(0)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(0)
          }
          _result = __dateConverters.longToDate(_tmp_1)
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
   * Counts all rows of both flag values. count(*) always yields one row, so the 0 branch is only a
   * fallback; the Long is narrowed to Int.
   */
  override fun getMealPreferenceCount(): Int {
    val _sql: String = "select count(*) from UserMealPreferences"
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows for one date and one flag value, sorted by meal type number; for example,
   * types stored as 3, 1, 2 come back as 1, 2, 3. GROUP BY meal_type_int keeps at most one row per
   * meal type number. An empty list means nothing is stored for that date and flag.
   */
  override fun getMealPreferenceForDate(date: Date, isCreditBack: Int): List<MealPreferenceEntity> {
    val _sql: String = "select * from UserMealPreferences where date = ? AND is_calorie_credit_back = ? GROUP BY meal_type_int ORDER BY meal_type_int ASC"
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: Long? = __dateConverters.dateToLong(date)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, _tmp)
        }
        _stmt.bindLong(2, isCreditBack.toLong())
        // Column positions are looked up by name once, before the loop; a missing column throws
        // here rather than letting the loop read the wrong data.
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfMealType: Int = getColumnIndexOrThrow(_stmt, "meal_type")
        val _columnIndexOfMealTypeInt: Int = getColumnIndexOrThrow(_stmt, "meal_type_int")
        val _columnIndexOfMealDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
        val _columnIndexOfMealTimeInMins: Int = getColumnIndexOrThrow(_stmt, "meal_time")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfCaloriesPercent: Int = getColumnIndexOrThrow(_stmt, "calories_percent")
        val _columnIndexOfCarbsBudget: Int = getColumnIndexOrThrow(_stmt, "carbs_budget")
        val _columnIndexOfProteinBudget: Int = getColumnIndexOrThrow(_stmt, "protein_budget")
        val _columnIndexOfFatsBudget: Int = getColumnIndexOrThrow(_stmt, "fats_budget")
        val _columnIndexOfFibreBudget: Int = getColumnIndexOrThrow(_stmt, "fibre_budget")
        val _columnIndexOfIsCreditBackBudget: Int = getColumnIndexOrThrow(_stmt, "is_calorie_credit_back")
        val _result: MutableList<MealPreferenceEntity> = mutableListOf<MealPreferenceEntity>()
        while (_stmt.step()) {
          val _item: MealPreferenceEntity
          val _tmpDate: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmp_2: Date? = __dateConverters.longToDate(_tmp_1)
          // When longToDate yields null, the whole read ends with the IllegalStateException from
          // error, because the entity needs a non-null Date.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_2
          }
          val _tmpMealType: String
          _tmpMealType = _stmt.getText(_columnIndexOfMealType)
          val _tmpMealTypeInt: Int
          _tmpMealTypeInt = _stmt.getLong(_columnIndexOfMealTypeInt).toInt()
          val _tmpMealDisplayName: String
          _tmpMealDisplayName = _stmt.getText(_columnIndexOfMealDisplayName)
          val _tmpMealTimeInMins: Int
          _tmpMealTimeInMins = _stmt.getLong(_columnIndexOfMealTimeInMins).toInt()
          val _tmpCalories: Int
          _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          val _tmpCaloriesPercent: Double
          _tmpCaloriesPercent = _stmt.getDouble(_columnIndexOfCaloriesPercent)
          val _tmpCarbsBudget: Double
          _tmpCarbsBudget = _stmt.getDouble(_columnIndexOfCarbsBudget)
          val _tmpProteinBudget: Double
          _tmpProteinBudget = _stmt.getDouble(_columnIndexOfProteinBudget)
          val _tmpFatsBudget: Double
          _tmpFatsBudget = _stmt.getDouble(_columnIndexOfFatsBudget)
          val _tmpFibreBudget: Double
          _tmpFibreBudget = _stmt.getDouble(_columnIndexOfFibreBudget)
          val _tmpIsCreditBackBudget: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsCreditBackBudget).toInt()
          // Any nonzero integer reads as true, which covers the 1 or 0 written by the adapters.
          _tmpIsCreditBackBudget = _tmp_3 != 0
          _item = MealPreferenceEntity(_tmpDate,_tmpMealType,_tmpMealTypeInt,_tmpMealDisplayName,_tmpMealTimeInMins,_tmpCalories,_tmpCaloriesPercent,_tmpCarbsBudget,_tmpProteinBudget,_tmpFatsBudget,_tmpFibreBudget,_tmpIsCreditBackBudget)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one meal type on one date without filtering on the flag, so a credit-back row can
   * match as well as a normal one. Only the first row stepped is read, and the query sets no order
   * between such rows.
   */
  override fun getMealPreferenceForDateAndMealType(date: Date, mealTypeInt: Int): MealPreferenceEntity? {
    val _sql: String = "select * from UserMealPreferences where date = ? AND meal_type_int = ?"
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: Long? = __dateConverters.dateToLong(date)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, _tmp)
        }
        _stmt.bindLong(2, mealTypeInt.toLong())
        // As in the list query, a missing column or a null date below throws instead of returning
        // a partial entity.
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfMealType: Int = getColumnIndexOrThrow(_stmt, "meal_type")
        val _columnIndexOfMealTypeInt: Int = getColumnIndexOrThrow(_stmt, "meal_type_int")
        val _columnIndexOfMealDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
        val _columnIndexOfMealTimeInMins: Int = getColumnIndexOrThrow(_stmt, "meal_time")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfCaloriesPercent: Int = getColumnIndexOrThrow(_stmt, "calories_percent")
        val _columnIndexOfCarbsBudget: Int = getColumnIndexOrThrow(_stmt, "carbs_budget")
        val _columnIndexOfProteinBudget: Int = getColumnIndexOrThrow(_stmt, "protein_budget")
        val _columnIndexOfFatsBudget: Int = getColumnIndexOrThrow(_stmt, "fats_budget")
        val _columnIndexOfFibreBudget: Int = getColumnIndexOrThrow(_stmt, "fibre_budget")
        val _columnIndexOfIsCreditBackBudget: Int = getColumnIndexOrThrow(_stmt, "is_calorie_credit_back")
        val _result: MealPreferenceEntity?
        if (_stmt.step()) {
          val _tmpDate: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmp_2: Date? = __dateConverters.longToDate(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpDate = _tmp_2
          }
          val _tmpMealType: String
          _tmpMealType = _stmt.getText(_columnIndexOfMealType)
          val _tmpMealTypeInt: Int
          _tmpMealTypeInt = _stmt.getLong(_columnIndexOfMealTypeInt).toInt()
          val _tmpMealDisplayName: String
          _tmpMealDisplayName = _stmt.getText(_columnIndexOfMealDisplayName)
          val _tmpMealTimeInMins: Int
          _tmpMealTimeInMins = _stmt.getLong(_columnIndexOfMealTimeInMins).toInt()
          val _tmpCalories: Int
          _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          val _tmpCaloriesPercent: Double
          _tmpCaloriesPercent = _stmt.getDouble(_columnIndexOfCaloriesPercent)
          val _tmpCarbsBudget: Double
          _tmpCarbsBudget = _stmt.getDouble(_columnIndexOfCarbsBudget)
          val _tmpProteinBudget: Double
          _tmpProteinBudget = _stmt.getDouble(_columnIndexOfProteinBudget)
          val _tmpFatsBudget: Double
          _tmpFatsBudget = _stmt.getDouble(_columnIndexOfFatsBudget)
          val _tmpFibreBudget: Double
          _tmpFibreBudget = _stmt.getDouble(_columnIndexOfFibreBudget)
          val _tmpIsCreditBackBudget: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsCreditBackBudget).toInt()
          _tmpIsCreditBackBudget = _tmp_3 != 0
          _result = MealPreferenceEntity(_tmpDate,_tmpMealType,_tmpMealTypeInt,_tmpMealDisplayName,_tmpMealTimeInMins,_tmpCalories,_tmpCaloriesPercent,_tmpCarbsBudget,_tmpProteinBudget,_tmpFatsBudget,_tmpFibreBudget,_tmpIsCreditBackBudget)
        } else {
          // No row for the pair: null (the callers then fall back to the profile's budgets).
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row matching the entity's date, meal type number and flag. The count of removed
   * rows from handle is dropped, so a missing row passes silently.
   */
  override fun delete(obj: MealPreferenceEntity) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __deleteAdapterOfMealPreferenceEntity.handle(_connection, obj)
    }
  }

  override fun insert(obj: MealPreferenceEntity) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __insertAdapterOfMealPreferenceEntity.insert(_connection, obj)
    }
  }

  /**
   * Finds its target through the entity's current date, meal type number and flag, so it can only
   * overwrite a row already stored under those values.
   */
  override fun update(obj: MealPreferenceEntity) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __updateAdapterOfMealPreferenceEntity.handle(_connection, obj)
    }
  }

  /**
   * handleMultiple runs the delete once per entity inside the single transaction opened by
   * performBlocking, so an exception on any of them rolls back all of them; the list and vararg
   * forms of update behave the same way.
   */
  override fun delete(vararg obj: MealPreferenceEntity) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __deleteAdapterOfMealPreferenceEntity.handleMultiple(_connection, obj)
    }
  }

  /**
   * Each entity goes through INSERT OR REPLACE in turn, all within one transaction.
   */
  override fun insert(vararg obj: MealPreferenceEntity) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __insertAdapterOfMealPreferenceEntity.insert(_connection, obj)
    }
  }

  override fun update(vararg obj: MealPreferenceEntity) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __updateAdapterOfMealPreferenceEntity.handleMultiple(_connection, obj)
    }
  }

  override fun delete(obj: List<MealPreferenceEntity>) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __deleteAdapterOfMealPreferenceEntity.handleMultiple(_connection, obj)
    }
  }

  /**
   * Returns the SQLite row id of each inserted entity, in list order.
   */
  override fun insert(obj: List<MealPreferenceEntity>): List<Long> = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfMealPreferenceEntity.insertAndReturnIdsList(_connection, obj)
  }

  override fun update(obj: List<MealPreferenceEntity>) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __updateAdapterOfMealPreferenceEntity.handleMultiple(_connection, obj)
    }
  }

  companion object {
    /**
     * Lists no type converters the database must provide, since DateLongConverter is created
     * directly in this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
