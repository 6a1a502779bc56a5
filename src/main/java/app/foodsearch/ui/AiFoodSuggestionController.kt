/*
 * Drives the shimmer-loading panel for AI food suggestions from a view model's UI states. bind
 * must run first: it stores the binding, wires the add-food text to the listener and attaches a
 * new AiFoodResultAdapter. Until then every update does nothing, because binding and adapter are
 * null. observeViewModel sends each state to handleViewState, which switches the shimmer through
 * setLoading and then sets list, container and empty-message visibility for errors and results.
 * State updates are skipped once the activity is finishing, and throwables from view work are
 * reported rather than thrown.
 */
package app.foodsearch.ui

import android.view.View
import androidx.activity.ComponentActivity
import app.binding3.ShimmerLoadingBinding
import app.foodsearch.ui.AiFoodResultAdapter.AiFoodSuggestionListener
import com.obvivio.aifoodsuggestion.AIFoodResult.FoodInfo
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.foodsearch.presentation.AIFoodSuggestionViewModel
import com.obvivio.basic.helpers.NutritionSearchAnalyticsHelper
import com.obvivio.basic.helpers.NutritionSearchHmeAnalytics

class AiFoodSuggestionController(
    private val activity: ComponentActivity,
) {
    /**
     * Stays null until bind is called. Every view update reaches it through safe calls.
     */
    private var binding: ShimmerLoadingBinding? = null
    private var adapter: AiFoodResultAdapter? = null

    /**
     * dataEmpty picks the no-result text. Otherwise textThree shows the prompt for users who did
     * not find the right suggestion.
     */
    private fun showEmptyState(dataEmpty: Boolean) {
        binding?.let {
            if (dataEmpty) {
                it.textThree.text = activity.getString(R.string.no_result_foods2)
            } else {
                it.textThree.text = activity.getString(R.string.didn_t_find_the_right_suggestion)
            }
        }
    }

    /**
     * The tapped view is not used. The tap is only forwarded.
     */
    private fun dispatchAddFoodClick(listener: AiFoodSuggestionListener, view: View) {
        listener.onAddFoodClick()
    }

    /**
     * The Triple holds the searched text, the results and whether the search was started manually.
     */
    private fun handleViewState(state: UiState<Triple<String, List<FoodInfo>, Boolean>>) {
        when (state) {
            is UiState.Error -> {
                if (activity.isFinishing)
                    return
                // This runs before the visibility changes below. setLoading(false) makes the list
                // visible, and these lines then hide it again.
                setLoading(false)
                try {
                    // Clearing the adapter also makes it report hidden results to its listener.
                    adapter?.updateResults("", emptyList())
                    binding?.let {
                        it.secondContainer.visibility = View.GONE
                        it.recyclerView.visibility = View.GONE
                    }
                    showEmptyState(true)
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }

            is UiState.Loading -> {
                if (activity.isFinishing)
                    return
                setLoading(true)
            }

            is UiState.Success -> {
                if (activity.isFinishing)
                    return
                setLoading(false)
                val data = state.data
                try {
                    NutritionSearchAnalyticsHelper.getInstance().apply {
                        // third: whether the search was started manually
                        if (data.third) {
                            setSearchType("manual_ai_search")
                        } else {
                            setSearchType("auto_ai_search")
                        }
                        val searchName = data.first
                        val foodItem2List =
                            data.second.map { NutritionSearchHmeAnalytics.FoodItem2(-1, it.foodName, false) }
                        recordLastSearch(searchName, foodItem2List)
                    }
                    // The searched text also serves as the highlight word, so matching parts of
                    // each name are bolded.
                    adapter?.updateResults(data.first, data.second)
                    binding?.let { ui ->
                        val showEmpty = data.second.isEmpty()
                        // This overrides the list visibility that setLoading(false) just set. For
                        // example, zero results give GONE for both views and the no_result_foods2
                        // text.
                        ui.recyclerView.visibility = if (showEmpty) View.GONE else View.VISIBLE
                        ui.secondContainer.visibility = if (showEmpty) View.GONE else View.VISIBLE
                        showEmptyState(showEmpty)
                    }
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }
        }
    }

    /**
     * With true, it makes the root visible, hides the error area, side layout and list, and starts
     * the shimmer with the searching text. With false, it stops and hides the shimmer and shows
     * the side layout and list again, so callers must hide the list afterwards when needed.
     */
    private fun setLoading(show: Boolean) {
        if (activity.isFinishing) {
            return
        }
        try {
            binding?.let {
                if (show) {
                    showRoot()
                    it.firstContainer.visibility = View.GONE
                    it.leftLayout.visibility = View.GONE
                    it.recyclerView.visibility = View.GONE
                    it.textOne.text = activity.getString(R.string.searching_for_match_to_food)
                    it.shimmerLayout?.visibility = View.VISIBLE
                    it.secondContainer?.visibility = View.VISIBLE
                    it.leftLayout.visibility = View.GONE
                    it.shimmerLayout.startShimmer()
                } else {
                    it.textOne.text = activity.getString(R.string.fillder_test)
                    it.shimmerLayout.stopShimmer()
                    it.shimmerLayout.visibility = View.GONE
                    it.leftLayout?.visibility = View.VISIBLE
                    it.recyclerView?.visibility = View.VISIBLE
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun showRoot() {
        binding?.root?.visibility = View.VISIBLE
    }

    /**
     * Replaces any earlier binding and adapter. The same listener receives the add-food taps on
     * textFive and the adapter's item callbacks.
     */
    fun bind(layoutAiFoodSuggestionBinding: ShimmerLoadingBinding, aiFoodSuggestionAdapterListener: AiFoodSuggestionListener) {
        this.binding = layoutAiFoodSuggestionBinding
        layoutAiFoodSuggestionBinding.textFive.setOnClickListener { view ->
            dispatchAddFoodClick(aiFoodSuggestionAdapterListener, view)
        }
        val adapter = AiFoodResultAdapter(aiFoodSuggestionAdapterListener)
        this.adapter = adapter
        layoutAiFoodSuggestionBinding.recyclerView.adapter = adapter
    }

    fun observeViewModel(viewModel: AIFoodSuggestionViewModel) {
        // Registers with the activity as lifecycle owner, so delivery follows the activity's
        // lifecycle.
        viewModel.suggestions.observe(activity) { result ->
            handleViewState(result)
        }
    }

    /**
     * Hides the root first and then stops the shimmer. setLoading also marks the list visible, but
     * it stays unseen inside the hidden root.
     */
    fun hide() {
        binding?.root?.visibility = View.GONE
        setLoading(false)
    }

    /**
     * Swaps the results area for the error area. A null message falls back to the
     * connection-problem string. The shimmer is left as it is.
     */
    fun showError(errorMsg: String?) {
        binding?.let {
            it.secondContainer.visibility = View.GONE
            it.firstContainer.visibility = View.VISIBLE
            it.textFour.text = errorMsg
                ?: activity.getString(R.string.msg_som_thing_wnt_wrn_plz_chck_yr_internet_cnctn)
        }
    }
}
