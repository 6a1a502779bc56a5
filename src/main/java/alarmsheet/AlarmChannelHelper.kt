package alarmsheet

import androidx.fragment.app.FragmentManager
import app.permission2.PermissionScreenTracker
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.permission.alarm.presentation.fragment.AlarmPermissionBottomSheetFragment
import com.obvivio.permission.common.utils.PermissionScreenType

/**
 * Shows the exact-alarm permission sheet for a screen type (written from its callers, the CGM and
 * medicine reminder screens), as `alarms.AlarmChannelHelper` does, and tells [listener] when the
 * sheet closes. A sheet already showing is reused and keeps its listener.
 */
object AlarmChannelHelper {

    private const val TAG = "AlarmPermissionBottomSheetFragment"

    @JvmStatic
    fun showBottomSheet(
        supportFragmentManager: FragmentManager,
        alarmPermissionViewModel: PermissionScreenTracker,
        permissionScreenType: PermissionScreenType,
        listener: AlarmPermissionBottomSheetFragment.DismissListener? = null
    ) {
        alarmPermissionViewModel.trackScreen(permissionScreenType)
        alarmPermissionViewModel.isShouldRequest = true

        val sheet = supportFragmentManager.findFragmentByTag(TAG) as? AlarmPermissionBottomSheetFragment
            ?: AlarmPermissionBottomSheetFragment().apply { this.listener = listener }
        FragmentUtils.showBottomSheet(supportFragmentManager, sheet, TAG)
    }
}
