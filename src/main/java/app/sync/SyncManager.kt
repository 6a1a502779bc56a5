package app.sync

import androidx.annotation.WorkerThread
import app.dashboard.model.NutritionData
import app.async.ResultCallback

/**
 * Tracker manager contract. Deferred results are returned back to the caller through the callbacks passed as
 * parameters.
 * */
interface SyncManager {

    /**
     * Used to enable the sync on demand.
     */
    fun startSync()

    /**
     * Used to disable the sync when not needed any more.
     */
    fun stopSync()

    /**
     * Blocking call; keep it off the main thread. The date string format must match what the
     * implementation expects.
     */
    @WorkerThread
    fun isDateSynced(date: String): Boolean

    @WorkerThread
    fun getSyncStatus(date: String): NutritionData

    /**
     * The answer arrives later through the callback rather than as a return value.
     */
    fun fetchSyncState(result: ResultCallback<Boolean>)

    fun isSyncEnabled(): Boolean

    fun requestSync(result: ResultCallback<Boolean>)
}
