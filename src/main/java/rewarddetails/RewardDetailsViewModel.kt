package rewarddetails

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseViewModel
import com.obvivio.basic.rewards.data.models.CruiserReward
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import usecase.RewardsInteractorContract

/**
 * The reward details screen's state: the arguments it was opened with (reward id, celebration
 * flag), the stored reward of that id as it changes, and the errors met reading it.
 */
class RewardDetailsViewModel(
    application: Application,
    private val rewardsInteractor: RewardsInteractorContract
) : BaseViewModel(application) {

    /** An error met while loading the reward. */
    class RewardError(val exception: Throwable?)

    private val rewardArgs = MutableLiveData<Pair<Int, Boolean>>()
    private val rewardDetails = MutableLiveData<CruiserReward>()
    private val rewardErrors = MutableLiveData<RewardError?>()
    private var rewardDisposable: Disposable? = null

    fun rewardArgs(): MutableLiveData<Pair<Int, Boolean>> = rewardArgs

    fun rewardDetails(): LiveData<CruiserReward> = rewardDetails

    fun errors(): LiveData<RewardError?> = rewardErrors

    /** Observes the stored reward of the given id; a new id replaces the previous observation. */
    fun setRewardArgs(args: Pair<Int, Boolean>) {
        rewardDisposable?.dispose()
        rewardDisposable = rewardsInteractor.getReward(args.first)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rewardDetails.value = it }, { rewardErrors.value = RewardError(it) })
    }

    override fun onCleared() {
        rewardDisposable?.dispose()
        super.onCleared()
    }

    class RewardDetailsViewModelFactory(
        private val application: Application,
        private val rewardsInteractor: RewardsInteractorContract
    ) : ViewModelProvider.AndroidViewModelFactory(application) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RewardDetailsViewModel(application, rewardsInteractor) as T
        }
    }
}
