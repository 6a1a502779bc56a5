/*
 * Fetches the diet plan explainer from DiyPlansApi.planStatus and exposes it as LiveData.
 * fetchExplainerData shows progress on subscribe and stores the result in explainerData on
 * success. On failure it hides progress and reports the error with its localized message. Because
 * LiveData hands its last value to new observers, observers get the data whether they attach
 * through getExplainerData before or after the fetch.
 */
package com.obvivio.basic.diy.view.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.diy.data.api.DiyPlansApi
import core.BaseViewModel
import explainer.DiyDietPlanExplainer
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver

class NorreLiaExplainerViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds the latest explainer and stays empty until a fetch succeeds.
     */
    private val explainerData = MutableLiveData<DiyDietPlanExplainer>()

    fun fetchExplainerData() {
        DiyPlansApi.planStatus
            .subscribeOn(i51.a_2.c())
            .observeOn(r41.a_2.a())
            .doOnSubscribe { progress().show(2233) }
            .subscribe(object : ApiObserver<DiyDietPlanExplainer>() {
                override fun onSuccess(data: DiyDietPlanExplainer) {
                    super.onSuccess(data)
                    progress().hide()
                    explainerData.value = data
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    progress().hide()
                    errorReporter().report(
                        2233,
                        throwable,
                        throwable.localizedMessage
                    )
                }
            })

    }

    fun getExplainerData() : LiveData<DiyDietPlanExplainer> {
        return explainerData
    }
}
