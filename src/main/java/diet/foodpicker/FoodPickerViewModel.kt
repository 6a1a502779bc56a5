/*
 * Loads foods for each category through a queue so that only one request chain runs at a time, and
 * keeps every category's pages cached. It also tracks liked food ids across categories and saves
 * the toggled items. loadCategory either re-emits a cached category or queues it, and
 * fetchNextCategory takes the next queued name. Every fetch callback calls fetchNextCategory
 * again, so the chain runs until the queue is empty. setApiConfig must come first: without a
 * config, queued categories stay pending and saving does nothing.
 */
package diet.foodpicker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import app.diet.sync.FoodPickerApi
import app.diet.sync.FoodPickerDataSource
import app.onboarding6.FoodItemsStep
import app.onboarding6.ItemFeedbackApiConfig
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList

class FoodPickerViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: FoodPickerApi = FoodPickerDataSource()
    private var apiConfig: ItemFeedbackApiConfig? = null

    private var initialLoad = true
    /**
     * Each list grows with every page, and its size is the offset of the next request.
     */
    private val foodsByCategory = mutableMapOf<String, List<FoodPickerDisplayModel>>()
    /**
     * Holds every item toggled in a category; an entry stays in the set after it is unliked.
     */
    private var likedFoodsByCategory = mutableMapOf<String, HashSet<FoodPickerDisplayModel>>()
    /**
     * Stays true from a request's subscription until the queue is found empty, so loadCategory
     * does not start a second chain.
     */
    private var isFetching = false
    private var pendingCategories = LinkedList<String>()

    private val categoryFoodsLiveData = MutableLiveData<Pair<String, List<FoodPickerDisplayModel>>>()
    private var likedCountLiveData = MutableLiveData<Int>()
    /**
     * Ids liked in any category; its size is the liked count.
     */
    private var likedFoodIds = hashSetOf<Long>()
    private var disposables = CompositeDisposable()
    private val messageLiveData = MutableLiveData<SingleEvent<String>>()

    fun loadCategory(categoryName: String, isPagination: Boolean = false) {
        if (!isPagination && foodsByCategory.containsKey(categoryName)) {
            // Re-syncs cached items with likedFoodIds so that likes toggled since the last display
            // show up without a new request.
            foodsByCategory[categoryName]?.forEach { it.isLiked = likedFoodIds.contains(it.foodId) }
            categoryFoodsLiveData.value = Pair(categoryName, foodsByCategory[categoryName].orEmpty())
            return
        }

        // A name may be queued more than once, and each entry causes its own request.
        pendingCategories.add(categoryName)

        // While a chain is running, the new entry is taken when the current request finishes.
        if (!isFetching) {
            fetchNextCategory()
        }
    }

    // Categories are fetched one at a time from the pending queue
    private fun fetchNextCategory() {
        apiConfig?.let {
            val nextCategory = pendingCategories.poll()
            if (nextCategory == null) {
                // Ends the chain, so the next loadCategory starts fetching again.
                isFetching = false
                return
            }
            fetchCategoryFoods(it, nextCategory)
        }
    }

    private fun fetchCategoryFoods(apiConfig: ItemFeedbackApiConfig, categoryName: String) {
        // For example, with 20 items cached the next page starts at offset 20, and a first fetch
        // starts at 0.
        val offset = foodsByCategory[categoryName]?.size ?: 0
        val request = repository.fetchItems(apiConfig, offset, categoryName, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        request.subscribe(object : SingleObserverAdapter<List<FoodPickerDisplayModel>>() {

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                // Kept so that onCleared can cancel requests still in flight.
                disposables.add(disposable)
                isFetching = true
            }

            override fun onSuccess(responseFoods: List<FoodPickerDisplayModel>) {
                super.onSuccess(responseFoods)

                // An empty first page reports an error and moves on. An empty later page falls
                // through and re-emits the unchanged list.
                if (responseFoods.isEmpty() && (foodsByCategory[categoryName]?.size ?: 0) == 0) {
                    errors.setError(3333, null)
                    fetchNextCategory()
                    return
                }

                val foods = mutableListOf<FoodPickerDisplayModel>().apply {
                    addAll(foodsByCategory[categoryName].orEmpty())
                }

                // Remember foods already liked, restore the liked state of the others
                responseFoods.forEach {
                    if (it.isLiked) {
                        likedFoodIds.add(it.foodId)
                    } else {
                        it.isLiked = likedFoodIds.contains(it.foodId)
                    }
                }
                foods.addAll(responseFoods)
                foodsByCategory[categoryName] = foods

                categoryFoodsLiveData.value = Pair(categoryName, foods)

                // The next category is requested before the count update, and a count of zero is
                // not emitted from this path.
                fetchNextCategory()

                val likedCount = getLikedCount()
                if (likedCount > 0) {
                    likedCountLiveData.value = likedCount
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                errors.setError(3333, e)
                // The queue still advances, so one failing category does not stall the later ones.
                fetchNextCategory()
            }
        })
    }

    fun getCategoryFoodsLiveData(): LiveData<Pair<String, List<FoodPickerDisplayModel>>> {
        return categoryFoodsLiveData
    }

    fun getLikedCountLiveData(): LiveData<Int> {
        return likedCountLiveData
    }

    fun getMessageLiveData(): LiveData<SingleEvent<String>> {
        return messageLiveData
    }

    fun getLikedCount(): Int {
        return likedFoodIds.size
    }

    fun fillPlaceholders(
        questionSettings: FoodItemsStep,
        title: String
    ): String {
        return title.replace(
            "{min_items_required}",
            questionSettings.minItemsRequired.toString()
        ).replace(
            "{meal_type_text}", questionSettings.mealTypeText
        )
    }

    fun trackScrollPoint(categoryName: String) {
        // Skipped while the category is waiting in the queue, which avoids a duplicate page
        // request and a duplicate event.
        if (pendingCategories.contains(categoryName)) {
            return
        }
        // isPagination bypasses the cache, so a page is requested at the cached size. The event
        // below reports the size before that page arrives.
        loadCategory(categoryName, true)

        CleverTapUtils.sendEventWithMap(
            "food_picker_v3",
            MapBuilder.create(2)
                .put("ab_version", "v2")
                .put("scroll_point", foodsByCategory[categoryName]?.size ?: 0)
                .build()
        )
    }

    fun saveLikedFoods() {
        val apiConfig = apiConfig ?: return

        // Flattens all categories, and each item keeps its current isLiked flag.
        val likedItems = mutableListOf<FoodPickerDisplayModel>().apply {
            likedFoodsByCategory.values.forEach { category ->
                addAll(category)
            }
        }

        val request = repository.saveSelections(apiConfig, likedItems)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The same key ties together the loading indicator, the disposable and the error.
        request.doOnSubscribe {
            loading.show(2222)
        }.subscribe(object : CompletableCallback() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                addDisposable(2222, disposable)
            }

            override fun onComplete() {
                super.onComplete()
                hideLoading(2222)
                messageLiveData.setValue(SingleEvent("save_complete"))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading(2222)
                errors.setError(2222, e)
            }
        })

        // Sent right after subscribing, before the save result is known; foods_loaded is the total
        // of cached items across all categories.
        CleverTapUtils.sendEventWithMap(
            "food_picker_v3",
            MapBuilder.create(3)
                .put("ab_version", "v2")
                .put("next_click", likedItems.size)
                .put("foods_loaded", foodsByCategory.values.sumOf { it.size })
                .build()
        )
    }

    fun setApiConfig(itemFeedbackApiConfig: ItemFeedbackApiConfig) {
        this.apiConfig = itemFeedbackApiConfig
    }

    fun toggleLikedFood(categoryName: String, updatedFoodItem: FoodPickerDisplayModel) {
        // A new category gets a fresh set, which updateLikedFoods then stores.
        val likedItems = likedFoodsByCategory[categoryName] ?: HashSet()
        if (updatedFoodItem.isLiked) {
            likedFoodIds.add(updatedFoodItem.foodId)
        } else {
            likedFoodIds.remove(updatedFoodItem.foodId)
        }

        // If the set already holds an equal item, the entry with the same foodId takes the new
        // flag; otherwise the item is added.
        if (likedItems.contains(updatedFoodItem)) {
            likedItems.find { it.foodId == updatedFoodItem.foodId }?.isLiked = updatedFoodItem.isLiked
        } else {
            likedItems.add(updatedFoodItem)
        }

        updateLikedFoods(updatedFoodItem, likedItems, categoryName)
    }

    private fun updateLikedFoods(
        updatedFoodItem: FoodPickerDisplayModel,
        likedItems: HashSet<FoodPickerDisplayModel>,
        categoryName: String
    ) {
        likedFoodsByCategory[categoryName] = likedItems
        // Unlike the fetch path, this emits even a count of zero.
        likedCountLiveData.value = getLikedCount()
    }

    override fun onCleared() {
        // Disposes the fetch subscriptions, while the save subscription is registered through
        // addDisposable instead.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onCleared()
    }
}
