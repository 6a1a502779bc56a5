/*
 * Keeps one yoga item and a stream of UI events in LiveData, and reaches ZenveTecStore on the IO
 * scheduler with results handled on the main scheduler. loadYogaDetails asks the store whether the
 * current item is completed and writes that flag back into the item. Tracking and untracking pass
 * an item and the app's ContentResolver to the store. On success the returned item is republished
 * with its flag set, followed by a loading or dismiss event; on failure an error event is posted.
 * Each subscription is handed to addDisposable with its own type code from the companion.
 */
package com.obvivio.basic.zenvetec.presentation.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.featureflags2.FeatureFlagPreferences
import app.zenvetec.ZenveTecStore
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import schedulers.IoScheduler
import io.reactivex.Single
import java.util.Calendar
import app.schedulers.android.MainScheduler
import yoga.plan.Event

class YogaDetailsViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository = ZenveTecStore(FeatureFlagPreferences.getInstance())
    /**
     * Should be set before loadYogaDetails runs: with no value the query still runs with id -1,
     * but the result is dropped.
     */
    val yogaInfo: MutableLiveData<YogaInfoItem> = MutableLiveData()
    val uiState: MutableLiveData<Event> = MutableLiveData()

    @SuppressLint("CheckResult")
    fun loadYogaDetails() {
        // Single.create defers the store query until subscription, so it runs on the IO scheduler
        // chosen below, and any exception reaches the error callback instead of being thrown to
        // the caller.
        val yogaDetailsObserver: Single<Boolean> = Single.create { emitter ->
            try {
                // Without a loaded item, fall back to id -1 and the current date
                val yogaId = yogaInfo.value?.yogaId ?: -1
                val yogaDate = yogaInfo.value?.diaryDate ?: Calendar.getInstance()
                emitter.onSuccess(
                    repository.isYogaCompleted(
                        yogaId,
                        yogaDate
                    )
                )
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }

        // The success handler changes whatever item yogaInfo holds when the result arrives. Query
        // errors only go to CrashReporter and never to uiState.
        yogaDetailsObserver.doOnSubscribe { addDisposable(NETWORK_REQ_LOADING_TYPE_YOGA_INFO, it) }
            .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
            .subscribe(
                { yogaTracked -> yogaInfo.value?.let { it.yogaTracked = yogaTracked ?: false; yogaInfo.postValue(it) } },
                { CrashReporter.logError(it) }
            )
    }

    @SuppressLint("CheckResult")
    fun onYogaTracked(yogaInfoListItem: YogaInfoItem) {
        val contentResolver: ContentResolver =
            (getApplication() as ObvivioApp).contentResolver
        repository.loadYogaDetail(yogaInfoListItem, contentResolver)
            .doOnSubscribe { addDisposable(NETWORK_REQ_LOADING_TYPE_TRACK, it) }
            .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
            .subscribe(::onYogaTrackedResponseReceived, ::onYogaTrackedErrorReceived)
    }

    /**
     * postValue is used, so observers receive the item and the LoadingEvent on a later main-thread
     * pass.
     */
    private fun onYogaTrackedResponseReceived(yogaInfoListItem: YogaInfoItem) {
        yogaInfoListItem.yogaTracked = true
        yogaInfo.postValue(yogaInfoListItem)
        uiState.postValue(Event.LoadingEvent())
    }

    /**
     * Both tracking and untracking failures end here, so an ErrorEvent does not say which request
     * failed.
     */
    private fun onYogaTrackedErrorReceived(throwable: Throwable) {
        uiState.postValue(Event.ErrorEvent(throwable))
    }

    @SuppressLint("CheckResult")
    fun onYogaUnTrack(yogaInfoListItem: YogaInfoItem) {
        val contentResolver: ContentResolver =
            (getApplication() as ObvivioApp).contentResolver

        // Untracking calls loadYogaDetailAsync rather than loadYogaDetail, but shares the tracking
        // error handler.
        repository.loadYogaDetailAsync(yogaInfoListItem, contentResolver)
            .doOnSubscribe { addDisposable(NETWORK_REQ_LOADING_TYPE_UNTRACK, it) }
            .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
            .subscribe(::onYogaUnTrackedResponseReceived, ::onYogaTrackedErrorReceived)
    }

    private fun onYogaUnTrackedResponseReceived(yogaInfoListItem: YogaInfoItem) {
        yogaInfoListItem.yogaTracked = false
        yogaInfo.postValue(yogaInfoListItem)
        uiState.postValue(Event.DismissEvent())
    }

    /**
     * One code for each kind of request.
     */
    companion object {
        // Loading types passed to addDisposable
        private const val NETWORK_REQ_LOADING_TYPE_YOGA_INFO = 1001
        private const val NETWORK_REQ_LOADING_TYPE_TRACK = 1003
        private const val NETWORK_REQ_LOADING_TYPE_UNTRACK = 1004
    }

}
