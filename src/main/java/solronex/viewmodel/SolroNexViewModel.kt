/*
 * Fetches sheet details from IntercomSheetRepository on the IO scheduler and publishes them on the
 * main thread as a success or failure state. loadConfig unwraps sheetDetailData from a CtaConfig,
 * while loadStickyNotifications receives a SheetDetail directly. Both write to the same result
 * LiveData, so an observer cannot tell which call produced a value, and whichever finishes last
 * overwrites the other. Each subscription is registered with the base view model under its own
 * key.
 */
package solronex.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.config5.CtaConfig
import app.config5.SheetDetail
import app.intercom.IntercomSheetRepository
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import util.livedata.ConsumableState

class SolroNexViewModel(application: Application): BaseAndroidViewModel(application) {
    /**
     * This is the only output of both loaders, and it is set only from main-thread callbacks.
     */
    val result: MutableLiveData<ConsumableState<SheetDetail>> = MutableLiveData<ConsumableState<SheetDetail>>()

    private val repository: IntercomSheetRepository = IntercomSheetRepository()

    fun loadConfig() {
        repository.getIntercomSheet()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : ErrorAwareObserver<CtaConfig>() {
                override fun onSuccess(t: CtaConfig) {
                    super.onSuccess(t)
                    result.value = ConsumableState.Success(t.sheetDetailData!!)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    // Any error from the repository stream is posted as a Failure on the main
                    // thread, because observeOn comes before subscribe.
                    result.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                    // Registering the disposable lets the base view model dispose this request,
                    // keyed separately from the sticky notification request.
                    addDisposable(DISPOSABLE_PLAN_STATUS, d)
                }
            })
    }

    fun loadStickyNotifications() {
        // Here the stream already emits a SheetDetail, so no unwrapping is needed, unlike
        // loadConfig.
        repository.getValbeVelSheet()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : ErrorAwareObserver<SheetDetail>() {
                override fun onSuccess(t: SheetDetail) {
                    super.onSuccess(t)
                    result.value = ConsumableState.Success(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    result.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                    addDisposable(DISPOSABLE_STICKY_NOTIFICATIONS, d)
                }
            })
    }

    companion object {
        /**
         * These integer keys only need to differ from each other and from any other keys this view
         * model passes to addDisposable.
         */
        private const val DISPOSABLE_PLAN_STATUS = 78653
        private const val DISPOSABLE_STICKY_NOTIFICATIONS = 78654
    }
}
