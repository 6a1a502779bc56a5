/*
 * Binds assistant chat messages in one of two ways: text that is still streaming, or a finished
 * message with its date, a voice icon and follow-up buttons. While streaming, the holder hides the
 * date, mic icon and follow-ups, and renders the view model's streamed text as markdown through
 * updateStreamingUI. A finished message is rendered through bindTableMessage and then gets
 * follow-up rows, which are recycled: existing children are shown or hidden, and extra rows are
 * inflated only when too few exist. The showContextMenu flag, set during binding, decides whether
 * a long press offers the two menu actions. lastPosition is stored only for callers through its
 * getter and setter.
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
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.database.AssistantMessageViewModel
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.FlexboxTagsBinding
import assistant.followup.FollowUpContainerController
import assistant.followup.MessageTypeChecker
import markdown.TableEntryMarkdownAdapter
import kotlin.math.abs

class AssistantMessageViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val assistantMessageViewModel: AssistantMessageViewModel,
    private val assistantListener: ChatEvents,
    private val followupHelper: FollowUpContainerController,
    private val tableEntryMarkdownAdapter: TableEntryMarkdownAdapter,
) :
    BaseMessageViewHolder<FlexboxTagsBinding>(
        FlexboxTagsBinding.inflate(layoutInflater, parent, false),
        linkMovement
    ) {

    private val assistantPreference by lazy {
        AssistantPreference.getInstance()
    }
    private val timeFormat by lazy {
        DateUtils2.getTimeInAmPmFormatter()
    }
    /**
     * Set to false while streaming, and to the message's shouldShowRating once it has finished.
     */
    private var showContextMenu = true
    private var lastPosition: Int = -1

    /**
     * Registers this holder as the item's context-menu creator. The attach-state listener only
     * logs.
     */
    init {
        itemView.setOnCreateContextMenuListener(this)
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                IxtevoLogger.debug(
                    "debug-ria-adapter",
                    "onViewAttachedToWindow: ${this@AssistantMessageViewHolder}"
                )
            }

            override fun onViewDetachedFromWindow(v: View) {
                IxtevoLogger.debug(
                    "debug-ria-adapter",
                    "onViewDetachedFromWindow: ${this@AssistantMessageViewHolder}: $position"
                )
            }
        })
    }

    fun getLastPosition() = lastPosition

    fun setLastPosition(lastPosition: Int) {
        this.lastPosition = lastPosition
        IxtevoLogger.debug("debug-ria-adapter", "setLastPosition: $lastPosition, $this")
    }

    /**
     * The message id is read from the button tag set in bindMessage. If the tag is absent or not a
     * String, a toast is shown and the click goes no further.
     */
    private val followUpClickListener = View.OnClickListener {
        val message =
            it.getTag(R.id.followUpMessageId) as? String ?: run {
                try {
                    Toast.makeText(
                        it.context, StringResourceIds.followUpToastMessage, Toast.LENGTH_SHORT
                    ).show()

                    // This check only logs when the toast was raised off the main thread. It does
                    // not change how the toast is shown.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
                return@OnClickListener
            }
        followupHelper.handleFollowUpClick(
            it, assistantListener, null, assistantPreference, message
        )
    }


    /**
     * Writes the view model's streamed text back into the message, then renders it into llMsg and
     * hides the date and the plain text view.
     */
    fun updateStreamingUI(
        message: MessageUIModel,
        tableEntryMarkdownAdapter: TableEntryMarkdownAdapter,
        isStreamUpdate: Boolean = true
    ) {
        message.text = assistantMessageViewModel.getStreamedText()
        binding.tvDate.gone()
        binding.viewAssistantMsg.tvMsg.gone()
        binding.viewAssistantMsg.llMsg.visible()
        val text = assistantMessageViewModel.getStreamedText()
        IxtevoLogger.debug(
            "debug-ria-message",
            "updateStreamingUI: ${text.length}, $this"
        )
        // isStreamUpdate is false on the first bind of a streaming message and defaults to true
        // for later updates.
        tableEntryMarkdownAdapter.render(
            binding.viewAssistantMsg.llMsg,
            text,
            isThinking = false,
            isStreamUpdate = isStreamUpdate
        )
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        if (showContextMenu) {
            // The position comes from the messagePosition tag and is passed as the menu group id,
            // so the selection handler can tell which message was pressed. A missing tag gives -1,
            // and then no items are added.
            val position = (v?.getTag(R.id.messagePosition) as? Int) ?: -1
            if (position >= 0) {
                menu?.add(position, R.id.primaryMenuAction, 0, R.string.primaryMenuActionTitle)
                menu?.add(position, R.id.secondaryMenuAction, 0, R.string.secondaryMenuActionTitle)
            }
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        val isStreamMessage = message.isStreaming
        if (isStreamMessage) {
            IxtevoLogger.debug(
                "debug-ria-message",
                "setUpView: streaming message"
            )
            binding.viewAssistantMsg.llMsg.gone()
            binding.viewAssistantMsg.tvMsg.visible()
            showContextMenu = false
            binding.tvDate.gone()
            binding.ivMicIcon.gone()
            binding.llFollowUps.gone()
            // Hands off to updateStreamingUI, which reverses the two visibility calls above,
            // leaving llMsg visible.
            updateStreamingUI(message, tableEntryMarkdownAdapter, isStreamUpdate = false)
            return
        }

        bindTableMessage(binding.viewAssistantMsg, message, tableEntryMarkdownAdapter)

        showContextMenu = message.shouldShowRating
        binding.tvDate.text = timeFormat.format(message.date)
        binding.tvDate.visible()
        if (MessageTypeChecker.isVoMessageType(message.messageType)) {
            binding.ivMicIcon.visible()
        } else {
            binding.ivMicIcon.gone()
        }

        val messageLocalId = message.localId
        val followUps = message.messageExtras?.getFollowUps()

        // Follow-ups appear only when the list is non-empty and the preference reports them as
        // shown for this message's local id.
        if (followUps == null || followUps.isEmpty() || !assistantPreference.isFollowUpShown(
                messageLocalId
            )
        ) {
            binding.llFollowUps.gone()
            return
        }

        with(binding) {
            llFollowUps.visible()
            val followUpsSize = followUps.size
            // For example, with 5 existing children and 3 follow-ups the difference is 2, so
            // children 0 to 2 are shown and 3 to 4 are hidden. With 2 children and 4 follow-ups it
            // is -2, so both children are shown and 2 rowTag views are inflated.
            val viewDifference = llFollowUps.childCount - followUpsSize
            val rowTagLayoutId = R.layout.rowTag
            if (viewDifference > 0) {
                for (i in 0 until llFollowUps.childCount) {
                    if (i < followUpsSize) {
                        llFollowUps.getChildAt(i)?.visible()
                    } else {
                        llFollowUps.getChildAt(i)?.gone()
                    }
                }
            } else if (viewDifference < 0) {
                for (i in 0 until llFollowUps.childCount) {
                    llFollowUps.getChildAt(i)?.visible()
                }
                for (i in 1..abs(viewDifference)) {
                    // With a root passed, View.inflate attaches each new row to llFollowUps, which
                    // brings the child count up to the follow-up count.
                    View.inflate(llFollowUps.context, rowTagLayoutId, llFollowUps)
                }
            } else {
                for (i in 0 until llFollowUps.childCount) {
                    llFollowUps.getChildAt(i)?.visible()
                }
            }

            followUps.forEachIndexed { index, followUp ->
                var buttonText = followUp.getText()
                val followUpDisplayText = followUp.getDisplayText()
                // The display text wins over the raw text unless it is empty or the literal
                // "null", compared ignoring case.
                if (!ObvivioUtils.isEmpty(followUpDisplayText) && !followUpDisplayText.equals(
                        "null",
                        true
                    )
                ) {
                    buttonText = followUpDisplayText
                }

                // This cast assumes every child, including rows inflated from rowTag, is an
                // AppCompatTextView.
                val button = (llFollowUps.getChildAt(index) as AppCompatTextView)

                // The plain tag holds the follow-up itself. The keyed tag holds the message id
                // that followUpClickListener reads.
                button.tag = followUp
                button.setTag(R.id.followUpMessageId, messageLocalId)
                button.text = buttonText
                button.setOnClickListener(followUpClickListener)
            }
        }
    }

    /**
     * Shows or hides only the header of the assistant message view.
     */
    override fun setRootVisible(show: Boolean) {
        with(binding) {
            viewAssistantMsg.header.root.run {
                if (show) visible() else gone()
            }
        }
    }
}
