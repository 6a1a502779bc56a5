/*
 * Shows exactly one header row. Its text and color are set once, when the row is created, from the
 * PurchaseState and the optional header text given at construction, so binding has nothing to
 * change.
 */
package app.journey.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextViewBinding3
import com.obvivio.basic.R
import com.obvivio.journey.JourneyUtils
import plan.state.PurchaseState

class GoalStateHeaderAdapter(
    private val context: Context,
    private val goalState: PurchaseState,
    private val headerText: String? = null,
) : RecyclerView.Adapter<GoalStateHeaderAdapter.HeaderViewHolder>() {

    class HeaderViewHolder(val binding: TextViewBinding3) : RecyclerView.ViewHolder(binding.root)

    private val layoutInflater = LayoutInflater.from(context)
    private val isNightMode = JourneyUtils.isJourneyEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = TextViewBinding3.inflate(layoutInflater, parent, false)
        val viewHolder = HeaderViewHolder(binding)
        /**
         * A non-null headerText wins; otherwise each state picks its own string.
         */
        viewHolder.binding.textView.text = headerText ?: when (goalState) {
            PurchaseState.LoadingState -> context.getString(R.string.loading_new_goals)

            PurchaseState.CancelledState -> context.getString(R.string.all_goals)

            PurchaseState.SuccessState -> context.getString(R.string.select_goals_plan_screen_title)

            PurchaseState.ErrorState -> context.getString(R.string.select_goal_error)
        }
        val nonFailureState =
            goalState == PurchaseState.LoadingState || goalState == PurchaseState.CancelledState
        /**
         * The text is white for LoadingState or CancelledState, or whenever isNightMode is true,
         * and uses the primary color otherwise, for example ErrorState with isNightMode false.
         */
        viewHolder.binding.textView.setTextColor(
            if (nonFailureState || isNightMode) {
                ContextCompat.getColor(context, R.color.color_white)
            } else {
                ContextCompat.getColor(context, R.color.color_primary)
            }
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {

    }

    /**
     * Only one row, so the header appears once whatever the state.
     */
    override fun getItemCount(): Int = 1
}
