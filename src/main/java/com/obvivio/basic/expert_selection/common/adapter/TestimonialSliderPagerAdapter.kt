/*
 * Pages through the testimonials in an ExpertsTestimonials, creating each page view on demand in
 * instantiateItem and removing it again in destroyItem. The page count is the list size, and it is
 * 0 when either the wrapper or its list is null. The page view itself serves as the page key,
 * which isViewFromObject checks by identity.
 */
package com.obvivio.basic.expert_selection.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.basic.expert_selection.model.ExpertsTestimonials
import mk.TestimonialItemBinding

internal class TestimonialSliderPagerAdapter(
    val context: Context,
    private val testimonials: ExpertsTestimonials?,
) : PagerAdapter() {

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * obj is the view returned by instantiateItem, since that view doubles as the key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return testimonials?.testimonials?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated unattached so that the container only receives it after it has been filled.
        val binding = TestimonialItemBinding.inflate(inflater, container, false)
        val itemView = binding.root

        val testimonial = testimonials?.testimonials?.get(position)

        // The view is added to the container only when a testimonial exists at this position;
        // otherwise it is returned without being attached.
        testimonial?.let {
            val tvUsername = binding.tvUsernameTestimonial
            val tvComment = binding.tvUserTestimonial

            tvComment.text = it.comment
            tvUsername.text = it.name

            val displayPic = binding.ivTestimonialUser
            ImageUtils.loadRoundedImage(context, it.imageUrl, displayPic, R.drawable.ic_category_placeholder)

            container.addView(itemView)
        }
        return itemView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

}
