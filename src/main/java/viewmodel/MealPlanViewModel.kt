/*
 * Fetches workout categories with RxJava and publishes them through a LiveData read by getPlans.
 * loadPlans makes the network call on the io scheduler and delivers the result on the Android main
 * thread. Only a successful response with a non-null category list replaces the stored value.
 */
package viewmodel

import android.app.Application
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.SingleObserverAdapter
import retrofit2.Response
import workout.Answer
import workout.WorkoutApi
import app.foodsearch.WorkoutCategory

internal class MealPlanViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val plans = MutableLiveData<List<WorkoutCategory>>()

    private val api by lazy { WorkoutApi.create() }

    fun loadPlans() {
        val single = api
            .getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : SingleObserverAdapter<Response<Answer>> () {

            override fun onSuccess(t: Response<Answer>) {
                super.onSuccess(t)
                // An unsuccessful HTTP response, a null body or null categories leaves the
                // previous value in plans untouched.
                if (t.isSuccessful) {
                    t.body()?.categories?.let {
                        // Setting value directly is allowed here because observeOn delivers
                        // onSuccess on the main thread.
                        plans.value = it
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The subscription is handed to the base class under key 1 so that it is tracked
                // there.
                addDisposable(1, d)
            }

        })
    }


    fun getPlans(): LiveData<List<WorkoutCategory>> = plans

}
