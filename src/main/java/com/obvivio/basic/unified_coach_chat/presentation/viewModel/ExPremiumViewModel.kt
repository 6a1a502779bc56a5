/*
 * Loads state from a ChatStateSource on the IO dispatcher and publishes it into a shared flow that
 * replays the latest value to new collectors; eligibility is delegated to the source.
 */
package com.obvivio.basic.unified_coach_chat.presentation.viewModel

import androidx.lifecycle.ViewModel
import chat2.ChatStateSource
import dispatchers.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import app.chat.models.ExAlsaTixUIData

class ExPremiumViewModel(
    exPremiumRepo: ChatStateSource,
    dispatcher: DispatcherProvider,
) : ViewModel() {
    private val repo = exPremiumRepo
    private val dispatcher = dispatcher
    private val nudgeChannel = MutableSharedFlow<ExAlsaTixUIData>(replay = 1)
    val nudgeFlow: Flow<ExAlsaTixUIData>
        get() = nudgeChannel

    /**
     * Returns null and emits nothing when loadState yields null; otherwise it returns Unit after
     * emitting.
     */
    suspend fun fetchExAlsaTix(): Unit? =
        withContext(dispatcher.io()) {
            (repo.loadState() ?: return@withContext null).let {
                nudgeChannel.emit(it)
            }
        }

    fun isEligible() = repo.isReady()
}
