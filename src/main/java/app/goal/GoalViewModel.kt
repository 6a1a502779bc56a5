/*
 * Saves a daily goal through the goal use case on the IO scheduler and reports its progress on
 * goalState: Loading when subscribed, then Success(true) on completion or Failure carrying the
 * error, both delivered on the main thread.
 */
package app.goal

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import goal.model.DailyGoal
import goal.usecase.GoalUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import util.livedata.ConsumableState

class GoalViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val goalUseCase = GoalUseCase()
    val goalState = MutableLiveData<ConsumableState<Boolean?>?>()

    fun setGoal(goal: Int) {
        goalUseCase.execute(DailyGoal(goal))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    goalState.value = ConsumableState.Success(true)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // onSubscribe is not moved by observeOn, so this setValue runs on the calling
                    // thread, and setGoal must be called from the main thread.
                    goalState.setValue(ConsumableState.Loading())
                    addDisposable(9595, d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    goalState.value = ConsumableState.Failure(e)
                }
            })
    }
}
