/*
 * Drives a food-picking screen for liking foods. It loads a page of foods for the meal type and
 * preference into foodsLiveData, tracks which food ids the user has selected, and sends UI actions
 * through actionLiveData as one-shot Event values. Clicks go through onFoodClicked, which does one
 * of three things: fetches up to three similar foods for a more option, launches meal selection in
 * single-select mode, or toggles the selection, posts the done-button state and asks the
 * interactor to update the like state. onLikedFoodsLoaded merges search results and disliked ids
 * back into the selection. onDoneClicked saves the shown list and sends the click counters to
 * analytics.
 */
package com.obvivio.basic.norrelia.presentation.viewmodel

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.basic.norrelia.data.model.LikedSearchResult
import com.obvivio.basic.norrelia.domain.DiyLikeFoodsInteractor
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.mealtype.MealTypeInterface
import fm.FoodRepository
import hm.EventUtils
import hm.FoodDisplayModel
import schedulers.IoScheduler
import io.reactivex.Single
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import iz.RxSchedulers
import km.DiyLikeFoodsContract
import nd.BaseViewModel
import yoga.plan.Event
import kotlin.math.min
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

@StabilityInferred(parameters = 0)
class DiyLikeFoodsViewModel(
    application: Application,
    private val singleSelectMode: Boolean,
    private val mealType: MealTypeInterface.MealType?,
    private val mealPref: Int,
    private val isEditPrefFlow: Boolean
) : BaseViewModel(application) {

    /**
     * Set to an empty list when loading fails, so observers get a value after every request,
     * whether it succeeds or fails.
     */
    private val foodsLiveData = MutableLiveData<List<FoodDisplayModel>>()
    /**
     * Pairs a clicked food with related foods. fetchSimilarFoods trims the list to three, while
     * SimilarFoodsObserver posts the full list.
     */
    private val selectedFoodLiveData = MutableLiveData<Pair<FoodDisplayModel, List<FoodDisplayModel>>>()
    /**
     * The first EventUtils argument names the action, either launch_meal_selection or
     * show_done_button.
     */
    private val actionLiveData = MutableLiveData<Event<EventUtils>>()

    private val foodInteractor: DiyLikeFoodsContract = DiyLikeFoodsInteractor()
    /**
     * selectedCount is kept apart from this set. onLikedFoodsLoaded resets it to the size of the set
     * joined with the search results, so the two can differ.
     */
    private var selectedFoodIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())
    /**
     * Set in doOnSubscribe and cleared in both callbacks of loadFoodPage, so a call made while a
     * request is pending is dropped.
     */
    private var isLoading: Boolean = false
    /**
     * Becomes false only after an empty page arrives. A failed load leaves it true, so
     * loadPageIfNeeded will try again.
     */
    private var hasMore: Boolean = true
    /**
     * Each multi-select click moves this by one, and onLikedFoodsLoaded recomputes it.
     */
    private var selectedCount: Int = 0

    /**
     * Counts every multi-select toggle, deselects included, and is sent on done.
     */
    private var pickedFoodCount = 0
    private var moreClickCount = 0

    private fun isFoodSelected(foodId: Long) = selectedFoodIds.contains(foodId)

    /**
     * The guard works only because isLoading is set when the subscription starts, not when the
     * result arrives.
     */
    private fun loadFoodPage() {
        if (isLoading) {
            return
        }

        foodInteractor.getFoodsForMeal(mealType, mealPref)
            .subscribeOn(IoScheduler.io())
            .observeOn(r41.a_2.a())
            .doOnSubscribe {
                loadingState.showLoading(9000)
                isLoading = true
            }
            .subscribeWith(object : ApiObserver<List<FoodDisplayModel>>() {
                override fun onError(e: Throwable) {
                    loadingState.hideLoading()
                    isLoading = false
                    foodsLiveData.value = emptyList()
                    super.onError(e)
                }

                override fun onSuccess(t: List<FoodDisplayModel>) {
                    super.onSuccess(t)
                    loadingState.hideLoading()
                    // Each page replaces the previous value; pages are not appended.
                    foodsLiveData.value = t
                    // An empty page ends paging. For example, pages of 20, 20 and then 0 items
                    // leave hasMore false after the third.
                    if (t.isEmpty()) {
                        hasMore = false
                    }
                    isLoading = false
                }

            })
    }

    /**
     * Loads foods of the same category and subcategory and marks each one by whether its id is in
     * selectedFoodIds. It then keeps at most the first three: for 5 results subList(0, 3) keeps
     * three, and for 2 results it keeps both.
     */
    private fun fetchSimilarFoods(foodDisplayModel: FoodDisplayModel) {
        Single.fromCallable {
            val foods = foodInteractor.loadFoodsForCategory(
                foodDisplayModel.category,
                foodDisplayModel.subCategory,
                mealType
            )
            // apply changes each model in place and returns it, so the mapped list holds the same
            // objects.
            foods.map { it.apply { isSelected = isFoodSelected(it.foodId) } }
        }.subscribeOn(IoScheduler.io())
            .observeOn(r41.a_2.a())
            .subscribeWith(object : ApiObserver<List<FoodDisplayModel>>() {
                override fun onSuccess(t: List<FoodDisplayModel>) {
                    super.onSuccess(t)
                    selectedFoodLiveData.postValue(
                        Pair(
                            foodDisplayModel,
                            t.subList(0, min(3, t.size))
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure the clicked food is still posted, paired with no related foods.
                    selectedFoodLiveData.postValue(
                        Pair(
                            foodDisplayModel,
                            emptyList()
                        )
                    )
                }
            })
    }

    fun getActionLiveData(): LiveData<Event<EventUtils>> {
        return actionLiveData
    }

    fun getFoods(): LiveData<List<FoodDisplayModel>> {
        return foodsLiveData
    }

    fun getHeaderInfo(): HeaderInfo? {
        return FoodRepository.getHeaderInfo()
    }

    /**
     * Returns a snapshot, so later changes to the set do not reach the caller.
     */
    fun getSelectedFoodIds(): LongArray {
        return selectedFoodIds.toLongArray()
    }

    fun getSelectedFood(): LiveData<Pair<FoodDisplayModel, List<FoodDisplayModel>>> {
        return selectedFoodLiveData
    }

    fun loadPageIfNeeded() {
        if (hasMore) {
            loadFoodPage()
        }
    }

    /**
     * Keeps the order and any repeated ids of extraData.
     */
    fun toFoodIds(extraData: List<LikedSearchResult>): LongArray {
        return extraData.map { result -> result.foodId }.toLongArray()
    }

    fun getMealType(): MealTypeInterface.MealType? {
        return mealType
    }

    fun getLikeThreshold(): Int {
        // In the edit flow one liked food enables done. Otherwise the stored minimum applies: with
        // a minimum of 5, show_done_button carries true only once selectedCount reaches 5.
        return if (isEditPrefFlow) 1 else ProfileExtrasPref.getInstance().getMinLikedFoodsCount()
    }

    fun isSingleSelectMode(): Boolean {
        return singleSelectMode
    }

    fun onFoodClicked(foodDisplayModel: FoodDisplayModel) {

        // Checked first, so a more option never changes the selection, even in single-select mode.
        if(foodDisplayModel.isMoreOption){
            fetchSimilarFoods(foodDisplayModel)
            moreClickCount++
            return
        }

        if (singleSelectMode) {
            // Single-select mode picks one food and leaves selectedFoodIds and the counters
            // untouched.
            actionLiveData.postValue(Event(EventUtils("launch_meal_selection", false, 1, foodDisplayModel.foodId, foodDisplayModel.foodName)))
            return
        }

        pickedFoodCount++

        val isSelected = foodDisplayModel.isSelected

        // isSelected is taken as the food's state after the click. False drops the id and lowers
        // the count, and true adds it. With the count at 2, deselecting a food gives 1.
        if (!isSelected) {
            selectedFoodIds.remove(foodDisplayModel.foodId)
            selectedCount--
        } else {
            selectedFoodIds.add(foodDisplayModel.foodId)
            selectedCount++
        }

        // Sent on every toggle so the done button follows the count. For example, a threshold of 3
        // and a count of 3 gives true.
        actionLiveData.postValue(
            Event(
                EventUtils(
                    "show_done_button",
                    selectedCount >= getLikeThreshold(),
                    selectedCount,
                )
            )
        )

        // The like-state update runs inside the Single on the schedulers applied by
        // RxSchedulers.defaultScheduler, and its result goes to SimilarFoodsObserver.
        Single.fromCallable {
            loadRelatedFoods(foodDisplayModel, isSelected)
        }
            .compose(RxSchedulers.defaultScheduler())
            .subscribeWith(SimilarFoodsObserver(isSelected, this, foodDisplayModel))
    }

    /**
     * Being nested lets it post to the outer view model's private selectedFoodLiveData through the
     * model reference.
     */
    private class SimilarFoodsObserver(
        private val isSelected: Boolean,
        private val model: DiyLikeFoodsViewModel,
        private val foodDisplayModel: FoodDisplayModel
    ) : ApiObserver<List<FoodDisplayModel>>() {
        override fun onSuccess(t: List<FoodDisplayModel>) {
            super.onSuccess(t)
            // Only a newly selected food with related foods is posted. A deselect or an empty list
            // posts nothing, and errors go to the base observer.
            if (isSelected && t.isNotEmpty()) {
                model.selectedFoodLiveData.postValue(
                    Pair(
                        foodDisplayModel,
                        t
                    )
                )
            }
        }

    }

    // Updates the like state and marks every returned food with its current selection
    private fun loadRelatedFoods(
        foodDisplayModel: FoodDisplayModel,
        isSelected: Boolean
    ): List<FoodDisplayModel> {
        val foods = foodInteractor.updateLikeState(foodDisplayModel, isSelected)
        // The marks read selectedFoodIds when the callable runs, after onFoodClicked has already
        // updated the set.
        return foods.map { it.apply { this.isSelected = isFoodSelected(it.foodId) } }
    }

    fun persistFoods(currentData: List<FoodDisplayModel>) {
        foodInteractor.saveDisplayModels(currentData)
    }

    fun onDoneClicked(currentData: List<FoodDisplayModel>) {
        // The list is saved before the analytics event is sent.
        persistFoods(currentData)

        AnalyticsUtils.sendEventWithMap(
            "diy_onboarding",
            mutableMapOf<String, Any>(
                "food_picker_actions" to "done_click",
                "food_picker_num_foods" to pickedFoodCount,
                "food_picked_more_clicks" to moreClickCount
            )
        )
    }

    /**
     * Disliked ids are removed first, then the count is set. With {1,2,3}, disliked [2] and search
     * results [3, 4], the count becomes 3, since the already selected 3 counts once.
     */
    fun onLikedFoodsLoaded(extraData: List<LikedSearchResult>, dislikedFoodIds: LongArray) {
        dislikedFoodIds.forEach {
            if (selectedFoodIds.contains(it)) {
                selectedFoodIds.remove(it)
            }
        }
        // union builds a new set, so the extraData ids are not yet in selectedFoodIds here. They
        // are added further down, and only in multi-select mode.
        this.selectedCount = selectedFoodIds.union(extraData.map { it.foodId }).size

        if (singleSelectMode) {
            // Only the first search result is used; with no results nothing is posted.
            if (extraData.isNotEmpty()) {
                actionLiveData.postValue(
                    Event(
                        EventUtils(
                            "launch_meal_selection",
                            false,
                            this.selectedCount,
                            extraData[0].foodId,
                            extraData[0].foodName
                        )
                    )
                )
            }
            // Returning here skips removeLikedFoods and the adding of search ids to the selection.
            return
        }

        if (dislikedFoodIds.isNotEmpty()) {
            foodInteractor.removeLikedFoods(dislikedFoodIds.toList())
        }

        actionLiveData.postValue(
            Event(
                EventUtils(
                    "show_done_button",
                    selectedCount >= getLikeThreshold(),
                    this.selectedCount,
                )
            )
        )

        val foodIds = extraData.map { result ->
            result.foodId
        }
        // After this the set equals the union counted above, so selectedCount matches its size at
        // this point.
        selectedFoodIds.addAll(foodIds)
        // EmptyFoodListObserver overrides nothing, so the returned list is not used here.
        foodInteractor.getLikedFoodsFromSearch(foodIds)
            .subscribeOn(IoScheduler.io())
            .observeOn(r41.a_2.a())
            .subscribeWith(EmptyFoodListObserver())
    }

    class EmptyFoodListObserver : ApiObserver<List<FoodDisplayModel>>()
}
