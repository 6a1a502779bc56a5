/*
 * Renders an assistant chat message that carries a meal-plan card together with an optional row of
 * follow-up chips. bindMessage fills the shared table header and time, parses the card data from
 * the message's native-view JSON, resizes the chip row to the follow-up list, and then binds the
 * card button. Chip taps and card taps go to companion functions that are handed this holder, and
 * they reach the follow-up controller, the chat listener and the deep-link component through it.
 * The showFollowUps flag set during binding decides later whether the long-press context menu gets
 * its two extra items.
 */
package com.obvivio.basic.assistant.views

import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import chat.ChatEvents
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.MealPlanData
import assistant.followup.FollowUpContainerController
import json.GsonProvider
import app.binding3.FlexTagsBinding
import kotlin.math.abs

internal class MealPlanViewHolder(
    private val parentView: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val followupHelper: FollowUpContainerController,
    private val assistantListener: ChatEvents
) : BaseMessageViewHolder<FlexTagsBinding>(
    FlexTagsBinding.inflate(layoutInflater, parentView, false),
    linkMovement
) {

    private val timeFormat by lazy {
        DateUtils.getTimeInAmPmFormatter()
    }
    /**
     * Set on every bind from the message's shouldShowRating, so the context menu follows the
     * message most recently bound to this holder.
     */
    private var showFollowUps: Boolean = true
    private val assistantPreference by lazy {
        AssistantPreference.getInstance()
    }
    /**
     * Created once per holder and shared by every chip, so chips added later in bindMessage reuse
     * it instead of allocating a new listener on each bind.
     */
    private val followUpClickListener = View.OnClickListener { view -> onFollowUpTap(this, view) }

    private fun bindMealPlan(data: MealPlanData) {
        binding.actionButton.text = data.title ?: ""
        // The click captures this bind's data, so a recycled holder opens the link of its current
        // message.
        binding.actionButton.setOnClickListener { onMealPlanClick(data, this@MealPlanViewHolder, it) }
        binding.subtitleText.text = data.subtitle ?: ""
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // The two items are added only when the bound message allows follow-ups and a menu was
        // supplied, after whatever the base class adds.
        if (showFollowUps && menu != null) {
            menu.add(0, R.id.contextMenuItemFirst, 0, R.string.contextMenuTitleOne)
            menu.add(0, R.id.contextMenuItemSecond, 0, R.string.contextMenuTitleTwo)
        }
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        bindTableMessage(binding.viewAssistantMsg, message)
        binding.titleText.text = timeFormat.format(message.date)
        binding.llMealPlanLayout.visibility = View.VISIBLE

        showFollowUps = message.shouldShowRating

        // A parse exception is reported, the card layout is hidden and the method returns early,
        // so the follow-up row and the card button are left as an earlier bind set them.
        val data: MealPlanData = try {
            GsonProvider.gson()
                .fromJson(
                    message.messageExtras?.extras?.nativeView?.parameters,
                    MealPlanData::class.java
                )
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            binding.llMealPlanLayout.visibility = View.GONE
            return
        }

        val messageId = message.localId
        val tags = message.messageExtras?.followUps

        // Chips appear only on the last message with a non-empty follow-up list and when the
        // preference check passes for this message id; otherwise the whole row is hidden.
        if (isLastMessage && tags != null && tags.isNotEmpty() && assistantPreference.isFollowUpShown(messageId)) {
            binding.llFollowUps.visibility = View.VISIBLE

            binding.llFollowUps.apply {
                val tagsSize = tags.size
                val layoutSize = childCount
                val layoutId = R.layout.followUpItemLayout

                // Children are reused across binds. With 5 children and 3 tags, diff is 2, so the
                // first 3 are shown and the last 2 are hidden. With 2 children and 4 tags, diff is
                // -2, so both are shown and 2 more are inflated.
                val diff = layoutSize - tagsSize
                if (diff > 0) {
                    for (index in 0 until childCount) {
                        val child = getChildAt(index)
                        if (index < tagsSize) {
                            child?.visibility = View.VISIBLE
                        } else {
                            child?.visibility = View.GONE
                        }
                    }
                } else if (diff < 0) {
                    for (index in 0 until childCount) {
                        getChildAt(index)?.visibility = View.VISIBLE
                    }

                    (1..abs(diff)).forEach {
                        // Passing this as the root attaches each new item to the row, so
                        // childCount grows to match tags.size before the loop below reads children
                        // by index.
                        View.inflate(context, layoutId, this)
                    }
                } else {
                    for (index in 0 until childCount) {
                        getChildAt(index)?.visibility = View.VISIBLE
                    }
                }
            }

            // Each index here is below childCount because of the resizing above. The cast requires
            // the follow-up item layout's root to be an AppCompatTextView.
            tags.forEachIndexed { index, tag ->
                val child = binding.llFollowUps.getChildAt(index)
                // Uses displayText when it has non-blank content, and otherwise falls back to the
                // raw text.
                val text = tag.displayText.takeIf { !it.isNullOrBlank() } ?: tag.text
                child.tag = tag
                // The message id stored under this key is what onFollowUpTap reads back and passes
                // to the controller.
                child.setTag(R.id.followUpTextTag, messageId)
                (child as AppCompatTextView).apply {
                    this.text = text
                    setOnClickListener(followUpClickListener)
                }
            }
        } else {
            binding.llFollowUps.visibility = View.GONE
        }
        bindMealPlan(data)
    }

    override fun setRootVisible(visible: Boolean) {
        val root = binding.viewAssistantMsg.header.root
        if (visible) {
            root.visibility = View.VISIBLE
        } else {
            root.visibility = View.GONE
        }
    }

    companion object {
        private fun onFollowUpTap(holder: MealPlanViewHolder, view: View) {
            // A missing key or a value that is not a String sends the tap to the error toast
            // branch.
            val text = view.getTag(R.id.followUpTextTag) as? String
            if (text != null) {
                holder.followupHelper.handleFollowUpClick(
                    view,
                    holder.assistantListener,
                    null,
                    holder.assistantPreference,
                    text
                )
            } else {
                val context = view.context
                try {
                    Toast.makeText(context, StringResourceIds.followUpErrorMessage, Toast.LENGTH_SHORT).show()
                    // This only logs when the toast was shown off the main thread. Any exception
                    // from showing it is reported and swallowed.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }
        }

        @JvmStatic
        private fun onMealPlanClick(data: MealPlanData, holder: MealPlanViewHolder, view: View) {
            // A card without a link does nothing on tap.
            data.link?.let { link ->
                BaseApplication.AppComponentHolder
                    .component()
                    .openDeepLink(holder.itemView.context, link, null)
            }
        }
    }
}
