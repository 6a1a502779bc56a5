/*
 * Pages swap options for a food in a meal. loadLikedFoods first waits on a supplied Single of
 * liked food ids and merges them into a stored set. It then asks the repository for the page that
 * starts at the current offset. hasMore and isLoading decide whether a new load may start; offset
 * grows by each page's size, and an empty page stops any further loads. All subscriptions sit in
 * one CompositeDisposable, which onCleared disposes.
 */
package ralvavia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.SingleObserverAdapter
import diet.foodswap.FoodSwapRepository
import diet.foodswap.FoodSwapRepositoryImpl
import ralvavia.data.model.FoodItem2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DiyFoodListViewModel(application: Application) : BaseAndroidViewModel(application) {

	private val repository: FoodSwapRepository = FoodSwapRepositoryImpl()

	private val _foodList = MutableLiveData<List<FoodItem2>>()
	val foodListLiveData: LiveData<List<FoodItem2>>
		get() = _foodList

	/**
	 * Liked ids build up across calls, and the whole set is sent with every page request; an id
	 * that arrives twice is kept only once.
	 */
	private var likedFoodIds = mutableSetOf<Long>()

	private var hasMore = true
	private var isLoading = false
	/**
	 * Count of items received so far, passed to the repository as availableCount; after two full
	 * pages of 50 it is 100.
	 */
	private var offset = 0
	private var pageSize = 50

	private val foodDisposables = CompositeDisposable()

	fun loadLikedFoods(foodId: Long, mealId: Long, likedFoodIdsSingle: Single<List<Long>>) {
		// This guard is checked before the liked-ids Single resolves, so isLoading is set right
		// away to keep quick repeat calls from passing.
		if (hasMore && !isLoading) {
			isLoading = true
			foodDisposables.add(likedFoodIdsSingle.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess { likedFoodIds ->
					run {
						onLikedIdsReceived(foodId, mealId, likedFoodIds)
					}
				}.subscribe({}, { e ->
					isLoading = false
					errors.setError(2000, e)
				}))
		}
	}

	private fun onLikedIdsReceived(foodId: Long, mealId: Long, likedFoodIds: List<Long>) {
		// The parameter shadows the field, so this.likedFoodIds is needed to add the new ids into
		// the stored set.
		likedFoodIds.let { this.likedFoodIds.addAll(it) }
		loadFoods(foodId, mealId)
	}

	private fun loadFoods(foodId: Long, mealId: Long) {
		repository.getSwapOptions(
			foodId = foodId,
			mealId = mealId,
			limit = pageSize,
			availableCount = offset,
			likedFoodIds = likedFoodIds.toList()
		).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe { d ->
				foodDisposables.add(d)
				showLoadingOnStart()
			}.doOnSuccess { foods -> checkHasMore(foods) }
			.subscribe(object : SingleObserverAdapter<List<FoodItem2>>() {
				override fun onError(e: Throwable) {
					super.onError(e)
					isLoading = false
					loading.hide()
					errors.setError(2000, e)
				}

				override fun onSuccess(foods: List<FoodItem2>) {
					super.onSuccess(foods)
					loading.hide()
					// The value is replaced with just this page, so observers get each page on its
					// own rather than a growing list.
					_foodList.value = foods
					offset += foods.size
					// If offset is still zero after adding the page size, the first page came back
					// empty, and that is reported as error 2000 with no throwable.
					if (offset == 0) errors.setError(2000, null)
					isLoading = false
				}
			})
	}

	private fun showLoadingOnStart() {
		// Only the first page shows the loading indicator; later pages load without it.
		if (offset == 0) loading.show(2000)
		isLoading = true
	}

	private fun checkHasMore(foods: List<FoodItem2>) {
		if (foods.isEmpty()) {
			hasMore = false
		}
	}

	override fun onCleared() {
		foodDisposables.dispose()
		super.onCleared()
	}
}
