/*
 * Feeds a chat-style RecyclerView from an in-memory list of MessageUIModel items, choosing a view
 * holder class for each item from its loading, sender and streaming flags and from view types
 * carried in its extras. Callers replace the whole list through updateMessages, which diffs old
 * against new, while setLoading and setStreaming add, convert or remove a single placeholder item
 * at the end. The holder bound for the streaming last item is kept so updateStreamingData can push
 * streamed content into it without a rebind. Binding also draws date headers and like/dislike
 * buttons whose clicks animate and then report a rating through AssistantListener.
 * onNewLastMessage starts a timed check that may show a stuck view, and clicks from holders come
 * back through the ActionableViewListener methods, most of which forward to AssistantListener.
 */
package com.obvivio.basic.assistant.adapter

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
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

import followups.FollowUpHelper
import assistant.followup.MessageDiffCallback

import com.google.gson.JsonElement
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantHelper
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.actionable_views.BookingAVH
import com.obvivio.basic.assistant.actionable_views.PelmeTorAVH
import com.obvivio.basic.assistant.actionable_views.GenericBookingAVH
import com.obvivio.basic.assistant.actionable_views.GenericPelmeTorAVH
import com.obvivio.basic.assistant.database.AssistantMessageViewModel
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageFeedbackApiResponse
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.model.MultiSelectData
import com.obvivio.basic.assistant.views.BaseAssistantViewHolder
import com.obvivio.basic.assistant.views.ChartMessageVH
import com.obvivio.basic.assistant.views.AvailabilityMessageVH
import com.obvivio.basic.assistant.views.CardMessageVH
import com.obvivio.basic.assistant.views.ButtonMessageVH
import com.obvivio.basic.assistant.views.ExpertMessageVH
import com.obvivio.basic.assistant.views.FeedbackMessageVH
import com.obvivio.basic.assistant.views.ImageMessageVH
import com.obvivio.basic.assistant.views.LinkMessageVH
import com.obvivio.basic.assistant.views.ListMessageVH
import com.obvivio.basic.assistant.views.MediaMessageVH
import com.obvivio.basic.assistant.views.NoticeMessageVH
import com.obvivio.basic.assistant.views.ProgressMessageVH
import com.obvivio.basic.assistant.views.RatingMessageVH
import com.obvivio.basic.assistant.views.StreamingAssistantLastMessageVH
import com.obvivio.basic.assistant.views.StreamingAssistantMessageVH
import com.obvivio.basic.assistant.views.StreamingQuariRioVH
import com.obvivio.basic.assistant.views.StreamingUserMessageVH
import com.obvivio.basic.assistant.views.SuggestionMessageVH
import com.obvivio.basic.assistant.views.SystemMessageVH
import com.obvivio.basic.assistant.views.TableMessageVH
import com.obvivio.basic.assistant.views.TextMessageVH
import com.obvivio.basic.assistant.views.WebViewVH
import com.obvivio.basic.models.Expert
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.ixvatia.markdown.TableEntryMarkdown

import io.reactivex.d0_2
import io.reactivex.z_2

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import listeners.ActionableViewListener
import listeners.AssistantListener
import listeners.FeedbackCallback

import markdownadapter.TableEntryMarkdownAdapter
import markdownadapter.WaterEntry
import markdownadapter.WorkoutEntry

import s41.b_2

import actionableviews.ActionGridAVH
import actionableviews.ActionListAVH
import actionableviews.CarouselAVH
import actionableviews.ChoiceAVH
import actionableviews.ListAVH

import tracing.StatusModels

/**
 * The listener receives user actions and UI requests; the view model handles retries from
 * user-message holders; the view model, listener and follow-up helper are also handed to each
 * StreamingAssistantLastMessageVH created here.
 */
class AssistantRvAdapterV2(
    private val context: Context,
    private val assistantListener: AssistantListener,
    private val assistantMessageViewModel: AssistantMessageViewModel,
    private val followupHelper: FollowUpHelper
) : RecyclerView.Adapter<BaseAssistantViewHolder<*>>(), ActionableViewListener {

    /**
     * Set to true when a user message becomes the last one in onNewLastMessage, and overwritten by
     * setFollowUpPending.
     */
    private var followUpPending = false

    /**
     * Holds the last value passed to setLoading or setStreaming. While true, feedback buttons stay
     * hidden, onNewLastMessage skips the rating prompt and last-message save, and a trailing user
     * message fails the first branch of shouldShowFollowUps.
     */
    private var loading = false
    /**
     * The message most recently bound at the last position; saveLastMessage stores it, and it
     * stays null until such a bind happens.
     */
    private var lastMessageModel: MessageUIModel? = null
    /**
     * Handle received in onSubscribe of the current stuck-view check; it is disposed before each
     * new check is built.
     */
    private var disposable: b_2? = null
    /**
     * The StreamingAssistantLastMessageVH most recently bound; updateStreamingData writes into it
     * directly, and setStreaming(false) clears it.
     */
    private var streamingLastViewHolder: StreamingAssistantLastMessageVH? = null
    /**
     * Position of the last item when it was bound by a StreamingUserMessageVH.
     */
    private var lastUserPosition = -1

    /**
     * One shared instance is passed to every holder created in onCreateViewHolder so links inside
     * message text respond to taps.
     */
    private val linkMovementMethod = LinkMovementMethod.getInstance() as LinkMovementMethod
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Store for feedback ratings, show-feedback flags, recurrence details, the last message and
     * the rating prompt time.
     */
    private val assistantPreference = AssistantPreference.getInstance()

    // Used to check for duplicate feedback impression event
    private var lastFeedbackText: String = ""

    /**
     * Stable ids must be enabled before any observer is registered, so this sits in init; the ids
     * themselves come from getItemId.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The adapter's own backing list. updateMessages replaces its contents, while setLoading and
     * setStreaming insert or remove placeholder items in it directly.
     */
    private val messages: MutableList<MessageUIModel> = ArrayList()
    /**
     * Built on first use and then shared by ExpertMessageVH, both streaming assistant holders and
     * updateStreamingData, so every markdown table uses the layouts from TableEntryAdapter.
     */
    private val tableEntryMarkdownAdapter: TableEntryMarkdownAdapter by lazy {
        TableEntryAdapter(TableEntryMarkdown.create(context), layoutInflater)
    }

    override fun getItemCount() = messages.size

    /**
     * Checks run in priority order: loading beats sent-by-user, which beats streaming, and only
     * then are the extras read. For example, a last assistant item whose
     * actionableViewData.viewType is 7 maps to 207 (availability); the same item at any earlier
     * position maps to 101, and a plain last assistant item maps to 18.
     */
    override fun getItemViewType(position: Int): Int {
        val messageModel = messages[position]
        if (messageModel.isLoading) {
            return VIEW_STREAMING_LOADER
        }
        if (messageModel.isSentByUser) {
            return VIEW_STREAMING_USER_MESSAGE
        }
        if (messageModel.isStreaming) {
            return VIEW_MESSAGE_STREAMING_V2
        }

        // nativeViewData types are returned unchanged and at any position, so they must match a
        // constant in the companion object, or onCreateViewHolder falls back to a plain assistant
        // holder.
        val actionData = messageModel.messageExtras?.getExtras()?.nativeViewData
        val extras = messageModel.messageExtras?.getExtras()?.actionableViewData

        val actionableViewType = actionData?.viewType ?: -1
        if (actionableViewType != -1) {
            return actionableViewType
        }

        val extrasActionableViewType = extras?.viewType ?: -1

        val isLast = isLastPosition(position)
        // Actionable types are shifted by 200 into the 201 to 213 range, and only for the last
        // item, so once a newer message arrives this item is rebound as a plain assistant message.
        // Example: viewType 4 gives 204, an ActionListAVH.
        if (extrasActionableViewType != -1 && isLast) {
            return extrasActionableViewType + 200
        }

        return if (isLast) VIEW_MESSAGE_STREAMING_V2 else VIEW_MESSAGE_ASSISTANT
    }

    /**
     * Streaming V2 items use their position as id; all others hash localId and widen it as
     * unsigned, so a hash of -1 becomes 4294967295 and the ids are never negative. Because the
     * view type depends on being last, an item's id can change when it stops being the last one.
     */
    override fun getItemId(position: Int): Long {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_MESSAGE_STREAMING_V2) {
            return position.toLong()
        }
        val messageId = messages[position].localId
        return messageId.hashCode().toUInt().toLong()
    }

    private fun isLastPosition(position: Int): Boolean {
        return messages.size - 1 == position
    }

    /**
     * Searches from the end for the last loading or streaming item. Starting converts a loader in
     * place from type 103 to 18 or appends a new streaming placeholder, and it returns early if
     * one is already streaming. Stopping removes that item. Example: [user, loader] with true
     * becomes [user, streaming]; false then leaves [user]. Unlike setLoading, the loading flag is
     * written before any check.
     */
    fun setStreaming(setStreaming: Boolean) {
        Logger.d("debug-sse", "Set streaming: $setStreaming")
        loading = setStreaming
        val index = messages
            .indexOfLast { it.isLoading || it.isStreaming }
        if (setStreaming) {
            if (index >= 0) {
                val item = messages[index]
                if (item.isStreaming) return
                item.isLoading = false
                item.isStreaming = true
                notifyItemChanged(index)
            } else {
                messages.add(MessageUIModel(isStreaming = true))
                notifyItemInserted(messages.size - 1)
            }
        } else {
            if (index >= 0) {
                messages.removeAt(index)
                notifyItemRemoved(index)
            }
            // Dropping the reference makes updateStreamingData only log until a new streaming last
            // holder is bound.
            streamingLastViewHolder = null
        }
    }

    /**
     * Supplies the layouts the markdown table renderer inflates: a single-entry layout with its
     * text view, and a table container, its row parent and a row layout, with padding of 8dp
     * converted to pixels.
     */
    private class TableEntryAdapter(
        markdown: TableEntryMarkdown,
        inflater: LayoutInflater
    ) : TableEntryMarkdownAdapter(markdown, inflater) {

        override fun getEmptyStateConfig(): WaterEntry {
            return WaterEntry(
                R.layout.layout_markdown_table_entry,
                R.id.tv_markdown_table_entry
            )
        }

        override fun getListConfig(): WorkoutEntry {
            return WorkoutEntry.builder()
                .tableLayout(R.layout.layout_markdown_table, R.id.ll_markdown_table_row)
                .rowLayout(R.layout.layout_markdown_table_row)
                .padding(BaseUtils.dpToPx(8))
                .build()
        }

    }

    /**
     * Use this function to update a single/multiple message
     * */
    override fun updateMessage(message: MessageUIModel) {

        // Returns at once when the incoming message has no dbId. Every item whose dbId and
        // timestamp both match is replaced with the new object and rebound, so duplicates in the
        // list are all updated.
        var localId: Long? = message.dbId ?: return

        messages.withIndex().forEach { (index, item) ->
            val localId1 = item.dbId
            if (localId1 != null && localId == localId1 && message.timestamp == item.timestamp) {
                messages[index] = message
                notifyItemChanged(index)
            }
        }

    }

    override fun onBindViewHolder(holder: BaseAssistantViewHolder<*>, position: Int) {
        // The bind-time position is stored on the item view; the feedback buttons carry their own
        // copy, which onFeedbackViewClick reads back.
        holder.itemView.setTag(R.id.tag_message_position, position)
        Logger.d("debug-ria-adapter", "onBindViewHolder: position= $position, $holder, $streamingLastViewHolder")
        val message = messages[position]
        // Every bind of a last-message streaming holder records it and its position here, so
        // updateStreamingData targets the most recently bound one.
        if (holder is StreamingAssistantLastMessageVH) {
            Logger.d("debug-ria-message", "onBindViewHolder: streaming message")
            if (streamingLastViewHolder != null && streamingLastViewHolder != holder) {
                Logger.d("debug-ria-adapter", "onBindViewHolder: ViewHolder switched, old: $streamingLastViewHolder (${streamingLastViewHolder?.getLastPosition()}), new: $holder ($position)")
            }
            streamingLastViewHolder = holder
            holder.setLastPosition(position)
        }
        // A loader shows its animation only when its model is loading and the adapter flag is also
        // true. It returns before the date header and feedback logic run.
        if (holder is StreamingQuariRioVH) {
            if (message.isLoading) {
                holder.setLoading(loading)
            } else {
                holder.setLoading(false)
            }
            return
        }
        // The previous message drives both the holder's own setup and the date header below; it is
        // null for the first item.
        val previousMessage = if (position > 0) messages[position - 1] else null
        val isLastMessage = isLastPosition(position)

        if (isLastMessage) {
            lastMessageModel = message
        }

        val followUpVisible = isLastMessage && !message.isSentByUser
        // A status context is opened only for the last item and is finished on both exit paths
        // below.
        val statusContext = if (isLastMessage) StatusModels.start() else null
        holder.setUpView(message, previousMessage, isLastMessage)

        // A streaming item keeps the feedback group hidden and the plain group visible, and it
        // skips the date header and feedback set-up because its content is still arriving.
        if (message.isStreaming) {
            holder.setVisible(false)
            val streamingView = holder.itemView.findViewById<View>(R.id.group_feedback)
            val loader = holder.itemView.findViewById<View>(R.id.group_without_feedback)
            streamingView?.visibility = View.GONE
            loader?.visibility = View.VISIBLE
            Logger.d("debug-sse", "StreamingAssistantLastMessageVH skip")
            statusContext?.finish("onBindViewHolder, StreamingAssistantLastMessageVH end")
            return
        }

        holder.setVisible(false)

        // Fires on every bind of the last assistant item, including rebinds, and prefers
        // displayText, falling back to text when that is null or empty.
        if (followUpVisible) {
            assistantListener.onLastAssistantMessage(if (message.displayText.isNullOrEmpty()) message.text else message.displayText)
        }

        val tvRecyclerViewDate = holder.itemView
            .findViewById<TextView>(R.id.tv_recycler_view_date)

        val timeStampMSecs = message.timestamp

        // The date header appears on the first item and wherever the calendar date differs from
        // the previous message. For example, a previous message at 23:50 and this one at 00:10 the
        // next day shows a header; two messages on the same day hide it.
        if (previousMessage != null) {
            val currentCal = CalendarProvider.getCalendar().apply {
                timeInMillis = timeStampMSecs
            }
            val prevCal = CalendarProvider.getCalendar().apply {
                timeInMillis = previousMessage.timestamp
            }

            if (CalendarUtils.isDifferentDate(prevCal, currentCal)) {
                tvRecyclerViewDate?.text = BaseUtils.getTodayRelativeDateString(currentCal)
                tvRecyclerViewDate?.visibility = View.VISIBLE
            } else {
                tvRecyclerViewDate?.visibility = View.GONE
            }
        } else {
            val cal = CalendarProvider.getCalendar().apply { timeInMillis = timeStampMSecs }
            tvRecyclerViewDate?.text = BaseUtils.getTodayRelativeDateString(cal)
            tvRecyclerViewDate?.visibility = View.VISIBLE
        }

        holder.itemView.apply {
            val messageId = message.localId
            val groupEnhanced = findViewById<View>(R.id.group_feedback)
            val groupOriginal = findViewById<View>(R.id.group_without_feedback)
            val likeBtn = findViewById<ImageView>(R.id.iv_like)
            val dislikeBtn = findViewById<ImageView>(R.id.iv_dislike)

            // Feedback is offered only on the last assistant message, when the message allows it,
            // the preference still allows it for that localId, and no response is loading.
            val shouldShowFeedback = followUpVisible && message.isFeedbackEnabled
                && assistantPreference.shouldShowFeedback(message.localId) && !loading

            if (shouldShowFeedback) {
                val rating = assistantPreference.getFeedbackRating(message.localId)

                groupEnhanced?.visibility = View.VISIBLE
                groupOriginal?.visibility = View.GONE

                // The impression event is skipped when this localId matches the previous one,
                // ignoring case, so only back-to-back repeats are suppressed: binding A, B, then A
                // again sends three events.
                if (!messageId.equals(lastFeedbackText, true)) {
                    AnalyticsUtils.sendEventWithExtra(
                        "amadeus",
                        "feedback_impression",
                        "text"
                    )

                    lastFeedbackText = messageId
                }
                // Dislike is tagged with rating 1 and like with rating 5. The stored rating picks
                // the selected drawable, and the tags are what onFeedbackViewClick reads to decide
                // the rating sent.
                dislikeBtn?.let {
                    val rating1 = 1
                    it.setTag(R.id.tag_message_position, position)
                    it.setTag(R.id.tag_rating, rating1)
                    it.setImageDrawable(
                        if (rating == rating1) {
                            ContextCompat.getDrawable(it.context, R.drawable.ic_dislike_selected)
                        } else {
                            ContextCompat.getDrawable(it.context, R.drawable.ic_dislike)
                        }
                    )

                    it.setOnClickListener(feedbackClickListener)
                }

                likeBtn?.let {
                    val rating5 = 5
                    it.setTag(R.id.tag_message_position, position)
                    it.setTag(R.id.tag_rating, rating5)
                    it.setImageDrawable(
                        if (rating == rating5) {
                            ContextCompat.getDrawable(it.context, R.drawable.ic_like_selected)
                        } else {
                            ContextCompat.getDrawable(it.context, R.drawable.ic_like)
                        }
                    )
                    it.setOnClickListener(feedbackClickListener)
                }
            } else {
                groupEnhanced?.visibility = View.GONE
                groupOriginal?.visibility = View.VISIBLE
                dislikeBtn?.setOnClickListener(null)
                likeBtn?.setOnClickListener(null)
            }
        }

        val lastPosition = isLastMessage

        // lastUserPosition is updated only when the last item is bound by a user-message holder.
        if (lastPosition && holder is StreamingUserMessageVH) {
            lastUserPosition = position
        }

        statusContext?.finish("onBindViewHolder, message: ${message.text}, isLoading: ${message.isLoading}, isStreaming:${message.isStreaming}")
    }


    /**
     * Holders that receive this adapter report their actions back through the
     * ActionableViewListener overrides below. Any type without a branch, such as 1, 203 or 205,
     * falls through to the plain assistant holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAssistantViewHolder<*> {
        Logger.d("debug-ria-adapter", "onCreateViewHolder: viewType= $viewType")

        return when (viewType) {

            VIEW_MESSAGE_SYSTEM -> {
                SystemMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_ACTIONABLE_VIEW_LIST -> {
                ActionListAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_ACTIONABLE_EXPERT_SELECTION -> {
                PelmeTorAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_ACTIONABLE_BOOKING -> {
                BookingAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_TEXT -> {
                TextMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_IMAGE -> {
                ImageMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_TABLE -> {
                TableMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_LIST -> {
                ListMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_CARDS -> {
                CardMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_LINKS -> {
                LinkMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_WEB_VIEW -> {
                WebViewVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_CHART -> {
                ChartMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_FEEDBACK -> {
                FeedbackMessageVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_BUTTON -> {
                ButtonMessageVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_EXPERT -> {
                ExpertMessageVH(parent, layoutInflater, linkMovementMethod, tableEntryMarkdownAdapter)
            }

            VIEW_MESSAGE_SUGGESTION -> {
                SuggestionMessageVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_RATINGS -> {
                RatingMessageVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_MEDIA -> {
                MediaMessageVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_PROGRESS -> {
                ProgressMessageVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_NOTICE -> {
                NoticeMessageVH(parent, layoutInflater, linkMovementMethod, this)
            }

            // Only this holder receives the view model, listener and follow-up helper, since it
            // renders the live streamed reply and its follow-ups.
            VIEW_MESSAGE_STREAMING_V2 -> {
                StreamingAssistantLastMessageVH(
                    parent,
                    layoutInflater,
                    linkMovementMethod,
                    assistantMessageViewModel,
                    assistantListener,
                    followupHelper,
                    tableEntryMarkdownAdapter
                )
            }

            VIEW_MESSAGE_ASSISTANT -> {
                StreamingAssistantMessageVH(parent, layoutInflater, linkMovementMethod, tableEntryMarkdownAdapter)
            }

            VIEW_STREAMING_USER_MESSAGE -> {
                StreamingUserMessageVH(parent, layoutInflater, linkMovementMethod, userMessageListener)
            }

            VIEW_STREAMING_LOADER -> {
                StreamingQuariRioVH(parent, layoutInflater, linkMovementMethod)
            }

            VIEW_MESSAGE_ACTIONABLE_LIST -> {
                ListAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            // Both availability types share one holder class.
            VIEW_MESSAGE_ACTIONABLE_AVAILABILITY, VIEW_MESSAGE_ACTIONABLE_AVAILABILITY_V2 -> {
                AvailabilityMessageVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_ACTIONABLE_CHOICE -> {
                ChoiceAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_ACTIONABLE_GENERIC_EXPERT_SELECTION -> {
                GenericPelmeTorAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_ACTIONABLE_GENERIC_BOOKING -> {
                GenericBookingAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_ACTIONABLE_CAROUSEL -> {
                CarouselAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            VIEW_MESSAGE_ACTIONABLE_ACTION_GRID -> {
                ActionGridAVH(parent, layoutInflater, linkMovementMethod, this)
            }

            else -> {
                StreamingAssistantMessageVH(parent, layoutInflater, linkMovementMethod, tableEntryMarkdownAdapter)
            }
        }
    }

    /**
     * Feedback clicks record action 1 and primary actions record action 2 on the message before
     * texts are chosen.
     */
    override fun onFeedbackClick(message: MessageUIModel) {
        applyActionResult(message, 1)
    }

    override fun onPrimaryAction(message: MessageUIModel) {
        applyActionResult(message, 2)
    }

    /**
     * Action 1 takes the positive text and context; any other value, including the 2 from
     * onPrimaryAction, takes the negative ones. The action result is always written to the model,
     * but the message is only saved when the chosen text is present.
     */
    private fun applyActionResult(
        messageModel: MessageUIModel,
        action: Int
    ) {
        messageModel.actionResult = action
        var text: String? = null
        var actionableViewData: MessageExtras.ActionableViewData? =
            messageModel.messageExtras?.getExtras()?.actionableViewData
        var feedbackContext: JsonElement? = null
        when (action) {
            1 -> {
                text = actionableViewData?.positiveText
                feedbackContext = actionableViewData?.positiveContext
            }

            else -> {
                text = actionableViewData?.negativeText
                feedbackContext = actionableViewData?.negativeContext
            }
        }

        if (text != null && !ObvivioUtils.isEmpty(text)) {
            messageModel.actionText = text
            messageModel.actionDisplayText = text
            // The context of the latest assistant message from getLastMessagePair is passed
            // together with the parsed feedback context to AssistantHelper.updateMessageContext
            // before the message is saved.
            val tempContext = getLastMessagePair().first?.messageExtras?.getContext()
            AssistantHelper.updateMessageContext(
                messageModel,
                tempContext,
                AssistantHelper.parseContext(feedbackContext)
            )

            assistantListener.saveMessage(messageModel, false, false)
        }
    }

    /**
     * With autoSend the text goes out at once with its parsed context; otherwise it only fills the
     * input field, and the context is not used.
     */
    override fun sendText(text: String, context: JsonElement?, autoSend: Boolean) {
        if (autoSend) {
            assistantListener.sendMessage(
                text,
                AssistantHelper.parseContext(context),
                isSkipSync = false,
                sendAndTrack = false
            )
        } else {
            assistantListener.setInputText(text)
        }
    }

    override fun onExpertsSelected(
        message: MessageUIModel?,
        expertList: ArrayList<Expert>
    ) {
        // A null message is ignored, so the listener never receives a selection without its
        // message.
        if (message == null) return
        assistantListener.onExpertsSelected(message, expertList)
    }

    override fun onRefreshRequested() {
        assistantListener.onRefreshRequested()
    }

    override fun onMultiSelect(
        message: MessageUIModel,
        multiSelectData: MultiSelectData
    ) {
        assistantListener.onMultiSelect(message, multiSelectData)
    }

    override fun onStatusAction(message: String) {
        assistantListener.onStatusAction(message)
    }

    /**
     * Holders that change shared state can request a full rebind of every visible item.
     */
    override fun onDataChanged() {
        notifyDataSetChanged()
    }

    /**
     * Details are stored under the message id and then only the last position is rebound; other
     * items pick them up on their next bind.
     */
    fun updateRecurrenceDetails(messageId: String, recurrenceDetails: RecurrenceDetails) {
        assistantPreference.saveRecurrenceDetails(messageId, recurrenceDetails)
        notifyItemChanged(itemCount - 1)
    }

    fun getMessageAt(position: Int): MessageUIModel? {
        // Positions outside the list give null instead of an exception.
        return messages.getOrNull(position)
    }

    /**
     * Returns the latest assistant message and the latest user message, scanning from the end
     * down to the second item.
     * */
    fun getLastMessagePair(): Pair<MessageUIModel?, MessageUIModel?> {

        // Later indices win because each slot is only filled while still null. Example: [A0, U1,
        // A2] gives (A2, U1), while a one-item list gives (null, null) because index 0 is never
        // read.
        var pendingSentMessage: MessageUIModel? = null
        var pendingReceivedMessage: MessageUIModel? = null

        for (index in messages.size - 1 downTo 1) {
            val tempMessage = messages[index]
            if (!tempMessage.isSentByUser && pendingReceivedMessage == null) {
                pendingReceivedMessage = tempMessage
            }
            if (tempMessage.isSentByUser && pendingSentMessage == null) {
                pendingSentMessage = tempMessage
            }
        }
        return Pair(pendingReceivedMessage, pendingSentMessage)
    }

    /**
     * Finds the last item flagged as a pending action. After previous() returns element i,
     * nextIndex() equals i, so the index is exact: in a list of 5 where element 3 matches, index
     * becomes 3. Its failure flag and error text are cleared and the item is rebound;
     * isPendingAction itself is left as it was.
     */
    fun clearPendingAction() {
        val lastMessage = messages
            .listIterator(messages.size)
            .let {
                var index = -1
                while (it.hasPrevious()) {
                    if (it.previous().isPendingAction) {
                        index = it.nextIndex()
                        break
                    }
                }
                index
            }
        if (lastMessage >= 0) {
            val latestMessage = messages[lastMessage]
            latestMessage.isFailed = false
            latestMessage.errorMessage = null
            notifyItemChanged(lastMessage)
        }
    }

    fun getLastMessage(): MessageUIModel? = messages.lastOrNull()

    /**
     * A user message marks a follow-up as pending. An assistant message, when nothing is loading,
     * may trigger the rating prompt and is saved as the last message. In every case the stuck-view
     * check is restarted.
     */
    fun onNewLastMessage(lastMessage: MessageUIModel) {
        if (lastMessage.isSentByUser) {
            if (!followUpPending) {
                followUpPending = true
            }
        } else {
            if (!loading) {
                maybeShowRatingPrompt()
                assistantPreference.saveLastMessage(lastMessage)
            }
        }
        checkAndShowStuckViewIfRequired(lastMessage)
    }

    /**
     * Disposing the earlier handle means only the check for the newest last message can show the
     * stuck view. The chain starts from checkMessageAndNotify, and STUCK_THRESHOLD_MIN is passed
     * with TimeUnit.SECONDS, so the value 5 is read as seconds.
     */
    private fun checkAndShowStuckViewIfRequired(lastMessage: MessageUIModel) {
        disposable?.dispose()

        val observable = z_2.f { checkMessageAndNotify(lastMessage) }
            .I(i51.a_2.c())
            .q { it }
            .d(STUCK_THRESHOLD_MIN, TimeUnit.SECONDS, r41.a_2.a())

        observable.a(object : iz.c<Any>() {

            override fun onSubscribe(d: b_2) {
                disposable = d
            }

            override fun onSuccess(t: Any) {
                super.onSuccess(t)
                // The stuck view is skipped when the context is finished or the view is already
                // visible; the analytics event carries the latest assistant message's text, which
                // may be null.
                if (!ObvivioUtils.isFinished(context) && !assistantListener.isStuckViewVisible()) {
                    assistantListener.showStuckView(lastMessage.text)
                    val text = getLastMessagePair().first?.text
                    AnalyticsUtils.sendEventWithExtra(
                        "amadeus",
                        "stuck_state", text
                    )
                }
            }

        })

    }

    /**
     * Evaluates the follow-up condition once, tells the listener when follow-ups are not needed,
     * and returns the flag wrapped by z_2.y.
     */
    private fun checkMessageAndNotify(lastMessage: MessageUIModel): d0_2<Boolean> {
        val showFollowUps = shouldShowFollowUps(lastMessage)
        if (!showFollowUps) {
            assistantListener.onFollowUpsNotRequired()
        }
        return z_2.y(showFollowUps)
    }

    /**
     * Requires the latest assistant message to have response mode 1. A trailing user message then
     * qualifies when nothing is loading. A trailing assistant message qualifies when it has no
     * follow-ups and no actionable view type. Example: an assistant last message with follow-ups
     * ["x"] gives false, which makes checkMessageAndNotify call onFollowUpsNotRequired.
     */
    private fun shouldShowFollowUps(lastMessage: MessageUIModel): Boolean {
        val secondMessageEntry = getLastMessagePair().first
        val secondExtras = secondMessageEntry?.messageExtras
        val extras = lastMessage.messageExtras
        val followUps = extras?.getFollowUps()
        val actionableEnabled = extras?.getExtras()?.actionableViewData?.viewType
        val isActionableMessage = actionableEnabled != null && actionableEnabled != -1
        val hasActionableMessageOnUserAction = secondExtras != null &&
                secondExtras.getResponseMode() != null &&
                secondExtras.getResponseMode() == 1
        return (lastMessage.isSentByUser &&
                hasActionableMessageOnUserAction &&
                !loading) ||
                (!lastMessage.isSentByUser &&
                        hasActionableMessageOnUserAction &&
                        (followUps == null || followUps.isEmpty()) &&
                        !isActionableMessage)
    }

    /**
     * A pending prompt is shown again without being re-marked. A new prompt is shown, marked as
     * shown, and its time is stored in seconds. Otherwise the prompt is hidden.
     */
    private fun maybeShowRatingPrompt() {

        val assistantHelper = AssistantHelper

        if (assistantHelper.isRatingPromptPending()) {
            assistantListener.showRatingPrompt()
            return
        }

        if (assistantHelper.shouldShowRatingPrompt()) {
            assistantListener.showRatingPrompt()

            assistantHelper.markRatingPromptShown(context)
            assistantPreference.setLastRatingPromptTime(CalendarUtils.getCurrentSystemTimeInSeconds())
        } else {
            assistantListener.hideRatingPrompt()
        }
    }

    fun setFollowUpPending(hasFollowUp: Boolean) {
        followUpPending = hasFollowUp
    }

    /**
     * The diff must be computed before clearing, because the callback holds this.messages and
     * would otherwise compare the new list with itself. The caller's items are copied in by
     * reference, so loader or streaming placeholders added here vanish unless the new list
     * contains them.
     */
    fun updateMessages(messages: List<MessageUIModel>) {
        Logger.d("debug-ria-adapter", "updateDiffData: ${this.messages.size}, ${messages.size}")
        val diffUtil = MessageDiffCallback(this.messages, messages)
        val result = DiffUtil.calculateDiff(diffUtil)
        this.messages.clear()
        this.messages.addAll(messages)
        result.dispatchUpdatesTo(this)
    }

    /**
     * Takes the first streaming item from the start and pushes it into the stored holder without a
     * notify call. Before that holder is bound, or after setStreaming(false), it only logs.
     */
    fun updateStreamingData() {
        Logger.d("debug-ria-message", "updateStreamingData: called")
        val message = messages.firstOrNull { it.isStreaming }
        val streaming = streamingLastViewHolder
        if (message != null && streaming != null) {
            streaming.bindStreamingMessage(message, tableEntryMarkdownAdapter)
        } else {
            Logger.d("debug-ria-message", "updateStreamingData: message or streamingViewHolder is null, $message, $streaming")
        }
    }

    fun hasLoadingMessage() = messages.any { it.isLoading }

    fun hasStreamingMessage() = messages.any { it.isStreaming }

    fun saveLastMessage() {
        // Stores null if no item has been bound at the last position yet.
        assistantPreference.saveLastMessage(lastMessageModel)
    }

    /**
     * Placeholders are removed first, so the position found afterwards matches the list as it now
     * stands. The last item with the given localId is then marked failed with the error text and
     * response id, and rebound; an unknown localId changes nothing.
     */
    fun onStreamingError(
        localId: String,
        streamingResponseId: String?,
        errorMsg: String
    ) {
        setLoading(false)
        setStreaming(false)
        val position = messages
            .listIterator(messages.size)
            .let {
                var index = -1
                while (it.hasPrevious()) {
                    if (it.previous().localId == localId) {
                        index = it.nextIndex()
                        break
                    }
                }
                index
            }
        if (position >= 0) {
            val item = messages[position]
            item.isFailed = true
            item.errorMessage = errorMsg
            item.streamingResponseId = streamingResponseId
            notifyItemChanged(position)
        }
    }

    /**
     * Returns early when the flag is unchanged. Since setStreaming also writes this flag,
     * setStreaming(true) followed by setLoading(true) does nothing, and setLoading(false) after
     * setStreaming(false) leaves any loader in place. Example: from false, true with no loader
     * appends a new item of type 103 at the end; false then removes the last loading item.
     */
    fun setLoading(setLoading: Boolean) {
        Logger.d("debug-sse", "Set loading: $setLoading")
        if (loading == setLoading) return
        loading = setLoading
        val index = messages
            .listIterator(messages.size)
            .let {
                var index = -1
                while (it.hasPrevious()) {
                    if (it.previous().isLoading) {
                        index = it.nextIndex()
                        break
                    }
                }
                index
            }
        if (setLoading) {
            if (index >= 0) {
                val item = messages[index]
                if (item.isLoading) return
                item.isLoading = true
                notifyItemChanged(index)
            } else {
                messages.add(MessageUIModel(isLoading = true))
                notifyItemInserted(messages.size - 1)
            }
        } else {
            if (index >= 0) {
                messages.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * With no network only a toast is shown. Otherwise the bind-time position and rating tags, set
     * in onBindViewHolder, are read back from the tapped button.
     */
    private fun onFeedbackViewClick(view: View) {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.no_internet_connection)
            return
        }
        val messagePosition = view.getTag(R.id.tag_message_position) as Int
        val rating = view.getTag(R.id.tag_rating) as Int
        animateFeedback(view, rating, messagePosition)
    }

    /**
     * Only an AppCompatImageView showing an AnimatedVectorDrawable, on API 23 or higher, plays the
     * animation and sends feedback when it ends; any other view sends at once.
     */
    private fun animateFeedback(view: View, rating: Int, messagePosition: Int) {
        val drawable = if (view is AppCompatImageView) view.drawable else null
        if (drawable is AnimatedVectorDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.registerAnimationCallback(
                AnimationCallbackAdapter(
                    drawable,
                    this,
                    rating,
                    messagePosition
                )
            )
            drawable.start()
        } else {
            sendFeedback(rating, messagePosition)
        }
    }

    /**
     * On success, if the screen is still alive, the rated position is rebound so the stored rating
     * picks the selected drawable, and then the listener is told of the submission.
     */
    private fun sendFeedback(rating: Int, messagePosition: Int) {
        assistantListener.sendFeedback(rating, messagePosition, object : FeedbackCallback {

            override fun onSuccess(apiResponse: MessageFeedbackApiResponse) {
                if (ObvivioUtils.isFinished(context)) return
                notifyItemChanged(messagePosition)
                assistantListener.onFeedbackSubmitted(rating, apiResponse)
            }

        })
    }

    /**
     * One listener instance serves every like and dislike button; per-button data comes from the
     * view tags.
     */
    private val feedbackClickListener = View.OnClickListener {
        onFeedbackViewClick(it)
    }

    /**
     * Unregistering itself on end keeps a later start of the same drawable from sending the rating
     * a second time; it holds the adapter until the animation ends.
     */
    private class AnimationCallbackAdapter(
        private val drawable: Drawable,
        private val adapter: AssistantRvAdapterV2,
        private val rating: Int,
        private val position: Int
    ) : Animatable2.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            (this.drawable as AnimatedVectorDrawable).unregisterAnimationCallback(this)
            adapter.sendFeedback(rating, position)
        }

        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }
    }

    /**
     * Retry taps from user-message holders go straight to the view model.
     */
    private val userMessageListener = object : StreamingUserMessageVH.RetryListener {
        override fun onRetry(message: MessageUIModel) {
            assistantMessageViewModel.retryMessage(message)
        }
    }

    companion object {
        /**
         * Read as seconds by checkAndShowStuckViewIfRequired, so the stuck check uses 5 seconds.
         */
        private const val STUCK_THRESHOLD_MIN: Long = 5

        /**
         * Types up to 18 cover rendered content and native view types, 101 to 103 are the locally
         * derived assistant, user and loader types, and 201 to 213 are actionable view types plus
         * 200 from getItemViewType.
         */
        private const val VIEW_MESSAGE_SYSTEM = 0
        private const val VIEW_MESSAGE_TEXT = 2
        private const val VIEW_MESSAGE_IMAGE = 3
        private const val VIEW_MESSAGE_TABLE = 4
        private const val VIEW_MESSAGE_LIST = 5
        private const val VIEW_MESSAGE_CARDS = 6
        private const val VIEW_MESSAGE_LINKS = 7
        private const val VIEW_WEB_VIEW = 8
        private const val VIEW_MESSAGE_CHART = 9
        private const val VIEW_MESSAGE_FEEDBACK = 10
        private const val VIEW_MESSAGE_BUTTON = 11
        private const val VIEW_MESSAGE_EXPERT = 12
        private const val VIEW_MESSAGE_SUGGESTION = 13
        private const val VIEW_MESSAGE_RATINGS = 14
        private const val VIEW_MESSAGE_MEDIA = 15
        private const val VIEW_MESSAGE_PROGRESS = 16
        private const val VIEW_MESSAGE_NOTICE = 17
        private const val VIEW_MESSAGE_STREAMING_V2 = 18
        private const val VIEW_MESSAGE_ASSISTANT = 101
        private const val VIEW_STREAMING_USER_MESSAGE = 102
        private const val VIEW_STREAMING_LOADER = 103
        private const val VIEW_MESSAGE_ACTIONABLE_EXPERT_SELECTION = 201
        private const val VIEW_MESSAGE_ACTIONABLE_BOOKING = 202
        private const val VIEW_MESSAGE_ACTIONABLE_VIEW_LIST = 204
        private const val VIEW_MESSAGE_ACTIONABLE_LIST = 206
        private const val VIEW_MESSAGE_ACTIONABLE_AVAILABILITY = 207
        private const val VIEW_MESSAGE_ACTIONABLE_AVAILABILITY_V2 = 208
        private const val VIEW_MESSAGE_ACTIONABLE_CHOICE = 209
        private const val VIEW_MESSAGE_ACTIONABLE_GENERIC_EXPERT_SELECTION = 210
        private const val VIEW_MESSAGE_ACTIONABLE_GENERIC_BOOKING = 211
        private const val VIEW_MESSAGE_ACTIONABLE_CAROUSEL = 212
        private const val VIEW_MESSAGE_ACTIONABLE_ACTION_GRID = 213
    }
}
