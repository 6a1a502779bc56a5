/*
 * Forwards a DailyGoal, imported under the alias WaterGoal, to WaterLogApi and returns its
 * Completable unchanged.
 */
package com.obvivio.basic.watertrack.repo

import com.obvivio.basic.rest.WaterLogApi
import goal.model.DailyGoal as WaterGoal
import io.reactivex.Completable

class WaterGoalEditRepo {

    fun saveWaterGoal(waterGoal: WaterGoal): Completable {
        return WaterLogApi.setWaterGoal(waterGoal)
    }
}
