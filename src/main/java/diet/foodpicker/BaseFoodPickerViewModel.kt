/*
 * Abstract base for food-picker view models that keeps pagination flags, fills title placeholders
 * and exposes a one-shot message stream. On a scroll it asks the subclass to fetch the next page
 * and logs an analytics event, unless the flags say pagination is over. Subclasses implement
 * fetchItems and set paginationDone, shouldPaginate and scrollPoint, which sendScrollEvent reads.
 * Messages posted through mutableMessageLiveData reach observers of getMessageLiveData because
 * both return the same object.
 */
package diet.foodpicker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import app.onboarding6.FoodItemsSearchStep
import app.onboarding6.ItemFeedbackApiConfig
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel

abstract class BaseFoodPickerViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    protected var initialFetch = true
    /**
     * Sent as scroll_point in the scroll event; this class never changes it, so subclasses must
     * keep it current.
     */
    protected var scrollPoint: Int = 0
    protected var paginationDone = false
    /** False once a page came back empty: the server has no further pages to fetch. */
    protected var shouldPaginate = true
    private val messageLiveData = MutableLiveData<SingleEvent<String>>()

    fun fillPlaceholders(
        questionSettings: FoodItemsSearchStep,
        title: String
    ): String {
        // For example, "Pick {min_items_required} {meal_type_text}" with minItemsRequired 3 and
        // mealTypeText "breakfast" gives "Pick 3 breakfast".
        return title.replace(
            "{min_items_required}",
            questionSettings.minItemsRequired.toString()
        ).replace(
            "{meal_type_text}", questionSettings.mealTypeText
        )
    }

    abstract fun fetchItems(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        cachedFoods: List<FoodPickerDisplayModel> = emptyList()
    )

    fun getMessageLiveData(): LiveData<SingleEvent<String>> {
        return messageLiveData
    }

    protected val mutableMessageLiveData: MutableLiveData<SingleEvent<String>>
        get() = messageLiveData

    fun sendScrollEvent(
        itemFeedbackApiConfig: ItemFeedbackApiConfig?,
        analyticsAbVersionValue: String,
    ) {
        // A null config skips both the fetch and the analytics event.
        itemFeedbackApiConfig?.let {
            if (paginationDone || !shouldPaginate) {
                return
            }

            // Called without cachedFoods, so the subclass gets its default empty list.
            fetchItems(it)

            CleverTapUtils.sendEventWithMap(
                "food_picker_v3",
                MapBuilder.create(2)
                    .put("ab_version", analyticsAbVersionValue)
                    .put("scroll_point", scrollPoint)
                    .build()
            )
        }
    }
}
