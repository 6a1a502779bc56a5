/*
 * Shows a bottom sheet that cannot be dismissed by the user, with the sensor display name in its
 * subtitle. The primary button finishes the host activity. The secondary button resets the view
 * model session and then opens a web page. If the view model's lastSyncDate is blank, it instead
 * dismisses the sheet, resets tracking prefs and shows a debug toast. Launcher.show is the entry
 * point.
 */
package com.obvivio.basic.cgm.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.binding3.ConstraintButtonsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.cgm.domain.CGMViewModel
import com.obvivio.basic.utils.ToastUtils
import core.AnalyticsTracker

class CgmOnboardingBottomSheet : BaseBindingBottomSheetFragment<ConstraintButtonsBinding>() {

    /**
     * Scoped to the host activity, so resets here change state its other screens share.
     */
    private val viewModel: CGMViewModel by activityViewModels()

    companion object Launcher {
        fun show(fragmentManager: FragmentManager, tag: String) {
            CgmOnboardingBottomSheet().show(fragmentManager, tag)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConstraintButtonsBinding {
        return ConstraintButtonsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.onboardingSheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreen("receipt_confirmation")

        initBottomSheet()

        binding.subtitleText.text = getString(R.string.cgm_ob_bottom_sheet_subtitle, viewModel.getSensorDisplayName())
        binding.secondaryButton.setOnClickListener {
            viewModel.resetSession()
            openOnboardingWeb()
        }
        binding.primaryButton.setOnClickListener { requireActivity().finish() }
    }

    private fun initBottomSheet() {
        // Keeps the sheet expanded and blocks back press and outside taps; returns early if the
        // dialog is not a BottomSheetDialog.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val behavior = bottomSheetDialog.behavior
        behavior.skipCollapsed = true
        behavior.isHideable = false
        isCancelable = false
    }

    private fun openOnboardingWeb() {
        // lastSyncDate is used as the URL to open.
        val url = viewModel.lastSyncDate
        if (url.isBlank()) {
            safeDismiss()
            viewModel.resetTrackingPrefs()
            ToastUtils.showMessageForDebug("OB url not found, skipping ob")
            return
        }
        WebViewActivityv2.startWithOptions(requireContext(), url, null, false, false, true, true)
        // Dismisses only after the web activity has been started.
        safeDismiss()
    }

    /**
     * A failing dismiss, such as after state has been saved, is logged instead of crashing.
     */
    private fun safeDismiss() {
        runCatching { dismiss() }.onFailure { CrashReporter.logException(it) }
    }
}
