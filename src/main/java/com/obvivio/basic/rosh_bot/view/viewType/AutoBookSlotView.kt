/*
 * Picks one bookable slot for the saved expert and shows it in a bot message row, or reports to
 * the interactor that there is nothing to book. A valid cached slot map is rendered directly;
 * otherwise, when the network is up, the day list and the expert's available slots are fetched,
 * grouped into a map keyed by date and then by day date, cached, and rendered. Rendering shows the
 * first slot it finds, and its confirm button clears the cache and hands the slot to
 * SlotRepository.confirmSlot. Interactor callbacks are posted on the row's root view, so they run
 * after the current bind call returns.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexData
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import contract.ActivityContract.ActivityViewInteractor
import repository.SlotRepository
import io.reactivex.q_2
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import rx.RxSchedulers
import databinding.AutoBookSlotLayoutBinding

object AutoBookSlotView {

    /**
     * Entry point for binding a row; the view holder is passed on but not read by any code in this
     * object.
     */
    fun bind(
        context: Context,
        binding: AutoBookSlotLayoutBinding,
        viewHolder: RecyclerView.ViewHolder,
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
    ) {
        fetchFirstAvailableSlot(context, actions, activityViewInteractor, viewHolder, binding)
    }

    private fun fetchFirstAvailableSlot(
        context: Context,
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
        holder: RecyclerView.ViewHolder,
        binding: AutoBookSlotLayoutBinding,
    ) {
        // Declared as a var because the network chain replaces it with the fetched day list, which
        // the conversion, caching and rendering steps then read.
        var daySlots: List<DaySlots> = emptyList()
        val expert = ZaldaDexData.getInstance().getSavedExpert()
        if (expert == null) {
            binding.root.post {
                onNoExpertSelected(activityViewInteractor)
            }
            return
        }
        // The cache is used only when both its day list and its slot map are non-empty; a partial
        // cache is cleared and a fresh fetch follows.
        val cachedBookingSlot = BookingSchedulerPref.getInstance().getCache()
        if (cachedBookingSlot != null) {
            daySlots = cachedBookingSlot.daySlots
            val convertedData : HashMap<String, HashMap<String, List<BookingSlot>>> =
                cachedBookingSlot.slotMap
            if (daySlots.isNotEmpty() && convertedData.isNotEmpty()) {
                renderSlots(
                    binding,
                    convertedData,
                    actions,
                    activityViewInteractor,
                    context,
                    expert,
                    daySlots
                )
                return
            } else {
                BookingSchedulerPref.getInstance().clear()
            }
        }

        // With no cache and no network the row reports no slots without showing a loading state.
        if (!BaseUtils.isNetworkAvailable()) {
            showNoSlotsFallback(actions, activityViewInteractor, binding)
            return
        }

        // The safe calls mean a layout variant without these views just skips the toggle.
        binding.loadingView?.visibility = View.VISIBLE
        binding.contentView?.visibility = View.GONE

        // Loads the day list, then the expert's available slots, grouped by date
        SlotRepository.getDaySlots()
            .r { dateList ->
                daySlots = dateList
                // An empty username stops the chain with an exception instead of asking for slots.
                if (ObvivioUtils.isEmpty(expert.username)) {
                    throw Exception("zaldadex selected expert data unavailable")
                }
                expert.username?.let { User.getBookingSlotsForExpertSingle(it) }
            }
            .r { bookingSlotList ->
                q_2.fromIterable(bookingSlotList)
                    .filter {
                        // Only slots flagged available are kept, so a list where every slot is
                        // taken becomes empty and takes the null branch below.
                        it.isAvailable
                    }
                    .toList()
            }
            .z { bookingSlotList ->
                if (bookingSlotList.isEmpty()) {
                    // A null payload marks "expert has no open slots", which the observer treats
                    // apart from a failure.
                    Resource<HashMap<String, HashMap<String, List<BookingSlot>>>>(null)
                } else {
                    Resource(
                        BookingUtils.convertDateListToSlots(
                            daySlots,
                            bookingSlotList
                        )
                    )
                }
            }
            .d(RxSchedulers.getSchedulers())
            .a(object : NullableObserver<HashMap<String, HashMap<String, List<BookingSlot>>>>() {
                // Runs after the chain finishes, where the context may no longer be usable, hence
                // the finished check before touching views.
                override fun onNullableNext(convertedData: HashMap<String, HashMap<String, List<BookingSlot>>>?) {
                    if (convertedData == null) {
                        // The expert is read again from ZaldaDexData because the username in the
                        // event should reflect what is saved at callback time.
                        val expert = ZaldaDexData.getInstance().getSavedExpert()
                        Analytics.trackEvent(
                            "EmptyBookSlot",
                            "state",
                            expert?.username ?: "<no-username>"
                        )
                        binding.root.post {
                            notifySlotsEmpty(activityViewInteractor)
                        }
                        return
                    }
                    // Saved before the finished check, so a result that arrives after the screen
                    // closes is still reused on the next bind.
                    BookingSchedulerPref.getInstance()
                        .saveSlots(daySlots, convertedData)

                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    renderSlots(
                        binding,
                        convertedData,
                        actions,
                        activityViewInteractor,
                        context,
                        expert,
                        daySlots
                    )
                }

                // Any failure in the chain lands here, including the empty-username exception, and
                // is sent to analytics together with the stored bot version.
                override fun onError(e: Throwable) {
                    super.onError(e)

                    val params = HashMap<String, String?>(2)
                    params.put(
                        "error_event",
                        "call_booking - ${e.message}"
                    )
                    params.put("version", ZaldaDexExtraPref.getInstance().version)
                    AnalyticsUtils.sendEventWithMap("bot", params)

                    // The fallback is skipped when the context has finished, so nothing is posted
                    // for a closed screen.
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    showNoSlotsFallback(actions, activityViewInteractor, binding)
                }
            })
    }

    private fun renderSlots(
        binding: AutoBookSlotLayoutBinding,
        convertedData: HashMap<String, HashMap<String, List<BookingSlot>>>,
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
        context: Context,
        expert: RecommendedExpert?,
        daySlots: List<DaySlots>,
    ) {
        // Both the loading and content views are hidden; contentView is shown only once a slot to
        // offer has been found, and the result is also reported to the interactor.
        binding.loadingView?.visibility = View.GONE
        binding.contentView?.visibility = View.GONE

        // Sorted outer keys of the slot map; with no dates there is nothing to offer and the
        // fallback runs.
        val dateArray = SlotRepository.getSortedDates(convertedData.keys)
        if (dateArray.isEmpty()) {
            showNoSlotsFallback(actions, activityViewInteractor, binding)
            return
        }

        val firstAvailableDate = dateArray.first()
        // The expert's name fills the title, with "selected coach" used when no name is present.
        binding.titleText.text = context.getString(
            R.string.zaldadex_book_slot_title,
            expert?.name ?: "selected coach"
        )
        // The first sorted date is shown as full weekday name, day number and full month name.
        binding.dateText.text =
            CalendarUtils.getDateStringBasedOnPattern(
                firstAvailableDate,
                "EEEE, d MMMM"
            )

        // The returned pair indexes two lists: outerIndex picks the outer date key from dateArray,
        // innerIndex picks the daySlots entry whose date is the inner map key.
        val (outerIndex, innerIndex) = SlotRepository.findFirstAvailableIndex(
            daySlots,
            convertedData,
            dateArray
        )
        // A missing outer or inner key gives an empty list instead of null, which leads to the
        // fallback.
        val availableCalendarSlots = convertedData[dateArray[outerIndex]]
            ?.get(daySlots[innerIndex].date)
            .orEmpty()

        if (availableCalendarSlots.isEmpty()) {
            showNoSlotsFallback(actions, activityViewInteractor, binding)
            return
        }

        // The earliest entry in that list is the one offered; its start and end times are joined
        // by the dash format string.
        val selectedSlot = availableCalendarSlots.first()
        binding.timeText.text =
            context.getString(
                R.string.dash_formatter,
                selectedSlot.displayStartTime,
                selectedSlot.displayEndTime
            )

        // contentView becomes visible only here, after every empty case above has returned.
        binding.contentView?.visibility = View.VISIBLE
        binding.root.post {
            notifySlotsShown(activityViewInteractor)
        }
        // Listeners are set on each render, so a reused row drops the previous slot's handlers.
        binding.confirmButton.setOnClickListener {
            onSlotConfirmClick(actions, selectedSlot, activityViewInteractor, it)
        }
        binding.fallbackButton.setOnClickListener {
            onFallbackClick(actions, activityViewInteractor, binding, it)
        }
    }

    /**
     * Reports that a slot is on screen; this is the only callback here other than
     * onNoBookingSlots.
     */
    private fun notifySlotsShown(activityViewInteractor: ActivityViewInteractor) {
        activityViewInteractor.onSlotsShown()
    }

    private fun notifySlotsEmpty(activityViewInteractor: ActivityViewInteractor) {
        activityViewInteractor.onNoBookingSlots()
    }

    /**
     * The actions argument is not read; this only posts the no-slots callback.
     */
    private fun showNoSlotsFallback(
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
        binding: AutoBookSlotLayoutBinding
    ) {
        binding.root.post {
            onNoSlotsAvailable(activityViewInteractor)
        }
    }

    private fun onSlotConfirmClick(
        actions: Actions,
        selectedSlot: BookingSlot,
        activityViewInteractor: ActivityViewInteractor,
        view: View?
    ) {
        // A null view means there is nothing to pass to confirmSlot, so the click does nothing.
        view ?: return

        // Clearing the cache first means the next bind fetches fresh slots instead of offering the
        // one just booked.
        BookingSchedulerPref.getInstance().clear()
        SlotRepository.confirmSlot(
            actions,
            view,
            false,
            selectedSlot,
            activityViewInteractor
        )
    }

    /**
     * Choosing the fallback reports no slots to the interactor, the same as an empty result.
     */
    private fun onFallbackClick(
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
        binding: AutoBookSlotLayoutBinding,
        view: View?
    ) {
        view ?: return
        showNoSlotsFallback(actions, activityViewInteractor, binding)
    }

    /**
     * Having no saved expert is reported through onNoBookingSlots, the same callback used when no
     * slot is found.
     */
    private fun onNoExpertSelected(activityViewInteractor: ActivityViewInteractor) {
        activityViewInteractor.onNoBookingSlots()
    }

    private fun onNoSlotsAvailable(activityViewInteractor: ActivityViewInteractor) {
        activityViewInteractor.onNoBookingSlots()
    }
}
