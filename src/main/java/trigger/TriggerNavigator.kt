package trigger

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils

/**
 * Opens a lifecycle trigger's target (a deep-link path such as "activity/...") once the splash has
 * shown its welcome message; the trigger's source goes with it for the deep-link handler's
 * analytics.
 */
object TriggerNavigator {

    @JvmStatic
    fun navigate(
        message: String?,
        targetActivity: String?,
        sourceTag: String?,
        triggerEvent: String?,
        context: Context
    ) {
        // Without a target there is nothing to open.
        if (targetActivity == null || BaseUtils.isEmpty(targetActivity)) {
            return
        }
        BaseApplication.getInstance().handleDeepLink(context, targetActivity, sourceTag ?: triggerEvent)
    }
}
