package alarmpermission

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.permission2.PermissionScreenTracker
import com.obvivio.base.utils.ExactAlarmUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.permission.alarm.presentation.fragment.AlarmPermissionFragment
import com.obvivio.permission.common.utils.PermissionScreenType

/**
 * Shows and removes the exact-alarm permission prompt in a screen's permission container, as
 * NotificationPermissionHelper does for notifications.
 */
object AlarmChannelHelper {

    private val fragmentTag: String? = AlarmPermissionFragment::class.simpleName

    /**
     * Shows the prompt while the app can't schedule exact alarms; returns whether it is showing.
     */
    fun showAlarmPermission(
        context: Context,
        frameLayout: FrameLayout,
        supportFragmentManager: FragmentManager,
        alarmViewModel: PermissionScreenTracker,
        permissionScreenType: PermissionScreenType
    ): Boolean {
        if (ExactAlarmUtils.canScheduleExactAlarmsFor(context)) {
            if (frameLayout.visibility == View.VISIBLE) {
                AlarmPermissionAnalytics.trackPermissionResult(permissionScreenType, true)
            }
            hideAlarmView(frameLayout, supportFragmentManager)
            return false
        }
        frameLayout.visibility = View.VISIBLE
        alarmViewModel.trackScreen(permissionScreenType)
        val fragment: Fragment = supportFragmentManager.findFragmentByTag(fragmentTag) ?: AlarmPermissionFragment()
        FragmentUtils.replaceFragmentWithTag(supportFragmentManager, fragment, frameLayout.id, fragmentTag)
        AlarmPermissionAnalytics.trackScreenShown(permissionScreenType)
        return true
    }

    /** Acts only while the container is visible, so repeated calls don't remove the prompt twice. */
    fun hideAlarmView(frameLayout: FrameLayout, supportFragmentManager: FragmentManager) {
        if (frameLayout.visibility == View.VISIBLE) {
            frameLayout.visibility = View.GONE
            FragmentUtils.removeFragment(supportFragmentManager, fragmentTag)
        }
    }
}
