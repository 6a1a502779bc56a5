/*
 * Stateless helpers that push reward data into Android views. Each function takes its context from
 * the view it is given, resolves drawables, colors or strings, and then sets a background, image,
 * text or card color from one reward field. Most functions accept a nullable reward or event type
 * and either fall back to a default resource or return early. bindToRewardList installs a list
 * adapter on a RecyclerView the first time and reuses it on later calls, so repeated calls only
 * resubmit data.
 */
package com.obvivio.basic.rewards.presentation

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.rewards.data.models.CruiserReward
import com.obvivio.basic.rewards.presentation.viewmodel.RewardsViewModel
import com.obvivio.basic.utils.CalendarUtils
import rewardlist.RewardListAdapter
import java.util.Date

object RewardUiHelper {

    fun bindRewardBackground(imageView: ImageView, rewardEventType: Int?) {
        val context = imageView.context
        // Only event type 1 selects the event backdrop; null or any other value gets the default
        // backdrop.
        val drawable = if (rewardEventType == 1) {
            ContextCompat.getDrawable(context, R.drawable.bg_gift_box_backdrop_event)
        } else {
            ContextCompat.getDrawable(context, R.drawable.bg_gift_box_backdrop)
        }
        imageView.background = drawable
    }

    fun bindRewardTitle(textView: TextView, reward: CruiserReward?) {
        val context = textView.context
        // A null reward returns early and leaves the view's current text untouched.
        reward ?: return
        // The template is chosen by the view's resource id, so the same reward can render
        // different text in different views; any unlisted view gets the description template.
        val descriptionTemplate = when (textView.id) {
            R.id.tv_reward_header -> {
                context.getString(R.string.reward_header_template)
            }
            R.id.tv_reward_earn_msg -> context.getString(R.string.reward_earn_msg_template)
            else -> context.getString(R.string.reward_description_template)
        }
        val description = reward.rewardDescription ?: ""
        // A null description becomes an empty string so the template's placeholder still receives
        // an argument, and the formatted result is parsed as HTML so markup in the template
        // renders.
        val text = String.format(descriptionTemplate, description)
        textView.text = HtmlUtils.fromHtml(text)
    }

    fun bindRewardImages(imageView: ImageView, rewardEventType: Int?) {
        val context = imageView.context
        val icon: Drawable?
        val circularBackgroundDrawable: Drawable?
        if (rewardEventType == 1) {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_reward_success_event)
            circularBackgroundDrawable =
                ContextCompat.getDrawable(context, R.drawable.bg_reward_success_circle_event)
        } else {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_reward_success)
            circularBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bg_reward_success_circle)
        }
        imageView.setImageDrawable(icon)
        imageView.background = circularBackgroundDrawable
    }

    fun bindRedeemStatusColor(cardView: CardView, redeemStatus: Int) {
        val context = cardView.context
        // Statuses -2, 1, 2 and 4 map to the highlight color, while -1, 3 and any other value map
        // to the default color; for example, 3 yields reward_status_default.
        val backgroundColor = when (redeemStatus) {
            -2 -> ContextCompat.getColor(context, R.color.reward_status_highlight)
            -1 -> ContextCompat.getColor(context, R.color.reward_status_default)
            1, 2 -> ContextCompat.getColor(
                context,
                R.color.reward_status_highlight
            )
            3 -> ContextCompat.getColor(context, R.color.reward_status_default)
            4 -> ContextCompat.getColor(
                context,
                R.color.reward_status_highlight
            )
            else -> ContextCompat.getColor(context, R.color.reward_status_default)
        }


        cardView.setCardBackgroundColor(backgroundColor)
    }

    fun bindRewardDate(textView: TextView, reward: CruiserReward?) {
        val context = textView.context
        reward ?: return
        // State -2 shows a fixed pending message instead of a date.
        val text: String = if (reward.state == -2) {
            context.getString(R.string.reward_pending_message)
        } else {
            val dateTemplate = context.getString(R.string.reward_date_template)

            var updateDate: Date? =
                DateUtils.getDateFromISOFormatDateString(reward.updatedAt)
            // If parsing updatedAt yields null, the current time is shown instead, so the date
            // line is still filled.
            if (updateDate == null) {
                updateDate = Date()
            }
            val cal = DateUtils.getCalendar(updateDate)
            // The pattern gives a two-digit day, an abbreviated month name and a four-digit year.
            val date = CalendarUtils.getDateStringBasedOnPattern(cal, "dd MMM, yyyy")
            String.format(dateTemplate, date)
        }

        textView.text = text
    }

    fun bindToRewardList(
        recyclerView: RecyclerView, rewardsViewModel: RewardsViewModel,
        rewards: List<CruiserReward>?
    ) {

        if (rewards == null) {
            return
        }

        val context = recyclerView.context
        // A missing adapter or one of another type is replaced; an existing RewardListAdapter is
        // reused, keeping its click callback.
        var adapter = recyclerView.adapter as? RewardListAdapter
        if (adapter == null) {
            adapter = RewardListAdapter(context, rewardsViewModel::onSelectReward)
            // Fixed size is set only together with the first adapter install.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
        }

        // An empty list clears the adapter rather than being submitted, and a null list (checked
        // above) changes nothing.
        if (rewards.isNotEmpty()) {
            adapter.submitList(rewards)
        } else {
            adapter.clear()
        }
    }

}
