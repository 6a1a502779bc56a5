package com.obvivio.basic.expert_selection.paid_user.views.helper

import android.annotation.SuppressLint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.databinding.CoachSlotBottomSheetBinding
import com.obvivio.basic.expert_selection.paid_user.domain.RalreRiaAnalyticsHelper
import com.obvivio.basic.expert_selection.paid_user.domain.RalreRiaUtils
import com.obvivio.basic.expert_selection.paid_user.model.CoachSlotUIData
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaViewModel
import com.obvivio.basic.expert_selection.paid_user.views.adapter.CoachSlotPagerAdapter
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot

/**
 * Helper class to manage slot selection UI within the Coach Selection flow.
 * Handles the presentation and interaction logic for the slot bottom sheet and empty state.
 */
class RalreRiaSlotUIHelper {

    private var activity: FragmentActivity? = null
    private var slotView: View? = null
    private var tintView: View? = null
    private var viewModel: RalreRiaViewModel? = null
    private var expert: Expert? = null
    private var slotUIData: CoachSlotUIData? = null
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Callback for slot selection events.
     */
    interface SlotSelectionListener {
        /**
         * Called when the user books the currently selected slot.
         * @param slot The selected slot.
         */
        fun onSlotBooked(slot: BookingSlot)

        /**
         * Called when "Select Another Coach" is clicked.
         */
        fun onSelectAnotherCoach()

        /**
         * Called when the book button is clicked while no slots are available.
         */
        fun onNoSlotsAvailable()
    }

    /**
     * Sets up the slot UI helper with necessary dependencies and listeners.
     *
     * @param activity The hosting activity.
     * @param slotStub The view stub to inflate the slots UI.
     * @param tintView The tint view for background interaction.
     * @param expert The selected expert.
     * @param listener The listener for callbacks.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setup(
        activity: FragmentActivity,
        slotStub: ViewStub,
        tintView: View,
        expert: Expert,
        listener: SlotSelectionListener
    ) {
        // The stub can be inflated only once, so calling setup a second time on the same stub
        // throws; this helper expects a single setup per instance.
        val view = slotStub.inflate()
        val binding = CoachSlotBottomSheetBinding.bind(view)

        this.activity = activity
        this.slotView = view
        this.tintView = tintView
        this.expert = expert
        // Scoped to the activity, so this is the same view model instance the activity and its
        // fragments share, and a slot selected in a pager page is visible here.
        this.viewModel = ViewModelProvider(activity)[RalreRiaViewModel::class.java]

        tintView.setOnTouchListener { v, event -> onTintTouch(v, event) }
        binding.bookButton.setOnClickListener { v -> onBookClick(listener, v) }
        binding.selectAnotherButton.setOnClickListener { v ->
            onSelectAnotherClick(
                listener,
                v
            )
        }
    }

    /**
     * Checks if the slots template is currently visible.
     *
     * @return true if the slot UI is shown, false otherwise.
     */
    fun isShowing(): Boolean {
        // The null check is redundant with the safe call but keeps the result false before setup.
        return slotView != null && slotView?.isVisible == true
    }

    /**
     * Populates the slots UI with data or shows the no-slots state.
     *
     * @param view The root view of the slot bottom sheet.
     * @param slotUiData The data containing slots to display.
     */
    fun bindSlotUI(view: View, slotUiData: CoachSlotUIData) {
        val hasValidSlot = slotUiData.slot != null
        val binding = CoachSlotBottomSheetBinding.bind(view)
        val context = binding.root.context

        binding.noSlotsView?.isVisible = !hasValidSlot
        binding.slotsView?.isVisible = hasValidSlot

        // The tag records whether a slot was available when this data was bound; the click handler
        // itself re-reads slotUIData instead of this tag.
        binding.bookButton.tag = hasValidSlot
        binding.bookButton.text = if (hasValidSlot) {
            context.getString(R.string.bookSlotButtonText)
        } else {
            context.getString(R.string.noSlotsButtonText, expert?.name ?: context.getString(R.string.coachNameFallback))
        }
        binding.subtitleView.text = context.getString(R.string.slotSubtitle, expert?.name ?: "")

        if (hasValidSlot) {
            activity?.let { safeActivity ->
                binding.pager.adapter = CoachSlotPagerAdapter(safeActivity, slotUiData.slotsByDay)
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
                    bindTabTitle(slotUiData, tab, position)
                }.also { it.attach() }

                // Pre-select the suggested slot
                slotUiData.slot?.let { slot ->
                    viewModel?.selectSlot(slot)
                    // Also move the pager to the tab chosen for the slots
                    val tabIndex = RalreRiaUtils.findSelectedTabIndex(slotUiData.slotsByDay)
                    // The index is range-checked against the day map because a negative or
                    // out-of-range value would be passed straight to the pager; such values leave
                    // the pager on its first page.
                    if (tabIndex >= 0 && tabIndex < slotUiData.slotsByDay.size) {
                        binding.pager.setCurrentItem(tabIndex, false)
                    }
                }
            }
        } else {
            RalreRiaAnalyticsHelper.trackNoSlotsShown()
        }
    }

    /**
     * Updates the slot data and refreshes the UI.
     *
     * @param newData The new slot data.
     */
    fun updateSlotUIData(newData: CoachSlotUIData) {
        this.slotUIData = newData
        // Data is stored even before setup; in that case nothing is shown until a later call,
        // because slotView is still null.
        slotView?.let { view ->
            bindSlotUI(view, newData)
            tintView?.isVisible = true
            view.isVisible = true
        }
    }

    /**
     * Hides the slot UI and tint view.
     */
    fun hideViews() {
        slotView?.isVisible = false
        tintView?.isVisible = false
    }

    /**
     * Returning false lets the touch pass through to whatever lies under the tint, so the tap that
     * dismisses the sheet also reaches the content beneath it.
     */
    private fun onTintTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            hideViews()
        }
        // Do not consume the touch event
        return false
    }

    private fun onBookClick(listener: SlotSelectionListener, view: View) {
        // Null until updateSlotUIData has run, meaning the button can be tapped before any data
        // arrives; that case only shows a message.
        val data = slotUIData
        if (data == null) {
            try {
                Toast.makeText(view.context, R.string.slotDataNotLoaded, Toast.LENGTH_SHORT).show()
                // The toast is shown first and the thread check only logs, so a call off the main
                // thread is recorded rather than prevented.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            return
        }

        val slot = data.slot
        // No suggested slot means the sheet was showing the empty state, so the same button acts
        // as "no slots" and hands control back to the listener.
        if (slot == null) {
            hideViews()
            listener.onNoSlotsAvailable()
            RalreRiaAnalyticsHelper.trackClick("click_select_coach_no_slots")
            return
        }

        // Get the currently selected slot from ViewModel
        val selectedSlot = viewModel?.selectedSlot?.value
        if (selectedSlot == null) {
            try {
                Toast.makeText(view.context, view.context.getString(R.string.selectSlotPrompt), Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            return
        }

        // Views are hidden before the callback so that any UI the listener opens is not covered by
        // the sheet.
        hideViews()
        listener.onSlotBooked(selectedSlot)
        RalreRiaAnalyticsHelper.trackClick("click_book_consultation_click")
    }

    private fun onSelectAnotherClick(listener: SlotSelectionListener, view: View) {
        hideViews()
        listener.onSelectAnotherCoach()
        RalreRiaAnalyticsHelper.trackClick("click_select_another_coach")
    }

    private fun bindTabTitle(
        slotUiData: CoachSlotUIData,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Tab titles follow the iteration order of slotsByDay's keys, which must match the page
        // order the pager adapter uses; a position beyond the keys yields an empty title.
        val title = slotUiData.slotsByDay.keys.elementAtOrNull(position).orEmpty()
        tab.text = title
    }
}
