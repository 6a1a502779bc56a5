/*
 * Renders each CtaOption as a row with an image, a title and a subtitle, whose text colors come
 * from the option with a shared fallback color. Each row's view carries its option in its tag, and
 * one click listener reads it back and hands it to the ItemClickListener, here the activity.
 * submitList filters the options through MideTixHelper, replaces every row and redraws the list.
 */
package com.obvivio.basic.intercom.bottom_sheet.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import app.config5.CtaOption
import databinding.RoundedImageItemBinding
import app.midetix.MideTixHelper

class IntercomSheetAdapter(
    private val context: Context,
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<IntercomSheetAdapter.ItemViewHolder>() {

    private var items: List<CtaOption> = emptyList()

    /**
     * One listener serves all rows; reading the option from the tag instead of a position keeps it
     * right after rows are rebound, and views with no CtaOption tag are ignored.
     */
    private val onItemClickListener = View.OnClickListener { view ->
        val content = view.tag as? CtaOption ?: return@OnClickListener
        listener.onItemClick(content)
    }

    interface ItemClickListener {
        fun onItemClick(content: CtaOption)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]

        // Used when an option's title or description color is passed to getParsedColor as the
        // fallback.
        val defaultTextColor = ContextCompat.getColor(context, R.color.help_support_text_color)

        holder.apply {
            titleView.apply {
                text = item.title
                setTextColor(ViewUtils2.getParsedColor(item.titleColor, defaultTextColor))
            }

            subtitleView.apply {
                text = item.subtitle
                setTextColor(ViewUtils2.getParsedColor(item.descColor, defaultTextColor))
            }

            // The tag is set again on each bind, so a recycled view always carries the option it
            // now shows.
            itemParent.tag = item
            itemParent.setOnClickListener(onItemClickListener)

            ImageLoader2.loadImage(
                context, item.imgUrl,
                thumbView
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = RoundedImageItemBinding
            .inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * The whole list is replaced, so every row is redrawn instead of computing item changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<CtaOption>) {
        // Only options that pass MideTixHelper.filterForNow are shown, so the row count can
        // be less than the list passed in.
        val filteredList = MideTixHelper.filterForNow(list.toMutableList())

        items = filteredList
        notifyDataSetChanged()
    }

    /**
     * Counts the filtered options, not the list given to submitList.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    class ItemViewHolder(
        private val binding: RoundedImageItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val thumbView: ImageView = binding.ivThumb
        val titleView: TextView = binding.tvTitle
        val subtitleView: TextView = binding.tvSubTitle
        val itemParent: ConstraintLayout = binding.clItemParent
    }
}
