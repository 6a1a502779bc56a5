/*
 * Shows a titled RecyclerView of image cards built from a testimonials section. setData sets the
 * title, toggles its visibility by whether there are items and installs a new adapter on every
 * call. The inner adapter inflates CardImageBinding rows, sizes each row by the item count, and
 * leaves the binding to CoachCardViewHolder.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.zenrovia.adapter.CoachCardViewHolder
import app.welrinex.TestimonialsSection as CoachCardSection
import databinding.CardImageBinding
import databinding.RecyclerTextBinding

class TestimonialWithTitleComponent : LinearLayout {
    private lateinit var binding: RecyclerTextBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = RecyclerTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: CoachCardSection?) {
        if (data == null) return

        // emptyText holds the title and is hidden only when the item list is null or empty.
        if (data.items.isNullOrEmpty()) {
            binding?.emptyText?.visibility = View.GONE
        } else {
            binding?.emptyText?.visibility = View.VISIBLE
        }

        val adapter = TestimonialAdapter(data)

        binding.run {
            emptyText.text = data.title
            list.adapter = adapter
        }
    }

    inner class TestimonialAdapter(private val data: CoachCardSection) : RecyclerView.Adapter<CoachCardViewHolder>() {

        /**
         * Inflating against the parent without attaching gives the row layout params from the
         * RecyclerView, which onBindViewHolder then reads and changes.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachCardViewHolder {
            val binding = CardImageBinding.inflate(LayoutInflater.from(context), parent, false)
            return CoachCardViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CoachCardViewHolder, position: Int) {

            // ADJUST WIDTH HERE
            val displayWidth = (resources.displayMetrics.widthPixels / 1.1).toInt()
            val itemLayoutParams = holder.itemView.layoutParams
            val currWidth = itemLayoutParams.width

            // With several items, each row gets the screen width divided by 1.1, and its card
            // height is that width divided by 1.1 again. For example, 1080 px gives a 981 px row
            // and an 891 px card. A single item fills the parent instead and keeps its card
            // height.
            if (itemCount > 1) {
                // Rows that already have this width are left alone, and the card height is only
                // set together with a width change.
                if (currWidth != displayWidth) {
                    itemLayoutParams.width = displayWidth
                    val cardParam = holder.binding.card.layoutParams
                    val cardDisplayHeight = (displayWidth / 1.1).toInt()
                    cardParam.height = cardDisplayHeight
                }
            } else {
                if (currWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
                    itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            holder.bind(context, data, position)
        }

        override fun getItemCount(): Int = data.items?.size ?: 0
    }
}
