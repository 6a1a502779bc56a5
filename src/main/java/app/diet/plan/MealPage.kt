/*
 * One page of meal states with legend info, page number and a more-data flag.
 */
package app.diet.plan

import com.obvivio.basic.diy.data.model.LegendMealInfo

class MealPage(
    val legendMealInfo: LegendMealInfo?,
    val meals: List<MealItemFeedbackState>,
    val hasMoreData: Boolean,
    val pageNo: Int
) {
    companion object {
        /**
         * Page with no meals and no legend, and hasMoreData set to false.
         */
        fun emptyPage(pageNo: Int) = MealPage(null, emptyList(), false, pageNo)
    }
}
