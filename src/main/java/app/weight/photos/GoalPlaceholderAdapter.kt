/*
 * Shows zero or one goal placeholder item in a RecyclerView. Unlike GoalCardAdapter it starts
 * hidden, so nothing appears until setHidden(false).
 */
package app.weight.photos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class GoalPlaceholderAdapter(private val context: Context) :
    RecyclerView.Adapter<GoalPlaceholderViewHolder?>() {
    private var hidden = true

    fun setHidden(isHidden: Boolean) {
        this.hidden = isHidden
        // The count switches between 0 and 1, so a full refresh is needed for the item to appear
        // or vanish.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GoalPlaceholderViewHolder, position: Int) {
        // Runs on every bind as well as at creation, so the connect button is set up again
        // whenever the item is redrawn.
        holder.setupConnectButton()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalPlaceholderViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_weight_goal_placeholder, parent, false)
        val holder = GoalPlaceholderViewHolder(view, context)
        holder.setupConnectButton()
        return holder
    }

    override fun getItemCount(): Int {
        return if (!hidden) {
            1
        } else 0
    }
}
