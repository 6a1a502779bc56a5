/*
 * Builds the meal preference sync request. It reads the device id and install id, then asks the
 * Retrofit service for the UserMealPreferences table. The service is created with the authorized
 * adapter the first time it is used.
 */
package com.obvivio.mealtype.api

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import io.reactivex.Single

object MealTypeApi {

    private val apiService: MealTypeApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MealTypeApiService::class.java)
    }

    fun syncUserSelectedMealTypes(forceSync: Boolean?): Single<MealPreferenceSyncResponse> {
        val deviceId = BaseUtils.getDeviceId() ?: ""
        // Throws a NullPointerException if appPreferences() returns null.
        val installId: String = BaseApplication.getInstance().appPreferences()!!.installId
        return apiService.syncUserSelectedMealTypes("UserMealPreferences", deviceId, installId, forceSync)
    }
}
