/*
 * Drives a slot-picker screen where the user steps through sorted dates and, within each date, the
 * DaySlots times of day, and sees the BookingSlot list stored at slotMap[date][timeOfDay].
 * setupSlotPicker wires four arrow listeners and the action button, jumps to the first position
 * that has slots, and renders it through updateSlotView, which every later move calls again. The
 * position lives in two index variables captured by the listeners, and each move clears the
 * adapter's selection first. The action button passes the adapter's current selection to
 * applyActionState, which asks the ActivityViewInteractor to book it once the Actions yield a next
 * state.
 */
package booking.slots

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import databinding.SlotPickerBinding
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.data.ZaldaDexResourceIds
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import interactors.ActivityInteractorHost
import io.reactivex.Single
import java.security.SecureRandom
import java.util.Collections

object BookingSlotPicker {

    /**
     * Orders two date strings by their parsed local-time Calendars. A null or unparseable date
     * returns 0, so it counts as equal to anything and keeps its place in the stable sort.
     */
    private fun compareDates(date1: String?, date2: String?): Int {
        if (date1 == null || date2 == null) return 0
        val cal1 = AppUtils.getCalendarInLocalTime(date1)
        val cal2 = AppUtils.getCalendarInLocalTime(date2)
        if (cal1 == null || cal2 == null) return 0
        return cal1.compareTo(cal2)
    }

    fun getDaySlotsObservable(): Single<List<DaySlots>> {
        // Check if the list is already available in the preferences
        val list = BookingSchedulerPref.getInstance().daySlots
        // Prefers the daySlots held in BookingSchedulerPref; only a null there falls through to
        // BookingUtils.getDaySlots.
        if (list != null) {
            // If the list is available in the preferences, wrap and return it
            return Single.x(list)
        }
        // If the list is not available in the preferences, fetch it
        return BookingUtils.getDaySlots()
    }

    /**
     * Despite its name, this returns the first (dateIndex, timeOfDayIndex) whose slot list is
     * non-empty. It scans every time of day of a date before moving to the next date. Example:
     * with three daySlots, two dates and slots only in the second date's second time of day, the
     * result is (1, 1). If every cell is empty, it ends on (last date, last time of day). It
     * expects dateList and daySlots to be non-empty.
     */
    fun findFirstEmptyPosition(
        daySlots: List<DaySlots>,
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>,
        dateList: List<String>
    ): Pair<Int, Int> {
        var currentDateIndex = 0
        var currentTimeOfDayIndex = 0
        while (isSlotEmpty(daySlots, currentDateIndex, currentTimeOfDayIndex, slotMap, dateList)) {
            if (currentTimeOfDayIndex < daySlots.size - 1) {
                currentTimeOfDayIndex++
            } else if (currentDateIndex < dateList.size - 1) {
                currentDateIndex++
                currentTimeOfDayIndex = 0
            } else {
                // Every slot is empty: stay on the last position
                break
            }
        }
        return Pair(currentDateIndex, currentTimeOfDayIndex)
    }

    private fun notifyNextStateMissing(activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor) {
        activityViewInteractor.onNextStateMissing()
    }

    private fun notifySlotViewUpdated(activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor) {
        activityViewInteractor.onSlotViewUpdated()
    }

    /**
     * A missing date key, a missing time-of-day key and an empty list all count as empty.
     */
    private fun isSlotEmpty(
        daySlots: List<DaySlots>,
        currentDateIndex: Int,
        currentTimeOfDayIndex: Int,
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>,
        dateList: List<String>
    ): Boolean {
        val slotsInfo = slotMap[dateList[currentDateIndex]]
        // No slots for this date or time of day count as empty
        val slots = slotsInfo?.get(daySlots[currentTimeOfDayIndex].timeOfDay) ?: return true
        return slots.isEmpty()
    }

    /**
     * Expects at least one date in slotMap and one DaySlots entry, because the first ones are
     * indexed directly below. Returns at once when the context is finished.
     */
    fun setupSlotPicker(
        context: Context,
        binding: SlotPickerBinding,
        shouldBookSalesSlot: Boolean,
        daySlots: List<DaySlots>,
        actions: Actions,
        adapter: SlotAdapter,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>
    ) {
        if (ObvivioUtils.isFinished(context)) return
        // These two indexes are the picker's only position state. Every click listener below
        // captures and mutates the same variables and passes them to updateSlotView.
        var currentDateIndex = 0
        var currentTimeOfDayIndex = 0

        binding.leftSection?.visibility = View.VISIBLE
        binding.includedLayout.contentLayout?.visibility = View.GONE
        binding.progressBar?.visibility = View.GONE
        // adapter.selectedSlot is read when the button is tapped, so the current selection (or
        // null after a move) is what gets booked.
        binding.actionButton.setOnClickListener {
            it?.let { it ->
                applyActionState(
                    actions,
                    it,
                    shouldBookSalesSlot,
                    adapter.selectedSlot,
                    activityViewInteractor
                )
            }
        }

        val dateSet = slotMap.keys
        // The dates are in chronological order, and all date indexes refer to this list.
        val dateList = sortDates(dateSet)

        // handle date decrement
        binding.iconTwo.setOnClickListener {
            // Clearing the selection on every move keeps a slot picked under one date from being
            // booked after the view has changed.
            resetAdapter(adapter)

            // At index 0 the click only clears the selection; updateSlotView also hides this arrow
            // there.
            if (currentDateIndex != 0) {
                currentDateIndex--
                // Check index boundaries before updating view
                if (isValidIndex(currentDateIndex, dateList)) {
                    updateSlotView(
                        adapter,
                        binding,
                        currentDateIndex,
                        currentTimeOfDayIndex,
                        activityViewInteractor,
                        daySlots,
                        slotMap,
                        dateList
                    )
                }
                binding.iconTwo.isEnabled = currentDateIndex >= 0
            }
        }

        // handle date increment
        binding.iconOne.setOnClickListener {
            resetAdapter(adapter)
            // At the last date the click only clears the selection; updateSlotView also hides this
            // arrow there.
            if (currentDateIndex != dateList.size - 1) {
                currentDateIndex++

                // Check index boundaries before updating view
                if (isValidIndex(currentDateIndex, dateList)) {
                    updateSlotView(
                        adapter,
                        binding,
                        currentDateIndex,
                        currentTimeOfDayIndex,
                        activityViewInteractor,
                        daySlots,
                        slotMap,
                        dateList
                    )
                }

                binding.iconOne.isEnabled = currentDateIndex < dateList.size
            }
        }

        // Handle time-of-day decrement
        binding.iconFour.setOnClickListener {
            resetAdapter(adapter)
            // Wraps to the last time of day of the previous date, e.g. with three daySlots, (1, 0)
            // becomes (0, 2). This path skips isValidIndex; updateSlotView hides this arrow at (0,
            // 0), and an out-of-range date would still render as an empty list through getOrNull.
            if (currentTimeOfDayIndex == 0) {
                currentTimeOfDayIndex = daySlots.size - 1
                currentDateIndex--
                updateSlotView(
                    adapter,
                    binding,
                    currentDateIndex,
                    currentTimeOfDayIndex,
                    activityViewInteractor,
                    daySlots,
                    slotMap,
                    dateList
                )
                return@setOnClickListener
            }

            currentTimeOfDayIndex--
            // Check index boundaries before updating view
            if (isValidIndex(currentTimeOfDayIndex, daySlots) && isValidIndex(
                    currentDateIndex,
                    dateList
                )
            ) {
                updateSlotView(
                    adapter,
                    binding,
                    currentDateIndex,
                    currentTimeOfDayIndex,
                    activityViewInteractor,
                    daySlots,
                    slotMap,
                    dateList
                )
            }

            binding.iconFour.isEnabled = currentTimeOfDayIndex >= 0
        }

        // Handle time-of-day increment
        binding.iconThree.setOnClickListener {
            resetAdapter(adapter)

            // Wraps to the first time of day of the next date, e.g. with three daySlots, (0, 2)
            // becomes (1, 0). updateSlotView hides this arrow on the last time of the last date.
            if (currentTimeOfDayIndex == daySlots.size - 1) {
                currentTimeOfDayIndex = 0
                currentDateIndex++
                updateSlotView(
                    adapter,
                    binding,
                    currentDateIndex,
                    currentTimeOfDayIndex,
                    activityViewInteractor,
                    daySlots,
                    slotMap,
                    dateList
                )
                return@setOnClickListener
            }

            currentTimeOfDayIndex++
            // Check index boundaries before updating view
            if (isValidIndex(currentTimeOfDayIndex, daySlots) && isValidIndex(
                    currentDateIndex,
                    dateList
                )
            ) {
                updateSlotView(
                    adapter,
                    binding,
                    currentDateIndex,
                    currentTimeOfDayIndex,
                    activityViewInteractor,
                    daySlots,
                    slotMap,
                    dateList
                )
            }

            binding.iconThree.isEnabled = currentTimeOfDayIndex < daySlots.size
        }

        binding.actionButton.isEnabled = true
        // Slots are laid out three per row.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = adapter
        // These first labels are overwritten by the updateSlotView call at the end. Here an
        // unformattable date falls back to the raw string, while updateSlotView shows an empty
        // label instead.
        val date = dateList[0]
        val timeOfDay = daySlots[0].timeOfDay
        binding.labelOne.text = CalendarUtils.getDateStringBasedOnPattern(date, "MMM d") ?: date
        binding.labelFour.text = timeOfDay

        // find first non empty slot
        with(findFirstEmptyPosition(daySlots, slotMap, dateList)) {
            currentDateIndex = this.first
            currentTimeOfDayIndex = this.second
        }
        updateSlotView(
            adapter,
            binding,
            currentDateIndex,
            currentTimeOfDayIndex,
            activityViewInteractor,
            daySlots,
            slotMap,
            dateList
        )
    }

    private fun isValidIndex(index: Int, list: List<Any>): Boolean {
        return index in list.indices
    }

    /**
     * Also nulls the selected view and slot, so the action button books with a null slot until the
     * user picks again.
     */
    private fun resetAdapter(adapter: SlotAdapter) {
        adapter.resetSelection()
        adapter.selectedView = null
        adapter.selectedSlot = null
    }

    /**
     * Copies the key set into a list sorted with compareDates; the set itself is left unchanged.
     */
    fun sortDates(dateSet: Set<String>): List<String> {
        val dateList = ArrayList(dateSet)
        Collections.sort(dateList) { date1, date2 -> compareDates(date1, date2) }
        return dateList
    }

    /**
     * Picks one id from ZaldaDexResourceIds.getResourceIds uniformly with SecureRandom. An empty
     * collection makes nextInt throw IllegalArgumentException.
     */
    fun getRandomColor(): Int {
        val ids = ZaldaDexResourceIds.getResourceIds()
        val random = SecureRandom()
        return ids[random.nextInt(ids.size)]
    }

    fun applyActionState(
        actions: Actions,
        v: View,
        shouldBookSalesSlot: Boolean,
        selectedSlot: BookingSlot?,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor
    ) {
        // A null next state means nothing can be booked, so the interactor is told that the next
        // state is missing.
        val currentState = ZaldaDexRepository.resolveButtonNextState(actions)
        if (currentState != null) {
            val booked = activityViewInteractor.bookSlot(
                actions,
                selectedSlot,
                ObvivioApp.getInstance().profile.phoneNumber,
                currentState,
                shouldBookSalesSlot
            )
            // The button stays disabled once bookSlot returns true, so a second tap cannot book
            // again; a false result re-enables it.
            v.isEnabled = !booked
        } else {
            // Posting runs the callback on the view's UI queue after the current click handling.
            v.post { notifyNextStateMissing(activityViewInteractor) }
        }
    }

    /**
     * getOrNull turns any out-of-range index into an empty list rather than an exception. The
     * analytics event fires on every render, with a count of 0 when the cell is empty.
     */
    private fun updateSlotView(
        adapter: SlotAdapter,
        binding: SlotPickerBinding,
        currentDateIndex: Int,
        currentTimeOfDayIndex: Int,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        daySlots: List<DaySlots>,
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>,
        dateList: List<String>
    ) {
        val selectedDate = dateList.getOrNull(currentDateIndex)
        val selectedTimeOfDay = daySlots.getOrNull(currentTimeOfDayIndex)?.timeOfDay
        val slotList =
            if (selectedDate != null && selectedTimeOfDay != null) {
                slotMap[selectedDate]?.get(selectedTimeOfDay) ?: emptyList()
            } else {
                emptyList()
            }

        CleverTapUtils.sendEventWithExtra("bot", "slot_shown", slotList.size)
        // labelTwo is shown alone for an empty cell; otherwise labelThree and the grid are shown
        // and the adapter receives the list.
        if (slotList.isEmpty()) {
            binding.labelTwo?.visibility = View.VISIBLE
            binding.labelThree?.visibility = View.GONE
            binding.recyclerView?.visibility = View.GONE
        } else {
            binding.labelTwo?.visibility = View.GONE
            binding.labelThree?.visibility = View.VISIBLE
            binding.recyclerView?.visibility = View.VISIBLE
            adapter.setSlots(slotList)

        }

        // The date arrows hide at the ends of dateList. The time arrows hide only at the very
        // first or very last cell overall, because they wrap across dates.
        if (currentDateIndex == dateList.size - 1) {
            binding.iconOne?.visibility = View.INVISIBLE
        } else {
            binding.iconOne?.visibility = View.VISIBLE
        }

        if (currentTimeOfDayIndex == daySlots.size - 1 && currentDateIndex == dateList.size - 1) {
            binding.iconThree?.visibility = View.INVISIBLE
        } else {
            binding.iconThree?.visibility = View.VISIBLE
        }

        if (currentTimeOfDayIndex == 0 && currentDateIndex == 0) {
            binding.iconFour?.visibility = View.INVISIBLE
        } else {
            binding.iconFour?.visibility = View.VISIBLE
        }

        if (currentDateIndex == 0) {
            binding.iconTwo?.visibility = View.INVISIBLE
        } else {
            binding.iconTwo?.visibility = View.VISIBLE
        }

        binding.labelOne.text =
            CalendarUtils.getDateStringBasedOnPattern(selectedDate, "MMM d").orEmpty()
        binding.labelFour.text = (selectedTimeOfDay ?: "").orEmpty()

        // Posting on the RecyclerView runs the callback after the queued layout work for this
        // update.
        binding.recyclerView.post { notifySlotViewUpdated(activityViewInteractor) }
    }
}
