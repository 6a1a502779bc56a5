/*
 * Shows a bottom sheet asking the user to turn on reminders, with text chosen by whether food has
 * been tracked. newInstance stores that flag in the arguments, onCreate reads it and tells the
 * reminder view model the screen was shown, and onViewCreated configures the dialog and the
 * button. Tapping the button opens reminder settings when permission is held or settings must be
 * used, and otherwise launches the notification permission request, whose result goes to the
 * permission controller before the sheet dismisses.
 */
package com.obvivio.food_ui.reminder.presentation

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.ui.binding4.ButtonIconTextBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.food_ui.reminder.presentation.viewmodel.ReminderScreenViewModel
import com.obvivio.basic.R
import permission.screens.PermissionScreenController
import permissions.registerPermissionLauncher
import notificationpermission.NotificationPermissionChecker

class ReminderBottomSheet : BaseBindingBottomSheetFragment<ButtonIconTextBinding>() {

    private var behavior: BottomSheetBehavior<*>? = null

    private var hasTrackedFood: Boolean = false

    private val reminderViewModel by activityViewModels<ReminderScreenViewModel>()

    private val secondaryViewModel by activityViewModels<PermissionScreenController>()

    /**
     * Created during construction; its callback passes whether permission was granted to
     * handlePermissionResult.
     */
    private val permissionLauncher =
        registerPermissionLauncher { granted -> handlePermissionResult(granted) }

    private fun configureDialog() {

        (dialog as? BottomSheetDialog)?.let {
            // Skipping the collapsed state with hiding allowed lets a downward swipe close the
            // sheet instead of stopping part way.
            behavior = it.behavior.apply {
                skipCollapsed = true
                isHideable = true
            }
        }

        binding.tertiaryText.setText(
            if (hasTrackedFood) R.string.reminderTextTracked
            else R.string.reminderTextNotTracked
        )
    }

    private fun setupClickListeners() {
        binding.button.setOnClickListener { view ->
            handleContinueClick(view)
        }
    }

    private fun handlePermissionResult(granted: Boolean) {
        if (!granted) {
            // The toast shows only on denial when no rationale should be shown; the code after
            // this block runs for any result.
            if (!NotificationPermissionChecker.shouldShowRationale(this)) {
                val context = requireContext()
                val message = getString(R.string.permissionDeniedMessage)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    // Report toasts shown off the main thread
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }
        }

        // The controller gets the result whether granted or denied.
        secondaryViewModel.onPermissionResult(granted)

        // Any exception from dismiss is logged rather than thrown.
        kotlin.runCatching { dismiss() }.onFailure(CrashReporter::logException)
    }

    private fun handleContinueClick(view: View) {
        val granted = NotificationPermissionChecker.hasPermission(requireContext())
        val shouldOpenSettings = NotificationPermissionChecker.shouldOpenSettings(requireActivity())

        // Both the granted case and the settings case open reminder settings and dismiss the
        // sheet.
        if (granted) {
            reminderViewModel.openReminderSettings(view.context)
            kotlin.runCatching { dismiss() }.onFailure(CrashReporter::logException)
        } else {
            if (!shouldOpenSettings) {
                // Here the sheet stays open until the permission result arrives and
                // handlePermissionResult dismisses it.
                NotificationPermissionChecker.requestPermission(permissionLauncher)
            } else {
                reminderViewModel.openReminderSettings(view.context)
                kotlin.runCatching { dismiss() }.onFailure(CrashReporter::logException)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ButtonIconTextBinding {
        return ButtonIconTextBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomSheetTheme)

        // Missing arguments or a missing key fall back to false, which selects the not-tracked
        // text.
        hasTrackedFood = arguments?.getBoolean("has_tracked_food", false) ?: false
        // Runs on every onCreate, including when the fragment is recreated.
        reminderViewModel.onElsaLorReminderScreenShown()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureDialog()
        setupClickListeners()
    }

    companion object {
        @JvmStatic
        fun newInstance(hasTrackedFood: Boolean): ReminderBottomSheet {
            return ReminderBottomSheet().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreate.
                    putBoolean("has_tracked_food", hasTrackedFood)
                }
            }
        }
    }
}
