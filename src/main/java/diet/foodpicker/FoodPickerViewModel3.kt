/*
 * Backs a food-picking screen that pages food items from FoodPickerApi, keeps the set of foods the
 * user liked, and saves that selection. fetchItems either replays a cached list or asks for the
 * page that starts at scrollPoint, then pushes each result to foodsLiveData. The list, dialog and
 * search flow report likes through updateFoodSelection, addLikedFoods and unlikeFoodsExcept, which
 * all share selectedFoods. saveSelectedFoods sends the chosen items and logs an analytics event.
 * Request state is kept in base-class fields: scrollPoint, paginationDone, shouldPaginate, loading
 * and errors.
 */
package diet.foodpicker

import analytics.SingleEvent
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diet.sync.FoodPickerApi
import app.onboarding6.ItemFeedbackApiConfig
import app.schedulers.android.MainScheduler
import com.google.gson.JsonArray
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import schedulers.IoScheduler

class FoodPickerViewModel3(private val useCase: FoodPickerApi, application: Application):
    BaseFoodPickerViewModel(application) {

    /**
     * Holds only the latest page or cached list, not the whole list loaded so far, so observers
     * must append it themselves.
     */
    private val foodsLiveData: MutableLiveData<List<FoodPickerDisplayModel>> = MutableLiveData()
    /**
     * Can keep entries whose isLiked is now false, because unliking marks items rather than
     * removing them; getLikedFoods filters them out.
     */
    private val selectedFoods: MutableSet<FoodPickerDisplayModel> = mutableSetOf()

    override fun fetchItems(itemFeedbackApiConfig: ItemFeedbackApiConfig, cachedFoods: List<FoodPickerDisplayModel>) {
        // A cached list skips the network and moves scrollPoint past it, so with 20 cached items
        // the next fetch asks from offset 20.
        if(cachedFoods.isNotEmpty()) {
            scrollPoint = cachedFoods.size
            selectedFoods.addAll(cachedFoods.filter { it.isLiked })
            foodsLiveData.value = cachedFoods
            return
        }
        useCase.fetchItems(itemFeedbackApiConfig, scrollPoint)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe {
                // paginationDone stays true while a request is in flight and is reset in both
                // callbacks.
                paginationDone = true
            }
            .subscribe(object : SingleObserverAdapter<List<FoodPickerDisplayModel>>() {
                override fun onSuccess(t: List<FoodPickerDisplayModel>) {
                    super.onSuccess(t)
                    paginationDone = false
                    // An empty page ends pagination. With no earlier items (scrollPoint 0) it is
                    // reported as error 3333 and nothing is posted; after earlier pages, the empty
                    // list is still posted.
                    if(t.isEmpty()) {
                        shouldPaginate = false
                        if(scrollPoint == 0) {
                            errors.setError(3333, null)
                            return
                        }
                    }
                    selectedFoods.addAll(t.filter { it.isLiked })
                    // A page of 15 items fetched at scrollPoint 20 moves it to 35, the offset for
                    // the next request.
                    scrollPoint += t.size
                    foodsLiveData.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    paginationDone = false
                    errors.setError(3333, e)
                }
            })
    }

    fun addLikedFoods(likedData: ArrayList<FoodPickerDisplayModel>) {
        selectedFoods.addAll(likedData)
    }

    fun getSelectedFoodList(): List<FoodPickerDisplayModel> {
        return selectedFoods.toList()
    }

    fun getFoodsLiveDataValue(): LiveData<List<FoodPickerDisplayModel>> = foodsLiveData

    fun getSelectedCount(): Int {
        // Counts only foods still liked, not every entry in selectedFoods.
        return getLikedFoods().size
    }

    fun getLikedFoods(): ArrayList<FoodPickerDisplayModel> {
        val likedData = ArrayList<FoodPickerDisplayModel>(selectedFoods.size)
        likedData.addAll(selectedFoods.filter {
            it.isLiked
        })
        return likedData
    }

    fun buildSelectedFoodsJson(selectedItems: List<FoodPickerDisplayModel>?): JsonArray {
        return useCase.buildItemsJson(selectedItems)
    }

    fun saveSelectedFoods(itemFeedbackApiConfig: ItemFeedbackApiConfig?, selectedItems: List<FoodPickerDisplayModel>?, analyticsAbVersionValue: String) {

        // If either argument is null, nothing is saved and no analytics event is sent.
        if(itemFeedbackApiConfig == null || selectedItems == null) {
            return
        }

        useCase.saveSelections(itemFeedbackApiConfig, selectedItems)
        .subscribeOn(IoScheduler.computation())
        .observeOn(MainScheduler.mainThread())
        .doOnSubscribe {
            loading.show(2222)
        }
        .subscribe(object: CompletableCallback(){
            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading(2222)
                errors.setError(2222, e)
            }

            override fun onComplete() {
                super.onComplete()
                hideLoading(2222)
                mutableMessageLiveData.value = SingleEvent("save_complete")
            }
        })

        // Sent as soon as the save is subscribed, whatever the save's outcome; foods_loaded
        // reports how many items have been paged in so far.
        CleverTapUtils2.sendEventWithMap("food_picker_v3",
            MapBuilder.create(3)
                .put("ab_version", analyticsAbVersionValue)
                .put("next_click", selectedItems.size)
                .put("foods_loaded", scrollPoint)
                .build()
        )
    }

    fun unlikeFoodsExcept(likedData: ArrayList<FoodPickerDisplayModel>) {
        // Unlike the foods which were unselected
        selectedFoods.filter {
            !likedData.contains(it)
        }.forEach {
            it.isLiked = false
            updateFoodSelection(it)
        }
    }

    fun updateFoodSelection(foodPickerModel: FoodPickerDisplayModel) {
        // Membership uses the set's equality check, while the update goes to the stored element
        // with the same foodId, so the instance already held gets the new isLiked value.
        if (selectedFoods.contains(foodPickerModel)) {
            selectedFoods.find { it.foodId == foodPickerModel.foodId }?.apply {
                isLiked = foodPickerModel.isLiked
            }
        } else {
            selectedFoods.add(foodPickerModel)
        }
    }
}
