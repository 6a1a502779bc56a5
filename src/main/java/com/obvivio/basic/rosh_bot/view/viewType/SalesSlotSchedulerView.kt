/*
 * Shows sales call booking slots, preferring a cached day/slot map and otherwise fetching day
 * slots and pairing them with the future slots from the stored call options. showSalesSlots is the
 * entry point: it reads the call options and either starts loadBookingSlots with a new adapter or
 * tells the listener loading has finished. loadBookingSlots renders the cache, shows a retry panel
 * when offline or when the first fetch fails, or subscribes to a chain that saves and renders the
 * fresh map. The shared initialLoad flag is set by showSalesSlots and cleared by a retry click, so
 * a failure after retrying ends loading instead of offering retry again.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.persistence.CallOptionsPref
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import contract.ActivityContract
import slotbooking.SlotRepository
import app.booking.call.SlotsAdapter
import io.reactivex.Single
import io.reactivex.q_2
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import rxutils.RxSchedulers
import databinding.SlotSchedulerBinding

object SalesSlotSchedulerView {

    // True until the user retries; a failed first load shows the retry option instead of finishing
    private var initialLoad = true

    private fun loadBookingSlots(
        context: Context,
        activityViewInteractor: ActivityContract.StyleListener,
        binding: SlotSchedulerBinding,
        actions: Actions,
        callOptions: CallOptions,
        adapter: SlotsAdapter
    ) {
        // A var because the first flatMap replaces it with the fetched days, and the later map and
        // the subscriber read it to build and save the slot map.
        var daySlots: List<DaySlots> = emptyList()

        val bookingSlotCache = BookingSchedulerPref.getInstance().cacheSync

        if (bookingSlotCache != null) {
            daySlots = bookingSlotCache.daySlots
            val slotMap = bookingSlotCache.slotMap
            // The cache counts only when both the day list and the slot map are non-empty;
            // otherwise control falls through to clearing and refetching.
            if (daySlots.isNotEmpty() && slotMap.isNotEmpty()) {
                SlotRepository.showBookingSlots(
                    context,
                    binding,
                    true,
                    daySlots,
                    actions,
                    adapter,
                    activityViewInteractor,
                    slotMap
                )
                return
            }
        }

        // Clearing here drops a partial cache, such as days with an empty slot map, so it is not
        // reused on the next call.
        BookingSchedulerPref.getInstance().clear()

        if (!BaseUtils.isNetworkAvailable()) {
            // Offline never depends on initialLoad: every offline attempt, first or retried, shows
            // the retry panel again without finishing.
            ToastUtils.showMessage(ObvivioApp.X().getString(R.string.no_internet_msg))
            showRetryState(context, actions, activityViewInteractor, binding, callOptions, adapter)
            return
        }

        binding.loadingView?.visibility = View.VISIBLE
        binding.contentView?.visibility = View.GONE
        binding.retryLayout.root?.visibility = View.GONE

        SlotRepository.fetchDaySlots()
            .flatMap { slots: List<DaySlots> ->
                daySlots = slots
                // Only the call-option slots that getFutureSlots returns go on down the chain.
                Single.just(CallOptionsUtils.getFutureSlots(callOptions.slots))
            }
            .flatMap<List<BookingSlot>> { list ->
                convertCallOptionSlotsToBookingSlots(list)
            }
            .map<Resource<HashMap<String, HashMap<String, List<BookingSlot>>>>> { list ->
                if (list.isEmpty()) {
                    // A null payload is how the subscriber learns there were no future slots; it
                    // then ends loading rather than rendering.
                    Resource(null)
                } else {
                    Resource<HashMap<String, HashMap<String, List<BookingSlot>>>>(
                        BookingUtils.convertDateListToSlots(daySlots, list)
                    )
                }
            }
            .d(RxSchedulers.io())
            .subscribe(object : NullableObserver<HashMap<String, HashMap<String, List<BookingSlot>>>>() {

                override fun onNullableNext(t: HashMap<String, HashMap<String, List<BookingSlot>>>?) {
                    // The activity may be gone by the time the result arrives, so no views are
                    // touched then.
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }

                    val slotsMap = t
                    if (slotsMap == null) {
                        // View.post queues the listener call on the UI thread, whatever thread
                        // delivered the result.
                        binding.container.post { notifyInteractorDoneOnEmpty(activityViewInteractor) }
                    } else {
                        // Saving before rendering lets the next showSalesSlots call be served from
                        // the cache branch above.
                        BookingSchedulerPref.getInstance().saveSlots(daySlots, slotsMap)
                        SlotRepository.showBookingSlots(
                            context,
                            binding,
                            true,
                            daySlots,
                            actions,
                            adapter,
                            activityViewInteractor,
                            slotsMap
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }

                    // Example: the first fetch fails and the retry panel appears; the user taps
                    // retry, initialLoad becomes false, and a second failure posts
                    // onLoadingFinished instead.
                    if (initialLoad) {
                        showRetryState(context, actions, activityViewInteractor, binding, callOptions, adapter)
                    } else {
                        binding.container.post { notifyInteractorDoneOnError(activityViewInteractor) }
                    }
                }
            })
    }

    private fun convertCallOptionSlotsToBookingSlots(slots: List<CallOptions.CallSlot>): Single<List<BookingSlot>> {
        // Each call slot keeps only its start and end time strings; the other BookingSlot
        // arguments are the same constants for every slot.
        return q_2.fromIterable(slots)
            .map { slot: CallOptions.CallSlot ->
                Logger.d("slotssss", slot.startTimeStr)
                BookingSlot(1, slot.startTimeStr, slot.endTimeStr, false, false)
            }
            .toList()
    }

    private fun showRetryState(
        context: Context,
        actions: Actions,
        activityViewInteractor: ActivityContract.StyleListener,
        binding: SlotSchedulerBinding,
        callOptions: CallOptions,
        adapter: SlotsAdapter
    ) {

        binding.retryLayout.root?.visibility = View.VISIBLE
        binding.retryLayout.retryButton?.visibility = View.VISIBLE
        // setOnClickListener replaces any earlier listener, so showing the panel again does not
        // stack retry handlers.
        binding.retryLayout.retryButton.setOnClickListener {
            onRetryClicked(context, activityViewInteractor, binding, actions, callOptions, adapter)
        }
        binding.contentView?.visibility = View.GONE
        binding.loadingView?.visibility = View.GONE
    }

    private fun onRetryClicked(
        context: Context,
        activityViewInteractor: ActivityContract.StyleListener,
        binding: SlotSchedulerBinding,
        actions: Actions,
        callOptions: CallOptions,
        adapter: SlotsAdapter
    ) {
        // Cleared before reloading so that an error from this reload takes the finishing branch.
        initialLoad = false
        loadBookingSlots(context, activityViewInteractor, binding, actions, callOptions, adapter)
    }

    fun showSalesSlots(
        context: Context,
        binding: SlotSchedulerBinding,
        actions: Actions,
        activityViewInteractor: ActivityContract.StyleListener
    ) {
        // The object holds this flag across calls, so each new showing resets it.
        initialLoad = true
        val callOptions = CallOptionsPref.getInstanceLazy().getCallOptionsSync()
        if (callOptions != null && callOptions.slots.isNotEmpty()) {
            // One adapter per showing, passed unchanged through every retry.
            val adapter = SlotsAdapter(context)
            loadBookingSlots(context, activityViewInteractor, binding, actions, callOptions, adapter)
        } else {
            // Without stored call options or with an empty slot list, nothing is fetched and
            // loading ends at once.
            binding.container.post { notifyInteractorDone(activityViewInteractor) }
        }
    }

    /**
     * The three notify helpers make the same single call to onLoadingFinished.
     */
    private fun notifyInteractorDoneOnError(activityViewInteractor: ActivityContract.StyleListener) {
        activityViewInteractor.onLoadingFinished()
    }

    private fun notifyInteractorDone(activityViewInteractor: ActivityContract.StyleListener) {
        activityViewInteractor.onLoadingFinished()
    }

    private fun notifyInteractorDoneOnEmpty(activityViewInteractor: ActivityContract.StyleListener) {
        activityViewInteractor.onLoadingFinished()
    }
}
