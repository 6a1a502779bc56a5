package dietadapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diet.plan.WhyMealReason
import com.obvivio.basic.R
import com.obvivio.mealtype.MealTypeInterface.MealType

/**
 * The "why this meal" section of a DIY plan meal's detail: one row with a heading and the
 * plan's reasons for the meal, each ticked when the meal meets it.
 */
class WhyMealAdapter(
    private val context: Context,
    private val mealType: MealType,
    private val reasons: List<WhyMealReason>
) : RecyclerView.Adapter<WhyMealAdapter.WhyMealViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhyMealViewHolder {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return WhyMealViewHolder(container)
    }

    override fun onBindViewHolder(holder: WhyMealViewHolder, position: Int) {
        val container = holder.container
        container.removeAllViews()
        container.addView(TextView(context).apply {
            text = context.getString(R.string.why_this_meal_for, mealType.name.lowercase())
        })
        for (reason in reasons) {
            container.addView(CheckBox(context).apply {
                text = reason.text.orEmpty()
                isChecked = reason.checked
                isEnabled = false
            })
        }
    }

    override fun getItemCount(): Int = if (reasons.isEmpty()) 0 else 1

    class WhyMealViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container)
}
