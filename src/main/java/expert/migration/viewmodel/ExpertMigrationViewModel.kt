/*
 * Loads data for an expert migration screen and exposes it to the UI as LiveData holding UiState.
 * loadExperts and loadCoaches each subscribe to a Single from the repository. On subscribe they
 * post Loading, then Success with the list or Error with the throwable. postMigrationCoach hands
 * the repository's Single back to the caller unsubscribed. loadSelectedCoaches fetches slot
 * availability through the onboarding data source, but its result is not stored in any LiveData
 * here.
 */
package expert.migration.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.coach.onboarding.CoachOnboardingDataSource
import app.expert.ExpertRepository
import app.schedulers.RxSchedulerProvider
import analytics.BaseViewModel
import coach.booking.RalreRiaPreferences
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.coach_migration.data.model.ExpertData
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.utils.ExpertConnectUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.coach.migration.Expert2
import com.obvivio.basic.coach_migration.data.model.MigrationCoachPostData
import retrofit2.Response

class ExpertMigrationViewModel(
        private val rxScheduler: RxSchedulerProvider,
        private val coachMigrationRepo: ExpertRepository,
        private val ralreRiaRepo: CoachOnboardingDataSource
) : BaseViewModel() {

    /**
     * Starts in Loading, so an observer that attaches before loadExperts runs sees a loading state
     * rather than nothing.
     */
    private val expertsLiveData =
            MutableLiveData<UiState<List<ExpertData>>>(UiState.Loading)

    val experts: LiveData<UiState<List<ExpertData>>>
        get() = expertsLiveData

    private val coachesLiveData =
            MutableLiveData<UiState<List<Expert2>>>(UiState.Loading)

    val coaches: LiveData<UiState<List<Expert2>>>
        get() = coachesLiveData


    /**
     * Keeps only responses whose type key is in the allowed list, then looks up each expert's
     * details by that key. If the lookup returns null, the entry is still added with null name,
     * id, picture and speciality, but with its key set. Example: keys "dietitian", "physio",
     * "yoga" give two ExpertData, for dietitian and yoga.
     */
    private fun toExpertData(context: Context, allocatedExpertResponse: List<AllocatedExpertResponse>): ArrayList<ExpertData> {
        // Only dietitian, trainer and yoga experts are kept
        val allowExpertList: List<String> = listOf("dietitian", "trainer", "yoga")
        val filteredExperts =
                allocatedExpertResponse.filter { allowExpertList.contains(it.expertTypeKey) }
        val allocatedExpertsList = ArrayList<ExpertData>()
        for (expert in filteredExperts) {
            // The filter only passes keys that match a listed string, so orEmpty just satisfies
            // the nullable type here.
            val expertTypeKey = expert.expertTypeKey.orEmpty()
            val allocatedExpertCompleteData = ExpertConnectUtils.getExpert(context, expertTypeKey)
            allocatedExpertsList.add(
                    ExpertData(
                            expertName = allocatedExpertCompleteData?.name,
                            expertId = allocatedExpertCompleteData?.expertId,
                            profilePic = allocatedExpertCompleteData?.profile_pic,
                            speciality = allocatedExpertCompleteData?.designation,
                            expertTypeKey = expertTypeKey
                    )
            )
        }
        return allocatedExpertsList
    }

    fun loadExperts(context: Context) {
        // Because of subscribeOn, the map and its context lookups run on the io scheduler; results
        // are delivered on the main scheduler.
        coachMigrationRepo.allocatedExperts
                .map{it: List<AllocatedExpertResponse> -> toExpertData(context,it)}
                .subscribeOn(rxScheduler.ioScheduler)
                .observeOn(rxScheduler.mainScheduler)
                .subscribe(object : SingleObserverAdapter<List<ExpertData>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // postValue is used because it accepts updates from any thread.
                        expertsLiveData.postValue(UiState.Loading)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        expertsLiveData.postValue(UiState.Error("null", e = e))
                    }

                    override fun onSuccess(expertData: List<ExpertData>) {
                        super.onSuccess(expertData)
                        expertsLiveData.postValue(UiState.Success(expertData))
                    }
                })
    }

    fun loadCoaches() {
        // Both subscribeOn and observeOn use the io scheduler, so these callbacks run off the main
        // thread, and postValue carries the updates to main-thread observers.
        coachMigrationRepo.experts.subscribeOn(rxScheduler.ioScheduler)
                .observeOn(rxScheduler.ioScheduler)
                .subscribe(object : SingleObserverAdapter<List<Expert2>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        coachesLiveData.postValue(UiState.Loading)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        coachesLiveData.postValue(UiState.Error("null", e = e))
                    }

                    override fun onSuccess(e: List<Expert2>) {
                        super.onSuccess(e)
                        coachesLiveData.postValue(UiState.Success(e))
                    }
                })
    }

    /**
     * Adds no overrides, so the emitted preferences are handled only by ErrorAwareObserver's own
     * behaviour.
     */
    private class RalreRiaSubscriber : ErrorAwareObserver<RalreRiaPreferences>()


    /**
     * Returns the Single without subscribing; the caller picks the schedulers and handles the
     * response.
     */
    fun postMigrationCoach(migrationCoachPostData: MigrationCoachPostData): Single<Response<Any>> = coachMigrationRepo.postMigrationCoach(migrationCoachPostData)

    fun loadSelectedCoaches() {
        ralreRiaRepo.fetchSlotAvailability()
                .subscribeOn(rxScheduler.ioScheduler)
                .observeOn(rxScheduler.mainScheduler)
                .subscribe(RalreRiaSubscriber())
    }

}
