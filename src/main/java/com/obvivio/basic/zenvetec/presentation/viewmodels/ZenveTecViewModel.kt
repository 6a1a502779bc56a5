/*
 * Loads a yoga plan for a chosen date from a store and turns it into LiveData for a screen: view
 * state, loading and play flags, a select-all label, selected keys and one-off events. Dates go
 * into a serialized subject, are debounced and switched to a store fetch, and each result passes
 * through a response handler into handleZenveTecContent, which rebuilds the selection and posts
 * the state. A failed fetch from that stream starts one more fetch with the no-fallback type, but
 * only when fetchType is the normal type. Every change to the selection calls back into
 * onSelectionChanged, which recomputes the label and the key set. Each Rx subscription is
 * registered with addDisposable under an integer key from the companion object.
 */
package com.obvivio.basic.zenvetec.presentation.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.BaseAndroidViewModel
import com.obvivio.base.rx.ApiResult
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.Expert
import com.obvivio.basic.mvvm.ResultEvent
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import app.featureflags2.FeatureFlagPreferences as DataSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import rxutils.toResultSingle
import selection.SelectionMap
import zenvetec.ZenveTecHelper
import app.zenvetec.ZenveTecStore
import yoga.plan.Event
import yoga.plan.ViewState
import yoga.plan.YogaInfoItemWrapper
import yoga.plan.YogaListState

/**
 * fetchType is passed to the store for date fetches and also decides whether an error leads to the
 * second fetch; dataType only decides whether displayItems trims the list.
 */
class ZenveTecViewModel(
    application: Application,
    private val fetchType: Int,
    private val dataType: Int
) : BaseAndroidViewModel(application) {
    private val planStore = ZenveTecStore(DataSource.getInstance())
    /**
     * toSerialized lets updateDiaryDate call onNext from different threads without overlapping
     * emissions reaching the debounce.
     */
    private val dateSubject = PublishSubject.create<Calendar>().toSerialized()
    /**
     * Holds the playable items of the last loaded list, not the user's choice. The label check and
     * onConfirmSelection both act on this list.
     */
    private val selectedItems = ArrayList<YogaInfoItem>()
    private val selectAllText =
        (application as ObvivioApp).resources.getString(R.string.yoga_plan_action_select_all)
    private val clearAllText =
        (application as ObvivioApp).resources.getString(R.string.yoga_plan_action_clear_all)

    /**
     * Kept so that refreshPlan and the no-fallback fetch can reuse the last requested date.
     */
    private var diaryDate = CalendarSingleton.getJustToday()

    private val selectedKeysData = MutableLiveData<Set<Int>>(emptySet())
    /**
     * The callback receives the new key set after each change and routes it to onSelectionChanged.
     */
    private val selection = SelectionMap {
        onSelectionChanged(it)
    }
    private val viewStateData = MutableLiveData<ViewState>()
    private val loadingData = MutableLiveData<Boolean>()
    private val canPlayData = MutableLiveData<Boolean>()
    /**
     * True when either loading or canPlay is true. Each source reads the other's current value,
     * where null counts as false; for example, loading posting false while canPlay holds true
     * still gives true.
     */
    private val combinedData = MediatorLiveData<Boolean>()
    private val expertData = MutableLiveData<Pair<Boolean, Expert?>>()
    private val eventsData = MutableLiveData<Event>()
    private val selectAllLabelData = MutableLiveData(selectAllText)

    /**
     * Read from the store on each access rather than cached here.
     */
    val completionStatus: LiveData<Boolean>
        get() = planStore.observeStatus()

    val selectedKeys: MutableLiveData<Set<Int>>
        get() = selectedKeysData

    val viewState: MutableLiveData<ViewState>
        get() = viewStateData

    val loadingState: MutableLiveData<Boolean>
        get() = loadingData

    val canPlay: MutableLiveData<Boolean>
        get() = canPlayData

    val combinedLoading: LiveData<Boolean>
        get() = combinedData

    val expertPair: MutableLiveData<Pair<Boolean, Expert?>>
        get() = expertData

    val events: MutableLiveData<Event>
        get() = eventsData

    val selectAllLabel: MutableLiveData<String>
        get() = selectAllLabelData

    /**
     * The date stream is subscribed before anything else, so a date posted right after
     * construction is not lost.
     */
    init {
        initZenveTecSubject()
        observeCompletionStatus()

        combinedData.addSource(loadingData) {
            combinedData.value = when {
                !it -> canPlayData.value == true
                else -> true
            }
        }

        combinedData.addSource(canPlayData) {
            combinedData.value = when {
                !it -> loadingData.value == true
                else -> true
            }
        }
    }

    /**
     * A Success with null content is treated as an error, so it also leads to the second fetch;
     * ResultEvent types other than Success and Failure are ignored.
     */
    private fun onYogDayPlanResponseReceived(resultEvent: ResultEvent<YogaListState>) {
        if (resultEvent is ResultEvent.Success) {
            resultEvent.content?.let {
                handleZenveTecContent(it)
            } ?: onYogaDayPlanErrorReceived(
                NullPointerException("Yoga plan content is null")
            )
        } else if (resultEvent is ResultEvent.Failure) {
            onYogaDayPlanErrorReceived(resultEvent.error)
        }
    }

    /**
     * Same as the handler above, but errors go to the handler that does not fetch again, so the
     * second fetch cannot chain into a third.
     */
    private fun onYogDayPlanResponseReceivedOnDbFetch(resultEvent: ResultEvent<YogaListState>) {
        if (resultEvent is ResultEvent.Success) {
            resultEvent.content?.let {
                handleZenveTecContent(it)
            } ?: onYogaDayPlanErrorReceivedOnDbFetch(
                NullPointerException("Yoga plan content is null")
            )
        } else if (resultEvent is ResultEvent.Failure) {
            onYogaDayPlanErrorReceivedOnDbFetch(resultEvent.error)
        }
    }

    /**
     * Rebuilds both collections from scratch on every load. Wrappers with no item are skipped;
     * only playable rows enter selectedItems, while tracked items of any view type enter the
     * selection keyed by yogaId. For example, two playable rows of which one is tracked give two
     * entries in selectedItems and one selection key.
     */
    private fun updateSelection(yogaItemList: List<YogaInfoItemWrapper>) {
        selection.clear()
        selectedItems.clear()
        yogaItemList.forEach { wrapper ->
            val yogaInfoItem = wrapper.yogaInfoItem ?: return@forEach
            if (wrapper.viewType == YOGA_PLAYABLE_ITEMS) {
                selectedItems.add(yogaInfoItem)
            }
            if (yogaInfoItem.yogaTracked) {
                selection.put(yogaInfoItem.yogaId, yogaInfoItem)
            }
            // A placeholder entry is held while the list is processed and dropped afterwards
            if (!selection.contains(EMPTY_SELECTION)) {
                selection.put(EMPTY_SELECTION, YogaInfoItem())
            }
        }
        if (selection.contains(EMPTY_SELECTION)) {
            selection.remove(EMPTY_SELECTION)
        }
    }

    @SuppressLint("CheckResult")
    private fun trackYogaItems(list: List<YogaInfoItem>, actionType: Int) {
        // Updated items from the store are put into the selection; actionType is carried through
        // only to choose which event is posted.
        planStore.refreshYogaItems(
            list,
            (getApplication<ObvivioApp>()).contentResolver
        ).doOnSubscribe {
            addDisposable(YOGA_DB_FETCH, it)
        }.subscribe(
            {
                onYogaItemsTracked(it, actionType)
            },
            {
                onYogaTrackedErrorReceived(it)
            }
        )
    }

    /**
     * YOGA_TRACK, used when confirming a select-all, posts RetryEvent; YOGA_TRACK_INDIVIDUAL posts
     * LoadingEvent.
     */
    private fun onYogaItemsTracked(list: List<YogaInfoItem>, actionType: Int) {
        list.forEach {
            selection.put(it.yogaId, it)
        }
        eventsData.postValue(
            if (actionType == YOGA_TRACK) Event.RetryEvent() else Event.LoadingEvent()
        )
    }

    private fun isYogaPlayable(list: List<YogaInfoItemWrapper>): Boolean {
        return ZenveTecHelper.isZenveTecValid(planStore, list)
    }

    @SuppressLint("CheckResult")
    private fun observeCompletionStatus() {
        // Only true statuses pass the filter, and each one looks up the expert for the "yoga" key.
        // A found or missing expert posts Pair(true, expert or null), and an error posts
        // Pair(false, null), after which Rx ends this subscription.
        planStore
            .getCompletionStatus()
            .doOnSubscribe {
                addDisposable(STATUS, it)
            }.filter {
                it
            }.flatMapSingle {
                ExpertConnectUtils.getExpertForKeySingle(
                    getApplication(),
                    "yoga"
                )
            }.subscribe(
                {
                    if (it.isPresent) {
                        expertData.postValue(Pair(true, it.get()))
                    } else {
                        expertData.postValue(Pair(true, null))
                    }
                },
                {
                    expertData.postValue(Pair(false, null))
                }
            )
    }

    /**
     * Posts the error state and clears both flags before starting the second fetch, whose
     * subscribe hook then replaces the error state with LoadingState.
     */
    private fun onYogaDayPlanErrorReceived(throwable: Throwable) {
        CrashReporter.logError(throwable)
        val errorMessage = ZenveTecHelper.getErrorMessages(throwable)
        viewStateData.postValue(ViewState.ErrorState(errorMessage))
        loadingData.postValue(false)
        canPlayData.postValue(false)
        fetchPlanFromDBWithoutFallBack()
    }

    private fun onYogaDayPlanErrorReceivedOnDbFetch(throwable: Throwable) {
        CrashReporter.logError(throwable)
        val errorMessage = ZenveTecHelper.getErrorMessages(throwable)
        viewStateData.postValue(ViewState.ErrorState(errorMessage))
        loadingData.postValue(false)
        canPlayData.postValue(false)
    }

    private fun onYogaTrackedErrorReceived(throwable: Throwable) {
        CrashReporter.logError(throwable)
        eventsData.postValue(Event.ErrorEvent(throwable))
    }

    /**
     * Removes each returned item's key, which triggers onSelectionChanged, then posts
     * DismissEvent.
     */
    private fun onYogaUnTrackedResponseReceived(list: List<YogaInfoItem>) {
        list.forEach {
            selection.remove(it.yogaId)
        }
        eventsData.postValue(Event.DismissEvent())
    }

    /**
     * The selection is rebuilt before the state checks, so a loading or empty result also resets
     * it. The checks run in this order: content.loading gives RestState, an empty list gives
     * EmptyState, and anything else gives ResponseState.
     */
    private fun handleZenveTecContent(content: YogaListState) {
        val items = content.items
        updateSelection(items)
        if (content.loading) {
            viewStateData.postValue(ViewState.RestState)
            loadingData.postValue(false)
            canPlayData.postValue(false)
            return
        }
        if (content.items.isEmpty()) {
            viewStateData.postValue(ViewState.EmptyState)
            loadingData.postValue(false)
            canPlayData.postValue(false)
            return
        }
        // The response carries the list trimmed by displayItems, while playability is judged on
        // the full list.
        viewStateData.postValue(ViewState.ResponseState(displayItems(items)))
        val canStartYogaPlayer = isYogaPlayable(items)
        IxtevoLogger.debug(
            "debug-yoga-play",
            "canStartYogaPlayer: $canStartYogaPlayer"
        )
        loadingData.postValue(false)
        canPlayData.postValue(canStartYogaPlayer)
    }

    @SuppressLint("CheckResult")
    private fun removeTrackedYogaFromDb(list: List<YogaInfoItem>) {
        // Removal goes through loadYogaItems; its errors share the tracking error handler and post
        // ErrorEvent.
        planStore.loadYogaItems(
            list,
            (getApplication<ObvivioApp>()).contentResolver
        ).doOnSubscribe {
            addDisposable(YOGA_UN_TRACKED, it)
        }.subscribe(
            {
                onYogaUnTrackedResponseReceived(it)
            },
            {
                onYogaTrackedErrorReceived(it)
            }
        )
    }

    @SuppressLint("CheckResult")
    private fun fetchPlanFromDBWithoutFallBack() {
        // Models created with any other fetch type show the error state and stop there.
        if (fetchType != FETCH_TYPE_NORMAL) return

        // Uses the stored diaryDate, not the date that failed. Unlike fetchPlanForDate, the
        // subscribe hook posts loading as false while it shows LoadingState.
        planStore.getPlanForDate(
            diaryDate,
            (getApplication<ObvivioApp>()).resources,
            FETCH_TYPE_NO_FALLBACK
        ).doOnSubscribe {
            addDisposable(YOGA_DB_FALLBACK, it)
            viewStateData.postValue(ViewState.LoadingState)
            loadingData.postValue(false)
            canPlayData.postValue(false)
        }.toResultSingle()
            .subscribe(
                {
                    onYogDayPlanResponseReceivedOnDbFetch(it)
                },
                {
                    onYogaDayPlanErrorReceivedOnDbFetch(it)
                }
            )
    }

    /**
     * The label flips to clear all only when every playable item is selected; with no playable
     * items, every one of none is selected and it still shows clear all.
     */
    private fun onSelectionChanged(newKeys: Set<Int>) {
        // Example: if selectedItems has ids 3 and 5 and newKeys is {3, 5, 9}, every id is present,
        // so the label becomes clear all; with newKeys {3}, it stays select all.
        selectAllLabelData.postValue(
            if (selectedItems.all { it.yogaId in newKeys }) clearAllText else selectAllText
        )
        selectedKeysData.postValue(newKeys)
    }

    /**
     * TYPE_SCREEN returns the whole list, non-playable rows included.
     */
    private fun displayItems(list: List<YogaInfoItemWrapper>): List<YogaInfoItemWrapper> {
        if (TYPE_SCREEN == dataType) {
            return list
        }
        // Other data types show at most MAX_ITEMS playable items
        val result = ArrayList<YogaInfoItemWrapper>(MAX_ITEMS)
        // Keeps the first playable rows in list order; for example, eight wrappers with six
        // playable ones give the first five playable, and non-playable rows are dropped.
        for (i in list) {
            if (result.size == MAX_ITEMS) break
            if (YOGA_PLAYABLE_ITEMS == i.viewType) {
                result.add(i)
            }
        }
        return result
    }

    /**
     * Ignores modelClass and always builds this view model, relying on an unchecked cast to T.
     */
    class ZenveTecViewModelFactory(
        private val application: Application,
        private val fetchType: Int,
        private val dataType: Int
    ) :
        ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ZenveTecViewModel(application, fetchType, dataType) as T
    }

    /**
     * Reads viewStateData.value, which a postValue updates only once the main thread runs it. Any
     * state other than ResponseState, or no state yet, gives an empty list.
     */
    private fun currentYogaItems(): List<YogaInfoItem> {
        return viewStateData.value?.let {
            if (it is ViewState.ResponseState) {
                ZenveTecHelper.filterYogaItems(it.response)
            } else {
                emptyList()
            }
        } ?: emptyList()
    }

    @SuppressLint("CheckResult")
    private fun initZenveTecSubject() {
        // Rapid date changes within 500 ms collapse into one fetch, and switchMapSingle drops a
        // pending fetch when a newer date arrives, so only the latest date's plan is delivered.
        // The subject is subscribed here at once: subscribed later on another thread, it would
        // miss the first date that the screen posts right after creating this model.
        dateSubject.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                addDisposable(YOGA_PLAN, it)
            }
            .onErrorResumeNext(Observable.empty<Calendar>()).switchMapSingle {
                fetchPlanForDate(it)
            }.subscribe(
                {
                    onYogDayPlanResponseReceived(it)
                },
                {
                    onYogaDayPlanErrorReceived(it)
                }
            )
    }

    /**
     * The loading posts in doOnSubscribe run when switchMapSingle subscribes, which is after the
     * debounce and on the main thread.
     */
    private fun fetchPlanForDate(date: Calendar): Single<ResultEvent<YogaListState>> {
        return planStore.getPlanForDate(
            date,
            (getApplication<ObvivioApp>()).resources,
            fetchType
        ).doOnSubscribe {
            viewStateData.postValue(ViewState.LoadingState)
            loadingData.postValue(true)
            canPlayData.postValue(false)
        }.toResultSingle()
    }

    /**
     * Emits even when the date is unchanged, and refreshPlan relies on this to force a refetch
     * through the debounce.
     */
    fun updateDiaryDate(diaryDate: Calendar) {
        this.diaryDate = diaryDate
        dateSubject.onNext(diaryDate)
    }

    fun selectYogaItem(yogaInfoItem: YogaInfoItem) {
        eventsData.postValue(Event.YogaItemSelected(yogaInfoItem))
    }

    @SuppressLint("CheckResult")
    fun refreshPlan() {
        // Every update from the store re-emits the stored date; an error posts ErrorEvent instead.
        planStore.observeUpdates()
            .doOnSubscribe {
                addDisposable(YOGA_REFRESH, it)
            }
            .subscribe(
                {
                    updateDiaryDate(diaryDate)
                },
                {
                    eventsData.postValue(Event.ErrorEvent(it))
                }
            )
    }

    /**
     * Posts the filtered items of the current response, or an empty list when no response is
     * shown.
     */
    fun emitItemsLoaded() {
        eventsData.postValue(
            Event.ItemsLoaded(currentYogaItems())
        )
    }

    /**
     * A select-all label means not every playable item is selected, so confirming tracks all of
     * selectedItems; otherwise, with every item selected, confirming untracks them all.
     */
    fun onConfirmSelection() {
        if (selectAllText == selectAllLabelData.value) {
            trackYogaItems(selectedItems, YOGA_TRACK)
        } else {
            removeTrackedYogaFromDb(selectedItems)
        }
    }

    fun emitEmpty() {
        eventsData.postValue(Event.EmptyEvent())
    }

    fun trackYogaItem(yogaInfoListItem: YogaInfoItem) {
        trackYogaItems(listOf(yogaInfoListItem), YOGA_TRACK_INDIVIDUAL)
    }

    fun untrackYogaItem(yogaInfoListItem: YogaInfoItem) {
        removeTrackedYogaFromDb(listOf(yogaInfoListItem))
    }

    /**
     * Uses the flag already on the item and does not flip it; only the selection in memory
     * changes, and nothing is written to the store.
     */
    fun toggleYogaItem(yogaInfoItem: YogaInfoItem) {
        if (yogaInfoItem.yogaTracked) {
            selection.put(yogaInfoItem.yogaId, yogaInfoItem)
        } else {
            selection.remove(yogaInfoItem.yogaId)
        }
        eventsData.postValue(Event.LoadingEvent())
    }

    /**
     * getOrNull turns an empty result into a null value inside ApiResult, so a missing expert
     * still reaches the observer as a value and not as an empty stream. The lookup is subscribed
     * on the io scheduler, and results are observed on the main thread.
     */
    fun fetchExpert(expertTypeKey: String) {
        ExpertConnectUtils.getExpertForKeySingle(
            getApplication(),
            expertTypeKey
        ).doOnSubscribe {
            addDisposable(EXPERT, it)
        }.map { ApiResult<Expert>(it.getOrNull()) }.toObservable().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            object : NullableObserver<Expert>() {
                // After the adapter's own handling, the error is logged and posted as ErrorEvent.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    CrashReporter.logError(e)
                    events.postValue(Event.ErrorEvent(e))
                }

                override fun onNullableNext(expert: Expert?) {
                    events.postValue(Event.ExpertSelected(expert))
                }
            }
        )
    }

    /**
     * Codes 1002 to 1009 are keys for addDisposable. The repeated 1 and 2 values never collide,
     * because each one is compared only against its own field: actionType, viewType, dataType or
     * fetchType.
     */
    companion object {
        private const val EXPERT = 1007
        private const val YOGA_REFRESH = 1006
        private const val STATUS = 1009
        private const val YOGA_UN_TRACKED = 1004
        private const val YOGA_DB_FALLBACK = 1005
        private const val YOGA_DB_FETCH = 1003
        private const val YOGA_PLAN = 1002
        private const val MAX_ITEMS = 5
        private const val EMPTY_SELECTION = -1
        private const val YOGA_PLAYABLE_ITEMS = 2
        private const val YOGA_TRACK = 1
        private const val YOGA_TRACK_INDIVIDUAL = 2
        private const val TYPE_SCREEN = 1
        private const val FETCH_TYPE_NORMAL = 2
        private const val FETCH_TYPE_NO_FALLBACK = 3
    }

    /**
     * Clears the store's cache after the base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        planStore.clearCache()
    }
}
