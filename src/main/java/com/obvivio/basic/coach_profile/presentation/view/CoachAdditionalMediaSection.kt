/*
 * Shows a coach's additional media images and picks the layout by item count. Zero or one item
 * hides the whole section, exactly two fill two fixed cards, and three or more go into a
 * RecyclerView driven by MediaAdapter. Tapping a card opens its image full screen and, when the
 * section has a view action, sends that action's analytics event. A null section leaves the views
 * as they were.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.CardImageBinding as CardImageBinding8
import app.binding3.DualItemListBinding
import app.welrinex.CoachAdditionalMedia
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
@StabilityInferred(parameters = 0)
class CoachAdditionalMediaSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private lateinit var binding: DualItemListBinding

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = DualItemListBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: CoachAdditionalMedia?) {
        data?.let {
            // A list with a single item is treated the same as an empty one, and every part of the
            // section is hidden.
            if (it.additionalMedia.isNullOrEmpty() || it.additionalMedia.size == 1) {
                binding.itemList.visibility = View.GONE
                binding.firstItem.root.visibility = View.GONE
                binding.secondItem.root.visibility = View.GONE
            } else if (it.additionalMedia.size == 2) {

                val firstAdditionalMedia = it.additionalMedia.getOrNull(0)
                val secondAdditionalMedia = it.additionalMedia.getOrNull(1)

                // The action is resolved once per setData call and captured by both click
                // listeners, so both cards report the same event.
                val action = data.analyticsInfo?.findViewAction()

                with(binding) {
                    firstItem.root.visibility = View.VISIBLE
                    secondItem.root.visibility = View.VISIBLE
                    // The list is hidden so that only the two fixed cards appear.
                    itemList.visibility = View.GONE

                    ImageLoader2.loadImage(
                        context,
                        firstAdditionalMedia?.url,
                        firstItem.image,
                        R.drawable.IMG_PLACEHOLDER
                    )

                    ImageLoader2.loadImage(
                        context,
                        secondAdditionalMedia?.url,
                        secondItem.image,
                        R.drawable.IMG_PLACEHOLDER
                    )

                    // The tap does nothing when the item's URL is null. The analytics event is
                    // sent only after the full-screen screen has been opened.
                    firstItem.root.setOnClickListener {
                        firstAdditionalMedia?.url?.let { url ->
                            ShowImageInFullScreen.openFullScreen(
                                context, url
                            )

                            if (action != null) {
                                CleverTapUtils2.sendEventWithMap(
                                    action.eventName, action.eventMap
                                )
                            }
                        }
                    }

                    secondItem.root.setOnClickListener {
                        secondAdditionalMedia?.url?.let { url ->
                            ShowImageInFullScreen.openFullScreen(
                                context, url
                            )

                            if (action != null) {
                                CleverTapUtils2.sendEventWithMap(
                                    action.eventName, action.eventMap
                                )
                            }
                        }
                    }
                }
            } else {
                binding.itemList.visibility = View.VISIBLE
                binding.firstItem.root.visibility = View.GONE
                binding.secondItem.root.visibility = View.GONE
                // A new adapter holding this call's data replaces any previous one.
                binding.itemList.adapter = MediaAdapter(it)
            }
        }
    }

    /**
     * Declared inner so it can use the enclosing view's context for inflation and binding.
     */
    inner class MediaAdapter(private val data: CoachAdditionalMedia) :
        RecyclerView.Adapter<TestimonialItemViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): TestimonialItemViewHolder {
            // Inflated with attachToParent false because the RecyclerView attaches item views
            // itself.
            return TestimonialItemViewHolder(
                CardImageBinding8.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            // A null media list gives zero rows.
            return data.additionalMedia?.size ?: 0
        }

        override fun onBindViewHolder(holder: TestimonialItemViewHolder, position: Int) {
            // The holder receives the whole section plus the position and takes its own item from
            // it.
            holder.bind(context, data, position)
        }
    }
}
