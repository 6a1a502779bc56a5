/*
 * Shows one fixed card in a RecyclerView, built from a single LegendMealInfo: its title, its
 * description and an image loaded from its URL with a placeholder drawable. All binding happens
 * once, when the only view holder is created, so binding by position has nothing to do.
 */
package app.norvotor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding13
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.LegendMealInfo

class LegendMealAdapter(private val context: Context, private val legendMealInfo: LegendMealInfo) :
    RecyclerView.Adapter<LegendMealAdapter.LegendViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Fills the row here instead of in onBindViewHolder because the adapter always holds exactly
     * one item and its data never changes. The info's title goes into the subtitle view and its
     * description into the title view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendViewHolder {
        val holder = LegendViewHolder(ImageTextBinding13.inflate(inflater, parent, false))
        holder.binding.apply {
            subtitle.text = legendMealInfo.title
            title.text = legendMealInfo.description
            ImageLoader2.loadImage(
                context,
                legendMealInfo.imageUrl,
                icon,
                R.drawable.legendMealPlaceholder
            )
        }
        return holder
    }

    override fun getItemCount(): Int {
        // A single row: the whole adapter content is the one legend card.
        return 1
    }

    override fun onBindViewHolder(holder: LegendViewHolder, position: Int) {
    }

    /**
     * Exposes the binding so onCreateViewHolder can fill its views directly.
     */
    class LegendViewHolder(val binding: ImageTextBinding13) : RecyclerView.ViewHolder(binding.root)
}
