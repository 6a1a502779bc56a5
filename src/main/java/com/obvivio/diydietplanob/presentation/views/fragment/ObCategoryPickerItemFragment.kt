/*
 * Shows one category's food items in a three-column grid, as one of several pages under a parent
 * fragment. The category subtype and limit arrive through the arguments bundle built by
 * createFragment. Taps and paging go to a view model that sibling pages share through the parent.
 * Results come back through the categoryItems event stream, filtered to this page's subtype. Each
 * resume asks the view model for the subtype's items again.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import decoration.GridSpacingItemDecoration

import databinding.WaterEntry

import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.BaseDimens
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import com.obvivio.diydietplanob.presentation.viewmodel.ObFoodCategoryPickerSharedViewModel

import com.obvivio.basic.R

import foodpicker.FoodPickerAdapter

import livedata.EventUtils

import diymodel.ItemFeedbackSubtype

class ObCategoryPickerItemFragment : BaseBindingFragment2<WaterEntry>() {

    companion object {

        private const val BUNDLE_ITEM_SUBTYPE = "item_subtype"
        private const val BUNDLE_LIMIT = "limit"

        /**
         * Only the subtype string and the limit are carried over, under the keys above.
         */
        fun createFragment(itemFeedbackSubtype: ItemFeedbackSubtype): Fragment {
            return ObCategoryPickerItemFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        BUNDLE_ITEM_SUBTYPE,
                        itemFeedbackSubtype.subtype
                    )
                    putInt(BUNDLE_LIMIT, itemFeedbackSubtype.limit)
                }

            }
        }
    }

    private var adapter: FoodPickerAdapter? = null
    internal var subtype: String = ""
        private set
    /**
     * Defaults to 50 when the argument is absent.
     */
    private var limit = 50

    /**
     * Scoped to the parent fragment, so all sibling pages share one instance; this needs the
     * fragment to be hosted inside another fragment, and the lookup happens on first use.
     */
    internal val sharedViewModel: ObFoodCategoryPickerSharedViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(ObFoodCategoryPickerSharedViewModel::class.java)
    }

    override fun readArguments(extras: Bundle) {
        subtype = extras.getString(BUNDLE_ITEM_SUBTYPE, "")
        limit = extras.getInt(BUNDLE_LIMIT, 50)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WaterEntry {
        return WaterEntry.inflate(inflater, container, false)
    }

    override fun initViews() {
        requireBinding().apply {
            rvItems.layoutManager = GridLayoutManager(requireActivity(), 3)
            // Same gap calculation as the base picker: the width left after the margin and three
            // item widths is divided by six.
            val spacing = resources.getDimensionPixelSize(R.dimen.foodItemWidth)
            val availableWidth =
                resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(
                    BaseDimens.screenHorizontalMargin
                ) - spacing * 3
            rvItems.addItemDecoration(
                GridSpacingItemDecoration(
                    (availableWidth / 6.0).toInt()
                )
            )
            adapter = FoodPickerAdapter(
                requireActivity()
            ) { _, foodItem ->
                sharedViewModel.onItemClicked(subtype, foodItem)
            }.also {
                rvItems.adapter = it
            }
            // Paging is triggered from NearBottomScrollListener, which calls loadNextPage for this
            // subtype.
            rvItems.addOnScrollListener(NearBottomScrollListener(this, this@ObCategoryPickerItemFragment))
        }

        // The stream carries results for every subtype, so only those matching this page are
        // rendered.
        sharedViewModel.categoryItems.observe(viewLifecycleOwner, EventUtils { (itemSubType, data) ->
            if (itemSubType == subtype) {
                renderItems(data)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The elvis binds before the comparison, so this is (size ?: 0) > 1, and the list counts
        // as loaded only with more than one item.
        val isLoaded = adapter?.items?.size ?: 0 > 1
        if (isLoaded) {
            requireBinding().shimmerView?.isVisible = false
        }
        // Runs on every resume, not just the first.
        sharedViewModel.fetchItems(subtype)
    }

    private fun renderItems(data: List<FoodPickerDisplayModel>) {
        requireBinding().shimmerView?.isVisible = false

        // -1 stands for a missing adapter, keeping that case apart from an empty list.
        val preCount = adapter?.itemCount ?: -1

        // Only the first fill of an empty list gets the entry animation; later pages are added
        // without it.
        if (preCount == 0) {
            val layoutAnimation =
                AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.itemsLayoutAnimation)
            requireBinding().rvItems.apply {
                this.layoutAnimation = layoutAnimation
            }
        }

        adapter?.updateItems(data)

        // Scheduled after updateItems so the animation plays on the newly bound rows.
        if (preCount == 0) {
            requireBinding().rvItems.apply {
                scheduleLayoutAnimation()
                invalidate()
            }
        }
    }
}
