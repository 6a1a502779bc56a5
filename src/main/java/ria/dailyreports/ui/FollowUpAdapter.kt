/*
 * Shows each follow-up link as a button in a list. Binding puts the link into the button's tag,
 * and a single shared click handler reads it back from the clicked view. That handler logs an
 * analytics event and then opens the link.
 */
package ria.dailyreports.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ActionButtonBinding
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.utils.UrlUtils
import insights.FollowUpLink

class FollowUpAdapter(
    private val context: Context,
    private val followUps: List<FollowUpLink>
) : RecyclerView.Adapter<FollowUpViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Every row shares this one listener. The event is sent even when the tag holds no link, but
     * navigation is skipped when the link is null or blank.
     */
    private val itemClickListener: (View) -> Unit = {
        val link = it.tag as? String
        CleverTapUtils2.sendEventWithExtra("daily_reports", "user_actions", "ria_follow_up_click")
        if (!link.isNullOrBlank()) {
            UrlUtils.openStackedActivitiesOrWebView(context, link, "daily_report")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowUpViewHolder {
        val binding = ActionButtonBinding.inflate(inflater, parent, false)
        return FollowUpViewHolder(binding)
    }

    override fun getItemCount() = followUps.size

    override fun onBindViewHolder(holder: FollowUpViewHolder, position: Int) {
        val followUp = followUps[position]
        holder.followUpButton.apply {
            // A null label is bound as empty text, so a recycled button never keeps the previous
            // row's label.
            text = followUp.text ?: ""
            tag = followUp.link
            setOnClickListener(itemClickListener)
        }
    }

}
