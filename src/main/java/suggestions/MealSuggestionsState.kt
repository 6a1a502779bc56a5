/*
 * Event carrying healthy suggestions for one meal type and the date they are shown for; the date
 * and the list may be null.
 */
package suggestions

import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.base.events.BaseEvent

class MealSuggestionsState(
    val dateShowingFor: String?,
    val mealType: MealTypeInterface.MealType,
    val suggestions: List<HealthySuggestion>?
) : BaseEvent()
