/*
 * Loads liked foods grouped in a SparseArray for a meal type and publishes them through
 * sparseMeals, with a loading indicator shown for the length of the request.
 */
package app.norrelia.ui

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.diet.plan.LikedFood
import app.food.repo2.DiyLikedFoodsRepository
import app.food.repo2.DiyLikedFoodsRepositoryImpl
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.mealtype.MealTypeInterface
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler

class MealPlanViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: DiyLikedFoodsRepository = DiyLikedFoodsRepositoryImpl()
    private val sparseMealsLiveData = MutableLiveData<SparseArray<List<LikedFood>>>()
    private val mealsLiveData = MutableLiveData<List<LikedFood>>()

    val sparseMeals: LiveData<SparseArray<List<LikedFood>>> get() = sparseMealsLiveData

    /**
     * Reads the header from the repository on every access instead of caching it.
     */
    val headerInfo: HeaderInfo? get() = repository.getHeaderInfo()

    fun loadMeals(mealType: MealTypeInterface.MealType?) {
        // Loader key 2000 is shown before subscribing and hidden in doFinally after success, error
        // or disposal.
        loading.show(2000)
        repository.getLikedFoodsByMeal(mealType)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doFinally { loading.hide() }
            .subscribe(object : ErrorAwareObserver<SparseArray<List<LikedFood>>>() {

                override fun onSuccess(sparseArray: SparseArray<List<LikedFood>>) {
                    super.onSuccess(sparseArray)
                    // Setting value directly works because observeOn delivers this callback on the
                    // main thread.
                    sparseMealsLiveData.value = sparseArray
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading.hide()
                }
            })
    }
}
