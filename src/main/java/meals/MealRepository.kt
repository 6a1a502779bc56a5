/*
 * Gives the custom-meal screens one entry point for local meal data, server sync, logging meals to
 * the food diary and limit checks. Most reads and writes are wrapped in RxJava Single or
 * Completable through fromCallable, so nothing runs until something subscribes, and it runs on
 * that subscriber's scheduler. The DAO and the preference object are created lazily on first use.
 * Sync starts from the stored token, stores each page of 25 meals in the DAO and advances the
 * token page by page until the server reports no more data or repeats the token.
 */
package meals

import androidx.paging.DataSource
import app.ixderen.MyMealsRepository
import app.renretra.MyMealsUtils
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.custom_meals.data.database.CustomFoodDatabase
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import com.obvivio.basic.custom_meals.data.model.Meal
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.custom_meals.data.model.MyMeals
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface
import food.tracking.FoodLogTracker
import io.reactivex.Completable
import io.reactivex.Single
import meals2.MealListDao
import java.util.Calendar

class MealRepository {

    companion object {
        /**
         * Turns diary entries for one meal type and day into FoodDetails. An entry without an id
         * (zero or below) gets one looked up by food name and food id, and a negative lookup
         * result is clamped to 0, so -1 becomes 0. The entry's food item is changed in place.
         */
        private fun loadFoodLogMeals(
            type: MealTypeInterface.MealType,
            calendar: Calendar
        ): List<FoodDetails> {
            val foodLogs =
                FoodLogUtils.getFoodLogs(ObvivioApp.getInstance(), type, calendar)

            return foodLogs.map { entry ->
                if (entry.foodItem.id <= 0) {
                    entry.foodItem.id =
                        FoodNameDatabaseHelper.findFoodNameId(entry.foodItem.foodName, entry.foodItem.foodId)
                    if (entry.foodItem.id < 0) entry.foodItem.id = 0
                }
                MyMealsUtils.toFoodDetails(entry)
            }
        }
    }

    private val preferencesLazy = lazy { createPreferences() }
    private val mealDaoLazy = lazy { createMealDao() }


    /**
     * The DAO query runs only when the Single is subscribed, not when this method is called.
     */
    fun getMealsPage(count: Int): Single<List<MealListModel>> = Single.fromCallable {
        mealDao.getRecentMeals(count)
    }

    private fun MealListModel.toMeal(): Meal =
        Meal().also {
            it.name = this.name
            it.imageUrl = this.imageUrl
            it.mealType = this.mealType
            it.isDeleted = this.isDeleted
            it.mealId = this.mealId
            it.foods = this.foods
        }

    fun getMealsDataSourceFactory(): DataSource.Factory<Int, MealListModel> = mealDao.getAllMealsFactory()

    private val mealDao: MealListDao get() = mealDaoLazy.value


    private fun createMealDao(): MealListDao = CustomFoodDatabase.getInstance().getCustomFoodDao()

    private val preferences: CustomMealPreferences
        get() = preferencesLazy.value


    private fun createPreferences(): CustomMealPreferences =
        CustomMealPreferences.instance

    fun isFirstSync(): Boolean = preferences.isSyncTokenEmpty

    val isCustomMealFeatureOn: Boolean get() = preferences.isCustomMealFeatureEnabled

    fun checkMealNameExists(mealName: String): Single<Boolean> =
        Single.fromCallable {
            MyMealsUtils.hasMealNamed(mealName)
        }

    fun saveMeal(mealListModel: MealListModel, isEditing: Boolean): Completable =
        saveMealLocally(mealListModel.toMeal(), isEditing)

    fun deleteMeal(mealId: Long): Completable = MyMealsRepository.deleteMeal(mealId)

    private fun saveMealLocally(meal: Meal, isEditing: Boolean): Completable {
        IxtevoLogger.debug("debug-meals", "Save meal, isEdit:" + isEditing)
        // Editing updates the existing meal keyed by mealId; otherwise a new meal is added.
        return if (isEditing) {
            IxtevoLogger.debug(
                "debug-meals",
                "Editing, meal id: " + meal.mealId + ", name: " + meal.name + ", pic: " + meal.imageUrl + ", foodSize:" + meal.foods.size
            )
            MyMealsRepository.updateMeal(meal.mealId, meal)
        } else {
            IxtevoLogger.debug(
                "debug-meals", "Editing, meal name: " + meal.name + ", pic: " + meal.imageUrl + ", foodSize:" + meal.foods.size
            )
            MyMealsRepository.addMeal(meal)
        }
    }

    fun searchMeals(query: String): Single<List<MealListModel>> =
        Single.fromCallable { mealDao.searchByName(query) }

    fun logMeal(
        meal: MealListModel,
        mealType: MealTypeInterface.MealType,
        trackDate: Calendar
    ): Completable = Completable.fromCallable {
        MyMealsUtils.toFoodLogEntries(meal, mealType, trackDate).forEach { FoodLogTracker.trackFood(it) }
    }

    /**
     * The config fetch blocks the subscribing thread and its result is only logged. If it fails,
     * the error is reported and the answer still comes from the create-limit check.
     */
    fun isMealFeatureAllowed(profile: Profile): Single<Boolean> = Single.fromCallable {
        runCatching {
            CrashReporter.log("custom_meal_config: ${AppUtils.fetchAppConfig().blockingGet().customMealConfig?.freeUserCreateLimit}")
        }.onFailure {
            CrashReporter.logException(it)
        }
        MyMealsUtils.isWithinCreateLimit(profile)
    }

    /**
     * The token is read once here. The first page is requested with it, and the recursion then
     * compares each later token with the one before it.
     */
    fun syncMeals(): Completable {
        val token = preferences.syncToken
        return fetchAndStoreMeals(token)
            .flatMap { meals -> fetchMealsRecursively(token, meals) }
            .ignoreElement()
    }

    /**
     * Fetches a single page of my meals from the server and persists it locally.
     */
    private fun fetchAndStoreMeals(syncToken: String): Single<MyMeals> =
        MyMealsRepository.syncMeals(syncToken, 25)
            .doOnSuccess { meals ->
                mealDao.insert(meals.meals)
                // The token is stored after the insert, so if the insert throws, the token does
                // not advance and the next sync requests the same page again.
                preferences.syncToken = meals.syncToken
            }

    /**
     * Continues to fetch subsequent pages until the backend reports no more data.
     */
    private fun fetchMealsRecursively(oldSyncToken: String, myMeals: MyMeals): Single<MyMeals> {
        val newSyncToken = myMeals.syncToken
        // Stops when the page reports no more data. If the server repeats the token, for example a
        // request with "A" returns "A" again, it also stops instead of requesting the same page
        // forever, showing a debug message and logging an event.
        if (!myMeals.hasMoreData) return Single.just(myMeals)
        // Avoid infinite loop
        if (oldSyncToken == newSyncToken) {
            ToastUtils.showMessageForDebug("Api in loop, same sync_token and same data")
            EventLogger.logEvent("MyMealApiLoop")
            return Single.just(myMeals)
        }
        // Each next page is requested with the newest token, and that token becomes the base for
        // the next comparison.
        return fetchAndStoreMeals(newSyncToken).flatMap { nextPage ->
            fetchMealsRecursively(newSyncToken, nextPage)
        }
    }

    /**
     * The diary lookup, including any id lookups in loadFoodLogMeals, runs only on subscription.
     */
    fun getFoodDetailsForMeal(
        mealType: MealTypeInterface.MealType,
        trackDate: Calendar
    ): Single<List<FoodDetails>> =
        Single.fromCallable { loadFoodLogMeals(mealType, trackDate) }

}
