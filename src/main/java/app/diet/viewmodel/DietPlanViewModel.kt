/*
 * Loads the workout explainer from DietPlanDataSource and exposes it as LiveData. loadData fetches
 * off the main thread, shows and hides a loading state keyed by ApiErrorCodes.errorCode, and
 * reports failures under that same key. observeResult gives the read-only view.
 */
package app.diet.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.dranerix.WorkoutExplainerResponse
import dietplandata.DietPlanDataSource
import dietplandata.DietPlanDataSourceImpl
import com.obvivio.basic.rx.SingleObserverAdapter
import schedulers.IoScheduler
import retrofit2.Response
import app.schedulers.android.MainScheduler

class DietPlanViewModel(application: Application) : BaseAndroidViewModel(application) {

    private var resultLiveData = MutableLiveData<WorkoutExplainerResponse>()
    private var dataSource: DietPlanDataSource = DietPlanDataSourceImpl()

    fun loadData() {
        // Results must arrive on the main thread because resultLiveData is written through value,
        // not postValue.
        dataSource.fetchExplainer()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe { loading.show(ApiErrorCodes.errorCode) }
            .subscribe(object: SingleObserverAdapter<Response<WorkoutExplainerResponse>>() {
                override fun onSuccess(response: Response<WorkoutExplainerResponse>) {
                    super.onSuccess(response)
                    hideLoading(ApiErrorCodes.errorCode)
                    if (response.isSuccessful) {
                        // A successful status with a null body returns quietly, setting neither a
                        // result nor an error.
                        val body = response.body() ?: return
                        resultLiveData.value = body
                    } else {
                        // A non-2xx response carries no throwable, so null is passed.
                        errors.setError(ApiErrorCodes.errorCode, null)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ApiErrorCodes.errorCode)
                    errors.setError(ApiErrorCodes.errorCode, e, e.message)
                }
            })
    }

    fun observeResult(): LiveData<WorkoutExplainerResponse> = resultLiveData
}
