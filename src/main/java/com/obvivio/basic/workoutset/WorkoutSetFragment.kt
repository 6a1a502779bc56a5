/*
 * Loads a feed of workout set sections and shows their category cards in a single list.
 * onViewReady subscribes to loading, error and feed data before asking the view model to fetch.
 * Loading swaps the list for a progress bar, an error hides the whole block, and data rebuilds the
 * adapter. Clicks on a card or the title open the matching screen and send an analytics event.
 */
package com.obvivio.basic.workoutset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import analytics.ErrorLiveData.ErrorState
import analytics.LoadingLiveData.LoadingState
import app.binding3.ListStatusBinding
import app.workout.openCategory
import app.workout.model.WorkoutSetHomeModel
import app.workout.model.WorkoutSetHomeSection
import app.workoutset.WorkoutCategoryListener
import app.workoutset.adapter.CategorySectionAdapter
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import viewmodel3.WorkoutHomeViewModel

/**
 * Shows up to ten workout set categories as thumbnails with a link to the full list.
 */
class WorkoutSetFragment :
    BaseBindingFragment<ListStatusBinding>(),
    WorkoutCategoryListener {

    /**
     * Scoped to this fragment, so the view model outlives view recreation while the fragment
     * itself remains.
     */
    private val viewModel by viewModels<WorkoutHomeViewModel>()

    /**
     * Bound to the title text in onViewReady, so the title doubles as the view-all link.
     */
    private fun onViewAllClick(it: View) {
        WorkoutSetsHomeActivity.start(it.context, null)
        CleverTapUtils.sendEventWithExtra(
            "activity_track_new", "detail_screen_actions", "diy_workouts_view_all_click"
        )
    }

    /**
     * Invoked by the adapter's cards, because showThumbnails passes this fragment as their
     * listener.
     */
    override fun onCategoryClicked(
        categoryName: String,
        deeplink: String?,
        workoutSetCategory: WorkoutSetCategory
    ) {
        // Throws if the fragment is no longer attached when a card is clicked.
        val context: Context = requireContext()
        openCategory(
            context,
            null,
            categoryName,
            deeplink,
            workoutSetCategory
        )

        CleverTapUtils.sendEventWithExtra(
            "activity_track_new", "detail_screen_actions", "diy_workouts_card_click"
        )
    }

    override fun onViewReady() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed and never touch
        // a stale binding.
        viewModel.loading.observe(viewLifecycleOwner, ::updateLoadingState)
        viewModel.errors.observe(viewLifecycleOwner, ::hideSections)
        viewModel.getHomeLiveData().observe(viewLifecycleOwner, ::showThumbnails)

        viewModel.fetchHome(103)
        binding.titleText.setOnClickListener(::onViewAllClick)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListStatusBinding {
        return ListStatusBinding.inflate(inflater, container, false)
    }

    /**
     * Example: sections with 3, 2 (ria_ctas) and 9 items give 3 + 9 = 12 cards, cut to the first
     * 10.
     */
    private fun showThumbnails(it: List<WorkoutSetHomeSection>) {
        val flattenedList = mutableListOf<WorkoutSetHomeModel>()
        it.filter { it.uiType != "ria_ctas" }.forEach {
            flattenedList.addAll(it.data)
        }

        // Capping the end index keeps short or empty lists valid; an empty feed yields an empty
        // adapter.
        val limitedCategories = flattenedList.subList(0, flattenedList.size.coerceAtMost(10))

        val appContext = requireContext()
        binding.recyclerView.adapter = CategorySectionAdapter.CategoryItemAdapter(
            appContext,
            LayoutInflater.from(appContext),
            "thumbnail",
            limitedCategories,
            this
        )
        // Needed because updateLoadingState hides the list while loading but never shows it again.
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Hides the title too, so the view-all link disappears after an error.
     */
    private fun hideSections(it: ErrorState) {
        binding.dividerView.visibility = View.GONE
        binding.messageText.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    private fun updateLoadingState(it: LoadingState) {
        if (it.isVisible) {
            binding.recyclerView.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
        } else {
            // The list stays hidden until showThumbnails makes it visible.
            binding.progressBar.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return WorkoutSetFragment()
        }
    }
}
