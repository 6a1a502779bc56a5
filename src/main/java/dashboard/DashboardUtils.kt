package dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.free_consultations.GarlaNixUtils

/**
 * Ways back to the dashboard from a flow that ends (the Rosh bot ...).
 */
object DashboardUtils {

    /** Opens the dashboard with [extras] (e.g. a snackbar icon and message for it to show). */
    @JvmStatic
    fun openDashboard(activity: Activity, extras: Bundle?) {
        val intent = Intent(activity, DashboardActivity::class.java)
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /** Whether the free consultation offer is to be shown to this user. */
    @JvmStatic
    fun shouldShowFcPrompt(): Boolean = GarlaNixUtils.shouldShowFcPrompt()
}
