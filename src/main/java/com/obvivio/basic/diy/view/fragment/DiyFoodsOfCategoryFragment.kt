/*
 * Shows the foods of one category as a three-column grid inside a multi-step picker, with paging,
 * a selection counter and one progress bar per step. Setup registers an observer on the picker
 * view model's foods and then calls loadCategory. Each emission fills the adapter and header,
 * reports the total count to the activity-scoped navigation view model and builds the step bars.
 * Scrolling requests more foods at the bottom and sends scroll analytics. View-model events toggle
 * the proceed bar or ask the shared model to advance to the next step.
 */
package com.obvivio.basic.diy.view.fragment

import app.diet.ui.FoodsAdapter
import analytics.EventObserver
import analytics.LoadingLiveData
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import app.binding3.ToolbarRecyclerLayoutBinding
import decoration.GridSpacingItemDecoration as GridSpacingDecoration
import lornevik.CategoryNavigationViewModel
import lornevik.FoodPickerViewModel
import lornevik.FoodPickerViewModelFactory
import android.utils.parseHtml
import app.diy.model.ActionState

class DiyFoodsOfCategoryFragment : BaseBindingFragment<ToolbarRecyclerLayoutBinding>() {

    /**
     * Activity-scoped, so it holds the category count, current step index and loading indicator
     * shared by every step fragment.
     */
    private val sharedViewModel by activityViewModels<CategoryNavigationViewModel>()
    /**
     * The delegate is lazy, so the factory reads pageNumber at the first access to viewModel
     * rather than at construction. If pageNumber is still null then, page 0 is used.
     */
    private val viewModel: FoodPickerViewModel by viewModels {
        FoodPickerViewModelFactory(
            ObvivioApp.getInstance(),
            pageNumber ?: 0
        )
    }
    /**
     * Pixel offset from the top beyond which the top shadow is shown.
     */
    private var scrollThreshold = 0
    /**
     * Last fully visible grid position, captured once after the first layout. It stands for one
     * screenful and is used as the divisor for scroll pages.
     */
    private var lastVisibleItem = 0
    private var lastVisiblePosition = 0
    /**
     * Number of scroll-page analytics events sent so far. It only grows.
     */
    private var scrollCount = 0

    private var pageNumber: Int? = null
    private lateinit var foodsAdapter: FoodsAdapter

    override fun readArguments(extras: Bundle) {
        // Bundle.getInt returns 0 when the key is absent, so pageNumber is non-null after this
        // call.
        pageNumber = extras.getInt("page_number")
    }

    override fun setupViews() {
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.scrollShadowThreshold)
        // Three spacing units are removed from the width before it is split. For example, width
        // 1080 and spacing 20 give (1080 - 60) / 6 = 170.
        val space =
            resources.getDimensionPixelSize(R.dimen.foodGridSpacing) * 3

        val spaceBetweenItem =
            ((resources.displayMetrics.widthPixels - space) / 6.0).toInt()

        foodsAdapter = FoodsAdapter(requireActivity(), viewModel)
        binding.rvHealthyFoods.run {
            layoutManager = GridLayoutManager(requireActivity(), 3)
            addItemDecoration(GridSpacingDecoration(spaceBetweenItem))
            adapter = foodsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val amountScrolled = recyclerView.computeVerticalScrollOffset()

                    binding.vwShadowUp.visibility =
                        if (amountScrolled < scrollThreshold) View.GONE else View.VISIBLE

                    // Reaching the bottom asks the view model for the next page. The spinner state
                    // is refreshed on every scroll.
                    if (ViewUtils2.isRecyclerViewScrollAtBottom(recyclerView)) {
                        viewModel.loadMoreFoods()
                    }

                    updateLoadMore()

                    // This guard skips analytics until a screenful size is known, and it avoids
                    // dividing by zero.
                    if (lastVisibleItem > 0) {
                        val lastCompletelyVisibleItemPosition =
                            (binding.rvHealthyFoods.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                        // Example: with lastVisibleItem 8 and position 17, currentPage is 2. Each
                        // scroll callback sends at most one event and raises scrollCount by one,
                        // so events keep firing until scrollCount reaches 2.
                        val currentPage = lastCompletelyVisibleItemPosition / lastVisibleItem
                        if ((recyclerView.adapter?.itemCount ?: 0) > 0 && currentPage > scrollCount) {
                            lastVisiblePosition = lastCompletelyVisibleItemPosition
                            CleverTapUtils2.sendEventWithMap(
                                "food_picker_v2",
                                mutableMapOf<String, Any>().apply {
                                    put("category_name", viewModel.getCategoryTitle())
                                    put("scroll_count", ++scrollCount)
                                    // Reported as a 1-based position.
                                    put("last_visible_position", lastVisiblePosition + 1)
                                }
                            )
                        }
                    }
                }
            })
        }

        viewModel.getFoods().observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) {
                foodsAdapter.updateItems(items)
                bindHeader(viewModel.getHeaderInfo())
            } else {
                updateLoadMore()
            }
            sharedViewModel.run {
                setCategoryCount(viewModel.getTotalCount())
                // The bars are built only on the first call, because setupProgressBars returns
                // early once the container has children.
                setupProgressBars(this.getCategoryCount())
            }

            binding.tvPickerHeader.text =
                HtmlUtils.fromHtml(
                    getString(
                        R.string.categoryFoodsHeader,
                        viewModel.repositoryCount,
                        viewModel.getCategoryTitle()
                    )
                )

            // This is posted so the grid has been laid out before measuring how many items fit on
            // one screen. Any failure while measuring is ignored.
            binding.rvHealthyFoods.post {
                try {
                    if (isSafeToUpdateUi() && lastVisibleItem == 0) {
                        lastVisibleItem =
                            (binding.rvHealthyFoods.layoutManager as? GridLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
                    }
                } catch (ignore: Exception) { }
            }
        }
        // Called after the foods observer is registered, so the first result is received.
        viewModel.loadCategory()

        viewModel.getEvents().observe(viewLifecycleOwner, EventObserver { event ->
            onUiEvent(event)
        })

        viewModel.observeWhenSelectionChanged().observe(viewLifecycleOwner) {
            onSelectionChanged(it)
        }

        binding.button.setOnClickListener(this::onProceedClicked)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ToolbarRecyclerLayoutBinding {
        return ToolbarRecyclerLayoutBinding.inflate(inflater, container, false)
    }

    private fun onUiEvent(event: ActionState) {
        when (event.action) {
            "show_done_button" -> {
                // The proceed area shows whenever at least one food is liked, but the button
                // itself is enabled only by showDoneButton. The current step's bar is then updated
                // to the new percentage.
                binding.clProceed.visibility = if (event.likesCount != 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.button.isEnabled = event.showDoneButton
                binding.textView1.text = getString(R.string.selectedFoodsCount, event.likesCount)
                updateProgressBar()
            }
            "move_next_fragment" -> {
                sharedViewModel.moveNext()
            }
        }
    }

    private fun onSelectionChanged(state: LoadingLiveData.LoadingState) {
        val loading = sharedViewModel.loading
        // The shared loading indicator is shown with the request id or hidden.
        if (state.isVisible)
            loading.show(state.requestId)
        else
            loading.hide()
    }

    private fun onProceedClicked(view: View) {
        viewModel.submitSelection()
    }

    private fun updateLoadMore() {
        // The spinner shows only when the grid cannot scroll further down and a page load is in
        // progress.
        val shouldLoadMore =
            !binding.rvHealthyFoods.canScrollVertically(1) && viewModel.isLoadingMore
        binding.pbLoadMore.visibility = if (shouldLoadMore) View.VISIBLE else View.GONE
    }

    private fun setupProgressBars(totalCount: Int) {
        val parentLinearLayout = binding.linearLayout1
        // This runs once per view. Later calls leave the existing bars as they are.
        if (parentLinearLayout.childCount > 0) return
        val context: Context = requireContext()
        val progressBarsToMake = totalCount
        val marginBetweenProgressBars =
            resources.getDimensionPixelSize(R.dimen.progressBarMargin)
        // Every bar gets weight 1, so the bars share the row equally.
        for (i in 0 until progressBarsToMake) {
            val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            progressBar.run {
                progressDrawable = ContextCompat.getDrawable(context, R.drawable.progressDrawable)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1f
                ).apply {
                    marginStart = marginBetweenProgressBars
                    marginEnd = marginBetweenProgressBars
                }
            }
            // If pageNumber is null, the bar is skipped and never added.
            val pageNumber = pageNumber ?: continue
            // Example: with 4 steps on page 2, bars 0 and 1 are full, bar 3 is empty, and bar 2
            // keeps its default progress until updateProgressBar sets it.
            when (i.compareTo(pageNumber)) {
                -1 -> progressBar.progress = 100 // filled
                1 -> progressBar.progress = 0 // unfilled
            }
            parentLinearLayout.addView(progressBar)
        }
    }

    /**
     * The bar at the shared current index is set to the view model's percentage. If no bar exists
     * at that index, the safe cast makes this a no-op.
     */
    private fun updateProgressBar() {
        val parentLinearLayout = binding.linearLayout1
        (parentLinearLayout.getChildAt(sharedViewModel.getCurrentIndex()) as? ProgressBar)?.progress =
            viewModel.getProgressPercent()
    }

    private fun bindHeader(headerInfo: HeaderInfo?) {
        // With no header info, the whole included header is hidden.
        if (headerInfo == null) {
            binding.includedBinding.root.visibility = View.GONE
        } else {
            binding.includedBinding.root.visibility = View.VISIBLE
            ImageLoader2.loadImage(
                requireContext(),
                headerInfo.iconUrl,
                binding.includedBinding.icon
            )
            binding.includedBinding.tvTagHeaderText.text = headerInfo.title?.parseHtml()
        }
    }

    companion object Factory {

        fun newInstance(pageNumber: Int): Fragment {
            val fragment = DiyFoodsOfCategoryFragment()
            fragment.arguments = Bundle().apply {
                // The key must match the one read in readArguments.
                putInt("page_number", pageNumber)
            }
            return fragment
        }
    }

}
