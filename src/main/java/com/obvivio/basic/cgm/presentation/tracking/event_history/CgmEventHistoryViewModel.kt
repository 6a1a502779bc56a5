/*
 * Loads pages of CGM event history from the log service and exposes them as LiveData UI state.
 * fetchEventHistory runs the search on the IO scheduler, converts the response, and posts the
 * result on the main scheduler. The conversion merges each new page into the events already held
 * in the current Success state. The public actions (filter selection, day navigation, sort toggle,
 * load more) change the query fields range, date, offset and sortBy, then fetch again. The
 * refreshing flag, which every action except loadMore sets, makes the subscribe hook clear the
 * shown list instead of keeping it.
 */
package com.obvivio.basic.cgm.presentation.tracking.event_history

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cgm.CgmEventHistoryResponse
import app.cgm.repo.CgmLogService
import app.search2.CgmEventHistoryUiModel
import analytics.BaseViewModel
import com.obvivio.base.UiState
import com.obvivio.base.rx.bind
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DateUtils2
import io.reactivex.disposables.Disposable
import app.schedulers.RxSchedulerProvider

class CgmEventHistoryViewModel(
    private val trackingRepo: CgmLogService,
    private val rxScheduler: RxSchedulerProvider,
    private val queryText: String?,
    private var range: String?,
    private var limit: Int?,
    private var offset: Int,
    private var sortBy: String,
    private var date: String?,
) : BaseViewModel() {

    /**
     * Holds the response's nextOffset, not a count; loadMore uses it as the next offset.
     */
    private var totalCount = 0

    // to mark this one should refresh the ui state when data received
    private var refreshing = false

    private val storageDateFormat = DateUtils2.getStorageDateFormat()

    private val uiState = MutableLiveData<UiState<CgmEventHistoryUiModel>>()

    /**
     * Every query field is read at call time, so callers must change range, date, offset or sortBy
     * before calling.
     */
    fun fetchEventHistory() {
        trackingRepo.searchLogItems(queryText, sortBy, date, range, limit, offset)
            .map(::convertCgmEventHistoryResponseToUiModel)
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .bind(
                onSubscribe = ::fetchEventsOnSubscribe,
                onError = ::handleFetchError,
                onSuccess = ::handleFetchSuccess
            )
    }

    private fun fetchEventsOnSubscribe(disposable: Disposable) {
        addDisposable(101, disposable)

        // show loader
        val data = (uiState.value as? UiState.Success<CgmEventHistoryUiModel>)?.data
        // On a load-more (not refreshing, list already shown), the list is kept, the show-more
        // button is disabled and only the bottom event loader appears.
        if (!refreshing && data != null) {
            uiState.postValue(
                UiState.Success(
                    data.copy(
                        isShowMoreButtonEnabled = false,
                        isEventLoaderEnabled = true
                    )
                )
            )
            return
        }
        // On a first load or a refresh, a blank model replaces the screen, with only the seventh
        // argument, the main loader flag, set to true.
        uiState.postValue(
            UiState.Success(
                CgmEventHistoryUiModel(
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    true,
                    false,
                    null,
                    false,
                    false,
                    false
                )
            )
        )
        // Cleared here so that a later loadMore keeps the existing list.
        refreshing = false
    }

    private fun handleFetchSuccess(model: CgmEventHistoryUiModel) {
        uiState.postValue(UiState.Success(model))
    }

    private fun handleFetchError(throwable: Throwable) {
        uiState.postValue(UiState.Error(exception = throwable))
    }

    @WorkerThread
    private fun convertCgmEventHistoryResponseToUiModel(data: CgmEventHistoryResponse): CgmEventHistoryUiModel {
        val model = (uiState.value as? UiState.Success<CgmEventHistoryUiModel>)?.data
        // New events are appended to those already shown, so 20 shown plus a 20-event page gives
        // 40.
        val events = model?.events?.toMutableList() ?: mutableListOf()
        events.addAll(data.events.orEmpty())
        totalCount = data.nextOffset

        // The label and the day buttons depend only on the first duration the server marks as
        // selected; with none selected, the label is null and both buttons are off.
        val filter = data.filter.durations.firstOrNull { it.isSelected }
        val calendar = DateUtils2.getCalendarFromDateTimeString(date, storageDateFormat)
        val isTodayFilterSelected = filter?.filterKeyName == "today"
        val isToday = DateUtils2.isToday(calendar)
        val dateTimeRangeString =
            if (isTodayFilterSelected) {
                AppUtils2.getTodayRelativeDateString(calendar)
            } else {
                filter?.displayName
            }
        // moving to the next day is only possible when the shown day is before today
        val isNextButtonEnabled = isTodayFilterSelected && !isToday

        return CgmEventHistoryUiModel(
            data.header,
            data.scoreInfo,
            data.filter.durations,
            events,
            events.isEmpty(),
            data.hasNextPage,
            isMainLoaderEnabled = false,
            isEventLoaderEnabled = false,
            activeFilterDisplayName = dateTimeRangeString,
            isTodayRange = isTodayFilterSelected,
            isPreviousButtonVisible = isTodayFilterSelected,
            isNextButtonVisible = isNextButtonEnabled
        )
    }

    fun getUiState(): LiveData<UiState<CgmEventHistoryUiModel>> = uiState

    /**
     * Picking the filter that is already active does nothing. An out-of-range index yields a null
     * range, which triggers a fetch whenever a range is set.
     */
    fun selectFilter(index: Int) {
        val data = (uiState.value as? UiState.Success<CgmEventHistoryUiModel>)?.data
        val range = data?.filters?.getOrNull(index)?.range
        if (range != this@CgmEventHistoryViewModel.range) {
            this@CgmEventHistoryViewModel.range = range
            offset = 0
            // The today range is pinned to the current device date; every other range sends no
            // date.
            date = if (range == "today") {
                DateUtils2.getDateInStorageFormat(DateUtils2.getCalendar())
            } else {
                null
            }
            refreshing = true
            fetchEventHistory()
        }
    }

    /**
     * Returns null when no Success state or no filters exist. If no filter is selected, the index
     * stays 0.
     */
    fun getDateLabelsAndSelectedIndex(): Pair<Array<String?>, Int>? {
        var selectedIndex = 0
        val data = (uiState.value as? UiState.Success<CgmEventHistoryUiModel>)?.data?.filters
        if (data.isNullOrEmpty()) {
            return null
        }
        val list = data.mapIndexed { index, item ->
            if (item.isSelected) {
                selectedIndex = index
                // A selected today filter is labelled with the date being viewed, matching
                // activeFilterDisplayName.
                if (item.filterKeyName == "today") {
                    val calendar =
                        DateUtils2.getCalendarFromDateTimeString(date, storageDateFormat)
                    AppUtils2.getTodayRelativeDateString(calendar)
                } else {
                    item.displayName
                }
            } else {
                item.displayName
            }
        }.toTypedArray()
        return list to selectedIndex
    }

    fun loadMore() {
        // Continues from the offset the last response reported.
        offset = totalCount
        fetchEventHistory()
    }

    /**
     * Steps the viewed date back one day, restarts paging at zero and sets refreshing so the old
     * day's events are cleared.
     */
    fun moveToPreviousDay() {
        val calendar = DateUtils2.getCalendarFromDateTimeString(date, storageDateFormat)
        date = DateUtils2.getDateInStorageFormat(DateUtils2.getYesterdayCalender(calendar))
        refreshing = true
        offset = 0
        totalCount = 0
        fetchEventHistory()
    }

    /**
     * Same as moveToPreviousDay but one day forward; the UI shows this button only while the
     * viewed day is before today.
     */
    fun moveToNextDay() {
        val calendar = DateUtils2.getCalendarFromDateTimeString(date, storageDateFormat)
        date = DateUtils2.getDateInStorageFormat(DateUtils2.getTomorrowCalender(calendar))
        offset = 0
        refreshing = true
        totalCount = 0
        fetchEventHistory()
    }

    fun toggleSortOrder() {
        offset = 0
        // Any value other than score_asc switches to score_asc, so an unrecognised initial sortBy
        // becomes ascending on the first toggle.
        sortBy = if (sortBy == "score_asc") "score_desc" else "score_asc"
        refreshing = true
        fetchEventHistory()
    }
}
