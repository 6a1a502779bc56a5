/*
 * Binds one item of a card section into a card image layout and handles taps on it. bind looks up
 * the item at the given position, loads its image with a placeholder, sets its text and attaches a
 * click listener. A tap opens the item's deeplink if it has one, then sends the section's click
 * analytics event if one is found.
 */
package app.zenrovia.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.welrinex.TestimonialData as CoachCardItem
import app.welrinex.TestimonialsSection as CoachCardSection
import databinding.CardImageBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R

class CoachCardViewHolder(val binding: CardImageBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The two steps are independent: an item without a deeplink still sends the event.
     */
    private fun onAnalyticsClick(item: CoachCardItem, section: CoachCardSection, context: Context,
                                 view: View) {
        item.deeplink?.let {
            BaseApplication.AppComponentHolder.getInstance().openDeepLink(context, it, null)
        }

        section.analyticsInfo?.findClickAction()?.let {
            CleverTapUtils.sendEventWithMap(it.eventName, it.eventMap)
        }
    }

    fun bind(context: Context, data: CoachCardSection, position: Int) {
        // If items is null or its entry is null, nothing is bound, so a recycled holder keeps its
        // previous image, text and listener.
        data.items?.get(position)?.let {
            ImageLoader.loadImage(context, it.imageUrl, binding.image, R.drawable.imagePlaceholder)
            binding.text.text = it.text
            binding.card.setOnClickListener { view ->
                onAnalyticsClick(it, data, context, view)
            }
        }
    }
}
