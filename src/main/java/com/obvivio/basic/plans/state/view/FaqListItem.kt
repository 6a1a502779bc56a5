package com.obvivio.basic.plans.state.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obvivio.basic.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** The plan pause's next steps, one numbered line each; nothing is shown without steps. */
class FaqListItem(private val context: Context, private val steps: List<String>?) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_plan_pause_next_steps

    override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val container = viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_next_steps)
        container.removeAllViews()
        steps.orEmpty().forEachIndexed { index, step ->
            container.addView(TextView(context).apply { text = "${index + 1}. $step" })
        }
    }
}
