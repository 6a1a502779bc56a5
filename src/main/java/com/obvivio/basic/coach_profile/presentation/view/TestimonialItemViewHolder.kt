/*
 * ViewHolder that shows one image from a coach's additional media list, opens it full screen on
 * tap and logs the section's view event.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.welrinex.AdditionalMedia
import app.welrinex.CoachAdditionalMedia
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.zenrovia.data.model.AnalyticsAction
import databinding.CardImageBinding

class TestimonialItemViewHolder(
    private val binding: CardImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Media without a URL does nothing on tap, and the analytics event is sent only after the
     * full-screen screen is launched.
     */
    private fun onImageClick(media: AdditionalMedia, context: Context, action: AnalyticsAction?, view: View) {
        media.url?.let {
            ShowImageInFullScreen.openFullScreen(context, it)
            action?.let { k ->
                CleverTapUtils.sendEventWithMap(k.eventName, k.eventMap)
            }
        }
    }

    fun bind(context: Context, data: CoachAdditionalMedia, position: Int) {
        // position indexes directly into additionalMedia, so it must be inside that list. A null
        // list or a null entry leaves the holder unbound.
        data.additionalMedia?.get(position)?.let { b ->
            ImageLoader.loadImage(context, b.url, binding.image, R.drawable.imagePlaceholder)

            // The action comes from the section, so every image sends the same event.
            val key = data.analyticsInfo?.findViewAction()

            binding.root.setOnClickListener { onImageClick(b, context, key, it) }
        }
    }
}
