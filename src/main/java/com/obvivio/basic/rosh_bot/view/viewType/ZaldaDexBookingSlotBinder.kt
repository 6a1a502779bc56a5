/*
 * Fills a chatbot card with one bookable slot for the expert saved in ZaldaDexRepository, or
 * reports the card as failed. bind hands off to loadBookingSlots. That method first tries the
 * cached day slots and slot map from BookingSchedulerPref. Otherwise it runs an Rx chain: fetch
 * day slots, fetch the expert's booking slots, keep the available ones, and group them into a map
 * keyed by date and then by day-slot key. BookingSlotObserver caches that map and calls bindSlots.
 * The Ref holder mDaySlots is shared: fetchSlotsForExpert writes it, and convertSlots and the
 * observer read it later. Each failure path ends in onViewLoadFailed, posted on the card.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardButtonsBinding2
import booking.slots.BookingSlotPicker
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.R
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import interactor.ActivityInteractorHost
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlin.jvm.internal.Ref
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import app.base.rx.Schedulers

object ZaldaDexBookingSlotBinder {

    fun bind(
        context: Context,
        binding: CardButtonsBinding2,
        viewHolder: RecyclerView.ViewHolder,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor
    ) {
        loadBookingSlots(context, actions, activityViewInteractor, viewHolder, binding)
    }

    private fun loadBookingSlots(
        context: Context,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        holder: RecyclerView.ViewHolder,
        binding: CardButtonsBinding2
    ) {
        // Shared holder so the observer sees the day slots fetched later in the chain
        val mDaySlots = Ref.ObjectRef<List<DaySlots>>()
        // The holder starts as an empty list, so a read made before the chain stores the day slots
        // sees an empty list and not an unset element.
        mDaySlots.element = emptyList()

        val savedExpert = ZaldaDexRepository.getInstance().savedExpert
        // Without a saved expert there is no username to fetch slots for. post defers the failure
        // callback to the card's message queue, so it runs after bind returns.
        if (savedExpert == null) {
            binding.card.post { activityViewInteractor.onViewLoadFailed() }
            return
        }

        val cachedSlots = BookingSchedulerPref.getInstance().bookingSlotCache
        // A cached entry is used only when both its day slots and its slot map are non-empty. A
        // partial cache is cleared so the network path below can write a fresh one.
        if (cachedSlots != null) {
            mDaySlots.element = cachedSlots.daySlots
            val slotMap = cachedSlots.slotMap
            if (mDaySlots.element.isNotEmpty() && slotMap.isNotEmpty()) {
                bindSlots(binding, slotMap, actions, activityViewInteractor, context, savedExpert, mDaySlots.element)
                return
            }
            BookingSchedulerPref.getInstance().clearBookingSlotCache()
        }

        // Reaching this point means there is no usable cache, so being offline leaves nothing to
        // show.
        if (!BaseUtils.isNetworkAvailable()) {
            showNoSlotsState(actions, activityViewInteractor, binding)
            return
        }

        // The spinner stays visible until bindSlots hides it.
        binding.progressBar?.visibility = View.VISIBLE
        binding.contentLayout?.visibility = View.GONE

        // The order matters: fetchSlotsForExpert stores the day slots in mDaySlots before
        // convertSlots reads them in the map step.
        BookingSlotPicker.getDaySlotsObservable()
            .flatMap { slots -> fetchSlotsForExpert(mDaySlots, savedExpert, slots) }
            .flatMap { bookingSlots -> filterAvailableSlots(bookingSlots) }
            .map { bookingSlots -> convertSlots(mDaySlots.element, bookingSlots) }
            .d(Schedulers.applySchedulers())
            .subscribe(BookingSlotObserver(binding, mDaySlots, context, actions, activityViewInteractor, savedExpert))
    }

    @Throws(Exception::class)
    private fun fetchSlotsForExpert(
        mDaySlots: Ref.ObjectRef<List<DaySlots>>,
        savedExpert: RecommendedExpert,
        slots: List<DaySlots>
    ): SingleSource<List<BookingSlot>>? {
        // The day slots are stored before the username check, so they are kept even when the check
        // throws. The exception reaches the observer's onError and not the caller.
        mDaySlots.element = slots
        if (ObvivioUtils.isEmpty(savedExpert.username)) {
            throw Exception("zaldadex selected expert data unavailable")
        }
        return savedExpert.username?.let { User.getBookingSlotsForExpertSingle(it) }
    }

    /**
     * If no slot is available, this yields an empty list rather than an error.
     */
    private fun filterAvailableSlots(bookingSlots: List<BookingSlot>): Single<List<BookingSlot>> =
        Observable.fromIterable(bookingSlots).filter { it.isAvailable }.toList()

    private fun convertSlots(
        mDaySlots: List<DaySlots>,
        bookingSlots: List<BookingSlot>
    ): OptionalValue<HashMap<String, HashMap<String, List<BookingSlot>>>> {
        // For example, an expert with four slots, none of them available, reaches this point with
        // an empty list. It returns an empty OptionalValue, and the observer handles that as the
        // EmptyBookSlot case.
        if (bookingSlots.isEmpty()) return OptionalValue(null)
        return OptionalValue(BookingUtils.convertDateListToSlots(mDaySlots, bookingSlots))
    }

    /**
     * Every no-slot outcome ends here. It only reports the load failure and changes no views.
     */
    private fun showNoSlotsState(
        _actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        binding: CardButtonsBinding2
    ) {
        binding.card.post { activityViewInteractor.onViewLoadFailed() }
    }

    private fun bindSlots(
        binding: CardButtonsBinding2,
        slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        context: Context,
        savedExpert: RecommendedExpert?,
        mDaySlots: List<DaySlots>
    ) {
        binding.progressBar?.visibility = View.GONE
        // The content layout stays hidden until a slot to offer has been found.
        binding.contentLayout?.visibility = View.GONE

        // The date keys of the map are sorted, and the first one labels the card. An empty map
        // goes straight to the failure state.
        val dates = BookingSlotPicker.sortDates(slotMap.keys)
        if (dates.isEmpty()) {
            showNoSlotsState(actions, activityViewInteractor, binding)
            return
        }

        val firstDate = dates.first()
        val expertName = savedExpert?.name ?: "selected coach"
        binding.messageText.text = context.getString(R.string.coachTitleFormat, expertName)
        // The pattern renders the full weekday name, the day number without padding and the full
        // month name.
        binding.detailText.text = CalendarUtils.getDateStringBasedOnPattern(firstDate, "EEEE, d MMMM")

        // The first element of the returned pair indexes dates and the second indexes mDaySlots.
        // The slots are looked up by date and then by that day-slot key, and a missing level at
        // either step gives an empty list.
        val pos = BookingSlotPicker.findFirstEmptyPosition(mDaySlots, slotMap, dates)
        val slotsForDate = slotMap[dates[pos.first]]
        val bookingSlots: List<BookingSlot> =
            slotsForDate?.get(mDaySlots[pos.second].key) ?: emptyList()

        if (bookingSlots.isEmpty()) {
            showNoSlotsState(actions, activityViewInteractor, binding)
            return
        }

        // Only the first slot of the chosen group is offered. The click listener captures it.
        val currentSlot = bookingSlots.first()
        binding.footerText.text = context.getString(
            R.string.slotTimeRange,
            currentSlot.displayStartTime,
            currentSlot.displayEndTime
        )

        // The content is revealed, and loading reported, only after every text field has been
        // filled.
        binding.contentLayout?.visibility = View.VISIBLE
        binding.card.post { activityViewInteractor.onViewLoaded() }

        // The cache is cleared before the action runs, so the next bind fetches slots again. The
        // chosen slot goes to applyActionState with the flag false.
        binding.negativeButton.setOnClickListener { view ->
            view?.let {
                BookingSchedulerPref.getInstance().clearBookingSlotCache()
                BookingSlotPicker.applyActionState(
                    actions, it, false, currentSlot, activityViewInteractor
                )
            }
        }
        binding.positiveButton.setOnClickListener { view ->
            view?.let { showNoSlotsState(actions, activityViewInteractor, binding) }
        }
    }

    /**
     * This observer receives the converted slot map, or null when no available slot was found. It
     * shares the mDaySlots holder with the chain that produced that map.
     */
    class BookingSlotObserver(
        private val binding: CardButtonsBinding2,
        private val mDaySlots: Ref.ObjectRef<List<DaySlots>>,
        private val context: Context,
        private val actions: Actions,
        private val activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        private val savedExpert: RecommendedExpert
    ) : NullableObserver<HashMap<String, HashMap<String, List<BookingSlot>>>>() {

        override fun onError(e: Throwable) {
            super.onError(e)
            // The event records the error message and the current bot version under the bot event
            // name. It is sent even if the screen has already closed.
            val eventProps: MutableMap<String, Any?> = HashMap(2)
            eventProps["error_event"] = "call_booking - ${e.message}"
            eventProps["version"] = ZaldaDexExtraPref.getInstance().currentVersion
            CleverTapUtils2.sendEventWithMap("bot", eventProps)

            if (ObvivioUtils.isFinished(context)) return
            showNoSlotsState(actions, activityViewInteractor, binding)
        }

        override fun onNullableNext(slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>?) {
            // Null comes from convertSlots when no available slot remained. The event is tagged
            // with the expert's username, or a placeholder when there is none.
            if (slotMap == null) {
                val expertName = ZaldaDexRepository.getInstance().savedExpert?.username ?: "<no-username>"
                EventLogger.logEventWithParam("EmptyBookSlot", "state", expertName)
                binding.card.post { activityViewInteractor.onViewLoadFailed() }
                return
            }

            // The cache is written before the finished check, so a later bind can reuse these
            // slots even when this screen is gone.
            BookingSchedulerPref.getInstance().saveBookingSlotCache(mDaySlots.element, slotMap)
            if (ObvivioUtils.isFinished(context)) return

            bindSlots(binding, slotMap, actions, activityViewInteractor, context, savedExpert, mDaySlots.element)
        }
    }
}
