/*
 * Exposes the connected sleep-tracker state and the connect and disconnect actions, all backed by
 * SleepTrackerRepository. getConnectionState merges the repository's connected-tracker and
 * last-sync streams into ConnectedSleepTrackerData. Each update is paired with the tracker from
 * the previous update, which is held in currentTracker. The three action methods subscribe on the
 * IO scheduler, observe on the main scheduler, and report loading, disposables and errors under
 * their own status key from the companion object. The remaining methods are synchronous reads of
 * repository state.
 */
package com.obvivio.trackers.sleep.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import analytics.BaseAndroidViewModel
import analytics.PreferenceLiveData
import app.sleep.data.ConnectedSleepTrackerData
import app.sleep.tracker.SleepTrackerRepository
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import org.koin.core.component.inject

internal class AppAndDeviceConnectViewModel(
    application: Application
) : BaseAndroidViewModel(application),
    LifecycleObserver {

    /**
     * This is injected lazily through Koin, but the currentTracker initializer reads it, so it is
     * resolved when the view model is constructed.
     */
    private val connectRepository: SleepTrackerRepository by inject()


    /**
     * It is seeded at construction so the first emitted state has a previous tracker to report.
     * After that, combineTrackerState overwrites it with each latest value.
     */
    private var currentTracker: ConnectedSleepTracker? = connectRepository.getConnectedTracker()

    /**
     * Both sources' current values are read instead of the observer's argument, so whichever
     * source fires, the state holds the latest of both. Either value is null if its source has not
     * emitted yet.
     */
    private fun combineTrackerState(
        connectedTrackerLiveData : LiveData<ConnectedSleepTracker>,
        lastSyncLiveData : PreferenceLiveData<Long>
    ): ConnectedSleepTrackerData {

        val state = ConnectedSleepTrackerData(
            currentTracker,
            connectedTrackerLiveData.value,
            lastSyncLiveData.value
        )
        // The next state reports this tracker as the previous one
        currentTracker = connectedTrackerLiveData.value
        return state
    }


    /**
     * Each call builds a new MediatorLiveData, but every result updates the same currentTracker
     * field.
     */
    fun getConnectionState(): LiveData<ConnectedSleepTrackerData> {

        val connectedTrackerLiveData = connectRepository.observeConnectedTracker()
        val lastSyncLiveData = connectRepository.observeLastSyncTime()
        val result = MediatorLiveData<ConnectedSleepTrackerData>()

        // The mediator only observes its sources while it is active, so no state is built until
        // the caller observes it. For example, a change from tracker A to B emits (A, B, lastSync)
        // and leaves currentTracker at B.
        result.addSource(connectedTrackerLiveData) {
            result.value = combineTrackerState(
                connectedTrackerLiveData,
                lastSyncLiveData
            )
        }

        // Once currentTracker already holds the connected tracker, a last-sync change alone emits
        // a state whose previous and current trackers are equal.
        result.addSource(lastSyncLiveData) {
            result.value = combineTrackerState(connectedTrackerLiveData, lastSyncLiveData)
        }

        return result
    }


    /**
     * This runs syncAll under STATUS_DISCONNECT. Each action follows the same pattern: onSubscribe
     * registers the disposable and shows loading, onComplete hides loading, and onError hides
     * loading and records the error.
     */
    fun disconnect() {
        connectRepository.syncAll()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object :CompletableCallback(){
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(STATUS_DISCONNECT)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(STATUS_DISCONNECT)
                    setErrorFromThrowable(STATUS_DISCONNECT, e, null)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(STATUS_DISCONNECT, disposable)
                    showLoading(STATUS_DISCONNECT)
                }
            })
    }

    /**
     * trackerType is passed unchanged to the repository, and progress and errors are keyed by
     * STATUS_CONNECT.
     */
    fun connectTracker(trackerType: String) {
        connectRepository
            .connectTracker(trackerType)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(STATUS_CONNECT)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(STATUS_CONNECT)
                    setErrorFromThrowable(STATUS_CONNECT, e, null)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(STATUS_CONNECT, disposable)
                    showLoading(STATUS_CONNECT)
                }
            })
    }

    /**
     * This goes through setConnectedTracker with true instead of connectTracker, and reports under
     * its own status key.
     */
    fun connectGoogleFit(sourceGoogleFit: String) {
        connectRepository.setConnectedTracker(sourceGoogleFit, true)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(STATUS_CONNECT_GOOGLE_FIT)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(STATUS_CONNECT_GOOGLE_FIT)
                    setErrorFromThrowable(STATUS_CONNECT_GOOGLE_FIT, e, null)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(STATUS_CONNECT_GOOGLE_FIT, disposable)
                    showLoading(STATUS_CONNECT_GOOGLE_FIT)
                }
            })
    }

    /**
     * This queries the repository on each call instead of using currentTracker, so it does not
     * depend on getConnectionState being observed.
     */
    fun isGoogleFitConnected() =
        connectRepository.getConnectedTracker() == ConnectedSleepTracker.GOOGLE_FIT

    fun isHealthConnectConnected() =
        connectRepository.getConnectedTracker() == ConnectedSleepTracker.HEALTH_CONNECT

    /**
     * Like the checks above, these call the repository directly on the caller's thread with no
     * scheduler.
     */
    fun isSyncEnabled() = connectRepository.hasSleepData()


    fun isAutoSyncEnabled() = connectRepository.isPendingSync()

    /**
     * Separate keys let loading, disposable and error state for each action be tracked
     * independently while several run at once.
     */
    companion object {
        private const val STATUS_CONNECT = 1
        private const val STATUS_CONNECT_GOOGLE_FIT = 2
        private const val STATUS_DISCONNECT = 3
    }
}
