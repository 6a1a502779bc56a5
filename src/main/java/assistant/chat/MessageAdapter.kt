/*
 * Backs a RecyclerView chat list with one in-memory list of MessageUIModel items. For each item it
 * picks a view holder from the item's flags and server-provided view types, then binds date
 * headers, feedback thumbs and streaming state. The host pushes list snapshots through
 * updateDiffData and toggles the temporary loading and streaming rows with setLoading and
 * setStreaming, while updateStreamingData writes partial text straight into the cached streaming
 * holder. The busy flag written by those toggles gates the feedback icons, limit handling and
 * stuck-state eligibility. Child holders get this adapter as ChatView, so their sends, retries and
 * clicks come back here and go out through ChatEvents.
 */
package assistant.chat

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.rx.ApplyAndPair
import assistant.bookingslots.AssistantCardViewHolder
import assistant.bookingslots.AssistantElsaLorView
import assistant.bookingslots.BookingSlotsViewHolder
import assistant.bookingslots.BookingSlotsViewHolder2
import assistant.bookingslots.WeightLogViewHolder
import assistant.bookingslots.ActionableInputViewHolder
import assistant.bookingslots.MultiSelectViewHolder
import assistant.bookingslots.SetReminderViewHolder
import assistant.followup.FollowUpContainerController
import assistant.followup.MessageDiffCallback
import chat.ChatEvents
import chat.ChatView
import chat.FeedbackCallback
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.actionable_views.PelmeTorAVH
import com.obvivio.basic.assistant.actionable_views.GenericPelmeTorAVH
import com.obvivio.basic.assistant.database.AssistantMessageViewModel
import com.obvivio.basic.assistant.model.MessageFeedbackApiResponse
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.model.MultiSelectData
import com.obvivio.basic.assistant.views.ActionableMessageViewHolder
import com.obvivio.basic.assistant.views.ActiveRemindersViewHolder
import com.obvivio.basic.assistant.views.ArticleMessageViewHolder
import com.obvivio.basic.assistant.views.AssistantMessageViewHolder
import com.obvivio.basic.assistant.views.AssistantVideoViewHolder
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.assistant.views.ChartMessageViewHolder
import com.obvivio.basic.assistant.views.ComparisonViewHolder
import com.obvivio.basic.assistant.views.FoodSuggestionViewHolder
import com.obvivio.basic.assistant.views.ImageWithCtaViewHolder
import com.obvivio.basic.assistant.views.ListViewHolder
import com.obvivio.basic.assistant.views.MealPlanViewHolder
import com.obvivio.basic.assistant.views.MealSuggestionViewHolder
import com.obvivio.basic.assistant.views.PfcfMessageViewHolder
import com.obvivio.basic.assistant.views.ProgressFlipperViewHolder
import com.obvivio.basic.assistant.views.ReminderSetViewHolder
import com.obvivio.basic.assistant.views.ReminderTimelineViewHolder
import com.obvivio.basic.assistant.views.RetryMessageViewHolder
import com.obvivio.basic.assistant.views.SearchResultVH
import com.obvivio.basic.assistant.views.SearchResultViewHolder
import com.obvivio.basic.assistant.views.SurpriseMeViewHolder2
import com.obvivio.basic.assistant.views.TableEntryViewHolder
import com.obvivio.basic.assistant.views.WebViewVH
import com.obvivio.basic.assistant.views.WhatsNewViewHolder2
import com.obvivio.basic.models.Expert
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import markdown.BubbleViewFactory
import markdown.LayoutSpec
import markdown.RenderConfig
import markdown.TableEntryMarkdownAdapter
import io.reactivex.Single
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import io.reactivex.disposables.Disposable
import tracing.StreamingTrace
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Stable ids are on, so getItemId must keep giving the same id for the same item across notify
 * calls. Holders built with `this` call back through the ChatView overrides below.
 */
class MessageAdapter(
    private val context: Context,
    /**
     * Handles message interactions and UI events.
     */
    private val chatEvents: ChatEvents,
    /**
     * ViewModel for managing message state. Receives retry requests.
     */
    private val assistantMessageViewModel: AssistantMessageViewModel,
    // Passed to child ViewHolders
    private val followupHelper: FollowUpContainerController,
) : RecyclerView.Adapter<BaseMessageViewHolder<*>>(), ChatView {

    companion object

    /** Set when the last message came from the user */
    private var pendingFirst: Boolean = false

    /** Indicates if the message list is currently in a loading or streaming state */
    private var isBusy: Boolean = false

    /** Message last bound at the final position, persisted by [persistLastBoundMessage] */
    private var lastBoundMessage: MessageUIModel? = null

    /** Subscription of the pending stuck-state check */
    private var stuckDisposable: Disposable? = null

    /**
     * Cache for the active streaming ViewHolder to enable direct partial updates
     * without triggering full list notifications.
     */
    private var streamingHolder: AssistantMessageViewHolder? = null

    /** Adapter position of the last bound user message view */
    private var lastBoundPosition: Int = -1

    /**
     * One link movement method instance is passed to every holder, so links inside message text
     * respond to taps in all rows.
     */
    private val linkMovement = LinkMovementMethod.getInstance() as LinkMovementMethod
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Preference store used for the last seen message, recurrence details and per-message feedback
     * state.
     */
    private val assistantPreference = AssistantPreference.getInstance()

    /** Local id of the last message whose feedback impression was tracked */
    private var lastFeedbackText: String = ""

    /**
     * The only backing list. Every index passed to a notify call refers to it, so each mutation
     * must be followed by the matching notify call on the main thread. Loading and streaming
     * placeholder rows live here too, so positions count them. Items are held by reference, so
     * flag changes made here also change the caller's objects.
     */
    private val messages = ArrayList<MessageUIModel>()

    /**
     * Markdown renderer shared by child ViewHolders (e.g. TableEntryViewHolder),
     * created lazily.
     */
    private val markdownAdapter: TableEntryMarkdownAdapter by lazy {
        // Built on first access. The same renderer instance is shared by the table entry,
        // surprise, card and streaming holders.
        MessageRenderer(BubbleViewFactory.create(context), layoutInflater)
    }

    init {
        // Lets RecyclerView match views across updates by getItemId rather than by position.
        setHasStableIds(true)
    }

    fun persistLastBoundMessage() {
        // Saves whichever message was last bound at the final position. That value is still null
        // if no final row has been bound yet, and it is passed through as is.
        assistantPreference.saveLastSeenMessage(lastBoundMessage)
    }

    /**
     * Given only to holders of view type 102 (user messages). A retry tap forwards the tapped
     * message to the view model unchanged.
     */
    private val retryListener = object : RetryMessageViewHolder.RetryListener {
        override fun onRetry(message: MessageUIModel) {
            assistantMessageViewModel.retryMessage(message)
        }
    }

    /**
     * Clears both placeholder states before looking up the index, so the index is computed on the
     * list after any loading or streaming row has been removed. The search runs from the end, so
     * the latest entry wins when localIds repeat. An unknown id changes nothing beyond that
     * placeholder removal.
     */
    fun markFailed(localId: String, streamingResponseId: String?, errorMsg: String) {
        setLoading(false)
        setStreaming(false)
        val index = messages.indexOfLast { it.localId == localId }
        if (index >= 0) {
            val message = messages[index]
            message.isFailure = true
            message.failureMessage = errorMsg
            message.streamingResponseId = streamingResponseId
            notifyItemChanged(index)
        }
    }

    /**
     * Acts only when the value differs from isBusy, so repeated calls with the same value do
     * nothing. setStreaming also writes isBusy, so setLoading(true) after setStreaming(true) is a
     * no-op. With no existing loading row, a placeholder is appended at the end. When an existing
     * loading row is found, the method returns without a notify call.
     */
    fun setLoading(loading: Boolean) {
        IxtevoLogger.debug("debug-sse", "Set loading: $loading")
        if (isBusy != loading) {
            isBusy = loading
            // Index of the last loading row, or -1 when there is none.
            val index = messages.indexOfLast { it.isLoading }
            if (loading) {
                if (index >= 0) {
                    val message = messages[index]
                    if (message.isLoading) return
                    message.isLoading = true
                    notifyItemChanged(index)
                } else {
                    // A row with isLoading maps to view type 103, which is the
                    // ProgressFlipperViewHolder.
                    messages.add(MessageUIModel(isLoading = true))
                    notifyItemInserted(messages.size - 1)
                }
            } else if (index >= 0) {
                // Only the last loading row is removed. Any earlier loading rows stay in the list.
                messages.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Unlike setLoading, this runs on every call and sets isBusy directly. Turning streaming on
     * converts the last loading row into the streaming row in place, with one notifyItemChanged
     * instead of a remove and an insert. It returns early if that row already streams.
     */
    fun setStreaming(streaming: Boolean) {
        IxtevoLogger.debug("debug-sse", "Set streaming: $streaming")
        isBusy = streaming
        val index = messages.indexOfLast { it.isLoading || it.isStreaming }
        if (streaming) {
            if (index >= 0) {
                val message = messages[index]
                if (message.isStreaming) return
                message.isLoading = false
                message.isStreaming = true
                notifyItemChanged(index)
            } else {
                // With no loading or streaming row present, a new streaming placeholder is
                // appended. It maps to view type Int.MAX_VALUE and is bound by
                // AssistantMessageViewHolder.
                messages.add(MessageUIModel(isStreaming = true))
                notifyItemInserted(messages.size - 1)
            }
        } else {
            if (index >= 0) {
                // Removes the last row that is either loading or streaming. Any other placeholder
                // rows stay in the list.
                messages.removeAt(index)
                notifyItemRemoved(index)
            }
            // The cached holder is dropped even when no row was removed, so updateStreamingData
            // stops writing into a view that may be recycled.
            streamingHolder = null
        }
    }

    fun setPendingFirst(pendingFirst: Boolean) {
        this.pendingFirst = pendingFirst
    }

    /**
     * The diff must be computed while this.messages still holds the old contents. Dispatching has
     * to wait until the new contents are in place, so rebinds triggered by the dispatch read the
     * new data. The whole list is replaced, so placeholder rows vanish unless the incoming list
     * contains them. DiffUtil.calculateDiff runs on the calling thread.
     */
    fun updateDiffData(messages: List<MessageUIModel>) {
        IxtevoLogger.debug("debug-ria-adapter", "updateDiffData: ${this.messages.size}, ${messages.size}")
        val diffCallback = MessageDiffCallback(this.messages, messages)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        this.messages.clear()
        this.messages.addAll(messages)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Updates the content of the currently streaming message directly on the cached
     * streaming ViewHolder, without a RecyclerView rebind. Logs when either the
     * streaming message or the ViewHolder is missing.
     */
    fun updateStreamingData() {
        IxtevoLogger.debug("debug-ria-message", "updateStreamingData: called")
        // Takes the first streaming row from the start of the list. This only has an effect after
        // onBindViewHolder has cached a holder, and that cache is filled by any
        // AssistantMessageViewHolder bind, not only streaming rows.
        val message = messages.find { it.isStreaming }
        val viewHolder = streamingHolder
        if (message != null && viewHolder != null) {
            // Writing into the holder skips adapter notifications, so chunks do not cause rebinds
            // or item animations.
            viewHolder.updateStreamingUI(message, markdownAdapter)
        } else {
            IxtevoLogger.debug(
                "debug-ria-message",
                "updateStreamingData: message or streamingViewHolder is null, $message, $viewHolder"
            )
        }
    }

    override fun showLoading() {
        chatEvents.hideLoading()
    }

    override fun showMultiSelect(message: MessageUIModel, multiSelectData: MultiSelectData) {
        chatEvents.showMultiSelect(message, multiSelectData)
    }

    override fun showMessage(message: String) {
        chatEvents.showMessage(message)
    }

    override fun showExpertList(
        message: MessageUIModel?,
        expertList: ArrayList<Expert>
    ) {
        // A null message is dropped without any callback.
        if (message == null) return
        chatEvents.showExpertList(message, expertList)
    }

    override fun onMessageClicked(message: MessageUIModel) {
        // Any value other than 1 picks the negative reply and context in handleActionResult, so a
        // click sends the negative text.
        handleActionResult(message, 2)
    }

    fun saveRecurrence(messageId: String, recurrenceDetails: RecurrenceDetails) {
        assistantPreference.saveRecurrenceDetails(messageId, recurrenceDetails)
        // Only the last row is rebound. A message at any other position keeps showing its old
        // recurrence until something else rebinds it.
        notifyItemChanged(itemCount - 1)
    }

    override fun scrollToBottom() {
        // Rebinds every row through notifyDataSetChanged. This code does not move the scroll
        // position.
        notifyDataSetChanged()
    }

    override fun showFeedback(message: MessageUIModel) {
        // A message without a serverId is ignored. Otherwise every entry with the same serverId
        // and timestamp is replaced by the given object and rebound, so duplicates are all
        // updated.
        val messageId = message.serverId ?: return
        messages.forEachIndexed { index, item ->
            if (messageId == item.serverId && message.timeStamp == item.timeStamp) {
                messages[index] = message
                notifyItemChanged(index)
            }
        }
    }

    // Clear failure flag on the last failed message
    fun clearFailure() {
        // Only the most recent failed message is cleared. Earlier failures keep their flag and
        // error text.
        val idx = messages.indexOfLast { it.isFailure }
        if (idx >= 0) {
            val msg = messages[idx]
            msg.isFailure = false
            msg.failureMessage = null
            notifyItemChanged(idx)
        }
    }

    override fun showRetry(message: MessageUIModel) {
        // Passing 1 selects the positive reply and context of the message's actionable view.
        handleActionResult(message, 1)
    }

    fun getMessageAt(position: Int): MessageUIModel? {
        // Returns null instead of throwing for positions outside the list.
        return messages.getOrNull(position)
    }

    override fun sendText(
        text: String,
        context: JsonElement?,
        autoSend: Boolean
    ) {
        // The `context` parameter shadows the adapter's Context field here. With autoSend the text
        // is sent at once with the JSON turned into a context list. Without it, the text only goes
        // to the suggestion-tap handler.
        if (autoSend) chatEvents.sendWithContext(
            text,
            AssistantManager.toContextList(context),
            isVoice = false,
            isExpert = false
        ) else chatEvents.onSuggestionTapped(text)
    }

    // Latest non-user and latest user message, scanning from the end down to index 1
    fun getLatestMessages(): Pair<MessageUIModel?, MessageUIModel?> {
        var llmResponse: MessageUIModel? = null
        var userMessage: MessageUIModel? = null
        // The loop stops at index 1, so the item at index 0 is never returned, and a one-item list
        // gives (null, null). Example: [user0, reply1, user2] gives (reply1, user2). The loop
        // keeps scanning after both are found, so its cost is linear in the list size.
        for (i in messages.size - 1 downTo 1) {
            val msg = messages[i]
            if (!msg.isFromUser && llmResponse == null) {
                llmResponse = msg
            }
            if (msg.isFromUser && userMessage == null) {
                userMessage = msg
            }
        }
        return llmResponse to userMessage
    }

    /**
     * Can return a loading or streaming placeholder when one is at the end.
     */
    fun getLastMessage(): MessageUIModel? = messages.lastOrNull()

    fun onLastMessage(lastMessage: MessageUIModel) {
        // A user message marks pendingFirst. An assistant message runs limit handling and is saved
        // as last seen only when the adapter is not busy. The stuck check runs in every case and
        // replaces any pending one.
        if (lastMessage.isFromUser) {
            if (!pendingFirst) pendingFirst = true
        } else if (!isBusy) {
            handleAssistantLimit()
            assistantPreference.saveLastSeenMessage(lastMessage)
        }
        checkStuckState(lastMessage)
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Rows of view type Int.MAX_VALUE use their position as the id, so their id changes if they
     * move. Other rows hash their localId and widen it as unsigned, so ids stay non-negative.
     * Example: a hashCode of -2 gives 4294967294. Different localIds with equal hashes share an
     * id.
     */
    override fun getItemId(position: Int): Long {
        val viewType = getItemViewType(position)
        return if (viewType == Int.MAX_VALUE) position.toLong()
        else messages[position].localId.hashCode().toUInt().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        // Order matters: a loading row is 103 even if it is also a user or streaming message, and
        // a user message is 102 even while streaming.
        return when {
            message.isLoading -> 103
            message.isFromUser -> 102
            message.isStreaming -> Int.MAX_VALUE
            else -> {
                // Resolve view type in priority order:
                // 1. Server-provided native view type
                // 2. Server-provided actionable view type
                // 3. Fallback to streaming last-message for the final position
                val messageExtras = message.messageExtras
                val nativeViewData = messageExtras?.extras?.nativeView
                val actionableViewData = messageExtras?.extras?.actionableView
                // A native view type is used exactly as the server sent it, whenever it is not -1.
                // Values that onCreateViewHolder does not list fall back to TableEntryViewHolder.
                val type = nativeViewData?.viewType ?: -1
                if (type != -1) type else {
                    val actionableViewType = actionableViewData?.viewType ?: -1
                    val isLast = isLastPosition(position)
                    when {
                        // An actionable view type is shifted by 200 into the 2xx cases of
                        // onCreateViewHolder, for example 12 becomes 212 for
                        // MultiSelectViewHolder. It applies only while the message is last; at any
                        // other position the same message is type 101.
                        actionableViewType != -1 && isLast -> actionableViewType + 200
                        // The last plain assistant message shares the streaming holder type, so
                        // binding it also replaces the cached streaming holder.
                        isLast -> Int.MAX_VALUE
                        else -> 101
                    }
                }
            }
        }
    }

    fun hasLoadingMessage(): Boolean = messages.any { it.isLoading }

    fun hasStreamingMessage(): Boolean = messages.any { it.isStreaming }

    override fun onBindViewHolder(holder: BaseMessageViewHolder<*>, position: Int) {
        // Stores the position at bind time. The tag goes stale if rows are later inserted above it
        // without a rebind.
        holder.itemView.setTag(R.id.rv_adapter_position, position)

        IxtevoLogger.debug(
            "debug-ria-adapter",
            "onBindViewHolder: position= $position, $holder, $streamingHolder"
        )
        val message = messages[position]

        if (holder is AssistantMessageViewHolder) {
            IxtevoLogger.debug("debug-ria-message", "onBindViewHolder: streaming message")
            // Only logs when a different holder takes over. The cache below is replaced on every
            // bind of this holder type, including non-streaming last messages.
            streamingHolder?.also { streamingVH ->
                if (streamingVH != holder) {
                    IxtevoLogger.debug(
                        "debug-ria-adapter",
                        "onBindViewHolder: ViewHolder switched, old: $streamingVH (${streamingVH.getLastPosition()}), new: $holder ($position)"
                    )
                }
            }
            streamingHolder = holder
            holder.setLastPosition(position)
        }
        if (holder is ProgressFlipperViewHolder) {
            // The spinner animates only on loading rows while the adapter is busy. The early
            // return skips date headers, feedback and lastBoundMessage, so a loading row is never
            // saved as last bound.
            holder.setFlipping(if (message.isLoading) isBusy else false)
            return
        }
        val previousMessage = if (position > 0) messages[position - 1] else null
        // Last item in the list that is not a user message
        val isLastAssistantMessage = isLastPosition(position) && !message.isFromUser
        // Streaming rows at the end also update lastBoundMessage. persistLastBoundMessage can
        // therefore save a streaming placeholder.
        if (isLastPosition(position)) lastBoundMessage = message
        // Tracing starts only for the final row. Every later trace step is a no-op when this is
        // null.
        val trace = if (isLastPosition(position)) StreamingTrace.start() else null
        holder.bindMessage(
            message,
            previousMessage,
            isLastPosition(position)
        )

        // A streaming row shows its text bubble with the feedback row hidden. It gets no date
        // header and does not trigger showError.
        if (message.isStreaming) {
            holder.setRootVisible(true)
            val rootLayout = holder.itemView.findViewById<View>(R.id.ll_feedback)
            val bubbleContainer = holder.itemView.findViewById<View>(R.id.ll_feedback_text)
            rootLayout?.visibility = View.GONE
            bubbleContainer?.visibility = View.VISIBLE
            IxtevoLogger.debug("debug-sse", "StreamingAssistantLastMessageVH skip")
            trace?.let {
                it.log("onBindViewHolder, StreamingAssistantLastMessageVH end")
            }
        } else {
            holder.setRootVisible(true)
            // Runs on every bind of the last assistant message, not once per message. It passes
            // the speech when it is non-empty, and the text otherwise.
            if (isLastAssistantMessage) chatEvents.showError(message.speech.takeIf { !it.isNullOrEmpty() }
                ?: message.text)
            val msgTime = holder.itemView.findViewById<TextView>(R.id.msgTime)
            val time = message.timeStamp

            // A date header appears only when the calendar date differs from the previous message.
            // Example: 23:50 on one day followed by 00:10 on the next shows the header. The first
            // row always shows one. msgTime may be absent from a layout, hence the null-safe
            // calls.
            previousMessage?.let {
                val calendar = DateUtils2.getCalendar()
                calendar.timeInMillis = time
                val prevCalendar = DateUtils2.getCalendar()
                prevCalendar.timeInMillis = it.timeStamp

                if (CalendarUtils.isDifferentDate(prevCalendar, calendar)) {
                    val formattedDate = AppUtils2.getTodayRelativeDateString(calendar)
                    msgTime?.text = formattedDate
                    msgTime?.visibility = View.VISIBLE
                } else {
                    msgTime?.visibility = View.GONE
                }
            } ?: run {
                val calendar = DateUtils2.getCalendar()
                calendar.timeInMillis = time
                val formattedDate = AppUtils2.getTodayRelativeDateString(calendar)
                msgTime?.text = formattedDate
                msgTime?.visibility = View.VISIBLE
            }

            val itemView = holder.itemView
            // The localId is used only to avoid sending duplicate impression events for the same
            // message.
            val text = message.localId

            val thumbUp = itemView.findViewById<ImageView>(R.id.thumbUp)
            val thumbDown = itemView.findViewById<ImageView>(R.id.thumbDown)
            val feedback = itemView.findViewById<View>(R.id.ll_feedback)
            val feedbackText = itemView.findViewById<View>(R.id.ll_feedback_text)

            // Show feedback icons only on the last assistant message that supports
            // rating and has feedback enabled, and not while the assistant is busy.
            if (isLastAssistantMessage && message.shouldShowRating &&
                assistantPreference.isFeedbackShown(message.localId) && !isBusy
            ) {
                // A persisted rating of 1 or 5 selects the filled animated thumb on the matching
                // side.
                val persistedFeedback = assistantPreference.getFeedbackValue(message.localId)
                feedback?.visibility = View.VISIBLE
                feedbackText?.visibility = View.GONE

                // The impression event is sent once per localId, compared without case. Rebinding
                // the same message does not send it again, but the next different message resets
                // the check.
                if (!text.equals(lastFeedbackText, ignoreCase = true)) {
                    CleverTapUtils2.sendEventWithExtra(
                        "amadeus",
                        "feedback_impression",
                        "text"
                    )
                    lastFeedbackText = text
                }

                // The position and rating tags (1 for down, 5 for up) are read back by
                // onClickListener. animateRating plays an animation only when the drawable set
                // here is an AnimatedVectorDrawable.
                thumbDown?.let {
                    it.setTag(R.id.rv_adapter_position, position)
                    it.setTag(R.id.rv_rating, 1)
                    it.setImageDrawable(
                        if (persistedFeedback == 1) {
                            ContextCompat.getDrawable(it.context, R.drawable.avd_thumbs_down_fill)
                        } else {
                            ContextCompat.getDrawable(it.context, R.drawable.ic_thumb_down)
                        }
                    )
                    it.setOnClickListener(onClickListener)
                }
                thumbUp?.let {
                    it.setTag(R.id.rv_adapter_position, position)
                    it.setTag(R.id.rv_rating, 5)
                    it.setImageDrawable(
                        if (persistedFeedback == 5) {
                            ContextCompat.getDrawable(it.context, R.drawable.avd_thumbs_up_fill)
                        } else {
                            ContextCompat.getDrawable(it.context, R.drawable.ic_thumb_up)
                        }
                    )
                    it.setOnClickListener(onClickListener)
                }
            } else {
                // Listeners are cleared so a recycled view cannot submit a rating for a row it no
                // longer shows.
                feedback?.visibility = View.GONE
                feedbackText?.visibility = View.VISIBLE
                thumbDown?.setOnClickListener(null)
                thumbUp?.setOnClickListener(null)
            }

            // Records the position only for a user message, type 102, at the final position.
            if (isLastPosition(position) && holder is RetryMessageViewHolder) {
                lastBoundPosition = position
            }

            trace?.let {
                it.log(
                    "onBindViewHolder, message: ${message.text}, isLoading: ${message.isLoading}, isStreaming:${message.isStreaming}"
                )
            }
        }
    }

    /**
     * Maps each view type from getItemViewType to a holder. The else branch catches every unlisted
     * value, such as 1 or 203, and builds the same holder as 101. Holders constructed with `this`
     * call back into this adapter as ChatView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder<*> {
        IxtevoLogger.debug("debug-ria-adapter", "onCreateViewHolder: viewType= $viewType")
        return when (viewType) {
            0 -> PfcfMessageViewHolder(
                parent,
                layoutInflater,
                linkMovement
            )

            2 -> ComparisonViewHolder(
                parent,
                layoutInflater,
                linkMovement
            )

            3 -> ChartMessageViewHolder(
                parent,
                layoutInflater,
                linkMovement
            )

            4 -> SearchResultVH(parent, layoutInflater, linkMovement)
            5 -> FoodSuggestionViewHolder(
                parent,
                layoutInflater,
                linkMovement
            )

            6 -> AssistantVideoViewHolder(
                parent,
                layoutInflater,
                linkMovement
            )

            7 -> ListViewHolder(parent, layoutInflater, linkMovement)
            8 -> WebViewVH(parent, layoutInflater, linkMovement)
            9 -> ArticleMessageViewHolder(
                parent,
                layoutInflater,
                linkMovement
            )

            10 -> WhatsNewViewHolder2(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            11 -> SearchResultViewHolder(
                parent,
                layoutInflater,
                linkMovement
            )

            12 -> SurpriseMeViewHolder2(
                parent,
                layoutInflater,
                linkMovement,
                markdownAdapter
            )

            13 -> MealSuggestionViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            14 -> ReminderTimelineViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            15 -> ImageWithCtaViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            16 -> ActiveRemindersViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            17 -> ReminderSetViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            101 -> TableEntryViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                markdownAdapter
            )

            102 -> RetryMessageViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                retryListener
            )

            103 -> ProgressFlipperViewHolder(
                parent,
                layoutInflater,
                linkMovement
            )

            201 -> PelmeTorAVH(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            202 -> BookingSlotsViewHolder2(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            204 -> WeightLogViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            206 -> AssistantElsaLorView(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            // Types 207 and 208 build the same holder class.
            207,
            208 -> ActionableMessageViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            209 -> ActionableInputViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            210 -> GenericPelmeTorAVH(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            211 -> BookingSlotsViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            212 -> MultiSelectViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            213 -> SetReminderViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                this
            )

            // Types 48 and 49 are native types whose holders also get the chat events handler and
            // the follow-up controller.
            48 -> AssistantCardViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                chatEvents,
                followupHelper,
                markdownAdapter
            )

            49 -> MealPlanViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                followupHelper,
                chatEvents
            )

            // Serves both the streaming placeholder and the last plain assistant message.
            // onBindViewHolder caches these holders for updateStreamingData.
            Int.MAX_VALUE -> AssistantMessageViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                assistantMessageViewModel,
                chatEvents,
                followupHelper,
                markdownAdapter
            )

            else -> TableEntryViewHolder(
                parent,
                layoutInflater,
                linkMovement,
                markdownAdapter
            )
        }
    }

    // Markdown adapter configured with the entry and table layouts of assistant messages
    private class MessageRenderer(
        bubbleViewFactory: BubbleViewFactory,
        inflater: LayoutInflater
    ) : TableEntryMarkdownAdapter(bubbleViewFactory, inflater) {
        /**
         * Each markdown entry inflates this layout and places its rendered text in the given root
         * view.
         */
        override fun layoutSpec(): LayoutSpec =
            LayoutSpec(
                layoutResId = R.layout.item_markdown_entry,
                contentRootId = R.id.markdown_entry_text
            )

        /**
         * Tables use their own table and cell layouts. The 8 dp cell padding is converted to
         * pixels for the screen density.
         */
        override fun renderConfig(): RenderConfig =
            RenderConfig.builder()
                .tableLayout(
                    R.layout.item_markdown_table,
                    R.id.markdown_table_layout
                )
                .cellLayout(R.layout.item_markdown_table_cell)
                .cellPadding(AppUtils2.dpToPx(8))
                .build()
    }

    /**
     * Shared by both thumbs. When offline, it shows a toast and drops the click before any
     * animation or submit. The Int casts depend on both tags having been set in onBindViewHolder.
     */
    private val onClickListener = View.OnClickListener { view ->
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.string_check_your_internet)
            return@OnClickListener
        }
        val messagePosition = view.getTag(R.id.rv_adapter_position) as Int
        val rating = view.getTag(R.id.rv_rating) as Int
        animateRating(view, rating, messagePosition)
    }

    /**
     * For an animated drawable, submitting waits for the animation end callback. Any other
     * drawable submits right away.
     */
    private fun animateRating(view: View, rating: Int, messagePosition: Int) {
        val drawable = if (view is AppCompatImageView) view.drawable else null
        if (drawable is AnimatedVectorDrawable) {
            val avd = drawable
            avd.registerAnimationCallback(AnimationEndCallback(drawable, this, rating, messagePosition))
            avd.start()
        } else {
            submitRating(rating, messagePosition)
        }
    }

    /**
     * Holds the adapter until the animation ends. It unregisters itself before submitting, so a
     * later run of the same drawable does not submit the rating again.
     */
    class AnimationEndCallback(
        private val animatedDrawable: Drawable,
        private val adapter: MessageAdapter,
        private val rating: Int,
        private val messagePosition: Int
    ) : Animatable2.AnimationCallback() {

        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            (animatedDrawable as AnimatedVectorDrawable).unregisterAnimationCallback(this)
            // Submits only after the animation has finished playing.
            adapter.submitRating(rating, messagePosition)
        }
    }

    /**
     * The position captured at click time is rebound when the result arrives, even if the list has
     * changed since. Nothing is rebound or forwarded if the context is finished by then.
     */
    private fun submitRating(rating: Int, messagePosition: Int) {
        chatEvents.onRatingSelected(rating, messagePosition, object : FeedbackCallback {
            override fun onFeedbackResult(apiResponse: MessageFeedbackApiResponse) {
                // Bail out if the activity/view is no longer alive
                if (ObvivioUtils.isFinished(context)) return
                // Rebind only the affected position to update ratings state.
                notifyItemChanged(messagePosition)
                // Let the handler process the feedback response
                chatEvents.onFeedbackSubmitted(rating, apiResponse)
            }
        })
    }

    private fun handleActionResult(message: MessageUIModel, actionResult: Int) {
        // Set before the early returns, so the result is stored on the message even when nothing
        // gets sent.
        message.actionResult = actionResult
        val messageExtras = message.messageExtras
        val av = messageExtras?.extras?.actionableView
        val text: String
        val context: JsonElement?
        if (actionResult == 1) {
            // Returns when the message has no actionable view or the chosen reply is null.
            text = av?.positiveMessage ?: return
            context = av.positiveContext
        } else {
            text = av?.negativeMessage ?: return
            context = av.negativeContext
        }
        // A non-empty reply overwrites the message's text and speech, and that same object is sent
        // as a new question.
        if (!ObvivioUtils.isEmpty(text)) {
            message.text = text
            message.speech = text

            // Follow-up contexts come from the latest non-user message, which may be a placeholder
            // row.
            val messageExtras2 = (getLatestMessages().first)?.messageExtras
            val contextList = messageExtras2?.context
            AssistantManager.attachFollowUpContexts(message, contextList, AssistantManager.toContextList(context))
            chatEvents.sendQuestion(message, false, false)
        }
    }

    // After a 5 second delay, reports a stuck state if the check still applies and the user is not typing
    private fun checkStuckState(message: MessageUIModel) {
        // Disposing the previous check ensures only the most recent last message can report after
        // its delay.
        stuckDisposable?.dispose()
        // Eligibility is computed at subscription time on the main thread. A false result is
        // filtered out, so nothing fires. A true result fires 5 seconds later unless another call
        // disposes it first.
        Single.defer { stuckSource(message) }
            .subscribeOn(MainScheduler.mainThread())
            .filter { it }
            .delay(5L, TimeUnit.SECONDS, MainScheduler.mainThread())
            .subscribe(object : ApplyAndPair<Any>() {
                override fun onSubscribe(d: Disposable) {
                    // Kept so the next checkStuckState call can cancel this pending delay.
                    stuckDisposable = d
                }

                override fun onSuccess(t: Any) {
                    super.onSuccess(t)
                    // Checked again when the timer fires: nothing happens if the screen is
                    // finished or the user is typing. Otherwise the message text is pushed as
                    // changed input and an event is logged with the latest response text.
                    if (!ObvivioUtils.isFinished(context) && !chatEvents.isTyping()) {
                        chatEvents.onTextChanged(message.text)
                        CleverTapUtils2.sendEventWithExtra(
                            "amadeus",
                            "stuck_state",
                            getLatestMessages().first?.text
                        )
                    }
                }
            })
    }

    private fun stuckSource(message: MessageUIModel): Single<Boolean> {
        val eligible = isEligibleForStuckCheck(message)
        // This runs on the main thread, and onVoiceStart is called when the message does not
        // qualify.
        if (!eligible) chatEvents.onVoiceStart()
        return Single.just(eligible)
    }

    /**
     * Requires response mode 1 on the latest non-user message. A user message qualifies only while
     * not busy. An assistant message qualifies only with no follow-ups and an actionable view type
     * that is null or -1. Example: an assistant message with mode 1, no follow-ups and view type 5
     * is not eligible.
     */
    private fun isEligibleForStuckCheck(message: MessageUIModel): Boolean {
        val latest = getLatestMessages().first
        val viewType = message.messageExtras?.extras?.actionableView?.viewType
        val followUps = message.messageExtras?.followUps
        val responseMode = latest?.messageExtras?.responseMode
        val hasView = viewType != null && viewType != -1
        val lunaMode = responseMode != null && responseMode == 1
        return when {
            message.isFromUser && lunaMode && !isBusy -> true
            !message.isFromUser && lunaMode && followUps.isNullOrEmpty() && !hasView -> true
            else -> false
        }
    }

    private fun handleAssistantLimit() {
        val manager = AssistantManager
        // The time limit is checked first and only clears the chat. The soft limit also schedules
        // a reset and records the trigger time in seconds. Otherwise the data is refreshed.
        when {
            manager.isTimeLimitExceeded -> chatEvents.clearChat()
            manager.isSoftLimitReached -> {
                chatEvents.clearChat()
                manager.scheduleLimitReset(context)
                assistantPreference.setKeyMessageBlockingFirstTriggerTime(CalendarUtils.getCurrentSystemTimeInSeconds())
            }
            else -> chatEvents.onDataRefreshed()
        }
    }

    /** True when [position] is the last message in the current conversation list. */
    private fun isLastPosition(position: Int): Boolean = messages.size - 1 == position
}
