/*
 * Loads DIY card plans from the repository on a background scheduler and publishes them through
 * LiveData on the main scheduler. Each getFoods call starts a new fetch and returns the same
 * LiveData, so observers get the result of every call.
 */
package lornevik

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.diy.DiyPlansRepository
import app.diy.model.DiyCardPlan
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

class FoodListViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val foods = MutableLiveData<List<DiyCardPlan>>()
    private val diyPlansRepository = DiyPlansRepository()

    fun getFoods(): LiveData<List<DiyCardPlan>> {
        fetchFoods()
        return foods
    }

    private fun fetchFoods() {
        diyPlansRepository.getDiyPlans(false)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(object : ErrorAwareObserver<List<DiyCardPlan>>() {
                // Each success replaces the whole list.
                override fun onSuccess(response: List<DiyCardPlan>) {
                    super.onSuccess(response)
                    foods.value = response
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The failure is reported under error code 10001, and foods keeps its previous
                    // value.
                    errors.setError(10001, e)
                }
            })
    }
}
