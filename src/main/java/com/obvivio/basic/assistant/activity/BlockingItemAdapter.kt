/*
 * Shows a fixed list of blocking items as image-and-text cards in a RecyclerView and handles taps
 * on them. Every view holder gets the one shared click listener. Binding stores the item on the
 * card's tag, and the click handler reads it back to open the item's action URL and save its
 * payload to assistant preferences.
 */
package com.obvivio.basic.assistant.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardImageTextBinding5
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.model.BlockingVH2Data
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.R

internal class BlockingItemAdapter(
    context: Context,
    private val items: List<BlockingVH2Data.ItemData>
) : RecyclerView.Adapter<BlockingItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val itemClickListener = View.OnClickListener(::onItemClick)

    private fun onItemClick(v: View?) {
        // The tag is set in the holder's bind; a null tag shows an error toast instead of opening
        // anything.
        val itemData = v?.tag as BlockingVH2Data.ItemData?
        if (itemData == null) {
            ToastUtils.showMessage(R.string.errorMessage)
            return
        }
        UrlUtils.openStackedActivitiesOrWebView(v?.context, itemData.actionUrl, null)
        AssistantPreference.getInstance().saveBlockingContext(itemData.payload)
    }

    override fun onBindViewHolder(holder: BlockingItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockingItemViewHolder {
        return BlockingItemViewHolder(
            CardImageTextBinding5.inflate(inflater, parent, false),
            itemClickListener
        )
    }

    override fun getItemCount(): Int = items.size
}
