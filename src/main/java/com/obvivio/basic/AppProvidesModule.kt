/*
 * Supplies app dependencies on request without keeping any state of its own. provideUtils builds a
 * fresh SeasonalAnimationHelper on each call. Two providers hand back the FoodItemMapper and
 * ReminderThrottleManager references under their interface types, and the rest delegate to static
 * accessors.
 */
package com.obvivio.basic

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.helpers.SeasonalAnimationHelper
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager
import app.cgm.tracking.FoodLogLocalSource
import mappers.FoodItemMapper
import app.reminder2.AlarmClockSettings
import retrofit2.Retrofit

class AppProvidesModule {

    fun provideUtils(): SeasonalAnimationHelper = SeasonalAnimationHelper()

    fun provideScope(): FoodLogLocalSource = FoodItemMapper

    fun provideHmePref(): HmePref = HmePref.getInstance()

    fun provideReminderUtils(): AlarmClockSettings = ReminderThrottleManager

    fun provideRetrofit(): Retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
}
