/*
 * Syncs the signed-in user's meal preferences from the server into the local meal preference
 * database. executeApiCall blocks on the sync request and then deletes the local rows for every
 * date in the response, split by the credit-back flag. It then inserts the entities that
 * MealTypeHelper builds from the same response. Because the deletes run first, each returned
 * date's stored rows are cleared before the new ones are written.
 */
package com.obvivio.mealtype.api

import app.di.koin.KoinHostImpl
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.database.MealTypePreferencesDatabase

class MealPreferenceSyncApiController internal constructor(
        private val baseProfile: AppPreferences,
        private val mealPreferenceDB: MealTypePreferencesDatabase
) : RxApiCallHandler<Boolean, Any>(1000) {

    override fun executeApiCall(shouldForceSyncOfPreferences: Boolean): ApiResult<Any> {
        // Signed out or offline, nothing is touched and the result is false.
        if (baseProfile.isSignedIn && BaseUtils.isNetworkAvailable()) {

            val mealPreferenceDao = mealPreferenceDB.mealPreferencesDao
            val mealPrefCount = mealPreferenceDao.getMealPreferenceCount()
            IxtevoLogger.debug("MealPreferences", "Saved preference count: $mealPrefCount")
            // Old preferences are requested only when nothing is saved locally
            val syncOldPrefs = if (mealPrefCount > 0) null else true
            val syncApi = MealTypeApi.syncUserSelectedMealTypes(syncOldPrefs)
            // blockingGet waits for the response on the calling thread, and an error from the
            // request is thrown from here.
            val response = syncApi.blockingGet() as MealPreferenceSyncResponse

            // Only the first element of data is read, and first() throws if data is empty.
            val creditBackPreferences = response.data
                    .first().userMealPreferences
                    .filter { it.isCreditBack }
                    .map(UserMealPreference::date)
            if (creditBackPreferences.isNotEmpty()) {
                // Passed 1 here and 0 below, matching the isCreditBack split.
                mealPreferenceDao.deleteFromPrefs(creditBackPreferences, 1)
            }

            val nonCreditBackPreferences = response.data.first()
                    .userMealPreferences
                    .filterNot { it.isCreditBack }
                    .map(UserMealPreference::date)
            if (nonCreditBackPreferences.isNotEmpty()) {
                mealPreferenceDao.deleteFromPrefs(nonCreditBackPreferences, 0)
            }

            val mealPreferences = MealTypeHelper.getMealPrefEntityFromApiResponse(response)
            // Runs after both deletes, so the fresh entities are not removed.
            if (mealPreferences.isNotEmpty()) {
                mealPreferenceDao.insert(mealPreferences)
            }
            // On success the result value is the caller's force-sync flag.
            return ApiResult(shouldForceSyncOfPreferences, null)
        }
        return ApiResult(false, null)
    }

    fun clearAllTables() {
        mealPreferenceDB.clearAllTables()
    }

    companion object {
        @JvmStatic
        val instance: MealPreferenceSyncApiController
            get() = MealPreferenceSyncApiController(
                BaseApplication.instance.appPreferences()!!,
                KoinHostImpl.get().get<MealTypePreferencesDatabase>()
            )
    }
}
