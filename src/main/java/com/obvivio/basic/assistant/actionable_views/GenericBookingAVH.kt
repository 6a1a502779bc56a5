/*
 * Lets the user pick a booking slot inside an assistant chat message. `bind` parses the message's
 * actionable data into `BookingData`. Unless the action status is 1, it fetches time-of-day
 * periods and available slots off the main thread, groups them into a date → period name → slots
 * map and caches that map. `showSlots` wires date and time-of-day arrows over the sorted date keys
 * and `daySlots`, and `updateSlots` redraws the grid for the current pair of indexes. Booking
 * writes the chosen slot into the action payload and reports completion to the listener, while
 * load failures show a tappable error view that retries until the action's retry limit.
 */
package com.obvivio.basic.assistant.actionable_views

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import bindings.BookingAvhBinding
import callbacks.ActionableViewListener
import com.obvivio.basic.R
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.rx.ResultObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.assistant.actionable_views.model.BookingData
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseAssistantViewHolder
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Observable
import json.JsonMapper
import schedulers.IoScheduler
import slots.SlotsAdapter
import app.schedulers.android.MainScheduler as MainThreadScheduler
import java.util.Collections

/**
 * The holder inflates its own binding and passes the link movement method to the base class;
 * `listener` receives the completion and failure callbacks for the bound message.
 */
class GenericBookingAVH(parent: ViewGroup, layoutInflater: LayoutInflater, linkMovement: LinkMovementMethod, val listener: ActionableViewListener) : BaseAssistantViewHolder<BookingAvhBinding>(BookingAvhBinding.inflate(layoutInflater, parent, false), linkMovement) {
    private var messageModel: MessageUIModel? = null
    private var bookingData: BookingData? = null
    private var actionableView: MessageExtras.ActionableViewData? = null
    /**
     * Counts taps on the error view that led to a retry; `showError` compares it with the
     * actionable view's max retries, and nothing in this class resets it.
     */
    private var retryCount = 0
    /**
     * Sorted date keys of the slot map currently shown; `sortDates` fills it inside `showSlots`,
     * and `currentDateIndex` indexes into it.
     */
    private var dates: List<String> = emptyList()
    /**
     * Time-of-day periods from `BookingUtils.checkAndGetDaySlots`, stored during the fetch; their
     * names are the inner keys of the slot map, and `currentTimeOfDayIndex` indexes into it.
     */
    private var daySlots: List<DaySlots> = emptyList()
    /**
     * Outer key is a date string, inner key a period name from `daySlots`, and the value is the
     * slots for that pair; it holds only a non-empty result of a successful fetch.
     */
    private var cachedSlots: HashMap<String, HashMap<String, List<BookingSlot>>> = hashMapOf()
    private var isFirstAttempt = true

    /**
     * The order is cache first, then a network check, then a request with the loader shown. A
     * missing network shows the retryable error view without making a request.
     */
    private fun fetchDayAndBookingSlotsAndUpdateUI() {
        // Slots that were already fetched are reused, so re-binding this holder does not trigger
        // another request. The cache is cleared after a booking or when a different message is
        // bound, so stale data can be shown until then.
        if (cachedSlots.isNotEmpty()) {
            showSlots(context(), cachedSlots)
            return
        }
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(
                ObvivioApp.getInstance().getString(R.string.noInternetConnection)
            )
            showError()
            return
        }

        binding().pbLoading.visibility = VISIBLE
        binding().llContainer.visibility = GONE
        binding().tvError.visibility = GONE
        // Periods are saved to `this.daySlots` before the later map step, because
        // `convertDateListToSlots` groups slots by those periods. Booking slots from
        // `bookingData`, or none if it is null, are then filtered to available ones. An empty list
        // becomes `Resource(null)` so that `onSuccess` handles it the same way as a missing map.
        BookingUtils.checkAndGetDaySlots()
            .map { daySlots ->
                this.daySlots = daySlots
                bookingData?.getBookingSlots() ?: emptyList<BookingSlot>()
            }.flatMap { bookingSlots ->
                Observable.fromIterable(bookingSlots)
                    .filter { b -> b.isAvailable }
                    .toList()
            }.map {
                if (it.isEmpty()) {
                    Resource(null)
                } else {
                    Resource(BookingUtils.convertDateListToSlots(daySlots, it))
                }
            }.subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe(object : ResultObserver<HashMap<String, HashMap<String, List<BookingSlot>>>>() {
                override fun onSuccess(t: HashMap<String, HashMap<String, List<BookingSlot>>>?) {
                    // The screen may be gone by the time the result arrives; a finished context
                    // drops the result without touching any views.
                    if (ObvivioUtils.isFinished(context())) {
                        return
                    }
                    // With nothing to offer, the message is handed back to the listener as failed
                    // instead of showing the error view, so no retry is offered for this case.
                    if (t.isNullOrEmpty()) {
                        AnalyticsUtils.sendEventWithExtra(
                            "amadeus",
                            "booking_error_event",
                            "slot_selection"
                        )
                        ErrorLogger.logError(IllegalStateException("Slots not available"))
                        messageModel?.let { listener.onActionFailed(it) }
                    } else {
                        // Only a non-empty map is cached, so a later bind of the same message
                        // reuses it and skips the request.
                        cachedSlots = t
                        showSlots(context(), t)
                        AnalyticsUtils.sendEventWithExtra(
                            "amadeus",
                            "call_booking",
                            "view_slots"
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // The base observer's error handling runs first, then the error view offers a
                    // retry unless the screen has finished.
                    super.onError(e)
                    if (ObvivioUtils.isFinished(context())) {
                        return
                    }
                    showError()
                }
            })
    }

    /**
     * Sort the dates for display.
     */
    private fun sortDates(dateSet: Set<String>) {
        val list = ArrayList(dateSet)
        // Dates are compared as parsed calendars rather than as strings, so the order does not
        // depend on how the date text is laid out.
        Collections.sort(list, Comparator { lhs, rhs -> compareDates(lhs, rhs) })
        dates = list
    }

    /**
     * If either date is null or cannot be parsed, this returns 0 (equal). Collections.sort is
     * stable, so such dates keep their relative order from the set's iteration.
     */
    private fun compareDates(lhs: String?, rhs: String?): Int {
        if (lhs != null && rhs != null) {
            val lhsCal = BaseUtils.getCalendarInLocalTime(lhs)
            val rhsCal = BaseUtils.getCalendarInLocalTime(rhs)
            if (lhsCal != null && rhsCal != null) {
                return lhsCal.compareTo(rhsCal)
            }
        }
        return 0
    }

    /**
     * Returns true when the date key or period key is missing or its list is empty. Both indexes
     * must be in range, otherwise the list lookups throw.
     */
    private fun isSlotEmpty(
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>,
        currentDateIndex: Int,
        currentTimeOfDayIndex: Int
    ): Boolean {
        slotMap[dates[currentDateIndex]]?.get(
            daySlots[currentTimeOfDayIndex].getName()
        )?.let {
            return it.isEmpty()
        }
        return true
    }

    private fun isValidIndex(index: Int, data: List<Any>): Boolean {
        return index in data.indices
    }

    /**
     * Called before every arrow move so that a slot selected on one page cannot be booked after
     * moving to another page.
     */
    private fun clearAdapter(adapter: SlotsAdapter) {
        adapter.clearSelection()
        adapter.setSelectedSlot(null)
        adapter.setSelectedView(null)
    }

    /**
     * Clears the scheduler preferences and fetches again. `cachedSlots` is always empty here,
     * because the error view only appears after the cache check has already found it empty.
     */
    private fun retry() {
        retryCount++
        BookingSchedulerPref.getInstance().clear()
        fetchDayAndBookingSlotsAndUpdateUI()
    }

    /**
     * Adds the slot as a JSON tree under "selected_slot" in the payload's "parameters" object,
     * writing into the element returned by `getActionPayload`. If the payload or its parameters
     * object is missing, nothing is written.
     */
    private fun putSelectedSlot(actionableView: MessageExtras.ActionableViewData?, selectedSlot: BookingSlot) {
        if (actionableView == null) {
            return
        }
        val jsonObject = actionableView.getActionPayload()
        val parameters = jsonObject?.asJsonObject?.getAsJsonObject("parameters")
        parameters?.add(
            "selected_slot",
            JsonMapper.getGson().toJsonTree(selectedSlot)
        )
    }

    /**
     * Each call builds a fresh adapter and replaces all arrow and book listeners. The two index
     * variables below are shared by those listener closures, so every call restarts navigation at
     * the first page that has slots.
     */
    private fun showSlots(
        context: Context,
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>
    ) {
        binding().llContainer.visibility = VISIBLE
        binding().tvError.visibility = GONE
        binding().pbLoading.visibility = GONE
        val slotsAdapter = SlotsAdapter(context)
        // Calendar navigation data
        val allDates: Set<String> = slotMap.keys
        // This must run before anything below indexes `dates`.
        sortDates(allDates)
        // Current date and time indexes
        var currentTimeOfDayIndex = 0
        var currentDateIndex = 0
        // next and previous button listeners for Date and Time
        binding().ivDatePrev.setOnClickListener {
            clearAdapter(slotsAdapter)
            if (currentDateIndex != 0) {
                currentDateIndex--
                if (isValidIndex(currentDateIndex, dates)) {
                    updateSlots(
                        slotsAdapter,
                        slotMap,
                        currentDateIndex,
                        currentTimeOfDayIndex
                    )
                }
                binding().ivDatePrev.isEnabled = currentDateIndex >= 0
            }
        }
        binding().ivDateNext.setOnClickListener {
            clearAdapter(slotsAdapter)
            if (currentDateIndex != dates.size - 1) {
                currentDateIndex++
                if (isValidIndex(currentDateIndex, dates)) {
                    updateSlots(
                        slotsAdapter,
                        slotMap,
                        currentDateIndex,
                        currentTimeOfDayIndex
                    )
                }
                binding().ivDateNext.isEnabled = currentDateIndex < dates.size
            }
        }
        // At the first period this wraps to the last period of the previous date. For example,
        // with three periods, pressing at date 2, period 0 goes to date 1, period 2.
        binding().ivTimeOfDayPrev.setOnClickListener {
            clearAdapter(slotsAdapter)
            if (currentTimeOfDayIndex == 0) {
                currentTimeOfDayIndex = daySlots.size - 1
                currentDateIndex--
                updateSlots(
                    slotsAdapter,
                    slotMap,
                    currentDateIndex,
                    currentTimeOfDayIndex
                )
            } else {
                currentTimeOfDayIndex--
                if (isValidIndex(
                        currentTimeOfDayIndex,
                        daySlots
                    ) && isValidIndex(currentDateIndex, dates)
                ) {
                    updateSlots(
                        slotsAdapter,
                        slotMap,
                        currentDateIndex,
                        currentTimeOfDayIndex
                    )
                }
                binding().ivTimeOfDayPrev.isEnabled = currentTimeOfDayIndex >= 0
            }
        }
        // At the last period this wraps to period 0 of the next date. For example, with three
        // periods, pressing at date 0, period 2 goes to date 1, period 0.
        binding().ivTimeOfDayNext.setOnClickListener {
            clearAdapter(slotsAdapter)
            if (currentTimeOfDayIndex == daySlots.size - 1) {
                currentTimeOfDayIndex = 0
                currentDateIndex++
                updateSlots(
                    slotsAdapter,
                    slotMap,
                    currentDateIndex,
                    currentTimeOfDayIndex
                )
            } else {
                currentTimeOfDayIndex++
                if (isValidIndex(
                        currentTimeOfDayIndex,
                        daySlots
                    ) && isValidIndex(currentDateIndex, dates)
                ) {
                    updateSlots(
                        slotsAdapter,
                        slotMap,
                        currentDateIndex,
                        currentTimeOfDayIndex
                    )
                }
                binding().ivTimeOfDayNext.isEnabled = currentTimeOfDayIndex < daySlots.size
            }
        }

        // Booking requires a selection in the adapter. After reporting completion, the cache is
        // cleared so the next fetch requests fresh slots.
        binding().btnBook.isEnabled = true
        binding().btnBook.setOnClickListener {
            val selectedSlot = slotsAdapter.getSelectedSlot()
            if (selectedSlot == null) {
                ToastUtils.showMessage(context.getString(R.string.selectSlotMessage))
            } else {
                messageModel?.let { message ->
                    putSelectedSlot(message.getMessageExtras()?.extras?.getActionableView(), selectedSlot)
                    listener.onActionCompleted(message)
                    cachedSlots.clear()
                }
            }
        }

        // The slot grid has three columns.
        val layoutManager = GridLayoutManager(context, 3)
        binding().rvSlots.layoutManager = layoutManager
        binding().rvSlots.adapter = slotsAdapter
        // Initialize views with current selected date and slot
        val selectedDate = dates[0]
        val selectedDaySlot = daySlots[0].getName()
        val parsedDate = CalendarUtils.getDateStringBasedOnPattern(selectedDate, "MMM d")
        binding().tvDate.text = parsedDate ?: selectedDate
        binding().tvTimeOfDay.text = selectedDaySlot
        // Get first viable slot if any
        while (isSlotEmpty(slotMap, currentDateIndex, currentTimeOfDayIndex)) {
            if (currentTimeOfDayIndex < daySlots.size - 1) {
                currentTimeOfDayIndex++
            } else {
                if (currentDateIndex < dates.size - 1) {
                    currentDateIndex++
                    currentTimeOfDayIndex = 0
                }
            }
        }
        updateSlots(
            slotsAdapter,
            slotMap,
            currentDateIndex,
            currentTimeOfDayIndex
        )
    }

    /**
     * Redraws the grid, the arrows and the labels for one date and period; both indexes must be
     * within `dates` and `daySlots`.
     */
    private fun updateSlots(
        adapter: SlotsAdapter,
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>,
        currentDateIndex: Int,
        currentTimeOfDayIndex: Int
    ) {
        var slots: List<BookingSlot>? =
            slotMap[dates[currentDateIndex]]?.get(daySlots[currentTimeOfDayIndex].getName())
        // A missing date or period is treated as an empty list, so it shows the no-slots text
        // rather than failing.
        if (slots == null) {
            slots = ArrayList()
        }
        if (slots.isEmpty()) {
            binding().tvNoSlots.visibility = VISIBLE
            binding().tvSlotDisclaimer.visibility = GONE
            binding().rvSlots.visibility = GONE
        } else {
            binding().tvNoSlots.visibility = GONE
            binding().tvSlotDisclaimer.visibility = VISIBLE
            binding().rvSlots.visibility = VISIBLE
            adapter.setSlots(slots)
        }
        // Hide navigation arrows that cannot move any further
        if (currentDateIndex == dates.size - 1) {
            binding().ivDateNext.visibility = INVISIBLE
        } else {
            binding().ivDateNext.visibility = VISIBLE
        }
        if (currentTimeOfDayIndex == daySlots.size - 1 && currentDateIndex == dates.size - 1) {
            binding().ivTimeOfDayNext.visibility = INVISIBLE
        } else {
            binding().ivTimeOfDayNext.visibility = VISIBLE
        }
        if (currentTimeOfDayIndex == 0 && currentDateIndex == 0) {
            binding().ivTimeOfDayPrev.visibility = INVISIBLE
        } else {
            binding().ivTimeOfDayPrev.visibility = VISIBLE
        }
        if (currentDateIndex == 0) {
            binding().ivDatePrev.visibility = INVISIBLE
        } else {
            binding().ivDatePrev.visibility = VISIBLE
        }
        // Display
        val currentSelectedDate = dates[currentDateIndex]
        // If formatting returns null, the raw date string is shown instead.
        val formattedDate =
            CalendarUtils.getDateStringBasedOnPattern(currentSelectedDate, "MMM dd")
        binding().tvDate.text = formattedDate ?: currentSelectedDate
        binding().tvTimeOfDay.text = daySlots[currentTimeOfDayIndex].getName()
    }

    /**
     * Shows the error view, hides the loader and slot container, and makes the error view a retry
     * button.
     */
    private fun showError() {
        binding().tvError.visibility = VISIBLE
        binding().tvError.setOnClickListener {
            // For example, with maxRetry 3, the first two taps retry (count 1, then 2), and the
            // third tap finds count 2 and reports failure. Without a max retry value, retries are
            // unlimited.
            actionableView?.getMaxRetries()?.let { maxRetry ->
                if (retryCount == maxRetry - 1) {
                    messageModel?.let { listener.onActionFailed(it) }
                    return@setOnClickListener
                }
            }
            retry()
            isFirstAttempt = false
        }
        binding().llContainer.visibility = GONE
        binding().pbLoading.visibility = GONE
    }

    override fun bind(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        // A different message drops the cache, while rebinding an equal message keeps it so no new
        // request is made.
        if (messageModel != message) {
            cachedSlots = hashMapOf()
        }
        messageModel = message
        bindMessage(binding().viewAssistantMsg, message)
        actionableView = message.getMessageExtras()?.extras?.getActionableView()
        // A parse failure hides the action container and returns before any fetch.
        // `actionableView` has already been updated from this message by then.
        try {
            bookingData =
                JsonMapper.getGson().fromJson(actionableView?.getData(), BookingData::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            binding().cvActionDataContainer.visibility = GONE
            return
        }
        // Status 1 hides the picker without fetching; any other status shows it and loads slots,
        // using the cache if present.
        if (message.getActionStatus() == 1) {
            binding().cvActionDataContainer.visibility = GONE
        } else {
            binding().cvActionDataContainer.visibility = VISIBLE
            fetchDayAndBookingSlotsAndUpdateUI()
        }
    }

    /**
     * Shows or collapses only the assistant text bubble; the booking container's visibility is set
     * separately in `bind`.
     */
    override fun setMessageVisible(show: Boolean) {
        if (show) {
            binding().viewAssistantMsg.layoutMessage.root.visibility = VISIBLE
        } else {
            binding().viewAssistantMsg.layoutMessage.root.visibility = GONE
        }
    }
}
