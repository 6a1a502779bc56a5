/*
 * Shows a list of tips, each with an image and text. The list starts empty and is replaced as a
 * whole by updateTips.
 */
package app.valbevel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.valbevel.data.model.Tips

class TipsAdapter(private val context: Context) : RecyclerView.Adapter<TipsAdapter.TipsViewHolder>() {

    private val tips = mutableListOf<Tips>()

    override fun onBindViewHolder(holder: TipsViewHolder, position: Int) {
        val item = tips[position]
        // Unlike the other adapters, no placeholder drawable is passed to the image loader.
        ImageLoader2.loadImage(context, item.thumbUrl, holder.image)
        holder.text.text = item.tip ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.itemTip, parent, false)
        return TipsViewHolder(view)
    }

    /**
     * Clears the list, copies in the new tips, then redraws every row.
     */
    fun updateTips(tips: List<Tips>) {
        this.tips.clear()
        this.tips.addAll(tips)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tips.size
    }

    class TipsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.tipImage)
        val text: TextView = view.findViewById(R.id.tipText)
    }
}
