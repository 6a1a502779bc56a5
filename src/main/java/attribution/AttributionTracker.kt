package attribution

import android.content.Context
import com.appsflyer.AppsFlyerLib

/**
 * Install attribution (AppsFlyer) for the signed-in app: the dashboard turns it on or off on each
 * start from the user's attribution setting.
 */
class AttributionTracker private constructor() {

    var isEnabled: Boolean = false
        private set

    fun init(context: Context, enabled: Boolean) {
        isEnabled = enabled
        AppsFlyerLib.getInstance().stop(!enabled, context.applicationContext)
    }

    companion object {
        private val tracker by lazy { AttributionTracker() }

        @JvmStatic
        fun getInstance(): AttributionTracker = tracker
    }
}
