/*
 * Binds a booking-slot card from saved call options: their future call slots become BookingSlots,
 * are grouped per day into a nested slot map, and are handed with the day list to
 * BookingSlotPicker. bind resets the retry flag and starts loadSlots. loadSlots reuses a complete
 * cache from BookingSchedulerPref. Otherwise it checks the network and runs an Rx chain whose
 * result is cached and rendered. On failure showErrorState wires a retry button to onRetryClicked,
 * which clears initialLoad and calls loadSlots again with the same arguments. The shared
 * initialLoad flag decides how a later failure is shown.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import app.binding3.CardListBinding5 as CardListBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.persistence.CallOptionsPreference
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import interactor.ActivityInteractorHost
import io.reactivex.Observable
import io.reactivex.Single
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import reactive.RxSchedulerUtils
import booking.slots.BookingSlotPicker
import booking.slots.SlotAdapter

object BookingSlotsViewBinder {

    /**
     * Held by the object, so every bound card shares it. bind sets it to true and a retry click
     * sets it to false, and onError reads it to pick the error branch.
     */
    private var initialLoad = true

    /**
     * Maps each call slot in order and collects the results into one list. Empty input gives an
     * empty list, which loadSlots treats as having no slots to show.
     */
    private fun convertCallSlots(slots: List<CallOptions.CallSlot>): Single<List<BookingSlot>> {
        return Observable.fromIterable(slots)
            .map { toBookingSlot(it) }
            .toList()
    }

    /**
     * Only the start and end strings come from the call slot; the other constructor arguments are
     * the same fixed values for every converted slot.
     */
    private fun toBookingSlot(callSlot: CallOptions.CallSlot): BookingSlot {
        IxtevoLogger.debug("slotssss", callSlot.getStartTimeStr())
        return BookingSlot(
            1,
            callSlot.getStartTimeStr(),
            callSlot.getEndTimeStr(),
            false,
            false
        )
    }

    /**
     * The adapter may be null; it is passed unchanged to the picker and to the retry path.
     */
    private fun loadSlots(
        context: Context,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        binding: CardListBinding,
        actions: Actions,
        callOptions: CallOptions,
        adapter: SlotAdapter?
    ) {

        // Declared as var because the first flatMap of the Rx chain overwrites it, and the later
        // map step reads it.
        var daySlotList = emptyList<DaySlots>()
        val cache = BookingSchedulerPref.getInstance().bookingSlotCache
        if (cache != null) {
            daySlotList = cache.daySlots
            val dateSlotMap = cache.slotMap
            // The cache is used only when both the day list and the map are non-empty. A cache
            // with either part empty falls through and is cleared below.
            if (daySlotList.isNotEmpty() && dateSlotMap.isNotEmpty()) {
                BookingSlotPicker.setupSlotPicker(
                    context, binding,
                    isExpertCardView = true,
                    daySlotList,
                    actions,
                    adapter,
                    activityViewInteractor,
                    dateSlotMap
                )
                return
            }
        }
        // Reached whenever the cache is missing or incomplete, so partial cached data is dropped
        // before a fresh load.
        BookingSchedulerPref.getInstance().clearBookingSlotCache()
        // When offline, a toast and the retry panel are shown and no request is made.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(StringResourceIds.noInternetConnection))
            showErrorState(context, actions, activityViewInteractor, binding, callOptions, adapter)
            return
        }

        // While loading, only the progress bar is visible; the slot section and the error layout
        // are hidden.
        binding.progressBar?.visibility = View.VISIBLE
        binding.leftSection?.visibility = View.GONE
        binding.includedLayout.root?.visibility = View.GONE

        // The day list is captured as a side effect. Only the future slots of callOptions, as
        // filtered by CallOptionsUtils.getFutureSlots, are converted, and they are then grouped
        // against that captured day list.
        BookingSlotPicker.daySlotsObservable
            .flatMap {
                daySlotList = it
                Single.just(CallOptionsUtils.getFutureSlots(callOptions.slots))
            }
            .flatMap { convertCallSlots(it) }
            .map { slots ->
                if (slots.isEmpty()) {
                    // A null optional means no future slots. The observer then hides the progress
                    // bar and loading instead of building the picker.
                    OptionalValue(null)
                } else {
                    // Produces nested HashMaps: an outer string key maps to an inner string key,
                    // which maps to a mutable list of BookingSlots.
                    OptionalValue(BookingUtils.convertDateListToSlots(daySlotList, slots))
                }
            }
            .compose(RxSchedulerUtils.applySingleSchedulers())
            .subscribe(object :
                NullableObserver<HashMap<String, HashMap<String, MutableList<BookingSlot>>>>() {
                override fun onNullableNext(
                    dateSlotMap: HashMap<String, HashMap<String, MutableList<BookingSlot>>>?
                ) {
                    // Drops the result with no view work if the context has finished by the time
                    // it arrives.
                    if (ObvivioUtils.isFinished(context)) return

                    if (dateSlotMap != null) {
                        // Saved before the picker is set up, so the next bind or retry takes the
                        // cache branch with this same data.
                        BookingSchedulerPref.getInstance()
                            .saveBookingSlotCache(daySlotList, dateSlotMap)
                        BookingSlotPicker.setupSlotPicker(
                            context,
                            binding,
                            isExpertCardView = true,
                            daySlotList,
                            actions,
                            adapter,
                            activityViewInteractor,
                            dateSlotMap
                        )
                    } else {
                        // The slot section stays hidden. hideLoading is posted to cardContent, so
                        // it runs on that view's message queue rather than inline.
                        binding.progressBar?.visibility = View.GONE
                        binding.cardContent.post { activityViewInteractor.hideLoading() }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(context)) return
                    // A failure on the first load shows the retry panel. A failure after a retry
                    // only hides progress and shows the included layout again, whose retry button
                    // and listener remain from the earlier showErrorState.
                    if (initialLoad) {
                        showErrorState(
                            context,
                            actions,
                            activityViewInteractor,
                            binding,
                            callOptions,
                            adapter
                        )
                    } else {
                        binding.progressBar?.visibility = View.GONE
                        binding.includedLayout.root?.visibility = View.VISIBLE
                        binding.cardContent.post { activityViewInteractor.hideLoading() }
                    }
                }
            })
    }

    /**
     * Shows the error layout with its retry button and hides the slot section and progress bar.
     * The listener captures the same arguments, so a retry reloads with the same callOptions and
     * adapter.
     */
    private fun showErrorState(
        context: Context,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        binding: CardListBinding,
        callOptions: CallOptions,
        adapter: SlotAdapter?
    ) {
        binding.includedLayout.root?.visibility = View.VISIBLE
        binding.includedLayout.retryButton?.visibility = View.VISIBLE

        // setOnClickListener replaces any earlier listener, so repeated error states do not stack
        // retry handlers.
        binding.includedLayout.retryButton.setOnClickListener {
            onRetryClicked(
                context,
                activityViewInteractor,
                binding,
                actions,
                callOptions,
                adapter,
                it
            )
        }

        binding.leftSection?.visibility = View.GONE
        binding.progressBar?.visibility = View.GONE
    }

    private fun onRetryClicked(
        context: Context,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        binding: CardListBinding,
        actions: Actions,
        options: CallOptions,
        adapter: SlotAdapter?,
        view: View?
    ) {
        // Cleared before reloading, so a failure during this retry takes the non-initial branch in
        // onError.
        initialLoad = false
        loadSlots(context, activityViewInteractor, binding, actions, options, adapter)
    }

    fun bind(
        context: Context,
        binding: CardListBinding,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor
    ) {
        // Resets the shared flag so the first failure after each bind shows the retry panel.
        initialLoad = true

        val callOptions = CallOptionsPreference.getInstance().callOptions
        // With null options or an empty slot list, nothing is loaded and only loading is hidden.
        // Each bind creates a new SlotAdapter.
        if (callOptions != null && callOptions.slots.isNotEmpty()) {
            loadSlots(
                context, activityViewInteractor, binding, actions, callOptions,
                SlotAdapter(context)
            )
        } else {
            binding.cardContent.post { activityViewInteractor.hideLoading() }
        }
    }
}
