/*
 * Offers a bottom sheet with a video-call choice and an audio-call choice for booking a coach
 * consultation, and reports the outcome to a listener set through setListener. Tapping either row
 * logs an analytics event, marks that an option was picked, calls the matching listener method and
 * dismisses; onDismiss then reports whether a pick happened.
 */
package app.webpage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.binding3.TwoIncludeBinding
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class CoachConsultationDialog : BaseBindingBottomSheetFragment<TwoIncludeBinding>() {
    private var listener: ConsultationChoiceListener? = null
    /**
     * True only between a row tap and the next onDismiss, which lets onOptionDismissed tell a pick
     * apart from a plain dismissal.
     */
    private var selectedOption = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TwoIncludeBinding {
        return TwoIncludeBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // firstItem is set up as the video choice and secondItem as the audio choice.
        binding.firstItem.let {
            it.iconView.setImageResource(R.drawable.video_call_icon)
            it.textView.setText(R.string.video_call_option)
        }
        binding.secondItem.let {
            it.iconView.setImageResource(R.drawable.audio_call_icon)
            it.textView.setText(R.string.audio_call_option)
        }
        binding.firstItem.root.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra(
                "book_coach_consultation",
                "user_actions",
                "choose_video_call"
            )
            // Set before dismiss so that the resulting onDismiss reports true.
            selectedOption = true
            listener?.onVideoCallSelected()
            try {
                // Any throwable from dismiss is logged instead of propagating out of the click
                // handler.
                dismiss()
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }
        binding.secondItem.root.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra(
                "book_coach_consultation",
                "user_actions",
                "choose_audio_call"
            )

            selectedOption = true
            listener?.onAudioCallSelected()
            try {
                dismiss()
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }
    }

    fun setListener(listener: ConsultationChoiceListener?) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After a row tap the listener gets the choice callback first and then this one with true;
        // a dismissal without a tap gives false.
        listener?.onOptionDismissed(selectedOption)
        // Reset so that a later dismissal of the same instance does not report the earlier pick.
        selectedOption = false
    }

    interface ConsultationChoiceListener {
        fun onOptionDismissed(isAnyOptionSelected: Boolean)

        fun onAudioCallSelected()

        fun onVideoCallSelected()
    }

    companion object {
        @JvmStatic
        fun newInstance(): CoachConsultationDialog {
            return CoachConsultationDialog()
        }
    }
}
