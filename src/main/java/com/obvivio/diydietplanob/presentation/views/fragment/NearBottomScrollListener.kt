/*
 * Asks the shared view model for the next page of the fragment's subtype whenever scrolling stops
 * with the fragment's item list near its bottom.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import androidx.recyclerview.widget.RecyclerView

import databinding.WaterEntry

import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
internal class NearBottomScrollListener(
    private val binding: WaterEntry,
    private val fragment: ObCategoryPickerItemFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The check reads binding.rvItems, not the recyclerView argument passed to this callback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
            KeyboardUtils.isRecyclerViewScrollAtNearBottom(
                binding.rvItems, 3
            )
        ) {
            fragment.sharedViewModel.loadNextPage(fragment.subtype)
        }
    }
}
