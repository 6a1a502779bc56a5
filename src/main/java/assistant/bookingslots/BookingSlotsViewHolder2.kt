/*
 * Shows a chat card that lets the user browse and book call slots for an expert. bindMessage
 * parses booking parameters from the message and calls fetchSlots, which loads the time-of-day
 * buckets and the expert's available slots on the IO scheduler, groups them into a date, then
 * time-of-day, then slots map, caches it per expert and passes it to renderSlots on the main
 * thread. renderSlots sorts the dates into dateList and wires arrow buttons that move one shared
 * date index and time-of-day index, and updateSlotView redraws after each move. Booking goes
 * through BookSlotObserver, which refetches after a failure until the message's retry limit is
 * reached, then hands the message to the ChatView listener.
 */
package assistant.bookingslots

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding3.CardListBinding2
import chat.ChatView
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter as ValueSingleObserver
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.actionable_views.model.BookingInitData
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ToastUtils
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response
import json.GsonProvider

/**
 * The binding is a CardListBinding2 inflated against parent without attaching it. The listener
 * receives every hand-off from this holder: message clicks, progress text, loading and retry
 * calls.
 */
class BookingSlotsViewHolder2(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    val listener: ChatView
) :
    BaseMessageViewHolder<CardListBinding2>(
        CardListBinding2.inflate(
            layoutInflater,
            parent,
            false
        ),
        linkMovement
    ) {

    /**
     * Message last bound. It goes back to listener.onMessageClicked when no slots are available or
     * retries run out, and to showRetry after a booking succeeds.
     */
    private var currentMessage: MessageUIModel? = null
    private var bookingInitData: BookingInitData? = null
    /**
     * Supplies the booking parameters and the retry limit that both showErrorView and
     * BookSlotObserver compare against.
     */
    private var actionableViewData: MessageExtras.ActionableViewData? = null

    /**
     * Counts retries from both the error view tap and failed bookings, so the two paths share one
     * limit.
     */
    private var retryCount = 0
    /**
     * Slot dates in calendar order, rebuilt by sortDates on every render. Every date index used by
     * the arrow handlers and lookups points into this list.
     */
    private var dateList: List<String> = emptyList()

    /**
     * Filled inside the fetch chain on the IO scheduler, so it stays empty until a fetch has
     * reached the day-slot step.
     */
    private var timeOfDayList: List<DaySlots> = emptyList()
    /**
     * Keyed by expert username, then date, then time-of-day name, ending in that bucket's slots.
     * Booking attempts clear it so the next fetch goes to the network.
     */
    private var slotCache = HashMap<String, HashMap<String, HashMap<String, List<BookingSlot>>>>()
    private var isInitialAttempt: Boolean = true

    private fun fetchSlots() {
        val cachedSlots = slotCache[bookingInitData?.expertUsername]
        // The timeOfDayList check is needed because rendering reads it by index, and only a
        // completed fetch fills it.
        if (cachedSlots != null && timeOfDayList.isNotEmpty() && cachedSlots.isNotEmpty()) {
            renderSlots(context, cachedSlots)
            return
        }

        // When offline, nothing is requested; the user sees a toast and the tappable error view
        // instead.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(StringResourceIds.noInternetMessage))
            showErrorView()
            return
        }

        binding.pbLoading.visibility = View.VISIBLE
        binding.llContainer.visibility = View.GONE
        binding.tvError.visibility = View.GONE

        // Read before subscribing, so the key written to slotCache in onValue is the expert that
        // was actually requested.
        val email = bookingInitData?.expertUsername
        BookingUtils.getDaySlots()
            .flatMap { daySlots: List<DaySlots>? ->
                timeOfDayList = daySlots!!

                // An exception thrown inside flatMap reaches onError, so a missing username shows
                // the error view rather than crashing.
                if (email == null || ObvivioUtils.isEmpty(email)) {
                    throw Exception("Expert not found!")
                }

                User.getBookingSlotsForExpertSingle(email)
            }
            .flatMap { bookingSlots ->
                Observable.fromIterable(bookingSlots)
                    .filter { slot: BookingSlot -> slot.isAvailable() }
                    .toList()

            }
            .map { dateList ->
                if (dateList.isEmpty()) {
                    // No available slots becomes an empty OptionalValue. It reaches onValue as
                    // null, and the message is handed to the listener instead of being rendered.
                    OptionalValue<HashMap<String, HashMap<String, List<BookingSlot>>>>(null)
                } else {
                    // The result is indexed later as slots[date][timeOfDay], with the names taken
                    // from timeOfDayList.
                    OptionalValue(
                        BookingUtils.convertDateListToSlots(
                            timeOfDayList,
                            dateList
                        )
                    )
                }
            }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object :
                ValueSingleObserver<HashMap<String, HashMap<String, List<BookingSlot>>>>() {
                override fun onValue(response: HashMap<String, HashMap<String, List<BookingSlot>>>?) {
                    // Results that arrive after the screen has finished are dropped without
                    // touching the views.
                    if (!ObvivioUtils.isFinished(context)) {
                        if (response != null) {
                            if (email != null) {
                                slotCache[email] = response
                            }
                            renderSlots(context, response)
                            CleverTapUtils.sendEventWithExtra(
                                "amadeus",
                                "call_booking",
                                "view_slots"
                            )
                            return
                        }

                        // A null response means the expert has no available slots, so the message
                        // is passed to the listener.
                        currentMessage?.let {
                            listener.onMessageClicked(it)
                        }
                    }
                }

                // After any failure in the chain, including the missing expert, the error view is
                // shown if the screen is still active.
                override fun onError(e: Throwable) {
                    super.onError(e)

                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }

                    showErrorView()
                }

            })
    }

    /**
     * Hides the list and spinner and turns the error text into a retry button.
     */
    private fun showErrorView() {
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.setOnClickListener {
            // Example with a limit of 3: taps at retryCount 0 and 1 retry, and the tap at 2 hands
            // the message to the listener. A null limit means there is no cap.
            if (actionableViewData?.retryCount != null && retryCount == actionableViewData?.retryCount!! - 1) {
                currentMessage?.let {
                    listener.onMessageClicked(it)
                }
                return@setOnClickListener
            }

            retryCount += 1
            // Only the persisted scheduler cache is cleared here; slotCache is left as it is
            // before fetchSlots runs.
            BookingSchedulerPref
                .getInstance()
                .clearBookingSlotCache()
            fetchSlots()
            isInitialAttempt = false
        }

        binding.llContainer.visibility = View.GONE
        binding.pbLoading.visibility = View.GONE

    }

    /**
     * Precondition: slots and timeOfDayList are both non-empty, because the first date and bucket
     * are read by index below.
     */
    private fun renderSlots(
        context: Context,
        slots: HashMap<String, HashMap<String, List<BookingSlot>>>
    ) {
        //Adapter and Slots
        binding.llContainer.visibility = View.VISIBLE
        binding.tvError.visibility = View.GONE
        binding.pbLoading.visibility = View.GONE

        // The closures of all four arrows and the skip loop capture these locals, so they all move
        // one shared position. Each render starts with a new pair and a new adapter.
        var currentDateIndex = 0
        var currentTimeIndex = 0
        val adapter = SlotsAdapter(context)

        // Must run first, because dateList backs every index and lookup that follows.
        sortDates(slots.keys)

        //ImageViews
        binding.ivDatePrev.setOnClickListener {
            // Each arrow handler resets the adapter and detaches its click and selection listeners
            // before it changes position.
            adapter.reset()
            adapter.setOnSlotClickListener(null)
            adapter.setOnSlotSelectedListener(null)

            if (currentDateIndex == 0) {
                return@setOnClickListener
            }

            currentDateIndex -= 1
            if (isValidIndex(currentDateIndex, dateList)) {
                updateSlotView(
                    adapter,
                    slots,
                    currentDateIndex,
                    currentTimeIndex
                )
            }
            binding.ivDatePrev.isEnabled = currentDateIndex >= 0
        }

        binding.ivDateNext.setOnClickListener {
            adapter.reset()
            adapter.setOnSlotClickListener(null)
            adapter.setOnSlotSelectedListener(null)

            if (currentDateIndex == dateList.size - 1) {
                return@setOnClickListener
            }

            currentDateIndex += 1

            if (isValidIndex(currentDateIndex, dateList)) {
                updateSlotView(
                    adapter,
                    slots,
                    currentDateIndex,
                    currentTimeIndex
                )
            }

            binding.ivDateNext.isEnabled = currentDateIndex < dateList.size
        }

        binding.ivTimeOfDayPrev.setOnClickListener {
            adapter.reset()
            adapter.setOnSlotClickListener(null)
            adapter.setOnSlotSelectedListener(null)

            // From the first bucket, the move rolls back to the last bucket of the previous date.
            // updateSlotView hides this arrow at date 0, bucket 0, so a user tap always lands on
            // an earlier date.
            if (currentTimeIndex == 0) {
                currentDateIndex -= 1
                currentTimeIndex = timeOfDayList.size - 1
                updateSlotView(
                    adapter,
                    slots,
                    currentDateIndex,
                    currentTimeIndex
                )
                return@setOnClickListener
            }

            currentTimeIndex -= 1

            if (isValidIndex(currentTimeIndex, timeOfDayList) && isValidIndex(
                    currentDateIndex,
                    dateList
                )
            ) {
                updateSlotView(
                    adapter,
                    slots,
                    currentDateIndex,
                    currentTimeIndex
                )
            }

            binding.ivTimeOfDayPrev.isEnabled = currentTimeIndex >= 0
        }

        binding.ivTimeOfDayNext.setOnClickListener {
            adapter.reset()
            adapter.setOnSlotClickListener(null)
            adapter.setOnSlotSelectedListener(null)

            // From the last bucket, the move rolls forward to bucket 0 of the next date. With
            // three buckets, date 1 bucket 2 becomes date 2 bucket 0. At the last bucket of the
            // last date, this arrow is hidden.
            if (currentTimeIndex == timeOfDayList.size - 1) {
                currentDateIndex += 1
                currentTimeIndex = 0
                updateSlotView(
                    adapter,
                    slots,
                    currentDateIndex,
                    currentTimeIndex
                )
                return@setOnClickListener
            }

            currentTimeIndex += 1

            if (isValidIndex(currentTimeIndex, timeOfDayList) && isValidIndex(
                    currentDateIndex,
                    dateList
                )
            ) {
                updateSlotView(
                    adapter,
                    slots,
                    currentDateIndex,
                    currentTimeIndex
                )
            }
            binding.ivTimeOfDayNext.isEnabled = currentTimeIndex < timeOfDayList.size
        }

        binding.button.isEnabled = true
        binding.button.setOnClickListener {
            // With no selection, the user gets a prompt toast and no request is made.
            val slot = adapter.selectedSlot
            if (slot == null) {
                ToastUtils.showMessage(context.getString(R.string.caption_select_slot))
                return@setOnClickListener
            }

            listener.showMessage(context.getString(R.string.text_booking_call_progress))
            // BookSlotObserver receives this holder so it can update retryCount and slotCache and
            // then refetch.
            User.bookSlotSingle(slot.slotId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(BookSlotObserver(context, this))
        }

        // Shows the slots in a grid three columns wide.
        binding.rvSlots.layoutManager = GridLayoutManager(context, 3)
        binding.rvSlots.adapter = adapter

        // These values are provisional: after the skip loop, updateSlotView rewrites the title and
        // footer for the position it found.
        var date = dateList[currentDateIndex]
        var timeOfDay = timeOfDayList[currentTimeIndex].timeOfDay

        val titleDate = CalendarUtils.getDateStringBasedOnPattern(date, "MMM d")

        // When the formatter returns null, the raw date key is shown.
        binding.titleText.text = titleDate ?: date
        binding.footerText.text = timeOfDay

        // Skip ahead to the first date and time of day that has slots
        while (isSlotListEmpty(slots, currentDateIndex, currentTimeIndex)) {
            // The loop tries later buckets of the same date first, then moves to bucket 0 of the
            // next date. With three buckets, an empty date 0 bucket 2 moves on to date 1 bucket 0.
            if (currentTimeIndex < timeOfDayList.size - 1) {
                currentTimeIndex += 1
                continue
            }

            if (currentDateIndex < dateList.size - 1) {
                currentDateIndex += 1
                currentTimeIndex = 0
                continue
            }
        }

        updateSlotView(
            adapter,
            slots,
            currentDateIndex,
            currentTimeIndex
        )

        // Report slot availability off the main thread
        Completable.fromAction {
            // Receives the sorted dates as an array along with the full slot map; the holder does
            // not use the outcome.
            BookingUtils.sendBookingAvailabilityEvent(
                dateList.toTypedArray(),
                slots
            )
        }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(CompletableCallback())
    }

    /**
     * Draws the slots for one date and bucket and sets arrow visibility for that position. Both
     * indices must be inside dateList and timeOfDayList.
     */
    private fun updateSlotView(
        adapter: SlotsAdapter,
        slots: HashMap<String, HashMap<String, List<BookingSlot>>>,
        currentDateIndex: Int,
        currentTimeOfDayIndex: Int
    ) {
        // A missing date or bucket falls back to an empty list, which shows the no-slots text
        // instead of the grid.
        val currentList: List<BookingSlot> =
            (slots[dateList[currentDateIndex]] ?: HashMap())[timeOfDayList[currentTimeOfDayIndex].timeOfDay]
                ?: ArrayList()

        if (currentList.isEmpty()) {
            binding.tvNoSlots.visibility = View.VISIBLE
            binding.tvSlotDisclaimer.visibility = View.GONE
            binding.rvSlots.visibility = View.GONE
        } else {
            binding.tvNoSlots.visibility = View.GONE
            binding.tvSlotDisclaimer.visibility = View.VISIBLE
            binding.rvSlots.visibility = View.VISIBLE
            adapter.updateSlots(currentList)
        }

        // The time-of-day arrows roll across dates, so they hide only at the very first and very
        // last positions overall. The date arrows hide at the first and last date.
        if (currentDateIndex == dateList.size - 1) {
            binding.ivDateNext.visibility = View.INVISIBLE
        } else binding.ivDateNext.visibility = View.VISIBLE

        if (currentTimeOfDayIndex == timeOfDayList.size - 1 && currentDateIndex == dateList.size - 1) {
            binding.ivTimeOfDayNext.visibility = View.INVISIBLE
        } else binding.ivTimeOfDayNext.visibility = View.VISIBLE

        if (currentTimeOfDayIndex == 0 && currentDateIndex == 0) {
            binding.ivTimeOfDayPrev.visibility = View.INVISIBLE
        } else binding.ivTimeOfDayPrev.visibility = View.VISIBLE

        if (currentDateIndex == 0) {
            binding.ivDatePrev.visibility = View.INVISIBLE
        } else binding.ivDatePrev.visibility = View.VISIBLE

        var date = dateList[currentDateIndex]
        val titleDate = CalendarUtils.getDateStringBasedOnPattern(date, "MMM dd")

        binding.titleText.text = titleDate ?: date
        binding.footerText.text = timeOfDayList[currentTimeOfDayIndex].timeOfDay
    }

    /**
     * Runs on every bind, including when a recycled holder gets a new message. Parameters are
     * parsed again each time, and fetchSlots may answer from slotCache.
     */
    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        currentMessage = message
        bindCommonMessage(binding.viewAssistantMsg, message)

        actionableViewData = message.messageExtras?.extras?.actionableView
        // If parsing fails, the exception is logged and the action card is hidden, so no fetch
        // starts.
        try {
            bookingInitData =
                GsonProvider.get().fromJson(
                    actionableViewData?.parameters,
                    BookingInitData::class.java
                )
        } catch (e: java.lang.Exception) {
            CrashReporter.logException(e)
            binding.cvActionDataContainer.visibility = View.GONE
            return
        }

        // An actionResult of 1 hides the card and skips fetching.
        if (message.actionResult == 1) {
            binding.cvActionDataContainer.visibility = View.GONE
            return
        }
        binding.cvActionDataContainer.visibility = View.VISIBLE
        fetchSlots()
    }

    override fun setRootVisible(show: Boolean) {
        // Shows or hides only the header of the assistant message view.
        binding.viewAssistantMsg.headerInclude.getRoot().visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Handles the booking result on the main thread. All state it reads or changes lives on the
     * holder passed in.
     */
    private class BookSlotObserver(
        val context: Context,
        val bookingSlotsViewHolder2: BookingSlotsViewHolder2
    ) : SingleObserverAdapter<Response<Void>>() {

        override fun onSuccess(voidResponse: Response<Void>) {
            // Responses that arrive after the screen has finished are ignored completely.
            if (!ObvivioUtils.isFinished(context)) {
                bookingSlotsViewHolder2.listener.showLoading()
                // On success, showRetry gets the message, upcoming calls and history are
                // refreshed, and slotCache is cleared. These three steps run only while a message
                // is bound.
                if (voidResponse.isSuccessful) {
                    bookingSlotsViewHolder2.currentMessage?.let {
                        bookingSlotsViewHolder2.listener.showRetry(it)
                        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null)
                        bookingSlotsViewHolder2.slotCache.clear()
                    }
                    CleverTapUtils.sendEventWithExtra(
                        "amadeus",
                        "call_booking",
                        "successful_booking"
                    )
                    return
                }

                // Uses the same limit rule as showErrorView: at retryCount equal to the limit
                // minus one, there is no refetch and the message goes to the listener.
                if (bookingSlotsViewHolder2.actionableViewData?.retryCount != null &&
                    bookingSlotsViewHolder2.retryCount ==
                    bookingSlotsViewHolder2.actionableViewData?.retryCount!! - 1
                ) {
                    bookingSlotsViewHolder2.currentMessage?.let {
                        bookingSlotsViewHolder2.listener.onMessageClicked(it)
                    }
                    return
                }

                // Both caches are cleared so fetchSlots cannot reuse the old map and loads fresh
                // slots. The server's error body is then parsed into the message shown to the
                // user.
                bookingSlotsViewHolder2.retryCount += 1
                BookingSchedulerPref
                    .getInstance()
                    .clearBookingSlotCache()
                bookingSlotsViewHolder2.slotCache.clear()
                bookingSlotsViewHolder2.fetchSlots()
                val errorResponse = ApiErrorUtils.parseErrorBody(voidResponse)
                ToastUtils.showMessage(
                    ApiErrorUtils.getResponseMessage(
                        voidResponse,
                        errorResponse
                    )
                )
            }
        }

        /**
         * Request failures follow the same retry rule as an unsuccessful response, except that the
         * toast shows the exception text.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            if (!ObvivioUtils.isFinished(context)) {
                bookingSlotsViewHolder2.listener.showLoading()
                ToastUtils.showMessage(e.toString())
                CrashReporter.logException(e)

                if (bookingSlotsViewHolder2.actionableViewData?.retryCount != null &&
                    bookingSlotsViewHolder2.retryCount == bookingSlotsViewHolder2.actionableViewData?.retryCount!! - 1
                ) {
                    bookingSlotsViewHolder2.currentMessage?.let {
                        bookingSlotsViewHolder2.listener.onMessageClicked(it)
                    }
                    return
                }

                bookingSlotsViewHolder2.retryCount += 1
                BookingSchedulerPref
                    .getInstance()
                    .clearBookingSlotCache()
                bookingSlotsViewHolder2.slotCache.clear()
                bookingSlotsViewHolder2.fetchSlots()
            }
        }
    }


    /**
     * Keys are ordered by the Calendar parsed from each string. When either string fails to parse,
     * the pair compares as equal.
     */
    private fun sortDates(keys: MutableSet<String>) {
        dateList = ArrayList(keys).sortedWith { a, b ->
            val date1 =
                a
            val date2 =
                b
            if (date1 != null && date2 != null) {
                val calendar1 = AppUtils.getCalendarInLocalTime(date1)
                val calendar2 = AppUtils.getCalendarInLocalTime(date2)
                if (calendar1 != null && calendar2 != null) {
                    calendar1.compareTo(calendar2)
                } else {
                    0
                }
            } else {
                0
            }
        }
    }

    /**
     * Returns true when the date is missing, the bucket is missing, or the bucket's list is empty.
     */
    private fun isSlotListEmpty(
        slots: HashMap<String, HashMap<String, List<BookingSlot>>>,
        currentDateIndex: Int,
        currentTimeIndex: Int
    ): Boolean {
        return slots[dateList[currentDateIndex]]?.get(
            timeOfDayList[currentTimeIndex].timeOfDay
        ).isNullOrEmpty()
    }

    /**
     * True only for 0 until size, so it is always false for an empty list.
     */
    private fun isValidIndex(index: Int, list: List<*>) = index in list.indices

}
