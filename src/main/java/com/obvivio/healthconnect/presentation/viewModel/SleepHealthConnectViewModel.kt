/*
 * Runs a sleep-data sync from Health Connect only when the device and app state allow it,
 * reporting progress and user messages through single-event LiveData. The public entry is onSync:
 * it reads the repository status once and stops early for the unsupported, screen-lock-disabled,
 * not-installed or update-required states, posting a toast event only when the call came from a
 * click. When the sleep permissions check passes, syncData runs the shared sleep sync helper on
 * the IO dispatcher and posts Loading followed by Success with the helper's result. The repository
 * is fetched from the Dagger Lazy at each use.
 */
package com.obvivio.healthconnect.presentation.viewModel

import android.os.Build
import androidx.annotation.RequiresApi
import com.obvivio.base.UiState
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import com.obvivio.healthconnect.domain.HealthConnectSleepSyncHelper
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import dagger.Lazy
import app.toast.ToastEvent
import healthconnect.data.HealthConnectRepository
import com.obvivio.basic.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData

class SleepHealthConnectViewModel(
    private val repoLazy: Lazy<HealthConnectRepository>,
) : BaseHealthConnectViewModel(repoLazy) {

    private val syncResultLiveData = SingleEventLiveData<UiState<Boolean>?>()
    private val syncResult: BaseSingleEventLiveData<UiState<Boolean>?> = syncResultLiveData

    /**
     * Passes the sleep permission list to the repository; its answer decides whether onSync starts
     * a sync or falls through to the permission message.
     */
    private suspend fun isSleepSyncAllowed(): Boolean {
        return repoLazy.get().hasPermissions(HealthConnectPermissions.sleepPermissionStrings)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun syncData(
        isFirstSleepLogSyncDone: Boolean,
        daysToFetch: Int,
        source: String,
    ) {

        // The sync runs on the IO dispatcher, so the suspending caller can stay on the main
        // thread.
        withContext(Dispatchers.IO) {
            // If the shared helper already reports a sync in progress, this call does nothing, and
            // observers see neither Loading nor Success for it.
            if (HealthConnectSleepSyncHelper.isSyncing) {
                return@withContext
            }
            syncResultLiveData.postContent(UiState.Loading)
            val repository = repoLazy.get()

            // No Error state is posted here, so an exception thrown by the helper leaves Loading
            // as the last posted state and propagates out of onSync.
            val resultData = HealthConnectSleepSyncHelper.checkAndSyncForPastDays(
                isFirstSleepLogSyncDone,
                repository,
                daysToFetch,
                false,
                source
            )
            syncResultLiveData.postContent(UiState.Success(resultData))
        }
    }

    private val messageLiveData = SingleEventLiveData<ToastEvent>()
    val messages: BaseSingleEventLiveData<ToastEvent> = messageLiveData

    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun onSync(
        isFirstSleepLogSyncDone: Boolean,
        fromClick: Boolean,
        daysToFetch: Int,
        source: String
    ) {

        // The status checks run in order and each blocked state returns. For example, with
        // NOT_INSTALLED and fromClick false, the method returns without posting anything.
        val status = repoLazy.get().status

        if (status == HealthConnectStatus.NOT_SUPPORTED) {
            if (fromClick)
                messageLiveData.postContent(
                    ToastEvent.NotSupportedToast(
                        R.string.healthconnect_not_supported_on_this_device
                    )
                )
            return
        }
        if (status == HealthConnectStatus.SCREEN_LOCK_DISABLED) {
            if (fromClick)
                messageLiveData.postContent(
                    ToastEvent.EnableScreenLock(
                        R.string.healthconenct_please_set_a_passcode_to_set_up_health_connect
                    )
                )
            return
        }
        if (status == HealthConnectStatus.NOT_INSTALLED || status == HealthConnectStatus.INSTALLED_UPDATE_REQUIRED) {
            if (fromClick)
                messageLiveData.postContent(ToastEvent.OpenHealthConnect())
            return
        }
        // This point is reached only when the status is none of the four blocked values.
        if (isSleepSyncAllowed()) {
            syncData(isFirstSleepLogSyncDone, daysToFetch, source)
        } else {
            // A background call (fromClick false) that lacks permission ends silently.
            if (fromClick)
                messageLiveData.postContent(
                    ToastEvent.OpenHealthConnect(
                        R.string.healthconnect_please_enable_weight_sync
                    )
                )
        }
    }

}
