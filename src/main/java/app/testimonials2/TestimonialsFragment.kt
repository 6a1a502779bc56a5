/*
 * Shows testimonials in a bottom sheet. createInstance packs the response and a story id into the
 * arguments bundle, and onCreate reads them back under the same keys. onViewCreated flattens the
 * response into a list of optional header strings and testimonials. It then hands that list to
 * TestimonialAdapter.
 */
package app.testimonials2

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.basic.R
import com.obvivio.basic.models.TestimonialApiResponse
import databinding.RecyclerListBinding

class TestimonialsFragment : BaseBindingBottomSheetFragment<RecyclerListBinding>() {
    private var testimonialResponse: TestimonialApiResponse? = null
    private var currentStoryId: String? = null


    companion object {
        /**
         * Data reaches the fragment only through arguments, so this factory is how it should be
         * built, and its keys must match those read in onCreate.
         */
        fun createInstance(testimonials: TestimonialApiResponse, currentStoryId: String?): TestimonialsFragment =
            TestimonialsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("testimonials", testimonials)
                    putString("current_story_id", currentStoryId)
                }
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerListBinding {
        return RecyclerListBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // On API 33 and later the typed getParcelable overload is used; older versions fall
            // back to the untyped call.
            testimonialResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("testimonials", TestimonialApiResponse::class.java)
            } else
                it.getParcelable("testimonials")
            currentStoryId = it.getString("current_story_id")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // testimonialResponse is null when no arguments were supplied, and buildItems then returns
        // an empty list.
        val adapter = TestimonialAdapter(requireContext(), buildItems(testimonialResponse))
        binding.recyclerView.adapter = adapter
        // The safe call skips scrolling when no layout manager is set.
        binding.recyclerView.layoutManager?.scrollToPosition(0)
    }

    private fun buildItems(testimonialApiResponse: TestimonialApiResponse?): List<Any> {
        testimonialApiResponse?.let { response ->
            if (response.recommendedTestimonials.isEmpty()
                && response.othersTestimonials.isEmpty())
                return emptyList()

            return mutableListOf<Any>().apply {
                if (response.recommendedTestimonials.isNotEmpty()) {
                    // The recommended header is added only when both sections have items; with
                    // recommended items alone, the list starts straight with them.
                    if (response.othersTestimonials.isNotEmpty()) add(getString(R.string.recommendedTestimonialsHeader))
                    addAll(response.recommendedTestimonials)
                }

                if (response.othersTestimonials.isNotEmpty()){
                    // isNotEmpty checks the list being built, so this header appears only when
                    // recommended items come before it. For example, 2 recommended and 3 others
                    // give header, 2 items, header, 3 items: 7 entries.
                    if (isNotEmpty()) add(getString(R.string.otherTestimonialsHeader))
                    addAll(response.othersTestimonials)
                }
            }
        } ?: return emptyList()

    }

}
