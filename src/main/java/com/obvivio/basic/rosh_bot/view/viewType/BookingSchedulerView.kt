/*
 * Loads the booking slots for the expert selected in ZaldaDexData and shows them in a booking
 * scheduler list item. A cached result is used when it is complete; otherwise, if the network is
 * up, the day slots are fetched, then the expert's slots, then the available ones are grouped with
 * BookingUtils.convertDateListToSlots, cached and drawn through SlotRepository.updateUi. Failures
 * show a retry layout whose button runs the whole load again, cache check included. The days list
 * is shared state, written in one chain step and read by later steps and by the observer.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexData
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import contract.ActivityContract
import databinding.BookingSchedulerBinding
import io.reactivex.q_2
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import rx.RxSchedulers
import scheduler.SlotRepository
import app.booking.call.SlotsAdapter
import com.obvivio.basic.rosh_bot.adapter.viewholder.ZaldaDexViewHolder

object BookingSchedulerView {

    private fun fetchDayAndBookingSlotsAndUpdateUI(
        context: Context, actions: Actions,
        activityViewInteractor: ActivityContract.StyleListener, viewHolder: RecyclerView.ViewHolder,
        binding: BookingSchedulerBinding
    ) {
        // Must be a var captured by the lambdas: the first flatMap assigns the fetched days, and
        // the map step and observer read them later.
        var days = listOf<DaySlots>()
        // With no selected expert there is nothing to request, so the unavailable callback is
        // posted to the container view to run on the UI thread, and the method stops.
        val selectedExpert = ZaldaDexData.getInstance().selectedExpert ?: run {
            binding.bookingSchedulerContainer.post {
                activityViewInteractor.onBookingSlotsUnavailable()
            }
            return
        }
        // The cache is used only when both the day list and the slot map are non-empty; a partly
        // filled cache is cleared so the network path rebuilds it.
        var bookingSchedulerPref = BookingSchedulerPref.getInstance().bookingSlotCache
        var adapter = SlotsAdapter(context)
        if (bookingSchedulerPref != null) {
            days = bookingSchedulerPref.daySlots
            val userSlots = bookingSchedulerPref.slotMap
            if (days.isNotEmpty() && userSlots.isNotEmpty()) {
                // if data is present in cache then directly bind it on screen.
                SlotRepository.updateUi(context, binding, false, days, actions, adapter, activityViewInteractor, userSlots)
                return
            } else {
                BookingSchedulerPref.getInstance().clearBookingSlotCache()
            }
        }

        // When offline, no request is made; a toast is shown and the retry layout is shown instead
        // of the slots.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(SlotRepository.getNoInternetMessageRes()))
            showRetryButton(context, actions, activityViewInteractor, viewHolder, binding)
            return
        }
        // Loading state: spinner shown, slots and retry hidden, until updateUi or showRetryButton
        // replaces it.
        binding.progressBar?.visibility = View.VISIBLE
        binding.slotsContainer?.visibility = View.GONE
        binding.layoutRetry.root?.visibility = View.GONE
        SlotRepository.fetchDaySlots().flatMap {
            days = it
            // A blank username throws inside the chain, so it ends in onError and the retry button
            // rather than the unavailable callback.
            if (ObvivioUtils.isEmpty(selectedExpert.username)) {
                throw Exception("zaldadex selected expert data unavailable")
            }
            return@flatMap selectedExpert.username?.let { username ->
                User.getBookingSlotsForExpertSingle(username)
            }
        }.flatMap {
            // Only slots whose isAvailable is true go on; for example five slots with two
            // available leave a list of two.
            q_2.fromIterable(it)
                .filter { it.isAvailable }
                .toList()
        }.map {
            var bookingSlots: Resource<HashMap<String, HashMap<String, List<BookingSlot>>>?>
            // If no slot is available, the Resource wraps null, which is the case handled by the
            // null branch of onNullableNext.
            if (it.isEmpty()) {
                bookingSlots = Resource(null)
            } else {
                bookingSlots = Resource(BookingUtils.convertDateListToSlots(days, it))
            }
            bookingSlots
        }.d(RxSchedulers.applySchedulers())
            .subscribe(object :
                NullableObserver<HashMap<String, HashMap<String, List<BookingSlot>>>?>() {

                override fun onNullableNext(userSlots: HashMap<String, HashMap<String, List<BookingSlot>>>?) {
                    // A null map means the expert has no available slots: an EmptyBookSlot event
                    // is sent with the username or a placeholder, the unavailable callback is
                    // posted and an exception is logged, and nothing is cached.
                    if (userSlots == null) {
                        Analytics.sendEventWithExtra(
                            "EmptyBookSlot",
                            "state",
                            selectedExpert.username ?: "<no-username>"
                        )
                        binding.bookingSchedulerContainer.post {
                            activityViewInteractor.onBookingSlotsUnavailable()
                        }
                        ErrorLogger.logException(Exception("EmptyBookSlot"))
                        return
                    }
                    // The cache is written before the finished check, so a later bind can reuse
                    // these slots even when this screen has already closed.
                    BookingSchedulerPref.getInstance()
                        .saveBookingSlotCache(days, userSlots)
                    // No UI work once the context is finished.
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    SlotRepository.updateUi(context, binding, false, days, actions, adapter, activityViewInteractor, userSlots)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The error message and the bot version are sent as a "bot" event before the
                    // finished check, so failures are reported even after the screen closes.
                    val attributes =
                        HashMap<String, String>(2).apply {
                            put("error_event", "call_booking - ${e.message}")
                            put(
                                "version",
                                ZaldaDexExtraPref.getInstance().botVersion
                            )
                        }
                    AnalyticsUtils.sendEventWithMap("bot", attributes)
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    showRetryButton(context, actions, activityViewInteractor, viewHolder, binding)
                }

            })
    }

    private fun showRetryButton(
        context: Context,
        actions: Actions,
        activityViewInteractor: ActivityContract.StyleListener,
        viewHolder: RecyclerView.ViewHolder,
        binding: BookingSchedulerBinding
    ) {
        // Each call sets a new click listener; a click restarts the full load with the same
        // arguments.
        binding.layoutRetry.root?.visibility = View.VISIBLE
        binding.layoutRetry.btnRetry.setOnClickListener {
            fetchDayAndBookingSlotsAndUpdateUI(context, actions, activityViewInteractor, viewHolder, binding)
        }
        binding.slotsContainer?.visibility = View.GONE
        binding.progressBar?.visibility = View.GONE
    }

    fun bindBookingScheduler(
        context: Context, binding: BookingSchedulerBinding,
        viewHolder: RecyclerView.ViewHolder,
        actions: Actions,
        activityViewInteractor: ActivityContract.StyleListener,
    ) {
        // The binding is built from the holder's itemView, so viewHolder must be a
        // ZaldaDexViewHolder or the cast throws ClassCastException.
        fetchDayAndBookingSlotsAndUpdateUI(
            context, actions, activityViewInteractor, viewHolder,
            BookingSchedulerBinding.bind((viewHolder as ZaldaDexViewHolder).itemView)
        )
    }
}
