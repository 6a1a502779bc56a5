/*
 * Shows one goal card in a RecyclerView, or nothing while hidden. onCreateViewHolder inflates the
 * card and sends clicks on its action icon to onCardClick. At click time, onCardClick reads the
 * action tag that GoalCardViewHolder set during bind, then either opens the goal dialog or starts
 * the target-weight screen. The edit path checks the network first and registers every dialog it
 * shows with the host activity, so the context must be a BaseActivity.
 */
package app.weight.photos

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity
import com.obvivio.basic.onboarding.views.WeightGoalDialog
import weight.tracking.WeightTrackAnalytics

class GoalCardAdapter(val context: Context) : RecyclerView.Adapter<GoalCardViewHolder?>() {
    /**
     * Starts visible, so the card appears until setHidden(true) is called.
     */
    private var hidden = false

    fun setHidden(isHidden: Boolean) {
        this.hidden = isHidden
        // The item count switches between 0 and 1, so the whole set is refreshed; otherwise
        // RecyclerView would keep the old count.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GoalCardViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalCardViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_weight_goal, parent, false)
        val holder = GoalCardViewHolder(view, context)
        // The listener is attached once per created holder, not on each bind; the action is chosen
        // from the tag at click time, so a rebind changes behaviour without re-registering.
        holder.actionIcon?.setOnClickListener { onCardClick(this, it) }
        return holder
    }

    /**
     * Exactly one item when visible and none when hidden; position is never used in binding.
     */
    override fun getItemCount(): Int {
        return if (!hidden) {
            1
        } else 0
    }

    private fun showTargetWeightDialog() {

        // When offline, only a "no internet" alert is shown and the goal dialog is never opened.
        if (!BaseUtils.isNetworkAvailable()) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(R.string.no_internet)
                .setTitle(R.string.sorry)
            // Throws ClassCastException if the adapter was built with a context that is not a
            // BaseActivity.
            val activity = context as BaseActivity
            val alert = builder.show()
            activity.addToDialogDismisser(alert)
            return
        }

        val weightDialog = WeightGoalDialog(context)
            .setListener(object : WeightGoalDialog.GoalDialogListener {
                override fun onDismissed() {
                }

                // The dialog's flag is passed on unchanged; dismissing the dialog does nothing.
                override fun onGoalUpdate(shouldUpdateGoal: Boolean) {
                    NewTargetWeightActivity.startForWeightGoal(context, shouldUpdateGoal)
                }
            })
            .createDialog()
        (context as BaseActivity).addToDialogDismisser(weightDialog)
    }

    companion object {

        /**
         * Lives in the companion, so it takes the adapter explicitly to reach its context and
         * dialog method.
         */
        private fun onCardClick(adapter: GoalCardAdapter, view: View?) {
            val action = view?.getTag(R.id.tag_action) as? String
            // A null view, a missing tag or a non-String tag gives null here and falls through to
            // the set-goal branch.
            if (action == "change_goal") {
                WeightTrackAnalytics.trackUserAction("click_edit_goal")
                // Edit goal action
                adapter.showTargetWeightDialog()
            } else {
                // Any other tag, including the set goal action
                WeightTrackAnalytics.trackUserAction("click_set_weight_goal")
                NewTargetWeightActivity.start(adapter.context)
            }
        }
    }
}
