/*
 * Loads the list of experts on a background thread and publishes it through experts as a
 * ConsumableState Success or Failure. The list comes from the first entry of the coach config in
 * AppConfigPreference, whose user names ExpertConnectHelper resolves into Expert objects. The
 * subscription is registered with the base class under ID_FETCH_EXPERTS.
 */
package app.plans

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import util.livedata.ConsumableState

class ExpertConnectViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val expertsLiveData = MutableLiveData<ConsumableState<List<Expert>>>()

    companion object {
        const val ID_FETCH_EXPERTS = 433
    }

    val experts: LiveData<ConsumableState<List<Expert>>>
        get() = expertsLiveData

    fun fetchExperts(context: Context) {
        // observeOn puts the callbacks below on the main thread, which LiveData's value setter
        // requires.
        Single.fromCallable { loadWorldClassExperts(context) }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<List<Expert>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    expertsLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(ID_FETCH_EXPERTS, d)
                }

                override fun onSuccess(t: List<Expert>) {
                    super.onSuccess(t)
                    expertsLiveData.value = ConsumableState.Success(t)
                }
            })
    }

    private fun loadWorldClassExperts(context: Context): List<Expert> {
        val config = AppConfigPreference.getInstance().worldClassCoachConfig
        val configList = config?.config

        // A missing config or an empty list gives an empty Success, not a Failure.
        return if (configList.isNullOrEmpty()) {
            emptyList()
        } else {
            // Only the first config entry is used, and a null answer from the helper becomes an
            // empty list.
            ExpertConnectHelper.getExpertsByEmails(context, configList[0].expertListUserNames) ?: emptyList()
        }
    }

}
