package tracker

import com.obvivio.base.persistence.BaseHmePref

/**
 * The food tracker version sent with food tracker events as "tracker_version": "v2" while the
 * food_tracker_v2_enabled flag is set, "v1" otherwise.
 */
object FoodTrackerVersion {

    @JvmStatic
    fun getVersion(): String =
        if (BaseHmePref.getInstance().prefs.getBoolean("food_tracker_v2_enabled", false)) "v2" else "v1"
}
