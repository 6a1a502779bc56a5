package ralvavia.data.model

import ed.c

/**
 * The map may be null, and its keys are Long ids.
 */
internal class FoodDetailsContainer {
    @c("food_details")
    var foodDetails: Map<Long, String>? = null
        private set
}
