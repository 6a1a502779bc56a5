package com.obvivio.basic.testimonial.new_testimonial_ui

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diy.ui2.TestimonialsAdapter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

/**
 * One row of a plan page: the header text above a horizontal list of the testimonial cards (the built DIY
 * testimonial cards, in the app's primary colour). No testimonials, no row. [release] lets go of the shown
 * cards when the screen leaves view.
 */
class TestimonialAdapter(
    private val context: Context,
    private val headerText: String?,
    testimonials: List<SwipeableTestimonial>?
) : RecyclerView.Adapter<TestimonialAdapter.SectionViewHolder>() {

    private val testimonials = testimonials.orEmpty().toMutableList()
    private val shownLists = mutableSetOf<RecyclerView>()

    /** Shows [newTestimonials] instead of the current ones. */
    fun updateTestimonials(newTestimonials: List<SwipeableTestimonial>?) {
        testimonials.clear()
        testimonials.addAll(newTestimonials.orEmpty())
        notifyDataSetChanged()
    }

    /**
     * Drops the card lists' adapters (and with them the cards' views and images); the row is rebound, with new
     * cards, at the list's next layout (once the screen shows again).
     */
    fun release() {
        shownLists.forEach { it.adapter = null }
        shownLists.clear()
        if (itemCount > 0) notifyItemChanged(0)
    }

    override fun getItemCount(): Int = if (testimonials.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val padding = dp(16)
        val titleView = TextView(context).apply {
            setPadding(padding, padding, padding, dp(8))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(ContextCompat.getColor(context, R.color.default_text))
        }
        val listView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            clipToPadding = false
            setPadding(padding, 0, padding, padding)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(titleView)
            addView(listView)
        }
        return SectionViewHolder(root, titleView, listView)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        if (headerText.isNullOrBlank()) {
            holder.titleView.visibility = View.GONE
        } else {
            holder.titleView.visibility = View.VISIBLE
            holder.titleView.text = HtmlUtils.fromHtml(headerText)
        }
        // The cards open nothing of their own on this row.
        holder.listView.adapter = TestimonialsAdapter(
            context,
            testimonials.toList(),
            {},
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        shownLists.add(holder.listView)
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    class SectionViewHolder(
        root: LinearLayout,
        val titleView: TextView,
        val listView: RecyclerView
    ) : RecyclerView.ViewHolder(root)
}
