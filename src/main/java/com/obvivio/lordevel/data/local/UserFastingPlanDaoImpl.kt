package com.obvivio.lordevel.data.local

// Written by hand in the form of Room's generated DAO code (no annotation processor in this build):
// UserFastingPlanDao's queries over the `UserFastingPlans` table that IFDatabase_Impl creates;
// dates go through DateLongConverter as IFDatabase's @TypeConverters declares.
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database2.DateLongConverter
import app.fasting.data.UserFastingPlan
import app.fasting.data.UserFastingPlanDao
import java.util.Date
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@StabilityInferred(parameters = 0)
public class UserFastingPlanDaoImpl(
  __db: RoomDatabase,
) : UserFastingPlanDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserFastingPlan: EntityInsertAdapter<UserFastingPlan>
  private val __deleteAdapterOfUserFastingPlan: EntityDeleteOrUpdateAdapter<UserFastingPlan>
  private val __updateAdapterOfUserFastingPlan: EntityDeleteOrUpdateAdapter<UserFastingPlan>
  private val __dateLongConverter: DateLongConverter = DateLongConverter()

  init {
    this.__db = __db
    this.__insertAdapterOfUserFastingPlan = object : EntityInsertAdapter<UserFastingPlan>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `UserFastingPlans` (`id`,`fasting_hours`,`eating_hours`,`plan_start_date`,`plan_end_date`,`fasting_starts_at`,`fasting_ends_at`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserFastingPlan) {
        bindPlan(statement, entity)
      }
    }
    this.__deleteAdapterOfUserFastingPlan = object : EntityDeleteOrUpdateAdapter<UserFastingPlan>() {
      protected override fun createQuery(): String = "DELETE FROM `UserFastingPlans` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserFastingPlan) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfUserFastingPlan = object : EntityDeleteOrUpdateAdapter<UserFastingPlan>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `UserFastingPlans` SET `id` = ?,`fasting_hours` = ?,`eating_hours` = ?,`plan_start_date` = ?,`plan_end_date` = ?,`fasting_starts_at` = ?,`fasting_ends_at` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserFastingPlan) {
        bindPlan(statement, entity)
        statement.bindLong(8, entity.id)
      }
    }
  }

  /** Binds the seven columns of `UserFastingPlans` in table order, from index 1. */
  private fun bindPlan(statement: SQLiteStatement, entity: UserFastingPlan) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.fastingHours.toLong())
    statement.bindLong(3, entity.eatingHours.toLong())
    val _tmp: Long? = __dateLongConverter.dateToLong(entity.planStartDate)
    if (_tmp == null) statement.bindNull(4) else statement.bindLong(4, _tmp)
    val _tmp_1: Long? = __dateLongConverter.dateToLong(entity.planEndDate)
    if (_tmp_1 == null) statement.bindNull(5) else statement.bindLong(5, _tmp_1)
    statement.bindLong(6, entity.fastingStartsAt.toLong())
    statement.bindLong(7, entity.fastingEndsAt.toLong())
  }

  public override fun insert(obj: UserFastingPlan): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUserFastingPlan.insert(_connection, obj)
  }

  public override fun insert(obj: List<UserFastingPlan>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUserFastingPlan.insertAndReturnIdsList(_connection, obj)
  }

  public override fun update(obj: UserFastingPlan): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfUserFastingPlan.handle(_connection, obj)
  }

  public override fun update(obj: List<UserFastingPlan>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfUserFastingPlan.handleMultiple(_connection, obj)
  }

  public override fun delete(obj: List<UserFastingPlan>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfUserFastingPlan.handleMultiple(_connection, obj)
  }

  public override suspend fun findActivePlan(date: Date): UserFastingPlan? {
    val _sql: String = "select * from UserFastingPlans where ? >= plan_start_date and plan_end_date is null"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: Long? = __dateLongConverter.dateToLong(date)
        if (_tmp == null) _stmt.bindNull(1) else _stmt.bindLong(1, _tmp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFastingHours: Int = getColumnIndexOrThrow(_stmt, "fasting_hours")
        val _columnIndexOfEatingHours: Int = getColumnIndexOrThrow(_stmt, "eating_hours")
        val _columnIndexOfPlanStartDate: Int = getColumnIndexOrThrow(_stmt, "plan_start_date")
        val _columnIndexOfPlanEndDate: Int = getColumnIndexOrThrow(_stmt, "plan_end_date")
        val _columnIndexOfFastingStartsAt: Int = getColumnIndexOrThrow(_stmt, "fasting_starts_at")
        val _columnIndexOfFastingEndsAt: Int = getColumnIndexOrThrow(_stmt, "fasting_ends_at")
        val _result: UserFastingPlan?
        if (_stmt.step()) {
          val _tmp_1: Long? = if (_stmt.isNull(_columnIndexOfPlanStartDate)) null else _stmt.getLong(_columnIndexOfPlanStartDate)
          val _tmpPlanStartDate: Date? = __dateLongConverter.longToDate(_tmp_1)
          if (_tmpPlanStartDate == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmp_2: Long? = if (_stmt.isNull(_columnIndexOfPlanEndDate)) null else _stmt.getLong(_columnIndexOfPlanEndDate)
          _result = UserFastingPlan(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getLong(_columnIndexOfFastingHours).toInt(),
            _stmt.getLong(_columnIndexOfEatingHours).toInt(),
            _tmpPlanStartDate,
            __dateLongConverter.longToDate(_tmp_2),
            _stmt.getLong(_columnIndexOfFastingStartsAt).toInt(),
            _stmt.getLong(_columnIndexOfFastingEndsAt).toInt(),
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

  public override fun countFastingPlans(): Int {
    val _sql: String = "select count(id) from UserFastingPlans"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
