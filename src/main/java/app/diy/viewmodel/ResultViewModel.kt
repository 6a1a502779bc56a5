/*
 * Requests a plan recommendation off the main thread and publishes its landing page config,
 * wrapped in a SingleEvent, through resultLiveData. The result is delivered on the main thread, so
 * the callback can set the LiveData value directly.
 */
package app.diy.viewmodel

import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.config.model.LandingPageConfig
import app.config.model.ValbeVelWrapper
import com.obvivio.basic.rx.SingleObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import valbevel.data.ValbeVelApi

class ResultViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val disposables = ValbeVelApi()
    private val resultLiveData = MutableLiveData<SingleEvent<LandingPageConfig>>()

    fun loadResult() {
        disposables.getPlanRecommendation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<ValbeVelWrapper>() {
                override fun onSuccess(wrapper: ValbeVelWrapper) {
                    super.onSuccess(wrapper)
                    // A value is published only when both the wrapper's valbeVelConfig and its
                    // landingPageConfig are non-null; otherwise nothing is emitted.
                    wrapper.valbeVelConfig?.let {
                        val config = it.landingPageConfig
                        if (config != null) {
                            resultLiveData.value = SingleEvent(config)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is registered with the base view model under key 1103.
                    addDisposable(1103, d)
                }
            })
    }

    fun getResultLiveData(): MutableLiveData<SingleEvent<LandingPageConfig>> {
        return resultLiveData
    }
}
