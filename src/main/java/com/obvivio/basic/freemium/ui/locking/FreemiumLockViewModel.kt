/*
 * Holds the lock status for the lock screen in a StateFlow that starts as null. refreshLockState
 * publishes the repository's cached status at once. refreshIfStale launches a fetch on the IO
 * dispatcher when the cached timestamp is zero or more than ten seconds old. The repository is
 * resolved through dagger Lazy only when one of these calls first needs it.
 */
package com.obvivio.basic.freemium.ui.locking

import androidx.lifecycle.viewModelScope
import dagger.Lazy
import dispatchers.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import applock.AppLockStatus
import app.api.contracts.FreemiumLockRepository
import viewmodel.BaseViewModel

class FreemiumLockViewModel(
    private val freemiumLockRepoLazy: Lazy<FreemiumLockRepository>,
    private val dispatcherProvider: DispatcherProvider,
) : BaseViewModel() {

    private val mutableLockState = MutableStateFlow<AppLockStatus?>(null)
    val lockState: StateFlow<AppLockStatus?> = mutableLockState

    private fun fetchLockStatus() {
        viewModelScope.launch(dispatcherProvider.io()) {
            // The fetched status replaces whatever value is held, and the coroutine is cancelled
            // if the view model is cleared.
            mutableLockState.value = freemiumLockRepoLazy.get().fetchLockStatus()
        }
    }

    fun refreshLockState() {
        mutableLockState.value = freemiumLockRepoLazy.get().cachedLockStatus()
    }

    // Refetches when never fetched or the last fetch is older than 10 seconds
    fun refreshIfStale() {
        val lastFetched = freemiumLockRepoLazy.get().cachedLastUpdated()
        // Example: a fetch 5,000 ms ago gives isAgeValid true and no refetch, while 10,001 ms ago
        // gives false and starts one.
        val isAgeValid = (System.currentTimeMillis() - lastFetched) <= 10_000
        if (lastFetched == 0L || isAgeValid.not()) {
            fetchLockStatus()
        }
    }
}
