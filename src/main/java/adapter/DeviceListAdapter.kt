/*
 * Shows a fixed list of products as cards, each with an image and a title parsed as HTML. The rows
 * have no click handling, and the list passed to the constructor is read directly for both the
 * count and binding.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.basic.R

class DeviceListAdapter(
    private val context: Context,
    dataList: List<AddressCollectionConfig.Product>
) : RecyclerView.Adapter<DeviceListAdapter.ProductCardViewHolder>() {

    private val products = dataList
    private val layoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ProductCardViewHolder, position: Int) {
        val product = products[position]
        // The image loader is given the placeholder drawable along with the product's icon URL.
        ImageLoader2.loadImage(context, product.iconUrl, holder.imageView, R.drawable.placeholder)
        // The title is parsed as HTML before it is shown. If the helper returns null, the text is
        // set to empty, so a recycled card does not keep the previous title.
        holder.descriptionView.text = HtmlUtils.fromHtml(product.title) ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCardViewHolder {
        val view = layoutInflater.inflate(R.layout.deviceItemLayout, parent, false)
        return ProductCardViewHolder(view)
    }

    override fun getItemCount(): Int = products.size

    /**
     * descriptionView is bound to primaryTextId and holds the product title.
     */
    class ProductCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descriptionView: TextView = itemView.findViewById(R.id.primaryTextId)
        val imageView: ImageView = itemView.findViewById(R.id.thumbnailId)
    }
}
