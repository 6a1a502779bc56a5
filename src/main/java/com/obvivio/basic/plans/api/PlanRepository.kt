package com.obvivio.basic.plans.api

import app.plans.api.PlansApiClient
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.events.PlanRefreshEvent
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Fetches the plans again, stores them (CategoryPlansPreference) and posts PlanRefreshEvent either way. */
object PlanRepository {

    @JvmStatic
    fun fetchPlans(disposables: CompositeDisposable?) {
        val disposable = PlansApiClient.fetchAllPlans(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    CategoryPlansPreference.instance.setAllPlans(body).applyChanges()
                }
                PlanRefreshEvent(response.isSuccessful && body != null).post()
            }, { error ->
                CrashReporter.logException(error)
                PlanRefreshEvent(false).post()
            })
        disposables?.add(disposable)
    }
}
