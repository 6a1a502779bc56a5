package adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * The last row of a paged list: a progress spinner shown while the next page loads. [enabled]
 * gives the list its footer row at all.
 */
class FooterAdapter(private val context: Context, private val enabled: Boolean) :
    RecyclerView.Adapter<FooterAdapter.FooterHolder>() {

    private var loading = false

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun getItemCount(): Int = if (enabled) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterHolder {
        val frame = FrameLayout(context)
        frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val progress = ProgressBar(context)
        frame.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return FooterHolder(frame, progress)
    }

    override fun onBindViewHolder(holder: FooterHolder, position: Int) {
        holder.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    class FooterHolder(view: View, val progress: ProgressBar) : RecyclerView.ViewHolder(view)
}
