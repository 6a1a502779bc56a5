/*
 * Builds small key/value maps for snap screen events and sends them through CleverTapUtils2,
 * mostly under one shared event name. The object holds no state, so calls are independent. Methods
 * that go through sendFreemiumEvent get two freemium flags added and pass an extra true argument,
 * while trackAiFixAction sends a different event with a single extra.
 */
package snap.home.dec2024revamp

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.snap.SnapUtils

object SnapAnalytics {

    private fun sendFreemiumEvent(map: HashMap<String, Any>) {
        // Both flags are written as the strings "true" or "false", not booleans, and are put into
        // the caller's map, so the map passed in is changed.
        val snapFreemium = BaseApplication.getInstance().getProfile().isFreemiumUser
        if (snapFreemium) {
            map["is_user_snap_freemium"] = true.toString()
        } else {
            map["is_user_snap_freemium"] = false.toString()
        }
        map["is_snap_freemium_locked"] = if (SnapUtils.isSnapFreemiumLocked()) "true" else "false"
        CleverTapUtils2.sendEventWithMap("snap_r4", map, true)
    }

    fun trackAction(action: String, screen: String) {
        val map = HashMap<String, Any>(2)
        map["action"] = action
        map["context_screen"] = screen
        // Unlike the freemium path, these direct sends carry only the keys set here.
        CleverTapUtils2.sendEventWithMap("snap_r4", map)
    }

    fun trackBlockPopup(state : String) {
        val map = HashMap<String, Any>(1)
        map["block_popup_state"] = state
        CleverTapUtils2.sendEventWithMap("snap_r4", map)
    }
    fun trackLoaderState(state : String) {
        val map = HashMap<String, Any>(1)
        map["loader_state"] = state
        CleverTapUtils2.sendEventWithMap("snap_r4", map)
    }
    fun trackSnackbar(state : String, screen: String) {
        val map = HashMap<String, Any>(2)
        map["snackbar_state"] = state
        map["context_screen"] = screen
        CleverTapUtils2.sendEventWithMap("snap_r4", map)
    }

    fun trackReviewAction(action: String) {
        val map = HashMap<String, Any>()
        map["review_auto_tracked_screen_actions"] = action
        sendFreemiumEvent(map)
    }

    fun trackAiFixAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "ai_fix_screen",
            "ai_fix_screen_actions",
            action,
            true
        )
    }

    fun trackFoodSimilarity(action: String, foodName: String) {
        val map = HashMap<String, Any>()
        map["review_auto_tracked_screen_actions"] = action
        map["image_similarity_data"] = foodName
        CleverTapUtils2.sendEventWithMap("snap_r4", map)
    }

    fun trackImageType(totalFoods: Int) {
        // Only a count above one is multi_food: 2 gives multi_food, while 1, 0 or a negative count
        // gives single_food.
        val value = if (totalFoods > 1) {
            "multi_food"
        } else {
            "single_food"
        }
        val map = HashMap<String, Any>()
        map["image_type"] = value
        sendFreemiumEvent(map)
    }

    fun trackType(type: String) {
        val map = HashMap<String, Any>()
        map["type"] = type
        sendFreemiumEvent(map)
    }
}
