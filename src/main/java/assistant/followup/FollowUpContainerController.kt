/*
 * Shows a chat message's follow-up suggestions as buttons in a horizontal or a vertical container,
 * and handles taps on them. setUpFollowUp is the entry point: for a new timestamp it clears the
 * chosen container and posts inflation, and the last asynchronously inflated button triggers
 * updateVisibility. updateVisibility shows or hides the main container and its parent, scrolls a
 * horizontal row to its start and schedules a repeating jiggle that a second scheduled step
 * cancels. The two disposables and jiggleAnimator are shared across these steps, and a delayed
 * runnable reports follow-ups that end up hidden.
 */
package assistant.followup

import io.reactivex.android.schedulers.AndroidSchedulers
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.text.TextUtilsCompat
import chat.ChatEvents
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.model.MessageAction
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.JSONUtil
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * followUpMainContainer must have a parent View, because showFollowUp and hideFollowUp cast that
 * parent and change its visibility too; enableJiggleAnimation false means updateVisibility never
 * schedules the jiggle.
 */
class FollowUpContainerController(
    private val context: Context,
    private val followUpMainContainer: FrameLayout,
    private val hContainer: LinearLayout,
    private val vContainer: LinearLayout,
    private val layoutInflater: AsyncLayoutInflater,
    private val enableJiggleAnimation: Boolean = true,
) {
    /**
     * Read only by startJiggle, which skips the animation while power saver mode is on.
     */
    private val powerManager: PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * Rebuilt on each startJiggle and cancelled by scheduleAnimationCancel; its end listener
     * restarts it.
     */
    private var jiggleAnimator: AnimatorSet? = null
    /**
     * Raw size of the latest follow-up list, including entries with no text to show;
     * checkLayoutVisibility compares against it.
     */
    private var latestFollowUpSize: Int = 0

    /**
     * Pending jiggle start; scheduleJiggle disposes it before subscribing a new one, so only the
     * newest schedule stays live.
     */
    private var showDisposable: si1.b_2? = null
    /**
     * Pending cancel of jiggleAnimator, replaced the same way by scheduleAnimationCancel.
     */
    private var hideDisposable: si1.b_2? = null

    /**
     * Kept as one instance so removeCallbacks in showFollowUp and hideFollowUp can drop the exact
     * runnable that showFollowUp posted.
     */
    private val checkVisibilityRunnable = Runnable {
        checkLayoutVisibility()
    }

    /**
     * Callback for one follow-up's async inflation; it fills the inflated view from its own text
     * reference and follow-up, and shares countRef with the other callbacks of the same batch.
     */
    private class FollowUpInflateListener(
        private val textRef: Ref.ObjectRef<String?>,
        private val followUp: MessageExtras.FollowUp,
        private val clickListener: View.OnClickListener,
        private val countRef: Ref.IntRef,
        private val totalCount: Int,
        private val controller: FollowUpContainerController,
        private val container: LinearLayout,
        private val isUserSentFirstResponse: Boolean,
        private val isFollowUpStyleIsVertical: Boolean,
    ) : AsyncLayoutInflater.OnInflateFinishedListener {
        override fun onInflateFinished(
            view: View,
            resid: Int,
            parent: ViewGroup?
        ) {
            (view as? Button)?.apply {
                text = HtmlUtils.fromHtml(textRef.element)
                // The tag carries the follow-up to handleFollowUpClick, which reads it back from
                // the clicked view.
                tag = followUp
                setOnClickListener(clickListener)
                // parent is the container given to inflate; adding here is what raises the
                // childCount that updateVisibility checks.
                parent?.addView(this)

                // totalCount counts only the follow-ups that are inflated, so the last callback
                // to finish updates the visibility.
                countRef.element++
                if (countRef.element == totalCount) {
                    controller.updateVisibility(
                        container,
                        isUserSentFirstResponse,
                        isFollowUpStyleIsVertical
                    )
                }
            }
        }
    }

    /**
     * Starts one async inflation per follow-up with text to show, choosing among four layouts by
     * style (vertical or horizontal) and by whether type is 1.
     */
    private fun inflateFollowUps(
        followUpsContainer: LinearLayout,
        followUps: List<MessageExtras.FollowUp>,
        isFollowUpStyleIsVertical: Boolean,
        messageKey: String,
        layoutInflater: AsyncLayoutInflater,
        assistantListener: ChatEvents,
        assistPref: AssistantPreference,
        isUserSentFirstResponse: Boolean
    ) {
        // One listener serves every button; the clicked view identifies its follow-up through its
        // tag.
        val clickListener = View.OnClickListener { view ->
            onFollowUpClicked(
                assistantListener,
                followUpsContainer,
                assistPref,
                messageKey,
                view
            )
        }

        // Shared by all inflate callbacks; visibility is updated once every follow-up has been added
        val inflatedCount = Ref.IntRef()
        // Counts only the follow-ups the loop below inflates: those with a display text, or a
        // plain text to fall back on. With none, no callback runs, so visibility is updated here.
        val totalCount = followUps.count { followUp ->
            val shownText = followUp.displayText.takeUnless { ObvivioUtils.isEmpty(it) || it.equals("null", true) } ?: followUp.text
            !ObvivioUtils.isEmpty(shownText)
        }
        // For instance, three follow-ups whose display text is "null" and whose text is empty give
        // 0, and a container emptied by setUpFollowUp is hidden right away.
        if (totalCount == 0) updateVisibility(followUpsContainer, isUserSentFirstResponse, isFollowUpStyleIsVertical)

        for (followUp in followUps) {
            val text = followUp.text
            // A fresh ObjectRef per iteration, so each callback keeps its own text after the loop
            // moves on.
            val displayText = Ref.ObjectRef<String?>().apply {
                element = followUp.displayText
            }
            val type = followUp.type

            // A display text that is empty or the literal "null" in any letter case falls back to
            // the plain text; this must match the totalCount filter, or the count in the callbacks
            // would not land on the total.
            if (ObvivioUtils.isEmpty(displayText.element)
                || displayText.element.equals("null", true)
            ) {
                displayText.element = text
            }

            if (ObvivioUtils.isEmpty(displayText.element)) continue

            // Type 1 marks an action follow-up: it gets the action layouts here, and on click its
            // text is not sent as a message.
            val isFollowUpAction = type == 1

            val inflateListener = FollowUpInflateListener(
                textRef = displayText,
                followUp = followUp,
                clickListener = clickListener,
                countRef = inflatedCount,
                totalCount = totalCount,
                controller = this,
                container = followUpsContainer,
                isUserSentFirstResponse = isUserSentFirstResponse,
                isFollowUpStyleIsVertical = isFollowUpStyleIsVertical,
            )

            if (isFollowUpStyleIsVertical) {
                if (isFollowUpAction) {
                    layoutInflater.inflate(
                        R.layout.CHAT_LAYOUT_FOLLOW_UP_ACTION_FULL_WIDTH,
                        followUpsContainer,
                        inflateListener,
                    )
                } else {
                    layoutInflater.inflate(
                        R.layout.CHAT_LAYOUT_FOLLOW_UP_FULL_WIDTH,
                        followUpsContainer,
                        inflateListener,
                    )
                }
            } else {
                if (isFollowUpAction) {
                    layoutInflater.inflate(
                        R.layout.CHAT_LAYOUT_FOLLOW_UP_ACTION,
                        followUpsContainer,
                        inflateListener,
                    )
                } else {
                    layoutInflater.inflate(
                        R.layout.CHAT_LAYOUT_FOLLOW_UP,
                        followUpsContainer,
                        inflateListener,
                    )
                }
            }
        }
    }

    /**
     * Calls onScrolled2 on the listener first, then runs the shared click handling with this
     * container and message key.
     */
    private fun onFollowUpClicked(
        assistantListener: ChatEvents,
        followUpsContainer: LinearLayout,
        assistPref: AssistantPreference,
        messageKey: String,
        view: View
    ) {
        assistantListener.onScrolled2()
        handleFollowUpClick(
            view,
            assistantListener,
            followUpsContainer,
            assistPref,
            messageKey
        )
    }

    // Reports follow-ups that exist while their container is hidden or collapsed
    private fun checkLayoutVisibility() {
        // Nothing is checked or logged once the context is finished, since the runnable can fire a
        // second after showFollowUp.
        if (!ObvivioUtils.isFinished(context)) {
            IxtevoLogger.debug(
                "Ria UI",
                "Main container visible: ${followUpMainContainer.visibility} and height: ${followUpMainContainer.height} Latest followup size: $latestFollowUpSize"
            )

            // A height under 10 pixels counts as collapsed: size 3 with height 0 on a VISIBLE
            // container still logs an error.
            if (latestFollowUpSize > 0 && (followUpMainContainer.visibility != View.VISIBLE || followUpMainContainer.height < 10)) {
                CrashReporter.logError(Exception("Follow up layout is hidden, height: ${followUpMainContainer.height}, follow up size: $latestFollowUpSize"))
            }
        }
    }

    /**
     * Plays each child's jiggle one after another, starting 500 ms later, and loops by restarting
     * from the end listener until scheduleAnimationCancel cancels it.
     */
    private fun startJiggle(followUpContainer: ViewGroup) {
        if (!ObvivioUtils.isPowerSaverModeOn(powerManager)) {
            val count = followUpContainer.childCount
            val animatorList = mutableListOf<Animator>()
            // A new AnimatorSet replaces the reference, so later cancels and restarts reach only
            // this latest set.
            jiggleAnimator = AnimatorSet()
            for (i in 0 until count) {
                animatorList.add(
                    ViewUtils2.startJiggleAnimation(
                        2, 150, 0, followUpContainer.getChildAt(i), 2, null, 0f, 5f, 0f, -5f, 0f
                    )
                )
            }
            jiggleAnimator?.playSequentially(animatorList)
            jiggleAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // No restart once the context is finished.
                    if (ObvivioUtils.isFinished(context)) return

                    super.onAnimationEnd(animation)
                    // Each restart reschedules the cancel, disposing the one that was pending, so
                    // the cancel runs from the latest pass.
                    jiggleAnimator?.start()
                    scheduleAnimationCancel(5L)
                }
            })
            jiggleAnimator?.startDelay = 500
            jiggleAnimator?.start()
            scheduleAnimationCancel(5L)
        }
    }

    /**
     * Decides from childCount alone: with children it scrolls, shows and schedules the jiggle;
     * with none it hides this container and the main container.
     */
    private fun updateVisibility(
        followUpsContainer: ViewGroup,
        isUserSentFirstResponse: Boolean,
        isFollowUpStyleIsVertical: Boolean,
    ) {
        IxtevoLogger.debug("Ria UI", "Inside checkForChildCount method")
        if (followUpsContainer.childCount > 0) {
            scrollToEnd(followUpsContainer, isFollowUpStyleIsVertical)
            followUpsContainer.visibility = View.VISIBLE
            showFollowUp()
            if (enableJiggleAnimation) {
                if (isUserSentFirstResponse) {
                    // The jiggle waits 5 when the user has sent a first response and 0 otherwise,
                    // passed to scheduleJiggle, which uses TimeUnit.SECONDS.
                    scheduleJiggle(followUpsContainer, 5L)
                } else {
                    scheduleJiggle(followUpsContainer, 0L)
                }
            }
        } else {
            followUpsContainer.visibility = View.GONE
            hideFollowUp()
        }
    }

    /**
     * Despite its name, it acts only for the horizontal style and only when the parent is a
     * HorizontalScrollView, and it posts a scroll to the row's start.
     */
    private fun scrollToEnd(
        followUpsContainer: ViewGroup,
        isFollowUpStyleIsVertical: Boolean
    ) {
        if (!isFollowUpStyleIsVertical) {
            val layoutParent = followUpsContainer.parent
            if (layoutParent is HorizontalScrollView) {
                layoutParent.post {
                    scrollToLayoutStart(layoutParent)
                }
            }
        }
    }

    /**
     * The start is the left edge in left-to-right locales and the right edge in right-to-left
     * ones, hence fullScroll(FOCUS_RIGHT) for RTL; exceptions are reported, not thrown.
     */
    private fun scrollToLayoutStart(layoutParent: HorizontalScrollView) {
        try {
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
                layoutParent.scrollTo(0, 0)
            } else {
                layoutParent.fullScroll(View.FOCUS_RIGHT)
            }
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
    }

    /**
     * A null or empty list skips inflation and goes straight to updateVisibility, which hides the
     * container once setUpFollowUp has emptied it.
     */
    private fun inflateOrHide(
        list: List<MessageExtras.FollowUp>?,
        layout: LinearLayout,
        isFollowUpStyleIsVertical: Boolean,
        messageKey: String,
        assistantListener: ChatEvents,
        assistPref: AssistantPreference,
        isUserSentFirstResponse: Boolean
    ) {
        if (list.isNullOrEmpty()) {
            updateVisibility(layout, isUserSentFirstResponse, isFollowUpStyleIsVertical)
            return
        }

        inflateFollowUps(
            layout,
            list,
            isFollowUpStyleIsVertical,
            messageKey,
            layoutInflater,
            assistantListener,
            assistPref,
            isUserSentFirstResponse
        )
    }

    /**
     * Disposes the prior pending start and subscribes a new one on the main-thread scheduler whose
     * completion calls startJiggle, unless the context is finished.
     */
    private fun scheduleJiggle(container: ViewGroup, delay: Long) {
        showDisposable?.dispose()
        io.reactivex.a_2.F(delay, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .a(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    if (ObvivioUtils.isFinished(context)) return

                    startJiggle(container)
                }

                // The disposable is stored only while the context is alive, so that a later
                // scheduleJiggle can dispose it.
                override fun onSubscribe(disposable: si1.b_2) {
                    if (ObvivioUtils.isFinished(context)) return

                    showDisposable = disposable
                }
            })
    }

    /**
     * Same pattern for stopping: its completion cancels jiggleAnimator if the context is still
     * alive; startJiggle passes 5.
     */
    private fun scheduleAnimationCancel(delay: Long) {
        hideDisposable?.dispose()
        io.reactivex.a_2.F(delay, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .a(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    if (!ObvivioUtils.isFinished(context)) jiggleAnimator?.cancel()
                }

                override fun onSubscribe(disposable: si1.b_2) {
                    hideDisposable = disposable
                }
            })
    }

    /**
     * Hides the main container and its parent, and drops any pending visibility check so an
     * intended hide logs no error.
     */
    fun hideFollowUp() {
        IxtevoLogger.debug("Ria UI", "Inside hideFollowUp method")
        followUpMainContainer.visibility = View.GONE
        (followUpMainContainer.parent as View).visibility = View.GONE
        followUpMainContainer.removeCallbacks(checkVisibilityRunnable)
    }

    /**
     * The container may be null; the view must carry a follow-up as its tag, as the inflate
     * callback sets it.
     */
    fun handleFollowUpClick(
        it: View,
        assistantListener: ChatEvents,
        followUpsContainer: ViewGroup?,
        assistPref: AssistantPreference,
        messageKey: String
    ) {
        // Without network the tap only shows a toast; nothing is sent, opened or logged.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.RIA_CHECK_INTERNET)
            return
        }
        // A view with no follow-up tag, or a follow-up with null text, returns here silently.
        val followUp = it.tag as MessageExtras.FollowUp?
        val followUpText: String = followUp?.text ?: return
        val actions: List<MessageAction>? = followUp.actions

        val isAction = followUp.type == 1

        val followUpActionContext: MutableList<JsonElement> = ArrayList<JsonElement>()
        var link: String? = null
        // "set-context" actions add their parameters to the context list; an "open" action's url
        // is read from its parameters as JSON, and with several "open" actions the last one wins.
        if (actions != null) {
            for (action in actions) {
                if (action.action == "set-context") {
                    action.parameters?.let { params ->
                        followUpActionContext.add(params)
                    }
                } else if (action.action == "open") {
                    link = JSONUtil.getString(JSONObject(action.parameters.toString()), "url", null)
                }
            }
        }

        val id = followUp.id
        // The click event for the id is added after any set-context entries.
        if (id != null) {
            followUpActionContext.add(
                AssistantManager.buildFollowUpClickEvent(id),
            )
        }
        // Only non-action follow-ups send their text with the context, clear and hide the row, and
        // save false as shown for this message key; action follow-ups leave the row in place.
        if (!isAction) {
            assistantListener.sendWithContext(followUpText, followUpActionContext, false, false)
            followUpsContainer?.removeAllViews()
            followUpsContainer?.visibility = View.GONE
            hideFollowUp()
            assistPref.saveFollowUpShown(messageKey, false)
        }

        // Called for both kinds, with link null when no "open" action supplied a url.
        UrlUtils.openStackedActivitiesOrWebView(context, link, "assistant")

        // The follow-up's own event params are copied after the two fixed keys, so a key such as
        // "follow_up" among them overrides the fixed value; null keys and values are skipped.
        val eventParams = HashMap<String, Any>()
        eventParams["follow_up"] = followUpText
        eventParams["user_action"] = "follow_up"

        followUp.eventParams?.let { params ->
            for (key in params.keys) {
                val value = params[key]
                if (key != null && value != null) {
                    eventParams[key] = value
                }
            }
        }
        CleverTapUtils2.sendEventWithMap("amadeus", eventParams)
    }

    /**
     * Timestamp of the last message set up; since it starts at 0, a first call with timeStamp 0
     * takes the re-show branch instead of inflating.
     */
    private var lastTimeStamp: Long = 0

    /**
     * followUpStyle null defaults to 1 and uses hContainer, while 2 selects vContainer. A new
     * timestamp rebuilds the buttons; the same timestamp only shows or hides the main container,
     * following the layout's current visibility.
     */
    fun setUpFollowUp(
        timeStamp: Long,
        messageKey: String,
        messageExtras: MessageExtras,
        assistantListener: ChatEvents,
        assistPref: AssistantPreference,
        isUserSentFirstResponse: Boolean,
    ) {
        val followUps: List<MessageExtras.FollowUp>? = messageExtras.followUps
        val followUpStyle: Int = messageExtras.followUpStyle ?: 1
        val isFollowUpStyleIsVertical = followUpStyle == 2

        val layout: LinearLayout = if (isFollowUpStyleIsVertical)
            vContainer
        else
            hContainer

        if (timeStamp != lastTimeStamp) {
            lastTimeStamp = timeStamp
            layout.removeAllViews()
            // Records the full list size, counting entries without text, for
            // checkLayoutVisibility.
            latestFollowUpSize = followUps?.size ?: 0
            // Inflation runs later from the layout's message queue, after removeAllViews has taken
            // effect.
            layout.post {
                inflateOrHide(
                    followUps,
                    layout,
                    isFollowUpStyleIsVertical,
                    messageKey,
                    assistantListener,
                    assistPref,
                    isUserSentFirstResponse
                )
            }
        } else {
            IxtevoLogger.debug("Ria UI", "Inside setUpFollowUp method")
            if (layout.visibility == View.VISIBLE) {
                showFollowUp()
            } else {
                hideFollowUp()
            }
        }
    }

    /**
     * Removing before posting means repeated calls leave a single pending check, one second after
     * the latest show.
     */
    fun showFollowUp() {
        IxtevoLogger.debug("Ria UI", "Inside showFollowUp method")
        followUpMainContainer.removeCallbacks(checkVisibilityRunnable)
        (followUpMainContainer.parent as View).visibility = View.VISIBLE
        followUpMainContainer.visibility = View.VISIBLE
        followUpMainContainer.postDelayed(checkVisibilityRunnable, 1000L)
    }
}
