/*
 * Shows a chat card that loads eligible experts into a horizontal carousel and lets the user
 * assign one. bindMessage parses the message's actionable-view parameters into initData.
 * fetchExperts then gets eligible usernames from PelmeTorApi, loadExpertsByUsernames turns them
 * into Expert objects, and setUpExpertsView builds a snapping list that a Timer moves forward
 * until the user drags it. Choosing an expert runs assignExpert, which reports its outcome through
 * the ChatView listener. The experts field caches the loaded list for the bound message, and each
 * state switches the progress container, list and message text so that one of them is visible.
 */
package com.obvivio.basic.assistant.actionable_views

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import assistant.bookingslots.ExpertAdapter
import chat.ChatView
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantConstants
import com.obvivio.basic.assistant.actionable_views.model.PelmeTorInitData
import com.obvivio.basic.assistant.activity.AssistantPelmeTorActivity
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.expert_selection.PelmeTorApi
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.AssignExpertResponse
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.widgets.ExpertItemDecoration
import databinding.CardListBinding
import io.reactivex.Completable
import json.GsonProvider
import retrofit2.Response
import java.util.Timer
import java.util.TimerTask

class PelmeTorAVH(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView,
) : BaseMessageViewHolder<CardListBinding>(
    CardListBinding.inflate(layoutInflater, parent, false),
    linkMovement
),
    View.OnClickListener {
    companion object

    /**
     * Set to true by every AutoScrollTask tick, set to false on a drag, and also set by the
     * adapter's callback. setUpExpertsView schedules auto-scrolling only while this is false.
     */
    private var isScrolling = false
    /**
     * Despite its name, this is the text that showMessageView displays whenever an expert lookup
     * fails or comes back empty.
     */
    private val loadingText = context.getString(R.string.rec_connect_loading_experts)
    /**
     * Holds at most 10 experts. Null means nothing is loaded, which makes AutoScrollTask stop
     * moving the list. It is cleared when a different message is bound and after assignExpert
     * finishes.
     */
    private var experts: List<Expert>? = null
    private var message: MessageUIModel? = null
    /**
     * Set by bindMessage from the message parameters. fetchExperts returns early while it is null.
     */
    private var initData: PelmeTorInitData? = null
    /**
     * Its retryCount sets how many taps on the message text onClick allows before it hands the
     * message to the listener.
     */
    private var actionableData: MessageExtras.ActionableViewData? = null
    private val snapHelper = PagerSnapHelper()
    private val itemDecoration = ExpertItemDecoration()
    /**
     * One Timer serves every bind of this holder. After cancel(), through a drag or the adapter
     * callback, the same Timer stays cancelled.
     */
    private val scrollTimer = Timer()
    /**
     * Counts retry taps on tvMessage. It is not reset when the holder is rebound.
     */
    private var clickCount = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Stop auto-scrolling once the user starts dragging the list
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollTimer.cancel()
                isScrolling = false
            }
        }
    }

    /**
     * Tells the listener that the connection is being set up, then assigns the expert by username
     * over the network on the io thread and handles the result on the main thread.
     */
    private fun assignExpert(expertUserName: String) {
        listener.showMessage(context.getString(R.string.rec_connect_setting_up_connection))
        User.assignExpert(expertUserName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<AssignExpertResponse>>() {
                override fun onSuccess(t: Response<AssignExpertResponse>) {
                    // The response arrives asynchronously. If the context has finished by then, no
                    // views or listener calls are touched.
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    listener.showLoading()
                    if (!t.isSuccessful) {
                        val errorResponse = ApiErrorUtils.parseErrorBody(t)
                        val errorText = ApiErrorUtils.getMessageForResponse(t, errorResponse)
                        // Errors with these codes are passed back to the listener with the message
                        errorResponse?.errorCode?.let { errorCode ->
                            if (AssistantConstants.errorKeys.contains(errorCode)) {
                                message?.let {
                                    listener.onMessageClicked(it)
                                    return
                                }
                            }
                        }
                        showMessageView(errorText)
                        return
                    }
                    // A successful response must also carry body().info. Otherwise the general
                    // error is shown. The allocated-expert handling runs as a separate
                    // fire-and-forget Completable on the io thread.
                    t.body()?.info?.let {
                        Completable.fromAction { ExpertConnectHelper.handleAllocatedExpert(context, it) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(object : CompletableCallback() {})
                        message?.let { model ->
                            listener.showRetry(model)
                            // Clearing the cache makes a later bind of this message fetch again
                            // instead of redrawing the old list.
                            setExperts(null)
                        }
                        CleverTapUtils.sendEvent("amadeus", "coach_select_success")
                    } ?: showMessageView(context.getString(R.string.recurring_general_error))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    listener.showLoading()
                    // The cache is also dropped on a network error, so that the next bind
                    // refetches.
                    setExperts(null)
                    showMessageView(context.getString(R.string.recurring_general_error))
                }
            })
    }

    /**
     * Shows the progress container first, then asks PelmeTorApi for experts of
     * initData.expertType. A failure or non-2xx response shows loadingText in the message view.
     */
    private fun fetchExperts() {
        binding.tvMessage.visibility = View.GONE
        showLoading(context.getString(R.string.rec_connect_fetching_experts))
        // When bindMessage produced no initData, the method stops here and the progress container
        // stays visible.
        val data = initData ?: return
        PelmeTorApi.getEligibleExperts(data.expertType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<Array<ExpertMinimalInfo>>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    showMessageView(loadingText)
                }

                override fun onSuccess(
                    t: Response<Array<ExpertMinimalInfo>>
                ) {
                    super.onSuccess(t)
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    if (t.isSuccessful.not()) {
                        showMessageView(loadingText)
                        return
                    }
                    // Only usernames are kept. For example, two results with usernames "a" and "b"
                    // become ["a", "b"]. A null body loads nothing.
                    t.body()?.apply {
                        loadExpertsByUsernames(
                            map { expert ->
                                expert.username
                            }.toList()
                        )
                    }
                    // This runs before loadExpertsByUsernames delivers, because that result is
                    // observed on the main thread later. The message text is shown with its
                    // current text until setUpExpertsView hides it.
                    showMessageView(null)
                }
            })
    }

    /**
     * Resolves usernames into full Expert objects. An empty result is treated like an error and
     * shows loadingText.
     */
    private fun loadExpertsByUsernames(expertUserNames: List<String>) {
        ExpertConnectUtils.getExpertsForUsernamesSingle(context, expertUserNames)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<List<Expert>>() {
                override fun onSuccess(t: List<Expert>) {
                    super.onSuccess(t)
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    if (t.isEmpty()) {
                        showMessageView(loadingText)
                        return
                    }
                    binding.rvExperts.visibility = View.VISIBLE
                    binding.llProgressContainer.visibility = View.INVISIBLE
                    // Caps the carousel. For example, 14 experts become the first 10, which are
                    // both shown and cached. A list of 10 or fewer is kept as is.
                    val experts = t.take(10)
                    setUpExpertsView(experts)
                    setExperts(experts)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }
                    showMessageView(loadingText)
                }
            })
    }

    /**
     * A null message keeps whatever text tvMessage already shows.
     */
    private fun showMessageView(message: String?) {
        binding.llProgressContainer.visibility = View.INVISIBLE
        binding.rvExperts.visibility = View.INVISIBLE
        binding.tvMessage.visibility = View.VISIBLE
        message?.let { binding.tvMessage.text = it }
    }

    /**
     * The adapter callbacks, in order, pass a String to assignExpert, cancel the auto-scroll
     * timer, set isScrolling, and open AssistantPelmeTorActivity for the tapped expert.
     */
    private fun setUpExpertsView(experts: List<Expert>) {
        binding.tvMessage.visibility = View.GONE
        binding.rvExperts.apply {
            layoutManager = LinearLayoutManager(
                this@PelmeTorAVH.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            adapter =
                ExpertAdapter(
                    this@PelmeTorAVH.context,
                    experts,
                    { assignExpert(it) },
                    { scrollTimer.cancel() },
                    {
                        isScrolling = it
                    },
                    { expert ->
                        AssistantPelmeTorActivity.start(binding.root.context, expert)
                    },
                    null
                )
            // Snaps the list so that one expert card settles into view after each fling or scroll.
            snapHelper.attachToRecyclerView(this)
            addItemDecoration(itemDecoration)
            addOnScrollListener(scrollListener)
        }
        try {
            if (!isScrolling) {
                // The first tick comes 6000 ms after scheduling, then one every 3000 ms.
                // java.util.Timer throws IllegalStateException when scheduling after cancel(), and
                // the catch sends that to CrashReporter instead of failing the bind.
                scrollTimer.scheduleAtFixedRate(AutoScrollTask(), 6000, 3000)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun showLoading(message: String) {
        binding.llProgressContainer.visibility = View.VISIBLE
        binding.rvExperts.visibility = View.INVISIBLE
        binding.tvMessage.visibility = View.GONE
        binding.subtitleText.text = message
    }

    /**
     * Runs on the Timer's background thread, so the context is cast to Activity to post the scroll
     * onto the UI thread.
     */
    private inner class AutoScrollTask : TimerTask() {
        override fun run() {
            isScrolling = true
            (context as Activity).runOnUiThread {
                scrollToNextItem(this@PelmeTorAVH)
            }
        }

        // Moves the carousel one item forward, jumping back to the start after the last one
        private fun scrollToNextItem(expertItemRecyclerView: PelmeTorAVH) {
            if (ObvivioUtils.isFinished(expertItemRecyclerView.context) || expertItemRecyclerView.getExperts() == null) {
                return
            }
            val layoutManager =
                expertItemRecyclerView.binding.rvExperts.layoutManager as LinearLayoutManager?
            val currentPosition = layoutManager!!.findFirstCompletelyVisibleItemPosition()
            val nextPosition = currentPosition + 1
            val totalItems = expertItemRecyclerView.getExperts()?.size ?: 0
            if (nextPosition < totalItems) {
                expertItemRecyclerView.binding.rvExperts.smoothScrollToPosition(nextPosition)
            } else if (nextPosition == totalItems) {
                expertItemRecyclerView.binding.rvExperts.scrollToPosition(0)
            }
        }
    }

    fun getExperts() = experts

    fun getListener() = listener

    fun getMessage() = message

    /**
     * Only replaces the cache. It does not redraw the list.
     */
    fun setExperts(experts: List<Expert>?) {
        this.experts = experts
    }

    /**
     * With retryCount 3, the first two taps refetch and raise clickCount to 1 and then 2. The
     * third tap sees 2 + 1 == 3 and passes the message to the listener. A null retryCount never
     * matches, so every tap refetches.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.tvMessage.id -> {
                if (actionableData?.retryCount == clickCount + 1) {
                    message?.let { listener.onMessageClicked(it) }
                } else {
                    fetchExperts()
                    clickCount++
                }
            }
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        previousMessage: MessageUIModel?,
        isAadDateRequired: Boolean
    ) {
        // Binding a message with another localId drops experts cached for the previous message.
        if (this.message?.localId != message.localId) setExperts(null)
        this.message = message
        val header = binding.viewAssistantMsg
        (this).bindCommonMessage(header, message)
        // An actionResult of 1 hides the expert card entirely, and nothing is fetched.
        if (message.actionResult == 1) {
            binding.cvActionDataContainer.visibility = View.GONE
            return
        }
        binding.cvActionDataContainer.visibility = View.VISIBLE
        actionableData = message.messageExtras?.extras?.actionableView
        try {
            val json = GsonProvider.get()
            // parameters is parsed as JSON into PelmeTorInitData. A parse failure hides the
            // card instead of showing a broken one.
            initData = json.fromJson(
                actionableData?.parameters,
                PelmeTorInitData::class.java
            )
        } catch (e: Exception) {
            binding.cvActionDataContainer.visibility = View.GONE
            return
        }
        // A holder rebound to the same message that already has experts rebuilds the carousel from
        // the cache without a network call. In that case the message tap listener is not set again.
        experts?.let {
            setUpExpertsView(it)
            return
        }
        fetchExperts()
        binding.tvMessage.setOnClickListener(this)
    }

    /**
     * Shows or hides only the assistant header, not the expert card.
     */
    override fun setRootVisible(visible: Boolean) {
        if (visible) {
            binding.viewAssistantMsg.header.root.visibility = View.VISIBLE
        } else {
            binding.viewAssistantMsg.header.root.visibility = View.GONE
        }
    }
}
