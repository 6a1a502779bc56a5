/*
 * Runs two separate Pro Plan requests on the io scheduler and handles their results on the main
 * thread. Each subscription is registered with the base class under its own code through
 * addDisposable, and its failures are reported through errors under the same code, which keeps the
 * two calls apart. Only fetchProPlanInfo shows loading and publishes data, while
 * fetchProPlanStatus reports failures only.
 */
package app.proplan.viewmodel

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import proplan.onboarding.ProPlanRepository
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.pro_plan.data.ProPlanObResponse
import com.obvivio.pro_plan.data.ProPlanUiInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.base.rx.Schedulers

/**
 * ViewModel for the Pro Plan onboarding screen.
 */
class ProPlanObViewModel(app: Application) : BaseAndroidViewModel(app) {

    private val repository = ProPlanRepository()

    private val proPlanResponse = MutableLiveData<ProPlanObResponse>()

    companion object {
        // Each code keys both the disposable and the error of one request.
        private const val ERROR_FETCH_PRO_PLAN = 5010
        private const val ERROR_COMPLETE_PRO_PLAN = 5011
    }

    /**
     * Calls the repository's completeOnboarding. Nothing is published on completion, so only
     * failures reach the screen.
     */
    fun fetchProPlanStatus() {
        repository.completeOnboarding()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(ERROR_COMPLETE_PRO_PLAN, d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(ERROR_COMPLETE_PRO_PLAN, e)
                }
            })
    }

    /**
     * Loads the Pro Plan UI info and publishes its onboarding response.
     */
    fun fetchProPlanInfo() {
        repository.getUiInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<ProPlanUiInfo>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Loading is shown here and hidden in both onSuccess and onError, so either
                    // outcome clears it.
                    showLoading(ERROR_FETCH_PRO_PLAN)
                    addDisposable(ERROR_FETCH_PRO_PLAN, d)
                }

                override fun onSuccess(t: ProPlanUiInfo) {
                    super.onSuccess(t)
                    hideLoading(ERROR_FETCH_PRO_PLAN)
                    // Only the nested proPlanObResponse is kept from ProPlanUiInfo.
                    proPlanResponse.postValue(t.proPlanObResponse)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ERROR_FETCH_PRO_PLAN)
                    errors.setError(ERROR_FETCH_PRO_PLAN, e)
                }
            })
    }

    fun getProPlanResponse(): LiveData<ProPlanObResponse> {
        return proPlanResponse
    }
}
