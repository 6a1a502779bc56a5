/*
 * Shows and hides the notification-permission prompt, either as a fragment inside a caller's frame
 * layout or as a bottom sheet. Each show path first tells the PermissionScreenController which
 * screen type to display and sets its request flag, then reuses the fragment already under the
 * class-name tag or makes a new one, and hands it to FragmentUtils. updateNotificationView drives
 * the inline path from the current grant state, logs through NotificationPermissionTracker, and
 * returns whether the prompt is showing. The inline and sheet paths use different tags, so each
 * lookup or removal finds only its own fragment.
 */
package notification.flow

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionFragment
import checker.NotificationPermissionChecker
import permission.screens.PermissionScreenController

object NotificationPermissionHelper {

    /**
     * Sets the controller's screen type and request flag before the fragment is placed, then
     * reuses any inline fragment under the tag or creates one.
     */
    private fun showNotificationFragment(
        frameLayout: FrameLayout,
        supportFragmentManager: FragmentManager,
        notificationViewModel: PermissionScreenController,
        permissionScreenType: PermissionScreenType
    ) {

        val tag = fragmentTag(false)

        notificationViewModel.showScreen(permissionScreenType)
        notificationViewModel.setShouldRequest(true)

        val notificationFragment = supportFragmentManager.findFragmentByTag(tag) ?: NotificationPermissionFragment()

        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager, notificationFragment,
            frameLayout.id,
            tag
        )
    }

    /**
     * Removes only the fragment tagged for the chosen mode; a fragment of the other mode stays
     * attached.
     */
    private fun removeNotificationFragment(supportFragmentManager: FragmentManager, isBottomSheet: Boolean) {
        FragmentUtils.removeFragment(supportFragmentManager, fragmentTag(isBottomSheet))
    }

    /**
     * Tags are the simple class names; simpleName is nullable, hence the String? return type.
     */
    private fun fragmentTag(isBottomSheet: Boolean): String? {
        return if (isBottomSheet) {
            NotificationPermissionBottomSheetFragment::class.simpleName
        } else {
            NotificationPermissionFragment::class.simpleName
        }
    }

    /**
     * Always routes to the bottom sheet with no dismiss listener; the frame-layout path is not
     * used here.
     */
    @JvmStatic
    fun showPermissionScreen(
        supportFragmentManager: FragmentManager,
        notificationViewModel: PermissionScreenController,
        permissionScreenType: PermissionScreenType
    ) {

        showBottomSheet(
            supportFragmentManager,
            notificationViewModel,
            permissionScreenType
        )
    }

    @JvmStatic
    fun showBottomSheet(
        supportFragmentManager: FragmentManager,
        notificationViewModel: PermissionScreenController,
        permissionScreenType: PermissionScreenType,
        listener: NotificationPermissionBottomSheetFragment.DismissListener? = null
    ) {
        // The lookup uses the bottom sheet's own tag, so an existing sheet is reused instead of
        // stacked.
        val tag = fragmentTag(true)

        notificationViewModel.showScreen(permissionScreenType)
        notificationViewModel.setShouldRequest(true)

        // The as? cast gives null both when the tag is free and when it holds a fragment that is
        // not a bottom sheet, and either case builds a new sheet.
        var bottomSheetNotificationFragment =
            supportFragmentManager.findFragmentByTag(tag) as? BottomSheetDialogFragment
        // The listener is attached only to a newly created sheet; a reused sheet keeps whatever
        // listener it already had.
        if (bottomSheetNotificationFragment == null) {
            bottomSheetNotificationFragment = NotificationPermissionBottomSheetFragment().apply {
                listener?.let { setDismissListener(it) }
            }
        }

        FragmentUtils.showBottomSheet(
            supportFragmentManager,
            bottomSheetNotificationFragment,
            tag
        )
    }

    /**
     * Acts only while the frame is visible, so repeated calls do not repeat the removal.
     */
    fun hideNotificationView(frameLayout: FrameLayout, supportFragmentManager: FragmentManager) {

        if (frameLayout.visibility == View.VISIBLE) {
            frameLayout.visibility = View.GONE
            removeNotificationFragment(supportFragmentManager, false)
        }
    }

    fun updateNotificationView(
        context: Context,
        frameLayout: FrameLayout,
        supportFragmentManager: FragmentManager,
        notificationViewModel: PermissionScreenController,
        permissionScreenType: PermissionScreenType
    ): Boolean {

        val permissionGranted = NotificationPermissionChecker.isPermissionGranted(context)
        if (permissionGranted) {
            // A grant is reported only on the call that still finds the frame visible; once it is
            // hidden, later calls log nothing more.
            if (frameLayout.visibility == View.VISIBLE) {
                NotificationPermissionTracker.trackPermissionResult(permissionScreenType, true)
            }
            hideNotificationView(frameLayout, supportFragmentManager)
        } else {
            // The frame is made visible before the fragment goes in, and every call while
            // permission is missing logs screen-shown again.
            frameLayout.visibility = View.VISIBLE
            showNotificationFragment(
                frameLayout,
                supportFragmentManager,
                notificationViewModel,
                permissionScreenType
            )
            NotificationPermissionTracker.trackScreenShown(permissionScreenType)
        }
        // True means the prompt is now showing, e.g. permission missing returns true, granted
        // returns false.
        return !permissionGranted
    }
}
