/*
 * Loads the data for a free-trial page: the page response, optionally paired with recent
 * live-workout history, and separately the first open booking slot for an expert.
 * fetchCurrentWorkout posts Loading and then either posts the page alone or hands off to
 * fetchWorkoutHistory. It hands off only for variant 2 pages that have a live-workout section, and
 * fetchWorkoutHistory then posts the page paired with mapped history items. History problems never
 * show up as Failure; the page is posted with a null list instead. recordSource passes a prompt
 * source straight to the use case.
 */
package freetrial3

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.coach.ui.FreeTrialPageResponse
import app.schedulers.android.MainScheduler
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import workoutmapper.WorkoutHistoryMapper
import io.reactivex.disposables.Disposable
import workoutmodel.WorkoutHistoryItem
import freetrial.FreeTrialRepository
import freetrial2.FreeTrialUseCase
import io.reactivex.SingleObserver
import java.util.Locale
import schedulers.IoScheduler
import util.livedata.ConsumableState

class FreeTrialViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository = FreeTrialUseCase()
    private val workoutRepository = FreeTrialRepository()
    /**
     * The second element of the pair is null whenever history was not requested or could not be
     * loaded. Failure means only that the page itself failed.
     */
    val workoutLiveData = MutableLiveData<ConsumableState<Pair<FreeTrialPageResponse, List<WorkoutHistoryItem>?>>>()
    /**
     * Success(null) means the request worked but returned no slot, which is different from
     * Failure.
     */
    val slotLiveData = MutableLiveData<ConsumableState<BookingSlot?>>()
    /**
     * Set only by a successful page load, to the testimonial section's videoUrl. It stays null
     * before that, or when the section or the URL is absent.
     */
    var selectedPlanCode: String? = null
        private set

    fun fetchCurrentWorkout() {
        workoutRepository.getFreeTrialIntroData2()
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserver<FreeTrialPageResponse> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(97864, d)
                    workoutLiveData.postValue(ConsumableState.Loading())
                }

                override fun onSuccess(res: FreeTrialPageResponse) {
                    selectedPlanCode = res.testimonialSection?.videoUrl
                    val variantType = res.variantType
                    // Only variant 2 with a non-null live-workout section needs history. In that
                    // case this callback returns without posting, and fetchWorkoutHistory posts
                    // the result later.
                    if (variantType != null && variantType == 2) {
                        if (res.liveWorkoutSection != null) {
                            fetchWorkoutHistory(res)
                            return
                        }
                    }
                    workoutLiveData.postValue(ConsumableState.Success(Pair(res, null)))
                }

                override fun onError(e: Throwable) {
                    workoutLiveData.postValue(ConsumableState.Failure(e))
                }
            })

    }

    private fun fetchWorkoutHistory(res: FreeTrialPageResponse) {
        // A missing or non-positive count falls back to 3. For example, a count of 0 becomes 3,
        // while a count of 5 is used as is.
        var countForWorkoutList: Int? = res.liveWorkoutSection?.count
        if (null == countForWorkoutList || countForWorkoutList <= 0) {
            countForWorkoutList = 3
        }

        // Today's date from the current calendar, formatted with the English locale so the string
        // does not depend on the device language.
        val date = DateUtils2.getDateString(DateUtils2.getCalendar(), Locale.ENGLISH)
        if (date.isNullOrEmpty()) {
            CrashReporter.logException(Exception("DATE Exception in getFtLiveWorkoutData"))
            workoutLiveData.postValue(ConsumableState.Success(Pair(res, null)))
        } else {
            workoutRepository.getLiveWorkouts(date, countForWorkoutList)
                .map { models -> mapToHistoryItems(models) }
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : SingleObserver<List<WorkoutHistoryItem>> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(97865, d)
                    }

                    override fun onSuccess(historyItems: List<WorkoutHistoryItem>) {
                        workoutLiveData.postValue(ConsumableState.Success(Pair(res, historyItems)))
                    }

                    // A history error is swallowed: the page is still posted as Success with a
                    // null list, the same as the no-history case.
                    override fun onError(e: Throwable) {
                        workoutLiveData.postValue(ConsumableState.Success(Pair(res, null)))
                    }
                })
        }
    }

    private fun mapToHistoryItems(models: List<Any>): List<WorkoutHistoryItem> {
        // Takes the context from the app singleton rather than from this view model.
        val context = ObvivioApp.getInstance()
        return WorkoutHistoryMapper.toHistoryItems(context, models)
    }

    fun fetchSlotForExpert(expert: Expert) {
        repository.getFirstAvailableSlot(expert)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserver<OptionalValue<BookingSlot>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(97866, d)
                    slotLiveData.postValue(ConsumableState.Loading())
                }

                override fun onSuccess(slot: OptionalValue<BookingSlot>) {
                    slotLiveData.postValue(ConsumableState.Success(slot.getOrNull()))
                }

                override fun onError(e: Throwable) {
                    slotLiveData.postValue(ConsumableState.Failure(e))
                }
            })
    }

    fun recordSource(source: String?) {
        repository.incrementPromptCountForSource(source)
    }
}
