/*
 * Loads the dashboard with a timed remote fetch and fallbacks, and keeps the last successful
 * response in a state flow. getResponse fetches (forced when the repository reports stale data),
 * then publishes and saves any result. Otherwise it returns the in-memory success, then a local
 * copy as Cached, then Empty. The glucose and snack-bar streams are mapped from that same state.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.obvivio.base.DebugLog
import com.obvivio.base.utils.ErrorReporter
import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.dashboard.sync2.DashboardRepository
import se0.DashboardResponse
import se0.ResponseState

class DashboardRemoteServiceUseCase(dashboardRepo: DashboardRepository) {

    private val dashboardRepository = dashboardRepo

    /**
     * Starts as Loading and is only ever replaced with Success by getResponse; Cached and Empty
     * results are returned but never stored, so derived streams emit null for them.
     */
    private val responseState = MutableStateFlow<ResponseState>(ResponseState.Loading)

    // Reuses responseState (no additional network call) to extract CGM data
    val bloodGlucoseState: Flow<BloodGlucoseState?> = responseState.map { state ->
        (state as? ResponseState.Success)?.response?.extras?.bloodGlucoseState
    }.catch { error ->
        ErrorReporter.logException(error, "dashboard_v3")
    }

    fun hasLocalDashboard() = dashboardRepository.hasLocalDashboard()
    fun isDashboardStale() = dashboardRepository.isDashboardStale()

    suspend fun getResponse(): ResponseState {
        val finalResponse: DashboardResponse? = try {
            // The limit is 10000 ms; when it expires the fetch falls back instead of failing the
            // caller.
            withTimeout(10000) {
                dashboardRepository.fetchDashboard(forceFetch = isDashboardStale())
            }
        } catch (e: Exception) {
            // TimeoutCancellationException is a subtype of CancellationException, so it is
            // excluded here; real coroutine cancellation is rethrown while a timeout is logged and
            // treated as a failed fetch.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            if (e is TimeoutCancellationException) {
                DebugLog.logDebug("dashboard_v3", "Fetch Dashboard API timeout")
            }
            ErrorReporter.logException(e, "dashboard_v3")
            null
        } catch (e: Throwable) {
            ErrorReporter.logError(e)
            null
        }

        if (finalResponse != null) {
            val successState = ResponseState.Success(finalResponse)
            responseState.value = successState
            dashboardRepository.saveDashboard(finalResponse)
            return successState
        }

        // After a failed fetch, an earlier successful response in memory wins over the disk copy,
        // e.g. a timeout following a good fetch returns that earlier response.
        val currentState = responseState.value
        if (currentState is ResponseState.Success) {
            return currentState
        }

        val localResponse = dashboardRepository.getLocalDashboard()
        return if (localResponse != null) ResponseState.Cached(localResponse) else ResponseState.Empty
    }

    /**
     * Each call builds a new LiveData that emits null unless the latest state is Success.
     */
    fun getSnapSnackBarData(): LiveData<SnapPendingReviewResponse.DashboardSnackBarData?> =
        responseState.map { state ->
            (state as? ResponseState.Success)?.response?.extras?.snapSnackBarData
        }.catch { error ->
            ErrorReporter.logException(error, "dashboard_v3")
        }.asLiveData()

    /**
     * Does not touch responseState, so synced data reaches the streams only after the next
     * getResponse.
     */
    suspend fun refreshDashboard() {
        dashboardRepository.syncDashboard()
    }
}
