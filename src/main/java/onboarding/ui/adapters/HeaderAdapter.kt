/*
 * Shows one fixed header item whose two texts come from string resources. Both texts are set once,
 * when the holder is created.
 */
package onboarding.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ConstraintTwoTextBinding
import com.obvivio.basic.R

class HeaderAdapter(private val context: Context) :
        RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    class HeaderViewHolder(val binding: ConstraintTwoTextBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Nothing is bound here: the single item's content never changes, so it is filled in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val holder = HeaderViewHolder(ConstraintTwoTextBinding.inflate(inflater, parent, false))
        holder.binding.apply {
            secondText.setText(context.getString(R.string.coach_name_example))
            firstText.setText(context.getString(R.string.you_can_work_with))
        }
        return holder
    }
}
