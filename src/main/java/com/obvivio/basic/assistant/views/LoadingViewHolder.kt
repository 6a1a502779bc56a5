/*
 * Chat-list view holder for a loading placeholder. It inflates a LottieFrameBinding against the
 * parent without attaching it, then passes that binding and the given LinkMovementMethod up to
 * BaseMessageViewHolder.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.basic.assistant.model.MessageUIModel
import app.binding3.LottieFrameBinding

class LoadingViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater,
                        linkMovement: LinkMovementMethod) :
        BaseMessageViewHolder<LottieFrameBinding>(
                binding = LottieFrameBinding.inflate(layoutInflater, parent, false),
                linkMovementMethod = linkMovement) {

    /**
     * Left empty, so requests from the base class to show or hide the root leave this holder
     * untouched.
     */
    override fun setRootVisible(show: Boolean) {}

    fun setLoadingVisible(show: Boolean) {
        when (show) {
            true -> binding.flLoading.visibility = View.VISIBLE
            else -> binding.flLoading.visibility = View.INVISIBLE
        }
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?,
                             isLastMessage: Boolean) {
        // The message arguments are ignored, and binding only calls t on animationView.
        binding.animationView.t()
    }
}
