/*
 * Fetches plan info on an IO thread and delivers the result on the main thread. A successful
 * response body is published through dataLiveData, which getData exposes read-only. A thrown error
 * is reported to errors with code 2002.
 */
package lornevik

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.diy.LorneVikInfoApi
import app.diy.LorneVikInfoRepository
import app.diy.model.PlanSwitchResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class DataViewModel(application: Application) : BaseAndroidViewModel(application){

    private var dataLiveData = MutableLiveData<PlanSwitchResponse>()

    private var repository: LorneVikInfoApi = LorneVikInfoRepository()

    /**
     * Each call subscribes anew with no check for a request already running. Observers see only
     * the latest body that was published.
     */
    fun loadData() {
        repository.getPlanInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( object : ErrorAwareObserver<Response<PlanSwitchResponse?>?>() {

                override fun onError(e: Throwable) {
                    super.onError(e)

                    errors.setError(
                        2002,
                        e,
                    )
                }

                override fun onSuccess(response: Response<PlanSwitchResponse?>) {
                    super.onSuccess(response)
                    // A non-successful HTTP response or a null body ends the callback without a
                    // new value and without an error, so observers keep whatever value they last
                    // had.
                    if (!response.isSuccessful) {
                        return
                    }

                    if (response.body() == null) {
                        return
                    }
                    val data = response.body()
                    if (data != null){
                        dataLiveData.value = data
                    } else {
                        errors.setError(2002, null)
                    }

                }
            })

    }

    fun getData(): LiveData<PlanSwitchResponse>{
        return dataLiveData
    }
}
