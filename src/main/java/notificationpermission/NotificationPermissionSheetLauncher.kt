package notificationpermission

import androidx.fragment.app.FragmentManager
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.permission.notifications.presentation.viewmodel.NotificationPermissionViewModel

/** Shows the notification permission sheet for a screen type, telling [listener] when it closes. */
object NotificationPermissionSheetLauncher {

    private const val TAG = "NotificationPermissionBottomSheet"

    @JvmStatic
    fun show(
        fragmentManager: FragmentManager,
        viewModel: NotificationPermissionViewModel,
        screenType: PermissionScreenType,
        listener: NotificationPermissionBottomSheetFragment.DismissListener
    ) {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
        viewModel.updateScreenType(screenType)
        val sheet = NotificationPermissionBottomSheetFragment()
        sheet.setDismissListener(listener)
        sheet.show(fragmentManager, TAG)
    }
}
