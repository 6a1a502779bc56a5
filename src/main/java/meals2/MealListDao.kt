/*
 * Holds Room queries on the my_meals table in which every read skips rows whose is_deleted column
 * is set.
 */
package meals2

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao
import com.obvivio.basic.custom_meals.data.model.MealListModel

@Dao
interface MealListDao : BaseDao<MealListModel> {

    @Query("SELECT count(meal_id) from my_meals where is_deleted = 0")
    fun countAll(): Int

    @Query("SELECT * from my_meals where is_deleted = 0")
    fun getAllMealsFactory(): DataSource.Factory<Int, MealListModel>

    /**
     * mealName goes into LIKE unchanged, so callers must add their own % wildcards, whereas
     * searchByName wraps the name in % on both sides.
     */
    @Query("SELECT count(meal_id) from my_meals where is_deleted = 0 and name like :mealName")
    fun countByName(mealName: String): Int

    @Query("SELECT * from my_meals where is_deleted = 0 and name like '%'||:mealName||'%'")
    fun searchByName(mealName: String): List<MealListModel>

    /**
     * Returns the newest meals first, ordered by meal_id and capped at count rows.
     */
    @Query("SELECT * from my_meals where is_deleted = 0 order by meal_id DESC LIMIT :count")
    fun getRecentMeals(count: Int): List<MealListModel>

    /**
     * Removes every row, soft-deleted ones included, instead of setting is_deleted.
     */
    @Query("DELETE from my_meals")
    fun deleteAll()
}
