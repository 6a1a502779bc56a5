/*
 * Shows how one meal's calorie budget changes, as a list row. bind puts the meal's display name in
 * the title, the existing calories in the footer and the updated calories in the subtitle. Each
 * calorie value is formatted through the calorieValue string and passed through
 * HtmlUtils.fromHtml.
 */
package app.ixradex.items

import adapter.AdapterItem
import android.content.Context
import android.view.View
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.mealtype.data.model.CalorieBudgetsByMeal
import app.ui.binding4.GroupContentBinding
import com.obvivio.basic.R

class CalorieBudgetChangeItem(
    private val context: Context,
    private val updatedMealItem: CalorieBudgetsByMeal?
) : AdapterItem<GroupContentBinding>() {

    override fun bind(viewBinding: GroupContentBinding, position: Int) {

        viewBinding.titleText.text = HtmlUtils.fromHtml(updatedMealItem?.mealTypeDisplayName)
        // The footer gets the old value and the subtitle gets the new one, so swapping these two
        // lines would reverse before and after. A null item sends null into the format argument.
        viewBinding.footerText.text = HtmlUtils.fromHtml(context.getString(R.string.calorieValue, updatedMealItem?.existingCalories))
        viewBinding.subtitleText.text = HtmlUtils.fromHtml(context.getString(R.string.calorieValue, updatedMealItem?.updatedCalories))

    }

    override fun createBinding(view: View): GroupContentBinding {
        return GroupContentBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.calorieBudgetChangeItem
    }
}
