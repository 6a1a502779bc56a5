/*
 * Defines RecyclerView view holders for a support-issue conversation: one plain holder plus sent
 * and received message holders, each in two layout variants. Each message holder keeps its binding
 * and exposes its nested message layout's root as messageView. It also collects that layout's
 * image views and progress bars once, in init. Only the two sent holders recolour their bubble
 * background, and they do it before the view lists are gathered.
 */
package com.obvivio.basic.help_and_support.adapters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.obvivio.basic.R
import com.obvivio.basic.databinding.SentBinding
import com.obvivio.basic.databinding.SentNormalBinding
import com.obvivio.basic.databinding.ReceivedBinding
import com.obvivio.basic.databinding.ReceivedNormalBinding
import com.obvivio.basic.databinding.SingleBinding
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.utils.UIUtils

/**
 * Acts only as a namespace; the nested classes are not inner, so they need no outer instance.
 */
class UserIssueConversationViewHolder {

    /**
     * Adds nothing beyond exposing its binding to whoever binds data into it.
     */
    class SingleViewHolder(val binding: SingleBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    class SentViewHolder(val binding: SentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var images: List<ImageView> = emptyList()
        var progressBars: List<ProgressBar> = emptyList()
        /**
         * A nullable var, so code holding the holder may replace or clear it after construction.
         */
        var messageView: View? = binding.viewMessageSent.root

        init {
            // Replaces the bubble background with the result of filtering it with the sent bubble
            // colour; received holders keep their layout's background.
            binding.messageContainer.background =
                UIUtils.getDrawableWithColorFilterForRes(
                    itemView.context,
                    binding.messageContainer.background,
                    R.color.sentMessageBubble
                )
            // These lists are computed once per holder, so a recycled holder reuses the same
            // views; binding code should update them rather than expect new lists.
            images = UserIssuesUtils.getImageViews(binding.viewMessageSent)
            progressBars = UserIssuesUtils.getProgressBars(binding.viewMessageSent)
        }
    }

    class ReceivedViewHolder(val binding: ReceivedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var images: List<ImageView> = emptyList()
        var progressBars: List<ProgressBar> = emptyList()
        var messageView: View? = binding.viewMessageReceived.root

        init {
            images = UserIssuesUtils.getImageViews(binding.viewMessageReceived)
            progressBars = UserIssuesUtils.getProgressBars(binding.viewMessageReceived)
        }
    }

    class SentNormalViewHolder(val binding: SentNormalBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var images: List<ImageView> = emptyList()
        var progressBars: List<ProgressBar> = emptyList()
        var messageView: View? = binding.viewMessageSentNormal.root

        init {
            // Same bubble recolouring as SentViewHolder, applied to the normal sent layout.
            binding.messageContainer.background =
                UIUtils.getDrawableWithColorFilterForRes(
                    itemView.context,
                    binding.messageContainer.background, R.color.sentMessageBubble
                )
            images = UserIssuesUtils.getImageViews(binding.viewMessageSentNormal)
            progressBars = UserIssuesUtils.getProgressBars(binding.viewMessageSentNormal)
        }
    }

    class ReceivedNormalViewHolder(val binding: ReceivedNormalBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var images: List<ImageView> = emptyList()
        var progressBars: List<ProgressBar> = emptyList()
        var messageView: View? = binding.viewMessageReceivedNormal.root

        init {
            images = UserIssuesUtils.getImageViews(binding.viewMessageReceivedNormal)
            progressBars = UserIssuesUtils.getProgressBars(binding.viewMessageReceivedNormal)
        }
    }

}
