/*
 * Shows zero or one row whose label reads R.string.showLess when all experts are shown and
 * R.string.viewMore otherwise. setVisible and setShowingAllExperts each store a flag and refresh
 * the whole adapter, so the count and the label are read again. Tapping the row only calls reset
 * on the ExpertListListener. The adapter never flips showingAllExperts itself, so the owner must
 * call setShowingAllExperts to change the label.
 */
package app.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextViewBinding4
import com.obvivio.basic.R
import nornero.ExpertListListener

/**
 * An Adapter whose text depends on [showingAllExperts].
 * It notifies the callback whenever the user clicks on it.
 */
class ViewMoreAdapter(private val context: Context, private val expertAdapterCallback: ExpertListListener) :
    RecyclerView.Adapter<ViewMoreAdapter.ExpertViewHolder>() {
    private var showingAllExperts = false

    private var visible = true

    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        // The label is picked at bind time, so it changes only after a refresh, such as the one
        // setShowingAllExperts(true) triggers.
        holder.textView.setText(if (showingAllExperts) R.string.showLess else R.string.viewMore)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        val binding = TextViewBinding4.inflate(LayoutInflater.from(context), parent, false)
        return ExpertViewHolder(binding)
    }

    fun setVisible(shouldShow : Boolean){
        visible = shouldShow
        notifyDataSetChanged()
    }

    fun setShowingAllExperts(isShowingAllExperts: Boolean) {
        showingAllExperts = isShowingAllExperts
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    inner class ExpertViewHolder(private val binding: TextViewBinding4) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // The listener is set once per created holder, not on each bind, and it covers the
            // whole row.
            binding.root.setOnClickListener(this)
        }

        val textView: TextView = binding.tv
        override fun onClick(v: View?) {
            expertAdapterCallback.reset()
        }
    }
}
