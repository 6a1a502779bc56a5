/*
 * Runs food searches against FoodPickerSearchSource and keeps the foods the user picks across
 * searches. searchFoods drops any pending request under key 2021, then posts results to
 * foodsLiveData and marks foods already selected as liked. Selection goes through setFoodSelected,
 * which updates selectedFoods and a stack of picks. popLastSelectedFood uses that stack to undo
 * the most recent pick, and getSelectionSummary turns the set into a count and a label.
 */
package diet.foodpicker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.diet.sync.FoodPickerSearchSource
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import java.util.Stack

class FoodSearchViewModel(application: Application, private val useCase: FoodPickerSearchSource) :
    BaseAndroidViewModel(application) {

    /**
     * Read again in onSuccess so results from a search that a later blank query cleared are not
     * posted.
     */
    private var searchQuery: String? = null
    private val foodsLiveData: MutableLiveData<List<FoodPickerDisplayModel>> = MutableLiveData()

    private val selectedFoods: MutableSet<FoodPickerDisplayModel> = mutableSetOf()
    /**
     * Keeps the order of picks so the newest can be undone first; unliking removes an item from
     * both collections.
     */
    private val selectionStack = Stack<FoodPickerDisplayModel>()

    fun refreshSearch() {
        clearDisposables()
    }

    fun getSelectedFoodList(): ArrayList<FoodPickerDisplayModel> {
        val outList = ArrayList<FoodPickerDisplayModel>(selectedFoods.size)
        outList.addAll(selectedFoods)
        return outList
    }

    fun getSearchFoodsLiveData(): LiveData<List<FoodPickerDisplayModel>> = foodsLiveData

    fun searchFoods(query: String?, foodSearchConfig: String?) {
        searchQuery = query
        // The same key 2021 is used when the new request's Disposable is registered in
        // onSubscribe, and for the loading indicator.
        disposeRequest(2021)
        // A null or blank query posts an empty list and sends no request.
        if (query.isNullOrBlank()) {
            hideLoading(2021)
            foodsLiveData.value = emptyList()
            return
        }
        useCase.searchFoods(query.trim(), foodSearchConfig)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .map {
                // Runs on the main thread after observeOn, so results for foods already in
                // selectedFoods show as liked in every new search.
                it.forEach { foodPickerModel ->
                    foodPickerModel.isLiked = foodPickerModel.isLiked || selectedFoods.contains(foodPickerModel)
                }
                return@map it
            }
            .doOnSubscribe {
                loading.show(2021)
            }
            .subscribe(object : SingleObserverAdapter<List<FoodPickerDisplayModel>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(2021, d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(2021)
                    errors.setError(2021, e)
                    // The search event is logged on failure as well as on success, with the raw
                    // query.
                    CleverTapUtils2.sendEventWithExtra(
                        "food_picker_v3",
                        "food_searched",
                        query
                    )
                }

                override fun onSuccess(t: List<FoodPickerDisplayModel>) {
                    super.onSuccess(t)
                    hideLoading(2021)
                    if(searchQuery.isNullOrBlank()) {
                        return
                    }
                    foodsLiveData.value = t
                    CleverTapUtils2.sendEventWithExtra(
                        "food_picker_v3",
                        "food_searched",
                        query
                    )

                }
            })
    }

    fun getSelectionSummary(): Pair<Int, String> {
        if(selectedFoods.isEmpty()) {
            return Pair(0, "")
        }
        // mutableSetOf keeps insertion order, so this is the earliest pick; with three picks
        // starting with "Apple" the result is (3, "Apple + 2 foods added").
        val firstElementName = selectedFoods.first().foodName
        if(selectedFoods.size == 1) {
            return Pair(1, "$firstElementName Added")
        }
        return Pair(selectedFoods.size, "$firstElementName + ${selectedFoods.size - 1} foods added")
    }

    fun popLastSelectedFood(): FoodPickerDisplayModel? {
        // Returns null when there is nothing to undo; otherwise the popped food also leaves
        // selectedFoods.
        if(selectionStack.isEmpty()) {
            return null
        }
        val lastFood = selectionStack.pop()
        selectedFoods.remove(lastFood)
        return lastFood
    }

    fun setFoodSelected(foodItem: FoodPickerDisplayModel) {
        if(foodItem.isLiked) {
            selectedFoods.add(foodItem)
            selectionStack.push(foodItem)
        } else {
            selectedFoods.remove(foodItem)
            selectionStack.remove(foodItem)
        }
    }
}
