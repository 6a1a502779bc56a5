package listitems

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.obvivio.basic.R

/**
 * The one call to action under the reviews on the rating nudge: a full-width button that runs
 * onClick (the app's rating prompt).
 */
class NudgeAction(
    private val context: Context,
    private val onClick: () -> Unit,
) : RecyclerView.Adapter<NudgeAction.ActionHolder>() {

    class ActionHolder(val button: MaterialButton) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder {
        val button = MaterialButton(context)
        button.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        button.setText(R.string.rate_app_positive)
        return ActionHolder(button)
    }

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        holder.button.setOnClickListener { onClick() }
    }

    override fun getItemCount(): Int = 1
}
