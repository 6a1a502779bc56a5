/*
 * Drives a food picker screen: it loads meal foods from FoodPickerRepo, tracks the user's
 * selections, and publishes lists and one-shot actions through LiveData. Each click goes through
 * onFoodClicked, which either opens a list of up to three similar foods, launches meal selection
 * at once in single-select mode, or toggles a selection and re-queries related foods. The
 * selectedFoods set is updated on the main thread and read by background repository queries, which
 * mark each returned food's isLiked from it. applyLikedAndDislikedFoods merges search results into
 * that set, and onDoneClick saves the list and logs counts.
 */
package app.norrelia.ui

import android.app.Application
import analytics.BaseAndroidViewModel
import analytics.Event
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.base.rx.RxTransformers
import app.diet.plan.FoodAcceptAction
import app.diet.plan.FoodItem2 as FoodDisplayModel
import app.food.repo2.FoodPickerRepo
import app.food.repo2.FoodPickerRepoImpl
import app.recommendation.FoodRecommender
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.basic.norrelia.data.model.LikedSearchResult
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArraySet
import app.base.rx.Schedulers
import kotlin.math.min

/**
 * FoodPickerViewModel handles food selection, liked/disliked foods,
 * "view more" suggestions and the food loading state.
 */
class FoodPickerViewModel(
    application: Application,
    private val singleSelectMode: Boolean,
    private val mealType: MealTypeInterface.MealType?,
    private val mealPref: Int,
    private val isEditPrefFlow: Boolean
) : BaseAndroidViewModel(application) {

    /**
     * Count of selections that enables the done button. Each multi-select toggle raises or lowers
     * it, and applyLikedAndDislikedFoods recomputes it from ids.
     */
    private var selectedCount = 0
    /**
     * Acts as an in-flight flag for fetchFoods. It is set when the meal request subscribes and
     * cleared on success or error, so a second load is ignored while one is pending.
     */
    private var searchCancelled = false
    /**
     * Analytics counters sent by onDoneClick: toggles in multi-select mode and view-more clicks.
     */
    private var foodPickCount = 0
    private var moreClickCount = 0

    /**
     * The main food list, one-shot actions wrapped in Event, and a clicked food paired with its
     * related foods.
     */
    private val foodListLiveData = MutableLiveData<List<FoodDisplayModel>>()
    private val eventLiveData = MutableLiveData<Event<FoodAcceptAction>>()
    private val selectedFoodsLiveData = MutableLiveData<Pair<FoodDisplayModel, List<FoodDisplayModel>>>()

    private val foodRepository: FoodPickerRepo = FoodPickerRepoImpl()
    /**
     * Copy-on-write set, so a background query reading it through isFoodSelected iterates a
     * snapshot while the main thread adds or removes entries. Membership uses FoodItem data-class
     * equality, which compares both id and name.
     */
    private val selectedFoods: MutableSet<FoodItem> = CopyOnWriteArraySet()
    /**
     * Turned off for good once the repository returns an empty meal list. Errors leave it on.
     */
    private var canFetchFoods = true

    // ----------------------------------------------------------------------------------------
    // PUBLIC GETTERS
    // ----------------------------------------------------------------------------------------

    fun getEventLiveData(): LiveData<Event<FoodAcceptAction>> = eventLiveData

    fun getFoodListLiveData(): LiveData<List<FoodDisplayModel>> = foodListLiveData

    fun getDiyHeaderInfo(): HeaderInfo? = FoodRecommender.fetchHeaderInfo()

    fun getSelectedFoods(): Set<FoodItem> = selectedFoods

    fun getSelectedFoodsLive(): LiveData<Pair<FoodDisplayModel, List<FoodDisplayModel>>> = selectedFoodsLiveData

    fun getMealType(): MealTypeInterface.MealType? = mealType

    /**
     * In the edit-preferences flow one selection is enough to enable done. Otherwise the stored
     * meal count preference sets the threshold.
     */
    fun getMealCountPref(): Int {
        return if (isEditPrefFlow) {
            1
        } else {
            ProfileExtrasPref.getInstance().getMealCountPref()
        }
    }

    fun isSingleSelectMode() = singleSelectMode

    // ----------------------------------------------------------------------------------------
    // FOOD LOADING
    // ----------------------------------------------------------------------------------------

    fun loadFoodsIfAllowed() {
        if (canFetchFoods) fetchFoods()
    }

    private fun fetchFoods() {
        if (searchCancelled) return

        // Shows loading and sets searchCancelled on subscribe, fetches on io and delivers the
        // result on the main thread.
        foodRepository.getMealItems(mealType, mealPref)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onFetchStarted(it) }
            .subscribe(object : ErrorAwareObserver<List<FoodDisplayModel>>() {
                override fun onSuccess(t: List<FoodDisplayModel>) {
                    super.onSuccess(t)
                    loading.hide()
                    foodListLiveData.value = t
                    // An empty result means there is nothing more to load, so later
                    // loadFoodsIfAllowed calls do nothing.
                    if (t.isEmpty()) canFetchFoods = false
                    searchCancelled = false
                }

                override fun onError(e: Throwable) {
                    loading.hide()
                    searchCancelled = false
                    // An empty list still gives observers a value. canFetchFoods stays true, so a
                    // later load can retry.
                    foodListLiveData.value = emptyList()
                    super.onError(e)
                }
            })
    }

    private fun onFetchStarted(disposable: Disposable) {
        loading.show(9000)
        searchCancelled = true
    }

    // ----------------------------------------------------------------------------------------
    // FOOD SELECTION HANDLING
    // ----------------------------------------------------------------------------------------

    fun onFoodClicked(foodDisplayModel: FoodDisplayModel) {
        val isViewMore = foodDisplayModel.isViewMoreItem

        if (isViewMore) {
            // View-more entries only open the similar-foods list and count a more click. They
            // never change the selection.
            loadSimilarFoods(foodDisplayModel)
            moreClickCount++
            return
        }

        // Single-select mode ends the pick at once with a launch action for this food and a count
        // of 1. It leaves selectedFoods and the counters untouched.
        if (singleSelectMode) {
            eventLiveData.postValue(
                Event(
                    FoodAcceptAction(
                        "launch_meal_selection",
                        false,
                        1,
                        foodDisplayModel.foodId,
                        foodDisplayModel.foodName
                    )
                )
            )
            return
        }

        foodPickCount++

        val isLiked = foodDisplayModel.isLiked
        // isLiked is read as the food's new state: true adds the food and false removes it.
        // Removal needs both id and name to match.
        val foodItem = FoodItem(foodDisplayModel.foodId, foodDisplayModel.foodName)

        if (!isLiked) {
            selectedFoods.remove(foodItem)
            selectedCount--
        } else {
            selectedFoods.add(foodItem)
            selectedCount++
        }

        // Done is enabled once the count reaches the preference. With a preference of 2, the
        // second liked food posts true, and unliking one then posts false.
        eventLiveData.postValue(
            Event(
                FoodAcceptAction("show_done_button", selectedCount >= getMealCountPref(), selectedCount)
            )
        )

        // Runs after the set is updated, so isLiked on the returned items reflects this click.
        Single.fromCallable { queryFoodsForToggle(foodDisplayModel, isLiked) }
            .compose(RxTransformers.singleTransformer())
            .subscribe(SimilarFoodsObserver(isLiked, this, foodDisplayModel))
    }

    /**
     * Matches by id only, unlike set removal, which also compares names.
     */
    private fun isFoodSelected(foodId: Long): Boolean =
        selectedFoods.any { it.foodId == foodId }

    // ----------------------------------------------------------------------------------------
    // SIMILAR FOODS HANDLING (VIEW MORE LIST)
    // ----------------------------------------------------------------------------------------

    private fun loadSimilarFoods(food: FoodDisplayModel) {
        Single.fromCallable { querySimilarFoods(food) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<List<FoodDisplayModel>>() {
                override fun onSuccess(t: List<FoodDisplayModel>) {
                    super.onSuccess(t)
                    // Caps the list at three: five results give items 0 to 2, two results give
                    // both, and an empty result posts an empty list.
                    selectedFoodsLiveData.postValue(Pair(food, t.subList(0, min(3, t.size))))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    selectedFoodsLiveData.postValue(Pair(food, emptyList()))
                }
            })
    }

    private fun querySimilarFoods(food: FoodDisplayModel): List<FoodDisplayModel> {
        // Overwrites each item's isLiked from the current selection, whatever the repository
        // returned.
        return foodRepository.getCategoryItems(food.categoryId, food.categoryName, mealType)
            .map {
                it.isLiked = isFoodSelected(it.foodId)
                it
            }
    }

    private fun queryFoodsForToggle(
        foodDisplayModel: FoodDisplayModel,
        liked: Boolean
    ): List<FoodDisplayModel> {
        return foodRepository.updateLike(foodDisplayModel, liked)
            .map {
                it.isLiked = isFoodSelected(it.foodId)
                it
            }
    }

    // ----------------------------------------------------------------------------------------
    // SIMILAR FOOD OBSERVER
    // ----------------------------------------------------------------------------------------

    private class SimilarFoodsObserver(
        private val liked: Boolean,
        private val viewModel: FoodPickerViewModel,
        private val food: FoodDisplayModel
    ) : ErrorAwareObserver<List<FoodDisplayModel>>() {

        /**
         * Only a like with a non-empty result posts the related list. Unlikes and empty results
         * change nothing, and errors get ErrorAwareObserver's default handling.
         */
        override fun onSuccess(t: List<FoodDisplayModel>) {
            super.onSuccess(t)
            if (liked && t.isNotEmpty()) {
                viewModel.selectedFoodsLiveData.postValue(Pair(food, t))
            }
        }
    }

    // ----------------------------------------------------------------------------------------
    // LIKED / DISLIKED FOODS
    // ----------------------------------------------------------------------------------------

    fun toSelectedFoods(data: List<LikedSearchResult>): List<FoodItem> =
        data.map { FoodItem(it.foodId, it.foodName) }

    fun applyLikedAndDislikedFoods(
        extraData: List<LikedSearchResult>,
        dislikedFoods: List<LikedSearchResult>
    ) {
        // A disliked result is dropped only when both its id and name match a selected entry.
        dislikedFoods.forEach { disliked ->
            selectedFoods.removeIf { selected ->
                selected.foodId == disliked.foodId && selected.foodName == disliked.foodName
            }
        }

        // Counts kept selections joined with liked results by id, so a liked result that is
        // already selected counts once; the liked results are added to the set only below.
        selectedCount = selectedFoods.map { it.foodId }.union(extraData.map { it.foodId }).size

        // With selected ids {1, 2} and liked ids [2, 3], the count above is 3. In single-select
        // mode the first liked result launches meal selection, and the method returns before
        // disliked foods are deleted in the repository or liked ones are added to the set.
        if (singleSelectMode) {
            if (extraData.isNotEmpty()) {
                eventLiveData.postValue(
                    Event(
                        FoodAcceptAction(
                            "launch_meal_selection",
                            false,
                            selectedCount,
                            extraData[0].foodId,
                            extraData[0].foodName
                        )
                    )
                )
            }
            return
        }

        if (dislikedFoods.isNotEmpty()) {
            foodRepository.deleteFoods(dislikedFoods.map { it.foodId })
        }

        eventLiveData.postValue(
            Event(
                FoodAcceptAction("show_done_button", selectedCount >= getMealCountPref(), selectedCount)
            )
        )

        // Liked results join the set only after the done event is posted. They are then loaded by
        // id with LikedFoodsObserver, which overrides no callback of ErrorAwareObserver.
        val selectedFoodsList = extraData.map { FoodItem(it.foodId, it.foodName) }
        val ids = selectedFoodsList.map { it.foodId }
        selectedFoods.addAll(selectedFoodsList)
        foodRepository.getFoodsByIds(ids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LikedFoodsObserver())
    }

    fun persistFoods(currentData: List<FoodDisplayModel>) {
        foodRepository.saveDisplayModels(currentData)
    }

    fun onDoneClick(currentData: List<FoodDisplayModel>) {
        persistFoods(currentData)

        val map = mutableMapOf<String, Any>()
        map["food_picker_actions"] = "done_click"
        map["food_picker_num_foods"] = foodPickCount
        map["food_picked_more_clicks"] = moreClickCount
        CleverTapUtils2.sendEventWithMap("diy_onboarding", map)
    }

    private class LikedFoodsObserver : ErrorAwareObserver<List<FoodDisplayModel>>()
}
