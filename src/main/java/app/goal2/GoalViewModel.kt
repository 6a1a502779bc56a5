/*
 * Loads goal settings off the main thread into LiveData and sends analytics events for the goal
 * setting screen. fetchGoal subscribes to the snapshot provider on the io scheduler, observes on
 * the main thread, and posts either the result or null. getGoalValue reads whatever was last
 * delivered. Each subscription is handed to BaseViewModel through addDisposable under a fixed key.
 */
package app.goal2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseViewModel
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.StringSupplier
import goal.settings.GoalSettingsUiModel
import weight.snapshot.WeightSnapshotProvider
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

class GoalViewModel(private val goalUseCase: WeightSnapshotProvider) : BaseViewModel() {
    /**
     * Resolved lazily through Koin on first use. Its value fills user_type in both analytics
     * events.
     */
    private val utils by KoinJavaComponent.inject<StringSupplier>(StringSupplier::class.java)
    private val goalLiveData = MutableLiveData<GoalSettingsUiModel>()

    fun getGoalData(): LiveData<GoalSettingsUiModel> = goalLiveData

    fun fetchGoal() {
        goalUseCase.fetchSnapshot()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<GoalSettingsUiModel>() {
                override fun onSuccess(result: GoalSettingsUiModel) {
                    super.onSuccess(result)
                    // postValue schedules the update, so getGoalValue may still see the old value
                    // right after this returns.
                    goalLiveData.postValue(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Observers receive null on failure, and getGoalValue then falls back to 0.
                    goalLiveData.postValue(null)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1005, d)
                }
            })
    }

    /**
     * Returns 0 before any fetch completes or after a failed fetch.
     */
    fun getGoalValue(): Int = goalLiveData.value?.waterGoalInGlasses ?: 0

    fun trackUserAction(action: String) {
        // Shares its event name with trackSource and differs only in the first key; the builder is
        // sized for the two entries put.
        CleverTapUtils2.sendEventWithMap(
            "overall_user_goal_setting_screen",
            EventMapBuilder.create(2)
                .put("user_actions", action)
                .put("user_type", utils.getValue())
                .build()
        )
    }

    fun trackSource(source: String) {
        CleverTapUtils2.sendEventWithMap(
            "overall_user_goal_setting_screen",
            EventMapBuilder.create(2)
                .put("source", source)
                .put("user_type", utils.getValue())
                .build()
        )
    }

}
