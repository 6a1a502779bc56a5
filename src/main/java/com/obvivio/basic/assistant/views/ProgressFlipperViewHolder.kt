/*
 * Shows a loading indicator that cycles through shuffled text from the loading_messages array in a
 * flipper view. The text array and its adapter are created lazily once per holder. setFlipping
 * shows and starts the flipper, or hides it and stops it. bindMessage ignores the message and only
 * attaches the adapter.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding3.FlipperImageBinding
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel

class ProgressFlipperViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) :
    BaseMessageViewHolder<FlipperImageBinding>(
        FlipperImageBinding.inflate(layoutInflater, parent, false),
        linkMovement
    ) {

    /**
     * Lazy because context is only available after construction; the array is loaded once per
     * holder.
     */
    private val flipTexts: Array<String> by lazy {
        context.resources.getStringArray(R.array.loading_messages)
    }

    /**
     * Built over the same array, so the in-place shuffle in setFlipping changes the order of the
     * shown texts.
     */
    private val flipAdapter: ArrayAdapter<String> by lazy {
        ArrayAdapter(context, R.layout.item_loading_message, flipTexts)
    }

    fun setFlipping(shouldFlip: Boolean) {
        // Invisible rather than gone keeps the indicator's space in the layout.
        if (shouldFlip) binding.flLoading.visible() else binding.flLoading.invisible()
        if (shouldFlip) {
            flipTexts.shuffle()
            // Attaches the adapter only when none is set yet.
            if (binding.flipper.adapter == null) {
                binding.flipper.adapter = flipAdapter
            }
            binding.flipper.startFlipping()
        } else {
            binding.flipper.stopFlipping()
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        binding.flipper.adapter = flipAdapter
    }

    /**
     * Left empty: there is no header to toggle.
     */
    override fun setRootVisible(show: Boolean) {
    }
}
