/*
 * Backs a paged food picker. fetchItems either republishes a cached list or loads the next page
 * from the use case, starting at the inherited scrollPoint offset, and publishes the result
 * through foodsData. saveFoodFeedback sends the chosen items to the use case, reports the outcome
 * as a save_complete message or error code 2222, and logs an analytics event. Both Rx chains do
 * their work on the io scheduler and deliver on the main thread, so the LiveData values are set on
 * the main thread.
 */
package diet.foodpicker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diet.sync.FoodPickerRepository as FoodPickerUseCase
import app.onboarding6.ItemFeedbackApiConfig
import analytics.SingleEvent
import com.google.gson.JsonElement
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FoodPickerViewModel2(
    private val useCase: FoodPickerUseCase,
    application: Application
) : BaseFoodPickerViewModel(application) {

    private val foodsData = MutableLiveData<List<FoodPickerDisplayModel>>()

    fun getFoods(): LiveData<List<FoodPickerDisplayModel>> = foodsData

    /**
     * A non-empty cache skips the network entirely and moves scrollPoint to the cache size, so a
     * later uncached call continues after it; for example, 20 cached items make the next request
     * start at offset 20.
     */
    override fun fetchItems(itemFeedbackApiConfig: ItemFeedbackApiConfig, cachedFoods: List<FoodPickerDisplayModel>) {
        if (cachedFoods.isNotEmpty()) {
            scrollPoint = cachedFoods.size
            foodsData.value = cachedFoods
            return
        }

        // paginationDone is true only while this request is in flight, because both callbacks set
        // it back to false.
        useCase.fetchItems(itemFeedbackApiConfig, scrollPoint, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { paginationDone = true }
            .subscribe(object : SingleObserverAdapter<List<FoodPickerDisplayModel>>() {
                override fun onSuccess(t: List<FoodPickerDisplayModel>) {
                    super.onSuccess(t)
                    paginationDone = false
                    // An empty page ends initial fetching. On the first page (scrollPoint 0) it is
                    // reported as error 3333 and nothing is published. An empty later page falls
                    // through and publishes an empty list.
                    if (t.isEmpty()) {
                        initialFetch = false
                        if (scrollPoint == 0) {
                            errors.setError(3333, null)
                            return
                        }
                    }
                    // The offset advances by the page size, so 20 plus a page of 10 gives 30.
                    // foodsData holds only this page, not the accumulated list.
                    scrollPoint += t.size
                    foodsData.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    paginationDone = false
                    errors.setError(3333, e)
                }
            })
    }

    fun toJsonElement(selectedItems: List<FoodPickerDisplayModel>?): JsonElement {
        return useCase.buildItemsJson(selectedItems)
    }

    fun saveFoodFeedback(
        itemFeedbackApiConfig: ItemFeedbackApiConfig?,
        selectedItems: List<FoodPickerDisplayModel>?,
        analyticsAbVersionValue: String
    ) {
        // Nothing is saved or tracked when either argument is null.
        if (itemFeedbackApiConfig != null && selectedItems != null) {
            useCase.saveSelections(itemFeedbackApiConfig, selectedItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    (loading.show(2222))
                }.subscribe(object : CompletableCallback() {
                    override fun onComplete() {
                        super.onComplete()
                        hideLoading(2222)
                        mutableMessageLiveData.value = SingleEvent("save_complete")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading(2222)
                        errors.setError(2222, e)
                    }
                })


            // Sent right after subscribing, without waiting for the save to finish. foods_loaded
            // is the current scrollPoint, the number of items the picker has loaded so far.
            CleverTapUtils2.sendEventWithMap(
                "food_picker_v3",
                MapBuilder.create(3).put("ab_version", analyticsAbVersionValue).put("next_click", selectedItems.size).put("foods_loaded", scrollPoint).build()
            )
        }
    }
}
