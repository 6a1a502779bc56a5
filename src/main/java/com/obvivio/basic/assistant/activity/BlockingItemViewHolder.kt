/*
 * Binds one blocking item to an image-and-text card: an HTML title and subtitle, an icon loaded
 * from a URL, and the item itself as the view tag.
 */
package com.obvivio.basic.assistant.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardImageTextBinding5
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.assistant.model.BlockingVH2Data

class BlockingItemViewHolder(
    private val binding: CardImageTextBinding5,
    itemClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(itemClickListener)
    }

    fun bind(itemData: BlockingVH2Data.ItemData) {
        binding.titleText.text = HtmlUtils.fromHtml(itemData.text)
        binding.subtitleText.text = HtmlUtils.fromHtml(itemData.subtext)
        ImageLoader2.loadImage(
            binding.root.context,
            itemData.iconUrl,
            binding.imageView
        )
        // The adapter's click listener reads this tag, so it is set on every bind to match a
        // recycled card's current item.
        binding.root.tag = itemData
    }
}
