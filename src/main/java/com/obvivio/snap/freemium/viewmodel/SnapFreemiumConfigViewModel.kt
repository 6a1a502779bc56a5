/*
 * Exposes a nullable deeplink through LiveData, filled either by activating the freemium trial or
 * by reading the card config. Both paths write the same holder, so whichever coroutine finishes
 * last sets the value observers see.
 */
package com.obvivio.snap.freemium.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.snap.freemium.domain.SnapFreemiumActivationUseCase
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch

class SnapFreemiumConfigViewModel(
    private val getSnapFreemiumConfigUseCase: SnapFreemiumConfigUseCase,
    private val snapFreemiumUseCase: SnapFreemiumActivationUseCase,
    private val dispatchProvider: DispatcherProvider
) : ViewModel() {

    /**
     * Stays unset until a loader completes, and holds null when the use case yields no deeplink or
     * no config model.
     */
    private val _deeplink = MutableLiveData<String?>()
    val deeplink: LiveData<String?> = _deeplink

    fun activateFreemiumFreeTrail() {
        // This runs on the io dispatcher, so the result must go through postValue instead of a
        // direct assignment.
        viewModelScope.launch(dispatchProvider.io()) {
            _deeplink.postValue(snapFreemiumUseCase.activateSnapFreemium())
        }
    }

    fun fetchSnapDeeplink() {
        viewModelScope.launch {
            _deeplink.value = getSnapConfigDeeplink()
        }
    }

    suspend fun getSnapConfigDeeplink(): String? {
        val dashBoardCountViewUiModel =
            getSnapFreemiumConfigUseCase.getTalreLiaCardConfigUiModel(null)
        return dashBoardCountViewUiModel?.deeplink
    }
}
