/*
 * Shows a bottom sheet of call-type options built from `callButtonConfigs`, which is read from the
 * activity-scoped view model. The rows already in `binding.list` are shown, hidden or supplemented
 * with newly inflated rows so that one visible row exists per config entry. Each row stores its
 * config as its tag, and one shared click listener reads that tag, logs analytics, marks that a
 * choice was made and passes the call type to the listener. When the sheet is dismissed, the
 * listener is told whether any option was chosen, and the flag is then reset. Every listener call
 * is skipped while no listener is set through `setListener`.
 */
package com.obvivio.basic.free_consultations.sp_cp.presentation.fragment

import app.diy.analytics.DiyConsultationAnalytics
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.constants.BookingConstants
import logging.config.HistoryRepo
import app.binding3.ImageTextLinearBinding
import app.binding3.TwoIncludeBinding
import videocall.SpcpCallTypeConfig
import kotlin.math.abs

class SPCPCallTypeBottomSheetFragment :
    BaseBindingBottomSheetFragment<TwoIncludeBinding>() {

    private var listener: BottomSheetListener? = null
    private val viewModel: HistoryRepo by activityViewModels()
    private var anyOptionSelected: Boolean = false
    /**
     * If a tapped view has no config tag, the exception is logged and an error toast is shown. The
     * method then returns without setting the flag or notifying the listener, so `onDismiss` still
     * reports no choice.
     */
    private val optionClickListener = View.OnClickListener { view ->
        val callButtonConfig = view.tag as? SpcpCallTypeConfig.CallButtonConfig
        if (callButtonConfig == null) {
            ErrorLogger.logException(
                Exception("SPCPCallTypeConfig callButtonConfig is missing on click tag")
            )
            try {
                Toast.makeText(view.context, StringResourceIds.errorToastMessage, Toast.LENGTH_SHORT).show()
                // This check only writes a debug log line, and the toast has already been
                // attempted on whatever thread this is.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
            return@OnClickListener
        }

        val callType = callButtonConfig.callType
        // The flag is set before the listener is called, so it is already true by the time any
        // later dismissal reads it.
        anyOptionSelected = true
        trackCallTypeClick(callType)
        listener?.onCallTypeSelected(callType)
    }

    private fun trackCallTypeClick(callType: Int) {
        // The raw int is mapped through `fromValue`. Any value that is neither audio nor video
        // records no analytics event.
        when (BookingConstants.CallType.fromValue(callType)) {
            BookingConstants.CallType.CALL_TYPE_AUDIO -> DiyConsultationAnalytics.trackUserAction(
                "audio_call_clicked"
            )

            BookingConstants.CallType.CALL_TYPE_VIDEO -> DiyConsultationAnalytics.trackUserAction(
                "video_call_clicked"
            )

            else -> Unit
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TwoIncludeBinding {
        return TwoIncludeBinding.inflate(inflater, container, false)
    }

    fun setListener(listener: BottomSheetListener?) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // anyOptionSelected is set true when an option row with a config is tapped, so the listener
        // learns whether a choice was made.
        listener?.onDismissed(anyOptionSelected)
        // Resetting here means the next showing of this same fragment instance starts as "nothing
        // selected".
        anyOptionSelected = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callTypeConfig = viewModel.getPreferenceStore(requireContext()).callButtonConfigs
        // Show, hide or inflate option views so that there is one visible view per call option
        val childCount = binding.list.childCount
        val optionsSize = callTypeConfig.size
        // Example: with 4 existing rows and 2 options, the difference is 2, so rows 2 and 3 become
        // GONE. With 2 rows and 3 options, the difference is -1, so one row is inflated.
        val childCountDiff = childCount - optionsSize
        if (childCountDiff > 0) {
            for (index in 0 until binding.list.childCount) {
                binding.list.getChildAt(index)?.visibility = if (index < optionsSize) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else if (childCountDiff < 0) {
            for (index in 0 until binding.list.childCount) {
                binding.list.getChildAt(index)?.visibility = View.VISIBLE
            }
            repeat(abs(childCountDiff)) {
                // Passing `binding.list` as the root attaches each inflated row to it, so after
                // this loop the child count equals the option count.
                View.inflate(binding.list.context, R.layout.image_text_linear, binding.list)
            }
        } else {
            for (index in 0 until binding.list.childCount) {
                binding.list.getChildAt(index)?.visibility = View.VISIBLE
            }
        }

        // `getChildAt(index)` is non-null here only because the block above ensures there are at
        // least `optionsSize` children.
        callTypeConfig.forEachIndexed { index, callButtonConfig ->
            val childLayout = binding.list.getChildAt(index)
            val itemBinding = ImageTextLinearBinding.bind(childLayout)
            ImageLoader2.loadCustomImageUrl(
                childLayout.context,
                callButtonConfig.icon,
                itemBinding.iconView,
                0
            )
            itemBinding.textView.text = callButtonConfig.text
            // `optionClickListener` reads this tag back. Rows hidden as GONE keep any older tag,
            // but they cannot be tapped.
            childLayout.tag = callButtonConfig
            childLayout.setOnClickListener(optionClickListener)
        }
    }

    interface BottomSheetListener {
        fun onDismissed(isAnyOptionSelected: Boolean)
        fun onCallTypeSelected(callType: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance() = SPCPCallTypeBottomSheetFragment()
    }
}
