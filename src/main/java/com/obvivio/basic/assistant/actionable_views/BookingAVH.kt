/*
 * Shows an assistant chat message that lets the user pick and book a call slot with an expert.
 * bind parses the message's action data into BookingInitData, then fetchDaySlots loads the
 * time-of-day buckets and the expert's available slots, caching the grouped result per expert id.
 * showSlots sorts the dates and wires the date, time-of-day and book buttons, which all share
 * local date and time-of-day indices through updateSlotView. A booking result goes to
 * BookingResponseObserver, which reports success to the listener or retries the slot fetch until
 * retryCount reaches the message's maxRetryCount limit.
 */
package com.obvivio.basic.assistant.actionable_views

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.ActionableViewListener
import com.obvivio.basic.R
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.rx.ResultObserver
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.assistant.actionable_views.model.BookingInitData
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseAssistantViewHolder
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import databinding.BookingAvhBinding
import adapters.SlotAdapter
import json.JsonMapper
import retrofit2.Response

/**
 * One instance is reused across bound messages, so bind resets retryCount and replaces message,
 * actionableData and bookingInitData each time.
 */
class BookingAVH(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    val listener: ActionableViewListener,
) : BaseAssistantViewHolder<BookingAvhBinding>(
    BookingAvhBinding.inflate(layoutInflater, parent, false), linkMovement
) {

    /**
     * Handles the reply to a slot booking. It is a nested class, so it reads and changes the
     * holder's private retry state directly.
     */
    class BookingResponseObserver(
        private val context: Context,
        private val avh: BookingAVH
    ) : RxSingleObserver<Response<Void>>() {
        override fun onSuccess(resStatus: Response<Void>) {
            // Skips all UI work once ObvivioUtils.isFinished reports the context as finished, so
            // no toast or listener call follows a closed screen.
            if (ObvivioUtils.isFinished(context)) return

            avh.listener.hideProgress()
            val isSuccess = resStatus.isSuccessful
            if (!isSuccess) {
                val retryThreshold = avh.actionableData?.maxRetryCount
                // The limit is maxRetryCount minus one because retryCount starts at 0. With
                // maxRetryCount 3, failures at counts 0 and 1 retry, and a failure at count 2
                // fails the action. A null limit means the code always retries.
                if (retryThreshold != null && avh.retryCount == retryThreshold - 1) {
                    avh.message?.let { avh.listener.onActionFailed(it) }
                } else {
                    // A failed booking re-fetches the slot list rather than resending the booking,
                    // so the user picks again from fresh data.
                    avh.retryFetch()
                    ToastUtils.showMessage(
                        ResponseErrorUtils.getErrorMessage(
                            resStatus,
                            ResponseErrorUtils.parseErrorBody(resStatus)
                        )
                    )
                }
            } else {
                avh.message?.let {
                    avh.listener.onActionSuccess(it)
                    PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null)
                    // The cache is cleared only after a successful booking, so the next fetch for
                    // any expert goes to the network.
                    avh.slotCache.clear()
                }

                AnalyticsUtils.sendEventWithExtra(
                    "amadeus",
                    "call_booking",
                    "successful_booking"
                )

            }
        }

        override fun onError(t: Throwable) {
            // super.onError runs before the finished check, so the base adapter's handling happens
            // even for a closed screen.
            super.onError(t)
            if (ObvivioUtils.isFinished(context)) return

            avh.listener.hideProgress()
            ToastUtils.showMessage(t.toString())
            ErrorLogger.logException(t)
            val retryThreshold = avh.actionableData?.maxRetryCount
            if (retryThreshold != null && avh.retryCount == retryThreshold - 1) {
                avh.message?.let { avh.listener.onActionFailed(it) }
            } else {
                avh.retryFetch()
            }
        }

    }

    /**
     * The message currently bound; the listener's success and failure callbacks receive it.
     */
    private var message: MessageUIModel? = null
    private var bookingInitData: BookingInitData? = null

    private var actionableData: MessageExtras.ActionableViewData? = null

    /**
     * Counts fetch retries for the current binding and is compared with maxRetryCount - 1 in the
     * observer and in showErrorState.
     */
    private var retryCount = 0
    /**
     * Date keys of the shown slot map, sorted by sortDates. Indices used by the navigation buttons
     * point into this list.
     */
    private var dates: MutableList<String> = mutableListOf()
    /**
     * Time-of-day buckets from BookingUtils.getDaySlots. Each title is the second-level key of the
     * slot map.
     */
    private var daySlots: MutableList<DaySlots> = mutableListOf()

    /**
     * Keyed by expert id, then date key, then time-of-day title, as read back in isSlotEmpty and
     * updateSlotView.
     */
    private val slotCache: HashMap<String, HashMap<String, HashMap<String, MutableList<BookingSlot>>>> =
        hashMapOf()
    private var canRetry = true

    private fun fetchDaySlots() {
        val expertId = bookingInitData?.expertId
        val cachedSlots = slotCache[expertId]
        // The cache is used only when daySlots is also filled, because showSlots indexes daySlots
        // to look up every bucket.
        if (cachedSlots != null && daySlots.isNotEmpty() && cachedSlots.isNotEmpty()) {
            showSlots(context, cachedSlots)
            return
        }

        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.noInternetConnection))
            showErrorState()
            return
        }

        binding.pbLoading.visibility = View.VISIBLE
        binding.llContainer.visibility = View.GONE
        binding.tvError.visibility = View.GONE

        val expertIdForSlots = expertId

        // daySlots is replaced inside the first flatMap, on the io scheduler, before the expert's
        // slots are requested, so convertDateListToSlots sees the new buckets.
        BookingUtils.getDaySlots()
            .flatMap { days ->
                daySlots = days.toMutableList()
                val id = expertIdForSlots
                if (id == null || ObvivioUtils.isEmpty(id)) {
                    // Throwing here ends the chain in onError, which shows the retryable error
                    // state.
                    throw Exception("Expert not found!")
                } else {
                    User.getBookingSlotsForExpertSingle(id)
                }
            }
            .flatMap { bookingSlots ->
                Observable.fromIterable(bookingSlots)
                    .filter { it.isAvailable }
                    .toList()
            }
            .map { slots ->
                if (slots.isEmpty()) Resource<HashMap<String, HashMap<String, MutableList<BookingSlot>>>>(
                    null
                ) else Resource(
                    BookingUtils.convertDateListToSlots(daySlots, slots)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<HashMap<String, HashMap<String, MutableList<BookingSlot>>>>() {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    if (ObvivioUtils.isFinished(context)) return
                    showErrorState()
                }

                override fun onResult(result: HashMap<String, HashMap<String, MutableList<BookingSlot>>>?) {
                    if (ObvivioUtils.isFinished(context)) return

                    if (result == null) {
                        // No available slots ends the action through the listener, and nothing is
                        // cached.
                        message?.let { listener.onActionFailed(it) }
                        return
                    }

                    // Only non-null results are cached, under the expert id captured before the
                    // request.
                    expertIdForSlots?.let { slotCache[it] = result }
                    showSlots(context, result)

                    AnalyticsUtils.sendEventWithExtra(
                        "amadeus", "call_booking", "view_slots"
                    )
                }
            })
    }

    private fun sortDates(dateSet: Set<String>) {
        dates = dateSet.toMutableList()
        // Keys are sorted by their parsed local calendar, not as text, so the order is
        // chronological.
        dates.sortWith { d1, d2 -> compareDates(d1, d2) }
    }

    /**
     * Null dates or dates that BaseUtils cannot parse compare as equal and keep their relative
     * order in the sort.
     */
    private fun compareDates(date1: String?, date2: String?) = if (date1 == null || date2 == null) {
        0
    } else {
        val cal1 = BaseUtils.getCalendarInLocalTime(date1)
        val cal2 = BaseUtils.getCalendarInLocalTime(date2)
        if (cal1 != null && cal2 != null) cal1.compareTo(cal2) else 0
    }

    /**
     * A date or time-of-day bucket missing from the map counts as empty, the same as an empty
     * list.
     */
    private fun isSlotEmpty(
        slotMap: HashMap<String, HashMap<String, MutableList<BookingSlot>>>,
        currentDateIndex: Int,
        currentTimeOfDayIndex: Int
    ) = slotMap[dates[currentDateIndex]]?.get(daySlots[currentTimeOfDayIndex].title)?.isEmpty()
        ?: true

    private fun isValidIndex(index: Int, list: MutableList<*>) = index in list.indices

    /**
     * Runs before every navigation step, so a selection and its listeners do not carry over into
     * another bucket.
     */
    private fun clearAdapter(adapter: SlotAdapter) {
        adapter.clearSelection()
        adapter.setOnSelectedListener(null)
        adapter.setOnDeselectedListener(null)
    }

    /**
     * Clears the stored scheduler preferences before re-fetching, so the day buckets are not
     * served from them.
     */
    private fun retryFetch() {
        retryCount++
        BookingSchedulerPref.getInstance().clear()
        fetchDaySlots()
    }

    /**
     * Each call builds a new adapter and replaces every click listener. The two indices live in
     * this call's closures and are shared by all four arrow buttons.
     */
    private fun showSlots(context: Context, slotMap: HashMap<String, HashMap<String, MutableList<BookingSlot>>>) {
        var currentDateIndex = 0
        var currentTimeOfDayIndex = 0
        binding.llContainer.visibility = View.VISIBLE
        binding.tvError.visibility = View.GONE
        binding.pbLoading.visibility = View.GONE

        val adapter = SlotAdapter(context)
        val dateSet = slotMap.keys
        sortDates(dateSet)

        // Date arrows move between dates and keep the current time-of-day bucket.
        binding.ivDatePrev.setOnClickListener {
            clearAdapter(adapter)
            if (currentDateIndex != 0) {
                currentDateIndex--
                if (isValidIndex(currentDateIndex, dates.toMutableList())) {
                    updateSlotView(adapter, slotMap, currentDateIndex, currentTimeOfDayIndex)
                }
                binding.ivDatePrev.isEnabled = currentDateIndex >= 0
            }
        }
        binding.ivDateNext.setOnClickListener {
            clearAdapter(adapter)
            if (currentDateIndex != dates.toMutableList().size - 1) {
                currentDateIndex++
                if (isValidIndex(currentDateIndex, dates.toMutableList())) {
                    updateSlotView(adapter, slotMap, currentDateIndex, currentTimeOfDayIndex)
                }
                binding.ivDateNext.isEnabled = currentDateIndex < dates.toMutableList().size
            }
        }
        binding.ivTimeOfDayPrev.setOnClickListener {
            clearAdapter(adapter)
            // From the first bucket this wraps to the last bucket of the previous date. With
            // buckets [Morning, Afternoon, Evening], date 1 Morning goes to date 0 Evening.
            // updateSlotView hides this arrow at date 0, bucket 0.
            if (currentTimeOfDayIndex == 0) {
                currentTimeOfDayIndex = daySlots.toMutableList().size - 1
                updateSlotView(adapter, slotMap, --currentDateIndex, currentTimeOfDayIndex)
            } else {
                currentTimeOfDayIndex--
                if (isValidIndex(currentTimeOfDayIndex, daySlots.toMutableList()) && isValidIndex(currentDateIndex, dates.toMutableList())) {
                    updateSlotView(adapter, slotMap, currentDateIndex, currentTimeOfDayIndex)
                }
                binding.ivTimeOfDayPrev.isEnabled = currentTimeOfDayIndex >= 0
            }
        }
        binding.ivTimeOfDayNext.setOnClickListener {
            clearAdapter(adapter)
            // Mirror of the previous arrow: after the last bucket it moves to bucket 0 of the next
            // date. The arrow is hidden on the last bucket of the last date.
            if (currentTimeOfDayIndex == daySlots.toMutableList().size - 1) {
                currentTimeOfDayIndex = 0
                updateSlotView(adapter, slotMap, ++currentDateIndex, currentTimeOfDayIndex)
            } else {
                currentTimeOfDayIndex++
                if (isValidIndex(currentTimeOfDayIndex, daySlots.toMutableList()) && isValidIndex(currentDateIndex, dates.toMutableList())) {
                    updateSlotView(adapter, slotMap, currentDateIndex, currentTimeOfDayIndex)
                }
                binding.ivTimeOfDayNext.isEnabled = currentTimeOfDayIndex < daySlots.toMutableList().size
            }
        }

        binding.btnBook.isEnabled = true
        binding.btnBook.setOnClickListener {
            // The booking uses only the adapter's current selection. The observer is given this
            // holder so it can update retry state and hide the progress shown below.
            val selectedSlot = adapter.getSelectedSlot()
            if (selectedSlot == null) {
                ToastUtils.showMessage(context.getString(R.string.selectSlotPrompt))
                return@setOnClickListener
            }

            listener.showProgress(context.getString(R.string.bookingSlotProgress))

            User.bookSlotSingle(selectedSlot.slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookingResponseObserver(context, this))
        }

        // Slots are shown in a grid of three columns.
        binding.rvSlots.layoutManager = GridLayoutManager(context, 3)
        binding.rvSlots.adapter = adapter

        // These header values are replaced by updateSlotView below, which formats the date with
        // "MMM dd".
        val sampleDateKey = dates[0]
        val selectedSlot = daySlots[0].title
        binding.tvDate.text = CalendarUtils.getDateStringBasedOnPattern(sampleDateKey, "MMM d") ?: sampleDateKey
        binding.tvTimeOfDay.text = selectedSlot

        // Move forward to the first time of day that has slots
        while (isSlotEmpty(slotMap, currentDateIndex, currentTimeOfDayIndex)) {
            if (currentTimeOfDayIndex < daySlots.toMutableList().size - 1) {
                currentTimeOfDayIndex++
            } else if (currentDateIndex < dates.toMutableList().size - 1) {
                currentDateIndex++
                currentTimeOfDayIndex = 0
            }
        }

        updateSlotView(adapter, slotMap, currentDateIndex, currentTimeOfDayIndex)

        // The availability event is built on the io scheduler so it does not run on the main
        // thread. Its completion is ignored.
        Completable.fromAction { sendAvailabilityEvent(this, slotMap) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CompletableCallback())
    }

    private fun sendAvailabilityEvent(
        avh: BookingAVH,
        slotMap: HashMap<String, HashMap<String, MutableList<BookingSlot>>>
    ) {
        BookingUtils.sendBookingAvailabilityEvent(avh.dates.toTypedArray(), slotMap)
    }

    /**
     * Tapping the error text retries until retryCount reaches maxRetryCount - 1. After that, a tap
     * fails the action through the listener instead.
     */
    private fun showErrorState() {
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.setOnClickListener {
            val retryThreshold = actionableData?.maxRetryCount
            if (retryThreshold == null || retryCount != retryThreshold - 1) {
                retryFetch()
                canRetry = false
            } else {
                message?.let { listener.onActionFailed(it) }
            }
        }
        binding.llContainer.visibility = View.GONE
        binding.pbLoading.visibility = View.GONE
    }

    /**
     * Reads the bucket at the given indices and sets arrow visibility. Date arrows hide at the
     * first and last date. Time-of-day arrows hide only at the very first and very last position,
     * because they wrap across dates.
     */
    private fun updateSlotView(adapter: SlotAdapter, slotMap: HashMap<String, HashMap<String, MutableList<BookingSlot>>>, currentDateIndex: Int, currentTimeOfDayIndex: Int) {
        // A missing date or bucket shows the no-slots message. The adapter keeps its old items in
        // that case.
        val slots = slotMap[dates[currentDateIndex]]?.get(daySlots[currentTimeOfDayIndex].title) ?: mutableListOf()
        if (slots.isEmpty()) {
            binding.tvNoSlots.visibility = View.VISIBLE
            binding.tvSlotDisclaimer.visibility = View.GONE
            binding.rvSlots.visibility = View.GONE
        } else {
            binding.tvNoSlots.visibility = View.GONE
            binding.tvSlotDisclaimer.visibility = View.VISIBLE
            binding.rvSlots.visibility = View.VISIBLE
            adapter.setItems(slots)
        }
        if (currentDateIndex == dates.toMutableList().size - 1) {
            binding.ivDateNext.visibility = View.INVISIBLE
        } else {
            binding.ivDateNext.visibility = View.VISIBLE
        }
        if (currentTimeOfDayIndex == daySlots.toMutableList().size - 1 && currentDateIndex == dates.toMutableList().size - 1) {
            binding.ivTimeOfDayNext.visibility = View.INVISIBLE
        } else {
            binding.ivTimeOfDayNext.visibility = View.VISIBLE
        }
        if (currentTimeOfDayIndex == 0 && currentDateIndex == 0) {
            binding.ivTimeOfDayPrev.visibility = View.INVISIBLE
        } else {
            binding.ivTimeOfDayPrev.visibility = View.VISIBLE
        }
        if (currentDateIndex == 0) {
            binding.ivDatePrev.visibility = View.INVISIBLE
        } else {
            binding.ivDatePrev.visibility = View.VISIBLE
        }

        val sampleDateKey = dates[currentDateIndex]
        val selectedSlot = daySlots[currentTimeOfDayIndex].title
        binding.tvDate.text = CalendarUtils.getDateStringBasedOnPattern(sampleDateKey, "MMM dd") ?: sampleDateKey
        binding.tvTimeOfDay.text = selectedSlot
    }

    override fun bind(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        this.message = message
        retryCount = 0
        bindMessage(binding.viewAssistantMsg, message)
        this.actionableData = message.messageExtras?.extras?.actionableViewData

        try {
            // Parses the action data into the expert and booking details that fetchDaySlots reads.
            // A parse failure is logged, the action card is hidden and no slots are fetched.
            this.bookingInitData = JsonMapper.getGson()
                .fromJson(actionableData?.actionData, BookingInitData::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            binding.cvActionDataContainer.visibility = View.GONE
            return
        }

        // When actionStatus is 1 the action card is hidden and no slots are fetched. Any other
        // value shows the card and loads slots.
        val existingInApp = message.actionStatus == 1

        if (existingInApp) {
            binding.cvActionDataContainer.visibility = View.GONE
        } else {
            binding.cvActionDataContainer.visibility = View.VISIBLE
            fetchDaySlots()
        }
    }

    /**
     * Toggles the whole assistant message container, not only a spinner.
     */
    override fun setLoadingVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.container.root.visibility = View.VISIBLE
        } else {
            binding.viewAssistantMsg.container.root.visibility = View.GONE
        }
    }
}
