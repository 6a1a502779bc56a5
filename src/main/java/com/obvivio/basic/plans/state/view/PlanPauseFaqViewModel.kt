/*
 * Loads plan pause FAQ data from PlanStateRepository and hands it out through one LiveData. Each
 * loadFaq call starts a new fetch and returns the same faqLiveData, so observers see every result.
 * The refresh flag is passed through to the repository. Errors post null, so observers must treat
 * null as a failed or empty load.
 */
package com.obvivio.basic.plans.state.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.extensions.applySchedulers
import com.obvivio.base.livedata.BaseAndroidViewModel as BaseLiveDataViewModel
import com.obvivio.basic.plans.state.data.model.PlanPauseFaqData
import com.obvivio.basic.plans.state.domain.PlanStateRepository
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import io.reactivex.disposables.Disposable

class PlanPauseFaqViewModel(application: Application) : BaseLiveDataViewModel(application), LifecycleObserver {
    private val repository: PlanStateRepository =
        PlanStateRepository(application)
    private val faqLiveData: MutableLiveData<PlanPauseFaqData> = MutableLiveData()

    private fun fetchFaq(refresh: Boolean) {
        repository.fetchPlanPauseFaq(refresh).applySchedulers().subscribe(
            object : NullableObserver<PlanPauseFaqData>() {
                override fun onNullableNext(nullableItem: PlanPauseFaqData?) {
                    // postValue is used because it can be called from any thread, and the value is
                    // then delivered on the main thread.
                    faqLiveData.postValue(nullableItem)
                }

                public override fun onError(e: Throwable) {
                    super.onError(e)

                    // Posting null on error still ends any wait in the observer, such as the
                    // progress dialog in PlanPauseFaqActivity.
                    faqLiveData.postValue(null)
                }

                public override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    trackRequest(13296, d)
                }
            })
    }

    /**
     * The fetch starts before the LiveData is returned, and a value already posted is delivered to
     * a new observer straight away.
     */
    fun loadFaq(refresh: Boolean): LiveData<PlanPauseFaqData> {
        fetchFaq(refresh)

        return faqLiveData
    }
}
