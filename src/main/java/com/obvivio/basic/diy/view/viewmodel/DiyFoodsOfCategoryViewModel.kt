/*
 * Drives a paged food picker for one category. loadInitData fetches the first page for pageNo and
 * records the category id, name, total and loaded count, then publishes the items through
 * foodsLiveData; if that page is empty it emits a move_next_fragment event instead. loadFoodData
 * pages onward from foodsLoaded and only runs once loadInitData has set categoryId. Like toggles
 * update likedFoodIds and likedCount and emit show_done_button events, and sendLikedData reports
 * counters and submits the liked ids. The isLoading and hasMore flags, shared across the Rx
 * callbacks, keep page requests from overlapping.
 */
package com.obvivio.basic.diy.view.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.diy.domain.DiyCategoryFoodsInteractor
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import core.BaseViewModel
import yoga.plan.Event
import foodpage.DiyFoodPage
import foodpicker.FoodCategoryItem
import foodpicker.NavigationEvent
import com.obvivio.basic.diy.domain.DiyCategoryFoodsInteractor as CategoryFoodsInteractor
import likes.FoodLikeResponse
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import repository.FoodRepository
import retrofit2.Response

class DiyFoodsOfCategoryViewModel(
    application: Application,
    private val pageNo: Int
) : BaseViewModel(application) {

    private val foodsLiveData = MutableLiveData<List<FoodCategoryItem>>()
    private val navigationEvent = MutableLiveData<Event<NavigationEvent>>()
    private val categoryFoodsInteractor: CategoryFoodsInteractor = DiyCategoryFoodsInteractor()
    /**
     * Ids of liked foods; sendLikedData submits them and reports their number as next_click.
     */
    private val likedFoodIds: MutableSet<Long> = HashSet()
    /**
     * -1 means no first page has loaded yet, and loadFoodData does nothing while it holds this
     * value.
     */
    private var categoryId = -1L
    private var categoryName = ""
    private var totalCount = 0
    /**
     * Count of items fetched so far, used as the offset for the next page request.
     */
    private var foodsLoaded = 0
    /**
     * Raised on each select and lowered on each deselect, then compared with getTotalItemCount to
     * decide whether the done button shows.
     */
    private var likedCount = 0
    var isLoading: Boolean = false
    /**
     * Cleared once a follow-up page comes back empty, which stops further paging.
     */
    private var hasMore = true
    /**
     * Number of successful follow-up page loads, reported in sendLikedData.
     */
    private var loadMoreCount = 0

    fun getNavigationEvent(): LiveData<Event<NavigationEvent>> {
        return navigationEvent
    }

    fun getCategoryName(): String {
        return categoryName
    }

    /**
     * Whole percent of liked items out of the interactor's page count: 3 liked of 12 gives 0.25 *
     * 100 = 25.
     */
    fun getProgressPercent(): Int {
        return ((likedCount.toFloat() / getTotalItemCount()) * 100).toInt()
    }

    fun getFoods(): LiveData<List<FoodCategoryItem>> {
        return foodsLiveData
    }

    fun getHeaderInfo(): HeaderInfo? {
        return categoryFoodsInteractor.getHeaderInfo()
    }

    /**
     * The target for the done button and the progress percent comes from the interactor's
     * getPageCount, not from totalCount.
     */
    fun getTotalItemCount(): Int {
        return categoryFoodsInteractor.getPageCount()
    }


    fun getTotalCount(): Int {
        return totalCount
    }

    fun loadInitData() {
        categoryFoodsInteractor.getNextData(pageNo)
            .subscribeOn(i51.a_2.c())
            .observeOn(r41.a_2.a())
            .doOnSubscribe {
                progress().show(2222)
                // Set on subscribe so that loadFoodData stays blocked until this first page
                // resolves.
                isLoading = true
            }
            .subscribe(object : ApiObserver<DiyFoodPage>() {
                override fun onSuccess(data: DiyFoodPage) {
                    super.onSuccess(data)
                    progress().hide()
                    isLoading = false
                    // An empty first page moves straight on to the next fragment and carries the
                    // current liked count.
                    if (data.totalCount == 0 || data.items.isNullOrEmpty()) {
                        navigationEvent.value =
                            Event(NavigationEvent("move_next_fragment", true, likedCount))
                    } else {
                        totalCount = data.totalCount
                        categoryId = data.categoryId
                        categoryName = data.categoryName
                        // The next page's offset starts at this page's size, so a first page of 20
                        // items makes loadFoodData request from 20.
                        foodsLoaded = data.items.size
                        foodsLiveData.value = data.items
                        EventUtils.sendEventWithExtra(
                            "food_picker_v2",
                            "category_loaded",
                            categoryName
                        )
                    }
                }

                override fun onError(throwable: Throwable) {
                    isLoading = false
                    super.onError(throwable)
                    progress().hide()
                }
            })
    }

    // Loads the next page of foods for the current category, starting after the foods already loaded.
    fun loadFoodData() {
        // Skips the call while a request is in flight, after the list has run out, or before
        // loadInitData has set categoryId.
        if (!isLoading && hasMore && categoryId != -1L) {
            categoryFoodsInteractor.getFoodsForCategory(categoryId, foodsLoaded)
                .subscribeOn(i51.a_2.c())
                .observeOn(r41.a_2.a())
                .doOnSubscribe { isLoading = true }
                .subscribe(object : ApiObserver<List<FoodCategoryItem>>() {
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        progress().hide()
                        errorReporter().report(
                            2222,
                            throwable,
                            ResponseErrorUtils.getErrorMessage(throwable)
                        )
                        isLoading = false
                    }

                    override fun onSuccess(data: List<FoodCategoryItem>) {
                        super.onSuccess(data)
                        progress().hide()
                        // Moves the offset forward by the returned page size; an empty page adds
                        // zero and marks the end of the list.
                        foodsLoaded += data.size
                        if (data.isNullOrEmpty()) {
                            hasMore = false
                        }
                        // Observers receive only this page's items, not the whole list loaded so
                        // far.
                        foodsLiveData.postValue(data)
                        loadMoreCount++
                        isLoading = false
                    }
                })
        }
    }

    /**
     * Treats isSelected as the item's new state: selected adds the id and raises likedCount, and
     * unselected removes it and lowers the count.
     */
    fun onLikeToggled(taggedModel: FoodCategoryItem) {
        if (!taggedModel.isSelected) {
            likedFoodIds.remove(taggedModel.id)
            likedCount--
        } else {
            likedFoodIds.add(taggedModel.id)
            likedCount++
        }
        // Emits true once likedCount reaches the target, so 5 likes against a target of 5 enable
        // the done button but 4 do not.
        getTotalItemCount().let {
            navigationEvent.value = Event(
                NavigationEvent("show_done_button", likedCount >= it, likedCount)
            )
        }

    }

    /**
     * Logs the picker counters first, then submits the liked ids; only a successful HTTP response
     * moves on to the next fragment.
     */
    fun sendLikedData() {
        val map = mutableMapOf<String, Any>()
        map["next_click"] = likedFoodIds.size
        map["load_more_count"] = loadMoreCount
        map["foods_loaded"] = foodsLoaded
        EventUtils.sendEventWithMap("food_picker_v2", map)
        FoodRepository.likeFoods(likedFoodIds.toList())
            .subscribeOn(i51.a_2.c())
            .observeOn(r41.a_2.a())
            .doOnSubscribe { progress().show(3333) }
            .subscribe(object : ApiObserver<Response<FoodLikeResponse>>() {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    progress().hide(3333)
                    errorReporter().report(
                        3333,
                        throwable,
                        ResponseErrorUtils.getErrorMessage(throwable)
                    )
                }

                override fun onSuccess(response: Response<FoodLikeResponse>) {
                    super.onSuccess(response)
                    if (response.isSuccessful) {
                        navigationEvent.value =
                            Event(NavigationEvent("move_next_fragment", true, likedCount))
                        return
                    }
                    // A response without a success status is reported with no throwable and no
                    // message text.
                    progress().hide(3333)
                    errorReporter().report(3333, null, "")
                }
            });
    }

}
