/*
 * Shows a fixed list of product addresses as rows with a thumbnail, title, city, subtitle and
 * street address, plus an edit image that hands its product to an OnProductEditListener. The list
 * passed to the constructor is stored as given, and both the row count and each bound row are read
 * from it directly. A single click listener serves every row and finds the product through the
 * edit image's tag. Binding therefore sets the tag before it attaches the listener. A tag that is
 * not a product makes the listener show a short toast instead.
 */
package adapter

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.order_management.data.model.AllProductAddress
import com.obvivio.basic.R

class AddressListAdapter(
    private val context: Context,
    dataList: List<AllProductAddress.Product>,
    changeClickListener: OnProductEditListener
) : RecyclerView.Adapter<AddressListAdapter.ProductAddressViewHolder>() {

    private val products = dataList
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * One listener is shared by all rows, so it cannot capture a position. It dispatches on the
     * clicked view's tag, which onBindViewHolder sets to the row's product.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (val tag = view.tag) {
            is AllProductAddress.Product -> changeClickListener.onProductEdit(tag)
            else -> try {
                // Reached for any tag that is not a product, such as null. Any exception from
                // building or showing the toast is caught below, so a click never throws.
                Toast.makeText(context, StringResourceIds.realtitleId, Toast.LENGTH_SHORT).show()
                // The thread is only checked after the toast has been attempted. It only adds a
                // log entry and does not stop the toast.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
        }
    }

    interface OnProductEditListener {
        fun onProductEdit(product: AllProductAddress.Product)
    }

    override fun onBindViewHolder(holder: ProductAddressViewHolder, position: Int) {
        val productAddress = products[position]
        // The image loader is given the placeholder drawable along with the row's icon URL.
        ImageLoader2.loadImage(context, productAddress.iconUrl, holder.thumbnailView, R.drawable.placeholder)
        // Null text fields become empty strings, so a recycled row never keeps the text of a
        // previous product.
        holder.titleView.text = productAddress.title.orEmpty()
        holder.subtitleView.text = productAddress.address?.city.orEmpty()
        holder.descriptionView.text = productAddress.subTitle.orEmpty()
        holder.editView.text = productAddress.address?.address.orEmpty()
        // A missing flag counts as changeable
        if (productAddress.isAddressChangeable ?: true) {
            // The tag must hold this row's product before the shared listener can act on a click.
            holder.imageView.tag = productAddress
            holder.imageView.setOnClickListener(onClickListener)
            holder.imageView.isEnabled = true
        } else {
            // Recycled holders may still carry a listener from a changeable row, so both the
            // listener and the enabled state are reset here.
            holder.imageView.setOnClickListener(null)
            holder.imageView.isEnabled = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductAddressViewHolder {
        val view = layoutInflater.inflate(R.layout.addressItemLayout, parent, false)
        return ProductAddressViewHolder(view)
    }

    override fun getItemCount(): Int = products.size

    /**
     * Field names differ from the view ids: subtitleView shows the city, descriptionView shows the
     * subtitle and editView shows the street address.
     */
    class ProductAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.titleId)
        val subtitleView: TextView = itemView.findViewById(R.id.cityId)
        val descriptionView: TextView = itemView.findViewById(R.id.subtitleId)
        val editView: TextView = itemView.findViewById(R.id.addressId)
        val imageView: ImageView = itemView.findViewById(R.id.imageId)
        val thumbnailView: ImageView = itemView.findViewById(R.id.thumbnailId)
    }
}
