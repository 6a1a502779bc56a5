package app.norrelia.ui

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.diet.plan.FoodDetail
import app.food.repo2.FoodDetailRepo
import app.food.repo2.FoodDetailRepoImpl
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Loads one food tag's detail (a random entry of the tag's config) for the food tag sheet.
 */
class FoodDetailViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val foodDetail = MutableLiveData<FoodDetail>()

    private val foodDetailRepo: FoodDetailRepo = FoodDetailRepoImpl()

    val foodDetailLiveData: LiveData<FoodDetail> get() = foodDetail

    fun loadFoodDetail(tag: String?) {
        foodDetailRepo.fetchRandomFood(tag ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<FoodDetail>() {
                override fun onSuccess(t: FoodDetail) {
                    super.onSuccess(t)
                    foodDetail.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(100, e)
                }
            })
    }
}
