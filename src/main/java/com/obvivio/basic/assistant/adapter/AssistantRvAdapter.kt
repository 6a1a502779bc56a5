/*
 * Backs the assistant chat list by keeping an ordered in-memory list of message models, choosing a
 * view holder class for each message from an integer view type, and binding each one with date
 * headers, group margins, speech output and feedback buttons. The hosting screen feeds it through
 * setMessages, setLoading and onLastMessageReceived. setLoading appends or removes a typing
 * placeholder item, and onLastMessageReceived starts a delayed check for whether the conversation
 * is stuck. View holders built with the adapter as their listener report user actions back to it,
 * and the adapter either updates and sends the message or passes the call on to the
 * AssistantListener. Binding records lastMessage and lastViewPosition, which later calls read.
 */
package com.obvivio.basic.assistant.adapter

import actionviews.CumulativeViewAVH
import actionviews.GenericOnboardingAVH
import actionviews.LabPackageCardAVH
import actionviews.LoggedExpertAvailabilityAVH
import actionviews.RegistrationAVH
import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.ActionableViewListener
import callbacks.AssistantListener
import callbacks.FeedbackCallback
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantHelper
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.actionable_views.BookingAVH
import com.obvivio.basic.assistant.actionable_views.PelmeTorAVH
import com.obvivio.basic.assistant.actionable_views.GenericBookingAVH
import com.obvivio.basic.assistant.actionable_views.GenericPelmeTorAVH
import com.obvivio.basic.assistant.model.MessageFeedbackApiResponse
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.model.MultiSelectData
import com.obvivio.basic.assistant.views.BaseAssistantViewHolder
import com.obvivio.basic.assistant.views.BulletinViewHolder
import viewholders.CardListViewHolder
import app.ui.recycler2.CardViewHolder
import com.obvivio.basic.assistant.views.CaseHistoryViewHolder
import com.obvivio.basic.assistant.views.CommentViewHolder
import com.obvivio.basic.assistant.views.DiagnosisViewHolder
import com.obvivio.basic.assistant.views.ExcelTableViewHolder
import com.obvivio.basic.assistant.views.ExerciseListViewHolder
import com.obvivio.basic.assistant.views.ExerciseSetTimeViewHolder
import com.obvivio.basic.assistant.views.ExpertMessageViewHolder
import com.obvivio.basic.assistant.views.FaqViewHolder
import com.obvivio.basic.assistant.views.InteractiveCarouselViewHolder
import com.obvivio.basic.assistant.views.InteractiveChipViewHolder
import com.obvivio.basic.assistant.views.InteractiveTableViewHolder
import com.obvivio.basic.assistant.views.InteractiveToggleViewHolder
import com.obvivio.basic.assistant.views.LabRecommendationViewHolder
import com.obvivio.basic.assistant.views.PdfPresentationViewHolder
import com.obvivio.basic.assistant.views.PrescriptionPdfViewHolder
import com.obvivio.basic.assistant.views.TypingLoaderViewHolder
import com.obvivio.basic.assistant.views.UserBubbleViewHolder
import com.obvivio.basic.assistant.views.WebViewVH
import com.obvivio.basic.models.Expert
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.obvivio.basic.rx.MaybeObserverAdapter
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Implements ActionableViewListener itself, so interactive view holders that receive this adapter
 * call back into it. Every effect outside the list goes through assistantListener.
 */
class AssistantRvAdapter(
    private val context: Context,
    private val assistantListener: AssistantListener
) : RecyclerView.Adapter<BaseAssistantViewHolder<*>>(),
    ActionableViewListener {

    /**
     * One shared instance is handed to every view holder created below.
     */
    private val linkMovementMethod = LinkMovementMethod.getInstance() as LinkMovementMethod
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Backing list whose index equals the adapter position. Every change to the list itself is
     * followed by a notify call so the RecyclerView stays in step with it.
     */
    private val messages = mutableListOf<MessageUIModel>()
    /**
     * Changed only through setLoading. It is read while binding to drive the typing state, hide
     * feedback and shape the stuck check.
     */
    private var isLoading = false
    private val preference = AssistantPreference.getInstance()
    /**
     * Applied as the top margin of a bot message that directly follows a user message.
     */
    private val groupTopMargin = context.resources.getDimensionPixelSize(R.dimen.assistant_message_group_margin)
    /**
     * Holds the messageId that last triggered a feedback impression event, so rebinding the same
     * message does not send the event again.
     */
    private var lastImpressionText: String = ""

    private var feedbackView: View? = null
    /**
     * Position of the last item when it was last bound as a user bubble. It stays NO_POSITION
     * until that happens and is not cleared by later binds.
     */
    private var lastViewPosition = RecyclerView.NO_POSITION
    /**
     * Message at the final position at its most recent bind. It is null until a last item has been
     * bound, and markLastMessageFinished reads it.
     */
    private var lastMessage: MessageUIModel? = null
    /**
     * Set by longClickListener from the position tag on the pressed view. It is -1 when the view
     * carries no tag.
     */
    private var longClickedPosition: Int = -1

    /**
     * Set to true once onLastMessageReceived sees a user message, or through setHasUserMessage.
     */
    private var hasUserMessage = false

    private val resources = context.resources
    private val screenWidth = resources.displayMetrics.widthPixels.toFloat()
    private val swipeOffset = resources.getDimensionPixelSize(R.dimen.assistant_swipe_offset)
    private val scaleAnimation = ScaleAnimation(
        1f, 3f, 1f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    private val translateAnimation = TranslateAnimation(
        0f, swipeOffset - screenWidth, 0f, 0f
    )
    private val animationSet = AnimationSet(true)
    private val interpolator = AccelerateDecelerateInterpolator()
    /**
     * The pending stuck check. It is disposed at the start of each new check, so only the timer
     * for the latest message can fire.
     */
    private var stuckViewDisposable: Disposable? = null

    init {
        scaleAnimation.duration = 1000
        scaleAnimation.interpolator = interpolator
        scaleAnimation.repeatCount = Animation.INFINITE
        translateAnimation.duration = 1000
        translateAnimation.interpolator = interpolator
        translateAnimation.repeatCount = Animation.INFINITE
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(translateAnimation)
    }

    /**
     * Maps the values from getItemViewType to holder classes. 0 and 2–17 are native view types
     * passed through unchanged, 101–103 are the bot bubble, user bubble and typing loader, and
     * 201–213 are 200 plus an actionable view type. 207 and 208 share one holder. Any value not
     * listed, such as 1, 203 or 205, falls back to the plain bot bubble.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAssistantViewHolder<*> {
        val baseViewHolder: BaseAssistantViewHolder<*> = when (viewType) {
            0 -> CommentViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            2 -> CardViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            3 -> PdfPresentationViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            4 -> InteractiveTableViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            5 -> InteractiveChipViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            6 -> InteractiveToggleViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            7 -> InteractiveCarouselViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            8 -> WebViewVH(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            9 -> ExerciseListViewHolder(
                parent, layoutInflater, linkMovementMethod
            )
            10 -> ExerciseSetTimeViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod,
                this
            )
            11 -> FaqViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            12 -> BulletinViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            13 -> PrescriptionPdfViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod,
                this
            )
            14 -> ExcelTableViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod,
                this
            )

            15 -> DiagnosisViewHolder(
                parent, layoutInflater, linkMovementMethod, this
            )

            16 -> CaseHistoryViewHolder(
                parent, layoutInflater, linkMovementMethod, this
            )

            17 -> LabRecommendationViewHolder(
                parent, layoutInflater, linkMovementMethod, this
            )

            101 -> ExpertMessageViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            102 -> UserBubbleViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
            103 -> TypingLoaderViewHolder(
                parent, layoutInflater, linkMovementMethod
            )
            201 -> PelmeTorAVH(
                parent, layoutInflater, linkMovementMethod, this
            )

            202 -> BookingAVH(
                parent, layoutInflater, linkMovementMethod, this
            )

            204 -> CumulativeViewAVH(
                parent,
                layoutInflater,
                linkMovementMethod,
                this
            )

            206 -> RegistrationAVH(
                parent,
                layoutInflater,
                linkMovementMethod,
                this
            )

            207,
            208 -> CardListViewHolder(
                parent, layoutInflater, linkMovementMethod, this
            )

            209 -> LoggedExpertAvailabilityAVH(
                parent, layoutInflater, linkMovementMethod, this
            )

            210 -> GenericPelmeTorAVH(
                parent, layoutInflater, linkMovementMethod, this
            )

            211 -> GenericBookingAVH(
                parent, layoutInflater, linkMovementMethod, this
            )

            212 -> LabPackageCardAVH(
                parent, layoutInflater, linkMovementMethod, this
            )

            213 -> GenericOnboardingAVH(
                parent,
                layoutInflater,
                linkMovementMethod,
                this
            )

            else -> ExpertMessageViewHolder(
                parent,
                layoutInflater,
                linkMovementMethod
            )
        }

        // All holders share this listener. It reads the position tag that onBindViewHolder
        // rewrites on each bind, so the value stays current for recycled views.
        baseViewHolder.itemView.setOnLongClickListener(longClickListener)

        return baseViewHolder
    }

    /**
     * Returns false, so the long press is not consumed and other handlers on the view still
     * receive it.
     */
    private val longClickListener = View.OnLongClickListener { v ->
        longClickedPosition = v?.getTag(R.id.tag_adapter_position) as Int? ?: -1
        false
    }

    /**
     * Binds one row in a fixed order: record position and last-message state, bind content and
     * sender, speak, hide the keyboard, set the margin, set the date header, set the feedback row,
     * then update the user bubble typing state.
     */
    override fun onBindViewHolder(holder: BaseAssistantViewHolder<*>, position: Int) {
        val message = messages[position]

        // The typing loader only reflects the current loading state
        if (message.isTyping) {
            (holder as? TypingLoaderViewHolder)?.setLoading(isLoading)
            // The typing placeholder returns here, so it gets no position tag, margin, date header
            // or feedback row.
            return
        }

        val previousMessage =
            if (position > 0) messages[position - 1] else null

        // Read back by longClickListener.
        holder.itemView.setTag(R.id.tag_adapter_position, position)
        val isLast = isLastPosition(position)
        if (isLast) {
            lastMessage = message
        }
        // True only when the final item is a bot message. It gates both speech and the feedback
        // row.
        val isScrollToEnd = isLast && !message.isUserMessage
        holder.bind(message, previousMessage, isLast)

        holder.setSenderInfo(AssistantHelper.getSenderInfo(message.sender))

        if (isScrollToEnd) {
            val readText = message.speechText
            // Prefers speechText and falls back to text when speechText is null or empty. For
            // example, a speechText of "" speaks text instead.
            val speech = if (readText.isNullOrEmpty()) message.text else message.speechText
            // Called on every bind of the last bot message, including rebinds caused by
            // notifyItemChanged or refresh.
            assistantListener.speak(speech)
        }

        val extras = message.messageExtras
        Logger.d("Ria", "is Last message: $isLast")
        val actionableViewData = extras?.extras
        // Hides the keyboard only for the last item, when it carries actionable or native view
        // data, the context is an Activity, and the keyboard is reported open.
        if (isLast && context is Activity &&
            (actionableViewData?.actionableViewData != null || actionableViewData?.nativeViewData != null) &&
            AssistantHelper.isKeyboardOpen(context)
        ) {
            Logger.d("Ria", "Trying to hide keyboard")
            KeyboardUtils.hideKeyboard(context)
        }

        // add margins
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // A user message followed by a bot message gets groupTopMargin on top. Every other case is
        // reset to zero, because recycled views keep the layout params from their previous bind.
        if (previousMessage?.isUserMessage == true && !message.isUserMessage) {
            layoutParams.setMargins(0, groupTopMargin, 0, 0)
        } else {
            layoutParams.setMargins(0, 0, 0, 0)
        }
        holder.itemView.layoutParams = layoutParams

        // Safe calls are used because not every holder layout is guaranteed to contain this view.
        val textTime = holder.itemView.findViewById<TextView>(R.id.tv_message_date)
        val currentTimeInMillis = message.timestamp
        // The date label is shown only when CalendarUtils.isDifferentDate reports the previous and
        // current timestamps apart. Otherwise it is hidden.
        if (previousMessage != null) {
            val currentCalendar = CalendarProvider.getCalendar()
            currentCalendar.timeInMillis = currentTimeInMillis

            val previousCalendar = CalendarProvider.getCalendar()
            previousCalendar.timeInMillis = previousMessage.timestamp

            if (CalendarUtils.isDifferentDate(previousCalendar, currentCalendar)) {
                textTime?.text = BaseUtils.getTodayRelativeDateString(currentCalendar)
                textTime?.visibility = View.VISIBLE
            } else {
                textTime?.visibility = View.GONE
            }
        } else {
            // The first item always shows its date label.
            val calendar = CalendarProvider.getCalendar()
            calendar.timeInMillis = currentTimeInMillis
            textTime?.text = BaseUtils.getTodayRelativeDateString(calendar)
            textTime?.visibility = View.VISIBLE
        }

        val childView = holder.itemView
        val extractedText = message.messageId
        // The field is overwritten on every bind, so it ends up pointing at the feedback row of
        // whichever item was bound most recently.
        feedbackView = childView.findViewById(R.id.ll_feedback)

        val likeView = childView.findViewById<TextView>(R.id.tv_feedback_positive)
        val dislikeView = childView.findViewById<TextView>(R.id.tv_feedback_negative)

        // Feedback is shown only when all of these hold: the item is the last bot message,
        // feedback is enabled on the message, the preference allows it for this messageId, and no
        // reply is loading.
        val showFeedback =
            isScrollToEnd && message.isFeedbackEnabled && preference.shouldShowFeedback(message.messageId) && !isLoading
        if (showFeedback) {
            feedbackView?.visibility = View.VISIBLE
            // The comparison ignores case, so IDs that differ only in case count as the same
            // impression.
            if (!extractedText.equals(lastImpressionText, ignoreCase = true)) {
                AnalyticsUtils.sendEventWithExtra(
                    "amadeus",
                    "feedback_impression",
                    "text"
                )
                lastImpressionText = extractedText
            }
            // Position and rating are stored on the view itself, with rating 1 on the dislike view
            // and 5 on the like view. feedbackClickListener reads both back.
            dislikeView?.setTag(R.id.tag_feedback_position, position)
            dislikeView?.setTag(R.id.tag_feedback_rating, 1)
            likeView?.setTag(R.id.tag_feedback_position, position)
            likeView?.setTag(R.id.tag_feedback_rating, 5)
            likeView?.setOnClickListener(feedbackClickListener)
            dislikeView?.setOnClickListener(feedbackClickListener)
        } else {
            feedbackView?.visibility = View.GONE
            // Listeners are cleared so a recycled view cannot submit feedback meant for an earlier
            // message.
            dislikeView?.setOnClickListener(null)
            likeView?.setOnClickListener(null)
        }

        val isUserBubble = holder is UserBubbleViewHolder
        if (isUserBubble) {
            // Only the last user bubble bound while a reply is loading is reported to the
            // listener. Every other user bubble has its typing state reset, since the holder may
            // be reused.
            if (message.isUserMessage && isLast && isLoading) {
                assistantListener.onLastUserMessageBound(message, false)
            } else {
                (holder as UserBubbleViewHolder).resetTypingState()
            }
        }
        if (isLast && isUserBubble) {
            lastViewPosition = position
        }
    }

    /**
     * Checks the network before submitting. When it is unavailable, a toast is shown and nothing
     * is sent.
     */
    private val feedbackClickListener = View.OnClickListener { v ->
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.no_internet_connection)
            return@OnClickListener
        }
        // These casts rely on the tags that onBindViewHolder sets whenever it attaches this
        // listener.
        val position: Int = v.getTag(R.id.tag_feedback_position) as Int
        val actionType: Int = v.getTag(R.id.tag_feedback_rating) as Int
        assistantListener.submitFeedback(
            actionType, position, FeedbackCallbackImpl(this, position, actionType)
        )
    }

    /**
     * Captures the position and rating from the click. On response it does nothing if the context
     * is finished. Otherwise it rebinds that position so the feedback row is evaluated again, then
     * forwards the rating and response.
     */
    private class FeedbackCallbackImpl(
        private var adapter: AssistantRvAdapter,
        private val position: Int,
        private val actionId: Int
    ) : FeedbackCallback {
        override fun onFeedbackResponse(apiResponse: MessageFeedbackApiResponse) {
            if (ObvivioUtils.isFinished(adapter.context)) {
                return
            }
            adapter.notifyItemChanged(this.position)
            adapter.assistantListener.onFeedbackSubmitted(this.actionId, apiResponse)
        }
    }

    /**
     * Marks the last bound message as finished.
     */
    fun markLastMessageFinished() {
        // Passes null when no last item has been bound yet.
        preference.markMessageFinished(lastMessage)
    }

    /**
     * Cancels any earlier check, then evaluates the message on the main thread when subscribed. A
     * message that is not stuck hides the stuck view at once, and the filter ends the chain empty.
     * A stuck message waits five seconds on the main thread before onSuccess runs.
     */
    private fun checkAndShowStuckViewIfRequired(message: MessageUIModel) {
        stuckViewDisposable?.dispose()
        Single.defer {
            val isStuck = shouldShowFeedback(message)
            if (!isStuck) {
                // The stuck view is hidden right away when the conversation is not stuck. This
                // runs on the main thread because of subscribeOn.
                assistantListener.hideStuckView()
            }
            Single.just(isStuck)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter { it }
            .delay(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : MaybeObserverAdapter<Any>() {
                override fun onSubscribe(d: Disposable) {
                    // Kept so the next call can cancel this pending delay.
                    stuckViewDisposable = d
                }

                override fun onSuccess(t: Any) {
                    super.onSuccess(t)

                    // Rechecked after the delay, because the screen may have finished or the
                    // listener may have disabled the stuck view in the meantime.
                    if (!ObvivioUtils.isFinished(context) && !assistantListener.isStuckViewDisabled()) {
                        assistantListener.showStuckView(message.text)

                        // The analytics payload uses the text of the last bot message at the
                        // moment the timer fires, not the message that started the check.
                        val pair = getLastMessagePair()
                        AnalyticsUtils.sendEventWithExtra(
                            "amadeus",
                            "stuck_state",
                            pair.first?.text
                        )
                    }
                }
            })
    }

    /**
     * If the stuck view is visible, it is only removed. If it is instead expired, it is removed,
     * its state is cleared and the current time in seconds is saved. In any other case nothing
     * happens.
     */
    private fun resetStuckState() {
        val helper = AssistantHelper

        if (helper.isStuckViewVisible()) {
            assistantListener.removeStuckView()
        } else if (helper.isStuckViewExpired()) {
            assistantListener.removeStuckView()
            helper.clearStuckState(context)
            preference.setStuckViewTime(CalendarUtils.getCurrentSystemTimeInSeconds())
        }
    }

    // Whether the conversation counts as stuck after the given message
    private fun shouldShowFeedback(message: MessageUIModel): Boolean {
        val pairMessage = getLastMessagePair()
        val prevMessage = pairMessage.first
        val prevExtras = prevMessage?.messageExtras
        val currentExtras = message.messageExtras
        val followUp = currentExtras?.followUps

        val feedback = currentExtras?.extras?.actionableViewData?.actionViewType

        val isFeedbackPresent = feedback != null && feedback != -1

        val isToolResponse = prevExtras != null &&
                prevExtras.responseMode != null && prevExtras.responseMode == 1

        val showFeedback = (message.isUserMessage && isToolResponse && !isLoading) ||
                (!message.isUserMessage && isToolResponse && (followUp.isNullOrEmpty() && !isFeedbackPresent))

        return showFeedback
    }

    /**
     * With an empty list the expression compares against -1, which matches no valid position.
     * While loading, the typing placeholder holds the last index, so no real message counts as
     * last.
     */
    private fun isLastPosition(pos: Int): Boolean {
        return messages.size - 1 == pos
    }

    /**
     * Checks run in order: typing 103, user 102, then a native view type returned unchanged, then
     * 200 plus the actionable type only at the last position, and otherwise 101. For example,
     * actionViewType 4 gives 204 while the message is last, and 101 once it is rebound at an
     * earlier position.
     */
    override fun getItemViewType(position: Int): Int {
        val uiModel: MessageUIModel = messages[position]

        if (uiModel.isTyping)
            return 103

        // Add viewType for user messages
        if (uiModel.isUserMessage) {
            return 102
        }

        val extras = uiModel.messageExtras
        val viewData = extras?.extras?.nativeViewData
        val actionableViewData = extras?.extras?.actionableViewData
        val nativeViewType = viewData?.viewType ?: -1
        if (nativeViewType != -1) {
            return nativeViewType
        }

        val actionType: Int = actionableViewData?.actionViewType ?: -1
        if (actionType != -1 && isLastPosition(position)) {
            return 200 + actionType
        }
        return 101
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Action results are stored as 2 for negative and 1 for positive.
     */
    override fun onActionNegative(message: MessageUIModel) {
        applyActionResult(message, 2)
    }

    override fun onActionPositive(message: MessageUIModel) {
        applyActionResult(message, 1)
    }

    /**
     * Rebinds every row, which repeats speech and feedback evaluation for the last item.
     */
    override fun refresh() {
        notifyDataSetChanged()
    }

    override fun onMultiSelectSubmitted(message: MessageUIModel, multiSelectData: MultiSelectData) {
        assistantListener.onMultiSelectSubmitted(message, multiSelectData)
    }

    /**
     * Replaces every item whose localId and timestamp both match, notifying each one. An update
     * with a null localId changes nothing.
     */
    override fun onMessageUpdated(updatedMessage: MessageUIModel) {
        updatedMessage.localId?.let { updateId ->
            messages.forEachIndexed { index, oldMessage ->
                val messageId = oldMessage.localId

                if (messageId != null &&
                    updateId == messageId &&
                    updatedMessage.timestamp == oldMessage.timestamp
                ) {
                    messages[index] = updatedMessage
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Stores the result first, so it is kept even when nothing is sent. The accept or reject text
     * and context are chosen by the result. A null or empty text stops the method there. Otherwise
     * the text overwrites the message in place, context from the last bot message is merged in,
     * and the message is sent.
     */
    private fun applyActionResult(message: MessageUIModel, actionResult: Int) {
        message.actionResult = actionResult

        val actionData = message.messageExtras?.extras?.actionableViewData
        val responseText = when (actionResult) {
            1 -> actionData?.acceptText
            else -> actionData?.rejectText
        }
        val widgetType = when (actionResult) {
            1 -> actionData?.acceptContext
            else -> actionData?.rejectContext
        }

        if (responseText == null || ObvivioUtils.isEmpty(responseText)) {
            return
        }

        message.displayText = responseText
        message.rawText = responseText

        val prevMessages = getLastMessagePair().first
        val prevArtifacts = prevMessages?.messageExtras?.context
        AssistantHelper.addContext(
            message, prevArtifacts, AssistantHelper.toContextMap(widgetType)
        )
        assistantListener.sendMessage(message, false, false)
    }

    /**
     * A null reference message is dropped without calling the listener.
     */
    override fun onExpertsSelected(refMessage: MessageUIModel?, expertList: ArrayList<Expert>) {
        if (refMessage == null) {
            return
        }
        assistantListener.onExpertsSelected(refMessage, expertList)
    }

    override fun onTextMessage(text: String) {
        assistantListener.onTextMessage(text)
    }

    /**
     * With autoSend the text is sent together with the converted context map. Without it, the text
     * only fills the input field.
     */
    override fun onTextSelected(text: String, weType: JsonElement?, autoSend: Boolean) {
        if (autoSend) {
            val widgetType = AssistantHelper.toContextMap(weType)
            assistantListener.sendTextMessage(text, widgetType, false, false)
        } else {
            assistantListener.setInputText(text)
        }
    }

    /**
     * Returns the last bot message and the last user message, leaving out the first item.
     */
    fun getLastMessagePair(): Pair<MessageUIModel?, MessageUIModel?> {
        var pairBot: MessageUIModel? = null
        var pairUser: MessageUIModel? = null
        for (i in messages.size - 1 downTo 1) {
            val message = messages[i]
            if (!message.isUserMessage && pairBot == null) {
                pairBot = message
            }
            if (message.isUserMessage && pairUser == null) {
                pairUser = message
            }
        }
        return Pair(pairBot, pairUser)
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    fun getItemAt(position: Int): MessageUIModel? {
        return messages.getOrNull(position)
    }

    fun getLastItem(): MessageUIModel? {
        return messages.lastOrNull()
    }

    fun getLastViewPosition(): Int {
        return lastViewPosition
    }

    /**
     * Replaces the whole list, including any typing placeholder, and leaves isLoading unchanged.
     */
    fun setMessages(list: List<MessageUIModel>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    fun getAssistantPreference(): AssistantPreference = preference

    /**
     * Does nothing when the state is unchanged, so at most one placeholder is added per
     * transition. true appends a placeholder at the end, and false removes the last placeholder if
     * one exists.
     */
    fun setLoading(setLoading: Boolean) {
        if (isLoading == setLoading) return

        isLoading = setLoading
        if (!setLoading) {
            // remove the typing view
            val removePosition = messages.indexOfLast { it.isTyping }
            if (removePosition >= 0) {
                messages.removeAt(removePosition)
                notifyItemRemoved(removePosition)
            }
        } else {
            messages.add(
                MessageUIModel(isTyping = true)
            )
            notifyItemInserted(messages.size - 1)
        }
    }

    /**
     * A user message sets the flag. A bot message that arrives while loading clears the stuck
     * state and marks itself finished. Every call then starts a new stuck check.
     */
    fun onLastMessageReceived(lastMessage: MessageUIModel) {
        if (lastMessage.isUserMessage) {
            if (!hasUserMessage) hasUserMessage = true
        } else {
            if (isLoading) {
                resetStuckState()
                preference.markMessageFinished(lastMessage)
            }
        }
        checkAndShowStuckViewIfRequired(lastMessage)
    }

    fun setHasUserMessage(f: Boolean) {
        hasUserMessage = f
    }
    fun getLongClickedPosition(): Int = longClickedPosition
    fun hasUserMessage(): Boolean = hasUserMessage
    fun getAssistantListener(): AssistantListener = assistantListener
    override fun onDismiss() {
        assistantListener.onDismiss()
    }

    /**
     * Rebinds the final item, whichever message currently holds that position.
     */
    fun saveRecurrenceDetails(messageId: String, recurrenceDetails: RecurrenceDetails) {
        preference.saveRecurrenceDetails(messageId, recurrenceDetails)
        notifyItemChanged(itemCount-1)
    }


}
