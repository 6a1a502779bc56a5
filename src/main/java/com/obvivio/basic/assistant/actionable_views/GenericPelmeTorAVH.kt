/*
 * Shows a chat message card with a horizontal, paged carousel of experts named in the message's
 * actionable-view parameters. bindMessage parses those parameters into BotPelmeTorData, then
 * either rebuilds the carousel from the cached experts list or calls loadExpertsFromBotData. That
 * method looks up the usernames through ExpertConnectUtils and builds the RecyclerView with an
 * ExpertAdapter. One shared Timer auto-scrolls the carousel until the user drags it. Choosing an
 * expert writes that expert into the actionable view's positive context and asks the ChatView to
 * show a retry. The title text also works as a retry button, limited by the retryCount carried in
 * the message data.
 */
package com.obvivio.basic.assistant.actionable_views

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.ui.binding6.CardListBinding
import assistant.bookingslots.ExpertAdapter
import chat.ChatView
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import json.GsonProvider
import com.obvivio.basic.R
import com.obvivio.basic.assistant.actionable_views.model.BotPelmeTorData
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.models.Expert
import com.obvivio.basic.services.jobservices.ExpertConnectJobIntentService
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.widgets.ExpertItemDecoration
import java.util.Timer
import java.util.TimerTask

class GenericPelmeTorAVH(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    listener: ChatView
) : BaseMessageViewHolder<CardListBinding>(CardListBinding.inflate(layoutInflater, parent, false), linkMovement),
    View.OnClickListener {

    /**
     * Snaps the carousel to one item at a time, so each auto-scroll step shows a single expert.
     */
    private val snapHelper = PagerSnapHelper()
    private val itemDecoration = ExpertItemDecoration()
    /**
     * A single timer lives for the whole holder. Once cancelled, java.util.Timer refuses new
     * tasks, and the scheduling call in setUpExpertsView then throws inside its try block.
     */
    private val timer = Timer()
    private val expertListener: ChatView = listener
    /**
     * Title text shown in place of the carousel when the expert lookup fails or returns nothing.
     */
    private val expertLabel: String = context.getString(R.string.get_expert)
    private var message: MessageUIModel? = null

    private var listData: BotPelmeTorData? = null
    private var actionableViewData: MessageExtras.ActionableViewData? = null

    private var userScrolling = false
    /**
     * Counts title taps that triggered a reload. It is compared against the retryCount in
     * actionableViewData in onClick.
     */
    private var retryCount: Int = 0

    /**
     * Caches the experts shown for the current message. bindMessage reuses it only when the
     * message's localId is unchanged, and the auto-scroll task stops while it is null.
     */
    var experts: List<Expert>? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A drag by the user stops auto-scrolling for good on this timer. It also resets
            // userScrolling, which AutoScrollTask sets to true on every tick.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                timer.cancel()
                userScrolling = false
            }
        }
    }

    companion object {
        const val EXPERT_PAGE_SIZE = 10
    }

    /**
     * Passed to ExpertAdapter as the selection callback. It records the choice in the message's
     * actionable view, then clears experts so the next bind fetches the list again.
     */
    private fun assignExpert(expertUserName: String) {
        message?.let {
            val actionableView = it.messageExtras?.extras?.actionableView
            updateSelectedCoach(actionableView, expertUserName)
            expertListener.showRetry(it)
            this.experts = null
        }
    }

    private fun loadExpertsFromBotData() {
        binding.titleText?.visibility = View.GONE
        val subTitleText = context.getString(R.string.coach_example_msg)
        showEmptyState(subTitleText)

        // The empty state above is set before this check, so a missing listData leaves that empty
        // state on screen.
        if (listData == null) return

        // If expertsInfo is null, no lookup starts. Usernames may be null because loadExperts
        // accepts List<String?>.
        listData?.expertsInfo?.map { it.username }?.toList()?.let { loadExperts(it) }

        // Runs right away, before the asynchronous lookup finishes. It hides the empty-state
        // container and the list and shows the title without changing its text.
        showMessage(null)
    }

    private fun loadExperts(expertUserNames: List<String?>) {
        if (expertUserNames.isEmpty()) {
            // An empty list is only logged. The lookup still runs.
            CrashReporter.logError(IllegalStateException("Empty expert list from Ria data"))
        }

        ExpertConnectUtils.getExpertsForUsernamesSingle(context, expertUserNames)
            .d(Schedulers.io())
            .a(object : ErrorAwareObserver<List<Expert>>() {
                override fun onSuccess(it: List<Expert>) {
                    super.onSuccess(it)
                    // The result can arrive after the Activity has finished, so views are left
                    // untouched in that case.
                    if (ObvivioUtils.isFinished(context)) return

                    if (it.isEmpty()) {
                        showMessage(expertLabel)
                        // Queues a background job with id 1001 when the lookup returns no experts.
                        ExpertConnectJobIntentService.enqueue(
                            context,
                            1001
                        )
                        CrashReporter.logError(
                            IllegalStateException("Empty expert list from local experts DB fetch")
                        )
                    } else {
                        binding.rvExperts?.visibility = View.VISIBLE
                        binding.listContainer?.visibility = View.INVISIBLE
                        // At most EXPERT_PAGE_SIZE experts are shown. For example, 14 found become
                        // 10 cards, and the auto-scroll wraps using that size.
                        val coaches = it.take(EXPERT_PAGE_SIZE)
                        setUpExpertsView(coaches)
                        this@GenericPelmeTorAVH.experts = coaches
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(context)) return

                    showMessage(expertLabel)
                }
            })
    }

    /**
     * A null message keeps the title's current text and only switches visibility.
     */
    private fun showMessage(message: String?) {
        binding.listContainer?.visibility = View.INVISIBLE
        binding.rvExperts?.visibility = View.INVISIBLE
        binding.titleText?.visibility = View.VISIBLE
        message?.let { binding.titleText.text = it }
    }

    private fun setUpExpertsView(it: List<Expert>) {
        binding.titleText?.visibility = View.GONE

        binding.rvExperts.apply {
            // Each call builds a new layout manager and adapter. The decoration and scroll
            // listener are added again each time as well.
            layoutManager = LinearLayoutManager(this@GenericPelmeTorAVH.context, RecyclerView.HORIZONTAL, false)
            adapter = ExpertAdapter(
                this@GenericPelmeTorAVH.context,
                it,
                ::assignExpert,
                { timer.cancel() },
                { userScrolling = it },
                { expertListener.showExpertList(message, it) },
                {
                    experts = null
                }
            )

            // Attach snap helper
            snapHelper.attachToRecyclerView(this)
            addItemDecoration(itemDecoration)
            addOnScrollListener(scrollListener)

            // Set up the timer for auto-scrolling
            try {
                if (!userScrolling) {
                    // First step after 6 seconds, then every 3 seconds. This is skipped while the
                    // flag is true, and the flag stays true once any tick has run until a drag
                    // resets it.
                    timer.scheduleAtFixedRate(AutoScrollTask(), 6000L, 3000L)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        // Logged after the view is built, so an empty list still gets an adapter with no items.
        if (it.isEmpty()) {
            CleverTapUtils.sendEventWithExtra(
                "amadeus",
                "booking_error_event",
                "coach_selection"
            )
            CrashReporter.logError(IllegalStateException("Experts not available"))
        }
    }

    private inner class AutoScrollTask : TimerTask() {
        override fun run() {
            // run executes on the timer thread, so the scroll is posted to the UI thread. The
            // context must be an Activity, or the cast throws.
            userScrolling = true
            (context as Activity).runOnUiThread { scrollToNextItem() }
        }

        private fun scrollToNextItem() {
            if (ObvivioUtils.isFinished(context) || experts == null) return

            val recyclerView = binding.rvExperts
            val layoutManager = recyclerView.layoutManager
            // The next index is the first fully visible item plus one. When no item is fully
            // visible, -1 becomes 0 and the carousel scrolls to the start.
            val position = (layoutManager as LinearLayoutManager)
                .findFirstCompletelyVisibleItemPosition() + 1

            val size = experts?.size ?: 0
            // With 10 experts, a fully visible item 3 leads to a smooth scroll to 4. A fully
            // visible item 9 gives 10, which equals the size, so the carousel jumps back to 0.
            if (position < size) {
                recyclerView.smoothScrollToPosition(position)
            } else if (position == size) {
                recyclerView.scrollToPosition(0)
            }
        }
    }

    private fun updateSelectedCoach(
        actionableView: MessageExtras.ActionableViewData?,
        expertName: String?
    ) {
        if (actionableView == null || expertName == null) {
            return
        }

        // The expert must be listed in the bot data. If it is not, a toast is shown and the
        // parameters are left unchanged.
        val selectedCoach =
            listData?.expertsInfo?.find { it.username == expertName } ?: run {
                ToastUtils.showMessage(R.string.unable_to_get_coaches)
                return
            }

        // Gson returns the nested JsonObject itself, so addProperty edits the message's own
        // actionable view. The expert is stored as a JSON string, not as a nested object.
        val parameters = actionableView.positiveContext?.asJsonObject?.get("parameters")?.asJsonObject
        parameters?.addProperty("selected_coach", GsonProvider.get().toJson(selectedCoach))
    }

    private fun showEmptyState(message: String) {
        binding.listContainer?.visibility = View.VISIBLE
        binding.rvExperts?.visibility = View.INVISIBLE
        binding.titleText?.visibility = View.GONE

        binding.subtitleText.text = message
    }


    override fun onClick(v: View?) {
        if (v?.id == binding.titleText.id) {
            // If the data's retryCount is 3, the taps made at local counts 0 and 1 reload the
            // list. At count 2, 3 − 1 equals 2, so the message goes to the listener instead. A
            // null retryCount never matches, so every tap reloads.
            if (actionableViewData?.retryCount?.minus(1) == retryCount) {
                message?.let { expertListener.onMessageClicked(it) }
                return
            }

            loadExpertsFromBotData()
            retryCount += 1
        }
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, msgAtPosIsLastMsg: Boolean) {
        // Holders are recycled, so cached experts from another message are dropped before the new
        // one is bound.
        if (this.message?.localId != message.localId) experts = null
        this.message = message

        super.bindCommonMessage(binding.viewAssistantMsg, message)
        try {
            // An actionResult of 1 hides the card, and nothing is loaded.
            if(message.actionResult == 1) {
                binding.cardView?.visibility = View.GONE
                return
            }
            binding.cardView?.visibility = View.VISIBLE
            actionableViewData =
                message.messageExtras?.extras?.actionableView
            // Parsing failures or a missing actionableView end in the catch block, which hides the
            // card.
            listData = GsonProvider.get().fromJson(
                actionableViewData?.parameters,
                BotPelmeTorData::class.java
            )
        } catch (e: Exception) {
            binding.cardView?.visibility = View.GONE
            return
        }
        // A holder rebound to the same message that already loaded experts rebuilds the list from
        // them; otherwise it fetches again and enables tap-to-retry on the title.
        experts?.let {
            setUpExpertsView(it)
        } ?: run {
            loadExpertsFromBotData()
            binding.titleText?.setOnClickListener(this)
        }
    }

    /**
     * Shows or hides only the header of the assistant message, not the card.
     */
    override fun setRootVisible(isVisible: Boolean) {
        val header = binding.viewAssistantMsg.header
        header.root.apply {
            if (isVisible) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
