/*
 * Binds the newest assistant message in the chat list and switches between a live streaming render
 * and a finished render. setUpView sends streaming messages to updateStreamingUI, which pulls the
 * current text from the view model and renders it into llMsg through the table markdown adapter.
 * Finished messages go through bindAssistantMessage, then get a time label and follow-up rows. The
 * contextMenuEnabled flag is set by setUpView and read by onCreateContextMenu. Follow-up row views
 * are reused across binds, and one shared click listener reads the message id that bindFollowUps
 * stores on each row.
 */
package com.obvivio.basic.assistant.views

import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import followup.FollowUpHelper
import listeners.AssistantListener
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.database.AssistantMessageViewModel
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.utils.ObvivioUtils
import kotlin.math.absoluteValue
import markdown.TableEntryMarkdownAdapter
import databinding.AssistantLastMessageBinding

/**
 * ViewHolder for the last assistant message, which may still be streaming.
 */
class StreamingAssistantLastMessageVH(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val assistantMessageViewModel: AssistantMessageViewModel,
    private val assistantListener: AssistantListener,
    private val followupHelper: FollowUpHelper,
    private val tableEntryMarkdownAdapter: TableEntryMarkdownAdapter
) : BaseAssistantViewHolder<AssistantLastMessageBinding>(
    AssistantLastMessageBinding.inflate(layoutInflater, parent, false),
    linkMovement
) {
    private val assistantPreference by lazy { AssistantPreference.getInstance() }
    private val timeFormatter by lazy { CalendarProvider.getTimeInAmPmFormatter() }
    /**
     * Set on every setUpView: false while streaming so no menu items are added, otherwise whatever
     * the message allows.
     */
    private var contextMenuEnabled = true

    /**
     * Stays -1 until assigned from outside; the setter only adds logging.
     */
    var lastPosition = -1
        set(value) {
            field = value
            Logger.d("debug-ria-adapter", "setLastPosition: $value, $this")
        }

    /**
     * One listener serves every follow-up row and reads the message id stored under
     * followUpMessageIdTag. If that tag is missing or not a String, it shows a generic error toast
     * and returns without calling the helper. Any exception from the toast is reported instead of
     * thrown.
     */
    private val followUpClickListener = View.OnClickListener { view ->
        val messageId = view.getTag(R.id.followUpMessageIdTag) as? String ?: run {
            val context = view.context
            try {
                Toast.makeText(context, R.string.genericErrorMessage, Toast.LENGTH_SHORT).show()
                // This only logs a toast made off the main thread; the toast has already been
                // attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            return@OnClickListener
        }
        followupHelper.onFollowUpClick(view, assistantListener, null, assistantPreference, messageId)
    }

    init {
        // Long-pressing the item then calls onCreateContextMenu below.
        itemView.setOnCreateContextMenuListener(this)
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Logger.d("debug-ria-adapter", "onViewAttachedToWindow: ${this@StreamingAssistantLastMessageVH}")
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The adapter position is read at detach time for logging only.
                val pos = position
                Logger.d("debug-ria-adapter", "onViewDetachedFromWindow: ${this@StreamingAssistantLastMessageVH}: $pos")
            }
        })
    }

    /**
     * Updates the streaming UI with the latest streamed content.
     * @param isStreamUpdate Forwarded to the table markdown adapter.
     */
    fun updateStreamingUI(
        message: MessageUIModel,
        tableEntryMarkdownAdapter: TableEntryMarkdownAdapter,
        isStreamUpdate: Boolean = true
    ) {
        // The message's content is overwritten with the current streamed text, so the model keeps
        // the latest content.
        message.updateContent(assistantMessageViewModel.streamingText())
        // The streaming render hides the date and the plain text view and shows llMsg, because the
        // markdown adapter renders into llMsg.
        binding().tvDate.visibility = View.GONE
        binding().viewAssistantMsg.tvMsg.visibility = View.GONE
        binding().viewAssistantMsg.llMsg.visibility = View.VISIBLE

        val streamText = assistantMessageViewModel.streamingText()
        Logger.d("debug-ria-message", "updateStreamingUI: ${streamText.length}, $this")
        // isLastMessage is always false here, whatever the holder's position.
        tableEntryMarkdownAdapter.render(
            binding().viewAssistantMsg.llMsg,
            streamText,
            isLastMessage = false,
            isStreamUpdate = isStreamUpdate
        )
    }

    override fun setUpView(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        // 1. Handle Streaming State
        if (message.isStreaming()) {
            Logger.d("debug-ria-message", "setUpView: streaming message")
            // updateStreamingUI below flips these two views again, so llMsg ends up visible.
            binding().viewAssistantMsg.llMsg.visibility = View.GONE
            binding().viewAssistantMsg.tvMsg.visibility = View.VISIBLE
            contextMenuEnabled = false
            binding().tvDate.visibility = View.GONE
            binding().llFollowUps.visibility = View.GONE
            // The first bind passes isStreamUpdate false; live updates call updateStreamingUI with
            // the default true.
            updateStreamingUI(message, tableEntryMarkdownAdapter, isStreamUpdate = false)
            // Returning early leaves the date and follow-ups hidden until a non-streaming bind.
            return
        }

        // 2. Bind Main Conversation Content
        bindAssistantMessage(
            binding().viewAssistantMsg,
            message,
            tableEntryMarkdownAdapter
        )

        // The holder is recycled, so this is re-evaluated for each bound message.
        contextMenuEnabled = message.isContextMenuAllowed()
        binding().tvDate.text = timeFormatter.format(message.createdAt())
        binding().tvDate.visibility = View.VISIBLE

        // 3. Bind Follow-ups
        bindFollowUps(message)
    }

    private fun bindFollowUps(message: MessageUIModel) {
        val messageId = message.messageId()
        val followUps = message.extras()?.followUps

        // The whole container is hidden when there are no follow-ups or the preference turns them
        // off for this message id.
        if (followUps.isNullOrEmpty() || !assistantPreference.shouldShowFollowUps(messageId)) {
            binding().llFollowUps.visibility = View.GONE
            return
        }

        binding().llFollowUps.visibility = View.VISIBLE
        val followUpCount = followUps.size
        val followUpLayoutId = R.layout.itemFollowUp
        
        binding().llFollowUps.let { followUpLayout ->
            val extraChildCount = followUpLayout.childCount - followUpCount
            if (extraChildCount > 0) {
                // Hide views beyond the number of follow-ups
                for (i in 0 until followUpLayout.childCount) {
                    followUpLayout.getChildAt(i)?.let { view ->
                        if (i < followUpCount) {
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                }
            } else if (extraChildCount < 0) {
                // Reuse existing views and inflate the missing ones
                for (i in 0 until followUpLayout.childCount) {
                    followUpLayout.getChildAt(i)?.visibility = View.VISIBLE
                }
                for (i in 1..extraChildCount.absoluteValue) {
                    // Passing the layout as root attaches the inflated row to it, appending it
                    // after the existing children.
                    View.inflate(followUpLayout.context, followUpLayoutId, followUpLayout)
                }
            } else {
                // Counts match, just ensure visibility
                for (i in 0 until followUpLayout.childCount) {
                    followUpLayout.getChildAt(i)?.visibility = View.VISIBLE
                }
            }
        }

        // Each follow-up is paired with the child at the same index; after the block above,
        // childCount is at least followUpCount.
        var index = 0
        followUps.forEach { followUp ->
            var text = followUp.primaryText()
            val overrideText = followUp.overrideText()
            // overrideText replaces primaryText only when it is non-empty and not the literal
            // string "null" in any case.
            if (!ObvivioUtils.isEmpty(overrideText) && !overrideText.equals("null", ignoreCase = true)) {
                text = overrideText
            }
            binding().llFollowUps.getChildAt(index++).apply {
                // The follow-up object goes in the default tag and the message id in the keyed tag
                // that the click listener reads.
                tag = followUp
                setTag(R.id.followUpMessageIdTag, messageId)
                (this as AppCompatTextView).text = text
                setOnClickListener(followUpClickListener)
            }
        }
    }

    override fun setVisible(show: Boolean) {
        // Only the message view is toggled; the date and follow-ups keep their state.
        binding().viewAssistantMsg.binding.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        if (!contextMenuEnabled) return
        
        // The position comes from the messagePositionTag on the long-pressed view. A missing or
        // non-Int tag gives -1, and then no items are added.
        val position = v?.getTag(R.id.messagePositionTag) as? Int ?: -1
        if (position < 0) return
        
        // The message position is used as the group id of both items, so a menu handler can read
        // it back from the selected item.
        menu?.add(position, R.id.assistantMenuPrimaryAction, Menu.NONE, R.string.assistantMenuPrimaryTitle)
        menu?.add(position, R.id.assistantMenuSecondaryAction, Menu.NONE, R.string.assistantMenuSecondaryTitle)
    }
}
