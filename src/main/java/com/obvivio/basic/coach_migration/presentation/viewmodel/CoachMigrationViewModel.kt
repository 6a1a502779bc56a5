/*
 * Loads two lists for a coach-migration screen, allocated experts and migration coaches, into
 * LiveData that start as UiLoading and are reset to UiLoading on each new subscription. Allocated
 * experts are filtered to three type keys and filled in from ExpertConnectUtils by type before
 * they are posted. migrateCoach and subscribeRalreRia pass their requests straight to the
 * repositories without touching this state.
 */
package com.obvivio.basic.coach_migration.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.Resource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.basic.coach_migration.data.model.ExpertData
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.utils.ExpertConnectUtils
import coach.booking.RalreRiaPreferences as RalreRia
import com.obvivio.basic.coach_migration.data.model.MigrationReasonData as Coach
import com.obvivio.basic.coach_migration.data.model.MigrationCoachPostData
import app.expert.ExpertRepository as CoachMigrationRepo
import app.coach.onboarding.CoachOnboardingDataSource as RalreRiaRepo
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import app.schedulers.RxSchedulerProvider as SchedulerProvider
import io.reactivex.Single
import analytics.BaseViewModel as BaseViewModel2
import retrofit2.Response
import io.reactivex.disposables.Disposable

class CoachMigrationViewModel(
    private val rxScheduler: SchedulerProvider,
    private val coachMigrationRepo: CoachMigrationRepo,
    private val ralreRiaRepo: RalreRiaRepo
) : BaseViewModel2() {

    private val fetchAllAllocatedExpertsLiveData =
        MutableLiveData<Resource<List<ExpertData>>>(Resource.UiLoading)

    private val fetchAllCoachesLiveData =
        MutableLiveData<Resource<List<Coach>>>(Resource.UiLoading)

    private fun toExpertDataList(
        context: Context,
        data: List<AllocatedExpertResponse>
    ): ArrayList<ExpertData> {
        // Only "trainer", "dietitian" and "yoga" pass: keys [trainer, physio, yoga] give two
        // entries, and a null key is dropped here.
        val validData = data.filter {
            it.expertTypeKey == "trainer" || it.expertTypeKey == "dietitian" || it.expertTypeKey == "yoga"
        }

        return validData.map {
            val expertType = it.expertTypeKey ?: ""
            // Details come from ExpertConnectUtils by type, not from the response; if it returns
            // null, the name, id, picture and designation are null while the type is kept.
            val expert = ExpertConnectUtils.getExpert(context, expertType)
            ExpertData(
                expert?.name,
                expert?.expertId,
                expert?.profile_pic,
                expert?.designation,
                expertType
            )
        } as ArrayList
    }

    fun fetchAllAllocatedExpert(context: Context) {
        coachMigrationRepo.getAllocatedExperts()
            .map { toExpertDataList(context, it) }
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : RxSingleObserver<List<ExpertData>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Posting UiLoading here means a repeat call shows loading again until the new
                    // result arrives.
                    fetchAllAllocatedExpertsLiveData.postValue(Resource.UiLoading)
                }

                override fun onSuccess(t: List<ExpertData>) {
                    super.onSuccess(t)
                    fetchAllAllocatedExpertsLiveData.postValue(Resource.UiSuccess(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The error carries the text "null" as its message, along with the throwable.
                    fetchAllAllocatedExpertsLiveData.postValue(Resource.UiError("null", e))
                }
            })
    }

    fun fetchCoachList() {
        coachMigrationRepo.getExperts()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.ioScheduler())
            .subscribe(object : RxSingleObserver<List<Coach>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    fetchAllCoachesLiveData.postValue(Resource.UiLoading)
                }

                override fun onSuccess(t: List<Coach>) {
                    super.onSuccess(t)
                    fetchAllCoachesLiveData.postValue(Resource.UiSuccess(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    fetchAllCoachesLiveData.postValue(Resource.UiError("null", e))
                }
            })
    }

    fun getExperts(): LiveData<Resource<List<ExpertData>>> = fetchAllAllocatedExpertsLiveData

    fun getCoaches(): LiveData<Resource<List<Coach>>> = fetchAllCoachesLiveData


    /**
     * Returns the repository Single unsubscribed, with no schedulers applied; the caller picks the
     * threads and handles the response.
     */
    fun migrateCoach(migrationCoachPostData: MigrationCoachPostData): Single<Response<Any>> =
        coachMigrationRepo.postMigrationCoach(migrationCoachPostData)

    fun subscribeRalreRia() {
        // Results go to RalreRiaObserver only; none of this view model's LiveData changes.
        ralreRiaRepo.fetchSlotAvailability()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(RalreRiaObserver())
    }

    /**
     * Adds nothing to ApiObserver, so the slot availability result is handled only by that base
     * class.
     */
    class RalreRiaObserver() : ApiObserver<RalreRia>()
}
