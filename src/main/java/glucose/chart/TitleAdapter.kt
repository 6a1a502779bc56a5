/*
 * Shows a single text row holding a title, and no row until setTitle is first called. setTitle
 * replaces the title and redraws, and since it only takes a non-null String, the row stays once it
 * is shown.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextPairBinding2

@SuppressLint("NotifyDataSetChanged")
class TitleAdapter : RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {
    private var title: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TextPairBinding2.inflate(inflater, parent, false)
        return TitleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        // Every bind writes the current title, so a recycled holder always shows the latest one.
        holder.binding.txtView.text = title
    }

    override fun getItemCount(): Int {
        return if (title != null) 1 else 0
    }

    fun setTitle(title: String) {
        this.title = title
        notifyDataSetChanged()
    }

    class TitleViewHolder(val binding: TextPairBinding2) :
        RecyclerView.ViewHolder(binding.root)
}
