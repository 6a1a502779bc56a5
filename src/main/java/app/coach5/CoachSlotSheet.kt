/*
 * Drives a bottom sheet for choosing a coach's booking slot. setup inflates the sheet from a
 * ViewStub, wires a tint view and two buttons, and gets an activity-scoped BookingSlotViewModel.
 * showSlots then binds the slot data and makes the sheet and tint visible. setup must run first,
 * because showSlots only stores its data while no sheet view exists. The view model carries the
 * chosen slot from bindSheet, which seeds it with the next available slot, to the first button's
 * click, which hands it to the listener.
 */
package app.coach5

import android.annotation.SuppressLint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.binding3.TabPagerBinding2
import app.coach.onboarding.CoachOnboardingAnalytics
import app.coach.onboarding.RalreRiaUtils
import bookingslot.BookingSlotViewModel
import coach.booking.BookingSlotUIData
import com.google.android.material.tabs.TabLayoutMediator
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import pelmetor.adapters.SlotsPagerAdapter as SlotPagerAdapter

class CoachSlotSheet {

    /**
     * These hold the views and data shared between setup, showSlots and the button clicks, and
     * each stays null until the method that fills it has run.
     */
    private var activity: FragmentActivity? = null
    private var sheetView: View? = null
    private var tintView: View? = null
    private var expert: Expert? = null
    /**
     * Set by showSlots; while it is null, the first button only shows a toast.
     */
    private var slotData: BookingSlotUIData? = null
    private var viewModel: BookingSlotViewModel? = null
    /**
     * Kept so the next bindSheet can detach the old mediator before attaching a new one to the
     * same tabs and pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Every callback fires after the sheet is hidden: one for a chosen slot, one for a request for
     * another coach, and one for the no-slots case.
     */
    interface CoachSlotListener {
        fun onSlotSelected(bookingSlot: BookingSlot)
        fun onChangeCoach()
        fun onNoSlots()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setup(
        activity: FragmentActivity,
        viewStub: ViewStub,
        tintView: View,
        expert: Expert,
        listener: CoachSlotListener,
    ) {
        // A ViewStub can be inflated only once, so calling setup twice with the same stub throws.
        val bottomSheetView = viewStub.inflate()
        val mm = TabPagerBinding2.bind(bottomSheetView)
        this.sheetView = bottomSheetView
        this.tintView = tintView
        this.expert = expert
        this.activity = activity
        // Scoped to the activity, so anything in this activity asking the same provider gets this
        // instance, and the click handler reads the selected slot from it.
        viewModel = ViewModelProvider(activity).get(BookingSlotViewModel::class.java)

        // Hides on the first down event; returning false leaves the touch unconsumed, so it still
        // reaches other handlers.
        tintView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hide()
            }
            false
        }

        // There are three outcomes: with no data yet it shows a toast, with data but no next slot
        // it reports no slots, and otherwise it books the view model's selected slot or shows a
        // toast asking for a selection.
        mm.firstButton.setOnClickListener { view ->
            val slotData = slotData ?: run {
                // A failing toast is only reported; calls off the main thread are logged
                try {
                    Toast.makeText(view.context, StringResourceIds.slotsNotLoadedMessage, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
                return@setOnClickListener
            }
            // A null next slot means bindSheet showed the no-slots layout, so this button acts as
            // the no-slots action.
            if (slotData.nextAvailableSlot == null) {
                hide()
                listener.onNoSlots()
                CoachOnboardingAnalytics.logUserAction("click_select_coach_no_slots")
            } else {
                // bindSheet seeds this with the next available slot, so null here means no slot
                // has been set in the view model.
                val data = viewModel?.bookingSlot?.value
                if (data == null) {
                    val msg = view.context.getString(R.string.selectSlotMessage)
                    try {
                        Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                } else {
                    hide()
                    listener.onSlotSelected(data)
                    CoachOnboardingAnalytics.logUserAction("click_book_consultation_click")
                }
            }
        }
        // Hides the sheet before asking the listener for another coach.
        mm.secondButton.setOnClickListener {
            hide()
            listener.onChangeCoach()
            CoachOnboardingAnalytics.logUserAction("click_select_another_coach")
        }
    }

    /**
     * Hides both views without clearing any data; before setup both are null and nothing changes.
     */
    fun hide() {
        sheetView?.visibility = View.GONE
        tintView?.visibility = View.GONE
    }

    /**
     * Checks only the sheet, not the tint, and returns false before setup.
     */
    fun isShowing(): Boolean {
        return sheetView?.visibility == View.VISIBLE
    }

    /**
     * The data is stored even before setup, but binding and showing happen only once a sheet view
     * exists, and binding runs before the views become visible.
     */
    fun showSlots(slotUIData: BookingSlotUIData) {
        this.slotData = slotUIData
        this.sheetView?.let { view ->
            bindSheet(view, slotUIData)
            tintView?.visibility = View.VISIBLE
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses between the no-slots layout and the slot pager by whether a next available slot
     * exists, then fills the button text and the subtitle.
     */
    private fun bindSheet(bottomSheetView: View, slotUIData: BookingSlotUIData) {
        val hasDates = slotUIData.nextAvailableSlot != null
        // Binding the same root again reaches the views inflated in setup.
        val mm = TabPagerBinding2.bind(bottomSheetView)
        val context = mm.root.context

        // With dates, the top layout hides and the bottom one shows; without dates, it is the
        // reverse. The safe calls skip a layout the binding does not hold.
        mm.topLayout?.visibility = if (hasDates) View.GONE else View.VISIBLE
        mm.bottomLayout?.visibility = if (hasDates) View.VISIBLE else View.GONE

        mm.firstButton.apply {
            tag = hasDates
            text = if (hasDates) {
                context.getString(R.string.bookConsultationText)
            } else {
                // Falls back to the default coach name when there is no expert name.
                context.getString(R.string.noSlotsButtonFormat, expert?.name ?: context.getString(R.string.defaultCoachName))
            }
        }

        // The subtitle uses an empty string instead when the name is missing.
        mm.subtitleText.text = context.getString(R.string.subtitleFormat, expert?.name ?: "")
        if (hasDates) {
            // The pager adapter needs the activity from setup. Detaching the old mediator first
            // means repeated calls leave a single mediator linking the tabs and the pager.
            this.activity?.let { activity ->
                tabMediator?.detach()
                mm.pager.adapter = SlotPagerAdapter(activity, slotUIData.slotData)
                // elementAtOrNull gives an empty title for a position past the map's last key, for
                // example position 3 of a three-key map.
                tabMediator = TabLayoutMediator(mm.tabs, mm.pager) { tab, position -> // Tab titles come from the slot map's keys
                    tab.text = slotUIData.slotData.keys.elementAtOrNull(position).orEmpty()
                }.apply { attach() }
                val slot = slotUIData.nextAvailableSlot
                if (slot != null) {
                    // Pre-selects the next available slot, so the first button can book without an
                    // explicit choice.
                    viewModel?.setBookingSlot(slot)
                    val firstAvailableSlotIndex = RalreRiaUtils.findFirstAvailableSlotIndex(slotUIData.slotData)
                    // Out-of-range results are ignored. With three entries, an index of -1 or 3
                    // leaves the pager where it is, while 1 jumps straight there without smooth
                    // scrolling.
                    if (firstAvailableSlotIndex in 0 until slotUIData.slotData.size) {
                        mm.pager.setCurrentItem(firstAvailableSlotIndex, false)
                    }
                }
            }
        } else {
            // no slots available logic
            CoachOnboardingAnalytics.logNoSlotsAvailable()
        }
    }
}
