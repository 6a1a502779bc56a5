package watergoal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import goal.model.DailyGoal as WaterGoal
import com.obvivio.basic.watertrack.repo.WaterGoalEditRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import util.livedata.ConsumableState

/**
 * Saves the daily water goal the user edits. [goalState] reports loading, then success or the
 * failure.
 */
class WaterGoalViewModel : ViewModel() {

    private val repo = WaterGoalEditRepo()
    private val disposables = CompositeDisposable()
    private val mutableGoalState = MutableLiveData<ConsumableState<Int>>()

    val goalState: LiveData<ConsumableState<Int>>
        get() = mutableGoalState

    /** Saves [goalInMl] (the goal in millilitres) as the user's water goal. */
    fun setGoal(goalInMl: Int) {
        mutableGoalState.value = ConsumableState.Loading()
        disposables.add(
            repo.saveWaterGoal(WaterGoal(goalInMl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mutableGoalState.value = ConsumableState.Success(goalInMl) },
                    { mutableGoalState.value = ConsumableState.Failure(it) }
                )
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
