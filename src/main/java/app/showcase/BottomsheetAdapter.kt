/*
 * Shows BottomsheetUiModel entries as rows with a title, optional subtext, optional help text, a
 * struck-through original price and a price line, and reports taps to a BottomsheetListener.
 * During bind, each row view stores its bound model as its tag. The adapter itself is the click
 * listener for every row, and onClick reads that tag back to pass the item's text and paymentLink
 * on. setItems replaces the whole list and redraws all rows.
 */
package app.showcase

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.BarrierTextsBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.nativeselling.data.BottomsheetUiModel

class BottomsheetAdapter(
    private val context: Context,
    private var list: List<BottomsheetUiModel>,
    private val listener: BottomsheetListener
) : RecyclerView.Adapter<BottomsheetAdapter.BottomsheetViewHolder>(),
    android.view.View.OnClickListener {

    private val inflater: LayoutInflater

    class BottomsheetViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.bottomsheetItem, parent, false)) {
        private val binding: BarrierTextsBinding
        val title: TextView
        val subtitle: TextView
        val upiHelpText: TextView
        val image: ImageView
        val pricingText: TextView
        val discountText: TextView

        init {
            binding = BarrierTextsBinding.bind(itemView)
            image = binding.ivItemCard
            title = binding.tvItemText
            subtitle = binding.tvItemSubtext
            upiHelpText = binding.tvItemUpiHelpText
            pricingText = binding.tvItemStrikeAmount
            // The strike-through flag is added once per holder, so it stays set across rebinds and
            // onBindViewHolder does not need to reapply it.
            pricingText.setPaintFlags(pricingText.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            discountText = binding.tvItemExtra
        }
    }

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: BottomsheetViewHolder, position: Int) {
        val item = list[position]
        val sub = item.subText
        val currency = item.currency
        val amount = item.strikeAmount
        val upiHelpText = item.upiHelpText
        val marginResId: Int
        // The minimum row height depends on which optional lines are present. Subtext plus help
        // text picks itemMinHeightWithSubtextAndHelp, and subtext alone picks
        // itemMinHeightWithSubtext. Any other case, including help text without subtext, uses
        // itemMinHeight.
        if (sub.isNullOrBlank() ||upiHelpText.isNullOrBlank()) {
            marginResId = if (!sub.isNullOrBlank()) R.dimen.itemMinHeightWithSubtext else R.dimen.itemMinHeight
        } else {
            marginResId = R.dimen.itemMinHeightWithSubtextAndHelp
        }
        val marginResPx = context.getResources().getDimensionPixelSize(marginResId)
        holder.itemView.setMinimumHeight(marginResPx)

        holder.title.setText(HtmlUtils.fromHtml(item.text))
        if (!sub.isNullOrBlank()) {
            holder.subtitle.setText(HtmlUtils.fromHtml(sub))
            holder.subtitle.setVisibility(View.VISIBLE)
        } else {
            holder.subtitle.setVisibility(View.GONE)
        }
        if (!upiHelpText.isNullOrBlank()) {
            holder.upiHelpText.setText(HtmlUtils.fromHtml(upiHelpText))
            holder.upiHelpText.setVisibility(View.VISIBLE)
        } else {
            holder.upiHelpText.setVisibility(View.GONE)
        }
        // The struck price shows only for a positive strikeAmount with a non-null currency. For
        // example, an amount of 0 hides it even when a currency is set.
        if (amount > 0 && currency != null) {
            holder.pricingText.setText(context.getString(R.string.strikeAmountFormat, currency, amount))
            holder.pricingText.setVisibility(View.VISIBLE)
        } else {
            holder.pricingText.setVisibility(View.GONE)
        }
        holder.discountText.setText(HtmlUtils.fromHtml(item.price))
        // This tag is what onClick reads back; without it, taps on this row are ignored.
        holder.itemView.setTag(item)
        ImageLoader2.loadImage(context, item.icon, holder.image, R.drawable.imagePlaceholder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomsheetViewHolder {
        // One shared click listener, this adapter, is attached when the holder is created rather
        // than on each bind.
        return BottomsheetViewHolder(inflater, parent).also {
            it.itemView.setOnClickListener(this)
        }
    }

    fun setItems(list: List<BottomsheetUiModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onClick(v: View?) {
        // A view without a BottomsheetUiModel tag returns early, and the listener is not notified.
        val bottomsheetUiModel = v?.getTag() as? BottomsheetUiModel ?: return

        listener.onItemSelected(bottomsheetUiModel.text, bottomsheetUiModel.paymentLink)

    }
}
