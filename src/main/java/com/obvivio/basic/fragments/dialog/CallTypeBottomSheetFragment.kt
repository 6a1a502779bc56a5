package com.obvivio.basic.fragments.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.TwoIncludeBinding
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.basic.R

/**
 * Bottom sheet of the expert tab that asks whether to book the call with the coach as an audio or
 * a video call; the choice goes to the listener, and the sheet reports on dismiss whether a choice
 * was made.
 */
class CallTypeBottomSheetFragment : BaseBindingBottomSheetFragment<TwoIncludeBinding>() {

    interface CallTypeSelectionListener {
        fun onAudioCallSelected()
        fun onVideoCallSelected()
        fun onSheetDismissed(didActInside: Boolean)
    }

    private var listener: CallTypeSelectionListener? = null
    private var didActInside = false

    fun setListener(listener: CallTypeSelectionListener?) {
        this.listener = listener
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TwoIncludeBinding =
        TwoIncludeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.visibility = View.GONE
        binding.firstItem.iconView.setImageResource(R.drawable.ic_call_option_placeholder)
        binding.firstItem.textView.setText(R.string.audio_call_option)
        binding.firstItem.root.setOnClickListener {
            didActInside = true
            listener?.onAudioCallSelected()
            dismiss()
        }
        binding.secondItem.iconView.setImageResource(R.drawable.ic_video_call_placeholder)
        binding.secondItem.textView.setText(R.string.video_call_option)
        binding.secondItem.root.setOnClickListener {
            didActInside = true
            listener?.onVideoCallSelected()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onSheetDismissed(didActInside)
        didActInside = false
    }

    companion object {
        @JvmStatic
        fun newInstance(): CallTypeBottomSheetFragment = CallTypeBottomSheetFragment()
    }
}
