package app.foodsearch.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import app.binding3.TextItemBinding

/**
 * Recyclerview adapter for load more results in food search screen.
 */
class LoadMoreAdapter(private val context: Context, private var count: Int) :
    RecyclerView.Adapter<LoadMoreAdapter.LoadMoreViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * If the context does not implement LoadMoreListener, the row still shows but clicks do
     * nothing.
     */
    private val listener: LoadMoreListener? = context as? LoadMoreListener

    private val clickListener = View.OnClickListener {
        listener?.onLoadMore()
    }

    /**
     * ViewHolder to hold views of each element in result list.
     *
     * @param binding The item view binding.
     */
    inner class LoadMoreViewHolder(binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val rootView = binding.root
        val resultsText = binding.textView
    }

    /**
     * Reset recyclerview and set this item's count to 0.
     */
    fun reset() {
        // Setting the count to 0 hides the row and refreshes the list.
        setCount(0)
    }

    /**
     * Set the result count.
     *
     * @param newCount The updated result count.
     */
    fun setCount(newCount: Int) {
        count = newCount
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Any non-zero count, negative ones included, shows exactly one row. Zero removes it.
        if (count == 0) {
            return 0
        } else {
            return 1
        }
    }

    override fun onBindViewHolder(holder: LoadMoreViewHolder, position: Int) {
        IxtevoLogger.debug("FoodSearch", "Load more bind view called")
        // The count is passed as the format argument of the load-more string.
        holder.resultsText.text = context.getString(R.string.load_more_results, count)
        holder.rootView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LoadMoreViewHolder(
        TextItemBinding.inflate(
            inflater, parent, false
        )
    )

    interface LoadMoreListener {
        fun onLoadMore()
    }
}
