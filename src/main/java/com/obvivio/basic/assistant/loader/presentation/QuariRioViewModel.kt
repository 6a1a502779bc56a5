/*
 * Turns QuariRioRepo's one-shot flow into a StateFlow for the UI. The request runs on the IO
 * dispatcher, and any failure in the repository flow is swapped for a fallback holder.
 */
package com.obvivio.basic.assistant.loader.presentation

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.assistant.loader.data.QuariRioRepo
import dagger.Lazy
import dispatchers.DispatcherProvider
import app.loading.RiaLoadingInfo as RiaLoaderInfoHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class QuariRioViewModel(
    private val quariRioRepo: Lazy<QuariRioRepo>,
    private val provider: DispatcherProvider
) : BaseViewModel() {

    suspend fun fetchQuariRioData(): Flow<RiaLoaderInfoHolder?> {
        return quariRioRepo.get()
            .getQuariRioData()
            .flowOn(provider.io())
            .catch {
                CrashReporter.logException(it)
                // Emit a fallback holder so the flow completes without an error
                emit(RiaLoaderInfoHolder(RiaLoaderInfoHolder.LoadingScreenInfo(false, null)))
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }
}
