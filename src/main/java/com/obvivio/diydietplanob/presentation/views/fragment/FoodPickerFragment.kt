/*
 * Shows one food category as a three-column grid in which the user can toggle items as liked. The
 * category key and a limit arrive through the arguments that newInstance builds. Data comes from a
 * FoodPickerViewModel owned by the parent fragment, so sibling pickers share it. Each fragment
 * asks the view model to load its category on every resume and shows only emissions whose key
 * matches its own subtype. Item taps, and scrolls that come to rest near the bottom, are reported
 * back to the same view model under that subtype.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ChangeObserver
import app.databinding.RecyclerLoadingBinding
import app.diy.ui.FoodPickerAdapter
import app.util5.hideView
import app.onboarding6.ItemSubtypeChoice
import decoration.ItemSpacingDecoration
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import diet.foodpicker.FoodPickerViewModel

class FoodPickerFragment : BaseBindingFragment<RecyclerLoadingBinding>() {

    /**
     * Kept as a fragment field so that showItems and onResume can read the item count; the
     * RecyclerView holds the same instance.
     */
    private var adapter: FoodPickerAdapter? = null

    private var subtype = ""
    private var limit = 50

    /**
     * Scoped to the parent fragment, so every picker under that parent gets the same instance and
     * must filter its results by subtype.
     */
    private val viewModel: FoodPickerViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(FoodPickerViewModel::class.java)
    }

    override fun readArguments(extras: Bundle) {
        // Missing arguments fall back to an empty subtype and a limit of 50.
        subtype = extras.getString(ARG_ITEM_SUBTYPE, "")
        limit = extras.getInt(ARG_LIMIT, 50)
    }

    override fun initViews() {
        with(binding.recyclerView) {
            val context = requireActivity()
            layoutManager = GridLayoutManager(context, /* spanCount= */ 3)
            val itemGap = resources.getDimensionPixelSize(R.dimen.a)
            val startEndPadding =
                resources.getDimensionPixelSize(R.dimen.j)
            val screenWidth = resources.displayMetrics.widthPixels
            // The width left after padding and three item gaps is split into six parts, twice the
            // span count. Example: a 1080 px screen with 48 px padding and a 24 px gap gives (1080
            // - 48 - 72) / 6 = 160.
            val spacing = (screenWidth - startEndPadding - itemGap * 3) / 6.0
            addItemDecoration(ItemSpacingDecoration(spacing.toInt()))

            // Inside with(recyclerView), a bare adapter means the RecyclerView's property, so the
            // fragment field is assigned through the qualified this first.
            this@FoodPickerFragment.adapter =
                FoodPickerAdapter(context) { _, foodDisplayModel ->
                    viewModel.toggleLikedFood(subtype, foodDisplayModel)
                }
            adapter = this@FoodPickerFragment.adapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires once for each scroll that settles near the bottom, with 3 passed to
                    // the utility as its threshold, rather than on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && ViewUtils2.isRecyclerViewScrollAtNearBottom(
                            binding.recyclerView,
                            3
                        )
                    ) {
                        viewModel.trackScrollPoint(subtype)
                    }
                }
            })
        }

        // Observed with the view lifecycle, so updates stop when the view is destroyed. Results
        // for other subtypes arrive on this shared LiveData and are ignored.
        viewModel.getCategoryFoodsLiveData()
            .observe(
                viewLifecycleOwner,
                ChangeObserver { (key, list) ->
                    if (key == subtype) {
                        showItems(list)
                    }
                }
            )
    }

    private fun showItems(list: List<FoodPickerDisplayModel>) {
        binding.progressBar.hideView()
        // -1 marks a missing adapter so that it never counts as empty. The layout animation runs
        // only when the grid was empty before this list: an oldCount of 0 animates, while an
        // oldCount of 12 just updates the items.
        val oldCount = adapter?.itemCount ?: -1
        if (oldCount == 0) {
            val controller =
                AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.a)
            binding.recyclerView.layoutAnimation = controller
        }
        adapter?.submitFoodItems(list)
        if (oldCount == 0) {
            binding.recyclerView.scheduleLayoutAnimation()
            binding.recyclerView.invalidate()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerLoadingBinding {
        return RecyclerLoadingBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The progress bar is hidden early only when more than one item is already shown.
        // loadCategory runs on every resume, and its result arrives through the observer set up in
        // initViews.
        if ((adapter?.itemCount ?: 0) > 1) {
            binding.progressBar.hideView()
        }

        viewModel.loadCategory(subtype)
    }

    companion object FoodPickerFragmentFactory {

        /**
         * Stores the choice's subtype and limit as arguments, which readArguments reads back.
         */
        fun newInstance(itemFeedbackSubtype: ItemSubtypeChoice): Fragment =
            FoodPickerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ITEM_SUBTYPE, itemFeedbackSubtype.itemSubtype)
                    putInt(ARG_LIMIT, itemFeedbackSubtype.limit)
                }
            }

        private const val ARG_ITEM_SUBTYPE = "item_subtype"
        private const val ARG_LIMIT = "limit"
    }
}
