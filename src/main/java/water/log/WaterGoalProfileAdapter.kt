/*
 * Reports the profile's water goal as a CountProvider count, run through
 * WaterLogUtils.getWaterLogInGlassMetric and then doubled, so a value of 4 becomes 8.
 */
package water.log

import com.obvivio.base.utils.CountProvider
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.WaterLogUtils

class WaterGoalProfileAdapter(private val profile: Profile) : CountProvider {
    override fun getCount(): Int {
        return WaterLogUtils.getWaterLogInGlassMetric(profile.waterGoal ) * 2
    }
}
