package com.obvivio.basic.plans.state.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.plans.state.data.model.PlanPauseFaq
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section

/** The plan pause questions, one row each; a tap opens the question with its answer (FaqItemActivity). */
class FaqListSection(private val context: Context, faqs: List<PlanPauseFaq>?) : Section() {

    init {
        faqs.orEmpty().forEach { add(QuestionItem(it)) }
    }

    private inner class QuestionItem(private val faq: PlanPauseFaq) : Item<GroupieViewHolder>() {

        override fun getLayout(): Int = R.layout.item_plan_pause_faq_question

        override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)

        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_faq_question).text = faq.question
            viewHolder.itemView.setOnClickListener { FaqItemActivity.start(context, faq.question, faq.answer) }
        }
    }
}
