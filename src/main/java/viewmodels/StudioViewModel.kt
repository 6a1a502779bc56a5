package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import app.workout.model.CategorizedWorkoutSetsResponse
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workouttrack.data.source.WorkoutSetApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import models.StudioSessionModel

/**
 * Loads the studio section of the workout screen from the categorised workout sets: the first
 * studio category gives the heading, the "view all" link and the live sessions.
 */
class StudioViewModel(application: Application) : AndroidViewModel(application) {

    private val sessions = MutableLiveData<StudioSessionModel>()
    private val loading = LoadingLiveData()
    private val empty = ErrorLiveData()
    private val disposables = CompositeDisposable()

    val sessionData: LiveData<StudioSessionModel>
        get() = sessions

    val loadingState: LiveData<LoadingLiveData.LoadingState>
        get() = loading

    /** Set when the load fails or there is no studio category. */
    val emptyState: LiveData<ErrorLiveData.ErrorState>
        get() = empty

    fun refresh() {
        val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WorkoutSetApi::class.java)
        disposables.add(
            api.getCategorizedWorkoutSets()
                .map { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        throw IllegalStateException("Studio sessions request failed: ${response.code()}")
                    }
                    findStudioCategory(body)?.let { toModel(it) }
                        ?: throw IllegalStateException("No studio category")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.show(REQUEST_ID) }
                .subscribe({ model ->
                    loading.hideIfCurrent(REQUEST_ID)
                    sessions.value = model
                }, { error ->
                    loading.hideIfCurrent(REQUEST_ID)
                    empty.setError(REQUEST_ID, error, error.message)
                })
        )
    }

    private fun findStudioCategory(response: CategorizedWorkoutSetsResponse): WorkoutSetCategory? =
        response.categorizedData.orEmpty()
            .asSequence()
            .flatMap { group -> group.values.asSequence() }
            .flatMap { categories -> categories.values.asSequence() }
            .firstOrNull { it.isStudioCategory == true }

    private fun toModel(category: WorkoutSetCategory) = StudioSessionModel(
        title = category.text,
        subtitle = category.subText,
        buttonText = category.ctaText,
        viewAllUrl = category.deeplink.orEmpty(),
        sessions = category.studioSlots.orEmpty(),
    )

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private companion object {
        const val REQUEST_ID = 800
    }
}
