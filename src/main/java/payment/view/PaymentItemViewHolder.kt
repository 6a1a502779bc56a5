/*
 * Inflates dualImageRow and binds it once with view binding during construction. It then exposes
 * the root, icon and title views for an adapter to fill. The delete icon and the subtitle are held
 * privately and are not reachable from outside.
 */
package payment.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DualImageRowBinding
import com.obvivio.basic.R

/**
 * ViewHolder for a payment row with an icon, a delete icon, a title and a subtitle.
 */
class PaymentItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        layoutInflater.inflate(
            R.layout.dualImageRow, parent, false
        )
    ) {

    /**
     * Binds to itemView, the view inflated in the superclass call, so the binding and the holder
     * share one view tree.
     */
    private val binding = DualImageRowBinding.bind(itemView)

    val rootView: View = binding.llRootview
    val iconView: ImageView = binding.ivIcon
    private val deleteIconView: ImageView = binding.ivDeleteIcon

    val titleView: TextView = binding.tvPaymentTitle
    private val subtitleView: TextView = binding.tvPaymentSubTitle
}
