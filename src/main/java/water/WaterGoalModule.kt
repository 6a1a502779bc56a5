/*
 * Passes a daily water goal to WaterLogApi.setWaterGoal and returns its Completable.
 */
package water

import com.obvivio.basic.rest.WaterLogApi
import goal.model.DailyGoal

class WaterGoalModule {
    fun setWaterGoal2(waterGoal: DailyGoal): io.reactivex.Completable {
        return WaterLogApi.setWaterGoal(waterGoal)
    }
}
