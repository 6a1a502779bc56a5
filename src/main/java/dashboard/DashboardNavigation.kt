package dashboard

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.utils.PremiumAppUtils

/**
 * Opens the dashboard on the coach tab. [extras] carry what the dashboard shows on arrival (its
 * snackbar_icon and snackbar_message); [forceChange] switches to the tab even when the dashboard
 * is already open on another one.
 */
fun openDashboardWithCoachTab(context: Context, extras: Bundle?, forceChange: Boolean) {
    val intent = PremiumAppUtils.getDashboardExpertTabIntent(context)
    extras?.let { intent.putExtras(it) }
    intent.putExtra("force_change", forceChange)
    context.startActivity(intent)
}
