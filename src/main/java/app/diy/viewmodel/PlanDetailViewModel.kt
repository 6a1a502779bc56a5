/*
 * Fetches returning-user plan details from its own PlanRepo and exposes each result wrapped in a
 * SingleEvent. Subscribing shows loading under FETCH_PLAN_SUMMARY; success publishes the data,
 * failure records the error under the same id, and both then hide loading.
 */
package app.diy.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import app.config.model.ReturningUserData
import com.obvivio.basic.rx.SingleObserverAdapter
import repository.PlanRepo
import io.reactivex.disposables.Disposable

class PlanDetailViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val planRepo = PlanRepo()
    /**
     * Only successes reach this LiveData; failures go to errors instead.
     */
    val planDetailLiveData = MutableLiveData<SingleEvent<ReturningUserData>>()

    fun fetchPlanDetail() {
        planRepo.fetchPlanDetail().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<ReturningUserData>() {
                override fun onSuccess(planDetailsResponse: ReturningUserData) {
                    super.onSuccess(planDetailsResponse)
                    // Assigned with value because observeOn has moved this callback to the main
                    // thread.
                    planDetailLiveData.value = SingleEvent(planDetailsResponse)
                    loading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The error is keyed by the same id used for loading and disposal so callers
                    // can match them up.
                    this@PlanDetailViewModel.errors.setError(FETCH_PLAN_SUMMARY, e)
                    loading.hide()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@PlanDetailViewModel.addDisposable(FETCH_PLAN_SUMMARY, d)
                    // Loading is shown when the subscription starts, before any result, so each
                    // hide in onSuccess or onError follows a show.
                    loading.show(FETCH_PLAN_SUMMARY)
                }
            })
    }

    companion object {
        private const val FETCH_PLAN_SUMMARY = 3303
    }
}
