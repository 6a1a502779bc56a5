/*
 * Reads, writes, syncs and tracks custom meals by combining a local meal DAO, a preference that
 * stores the sync token, MealApi calls and WaterEntry helper functions, and it wraps most work in
 * lazy RxJava Singles and Completables. Syncing pulls pages of 25 meals and stores each page in
 * the DAO, saving the returned token, until the server reports no more pages or the token stops
 * changing. syncMeals reads the saved token, and fetchMeals writes it back after each page, so the
 * next sync starts from the last page that was stored.
 */
package com.obvivio.basic.custom_meals.data

import androidx.paging.DataSource
import co.FoodLogTracker
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.custom_meals.data.database.CustomFoodDatabase
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import com.obvivio.basic.custom_meals.data.model.Meal
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.custom_meals.data.model.MyMeals
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import oj.MealApi
import uj.WaterEntry

class MyMealsRepo {
    /**
     * Holds the paging sync token, which syncMeals reads and fetchMeals replaces after every page
     * it receives.
     */
    private val preference: MyMealsPreference = MyMealsPreference.getInstance()

    private val mealDao = CustomFoodDatabase.getInstance().mealDao()

    private fun isMealNameAvailable(mealName: String): Boolean {
        return WaterEntry.Companion.isNameAvailable(mealName)
    }

    /**
     * isEditing picks between an update keyed by meal.id and an insert of a new meal.
     */
    private fun saveMealToStore(meal: Meal, isEditing: Boolean): Completable {
        Logger.d("debug-meals", "Save meal, isEdit:$isEditing")
        return if (isEditing) {
            Logger.d("debug-meals", "Editing, meal id: ${meal.id}, name: ${meal.name}, pic: ${meal.pic}, foodSize:${meal.foods.size}")
            MealApi.updateMeal(meal.id, meal)
        } else {
            Logger.d("debug-meals", "Editing, meal name: ${meal.name}, pic: ${meal.pic}, foodSize:${meal.foods.size}")
            MealApi.insertMeal(meal)
        }
    }

    private fun queryMealsByName(mealName: String) = mealDao.queryByName(mealName)

    private fun trackMealEntries(meal: MealListModel, mealType: MealType, trackDate: Calendar) {
        val foodLogEntries = WaterEntry.getFoodLogEntries(meal, mealType, trackDate)
        for (log in foodLogEntries) {
            FoodLogTracker.trackFoodLog(log)
        }
    }

    private fun isProfileEligible(profile: Profile): Boolean {
        return WaterEntry.Companion.isProfileEligible(profile)
    }

    /**
     * Each page's meals are inserted and its token saved before the page reaches downstream, so a
     * sync that fails partway keeps the pages it already stored.
     */
    private fun fetchMeals(syncToken: String): Single<MyMeals> {
        return MealApi.fetchMealPage(syncToken, 25)
            .doOnSuccess { meals ->
                mealDao.insert(meals.mealList)
                preference.setSyncToken(meals.syncToken)
            }
    }

    /**
     * oldSyncToken is the token the last request was sent with, and myMeals is that request's
     * response.
     */
    private fun fetchMealsRecursively(oldSyncToken: String, myMeals: MyMeals): Single<MyMeals> {
        val syncToken = myMeals.syncToken
        if (!myMeals.hasMore) {
            return Single.just(myMeals)
        }

        // An unchanged sync token would make the paging loop forever, so stop here
        if (oldSyncToken == syncToken) {
            ToastUtils.showMessageForDebug("Api in loop, same sync_token and same data")
            Analytics.logEvent("MyMealApiLoop")
            return Single.just(myMeals)
        }

        // The token just requested with becomes the old token for the next comparison.
        return fetchMeals(syncToken).flatMap { fetchMealsRecursively(syncToken, it) }
    }

    /**
     * Mutates each log's foodItem in place, so callers' food logs keep the resolved ids.
     */
    private fun loadFoodLogs(mealType: MealType, trackDate: Calendar): List<FoodDetails> {
        val foodLogs = FoodLogUtils.getFoodLogs(ObvivioApp.getContext(), mealType, trackDate)
        val foodLogDetails = buildList(foodLogs.size) {
            for (e in foodLogs) {
                // Ids of zero or below are looked up by food name and foodId, and a negative
                // lookup result is clamped to 0; for example, an id of 0 whose lookup returns -1
                // is stored as 0.
                if (e.foodItem.id <= 0) {
                    e.foodItem.id = FoodNameDatabaseHelper.getFoodItemId(e.foodItem.foodName, e.foodItem.foodId)
                    if (e.foodItem.id < 0) {
                        e.foodItem.id = 0
                    }
                }
                add(WaterEntry.toFoodDetails(e))
            }
        }
        return foodLogDetails
    }

    private fun queryRecentMeals(count: Int): List<MealListModel> {
        return mealDao.queryRecent(count)
    }

    private fun toMeal(mealListModel: MealListModel): Meal {
        val meal = Meal()
        meal.name = mealListModel.name
        meal.pic = mealListModel.pic
        meal.subtitle = mealListModel.subtitle
        meal.createdAt = mealListModel.createdAt
        meal.id = mealListModel.id
        meal.foods = mealListModel.foods
        return meal
    }

    /**
     * Runs the availability check only when subscribed, and on the subscriber's thread.
     */
    fun observeMealNameExists(mealName: String): Single<Boolean> {
        return Single.fromCallable { isMealNameAvailable(mealName) }
    }

    fun getMealById(mealId: Long): Completable {
        return MealApi.getMealById(mealId)
    }

    fun saveMealList(mealListModel: MealListModel, isEditing: Boolean): Completable {
        return saveMealToStore(toMeal(mealListModel), isEditing)
    }

    fun searchMealsByName(mealName: String): Single<List<MealListModel>> {
        return Single.fromCallable {
            queryMealsByName(mealName)
        }
    }

    /**
     * Entries are tracked one at a time, so an exception partway leaves earlier entries tracked
     * and errors the Completable.
     */
    fun trackMeal(meal: MealListModel, mealType: MealType, trackDate: Calendar): Completable {
        return Completable.fromCallable {
            trackMealEntries(meal, mealType, trackDate)
        }
    }

    fun observeProfileEligible(profile: Profile): Single<Boolean> {
        return Single.fromCallable {
            isProfileEligible(profile)
        }
    }

    /**
     * The stored token is both sent with the first request and used as the old token for the first
     * loop check; the collected MyMeals are dropped, and only completion or error is reported.
     */
    fun syncMeals(): Completable {
        val syncToken = preference.getSyncToken()
        return fetchMeals(syncToken)
            .flatMap { fetchMealsRecursively(syncToken, it) }
            .ignoreElement()
    }

    fun loadFoodDetails(
        mealType: MealType,
        trackDate: Calendar
    ): Single<List<FoodDetails>> {
        return Single.fromCallable {
            loadFoodLogs(mealType, trackDate)
        }
    }

    fun getRecentMeals(count: Int): Single<List<MealListModel>> {
        return Single.fromCallable { queryRecentMeals(count) }
    }

    /**
     * Exposes the DAO's paging source directly, with no network sync.
     */
    fun getMealDataSourceFactory(): DataSource.Factory<Int, MealListModel> = mealDao.getDataSourceFactory()
}
