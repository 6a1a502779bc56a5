/*
 * Bottom sheet that lists the testimonials passed in through newInstance. The response and story
 * id travel in the arguments bundle and are read back in onCreate. In onViewCreated, buildItems
 * flattens them into a mixed list of header strings and testimonial entries for
 * TestimonialBottomSheetAdapter.
 */
package com.obvivio.basic.testimonial.bottom_sheet_testimonial

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingBottomSheetFragment
import com.obvivio.basic.R
import com.obvivio.basic.databinding.TestimonialSheetBinding
import com.obvivio.basic.models.TestimonialApiResponse

class TestimonialBottomSheetFragment :
    BaseViewBindingBottomSheetFragment<TestimonialSheetBinding>() {

    companion object {
        /**
         * These keys must match the ones read in onCreate.
         */
        fun newInstance(
            testimonials: TestimonialApiResponse, currentStoryId: String?
        ) = TestimonialBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putParcelable("testimonials", testimonials)
                putString("current_story_id", currentStoryId)
            }
        }
    }

    private var currentStoryId: String? = null
    private var testimonials: TestimonialApiResponse? = null

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): TestimonialSheetBinding = TestimonialSheetBinding.inflate(inflater, container, false)

    /**
     * Builds a list of items for display, including headers and testimonial data.
     *
     * @param testimonialApiResponse The API response containing recommended and other testimonials.
     * @return A list of items, including headers and testimonial data in the required order.
     */
    private fun buildItems(testimonialApiResponse: TestimonialApiResponse?): List<Any> {
        if (testimonialApiResponse == null) return emptyList()

        // Return an empty list if both recommended and other testimonials are empty
        if (testimonialApiResponse.recommendedTestimonials.isEmpty() && testimonialApiResponse.othersTestimonials.isEmpty()) return emptyList()

        val items = mutableListOf<Any>()

        // The recommended header appears only when other testimonials follow, so a list with only
        // recommended testimonials has no headers.
        if (testimonialApiResponse.recommendedTestimonials.isNotEmpty()) {
            if (testimonialApiResponse.othersTestimonials.isNotEmpty()) {
                items += getString(R.string.recommendedTestimonialsHeader)
            }
            items += testimonialApiResponse.recommendedTestimonials
        }

        // Recommended items come first, so the others header appears only when recommended items
        // were added; for example, 2 recommended and 3 others give a header, 2 items, a header and
        // 3 items, which is 7 entries.
        if (testimonialApiResponse.othersTestimonials.isNotEmpty()) {
            if (items.isNotEmpty()) { // Add header only if there are already items
                items += getString(R.string.otherTestimonialsHeader)
            }
            items += testimonialApiResponse.othersTestimonials
        }

        return items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The typed getParcelable overload is used above API 32 (S_V2), and older versions use
            // the untyped call.
            testimonials = if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2)it.getParcelable("testimonials", TestimonialApiResponse::class.java)
            else it.getParcelable("testimonials")

            currentStoryId = it.getString("current_story_id")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Items are built each time the view is created; null data or two empty lists give an
        // empty list.
        val adapter = TestimonialBottomSheetAdapter(requireContext(), buildItems(testimonials))

        binding.rvTestimonialsSheetBottom.adapter = adapter

        // If no layout manager is set on the RecyclerView, no scroll happens.
        val layoutManager = binding.rvTestimonialsSheetBottom.layoutManager
        layoutManager?.scrollToPosition(0)
    }


}
