/*
 * Shows a loading indicator whose AdapterViewFlipper cycles through a string array from resources.
 * setUpView attaches the adapter, and setLoading shows or hides the loader, reshuffles the strings
 * and starts or stops flipping.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import databinding.RiaLoaderBinding

/**
 * ViewHolder showing a loader that flips through shuffled text items.
 */
class StreamingQuariRioVH(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseAssistantViewHolder<RiaLoaderBinding>(
    RiaLoaderBinding.inflate(layoutInflater, parent, false),
    linkMovement
) {
    /**
     * The array is loaded once on first use. It is then shuffled in place on each
     * setLoading(true), and the adapter is built over this same array.
     */
    private val items by lazy { context().resources.getStringArray(R.array.quariRioMessages) }
    private val dataAdapter by lazy {
        ArrayAdapter(context(), R.layout.quariRioItem, items)
    }

    override fun setUpView(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        binding().adapterViewFlipper.adapter = dataAdapter
    }

    /**
     * A no-op, because loader visibility is driven by setLoading instead.
     */
    override fun setVisible(show: Boolean) {}

    fun setLoading(show: Boolean) {
        binding().flLoading.run {
            // INVISIBLE keeps the loader's layout space, so the list does not shift when it hides.
            visibility = if (show) View.VISIBLE else View.INVISIBLE
        }

        if (show) {
            items.shuffle()

            // setLoading can run before setUpView, so the adapter is attached here if it is still
            // missing.
            if (binding().adapterViewFlipper.adapter == null) {
                binding().adapterViewFlipper.adapter = dataAdapter
            }
            binding().adapterViewFlipper.startFlipping()
        } else {
            binding().adapterViewFlipper.stopFlipping()
        }
    }
}
