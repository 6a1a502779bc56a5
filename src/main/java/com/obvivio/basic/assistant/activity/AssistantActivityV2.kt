package com.obvivio.basic.assistant.activity

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.AssistantActivityBinding
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData
import com.obvivio.basic.assistant.database.AssistantMessageViewModel
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.StreamingUserMessageVH
import food.suggest.FoodSuggestionAdapter
import food.suggest.MentionHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import java.util.Timer

/**
 * The assistant (Ria) chat, written from its pieces in this package (MessagesObserver, LazyLoadObserver,
 * ViewCallbacks, SmoothScrollRunnable, SnapToEndSmoothScroller, SpeakMessageCoroutine ...), which name its
 * members: the conversation the view model keeps, a typed question sent with the send button and the
 * assistant's answer shown as it arrives; a question typed while one awaits its answer is forwarded once
 * that answer is in. A food is mentioned with '#': the user's recent and usual foods, or the foods that match what
 * follows the '#', are offered below the list, and the one chosen is written in and highlighted. AssistantActivity's
 * launchers open it.
 */
class AssistantActivityV2 : BaseActivity(), StreamingUserMessageVH.RetryListener {

    lateinit var binding: AssistantActivityBinding
        private set

    private lateinit var messageViewModel: AssistantMessageViewModel
    private lateinit var chatAdapter: AssistantChatAdapter
    private val messageBus = CompositeDisposable()
    private val lazyLoadEvents = PublishSubject.create<Any>()

    /** The voice input's pending reply (none until voice input runs). */
    private var voiceController: Disposable? = null
    private var voiceInputVisible = false
    private var pendingSearch = false
    private var pendingForward: MessageUIModel? = null
    private var pendingRefresh = false
    private var voiceTimer: Timer? = null
    private var textToSpeech: TextToSpeech? = null
    private lateinit var foodSuggestionAdapter: FoodSuggestionAdapter
    private var foodSuggestions: List<ElsaLorMinData> = emptyList()
    private val mentionedFoods = LinkedHashMap<String, ElsaLorMinData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AssistantActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        messageViewModel = ViewModelProvider(this)[AssistantMessageViewModel::class.java]
        chatAdapter = AssistantChatAdapter(layoutInflater, this)
        binding.rvAssistant.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.rvAssistant.adapter = chatAdapter
        binding.rvAssistant.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolled up to the oldest shown message: older ones may be loaded.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) lazyLoadEvents.onNext(Unit)
            }
        })
        lazyLoadEvents.subscribe(LazyLoadObserver(this))
        binding.ibSend.setOnClickListener { onSendClicked() }
        foodSuggestionAdapter = FoodSuggestionAdapter(this, SuggestionClickRef(this))
        binding.rvFoodSuggestions.layoutManager = LinearLayoutManager(this)
        binding.rvFoodSuggestions.adapter = foodSuggestionAdapter
        binding.firstInput.doAfterTextChanged { onInputChanged(it?.toString().orEmpty()) }
        MentionHelper.generateSuggestions(SuggestionGeneratedRef(this))
        messageViewModel.loadMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MessagesObserver(this))
    }

    override fun onDestroy() {
        voiceTimer?.cancel()
        voiceController?.dispose()
        messageBus.dispose()
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    private fun onSendClicked() {
        val text = binding.firstInput.text.toString().trim()
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.sendMessageToast, Toast.LENGTH_SHORT).show()
            return
        }
        sendQuestion(MessageUIModel(text), true, false)
    }

    /** A '#' just typed offers the recent and usual foods; the text after it is searched until a food is chosen. */
    private fun onInputChanged(text: String) {
        val mention = MentionHelper.lastSegment(text)
        if (MentionHelper.endsWithHashtag(text)) {
            onFoodResultGenerated("", foodSuggestions)
        } else if (text.contains('#') && !mention.isNullOrBlank() && !mention.endsWith(" ")) {
            MentionHelper.searchFoods(mention, FoodResultRef(this))
        } else {
            binding.rvFoodSuggestions.post(HideRecyclerRunnable(binding.rvFoodSuggestions))
        }
    }

    fun onSuggestionGenerated(suggestions: List<ElsaLorMinData>) {
        foodSuggestions = suggestions
    }

    fun onFoodResultGenerated(searchText: String, results: List<ElsaLorMinData>) {
        foodSuggestionAdapter.updateSuggestions(searchText, results)
        binding.rvFoodSuggestions.visibility = View.VISIBLE
    }

    /** The chosen food takes the place of the text searched for it, and the foods mentioned are highlighted. */
    fun onSuggestionClick(searchText: String, food: ElsaLorMinData) {
        // The "no search results" row (id -1) names no food.
        if (food.foodId == -1L) return
        val name = food.foodName.trim()
        mentionedFoods[name] = food
        binding.firstInput.setText(binding.firstInput.text.toString().removeSuffix(searchText) + name + " ")
        MentionHelper.highlightMatches(binding.firstInput, mentionedFoods)
        binding.firstInput.post(MoveCursorToEndRunnable(this))
    }

    /**
     * Sends [model]'s text to the assistant; [clearInput] empties the input once sent, [fromVoice] marks a spoken
     * question. While an answer is awaited the question is held and forwarded when the answer arrives.
     */
    fun sendQuestion(model: MessageUIModel, clearInput: Boolean, fromVoice: Boolean) {
        sendQuestion(model, clearInput, fromVoice, null)
    }

    private fun sendQuestion(model: MessageUIModel, clearInput: Boolean, fromVoice: Boolean, replacedLocalId: String?) {
        if (chatAdapter.isLoading()) {
            pendingForward = model
            if (clearInput) binding.firstInput.setText("")
            return
        }
        AppLogger.debug("Ria", "Send question (voice: $fromVoice)")
        chatAdapter.setLoading(true)
        if (fromVoice) pendingRefresh = true
        chatAdapter.addMessage(model)
        fastScrollToBottom()
        if (clearInput) binding.firstInput.setText("")
        messageViewModel.sendQuestion(model.text, replacedLocalId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { chatAdapter.setLoading(false) }
            .doOnError { chatAdapter.setLoading(false) }
            .subscribe(MessagesObserver(this))
    }

    override fun onRetry(message: MessageUIModel) {
        // The failed question is sent again in its place.
        sendQuestion(MessageUIModel(message.text), false, false, message.localId)
    }

    fun getMessageBus(): CompositeDisposable = messageBus

    fun getMessageViewModel(): AssistantMessageViewModel = messageViewModel

    fun getChatAdapter(): AssistantChatAdapter = chatAdapter

    fun getVoiceController(): Disposable? = voiceController

    /** The newest message waits for one of its actions: typing is off until then. */
    fun disableInput() {
        binding.firstInput.isEnabled = false
        binding.ibSend.isEnabled = false
    }

    /** The newest message waits for no action: the user may type again. */
    fun feedbackListener() {
        binding.firstInput.isEnabled = true
        binding.ibSend.isEnabled = true
    }

    fun fastScrollToBottom() {
        val count = chatAdapter.itemCount
        if (count > 0) binding.rvAssistant.scrollToPosition(count - 1)
    }

    fun scrollToBottom() {
        val count = chatAdapter.itemCount
        val layoutManager = binding.rvAssistant.layoutManager ?: return
        if (count == 0) return
        val scroller = SnapToEndSmoothScroller(this)
        scroller.targetPosition = count - 1
        layoutManager.startSmoothScroll(scroller)
    }

    fun isForwardPending(): Boolean = pendingForward != null

    fun sendPendingForward() {
        val model = pendingForward ?: return
        pendingForward = null
        binding.rvAssistant.post { sendQuestion(model, false, false) }
    }

    fun isVoiceActiveOf(): Boolean = voiceInputVisible

    /** The assistant's newest answer is in: it is shown at the bottom, and read aloud after a spoken question. */
    fun onLatestMessageReceived() {
        scrollToBottom()
        val latest = chatAdapter.getLastMessage()
        val speech = latest?.speech ?: latest?.text
        if (pendingRefresh && latest != null && !latest.fromUser && speech != null) {
            lifecycleScope.launch { SpeakMessageCoroutine(this@AssistantActivityV2, speech).invoke(this) }
        }
    }

    fun setVoiceInputVisible(visible: Boolean) {
        voiceInputVisible = visible
        voiceTimer?.cancel()
        voiceTimer = null
        if (visible) {
            // Listening stops by itself after a while without an answer.
            voiceTimer = Timer().apply { schedule(ViewCallbacks(this@AssistantActivityV2), VOICE_TIMEOUT_MS) }
        }
    }

    fun setPendingSearch(pending: Boolean) {
        pendingSearch = pending
    }

    companion object {
        private const val VOICE_TIMEOUT_MS = 30_000L

        @JvmStatic
        fun getTextToSpeech(activity: AssistantActivityV2): TextToSpeech? = activity.textToSpeech

        @JvmStatic
        fun setPendingRefresh(activity: AssistantActivityV2, pending: Boolean) {
            activity.pendingRefresh = pending
        }
    }
}
