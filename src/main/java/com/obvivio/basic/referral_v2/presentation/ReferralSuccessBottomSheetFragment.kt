/*
 * Shows a success bottom sheet that opens fully expanded, closes itself after three seconds and
 * then ends the host activity. onCreateDialog adds a show listener that forces the sheet into the
 * expanded state. onViewCreated starts a timed coroutine that calls dismissSafely. Every
 * dismissal, whether automatic or by the user, runs onDismiss, which finishes the activity.
 */
package com.obvivio.basic.referral_v2.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import app.binding3.LottieStateBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReferralSuccessBottomSheetFragment : BaseBindingBottomSheetFragment<LottieStateBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LottieStateBinding {
        return LottieStateBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is already in place when onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.bottomSheetTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up only once the dialog is showing, when its content view
        // exists.
        dialog.setOnShowListener { di -> expandBottomSheet(di) }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Finishing here covers user dismissals such as back or swipe as well as the timed close.
        requireActivity().finish()
    }

    /**
     * The isAdded guard avoids using parentFragmentManager after detach, where it would throw; any
     * other failure is logged instead of crashing.
     */
    private fun dismissSafely() {
        if (!isAdded) return
        try {
            parentFragmentManager.popBackStack()
            dismiss()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // If the container is not found, the sheet keeps its default state.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close the success sheet automatically after three seconds
        viewLifecycleOwner.lifecycleScope.launch {
            delay(3000)
            dismissSafely()
        }
    }

    companion object {
        /**
         * Takes no arguments, so the sheet needs no bundle.
         */
        fun newInstance(): ReferralSuccessBottomSheetFragment {
            return ReferralSuccessBottomSheetFragment()
        }
    }
}
