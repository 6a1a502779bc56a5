package trackers

import android.content.Context
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile

/**
 * The weight row of the progress share card: the profile's current weight in the user's unit.
 */
class WeightTracker(
    private val context: Context,
    private val profile: Profile,
    private val view: TextView,
) {
    fun refresh() {
        view.text = context.getString(
            R.string.in_app_share_weight_progress,
            ObvivioUtils.getWeightStringFromKg(profile.weight, profile.weightUnit)
        )
    }
}
