package alarms

import androidx.fragment.app.FragmentManager
import app.permission2.PermissionScreenTracker
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.permission.alarm.presentation.fragment.AlarmPermissionBottomSheetFragment
import com.obvivio.permission.common.utils.PermissionScreenType

/**
 * Shows the exact-alarm permission screen as a bottom sheet. The sheet reads its state from the
 * activity's [PermissionScreenTracker], so the screen type is set on it before the sheet is shown.
 */
object AlarmChannelHelper {

    private const val TAG = "AlarmPermissionBottomSheetFragment"

    @JvmStatic
    fun showAlarmPermissionScreen(
        supportFragmentManager: FragmentManager,
        alarmPermissionViewModel: PermissionScreenTracker,
        permissionScreenType: PermissionScreenType
    ) {
        alarmPermissionViewModel.trackScreen(permissionScreenType)
        alarmPermissionViewModel.isShouldRequest = true

        val sheet = supportFragmentManager.findFragmentByTag(TAG) as? AlarmPermissionBottomSheetFragment
            ?: AlarmPermissionBottomSheetFragment()
        FragmentUtils.showBottomSheet(supportFragmentManager, sheet, TAG)
    }
}
