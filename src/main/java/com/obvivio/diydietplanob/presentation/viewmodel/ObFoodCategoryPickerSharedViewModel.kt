/*
 * Loads foods for picker categories page by page, tracks liked foods across all categories, and
 * saves those choices. loadCategory either replays a cached category or queues a request. The
 * queue is drained one category at a time: each fetch appends its page to the cache and publishes
 * the whole list through categoryFoods before starting the next. Likes live in a shared id set, so
 * a food liked in one category shows as liked wherever it appears, while per-category sets collect
 * the toggled items that saveLikedItems sends. setFeedbackApiConfig must be called first, because
 * without a config nothing is fetched or saved.
 */
package com.obvivio.diydietplanob.presentation.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import com.obvivio.diydietplanob.domain.DiyFoodPickerInteractor
import core.BaseViewModel
import core.ItemCallbacks
import core.postError
import feedback.FeedbackApiConfig
import app.onboarding6.QuestionSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import usecase.FoodPickerInteractor

class ObFoodCategoryPickerSharedViewModel(application: Application) :
    BaseViewModel(application) {

    private var feedbackApiConfig: FeedbackApiConfig? = null
    private var interactor: FoodPickerInteractor = DiyFoodPickerInteractor()
    /**
     * Emits the category name with its full cached list, not just the newest page.
     */
    private val categoryFoods = MutableLiveData<Pair<String, List<FoodPickerDisplayModel>>>()
    /**
     * All pages loaded per category. Its size is the skip offset for the next page.
     */
    private var foodsByCategory = LinkedHashMap<String, List<FoodPickerDisplayModel>>()
    /**
     * Items the user toggled in each category, kept with their current isSelected value. These are
     * what gets saved.
     */
    private var likedFoodsByCategory = LinkedHashMap<String, HashSet<FoodPickerDisplayModel>>()
    /**
     * Ids liked in any category. They drive the liked count and the selected flag of foods
     * everywhere.
     */
    private var likedFoodIds = HashSet<Long>()
    private var likedCount = MutableLiveData<Int>()
    private val saveStatus = MutableLiveData<ItemCallbacks<String>>()
    private var disposables = CompositeDisposable()
    private var initialLoad = true
    /**
     * FIFO of categories waiting to be fetched.
     */
    private var pendingCategories = LinkedList<String>()
    /**
     * True from the moment a fetch subscribes until the queue is found empty. It keeps
     * loadCategory from starting a second fetch in parallel.
     */
    private var isFetching = false

    private fun drainPendingCategories() {
        // Without a config the queue is left untouched and isFetching keeps its value, so queued
        // categories wait for a later loadCategory call.
        val config = feedbackApiConfig ?: return
        val next = pendingCategories.poll()
        if (next == null) {
            isFetching = false
            return
        }
        fetchCategoryFoods(config, next)
    }

    @SuppressLint("CheckResult")
    private fun fetchCategoryFoods(apiConfig: FeedbackApiConfig, category: String) {
        // The offset equals the foods already cached. For example, 20 cached foods make the
        // request skip 20, and the returned page is appended.
        val skip = foodsByCategory[category]?.size ?: 0

        interactor
            .fetchFoodsForCategory(apiConfig, skip, category, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<List<FoodPickerDisplayModel>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    isFetching = true
                }

                override fun onSuccess(t: List<FoodPickerDisplayModel>) {
                    super.onSuccess(t)
                    // Only an empty first page is an error. An empty later page falls through and
                    // republishes the cached list unchanged.
                    if (t.isEmpty() && (foodsByCategory[category]?.size ?: 0) == 0) {
                        // A category without any foods is reported as an error
                        errorState().postError(3333, null)
                        drainPendingCategories()
                        return
                    }

                    // Add result to existing list
                    val mergedList = ArrayList<FoodPickerDisplayModel>()
                    mergedList.addAll(foodsByCategory[category] ?: arrayListOf<FoodPickerDisplayModel>())
                    t.forEach {
                        // A food the server marks liked adds its id to the shared set. Otherwise
                        // its flag comes from that set, so likes made in other categories carry
                        // over.
                        if (it.isSelected) {
                            likedFoodIds.add(it.id)
                        } else {
                            it.isSelected = likedFoodIds.contains(it.id)
                        }
                    }
                    mergedList.addAll(t)
                    foodsByCategory[category] = mergedList
                    categoryFoods.value = category to mergedList

                    // Process next request in queue, if any
                    drainPendingCategories()

                    // Only a positive count is published here, so a fetch never pushes the count
                    // to zero.
                    val likedCount = countLikedFoods()
                    if (likedCount > 0) {
                        this@ObFoodCategoryPickerSharedViewModel.likedCount.value = likedCount
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures share error id 3333 with empty categories, and the queue keeps
                    // draining.
                    errorState().postError(3333, e)
                    drainPendingCategories()
                }
            })
    }

    /**
     * Replaces the category's set and recomputes the count from the shared id set.
     */
    private fun storeLikedFoods(updatedFoodItem: FoodPickerDisplayModel, likedFoods: HashSet<FoodPickerDisplayModel>, categoryName: String) {
        this@ObFoodCategoryPickerSharedViewModel.likedFoodsByCategory[categoryName] = likedFoods
        this@ObFoodCategoryPickerSharedViewModel.likedCount.value = countLikedFoods()
    }

    @SuppressLint("CheckResult")
    fun loadCategory(categoryName: String, isPagination: Boolean = false) {
        // A first load of a cached category is served from memory after each food's flag is
        // refreshed from the liked ids. Pagination or an uncached category goes through the queue.
        if (isPagination.not() && foodsByCategory.containsKey(categoryName)) {
            // update liked state for retrieved cache
            foodsByCategory[categoryName]?.forEach {
                it.isSelected = likedFoodIds.contains(it.id)
            }
            categoryFoods.value = (categoryName to foodsByCategory[categoryName].orEmpty())

        } else {
            pendingCategories.add(categoryName)

            // Start processing queue, if processor is idle
            if (isFetching.not()) {
                drainPendingCategories()
            }
        }
    }

    fun getCategoryFoods(): LiveData<Pair<String, List<FoodPickerDisplayModel>>> = categoryFoods

    fun getLikedCount(): LiveData<Int> = likedCount

    fun getSaveStatus(): LiveData<ItemCallbacks<String>> = saveStatus

    fun countLikedFoods(): Int {
        // Avoid duplicates across different categories & total calculation
        return likedFoodIds.size
    }

    /**
     * Fills both placeholders. For example, "Pick {min_items_required} for {meal_type_text}" with
     * 3 and "lunch" becomes "Pick 3 for lunch".
     */
    fun formatTitle(questionSettings: QuestionSettings, title: String) =
        title.replace("{min_items_required}", questionSettings.minItemsRequired.toString())
            .replace("{meal_type_text}", questionSettings.mealTypeText)

    /**
     * Queues a paginated load for [categoryName] unless it is already in [pendingCategories].
     */
    fun onCategoryScrolled(categoryName: String) {
        // A category whose request is already running has been polled off the queue, so this check
        // only skips categories still waiting.
        if (pendingCategories.contains(categoryName)) {
            return
        }
        loadCategory(categoryName, true)
        // scroll_point is the cached size before the new page arrives, since the result is
        // delivered later on the main thread.
        AnalyticsUtils.sendEventWithMap(
            "food_picker_v3", EventMapBuilder.create(2)
                .put("ab_version", "v2")
                .put("scroll_point", foodsByCategory[categoryName]?.size ?: 0).build()
        )
    }

    @SuppressLint("CheckResult")
    fun saveLikedItems() {
        val apiConfig = feedbackApiConfig

        // Gathers every toggled item from all categories, including items toggled back off, which
        // carry isSelected false.
        var toBeSaved = ArrayList<FoodPickerDisplayModel>()
        likedFoodsByCategory.values.forEach {
            toBeSaved.addAll(it)
        }

        // With no config nothing is sent and no analytics event is logged.
        if (apiConfig == null)
            return

        interactor
            .saveLikedFoods(apiConfig, toBeSaved)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingState().start(2222)
            }
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                    addTask(2222, d)
                }

                override fun onComplete() {
                    super.onComplete()

                    finishTask(2222)
                    saveStatus.value = ItemCallbacks("save_complete")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishTask(2222)
                    errorState().postError(2222, e)
                }
            })
        // Logged right after the save starts, without waiting for its result. foods_loaded sums
        // the cached foods over all categories.
        AnalyticsUtils.sendEventWithMap(
            "food_picker_v3", EventMapBuilder.create(3)
                .put("ab_version", "v2")
                .put("next_click", toBeSaved.size)
                .put("foods_loaded", foodsByCategory.values.sumOf { it.size })
                .build()
        )
    }

    fun setFeedbackApiConfig(itemFeedbackApiConfig: FeedbackApiConfig) {
        feedbackApiConfig = itemFeedbackApiConfig
    }

    fun updateLikedFood(categoryName: String, updatedFoodItem: FoodPickerDisplayModel) {
        // A category seen for the first time gets a new set, which storeLikedFoods stores back.
        val likedFoods = likedFoodsByCategory[categoryName] ?: HashSet()

        // update liked state for across different categories
        if (updatedFoodItem.isSelected) {
            likedFoodIds.add(updatedFoodItem.id)
        } else {
            likedFoodIds.remove(updatedFoodItem.id)
        }

        // Membership uses the model's equality. When the item is present, the first entry with the
        // same id takes the new flag; otherwise the item itself is added.
        if (likedFoods.contains(updatedFoodItem)) {
            likedFoods.firstOrNull { it.id == updatedFoodItem.id }
                ?.isSelected = updatedFoodItem.isSelected

        } else {
            likedFoods.add(updatedFoodItem)
        }
        storeLikedFoods(updatedFoodItem, likedFoods, categoryName)

    }

    override fun onCleared() {
        // Disposes the fetch subscriptions collected in disposables. Save subscriptions are
        // registered separately through addTask.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onCleared()
    }
}
