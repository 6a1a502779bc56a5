/*
 * Loads bookable slots for the saved expert into a booking card and hands them to
 * BookingSlotPicker. bind2 binds the card and calls loadBookingSlots, which checks, in order, the
 * saved expert, the cached slot data and the network, and only then runs a reactive request chain.
 * The chain combines day slots with the expert's available slots into a nested slot map, caches it
 * and sets up the picker. Failures and the offline case show a retry view whose button calls
 * loadBookingSlots again with the same arguments.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardListBinding5
import booking.slots.BookingSlotPicker
import booking.slots.SlotAdapter
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import interactor.ActivityInteractorHost.ActivityViewInteractor
import io.reactivex.Observable
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import rxhelpers.RxUtils
import viewholders.ItemViewHolder

object BookingSlotsLoader {

    private fun loadBookingSlots(
        context: Context,
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
        viewHolder: RecyclerView.ViewHolder,
        binding: CardListBinding5
    ) {
        // Day slots of this load, shared by the request chain and its observer
        var daySlots: List<DaySlots> = emptyList()
        // Without a saved expert nothing can be requested, so onNoNextState is posted to the
        // card's content view rather than called at once, and the load stops.
        val expert = ZaldaDexRepository.getInstance().savedExpert
        if (expert == null) {
            binding.cardContent.post { notifyNoExpert(activityViewInteractor) }
            return
        }

        val bookingSlotCache = BookingSchedulerPref.getInstance().bookingSlotCache

        val tracker = SlotAdapter(context)
        // Cached data is used only when both the day slots and the slot map are non-empty. A
        // partly filled cache is cleared so it is never reused, and loading then continues as on a
        // first load.
        if (bookingSlotCache != null) {
            daySlots = bookingSlotCache.daySlots
            val slotMapCache = bookingSlotCache.slotMap
            if (daySlots.isNotEmpty() && slotMapCache.isNotEmpty()) {
                // When Cache Data Available
                BookingSlotPicker.setupSlotPicker(context,binding, false,daySlots,actions, tracker,activityViewInteractor,slotMapCache)
                return
            } else {
                BookingSchedulerPref.getInstance().clearBookingSlotCache()
            }
        }

        // An offline load stops before any request: a toast is shown and the retry view replaces
        // the progress state.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(BookingSlotPicker.noNetworkMessageRes))
                showRetryView(context, actions, activityViewInteractor,viewHolder, binding)
            return
        }


        // Setup Booking slot loading
        binding.progressBar?.visibility = View.VISIBLE
        // The progress bar is shown while the left section and retry layout are hidden, so after a
        // retry only the spinner is visible.
        binding.leftSection?.visibility = View.GONE
        binding.includedLayout.root?.visibility = View.GONE

        BookingSlotPicker
            .daySlotsObservable
            .flatMap { daySlotList ->
            daySlots = daySlotList
            // A missing username throws inside the chain, which sends the flow to onError and so
            // to the retry view instead of the picker.
            if (ObvivioUtils.isEmpty(expert.getUsername())) {
                throw Exception("zaldadex selected expert data unavailable")
            }

            expert.getUsername()?.let { User.getBookingSlotsForExpertSingle(it) }
        }.flatMap { bookingSlots ->
            // Keep only the available slots
            Observable
                .fromIterable(bookingSlots)
                .filter { bookingSlot -> bookingSlot.isAvailable }
                .toList()
        }.map { availableBookingSlots ->
            // Success
            if (availableBookingSlots.isEmpty()) {
                // When no slot is available, the result is an OptionalValue holding null instead
                // of a slot map, and the observer treats it as the empty case.
                OptionalValue<HashMap<String?, HashMap<String?, List<BookingSlot?>?>?>?>(null)
            } else {
                // The day slots recorded by the first step are combined with the available slots
                // into the nested map that the picker takes.
                val message = BookingUtils.convertDateListToSlots(daySlots, availableBookingSlots)
                OptionalValue(message)
            }
        }.d(RxUtils.singleSchedulers()).subscribe(
            object : NullableObserver<HashMap<String?, HashMap<String?, List<BookingSlot?>?>?>?>() {
                override fun onNullableNext(slotMap: HashMap<String?, HashMap<String?, List<BookingSlot?>?>?>?) {
                    // An empty result is logged as an event and as a reported exception, and the
                    // card moves on through onNoNextState instead of showing an empty picker.
                    if (slotMap == null) {
                        EventLogger.logEventWithState(
                            "EmptyBookSlot",
                            "state",
                            expert.getUsername() ?: "<no-username>"
                        )
                        binding.cardContent.post { notifyNoExpert(activityViewInteractor) }
                        CrashReporter.logException(Exception("EmptyBookSlot"))
                        return
                    }
                    // The map is cached before the finished check, so a later load can reuse it
                    // even if this screen has already closed.
                    BookingSchedulerPref.getInstance().saveBookingSlotCache(daySlots, slotMap)

                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    BookingSlotPicker
                        .setupSlotPicker(context, binding, false, daySlots, actions, tracker, activityViewInteractor, slotMap)
                }

                // Any error in the chain, including a missing username, sends a "bot" event with
                // the error message and the current version, then shows the retry view unless the
                // context is finished.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    val eventPropertiesMap: HashMap<String?, Any?> =
                        HashMap(2)
                    eventPropertiesMap["error_event"] = "call_booking - " + e.message
                    eventPropertiesMap["version"] =
                        ZaldaDexExtraPref.getInstance().getCurrentVersion()

                    CleverTapUtils2.sendEventWithMap("bot", eventPropertiesMap)
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    showRetryView(
                        context,
                        actions,
                        activityViewInteractor,
                        viewHolder,
                        binding
                    )
                }
            }
        )
    }

    private fun notifyNoExpert(activityViewInteractor: ActivityViewInteractor) {
        activityViewInteractor.onNoNextState()
    }

    /**
     * The cast requires an ItemViewHolder. The card binding is taken from its item view and passed
     * to the loader.
     */
    fun bind2(context: Context, binding: CardListBinding5, viewHolder: RecyclerView.ViewHolder, actions: Actions, activityViewInteractor: ActivityViewInteractor) {
        val cardBinding = CardListBinding5.bind(
            (viewHolder as ItemViewHolder).itemView
        )
        this.loadBookingSlots(context, actions, activityViewInteractor, viewHolder, cardBinding)
    }

    private fun showRetryView(
        context: Context,
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
        viewHolder: RecyclerView.ViewHolder,
        binding: CardListBinding5
    ) {
        // The retry layout replaces both the content and the progress bar. Its button re-runs the
        // whole load, so the cache and network checks are repeated.
        binding.includedLayout.root?.visibility = View.VISIBLE
        binding.includedLayout.retryButton.setOnClickListener { v ->
            onRetryClick(
                context,
                actions,
                activityViewInteractor,
                viewHolder,
                binding,
                v
            )
        }

        binding.leftSection?.visibility = View.GONE
        binding.progressBar?.visibility = View.GONE
    }

    private fun onRetryClick(
        context: Context,
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
        viewHolder: RecyclerView.ViewHolder,
        binding: CardListBinding5,
        v: View
    ) {
        this.loadBookingSlots(context, actions, activityViewInteractor, viewHolder, binding)
    }

}
