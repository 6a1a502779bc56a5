/*
 * Bottom sheet offering reply, delete, show-in-chat and save-media actions for a message. Callers
 * build it with create, which stores the four handlers and the ownership flag in fields before the
 * dialog is shown. onViewCreated wires the option view to them. Each option runs its handler, if
 * set, and then dismisses, while a tap on the root dismisses without running a handler. The
 * handlers live only in this instance, so a dialog recreated from saved state, or one missing any
 * handler, dismisses itself at once.
 */
package chat.messageoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding6.GalleryOptionsBinding
import dialogs.BaseBottomSheetDialog
import extensions.getInflater

class MessageOptionsDialog : BaseBottomSheetDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view tree is not held once the view
     * is gone.
     */
    private var binding: GalleryOptionsBinding? = null

    private var showInChatHandler: OptionHandler? = null
    private var replyHandler: OptionHandler? = null
    private var deleteHandler: OptionHandler? = null
    private var saveImageHandler: OptionHandler? = null
    /**
     * Read only when listeners are bound, so it must be set before the view is created to affect
     * the option view.
     */
    private var isMessageMine: Boolean = false

    /**
     * Returns the view binding; only valid between onCreateView and onDestroyView
     */
    private fun getBinding() = binding!!

    /**
     * Needs a live binding, so it may run only after onCreateView. onViewCreated calls it once
     * every handler check passes, and it also passes the ownership flag to the option view.
     */
    private fun bindListeners() {
        getBinding().apply {
            optionsView.setReplyClickListener { onReplyClicked(it) }
            optionsView.setDeleteClickListener { onDeleteClicked(it) }
            optionsView.setShowInChatClickListener { onShowInChatClicked(it) }
            optionsView.setSaveMediaClickListener { onSaveMediaClicked(it) }
            optionsView.setIsMine(isMessageMine)
            root.setOnClickListener { onRootClicked(it) }
        }
    }

    /**
     * Click Listener for reply options
     */
    private fun onReplyClicked(view: View) {
        replyHandler?.onSelect()
        dismiss()
    }

    /**
     * Click Listener for delete options
     */
    private fun onDeleteClicked(view: View) {
        deleteHandler?.onSelect()
        dismiss()
    }

    /**
     * Click Listener for show in chat option
     */
    private fun onShowInChatClicked(view: View) {
        showInChatHandler?.onSelect()
        dismiss()
    }

    /**
     * Click Listener for save media option
     */
    private fun onSaveMediaClicked(view: View) {
        saveImageHandler?.onSelect()
        dismiss()
    }

    /**
     * Click Listener for clicking outside options dialog
     */
    private fun onRootClicked(view: View) {
        dismiss()
    }

    /**
     * Setter for show in chat handler
     */
    fun setShowInChatOptionHandler(showInChatOptionHandler: OptionHandler) {
        showInChatHandler = showInChatOptionHandler
    }

    /**
     * Setter for reply handler
     */
    fun setReplyOptionHandler(replyOptionHandler: OptionHandler) {
        replyHandler = replyOptionHandler
    }

    /**
     * Setter for delete handler
     */
    fun setDeleteOptionHandler(deleteOptionHandler: OptionHandler) {
        deleteHandler = deleteOptionHandler
    }

    /**
     * Setter for save image handler
     */
    fun setSaveImageOptionHandler(saveImageOptionHandler: OptionHandler) {
        saveImageHandler = saveImageOptionHandler
    }

    /**
     * Setter for whether the message belongs to the current user
     */
    fun setMessageMine(isMine: Boolean) {
        isMessageMine = isMine
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = GalleryOptionsBinding.inflate(
            requireContext().getInflater(), container, false
        )

        return getBinding().root
    }

    /**
     * Called when view is destroyed. Binding is released
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler fields are not written to any saved state, so they are null after
        // recreation. Dismissing here keeps the sheet from showing options that have nothing to
        // run.
        if (savedInstanceState != null
            || showInChatHandler == null
            || replyHandler == null
            || deleteHandler == null
            || saveImageHandler == null
        ) {
            dismiss()
            return
        }

        bindListeners()
    }

    /**
     * Callback run when its option is chosen, just before the dialog dismisses.
     */
    interface OptionHandler {
        fun onSelect()
    }

    companion object {

        /**
         * Create a new instance of [MessageOptionsDialog]
         */
        fun create(
            showInChatOptionHandler: OptionHandler,
            replyOptionHandler: OptionHandler,
            deleteOptionHandler: OptionHandler,
            saveMediaOptionHandler: OptionHandler,
            isMessageMine: Boolean
        ): MessageOptionsDialog {
            // Fills every handler and the flag, which onViewCreated needs before it binds
            // anything.
            val dialog = MessageOptionsDialog()
            dialog.setShowInChatOptionHandler(showInChatOptionHandler)
            dialog.setReplyOptionHandler(replyOptionHandler)
            dialog.setDeleteOptionHandler(deleteOptionHandler)
            dialog.setSaveImageOptionHandler(saveMediaOptionHandler)
            dialog.setMessageMine(isMessageMine)
            return dialog
        }
    }
}
