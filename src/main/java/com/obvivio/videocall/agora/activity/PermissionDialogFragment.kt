package com.obvivio.videocall.agora.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvivio.videocall.R

/**
 * Shown in the video call screen when the camera or microphone permission was refused: it says why
 * both are needed and lets the user ask again (accept) or leave the call (cancel).
 */
class PermissionDialogFragment : Fragment() {

    interface Listener {
        fun onAcceptClick()
        fun onCancelClick()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_video_call_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.btn_allow_permission).setOnClickListener { listener?.onAcceptClick() }
        view.findViewById<TextView>(R.id.btn_cancel_permission).setOnClickListener { listener?.onCancelClick() }
    }
}
