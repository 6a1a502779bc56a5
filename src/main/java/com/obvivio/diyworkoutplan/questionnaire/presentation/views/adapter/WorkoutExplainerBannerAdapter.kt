package com.obvivio.diyworkoutplan.questionnaire.presentation.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

/**
 * One row under the workout plan explainer: its picture with a title below.
 */
class WorkoutExplainerBannerAdapter(
    private val context: Context,
    private val image: String,
    private val title: String
) : RecyclerView.Adapter<WorkoutExplainerBannerAdapter.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_workout_explainer_banner, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        BaseImageLoader.loadImage(context, image, holder.itemView.findViewById<ImageView>(R.id.ivExplainerBanner))
        holder.itemView.findViewById<TextView>(R.id.tvExplainerBannerTitle).text = HtmlUtils.fromHtml(title)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
