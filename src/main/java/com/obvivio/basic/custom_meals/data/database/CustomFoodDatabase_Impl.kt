/*
 * Implements CustomFoodDatabase for Room by supplying the DAO, table clearing, change tracking and
 * the open delegate for the my_meals table. When a connection opens, createAllTables builds
 * my_meals along with room_master_table holding the identity hash. onOpen then attaches the
 * invalidation tracker, and onValidateSchema compares the live table against the expected columns.
 * The DAO is created once and shares this database instance.
 */
package com.obvivio.basic.custom_meals.data.database

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import meals2.MealListDao

@StabilityInferred(parameters = 0)
class CustomFoodDatabase_Impl : CustomFoodDatabase() {

    /**
     * Built on the first call and then reused, so every caller of getCustomFoodDao gets the same
     * DAO bound to this database.
     */
    private val _daoLazy: Lazy<MealListDao> = lazy { CustomFoodDaoImpl(this) }
    override fun getCustomFoodDao(): MealListDao {
        return _daoLazy.value
    }


    override fun clearAllTables() {
        // my_meals is the only table named, matching the single entity declared on
        // CustomFoodDatabase.
        super.performClear(false, "my_meals")
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return arrayListOf()
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, MutableSet<String>>()
        // There are no shadow or view tables, so both maps stay empty and only my_meals is
        // tracked.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "my_meals")
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf<KClass<out AutoMigrationSpec>>()
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val tempMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // The DAO's required converters are registered under the DAO class so they can be matched
        // to MealListDao.
        tempMap.put(MealListDao::class, CustomFoodDaoImpl.getRequiredTypeConverters())
        return tempMap
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1 matches the @Database version. The first hash here is the one written into
        // room_master_table below, so the two must stay identical.
        val _openDelegate = object : RoomOpenDelegate(1, "66ce06a7b3eaaad1efbb758f06324146", "0dbb216b2bd218701d2365b3fb83f61a") {
            override fun createAllTables(connection: SQLiteConnection) {
                // meal_id is the primary key, foods and name are required text, image_url and
                // meal_type may be null, and is_deleted is kept as a non-null integer.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `my_meals` (`foods` TEXT NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT, `meal_type` TEXT, `is_deleted` INTEGER NOT NULL, `meal_id` INTEGER NOT NULL, PRIMARY KEY(`meal_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66ce06a7b3eaaad1efbb758f06324146')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `my_meals`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Connects the tracker built in createInvalidationTracker to this connection each
                // time the database opens.
                this@CustomFoodDatabase_Impl.internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsMyMeals = mutableMapOf<String, TableInfo.Column>()
                _columnsMyMeals.put("foods", TableInfo.Column("foods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMyMeals.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMyMeals.put("image_url", TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMyMeals.put("meal_type", TableInfo.Column("meal_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMyMeals.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMyMeals.put("meal_id", TableInfo.Column("meal_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMyMeals = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesMyMeals = mutableSetOf<TableInfo.Index>()
                val _infoMyMeals = TableInfo("my_meals", _columnsMyMeals, _foreignKeysMyMeals, _indicesMyMeals)
                val _existingMyMeals = TableInfo.read(connection, "my_meals")
                // Any difference in column name, type, nullability or primary-key position fails
                // validation, and the message reports both the expected and the found layout.
                if (!_infoMyMeals.equals(_existingMyMeals)) {
                    return ValidationResult(false, "my_meals(com.obvivio.basic.custom_meals.data.model.MealListModel).\n" +
                            " Expected:\n" + _infoMyMeals + "\n" +
                            " Found:\n" + _existingMyMeals)
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

}
