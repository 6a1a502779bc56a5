/*
 * Shows a chat card where the user picks a booking slot, using the booking data parsed from the
 * message's actionable view. loadSlots fetches the time-of-day buckets and keeps the available
 * slots, building a date → time-of-day → slots map off the main thread. showSlots then shows one
 * date and time-of-day page at a time in a three-column grid with arrow navigation. dateKeys,
 * timeOfDaySlots and slotMap are shared state that showSlots and its listeners index into, so they
 * must be filled before it runs. Submitting writes the chosen slot into the message's JSON and
 * hands the message to ChatView.showRetry, while empty results or a used-up retry budget go to
 * onMessageClicked.
 */
package assistant.bookingslots

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import booking.slots.SlotAdapter
import chat.ChatView
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter as ValueSingleObserver
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.actionable_views.model.BookingData
import com.obvivio.basic.assistant.model.MessageExtras.ActionableViewData
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import databinding.CardListBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import json.GsonProvider

/**
 * Holder for the slot-picker card; because views are recycled, per-message state is kept in fields
 * and reset when a different message is bound.
 */
@StabilityInferred(parameters = 0)
class BookingSlotsViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) : BaseMessageViewHolder<CardListBinding>(
    CardListBinding.inflate(layoutInflater, parent, false),
    linkMovement
) {

    /**
     * Last bound message, compared on each bind to tell a rebind of the same message from a
     * recycled holder getting a new one.
     */
    private var currentMessage: MessageUIModel? = null
    private var bookingData: BookingData? = null
    /**
     * Source of bookingData and of the retry limit read in showErrorState.
     */
    private var actionableViewData: ActionableViewData? = null
    /**
     * Counts retries made from the error state; bindMessage does not reset it.
     */
    private var retryCount = 0

    private var dateKeys: List<String> = emptyList()
    /**
     * Ordered time-of-day buckets from BookingUtils; a page is addressed as
     * slotMap[dateKeys[d]][timeOfDaySlots[t].timeOfDay].
     */
    private var timeOfDaySlots: List<DaySlots> = emptyList()

    /**
     * Date key → time-of-day name → slots; only a non-empty map is stored, so a non-empty map
     * means a successful load.
     */
    private var slotMap = HashMap<String, HashMap<String, List<BookingSlot>>>()

    /**
     * Held so a new bind or reload can cancel an in-flight load before it renders into this
     * holder.
     */
    private var slotLoadDisposable: Disposable? = null

    private var isFirstAttempt = true

    fun getListener(): ChatView = listener

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        // A different message drops the pending load and the cached map, so the old message's
        // slots are never shown for the new one.
        if (currentMessage != message) {
            slotLoadDisposable?.dispose()
            slotMap = HashMap()
        }
        currentMessage = message
        bindCommonMessage(binding.viewAssistantMsg, message)

        actionableViewData = message.messageExtras?.extras?.actionableView
        try {
            val jsonElement = actionableViewData?.parameters
            val gson = GsonProvider.get()
            // Gson returns null for a null element, so missing parameters give null bookingData,
            // an empty slot list, and later the onMessageClicked path rather than an exception.
            bookingData = gson.fromJson(jsonElement, BookingData::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            binding.cvActionDataContainer.visibility = View.GONE
            return
        }

        val actionResult = message.actionResult
        // Any actionResult other than 1, null included, shows the picker and loads slots; exactly
        // 1 hides the card.
        if (actionResult == null || actionResult != 1) {
            binding.cvActionDataContainer.visibility = View.VISIBLE
            loadSlots()
        } else {
            binding.cvActionDataContainer.visibility = View.GONE
        }
    }

    override fun setRootVisible(show: Boolean) {
        val root = binding.viewAssistantMsg.header.root
        if (show) root.visibility = View.VISIBLE else root.visibility = View.GONE
    }

    private fun loadSlots() {
        // A cached map from an earlier bind of the same message is reused without a network call. It is cleared after
        // a slot is submitted and only refilled by a successful load.
        if (slotMap.isNotEmpty()) {
            showSlots(context, slotMap)
            return
        }

        // Offline with no cached map goes straight to the error state, whose tap handler offers a
        // retry.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(StringResourceIds.noInternetConnection))
            showErrorState()
            return
        }

        // Cancels any earlier load so two results cannot race to fill slotMap.
        slotLoadDisposable?.dispose()
        binding.pbLoading.visibility = View.VISIBLE
        binding.llContainer.visibility = View.GONE
        binding.tvError.visibility = View.GONE

        // Chain: fetch the day buckets, take bookingData's slots, keep those with isAvailable,
        // then group them by date and time of day.
        BookingUtils.checkAndGetDaySlots()
            .map { daySlots ->
                timeOfDaySlots = daySlots
                bookingData?.availableSlots ?: emptyList()
            }
            .flatMap { bookingSlots ->
                Observable.fromIterable(bookingSlots)
                    .filter { slot -> slot.isAvailable }
                    .toList()
            }
            .map { availableSlots ->
                if (availableSlots.isEmpty()) {
                    // RxJava cannot emit null, so an empty result is wrapped as an empty
                    // OptionalValue and arrives as null in onValue.
                    OptionalValue<HashMap<String, HashMap<String, List<BookingSlot>>>>(null)
                } else {
                    OptionalValue(BookingUtils.convertDateListToSlots(timeOfDaySlots, availableSlots))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { slotLoadDisposable = it }
            .subscribe(object : ValueSingleObserver<HashMap<String, HashMap<String, List<BookingSlot>>>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Skips UI work when the screen behind context has already finished.
                    if (ObvivioUtils.isFinished(context)) return
                    showErrorState()
                }

                override fun onValue(newSlotMap: HashMap<String, HashMap<String, List<BookingSlot>>>?) {
                    if (ObvivioUtils.isFinished(context)) return

                    // No usable slots: the event is logged and the message is handed to the
                    // listener instead of showing an empty picker.
                    if (newSlotMap.isNullOrEmpty()) {
                        CleverTapUtils2.sendEventWithExtra("amadeus", "booking_error_event", "slot_selection")
                        ErrorLogger.logError(IllegalStateException("Slots not available"))
                        currentMessage?.let { getListener().onMessageClicked(it) }
                        return
                    }

                    // Cached only on success, so the next bind of the same message reuses it
                    // without a network call.
                    this@BookingSlotsViewHolder.slotMap = newSlotMap
                    showSlots(context, newSlotMap)
                    CleverTapUtils2.sendEventWithExtra("amadeus", "call_booking", "view_slots")
                }
            })
    }

    private fun sortDateKeys(dateSet: Set<String>) {
        // Keys are ordered by their parsed calendar time, not by string order.
        dateKeys = dateSet.sortedWith(Comparator { s1, s2 -> compareDates(s1, s2) })
    }

    private fun compareDates(s1: String?, s2: String?): Int {
        // A null or unparseable date compares as equal, so such keys keep no defined place in the
        // order.
        if (s1 == null || s2 == null) return 0
        val cal1 = AppUtils2.getCalendarInLocalTime(s1)
        val cal2 = AppUtils2.getCalendarInLocalTime(s2)
        if (cal1 == null || cal2 == null) return 0
        return cal1.compareTo(cal2)
    }

    private fun isSlotListEmpty(
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>,
        currentDateIndex: Int,
        currentTimeOfDayIndex: Int
    ): Boolean {
        // A date or time-of-day bucket missing from the map counts as empty, the same as an empty
        // list.
        return slotMap[dateKeys[currentDateIndex]]?.get(timeOfDaySlots[currentTimeOfDayIndex].timeOfDay)?.isEmpty() ?: true
    }

    private fun isValidIndex(index: Int, list: List<*>): Boolean = index in list.indices

    private fun resetAdapter(adapter: SlotAdapter) {
        adapter.resetSelection()
        adapter.setSelectedView(null)
        adapter.setSelectedSlot(null)
    }

    private fun updateSlotsView(
        adapter: SlotAdapter,
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>,
        currentDateIndex: Int,
        currentTimeOfDayIndex: Int
    ) {
        // A missing bucket falls back to an empty list, which shows the "no slots" text.
        val slots = slotMap[dateKeys[currentDateIndex]]?.get(timeOfDaySlots[currentTimeOfDayIndex].timeOfDay) ?: mutableListOf()
        if (slots.isEmpty()) {
            binding.tvNoSlots.visibility = View.VISIBLE
            binding.tvSlotDisclaimer.visibility = View.GONE
            binding.rvSlots.visibility = View.GONE
        } else {
            binding.tvNoSlots.visibility = View.GONE
            binding.tvSlotDisclaimer.visibility = View.VISIBLE
            binding.rvSlots.visibility = View.VISIBLE
            adapter.setSlots(slots)
        }

        // The date arrows hide at the first and last date; the time-of-day arrows hide only at the
        // very first or very last page, because they wrap onto the previous or next date.
        if (currentDateIndex == dateKeys.size - 1) binding.ivDateNext.visibility = View.INVISIBLE else binding.ivDateNext.visibility = View.VISIBLE
        if (currentTimeOfDayIndex == timeOfDaySlots.size - 1 && currentDateIndex == dateKeys.size - 1) binding.ivTimeOfDayNext.visibility = View.INVISIBLE else binding.ivTimeOfDayNext.visibility = View.VISIBLE
        if (currentTimeOfDayIndex == 0 && currentDateIndex == 0) binding.ivTimeOfDayPrev.visibility = View.INVISIBLE else binding.ivTimeOfDayPrev.visibility = View.VISIBLE
        if (currentDateIndex == 0) binding.ivDatePrev.visibility = View.INVISIBLE else binding.ivDatePrev.visibility = View.VISIBLE

        val date = dateKeys[currentDateIndex]
        val formattedDate = CalendarUtils.getDateStringBasedOnPattern(date, "MMM dd")
        // An unformattable date falls back to the raw key.
        binding.titleText.text = formattedDate ?: date

        val time = timeOfDaySlots[currentTimeOfDayIndex].timeOfDay
        binding.footerText.text = time
    }

    private fun retrySlotLoad() {
        retryCount++
        BookingSchedulerPref.getInstance().clearBookingSlotCache()
        loadSlots()
    }

    private fun attachSelectedSlot(actionableView: ActionableViewData?, selectedSlot: BookingSlot?) {
        if (actionableView == null) return
        // Gson's getAsJsonObject returns the live member, so the selected slot is written into the
        // message's own JSON tree that showRetry receives.
        val parameters = actionableView.positiveContext?.asJsonObject?.getAsJsonObject("parameters")
        parameters?.add("selected_slot", GsonProvider.get().toJsonTree(selectedSlot))
    }

    private fun showErrorState() {
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.setOnClickListener {
            val maxRetries = actionableViewData?.retryCount
            // With a retry limit of 3, two taps retry (retryCount becomes 1, then 2); the third
            // tap, with retryCount 2, hands the message to the listener.
            if (maxRetries != null && retryCount == maxRetries - 1) {
                currentMessage?.let { listener.onMessageClicked(it) }
            } else {
                retrySlotLoad()
                isFirstAttempt = false
            }
        }
        binding.llContainer.visibility = View.GONE
        binding.pbLoading.visibility = View.GONE
    }

    /**
     * Called only with a non-empty map (cache or successful load), so dateKeys[0] exists; each
     * call makes a new adapter and listeners that capture fresh local indexes.
     */
    private fun showSlots(context: Context, slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>) {
        var dateIndex = 0
        var timeIndex = 0

        binding.llContainer.visibility = View.VISIBLE
        binding.tvError.visibility = View.GONE
        binding.pbLoading.visibility = View.GONE

        val adapter = SlotAdapter(context)
        sortDateKeys(slotMap.keys)

        binding.ivDatePrev.setOnClickListener {
            // Selection is cleared on every arrow tap, even at a boundary, so a slot chosen on
            // another page is never submitted.
            resetAdapter(adapter)
            if (dateIndex == 0) return@setOnClickListener
            dateIndex--
            if (isValidIndex(dateIndex, dateKeys)) updateSlotsView(adapter, slotMap, dateIndex, timeIndex)
            binding.ivDatePrev.isEnabled = dateIndex >= 0
        }

        binding.ivDateNext.setOnClickListener {
            resetAdapter(adapter)
            if (dateIndex == dateKeys.size - 1) return@setOnClickListener
            dateIndex++
            if (isValidIndex(dateIndex, dateKeys)) updateSlotsView(adapter, slotMap, dateIndex, timeIndex)
            binding.ivDateNext.isEnabled = dateIndex < dateKeys.size
        }

        binding.ivTimeOfDayPrev.setOnClickListener {
            resetAdapter(adapter)
            // Wraps to the last time of day of the previous date; dateIndex cannot go below 0 here
            // because updateSlotsView makes this arrow invisible at the first page.
            if (timeIndex == 0) {
                timeIndex = timeOfDaySlots.size - 1
                dateIndex--
                updateSlotsView(adapter, slotMap, dateIndex, timeIndex)
                return@setOnClickListener
            }
            timeIndex--
            if (isValidIndex(timeIndex, timeOfDaySlots) && isValidIndex(dateIndex, dateKeys)) updateSlotsView(adapter, slotMap, dateIndex, timeIndex)
            binding.ivTimeOfDayPrev.isEnabled = timeIndex >= 0
        }

        binding.ivTimeOfDayNext.setOnClickListener {
            resetAdapter(adapter)
            // Wraps to the first time of day of the next date; the arrow is invisible on the last
            // page, which keeps dateIndex in range.
            if (timeIndex == timeOfDaySlots.size - 1) {
                timeIndex = 0
                dateIndex++
                updateSlotsView(adapter, slotMap, dateIndex, timeIndex)
                return@setOnClickListener
            }
            timeIndex++
            if (isValidIndex(timeIndex, timeOfDaySlots) && isValidIndex(dateIndex, dateKeys)) updateSlotsView(adapter, slotMap, dateIndex, timeIndex)
            binding.ivTimeOfDayNext.isEnabled = timeIndex < timeOfDaySlots.size
        }

        binding.button.isEnabled = true
        binding.button.setOnClickListener {
            val selectedSlot = adapter.selectedSlot
            if (selectedSlot == null) {
                ToastUtils.showMessage(context.getString(R.string.toat_select_time_slot))
                return@setOnClickListener
            }

            currentMessage?.let { msgModel ->
                val data = msgModel.messageExtras?.extras?.actionableView
                attachSelectedSlot(data, selectedSlot)
                listener.showRetry(msgModel)
                // Clearing the cache makes a later bind of this message load fresh slots.
                this@BookingSlotsViewHolder.slotMap.clear()
            }
        }

        // Slots are laid out three per row.
        binding.rvSlots.layoutManager = GridLayoutManager(context, 3)
        binding.rvSlots.adapter = adapter

        val headerDateIndex = 0
        val headerTimeIndex = 0
        val date = dateKeys[headerDateIndex]
        val time = timeOfDaySlots[headerTimeIndex].timeOfDay

        val formattedDate = CalendarUtils.getDateStringBasedOnPattern(date, "MMM d")
        binding.titleText.text = formattedDate ?: date
        binding.footerText.text = time

        dateIndex = headerDateIndex
        timeIndex = headerTimeIndex

        // Move forward to the first date / time-of-day pair that has slots
        while (isSlotListEmpty(slotMap, dateIndex, timeIndex)) {
            if (timeIndex < timeOfDaySlots.size - 1) {
                timeIndex++
            } else {
                if (dateIndex < dateKeys.size - 1) {
                    dateIndex++
                    timeIndex = 0
                }
            }
        }

        // Renders the first non-empty page and sets the arrows and header for it.
        updateSlotsView(adapter, slotMap, dateIndex, timeIndex)
    }
}
