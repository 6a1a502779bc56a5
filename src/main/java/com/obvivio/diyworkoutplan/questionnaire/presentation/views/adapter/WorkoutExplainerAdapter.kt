package com.obvivio.diyworkoutplan.questionnaire.presentation.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dranerix.WorkoutExplainer
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

/**
 * One row holding the workout plan explainer: its header and title, the points that describe the
 * plan (icon and text), the focus areas (picture and name) and what a rest day means. A text the
 * explainer leaves out is hidden.
 */
class WorkoutExplainerAdapter(
    private val context: Context,
    private val explainer: WorkoutExplainer
) : RecyclerView.Adapter<WorkoutExplainerAdapter.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_workout_explainer, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        bindText(view.findViewById(R.id.tvExplainerHeader), explainer.header)
        bindText(view.findViewById(R.id.tvExplainerTitle), explainer.title)
        bindText(view.findViewById(R.id.tvExplainerFocusHeader), explainer.focusAreaHeader)
        bindText(view.findViewById(R.id.tvExplainerFocusTitle), explainer.focusAreaTitle)
        bindText(view.findViewById(R.id.tvExplainerRestDayTitle), explainer.restDayTitle)
        bindText(view.findViewById(R.id.tvExplainerRestDayDesc), explainer.restDayDesc)

        val descriptions = view.findViewById<LinearLayout>(R.id.llExplainerDescriptions)
        descriptions.removeAllViews()
        explainer.descriptionList.forEach { addRow(descriptions, it.iconUrl, it.text) }

        val focusAreas = view.findViewById<LinearLayout>(R.id.llExplainerFocusAreas)
        focusAreas.removeAllViews()
        explainer.focusAreas.forEach { addRow(focusAreas, it.imageUrl, it.name) }
    }

    private fun bindText(textView: TextView, text: String?) {
        textView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        textView.text = text?.let { HtmlUtils.fromHtml(it) }
    }

    private fun addRow(container: LinearLayout, imageUrl: String?, text: String?) {
        val row = LayoutInflater.from(container.context)
            .inflate(R.layout.item_workout_explainer_row, container, false)
        row.findViewById<TextView>(R.id.tvExplainerRowText).text = text?.let { HtmlUtils.fromHtml(it) }
        BaseImageLoader.loadImage(context, imageUrl, row.findViewById<ImageView>(R.id.ivExplainerRowIcon))
        container.addView(row)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
