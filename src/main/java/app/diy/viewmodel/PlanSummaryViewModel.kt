/*
 * Fetches the plan summary from its own PlanRepo and publishes the response through
 * planSummaryLiveData. Subscribing shows loading under FETCH_PLAN_SUMMARY; success sets the data,
 * failure records the error under that id, and both then hide loading.
 */
package app.diy.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.config.model.PlanDetailsResponse
import com.obvivio.basic.rx.SingleObserverAdapter
import repository.PlanRepo
import io.reactivex.disposables.Disposable

class PlanSummaryViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val planRepo = PlanRepo()
    /**
     * Holds the latest successful summary; failures leave its previous value and go to errors.
     */
    val planSummaryLiveData = MutableLiveData<PlanDetailsResponse>()

    fun fetchPlanSummary() {
        planRepo.fetchPlanSummary().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<PlanDetailsResponse>() {
                override fun onSuccess(planDetailsResponse: PlanDetailsResponse) {
                    super.onSuccess(planDetailsResponse)
                    // Assigned with value because observeOn has moved this callback to the main
                    // thread.
                    planSummaryLiveData.value = planDetailsResponse
                    loading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The error is keyed by the id also used for loading and disposal.
                    this@PlanSummaryViewModel.errors.setError(FETCH_PLAN_SUMMARY, e)
                    loading.hide()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@PlanSummaryViewModel.addDisposable(FETCH_PLAN_SUMMARY, d)
                    // Loading starts at subscription, before any result, so the hide in either
                    // callback always follows it.
                    loading.show(FETCH_PLAN_SUMMARY)
                }
            })
    }

    companion object {
        private const val FETCH_PLAN_SUMMARY = 4303
    }
}
