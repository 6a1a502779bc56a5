/*
 * Stand-in for Stream Chat UI's poll creation dialog
 * (io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.CreatePollDialogFragment), which
 * no registry here serves. The chat server can't be had, so no poll is created: the dialog shows nothing and,
 * when it is dismissed, tells its listener so. Only the members this app's callers use, under the names they call
 * them by (C.a builds it for a listener, b_2 is the listener); not the maker's code.
 */
package io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import io.getstream.chat.android.models.PollConfig

class CreatePollDialogFragment : DialogFragment() {

    /** Told of a created poll (never, here) or of the dialog's dismissal. */
    interface b_2 {
        fun a(pollConfig: PollConfig)
        fun onDismiss()
    }

    private var listener: b_2? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    object C {
        /** A dialog that reports to [listener]. */
        fun a(listener: b_2): CreatePollDialogFragment = CreatePollDialogFragment().also { it.listener = listener }
    }
}
