/*
 * Loads the home screen's sections and trend data at the same time through a lazily resolved use
 * case, merges them, and publishes Loading, Success or Error through LiveData. It also sends
 * analytics events, some of them at most once per ViewModel instance. Call setEntryPoint before
 * the first successful load, or the screen event is never sent.
 */
package com.obvivio.lordevel.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.UiState
import com.obvivio.lordevel.domain.IFHomeUseCase
import app.fasting.HomeState
import fasting.tracking.FastingAnalytics
import kotlin.Lazy
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * [IFHomeViewModel] : this is ViewModel for IF Home screen
 * [homeState] : This LiveData has UI events to pass to UI
 * [getHomeDetails] : This call api to [IFHomeUseCase] to fetch IF Home API response
 */
class IFHomeViewModel(
    private val homeUseCaseLazy: Lazy<IFHomeUseCase>
) : ViewModel() {

    private val homeState: MutableLiveData<UiState<HomeState>> = MutableLiveData()
    private var stateLogged = false
    private var rangeChangeLogged = false
    private var entryPoint: String? = null

    init {
        // Observers see Loading before getHomeDetails runs. The value is set directly, which
        // LiveData allows only on the main thread.
        homeState.value = UiState.Loading
    }

    fun trackDateRangeChange() {
        // This is a one-shot flag, so repeated range changes log a single event.
        if (rangeChangeLogged) return
        FastingAnalytics.trackHomeAction("IF_graph_date_range_change")
        rangeChangeLogged = true
    }

    fun trackUserAction(userAction: String) {
        FastingAnalytics.trackHomeAction(userAction)
    }

    fun setEntryPoint(entry: String?) {
        this.entryPoint = entry
    }

    private fun logLoadedState(loadedState: String?) {
        // stateLogged becomes true even when entryPoint is null, so an entry point set later is
        // never reported.
        if (stateLogged) return
        entryPoint?.let {
            FastingAnalytics.trackHomeScreen(loadedState ?: "fasting_inactive", it)
        }
        stateLogged = true
    }

    fun getHomeDetails() {
        viewModelScope.launch(exceptionHandler + Dispatchers.IO) {
            try {
                // Both requests start before either is awaited, so they run in parallel on the IO
                // dispatcher.
                val homeDataDeferred = async { homeUseCaseLazy.value.getIFHomeDetails() }
                val trendDataDeferred = async { homeUseCaseLazy.value.getIFTrendData() }
                val homeData = homeDataDeferred.await()
                val trendData = trendDataDeferred.await()
                // Home sections come first, then trend items. For example, 3 sections plus 2 trend
                // items give a list of 5.
                val combined = homeData.sectionList.toMutableList().apply { addAll(trendData) }
                // An empty merged list counts as an error even when both calls returned normally.
                if (combined.isEmpty()) {
                    homeState.postValue(UiState.Error("IF home API error"))
                } else {
                    homeState.postValue(UiState.Success(HomeState(combined, homeData.loadedState)))
                    logLoadedState(homeData.loadedState)
                }
            } catch (t: Exception) {
                homeState.postValue(UiState.Error(exception = t))
            }
        }
    }

    /**
     * This catches throwables that escape the try block, such as those that are not an Exception.
     */
    private val exceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // Invoked on the coroutine's background thread, so the value must be posted
            homeState.postValue(UiState.Error(exception.message, exception))
        }
    }

    /**
     * Exposed as read-only LiveData so only this class can post states.
     */
    fun getHomeState(): LiveData<UiState<HomeState>> {
        return homeState
    }
}
