package com.obvivio.basic.custom_meals.data.database

// Written by hand in the form of Room's generated DAO code (no annotation processor in this build):
// MealListDao's queries over the `my_meals` table that CustomFoodDatabase_Impl creates. The foods
// column goes through the entity's own MyMealFoodDetailsTypeConverter; the paged query uses
// room-runtime's LimitOffsetDataSource, as Room's generated code does.
import androidx.paging.DataSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.obvivio.basic.custom_meals.data.model.MealListModel
import kotlin.reflect.KClass
import meals2.MealListDao

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class CustomFoodDaoImpl(__db: RoomDatabase) : MealListDao {

    private val __db: RoomDatabase
    private val __insertAdapterOfMealListModel: EntityInsertAdapter<MealListModel>
    private val __deleteAdapterOfMealListModel: EntityDeleteOrUpdateAdapter<MealListModel>
    private val __updateAdapterOfMealListModel: EntityDeleteOrUpdateAdapter<MealListModel>
    private val __myMealFoodDetailsTypeConverter = MyMealFoodDetailsTypeConverter()

    init {
        this.__db = __db
        this.__insertAdapterOfMealListModel = object : EntityInsertAdapter<MealListModel>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `my_meals` (`foods`,`name`,`image_url`,`meal_type`,`is_deleted`,`meal_id`) VALUES (?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: MealListModel) {
                bindMeal(statement, entity)
            }
        }
        this.__deleteAdapterOfMealListModel = object : EntityDeleteOrUpdateAdapter<MealListModel>() {
            protected override fun createQuery(): String = "DELETE FROM `my_meals` WHERE `meal_id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: MealListModel) {
                statement.bindLong(1, entity.mealId)
            }
        }
        this.__updateAdapterOfMealListModel = object : EntityDeleteOrUpdateAdapter<MealListModel>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `my_meals` SET `foods` = ?,`name` = ?,`image_url` = ?,`meal_type` = ?,`is_deleted` = ?,`meal_id` = ? WHERE `meal_id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: MealListModel) {
                bindMeal(statement, entity)
                statement.bindLong(7, entity.mealId)
            }
        }
    }

    /** Binds the six columns of `my_meals` in table order, from index 1. */
    private fun bindMeal(statement: SQLiteStatement, entity: MealListModel) {
        val _tmp: String? = __myMealFoodDetailsTypeConverter.toJson(entity.foods)
        if (_tmp == null) statement.bindNull(1) else statement.bindText(1, _tmp)
        statement.bindText(2, entity.name)
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) statement.bindNull(3) else statement.bindText(3, _tmpImageUrl)
        val _tmpMealType: String? = entity.mealType
        if (_tmpMealType == null) statement.bindNull(4) else statement.bindText(4, _tmpMealType)
        statement.bindLong(5, if (entity.isDeleted) 1L else 0L)
        statement.bindLong(6, entity.mealId)
    }

    /** Reads every row of a `select * from my_meals` statement. */
    private fun readMeals(_stmt: SQLiteStatement): List<MealListModel> {
        val _columnIndexOfFoods: Int = getColumnIndexOrThrow(_stmt, "foods")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
        val _columnIndexOfMealType: Int = getColumnIndexOrThrow(_stmt, "meal_type")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfMealId: Int = getColumnIndexOrThrow(_stmt, "meal_id")
        val _result: MutableList<MealListModel> = mutableListOf()
        while (_stmt.step()) {
            val _item = MealListModel()
            val _tmp: String? = if (_stmt.isNull(_columnIndexOfFoods)) null else _stmt.getText(_columnIndexOfFoods)
            _item.foods = __myMealFoodDetailsTypeConverter.fromJson(_tmp)
            _item.name = _stmt.getText(_columnIndexOfName)
            _item.imageUrl = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl)
            _item.mealType = if (_stmt.isNull(_columnIndexOfMealType)) null else _stmt.getText(_columnIndexOfMealType)
            _item.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0
            _item.mealId = _stmt.getLong(_columnIndexOfMealId)
            _result.add(_item)
        }
        return _result
    }

    override fun insert(obj: MealListModel): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfMealListModel.insert(_connection, obj)
    }

    override fun insert(obj: List<MealListModel>): List<Long> = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfMealListModel.insertAndReturnIdsList(_connection, obj)
    }

    override fun update(obj: MealListModel): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfMealListModel.handle(_connection, obj)
    }

    override fun update(obj: List<MealListModel>): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfMealListModel.handleMultiple(_connection, obj)
    }

    override fun delete(obj: List<MealListModel>): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfMealListModel.handleMultiple(_connection, obj)
    }

    override fun countAll(): Int {
        val _sql = "SELECT count(meal_id) from my_meals where is_deleted = 0"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getAllMealsFactory(): DataSource.Factory<Int, MealListModel> {
        val _sql = "SELECT * from my_meals where is_deleted = 0"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return object : DataSource.Factory<Int, MealListModel>() {
            override fun create(): LimitOffsetDataSource<MealListModel> =
                object : LimitOffsetDataSource<MealListModel>(__db, _statement, false, true, "my_meals") {
                    override fun convertRows(statement: SQLiteStatement): List<MealListModel> = readMeals(statement)
                }
        }
    }

    override fun countByName(mealName: String): Int {
        val _sql = "SELECT count(meal_id) from my_meals where is_deleted = 0 and name like ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, mealName)
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally {
                _stmt.close()
            }
        }
    }

    override fun searchByName(mealName: String): List<MealListModel> {
        val _sql = "SELECT * from my_meals where is_deleted = 0 and name like '%'||?||'%'"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, mealName)
                readMeals(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getRecentMeals(count: Int): List<MealListModel> {
        val _sql = "SELECT * from my_meals where is_deleted = 0 order by meal_id DESC LIMIT ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, count.toLong())
                readMeals(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    override fun deleteAll() {
        val _sql = "DELETE from my_meals"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
    }
}
