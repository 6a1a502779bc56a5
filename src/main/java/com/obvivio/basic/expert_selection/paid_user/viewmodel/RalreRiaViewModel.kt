/*
 * Loads the filter list for coach selection as soon as the view model is created and fetches
 * matching coaches on demand. Filters come from the coach flow config and are turned into UI data
 * by RalreRiaUtils. The applied filters, together with expertType and a migration flag, are built
 * into a request whose coach results are published as LiveData. The filter load uses disposable
 * and error key 2. The coach fetch uses key 1 for its disposable, loading and error, so the two
 * are tracked separately.
 */
package com.obvivio.basic.expert_selection.paid_user.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import coach.booking.NewRalreRiaData
import coach.booking.NewFilterUIData
import app.coach.onboarding.CoachOnboardingDataSource
import app.coach.onboarding.RalreRiaUtils
import com.obvivio.base.utils.EventLogger
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import org.koin.core.component.inject
import app.base.rx.ErrorAwareObserver

/** ViewModel for selecting coaches based on filters. */
class RalreRiaViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: CoachOnboardingDataSource by inject()

    /* ---------------- LiveData ---------------- */
    private val coachResults: MutableLiveData<NewRalreRiaData> = MutableLiveData()
    /**
     * Holds null until the config load succeeds or setFilterList is called. getSelectedFilters
     * reads from it.
     */
    private val filterList = MutableLiveData<List<NewFilterUIData>>()

    /* ---------------- Data ---------------- */
    var expertType: Int

    companion object {}

    /**
     * loadFilters only subscribes here and never reads expertType, so assigning the -1 default
     * afterwards leaves the load unaffected.
     */
    init {
        loadFilters()
        expertType = -1 // default
    }

    /** Loads filters from config. */
    private fun loadFilters() {
        // The mapping to UI filters also runs on the IO scheduler, because subscribeOn governs the
        // whole upstream chain. No loading indicator is shown for this load, and failures are
        // reported under error key 2.
        repository.fetchCoachFlowConfig()
            .map { RalreRiaUtils.buildFiltersFromRepo(repository, it) }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : ErrorAwareObserver<List<NewFilterUIData>>() {
                override fun onSuccess(filters: List<NewFilterUIData>) {
                    super.onSuccess(filters)
                    filterList.value = filters
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    setError(2, throwable)

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(2, d)

                }
            })
    }

    fun setFilterList(newFilterList: List<NewFilterUIData>) {
        // postValue applies the list later on the main thread, so a getSelectedFilters call right
        // after this may still see the previous list.
        this.filterList.postValue(newFilterList)
    }

    fun getSelectedFilters(): List<NewFilterUIData> {
        // Returns an empty list while no filters are loaded or none is marked applied.
        return filterList.value?.filter { it.isApplied } ?: emptyList()
    }

    fun getCoachResults(): LiveData<NewRalreRiaData> {
        return coachResults
    }

    /** Fetches coaches based on current selected filters. */
    fun fetchCoaches(isCoachMigrationFlow: Boolean) {
        // expertType is still -1 unless it was set before this call. Building the request is
        // itself asynchronous, so its result is chained into the coach fetch with flatMap.
        val filterMapSingle = RalreRiaUtils.buildFilterJsonAsync(
            expertType,
            getSelectedFilters(),
            isCoachMigrationFlow
        )

        val coachResultsSingle = filterMapSingle.flatMap {
            repository.fetchFilteredCoaches(it)
        }

        // subscribeOn moves both the request building and the fetch onto IO, and results are
        // delivered on the main scheduler.
        coachResultsSingle
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : ErrorAwareObserver<NewRalreRiaData>() {
                override fun onSuccess(response: NewRalreRiaData) {
                    super.onSuccess(response)
                    // Loading is cleared before the results are published to observers.
                    hideLoading(1)
                    coachResults.value = response
                }

                // The failure is logged with the expert type before the error is posted; loading
                // is hidden here as well.
                override fun onError(th: Throwable) {
                    super.onError(th)
                    hideLoading(1)
                    EventLogger.logEventWithState(
                        "CpObCoachFilterApiFailure",
                        expertType.toString(),
                        th.message
                    )
                    errors.setError(1, th)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1, d)
                    // Key 1 ties this request's disposable, loading indicator and error together.
                    loading.show(1)
                }
            })
    }

    /** LiveData for filter list. */
    fun getFilterList(): LiveData<List<NewFilterUIData>> {
        return filterList
    }


}
