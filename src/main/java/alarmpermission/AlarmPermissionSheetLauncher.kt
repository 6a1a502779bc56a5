package alarmpermission

import androidx.fragment.app.FragmentManager
import com.obvivio.permission.alarm.presentation.fragment.AlarmPermissionBottomSheetFragment
import com.obvivio.permission.alarm.viewmodel.AlarmPermissionViewModel
import com.obvivio.permission.common.utils.PermissionScreenType

/** Shows the alarm permission sheet for a screen type, telling [listener] when it closes. */
object AlarmPermissionSheetLauncher {

    private const val TAG = "AlarmPermissionBottomSheet"

    @JvmStatic
    fun show(
        fragmentManager: FragmentManager,
        viewModel: AlarmPermissionViewModel,
        screenType: PermissionScreenType,
        listener: AlarmPermissionBottomSheetFragment.DismissListener
    ) {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
        viewModel.updateScreenType(screenType)
        val sheet = AlarmPermissionBottomSheetFragment()
        sheet.listener = listener
        sheet.show(fragmentManager, TAG)
    }
}
