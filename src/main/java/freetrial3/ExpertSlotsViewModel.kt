/*
 * Loads the booking slots for one expert and exposes them as loading, success or failure states
 * through slotsLiveData. fetchSlots runs the use-case request on the computation scheduler, gets
 * results on the main thread, and passes the subscription to the base view model's addDisposable.
 */
package freetrial3

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.schedulers.android.MainScheduler
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import io.reactivex.disposables.Disposable
import freetrial2.FreeTrialUseCase
import io.reactivex.SingleObserver
import schedulers.IoScheduler
import util.livedata.ConsumableState

class ExpertSlotsViewModel(application: Application) : BaseAndroidViewModel(application) {
    private var repository = FreeTrialUseCase()
    val slotsLiveData= MutableLiveData<ConsumableState<List<BookingSlot>>>()

    fun fetchSlots(expert: Expert) {
        repository.getSlotsForExpert2(expert)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserver<List<BookingSlot>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(437, d)
                    // Loading is posted as soon as the subscription starts. If a later postValue
                    // happens before the main thread dispatches this one, it replaces it, so
                    // observers may never see Loading.
                    slotsLiveData.postValue(ConsumableState.Loading())
                }

                override fun onSuccess(t: List<BookingSlot>) {
                    slotsLiveData.postValue(ConsumableState.Success(t))
                }

                override fun onError(e: Throwable) {
                    slotsLiveData.postValue(ConsumableState.Failure(e))
                }

            })
    }
}
