/*
 * Shows at most one title row in a RecyclerView. setTitleAndSubtitle stores both texts and
 * refreshes the list. The row exists only while the title is non-null. The texts are written into
 * the views when a holder is created, since onBindViewHolder does nothing.
 */
package ui.adapters2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.TitleBinding

class TitleAdapter : RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {

    private var title: String? = null
    private var subtitle: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = TitleBinding.inflate(layoutInflater, parent, false)
        return TitleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {}

    override fun getItemCount(): Int {
        // A null title gives zero items, while an empty string still gives one.
        return title?.let { 1 } ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTitleAndSubtitle(title: String?, subtitle: String?) {
        this.title = title
        this.subtitle = subtitle
        notifyDataSetChanged()
    }

    inner class TitleViewHolder(binding: TitleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val tvTitle = binding.tvTitle
            tvTitle.text = title
            val tvSubtitle = binding.tvSubtitle
            // The subtitle is shown only when it is non-null and not blank; null, empty or
            // whitespace-only text sets it to GONE so it takes no space.
            subtitle.takeIf { !it.isNullOrBlank() }?.let {
                tvSubtitle.text = subtitle
                tvSubtitle?.visibility = View.VISIBLE
            } ?: run {
                tvSubtitle?.visibility = View.GONE
            }
        }
    }
}
