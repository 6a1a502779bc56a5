/*
 * Walks through a fixed number of food categories and emits a one-shot navigation event for each
 * move. setCategoryCount must run before moveNext. Until it does, the count stays -1, so the first
 * moveNext goes straight to the diet plan, because 0 < -2 is false.
 */
package lornevik

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.Event
import app.diy.model.ActionState
import com.obvivio.base.utils.CleverTapUtils2

class CategoryNavigationViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val navigation = MutableLiveData<Event<ActionState>>()

    private var currentIndex = 0

    private var categoryCount = -1

    fun getNavigation(): LiveData<Event<ActionState>> {
        return navigation
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun getCategoryCount(): Int {
        return categoryCount
    }

    fun moveNext() {
        // With 3 categories, indexes 0 and 1 advance to 1 and 2, and the pre-increment puts the
        // new index in the event. At index 2 the flow moves on to the diet plan.
        if (currentIndex < categoryCount - 1) {
            navigation.value =
                Event(ActionState("move_next_fragment", false, -1, ++currentIndex))
        } else {
            navigation.value = Event(ActionState("move_to_diet_plan", true, -1))
        }
    }

    fun setCategoryCount(total: Int) {
        // Only the first call stores the count and logs it to analytics. Later calls return early,
        // so the total cannot change through this method.
        if (categoryCount > -1) {
            return
        }
        categoryCount = total
        CleverTapUtils2.sendEventWithExtra(
            "food_picker_v2",
            "number_of_categories",
            total
        )
    }
}
