/*
 * Drives a food picker for the one category page given by pageNo. loadCategory fetches the first
 * batch and stores the title, total, cursor and item count. loadMoreFoods uses that cursor and
 * count as an offset to fetch further batches until one comes back empty. toggleSelection tracks
 * liked ids and emits whether the done button may show. submitSelection sends the ids and emits
 * "move_next_fragment" on success. loadMoreFoods does nothing until loadCategory has succeeded,
 * because only that sets the cursor.
 */
package lornevik

import android.app.Application
import analytics.BaseAndroidViewModel
import analytics.Event
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.diy.model.FoodCategoryPage as RecommendationGroup
import app.diy.DiyCategoryDataSource
import app.diy.DiyCategoryRepository
import app.diy.model.ActionState
import app.diy.model.FoodItem2 as TaggedFoodItem
import analytics.LoadingLiveData
import app.plan.network.LorneVikRepository
import com.google.gson.JsonObject
import app.dietplan.model.FoodIdsRequest
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class FoodPickerViewModel(application: Application, private val pageNo: Int) :
    BaseAndroidViewModel(application) {

    private val pickerEvents = MutableLiveData<Event<ActionState>>()
    private val repository: DiyCategoryDataSource = DiyCategoryRepository()
    private val foodsData = MutableLiveData<List<TaggedFoodItem>>()
    /**
     * Ids of currently liked foods. These are sent as the request body by submitSelection, and
     * their number is logged as "next_click".
     */
    private var selectedIds: MutableSet<Long> = hashSetOf()
    private var totalCount = 0
    private var selectedCount = 0
    // -1 until a category page has been loaded
    private var nextCursor = -1L
    /**
     * Count of items received so far, from the first page plus every later batch. It is the offset
     * sent with the next loadMoreFoods request.
     */
    private var foodsLoaded = 0
    /**
     * Blocks overlapping loadMoreFoods calls. It turns true when a request subscribes and false in
     * each callback.
     */
    var isLoadingMore = false
        private set
    private var categoryName = ""
    private var loadMoreCount = 0
    /**
     * Cleared when a load-more batch is empty. From then on loadMoreFoods returns at once for the
     * life of this view model.
     */
    private var hasMore = true

    fun getEvents(): LiveData<Event<ActionState>> = pickerEvents

    /** The loader's state while the selection is sent or a page loads. */
    fun observeWhenSelectionChanged(): LiveData<LoadingLiveData.LoadingState> = loading

    fun getCategoryTitle(): String = categoryName

    fun getTotalCount(): Int = totalCount

    /**
     * Float division, truncated. For example, 3 liked with a page size of 10 gives 30. Liking more
     * than the page size goes past 100: 12 of 10 gives 120.
     */
    fun getProgressPercent(): Int =
        ((selectedCount.toFloat() / repositoryCount) * 100).toInt()

    fun getFoods(): LiveData<List<TaggedFoodItem>> = foodsData

    fun isLoading(): Boolean = isLoadingMore

    fun getHeaderInfo(): HeaderInfo?{
        return repository.getHeaderInfo()
    }

    /**
     * Page size reported by the repository. It is the target both for the done button in
     * toggleSelection and for the progress percent.
     */
    val repositoryCount: Int
        get() {
            return repository.pageSize
        }

    fun loadCategory() {
        repository.getCategoryPage(pageNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loading.show(2222)
                setLoading(true)
            }
            .subscribe(object : ErrorAwareObserver<RecommendationGroup>() {

                override fun onSuccess(categoryPage: RecommendationGroup) {
                    super.onSuccess(categoryPage)

                    loading.hide()
                    setLoading(false)

                    // No categories or no foods means there is nothing to pick. The screen is told
                    // to move on with the current like count, and the stored fields are left
                    // unchanged.
                    if (categoryPage.totalCategories == 0 || categoryPage.recommendations.isNullOrEmpty()){
                        pickerEvents.value =
                            Event(
                                ActionState(
                                    action = "move_next_fragment",
                                    showDoneButton = true,
                                    likesCount = selectedCount,
                                )
                            )
                        return
                    }

                    totalCount = categoryPage.totalCategories
                    // The page id becomes the cursor, which unlocks loadMoreFoods.
                    nextCursor = categoryPage.id
                    categoryName = categoryPage.name
                    // The check above has already returned when recommendations is null or empty.
                    foodsLoaded = categoryPage.recommendations!!.size
                    foodsData.value = categoryPage.recommendations

                    AnalyticsUtils.sendEventWithExtra(
                        "food_picker_v2",
                        "category_loaded",
                        categoryName
                    )

                }

                // Only the loading state is cleared. No event is sent, and nextCursor stays -1, so
                // loadMoreFoods still does nothing.
                override fun onError(e: Throwable) {
                    setLoading(false)
                    super.onError(e)
                    loading.hide()
                }
            })
    }

    fun setLoading(value: Boolean) {
        isLoadingMore = value
    }

    fun loadMoreFoods() {
        if (isLoadingMore || !hasMore) {
            return
        }

        if (nextCursor == -1L) {
            return
        }

        repository.getFoods(nextCursor, foodsLoaded, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                setLoading(true)
            }
            .subscribe(object :
                ErrorAwareObserver<List<TaggedFoodItem>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading.hide()
                    errors.setError(
                        2222,
                        e,
                        ApiErrorUtils.getErrorMessage(e)
                    )
                    setLoading(false)
                }

                override fun onSuccess(data: List<TaggedFoodItem>) {
                    super.onSuccess(data)
                    loading.hide()

                    // For example, a first page of 20 and a batch of 15 make foodsLoaded 35, which
                    // is the offset sent next time.
                    foodsLoaded += data.size
                    if (data.size == 0){
                        hasMore = false
                    }
                    // foodsData is replaced by this batch alone, not the full list, so observers
                    // must append it to the items they already hold.
                    foodsData.postValue(data)
                    loadMoreCount++
                    setLoading(false)
                }
            })
    }

    /**
     * Reads the item's current isLiked flag. True adds the id and adds one to the count; false
     * removes the id and takes one away.
     */
    fun toggleSelection(taggedModel: TaggedFoodItem) {

        val like = taggedModel.isLiked

        if (!like) {
            selectedIds.remove(taggedModel.foodId)
            selectedCount -= 1
        } else {
            selectedIds.add(taggedModel.foodId)
            selectedCount += 1
        }


        // With a page size of 5, the fifth like makes showDoneButton true, and an unlike after
        // that makes it false again.
        pickerEvents.value =
            Event(
                ActionState(
                    action = "show_done_button",
                    showDoneButton = selectedCount >= repositoryCount,
                    likesCount = selectedCount
                )
            )
    }

    /**
     * Logs selection statistics first, then sends the selected ids. Success emits
     * "move_next_fragment". A thrown error or a non-successful response hides loader 3333 and
     * reports error 3333.
     */
    fun submitSelection() {
        AnalyticsUtils.sendEventWithMap(
            "food_picker_v2",
            mutableMapOf<String, Any>().also { map ->
                map["next_click"] = selectedIds.size
                map["load_more_count"] = loadMoreCount
                map["foods_loaded"] = foodsLoaded
            }
        )

        LorneVikRepository.resetFoodLikes(FoodIdsRequest(selectedIds.toList()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loading.show(3333)
            }
            .subscribe(object : ErrorAwareObserver<Response<JsonObject>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading.hideIfCurrent(3333)
                    errors.setError(
                        3333,
                        e,
                        ApiErrorUtils.getErrorMessage(e)
                    )
                }
                override fun onSuccess(data: Response<JsonObject>) {
                    super.onSuccess(data)
                    if (data.isSuccessful){
                        pickerEvents.value =
                            Event(
                                ActionState(
                                    action = "move_next_fragment",
                                    showDoneButton = true,
                                    likesCount = selectedCount,
                                )
                            )
                    } else {
                        // A non-successful HTTP response is reported with no throwable and an
                        // empty message.
                        loading.hideIfCurrent(3333)
                        errors.setError(
                            3333,
                            null,
                            ""
                        )
                    }
                }
            })
    }
}
