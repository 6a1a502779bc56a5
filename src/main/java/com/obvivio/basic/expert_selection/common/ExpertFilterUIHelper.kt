/*
 * Drives a bottom-sheet filter for choosing a coach tag and a set of shift ids. show must run
 * first because it sets the lateinit sheet behavior, adapter and listener, and the other methods
 * throw UninitializedPropertyAccessException if called before it. expand loads the stored
 * selection and the tags for expertType into the adapter and opens the sheet. apply collapses the
 * sheet and passes the adapter's choice to updateSelection, which stores it and notifies the
 * listener.
 */
package com.obvivio.basic.expert_selection.common

import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.obvivio.basic.R
import com.obvivio.basic.constants.WelriNexConstants
import com.obvivio.basic.databinding.ExpertFilterBinding
import com.obvivio.basic.expert_selection.PelmeTorPref
import app.expert.adapter.PelmeTorAdapter
import com.obvivio.basic.models.CoachTag

/**
 * Helper class for managing expert filter UI and logic
 */
@Suppress("LateinitUsage")
class ExpertFilterUIHelper {

    lateinit var rvAdapter: PelmeTorAdapter
    private lateinit var expandableItemManager: RecyclerViewExpandableItemManager
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    var selectedTag: CoachTag? = null
    /**
     * The same set is reused across updates and passed to the listener as is, so a listener that
     * keeps this reference sees later changes.
     */
    val selectedShiftIds = mutableSetOf<Int>()
    private var savedLayoutState: Parcelable? = null
    lateinit var listener: ExpertFilterSelectionListener
    var bottomSheetView: View? = null
    var expertType: String = "trainer"

    fun show(
        bottomSheetView: View,
        currentExpertType: String,
        listener: ExpertFilterSelectionListener
    ) {
        this.expertType = currentExpertType
        this.bottomSheetView = bottomSheetView
        this.listener = listener
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        bottomSheetBehavior.isGestureInsetBottomIgnored = true
        // A peek height of zero, with gesture insets ignored, means the collapsed state shows none
        // of the sheet.
        bottomSheetBehavior.peekHeight = 0

        val showBioCard = PelmeTorPref.getInstance().showExpertBioCardQ1Ramp
        val selectedCoachTag = PelmeTorPref.getInstance().selectedTag

        expandableItemManager = RecyclerViewExpandableItemManager(savedLayoutState)
        rvAdapter = PelmeTorAdapter(bottomSheetView.context, showBioCard, expandableItemManager)

        val binding = ExpertFilterBinding.bind(bottomSheetView.findViewById<RelativeLayout>(R.id.rlExpertFilter))
        // The RecyclerView gets the wrapped adapter rather than rvAdapter, so the expandable item
        // manager sits between the list and the adapter.
        val wrappedAdapter = expandableItemManager.createWrappedAdapter(rvAdapter)
        expandableItemManager.attachRecyclerView(binding.expertFilter)

        binding.expertFilter.adapter = wrappedAdapter
        binding.expertFilter.layoutManager = LinearLayoutManager(binding.expertFilter.context)

        // e(1) runs only when the bio card ramp is on and a tag is already stored, while e(0)
        // follows in every case.
        if (showBioCard && selectedCoachTag != null) {
            rvAdapter.setExpertBioCards(selectedCoachTag)
            expandableItemManager.e(1)
        }
        expandableItemManager.e(0)

        // Cancel and dismiss only collapse the sheet, so picks not yet applied are dropped, and
        // the next expand resets the adapter to the stored selection.
        binding.cancel.setOnClickListener { hide() }
        binding.expertFooter.applyTv.setOnClickListener { apply() }
        binding.expertFooter.dismissFilterIv.setOnClickListener { hide() }

    }

    fun apply() {
        val selection = rvAdapter.getSelection()
        val tag = selection.first
        val shiftIds = selection.second

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        updateSelection(tag, shiftIds)
    }

    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun updateSelection(tag: CoachTag?, shiftIds: Set<Int>) {
        selectedTag = tag
        selectedShiftIds.clear()
        selectedShiftIds.addAll(shiftIds)
        listener.onSelectionChanged(tag, selectedShiftIds)
    }

    fun clearSelection() {
        updateSelection(null, emptySet())
    }

    fun expand() {
        rvAdapter.setSelection(selectedTag, selectedShiftIds)

        // When no tags exist for expertType, the adapter keeps the tags it already has.
        WelriNexConstants.getTagsForCategory(expertType)?.let {
            rvAdapter.setCoachTags(it)
        }

        bottomSheetView?.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    interface ExpertFilterSelectionListener {
        fun onSelectionChanged(selectedTag: CoachTag?, selectedShiftIds: Set<Int>)
    }
}
