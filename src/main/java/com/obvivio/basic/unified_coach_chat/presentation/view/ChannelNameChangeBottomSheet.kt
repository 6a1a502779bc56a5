/*
 * Shows a bottom sheet where the user enters a channel name, for either creating or editing, and
 * passes it to the view model's changeChannelName. Callers go through show, which sets the edit
 * flag and the starting name before the fragment is shown, so its view is built from them. The
 * view model's refresh state drives the action button: loading shows a spinner, success restores
 * the label and closes the sheet, and error restores the label and shows a message. The success
 * path and the dialog's own dismiss callback both route through notifyDismissed, and a flag reset
 * in onViewCreated keeps the listener to one call per opening.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding3.EditTextFormBinding
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.basic.R
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import chat.factory.ViewModelFactory
import viewutils.TextUtils2
import app.extensions.setButtonText
import app.extensions.setLoadingIcon
import dispatchers.CoroutineDispatchers
import app.schedulers.CgmRepository
import com.google.android.material.internal.TextWatcherAdapter

internal class ChannelNameChangeBottomSheet : BaseBindingBottomSheetFragment<EditTextFormBinding>() {

    /**
     * The view model is scoped to this fragment and built by the factory from CgmRepository and a
     * fresh set of dispatchers.
     */
    private val viewModel: StreamChatViewModel by viewModels {
        ViewModelFactory(
            CgmRepository,
            CoroutineDispatchers.create()
        )
    }
    private var dismissListener: OnDismissListener? = null
    private var isEdit: Boolean = false
    private var currentName: String? = null
    /**
     * True once the listener has been told about the current opening, and reset in onViewCreated.
     */
    private var dismissNotified = false

    private val textWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(text: Editable) {
            // The trimmed length must be more than 3, so "abc" or " abc " leaves the button
            // disabled and "abcd" enables it.
            val hasContent = (text?.trim()?.length ?: 0) > 3
            binding.actionButton.isEnabled = hasContent
            // The field's checked state mirrors whether the button is enabled.
            binding.inputField.isChecked = hasContent
        }
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EditTextFormBinding {
        return EditTextFormBinding.inflate(inflater, container, false)
    }

    /**
     * Call before the view is created, because onViewCreated and getButtonText read this flag.
     */
    fun setEdit(edit: Boolean) {
        this.isEdit = edit
    }

    fun setCurrentName(currentName: String?) {
        this.currentName = currentName
    }

    fun setDismissListener(listener: OnDismissListener) {
        this.dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomSheetStyle)
        // Observed with the fragment as owner in onCreate, so one observer is registered per
        // instance rather than one per view.
        viewModel.getRefreshState().observe(this) { handleViewState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dismissNotified = false

        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            val sheet: BottomSheetBehavior<FrameLayout> = bottomSheetDialog.behavior
            // Skipping the collapsed state and disabling hiding keep the sheet fully expanded and
            // stop it from being swiped away.
            sheet.skipCollapsed = true
            sheet.isHideable = false
            // Every close of the dialog, including back or an outside tap, goes through
            // onSheetDismissed.
            bottomSheetDialog.setOnDismissListener { onSheetDismissed(it) }
        }

        // At the start the button only needs some text, while the watcher applies its length rule
        // after each edit.
        val isEnabled = TextUtils2.hasText(currentName)

        with(binding.inputField) {
            setText(currentName?.trim())
            // The watcher is attached after setText, so the starting name does not trigger it.
            addTextChangedListener(textWatcher)
            isChecked = isEnabled
        }

        binding.actionButton.isEnabled = isEnabled

        binding.subtitleText.setText(getTitleText())
        binding.actionButton.setText(getButtonText())
        binding.actionButton.setOnClickListener(::onConfirmClicked)
    }

    private fun handleViewState(viewState: UiState<*>) {
        when (viewState) {
            is UiState.Loading -> {
                binding.actionButton.setLoadingIcon(
                    ContextCompat.getColor(requireContext(), R.color.loaderColor),
                    2,
                    getString(R.string.loadingText)
                )
            }

            is UiState.Success<*> -> {
                binding.actionButton.setButtonText(getButtonText())

                try {
                    // Any throwable from dismiss is only logged, so the listener below is still
                    // notified.
                    dismiss()
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }

                // Together with the dialog's own dismiss callback, the listener is still told only
                // once for one close.
                notifyDismissed()
            }

            is UiState.Error -> {
                binding.actionButton.setButtonText(getButtonText())
                ErrorMessageUtils.showErrorMessage(viewState.exception)
            }
        }
    }

    private fun onSheetDismissed(di: DialogInterface?) {
        try {
            // Reached from the dialog's dismiss callback, so dismiss() here also removes the
            // fragment.
            dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        notifyDismissed()
    }

    private fun notifyDismissed() {
        // On success notifyDismissed runs, and the dialog callback that follows then returns here
        // without notifying again.
        if (dismissNotified) return
        dismissNotified = true
        dismissListener?.onDismiss()
    }

    private fun onConfirmClicked(v: View?) {
        // Taps during an in-flight request are ignored, so the name is not sent twice.
        if (viewModel.getRefreshState().value is UiState.Loading) {
            return
        }

        // The raw field text is sent without trimming.
        viewModel.changeChannelName(binding.inputField.text.toString())
    }

    private fun getButtonText(): String {
        return if (isEdit) getString(R.string.channelNameEditButton) else getString(R.string.channelNameCreateButton)
    }

    private fun getTitleText(): String {
        return if (isEdit) getString(R.string.channelNameEditTitle) else getString(R.string.channelNameCreateTitle)
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            tag: String,
            isEdit: Boolean = false,
            currentName: String? = null
        ): ChannelNameChangeBottomSheet {
            // The setters run before show so that onViewCreated sees the edit flag and the name.
            val sheet = ChannelNameChangeBottomSheet().apply {
                setEdit(isEdit)
                setCurrentName(currentName)
                show(fragmentManager, tag)
            }
            return sheet
        }
    }
}
