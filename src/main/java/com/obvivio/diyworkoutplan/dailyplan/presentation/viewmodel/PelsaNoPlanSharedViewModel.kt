/*
 * Loads and caches daily workout plans keyed by date string, fetching them one at a time through a
 * queue and publishing results through LiveData. requestPlan is the entry point: it serves the
 * cached plan when the date is also the current date, and otherwise enqueues the date, starting a
 * fetch only when nothing is in flight. fetchPlanFromApi caches successful plans, emits one only
 * if its date is still the current date set by setCurrentDate, records failures, and on completion
 * removes its date from the queue and starts the new head. refreshPlans and refreshPlan drop cache
 * entries before re-requesting, while share-card lookup and analytics read the same cache and
 * current date.
 */
package com.obvivio.diyworkoutplan.dailyplan.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import analytics.Event
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.diyworkoutplan.dailyplan.data.PelsaNoPlanApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.obvivio.basic.diy.data.util.buildWeekDates
import workoutplanmodel.DailyPlan
import workoutplanmodel.FaDataGroup
import retrofit2.Response

class PelsaNoPlanSharedViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Cache of fetched plans; an entry lets requestPlan skip the network only when its date is
     * also currentDate.
     */
    private val plansByDate = mutableMapOf<String, DailyPlan>()
    /**
     * The date travels with each value so observers can tell which day's page a plan, loading flag
     * or error belongs to.
     */
    private val selectedPlan = MutableLiveData<Pair<String, DailyPlan>>()
    private val loadingState = MutableLiveData<Pair<String, Boolean>>()
    private val errorState = MutableLiveData<Pair<String, Boolean>>()
    private val shareEvents = MutableLiveData<Event<FaDataGroup>>()
    private val progressVisibility = MutableLiveData<Event<Boolean>>()
    /**
     * Starts empty, so no fetched plan is emitted to selectedPlan until setCurrentDate stores a
     * matching date.
     */
    private var currentDate: String = ""
    /**
     * Pending dates in request order; the head is the date being fetched, and a non-empty queue
     * means a fetch chain is already running.
     */
    private val dateQueue = mutableListOf<String>()
    /**
     * Dates whose last fetch failed; a date leaves this set as soon as a new fetch for it starts.
     */
    private val failedDates = mutableSetOf<String>()

    /**
     * Runs one fetch and, whatever the outcome, removes its date from the queue and chains into
     * the next head, which keeps at most one request in flight.
     */
    private fun fetchPlanFromApi(
        date: String,
        forceRefresh: Boolean?,
        futureRefresh: Boolean?
    ) {
        PelsaNoPlanApi.getDailyPlan(
            date, forceRefresh, futureRefresh
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // A retry starts with a clean slate, so the date is unmarked as failed before the
                // request goes out.
                failedDates.remove(date)
                loadingState.value = Pair(date, true)
            }
            .subscribeWith(object : RxSingleObserver<retrofit2.Response<DailyPlan>>() {
                override fun onSuccess(response: retrofit2.Response<DailyPlan>) {
                    super.onSuccess(response)
                    loadingState.value = Pair(date, false)
                    if (response.isSuccessful) {
                        response.body()?.let { plan ->
                            plansByDate[date] = plan
                            // A plan for a date the user has moved away from is only cached, ready
                            // for a later requestPlan or refreshData.
                            if (date == currentDate) {
                                selectedPlan.value = Pair(date, plan)
                            }
                            // Queued dates after the first are fetched with null flags, so
                            // forceRefresh and futureRefresh apply only to the request that
                            // started the chain; for a queue [A, B], A finishes, is removed, and B
                            // is fetched with nulls.
                            dateQueue.remove(date)
                            Logger.d("PelsaNo", "Success: Removing from queue, date: $date")
                            dateQueue.firstOrNull()?.let {
                                fetchPlanFromApi(it, null, null)
                            }
                        }
                    } else {
                        // A non-2xx response is handled like a failure: it is marked failed and
                        // flagged as an error, and the queue still advances so one bad date does
                        // not stall the rest.
                        failedDates.add(date)
                        errorState.value = Pair(date, true)
                        dateQueue.remove(date)
                        Logger.d("PelsaNo", "Error: Removing from queue, date: $date")
                        dateQueue.firstOrNull()?.let {
                            fetchPlanFromApi(it, null, null)
                        }
                        AnalyticsUtils.sendEventWithExtra(
                            "diy_workout_sets_plan_view",
                            "workout_set_plan_shown",
                            "error"
                        )
                    }
                }

                // Transport or parsing failures get the same bookkeeping as a non-2xx response and
                // also clear the loading flag, which onSuccess clears before branching.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    failedDates.add(date)
                    errorState.value = Pair(date, true)
                    loadingState.value = Pair(date, false)
                    dateQueue.remove(date)
                    Logger.d("PelsaNo", "Error: Removing from queue, date: $date")
                    dateQueue.firstOrNull()?.let {
                        fetchPlanFromApi(it, null, null)
                    }
                    AnalyticsUtils.sendEventWithExtra(
                        "diy_workout_sets_plan_view",
                        "workout_set_plan_shown",
                        "error"
                    )
                }
            })
    }

    fun requestPlan(dateString: String, forceRefresh: Boolean?, futureRefresh: Boolean?) {
        // A cached plan is returned directly only for the current date; a cached non-current date
        // falls through to a fetch.
        if (plansByDate.containsKey(dateString) && currentDate == dateString) {
            selectedPlan.value = Pair(dateString, plansByDate.getValue(dateString))
            return
        }
        // Only the head of the queue is fetched; the rest follow once it finishes
        if (dateQueue.isEmpty()) {
            fetchPlanFromApi(dateString, forceRefresh, futureRefresh)
        }
        // When the queue was empty, this adds the date just handed to fetchPlanFromApi as the
        // head, which the result callbacks later remove; those callbacks run on the main thread
        // after this call returns. A date already waiting is not added twice.
        if (!dateQueue.contains(dateString)) {
            dateQueue += dateString
            Logger.d("PelsaNo", "Adding to queue, date: $dateString")
        }
    }

    fun getShareEvents(): MutableLiveData<Event<FaDataGroup>> = shareEvents

    /**
     * Passes the current time and the plan join time through to buildWeekDates and returns its
     * triple unchanged.
     */
    fun getWeekSummary(planJoinedTimeInMillis: Long): Triple<List<String>, Int, Int> {
        return buildWeekDates(
            2,
            System.currentTimeMillis(),
            planJoinedTimeInMillis
        )
    }

    fun getSelectedPlan(): MutableLiveData<Pair<String, DailyPlan>> = selectedPlan

    fun getLoadingState(): MutableLiveData<Pair<String, Boolean>> = loadingState

    fun getErrorState(): MutableLiveData<Pair<String, Boolean>> = errorState

    /**
     * Yields the empty pair unless the date is today, its plan is cached and the plan has no share
     * id; only then is the provider asked for a card, and a missing provider also gives the empty
     * pair.
     */
    fun getShareCardFor(dateString: String): Single<Pair<String, String>> {
        val selectedDateCalendar = CalendarProvider.getCalendarInLocalTime(dateString)
        if (!CalendarProvider.isToday(selectedDateCalendar)) {
            return Single.just(Pair("", ""))
        }
        val plan = plansByDate[dateString]
        val shareId = plan?.meta?.shareId
        return if (plan != null && shareId.isNullOrBlank()) {
            BaseApplication.getInstance().planBudgetProvider()?.getShareCard(
                "workout_plan", dateString
            ) ?: Single.just(Pair("", ""))
        } else {
            Single.just(Pair("", ""))
        }
    }

    fun getProgressVisibility(): MutableLiveData<Event<Boolean>> = progressVisibility

    fun getCurrentDate() = currentDate

    /**
     * True when no plan is cached for the current date or its exercise list is null or empty.
     */
    fun isCurrentPlanEmpty() = plansByDate[getCurrentDate()]?.exercises.isNullOrEmpty()

    fun setProgressVisibility(state: Boolean) {
        progressVisibility.value = Event(state)
    }

    /**
     * With refreshFuture true the whole cache is dropped, otherwise only the target date, which
     * defaults to the date string of the current calendar. Clearing the queue makes this date the
     * new head, so it is fetched at once with the given flags.
     */
    fun refreshPlans(dateString: String? = null, forceRefresh: Boolean? = null, refreshFuture: Boolean? = null) {
        val dateToRefresh = dateString ?: BaseUtils.getDateString(CalendarProvider.getCalendar())
        if (refreshFuture == true) {
            plansByDate.clear()
        } else {
            if (plansByDate.containsKey(dateToRefresh)) {
                plansByDate.remove(dateToRefresh)
            }
        }
        dateQueue.clear()
        requestPlan(dateToRefresh!!, forceRefresh, refreshFuture)
    }

    /**
     * Unlike refreshPlans this keeps the queue, so the date waits behind pending dates and its
     * flags are used only if the queue was empty.
     */
    fun refreshPlan(dateString: String, forceRefresh: Boolean?, futureRefresh: Boolean?) {
        if (plansByDate.containsKey(dateString)) {
            plansByDate.remove(dateString)
        }
        requestPlan(dateString, forceRefresh, futureRefresh)
    }

    /**
     * Shows the current date's cached plan again, so the page on screen reflects what is loaded.
     */
    fun refreshData() {
        plansByDate[currentDate]?.let { selectedPlan.value = Pair(currentDate, it) }
    }

    /**
     * Only stores the date; nothing is emitted until requestPlan or refreshData runs.
     */
    fun setCurrentDate(dateString: String) {
        this.currentDate = dateString
    }

    fun postShareEvent(dateString: String) {
        shareEvents.value = Event(FaDataGroup(
            "open_share",
            dateString
        ))
    }

    /**
     * Sends an analytics event only for a future day or today; past dates and dates that yield no
     * calendar send nothing.
     */
    fun trackDayChange() {
        val selectedDateCalendar = CalendarProvider.getCalendarInLocalTime(currentDate) ?: return
        when {
            CalendarProvider.isDateInFutureFromToday(selectedDateCalendar) -> {
                AnalyticsUtils.sendEventWithExtra(
                    "diy_workout_sets_plan_view",
                    "changed_day_plan",
                    "future_day"
                )
            }
            CalendarProvider.isToday(selectedDateCalendar) -> {
                AnalyticsUtils.sendEventWithExtra(
                    "diy_workout_sets_plan_view",
                    "changed_day_plan",
                    "today"
                )
            }
        }

    }

}
