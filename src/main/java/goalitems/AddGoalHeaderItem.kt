package goalitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextViewBinding14
import goallistener.GoalCallback

/**
 * The goals list's "add goal" row: one row showing the given title; a tap anywhere on it goes to
 * the listener's onAddGoalClick (the row of the built `app.journey.ui.MessageAdapter`).
 */
class AddGoalHeaderItem(
    private val context: Context,
    private val title: String,
    private val listener: GoalCallback
) : RecyclerView.Adapter<AddGoalHeaderItem.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TextViewBinding14.inflate(LayoutInflater.from(context), parent, false)
        binding.textView.text = title
        binding.root.setOnClickListener { listener.onAddGoalClick() }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    override fun getItemCount(): Int = 1

    class ViewHolder(val binding: TextViewBinding14) : RecyclerView.ViewHolder(binding.root)
}
