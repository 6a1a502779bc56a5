/*
 * Shows a bottom sheet of media choices and turns each tap into a posted event before closing
 * itself. newInstance stores the two visibility flags in arguments, and onCreateView copies them
 * into showVideoAttachment and showDocumentAttachment. onViewCreated then registers the back-press
 * callback and calls initViews, which hides the video and document rows unless their flag is set.
 * A tap posts a pick event and then dismisses the sheet; cancelling the dialog, or a back press
 * seen by the registered callback, posts the dismiss event instead.
 */
package com.obvivio.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import com.obvivio.base.databinding.MediaPickerBottomSheetBinding
import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * A bottom sheet dialog fragment which is used as a media picker.
 *
 * Usage of this is not recommended.
 * This just fires an [ImagePickerBottomSheetDismissEvent], [ImagePickerBottomSheetPickGalleryEvent],
 * [ImagePickerBottomSheetVideoPickGalleryEvent], [DocumentPickerBottomSheetEvent] or [ImagePickerBottomSheetTakePhotoEvent]
 */
@Deprecated(message = "Usage of this class is not recommended. This is an ad hoc library.")
internal class MediaPickerBottomSheetDialogFragment :
    BaseViewBindingBottomSheetFragment<MediaPickerBottomSheetBinding>() {

    /**
     * Read only by initViews. When arguments is non-null, onCreateView overwrites any value
     * assigned here, and a missing key reads as false; newInstance always sets arguments.
     */
    var showVideoAttachment: Boolean = false
    var showDocumentAttachment: Boolean = false
    /**
     * A single instance per fragment, registered in onViewCreated against this fragment's
     * lifecycle.
     */
    private val backPressCallback = OnBackDismissCallback()

    private fun onTakePhotoClick(view: View) {
        // The event is posted before dismiss, so listeners get the choice even if dismiss throws;
        // any dismiss error is only logged.
        ImagePickerBottomSheetTakePhotoEvent().post()
        try {
            // dismiss does not go through onCancel, so a pick never also posts
            // ImagePickerBottomSheetDismissEvent.
            dismiss()
        } catch (e: Throwable) {
            ErrorLogger.logThrowable(e)
        }
    }

    private fun onPickGalleryClick(view: View) {
        ImagePickerBottomSheetPickGalleryEvent().post()
        try {
            dismiss()
        } catch (e: Throwable) {
            ErrorLogger.logThrowable(e)
        }
    }

    private fun onPickVideoClick(view: View) {
        ImagePickerBottomSheetVideoPickGalleryEvent().post()
        try {
            dismiss()
        } catch (e: Throwable) {
            ErrorLogger.logThrowable(e)
        }
    }

    private fun onPickDocumentClick(view: View) {
        DocumentPickerBottomSheetEvent().post()
        try {
            dismiss()
        } catch (e: Throwable) {
            ErrorLogger.logThrowable(e)
        }
    }

    private fun initViews() {
        // Uses binding, so it can run only between onCreateView and onDestroyView; it is called
        // from onViewCreated.
        with(binding) {
            linearPickTakePhoto.setOnClickListener { onTakePhotoClick(it) }
            linearPickImageGallery.setOnClickListener { onPickGalleryClick(it) }

            if (showVideoAttachment) {
                linearPickVideoGallery.visibility = View.VISIBLE
                // A listener is attached only when the optional row is visible, so a hidden row
                // has no click handler.
                linearPickVideoGallery.setOnClickListener { onPickVideoClick(it) }
            } else {
                linearPickVideoGallery.visibility = View.GONE
            }

            if (showDocumentAttachment) {
                linearPickDocumentGallery.visibility = View.VISIBLE
                linearPickDocumentGallery.setOnClickListener { onPickDocumentClick(it) }
            } else {
                linearPickDocumentGallery.visibility = View.GONE
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MediaPickerBottomSheetBinding {
        return MediaPickerBottomSheetBinding.inflate(inflater, container, false)
    }

    /**
     * Called when the dialog is cancelled, for example by back or by an outside touch, but not by
     * the dismiss calls in the click handlers.
     */
    override fun onCancel(dialog: DialogInterface) {
        // Bottom Sheet being dismissed
        ImagePickerBottomSheetDismissEvent().post()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The flags are copied before super.onCreateView, so they are already set when
        // onViewCreated runs initViews.
        arguments?.let { args ->
            showVideoAttachment =
                args.getBoolean(KEY_SHOW_VIDEO_ATTACHMENT, false)
            showDocumentAttachment =
                args.getBoolean(KEY_SHOW_DOCUMENT_ATTACHMENT, false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this fragment as the lifecycle owner makes the callback active only while the
        // fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressCallback
        )
        initViews()
    }

    /**
     * [OnBackPressedCallback] used to dispatch [ImagePickerBottomSheetDismissEvent]
     * when back is pressed
     */
    class OnBackDismissCallback : OnBackPressedCallback(true) {
        /**
         * Posts the dismiss event in place of the default back handling; it does not call dismiss
         * itself.
         */
        override fun handleOnBackPressed() {
            // Bottom Sheet being dismissed through back press
            ImagePickerBottomSheetDismissEvent().post()
        }
    }

    companion object Factory {
        private const val KEY_SHOW_VIDEO_ATTACHMENT = "shouldShowVideoAttachment"
        private const val KEY_SHOW_DOCUMENT_ATTACHMENT = "shouldShowDocumentAttachment"

        /**
         * Uses the same keys that onCreateView reads; both flags are always written, so a fragment
         * built from this Bundle never falls back to the false defaults.
         */
        @VisibleForTesting
        fun createArguments(
            shouldShowVideoAttachment: Boolean,
            shouldShowDocumentAttachment: Boolean,
        ) = Bundle().apply {
            putBoolean(KEY_SHOW_VIDEO_ATTACHMENT, shouldShowVideoAttachment)
            putBoolean(KEY_SHOW_DOCUMENT_ATTACHMENT, shouldShowDocumentAttachment)
        }

        fun newInstance(
            shouldShowVideoAttachment: Boolean = false,
            shouldShowDocumentAttachment: Boolean = false,
        ) = MediaPickerBottomSheetDialogFragment().apply {
            // The arguments are set before the fragment is added, so they survive recreation and
            // set the flags again in onCreateView.
            arguments = createArguments(shouldShowVideoAttachment, shouldShowDocumentAttachment)
        }
    }
}
