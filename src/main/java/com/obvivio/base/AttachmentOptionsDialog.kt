/*
 * A deprecated bottom sheet that offers photo and gallery choices, plus video and document choices
 * when its arguments enable them, and reports each choice as a posted event. newInstance stores
 * two flags in the arguments Bundle. onCreateView copies them into fields before the base class
 * builds the binding, and setupClickListeners then shows or hides the optional rows. Each option
 * posts its event and then dismisses the sheet. Back presses and cancellation post the dismiss
 * event instead.
 */
package com.obvivio.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import com.obvivio.base.utils.CrashReporter
import databinding.AttachmentDialogBinding

@Deprecated("")
class AttachmentOptionsDialog :
    BaseBindingBottomSheetFragment<AttachmentDialogBinding>() {

    /**
     * Stays false until onCreateView reads the arguments, so with no arguments both optional rows
     * are hidden.
     */
    private var shouldShowVideoAttachment: Boolean = false
    private var shouldShowDocumentAttachment: Boolean = false

    /**
     * Created enabled, so once it is registered it takes back presses while this fragment is at
     * least started and turns them into a dismiss event.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            ImagePickerBottomSheetDismissEvent().post()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The flags are read before super.onCreateView so they are set by the time the view is
        // built; an absent key reads as false.
        arguments?.apply {
            shouldShowVideoAttachment = getBoolean(KEY_SHOULD_SHOW_VIDEO_ATTACHMENT)
            shouldShowDocumentAttachment = getBoolean(KEY_SHOULD_SHOW_DOCUMENT_ATTACHMENT)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering with this fragment as the lifecycle owner removes the callback automatically
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressCallback
        )
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.apply {
            tvTakePhoto.setOnClickListener { onFirstOptionClick(it) }
            tvImportFromGallery.setOnClickListener { onSecondOptionClick(it) }

            // A hidden row gets no listener, so only enabled options can post their events.
            if (shouldShowVideoAttachment) {
                tvTakeVideo?.visibility = View.VISIBLE
                tvTakeVideo.setOnClickListener { onVideoOptionClick(it) }
            } else {
                tvTakeVideo?.visibility = View.GONE
            }

            if (shouldShowDocumentAttachment) {
                tvAttachDocument?.visibility = View.VISIBLE
                tvAttachDocument.setOnClickListener { onDocumentOptionClick(it) }
            } else {
                tvAttachDocument?.visibility = View.GONE
            }
        }
    }

    private fun onFirstOptionClick(view: View) {
        ImagePickerBottomSheetTakePhotoEvent().post()
        dismissSafely()
    }

    private fun onSecondOptionClick(view: View) {
        ImagePickerBottomSheetPickGalleryEvent().post()
        dismissSafely()
    }

    private fun onVideoOptionClick(view: View) {
        ImagePickerBottomSheetVideoPickGalleryEvent().post()
        dismissSafely()
    }

    private fun onDocumentOptionClick(view: View) {
        DocumentPickerBottomSheetEvent().post()
        dismissSafely()
    }

    /**
     * dismiss can throw, for example once the host's state is saved; the throwable is logged and
     * not rethrown, so it does not escape the click handler.
     */
    private fun dismissSafely() {
        try {
            dismiss()
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable)
        }
    }

    /**
     * Runs on cancellation, such as an outside tap, but not on the dismiss calls made by the
     * option clicks, so those clicks do not also post the dismiss event.
     */
    override fun onCancel(dialog: DialogInterface) {
        ImagePickerBottomSheetDismissEvent().post()
        super.onCancel(dialog)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AttachmentDialogBinding {
        return AttachmentDialogBinding.inflate(inflater, container, false)
    }

    companion object {

        private const val KEY_SHOULD_SHOW_VIDEO_ATTACHMENT = "shouldShowVideoAttachment"
        private const val KEY_SHOULD_SHOW_DOCUMENT_ATTACHMENT = "shouldShowDocumentAttachment"

        @VisibleForTesting
        fun createArguments(
            shouldShowVideoAttachment: Boolean,
            shouldShowDocumentAttachment: Boolean
        ): Bundle = Bundle().apply {
            putBoolean(KEY_SHOULD_SHOW_VIDEO_ATTACHMENT, shouldShowVideoAttachment)
            putBoolean(KEY_SHOULD_SHOW_DOCUMENT_ATTACHMENT, shouldShowDocumentAttachment)
        }

        fun newInstance(
            shouldShowVideoAttachment: Boolean = false,
            shouldShowDocumentAttachment: Boolean = false
        ): AttachmentOptionsDialog {
            return AttachmentOptionsDialog().apply {
                arguments = createArguments(shouldShowVideoAttachment, shouldShowDocumentAttachment)
            }
        }
    }
}
