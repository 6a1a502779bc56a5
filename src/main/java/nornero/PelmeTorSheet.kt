/*
 * Drives a bottom sheet where the user picks a coach tag and shift ids from an expandable
 * RecyclerView list. show must run first: it binds the view, sets up the behavior, adapter and
 * expandable item manager, and wires the buttons, and expand and clearSelection rely on the
 * lateinit fields it sets. The chosen tag and shift ids are held here, pushed back into the
 * adapter on each expand, and handed to the SelectionListener whenever a selection is confirmed or
 * cleared.
 */
package nornero

import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.RecyclerListBinding
import app.constants.CoachTagUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.models.CoachTag
import app.expert.adapter.PelmeTorAdapter

class PelmeTorSheet {
    private lateinit var rvAdapter: PelmeTorAdapter
    private lateinit var expandableItemManager: RecyclerViewExpandableItemManager
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var savedState : Parcelable ?= null
    private var selectedTag: CoachTag? = null
    private lateinit var listener: SelectionListener

    private var bottomSheetView: View? = null
    private var expertType: String = "trainer"
    private val selectedShiftIds = mutableSetOf<Int>()

    fun show(bottomSheetView: View, currentExpertType: String, listener: SelectionListener) {
        this.expertType = currentExpertType
        this.bottomSheetView = bottomSheetView
        this.listener = listener

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        bottomSheetBehavior.isGestureInsetBottomIgnored = true
        // A peek height of 0 leaves nothing of the sheet showing when collapsed, so collapsing
        // works as hiding it.
        bottomSheetBehavior.peekHeight = 0

        val shouldShowShifts = PelmeTorPref.getInstance().isShowShiftData
        val shiftData = PelmeTorPref.getInstance().expertShiftData

        expandableItemManager = RecyclerViewExpandableItemManager(savedState)
        rvAdapter = PelmeTorAdapter(bottomSheetView.context, shouldShowShifts, expandableItemManager)

        val recyclerViewBinder = RecyclerListBinding.bind(bottomSheetView.findViewById<RelativeLayout>(R.id.rl_expert_selection_sheet))
        val recyclerViewAdapter = expandableItemManager.createWrappedAdapter(rvAdapter)
        expandableItemManager.attachRecyclerView(recyclerViewBinder.recyclerView)

        recyclerViewBinder.recyclerView.apply {
            adapter = recyclerViewAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Shift data goes to the adapter only when shifts are enabled and data is present.
        if (shouldShowShifts && shiftData != null) {
            rvAdapter.setShiftData(shiftData)
            expandableItemManager.e(1)
        }

        expandableItemManager.e(0)

        recyclerViewBinder.closeButton.setOnClickListener { hideSheet() }
        recyclerViewBinder.includedBinding.btnConfirm.setOnClickListener { confirmSelection() }
        recyclerViewBinder.includedBinding.btnCancel.setOnClickListener { hideSheet() }
    }

    fun clearSelection() {
        notifySelection(null, emptySet())
    }

    fun expand() {
        // Restores the last confirmed or cleared selection, so picks made before a cancel or close
        // are dropped on reopening.
        rvAdapter.setSelection(selectedTag, selectedShiftIds)
        // Coach tags are refreshed only when the utility returns a list for the current expert
        // type; a null keeps the adapter's previous tags.
        CoachTagUtils.getCoachTagsForExpertType(expertType)?.let {
            rvAdapter.setCoachTags(it)
        }

        bottomSheetView?.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    private fun confirmSelection() {
        val pair = rvAdapter.getSelection()
        val tag = pair.first
        val shiftIds = pair.second
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        notifySelection(tag, shiftIds)
    }

    private fun hideSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun notifySelection(coachTag: CoachTag?, shiftIds: Set<Int>) {
        this.selectedTag = coachTag

        // The set is cleared and refilled rather than replaced, so the listener receives this same
        // mutable instance each time.
        selectedShiftIds.clear()
        selectedShiftIds.addAll(shiftIds)
        listener.onExpertSelected(coachTag, selectedShiftIds)
    }

    interface SelectionListener {
        fun onExpertSelected(selectedTag: CoachTag?, selectedShiftIds: Set<Int>)
    }
}
