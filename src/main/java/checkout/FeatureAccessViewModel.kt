package checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvivio.base.UiState
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Refreshes the user's feature access (what the current plan unlocks) before checkout, so the screen
 * prices against what the user already has. The state is Loading, then Success with whether the
 * refresh went through, or Error.
 */
class FeatureAccessViewModel : ViewModel() {

    private val refreshState = MutableLiveData<UiState<Boolean>>()
    private val disposables = CompositeDisposable()

    fun getRefreshState(): LiveData<UiState<Boolean>> = refreshState

    fun refreshFeatureAccess() {
        refreshState.value = UiState.Loading
        disposables.add(
            FeatureAvailabilityUtils.syncFeatureAvailability()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> refreshState.value = UiState.Success(result.first) },
                    { error -> refreshState.value = UiState.Error(error.message, error) }
                )
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
