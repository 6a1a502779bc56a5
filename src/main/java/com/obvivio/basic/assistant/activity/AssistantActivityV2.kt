package com.obvivio.basic.assistant.activity

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Toast
import androidx.compose.runtime.snapshotFlow
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assistant.di.QuariRioRepoProvider
import app.assistant.di.RiaApiProvider
import app.binding3.AssistantActivityBinding
import app.featureflags2.FeatureFlagPreferences
import app.loading.RiaLoadingInfo
import app.quaririo.QuariRioHelper
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData
import com.obvivio.basic.assistant.database.AssistantMessageViewModel
import com.obvivio.basic.assistant.loader.presentation.QuariRioViewModel
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.personality.data.RiaPersonalityRepoImpl
import com.obvivio.basic.assistant.personality.presentation.viewmodel.RiaPersonalityViewModel
import com.obvivio.basic.assistant.topthreeob.QuickMessagesState
import com.obvivio.basic.assistant.topthreeob.TopThreeOBViewModel
import com.obvivio.basic.assistant.views.StreamingUserMessageVH
import dagger.Lazy
import dispatchers.AppDispatchers
import food.suggest.FoodSuggestionAdapter
import food.suggest.MentionHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ria.RiaPersonalityApi
import java.util.Timer

/**
 * The assistant (Ria) chat, written from its pieces in this package (MessagesObserver, LazyLoadObserver,
 * ViewCallbacks, SmoothScrollRunnable, SnapToEndSmoothScroller, SpeakMessageCoroutine ...), which name its
 * members: the conversation the view model keeps, a typed question sent with the send button and the
 * assistant's answer shown as it arrives; a question typed while one awaits its answer is forwarded once
 * that answer is in. A food is mentioned with '#': the user's recent and usual foods, or the foods that match what
 * follows the '#', are offered below the list, and the one chosen is written in and highlighted. The chat opens behind
 * Ria's loader (QuariRioHelper's carousel of her capabilities, QuariRioDataCollector), shows the persona chosen for
 * Ria (PersonaTextCollector, PersonalityInfoCollector), offers the quick messages above the input and, on an empty
 * conversation, the top-three onboarding's options (AssistantActivityViewHelper). AssistantActivity's launchers open it.
 */
class AssistantActivityV2 : BaseActivity(), StreamingUserMessageVH.RetryListener, QuariRioHelper.LoaderTimer.HideListener {

    lateinit var binding: AssistantActivityBinding
        private set

    private lateinit var messageViewModel: AssistantMessageViewModel
    private lateinit var personalityModel: RiaPersonalityViewModel
    private lateinit var quariRioViewModel: QuariRioViewModel
    private lateinit var obViewModel: TopThreeOBViewModel
    private var loaderTimer: QuariRioHelper.LoaderTimer? = null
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
        textToSpeech = TextToSpeech(this, null)
        messageViewModel = ViewModelProvider(this)[AssistantMessageViewModel::class.java]
        obViewModel = ViewModelProvider(this)[TopThreeOBViewModel::class.java]
        val factory = viewModelFactory {
            initializer {
                val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RiaPersonalityApi::class.java)
                RiaPersonalityViewModel(
                    RiaPersonalityRepoImpl(FeatureFlagPreferences.instance, AssistantPreference.getInstance(), api),
                    AppDispatchers
                )
            }
            initializer {
                val repo = QuariRioRepoProvider().provideQuariRioRepo(RiaApiProvider().provideRiaApiService())
                QuariRioViewModel(Lazy { repo }, AppDispatchers)
            }
        }
        personalityModel = ViewModelProvider(this, factory)[RiaPersonalityViewModel::class.java]
        quariRioViewModel = ViewModelProvider(this, factory)[QuariRioViewModel::class.java]
        // The loader's carousel takes its items once it is attached to the window.
        binding.root.post {
            lifecycleScope.launch {
                quariRioViewModel.fetchQuariRioData().filterNotNull().collect(QuariRioDataCollector(this@AssistantActivityV2))
            }
        }
        lifecycleScope.launch { personalityModel.selectedIdFlow.collect(PersonaTextCollector(this@AssistantActivityV2)) }
        lifecycleScope.launch { personalityModel.infoFlow.collect(PersonalityInfoCollector(this@AssistantActivityV2)) }
        personalityModel.fetchRiaPersonalityInfo()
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
        bindQuickMessages()
        messageViewModel.loadMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { if (it.isEmpty()) obViewModel.getOBData() }
            .subscribe(MessagesObserver(this))
    }

    /**
     * The one-tap prompts: the quick messages above the input, and the top-three onboarding's options over an empty
     * conversation. An option of a message type prefills the input and offers its sub-options; the one tapped
     * completes the question, which is sent.
     */
    private fun bindQuickMessages() {
        obViewModel.inputText = ObvivioApp.getInstance().profile.firstName.orEmpty()
        val viewHelper = AssistantActivityViewHelper(binding, obViewModel)
        viewHelper.bindOBComposable({ obViewModel.resetOBState() }) { subOption ->
            val text = listOfNotNull(obViewModel.getSelectedOptionText(), subOption).joinToString(" ")
            obViewModel.resetOBState()
            sendQuestion(MessageUIModel(text), true, false)
        }
        viewHelper.bindQuickMsgsComposable()
        binding.ibOneTapMsg.setOnClickListener {
            obViewModel.resetOBState()
            onSendClicked()
        }
        lifecycleScope.launch {
            snapshotFlow { obViewModel.quickMessagesState.value }
                .collect { binding.composeViewQuickMsgs.isVisible = it is QuickMessagesState.Success }
        }
        obViewModel.getQuickMsgData()
    }

    fun getPersonalityModel(): RiaPersonalityViewModel = personalityModel

    /** The persona label pulses while Ria's personality is still loading. */
    fun startLoadingAnimation(start: Boolean) {
        if (!start) {
            binding.tvRiaPersona.clearAnimation()
            return
        }
        binding.tvRiaPersona.startAnimation(AlphaAnimation(1f, 0.3f).apply {
            duration = 600
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    /** The personalities Ria may take are in: the persona shown is loaded. */
    fun onPersonalitiesLoaded() {
        startLoadingAnimation(false)
    }

    /** Ria's loader covers the chat while it opens, as the server configures it (none when it is off). */
    fun onQuariRioData(loaderData: RiaLoadingInfo) {
        val info = loaderData.loadingScreenInfo ?: RiaLoadingInfo.LoadingScreenInfo(false, null)
        loaderTimer = QuariRioHelper.showLoader(this, binding, info, this)
    }

    override fun onHidden() {
        loaderTimer = null
    }

    override fun onDestroy() {
        loaderTimer?.stopCountdown()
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
