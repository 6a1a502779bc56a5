package ui.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding6.EmptyLayoutBinding
import io.getstream.chat.android.models.PollConfig
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.CreatePollDialogFragment
import ui.attachments.listener.AttachmentPickerTabListener
import ui.extensions.createLayoutInflater
import ui.extensions.findFragmentManager

/**
 * Shows the create poll dialog and passes the created [PollConfig], or null when the dialog
 * is dismissed, to the tab listener.
 */
class AttachmentsPickerFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: EmptyLayoutBinding? = null
    private val binding: EmptyLayoutBinding
        get() = _binding!!

    /**
     * A listener which receives the interactions made with the create poll options.
     */
    private var tabListener: AttachmentPickerTabListener? = null

    /**
     * Sets a listener which receives the actions requested by the user while creating a poll.
     *
     * @param tabListener The listener to set.
     */
    fun setTabListener(tabListener: AttachmentPickerTabListener) {
        this.tabListener = tabListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EmptyLayoutBinding.inflate(requireContext().createLayoutInflater(), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no fragment manager found, no dialog is shown and the listener is never called.
        context.findFragmentManager()?.let {
            CreatePollDialogFragment.C.a(object : CreatePollDialogFragment.b_2 {
                override fun a(pollConfig: PollConfig) {
                    // tabListener is read when the callback fires, so a listener set after the
                    // dialog opens still gets the result.
                    tabListener?.onPollResult(pollConfig)
                }

                // A dismissal is reported as a null result, so listeners must handle null.
                override fun onDismiss() {
                    tabListener?.onPollResult(null)
                }

            }).show(it, "create_poll_dialog_fragment")
        }
    }

    companion object {
        /**
         * Creates a new instance of the fragment.
         *
         * @return An instance of [AttachmentsPickerFragment].
         */
        public fun newInstance(): AttachmentsPickerFragment = AttachmentsPickerFragment()
    }
}
