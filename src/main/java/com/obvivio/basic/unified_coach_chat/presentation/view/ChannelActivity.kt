/*
 * Runs a chat screen on Stream Chat UI views. It first resolves the selected expert's channel and
 * user id, connects that user to the ChatClient when no user is connected yet, and then binds the
 * message list, header and composer view models to the layout. Control passes through
 * observeChannelState, handleChannelState, initChannel, onChannelAndUserIdLoaded, connectOrSetUp,
 * optionally connectStreamUser, handleConnectionState and onConnectResult, and ends in setUpUi.
 * The channelId field is shared state: the lazy view model factory captures it on first read, so
 * the Stream view models must not be touched before onChannelAndUserIdLoaded assigns it. Around
 * the chat it also drives the coach availability banner, the stories row, the resume-plan bar, the
 * premium nudge, the mention prompt, AI reply suggestions and analytics events.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.unified_coach_chat.domain.ExPremiumRepoImpl
import coach.api.ScreenContentApi
import coroutinedispatchers.DefaultDispatcherProvider
import dispatchers.CoroutineDispatchers as ChatApiProvider
import app.chat.models.ChannelAndUserIdModel
import app.chat.models.Cta as CoachCta
import app.chat.models.ExpertAvailabilityResponse
import app.chat.models.GetStreamModel
import app.chat.models.OneConnectStories
import app.schedulers.CgmRepository
import com.obvivio.basic.R
import obvivio.stories.StoryAdapter as StoriesAdapter
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2 as BaseAnalyticsUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.ViewUtils2 as UiUtils
import com.obvivio.base_coroutines.debounce
import com.obvivio.basic.ChatThemeHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.fa.FaPreference
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.unified_coach_chat.presentation.view.widget.StoryImageView
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.ExPremiumViewModel
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.GetStreamUtils
import com.obvivio.basic.utils.KeyboardListener
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.gardelin.data.model.GardeLinIntentData
import com.obvivio.gardelin.presentation.GardeLinActivity
import com.obvivio.stories.view.StoriesActivity
import app.binding3.ChatScreenBinding
import databinding.MentionPromptBinding
import app.binding3.RoundedImageGridBinding
import dateformat.LastSeenFormatter
import app.resources.p
import app.resources.x_2
import app.ui.events.ExpertRefreshEvent
import app.featureflags2.FeatureFlagPreferences as FeaturePreferences
import fg1.l
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.events.NewMessageEvent
import event.subscription.Disposable
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Flag
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.state.extensions.setMessageForReply
import io.getstream.chat.android.ui.common.images.internal.StreamImageLoader
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.chat.android.ui.common.state.messages.composer.RecordingState
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerViewStyle
import io.getstream.chat.android.ui.helper.StyleTransformer
import io.getstream.chat.android.ui.helper.TransformStyle
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListHeaderViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory
import io.getstream.chat.android.ui.viewmodel.messages.bindView
import io.getstream.result.Result
import io.getstream.result.extractCause
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.binding6.c2_2
import o81.b
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import notification.flow.NotificationPermissionHelper
import permission.screens.PermissionScreenController as PermissionViewModel
import checker.NotificationPermissionChecker
import attachments.Answer as TaggedPhotoMessage
import com.obvivio.basic.plans.state.view.PlanStateViewModel
import alsatix.bindAlsaTix
import chat.factory.ViewModelFactory as StreamChatViewModelFactory
import viewutils.TextUtils2.hasText

class ChannelActivity : BindingActivity<ChatScreenBinding>(),
    StoriesAdapter.StoryClickListener {
    companion object {

        /**
         * Convenience launcher that passes only the source and the attachment payload; every other
         * extra keeps the default from createIntent.
         */
        @JvmStatic
        fun start(context: Context, source: String?, intentMsgs: GardeLinIntentData?) {
            context.startActivity(createIntent(context, source, intentMsgs = intentMsgs))
        }

        /**
         * Writes the extras that extractArguments reads back, using the same keys and defaults (-1
         * for expert id and click time, false for the notification flag). intent_msgs is read
         * later by handleIntentData. createIntent does not write prefill_msg or auto_send;
         * extractArguments reads those separately.
         */
        fun createIntent(
            context: Context,
            source: String?,
            expertId: Int = -1,
            isFromNotification: Boolean = false,
            notificationClickedTime: Long = -1L,
            messageId: String? = null,
            messageType: String? = null,
            intentMsgs: GardeLinIntentData? = null
        ): Intent {
            return Intent(context, ChannelActivity::class.java).apply {
                putExtra("source", source)
                putExtra("expert_id", expertId)
                putExtra("opened_from_notification", isFromNotification)
                putExtra("notification_clicked_time", notificationClickedTime)
                putExtra("message_id_from_notification", messageId)
                putExtra("message_type_from_notification", messageType)
                putExtra("intent_msgs", intentMsgs)
            }
        }
    }

    private var source: String? = null
    private var openedFromNotification = false
    private var notificationMessageId: String? = null
    private var notificationMessageType: String? = null

    /**
     * While true, the first keyboard show with empty input inserts "@" instead of showing the
     * mention prompt; cleared after that first show.
     */
    private var firstMentionPrompt = true
    /**
     * Set once the user closes the mention prompt, and never cleared, so the prompt stays hidden
     * for the rest of this activity instance.
     */
    private var mentionClosed = false
    private var autoSend = false
    private var prefillMessage: String? = null
    /**
     * Ensures the mention_sheet_view analytics event is sent at most once per activity instance.
     */
    private var mentionSheetViewed = false

    private var keyboardListener: KeyboardListener? = null

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Limits the notification permission screen to one showing per activity instance, even though
     * onStart calls showPermissionScreen on every start.
     */
    private var permissionScreenShown = false
    /**
     * Empty until onChannelAndUserIdLoaded stores it in the "messaging:<id>" form; the back
     * handler and isChannelValid both test it for blankness.
     */
    private var channelId: String = ""
    /**
     * -1 means no expert id was passed; sendViewChatAnalytics skips its expert-specific events in
     * that case.
     */
    private var expertId = -1
    private var notificationClickedTime = -1L

    /**
     * The lazy block reads channelId once, on first access, so every view model built from this
     * factory is tied to whatever channelId held at that moment. If it is touched before the
     * channel is loaded, the factory keeps an empty id.
     */
    private val chatViewModelFactory by lazy {
        MessageListViewModelFactory(this, channelId)
    }

    /**
     * The composer and message list view models share one factory, so both work on the same
     * channel id.
     */
    private val chatViewModel by viewModels<MessageComposerViewModel> {
        chatViewModelFactory
    }

    private val messageListViewModel by viewModels<MessageListViewModel> {
        chatViewModelFactory
    }

    /**
     * Built with a factory from the chat module, fed with CgmRepository and the dispatcher
     * provider; this view model supplies feature flags, the chat client and the expert and status
     * streams used throughout the screen.
     */
    private val streamChatViewModel by viewModels<StreamChatViewModel> {
        StreamChatViewModelFactory(CgmRepository, ChatApiProvider.get())
    }

    private val planStateViewModel by viewModels<PlanStateViewModel>()

    private val permissionViewModel by viewModels<PermissionViewModel>()

    // Built on the nudge repository as the premium module makes it (ChannelActivity has no Hilt component here).
    private val premiumViewModel by viewModels<ExPremiumViewModel> {
        viewModelFactory { initializer { ExPremiumViewModel(ExPremiumRepoImpl(FeaturePreferences.instance, BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ScreenContentApi::class.java)), DefaultDispatcherProvider) } }
    }

    /**
     * Set as the first step of setUpUi. isChannelValid requires it, so onStop only calls
     * stopTyping once the composer view model has been bound.
     */
    private var setUpDone = false
    /**
     * Holds the channel event subscription created in setUpUi for analytics; disposed when setUpUi
     * runs again and in onDestroy.
     */
    private var chatSubscription: Disposable? = null

    /**
     * Read once when the activity object is created; its name and picture become the Stream User
     * in onChannelAndUserIdLoaded, and it is passed to the channel title and label helpers.
     */
    private val profile = ObvivioApp.getInstance().profile

    override fun inflateBinding(): ChatScreenBinding {
        return ChatScreenBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in init; it receives the result from the plan management screen opened by
     * openNorroVan.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Before a channel id exists, the message list view model cannot be built for a real channel,
     * so back simply finishes. Otherwise the event goes to the view model, which answers with a
     * NavigateUp state that onMessageListEvent turns into finish().
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (channelId.isNotBlank()) {
                messageListViewModel.onEvent(MessageListViewModel.Event.BackButtonPressed)
            } else {
                finish()
            }
        }
    }

    /**
     * Reads the launch extras with the same defaults createIntent writes. auto_send is taken from
     * the arguments bundle through DeepLinkUtils rather than from the intent extras, and
     * prefill_msg is read directly from the intent.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        source = intent.getStringExtra("source")
        expertId = intent.getIntExtra("expert_id", -1)
        openedFromNotification =
            intent.getBooleanExtra("opened_from_notification", false)
        notificationClickedTime =
            intent.getLongExtra("notification_clicked_time", -1L)
        notificationMessageId = intent.getStringExtra("message_id_from_notification")
        notificationMessageType = intent.getStringExtra("message_type_from_notification")
        prefillMessage = intent.getStringExtra("prefill_msg")
        autoSend = DeepLinkUtils.getBooleanFromDeepLink(arguments, "auto_send", false)
    }

    /**
     * registerForActivityResult is called during construction, because androidx requires
     * registration before the activity reaches the started state. A RESULT_OK from the plan screen
     * reruns initChannel so the chat rebuilds for the new plan.
     */
    init {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    initChannel()
                }
            }
    }

    /**
     * The render hooks and the composer style transformer are installed before super.onCreate,
     * ahead of any use of the binding. TransformStyle is a global setting of the Stream UI
     * library, so the composer customization stays in place for later screens as well. After
     * super.onCreate the order is: message factory, deep link, back callback, observers, view
     * analytics, and finally the coach status fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ChatThemeHelper.setUp(this)
        p.f0(CoachChatMessageTextTransformer(this))
        // The lambda picks an avatar image by priority: the channel image, then the image of the
        // first member who is not the current user, then the placeholder. The online dot needs
        // both that member online and showOnlineStatus() true. For example, a blank channel image
        // and a member image URL show the member's picture.
        p.e0 { style, channel, currentUser, targetProvider ->
            val avatarView = targetProvider.a()
            avatarView.visibility = View.VISIBLE
            // The avatar shows the first member who is not the current user
            val member = channel.members.firstOrNull { it.user.id != currentUser?.id }
            val image: Any? = if (hasText(channel.image)) {
                channel.image
            } else if (hasText(member?.user?.image)) {
                member?.user?.image
            } else {
                R.drawable.placeholder
            }
            avatarView.l(image, null, StreamImageLoader.ImageTransformation.Circle)
            val isOnline = member?.user?.online ?: false
            val showOnlineStatus = streamChatViewModel.showOnlineStatus()
            avatarView.setOnline(isOnline && showOnlineStatus)
        }
        // For users other than the current one, the online dot is also hidden when
        // showOnlineStatus() is false. The current user's own dot follows user.online alone.
        p.g0 { _, user, target ->
            target.l(user.image, null, StreamImageLoader.ImageTransformation.Circle)
            val currentUserId = streamChatViewModel.getCurrentUserId()
            target.setOnline(
                if (user.id != currentUserId) user.online && streamChatViewModel.showOnlineStatus()
                else user.online
            )
        }
        // The composer transformer is replaced only when an AI assistant is available.
        // customizeComposerStyle then turns off the commands button and command handling.
        if (streamChatViewModel.isAiAssistantAvailable()) {
            TransformStyle.messageComposerStyleTransformer = StyleTransformer { viewStyle ->
                customizeComposerStyle(viewStyle)
            }
        }
        super.onCreate(savedInstanceState)

        // A failure to set the custom message view holder factory is logged, and the screen
        // continues with the list's default holders.
        try {
            binding.messageListView.setMessageViewHolderFactory(CoachChatMessageAdapter())
        } catch (e: Throwable) {
            CrashReporter.logError(e)
        }

        // Premium, non-trial users may be sent on to a stored deep link here; the chat setup below
        // still continues.
        handleDeepLink()
        supportActionBar?.hide()

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        observeChannelState()
        sendViewChatAnalytics()

        // The fetched status is read later through getCoachOnlineStatus by updateHeader and
        // onChannelLoaded.
        streamChatViewModel.fetchCoachOnlineStatus()
    }

    /**
     * Undoes the registrations made elsewhere: the EventBus registration from onStart, the
     * keyboard listener from setUpKeyboardListener and the analytics subscription from setUpUi.
     */
    override fun onDestroy() {
        EventBusHelper.unregister(this)
        keyboardListener?.destroy()
        chatSubscription?.dispose()
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the attachment payload of the new intent is processed here; the channel is not
        // reloaded.
        handleIntentData(intent)
    }

    /**
     * Two streams start the screen: attachment batches become tagged photo messages, and the coach
     * status result triggers channel initialisation.
     */
    private fun observeChannelState() {
        streamChatViewModel.attachmentsFlow.observeEvents(this) {
            sendTaggedPhotoMessages(it)
        }
        streamChatViewModel.observeCoachStatus().observe(this) {
            handleChannelState(it)
        }
    }

    /**
     * Sends one message per item. Each message carries a single image upload whose extra data is
     * {"custom_data": {"image_tag": {fileName: queryId}}}, and a missing file name becomes an
     * empty key. Each sent message is scrolled to. An exception on one item stops the rest of the
     * batch and is only logged.
     */
    private fun sendTaggedPhotoMessages(msgWithAttachments: List<TaggedPhotoMessage>) {
        try {
            for (item in msgWithAttachments) {
                val imageTag = LinkedHashMap<String, Any?>()
                imageTag[item.file.name ?: ""] = item.queryId
                val customData = LinkedHashMap<String, Any>()
                customData["image_tag"] = imageTag
                val extraData = LinkedHashMap<String, Any>()
                extraData["custom_data"] = customData
                val message = chatViewModel.buildNewMessage(
                    item.answerText,
                    listOf(
                        Attachment.Builder()
                            .withUpload(item.file)
                            .withMimeType("image/*")
                            .withText(item.answerText)
                            .withExtraData(extraData)
                            .build()
                    )
                )
                chatViewModel.sendMessage(message)
                binding.messageListView.scrollToMessage(message)
            }
        } catch (e: Throwable) {
            CrashReporter.logError(e)
        }
    }

    /**
     * Success and error both continue to initChannel, so a failed status fetch does not block the
     * chat; only Loading shows the progress indicator.
     */
    private fun handleChannelState(state: UiState<*>) {
        when (state) {
            is UiState.Success -> initChannel()
            is UiState.Error -> initChannel()
            UiState.Loading -> binding.chatProgress.visibility = View.VISIBLE
        }
    }

    /**
     * Without a ChatClient nothing can be shown, so the screen shows a toast, logs and finishes.
     * The looper check only adds a debug log when the toast was raised off the main thread.
     */
    private fun initChannel() {
        val client = streamChatViewModel.getChatClient()

        if (client == null) {
            CrashReporter.logError(Exception("GetStream ChatClient is null"))

            try {
                Toast.makeText(this, R.string.somethingWentWrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            finish()
            return
        }

        // Earlier observers are removed first, since initChannel runs again e.g. after returning
        // from plan management.
        streamChatViewModel.getSelectedExpert().removeObservers(this)
        // Each emission of the selected expert carries the channel and user ids that drive the
        // connection; the client resolved above is captured for that callback.
        streamChatViewModel.getSelectedExpert().observe(this) {
            onChannelAndUserIdLoaded(client, it)
        }
        // Starts the load whose result the observer above receives.
        streamChatViewModel.observeSelectedExpert()

        // Suggestion prompts are fetched only when chat is enabled; setUpUi wires the three
        // suggestion views under the same condition.
        if (streamChatViewModel.isChatEnabled()) {
            lifecycleScope.launch {
                streamChatViewModel.fetchAiAssistantPromptSuggestions()
            }
        }
    }

    /**
     * A user is built only when the model has a userId, with the role "channel_member" and the
     * profile's name and picture. A non-empty channel id from the model is prefixed: "abc" becomes
     * "messaging:abc". The channelId field is written here, before any Stream view model is read.
     * If either id is missing, the screen shows a toast, logs and finishes.
     */
    private fun onChannelAndUserIdLoaded(client: ChatClient, model: ChannelAndUserIdModel?) {
        val userId = model?.userId
        val user = if (userId != null) {
            User(
                id = userId,
                role = "channel_member",
                name = profile.name.toString(),
                image = profile.profilePic ?: "",
                online = true
            )
        } else {
            null
        }
        if (user != null && !model?.channelId.isNullOrEmpty()) {
            channelId = "messaging:" + model?.channelId
            connectOrSetUp(client, user, channelId)
        } else {
            try {
                Toast.makeText(this, R.string.somethingWentWrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            CrashReporter.logError(
                Exception("Either user or channel id is not found. User:$user  ChannelId: $channelId")
            )
            finish()
        }
    }

    /**
     * When the client already has a connected user, the UI is set up at once and no token is
     * fetched; otherwise the token flow in connectStreamUser runs first.
     */
    private fun connectOrSetUp(client: ChatClient, user: User, channelId: String) {
        if (client.getCurrentUser() != null) {
            setUpUi(channelId, client)
            return
        }
        connectStreamUser(user, client, channelId)
    }

    /**
     * Earlier observers are removed so that repeated connection attempts do not stack callbacks on
     * the same LiveData.
     */
    private fun connectStreamUser(user: User, client: ChatClient, channelId: String) {
        streamChatViewModel.getOnlineStatus().removeObservers(this)
        streamChatViewModel.getOnlineStatus().observe(this) {
            handleConnectionState(client, user, channelId, it)
        }
        streamChatViewModel.observeOnlineStatus()
    }

    /**
     * Success with a token calls connectUser, and its asynchronous result continues in
     * onConnectResult; a null token ends in the empty state. Loading hides all chat content behind
     * the progress indicator. Unlike showEmptyState, the Error branch leaves tvEmptyState's text
     * unchanged.
     */
    private fun handleConnectionState(
        client: ChatClient,
        user: User,
        channelId: String,
        connectionState: UiState<GetStreamModel>
    ) {
        when (connectionState) {
            is UiState.Success -> {
                val token = connectionState.data.token

                if (token != null) {
                    client.connectUser(user, token)
                        .enqueue {
                            onConnectResult(channelId, client, it)
                        }
                } else {
                    showEmptyState()
                    CrashReporter.logError(Exception("client token is null"))
                }
            }

            is UiState.Loading -> {
                binding.apply {
                    chatProgress.visibility = View.VISIBLE
                    messageListView.visibility = View.GONE
                    groupStories.visibility = View.GONE
                    tvEmptyState.visibility = View.GONE
                    messageListHeaderView.visibility = View.GONE
                }
            }

            is UiState.Error -> {
                // The error state hides the progress indicator and shows the empty text.
                binding.apply {
                    messageListView.visibility = View.GONE
                    groupStories.visibility = View.GONE
                    tvEmptyState.visibility = View.VISIBLE
                    chatProgress.visibility = View.GONE
                    messageListHeaderView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only a successful connect leads to setUpUi; a failure leaves the screen in the empty state
     * and logs the error message.
     */
    private fun onConnectResult(
        channelId: String,
        client: ChatClient,
        it: Result<*>
    ) {
        when (it) {
            is Result.Success -> {
                BaseAnalyticsUtils.sendEventWithExtra(
                    "oneconnect",
                    "user_action",
                    "connectUserCalled"
                )
                setUpUi(channelId, client)
            }

            is Result.Failure -> {
                showEmptyState()
                CrashReporter.logError(Exception("connect user unsuccessful : " + it.value.message))
            }
        }
    }

    /**
     * Valid means a "type:id" pair with exactly one colon and a completed setUpUi. For example,
     * "messaging:abc" splits into 2 parts and passes, while "messaging:a:b" splits into 3 and
     * fails.
     */
    private fun isChannelValid(): Boolean {
        return channelId.isNotBlank() &&
                channelId.split(":").size == 2 &&
                setUpDone
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun setUpUi(cid: String, chatClient: ChatClient) {
        setUpDone = true

        observePlanState()
        checkAndInitPremiumUi()

        fetchStories()
        val isChatEnabled = streamChatViewModel.isChatEnabled()
        if (isChatEnabled) {
            // Status observation restarts each time the activity reaches STARTED and is cancelled
            // when it stops.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    streamChatViewModel.observeStatus(this@ChannelActivity)
                }
            }
        }

        binding.apply {
            // The initial edit button visibility; onChannelLoaded hides it again when OneConnect
            // is enabled.
            ibEdit.visibility =
                if (streamChatViewModel.canEditChannelName()) View.VISIBLE else View.GONE
            messageListView.visibility = View.VISIBLE
            messageListHeaderView.visibility = View.VISIBLE
            tvEmptyState.visibility = View.GONE
            chatProgress.visibility = View.GONE
            rvStories.adapter = storiesAdapter
        }

        bindMessageListWithViewModel()

        // The header view model comes from the same factory, so it is scoped to the same channel
        // id as the list and composer view models.
        val messageListHeaderViewModel: MessageListHeaderViewModel by viewModels {
            chatViewModelFactory
        }

        binding.messageListHeaderView.setBackButtonClickListener { onBackPressedInChannel() }

        messageListHeaderViewModel.bindView(binding.messageListHeaderView, this)
        // onInputTextChanged ends by passing the text to setMessageInput, which keeps the composer
        // state in step with what is typed. Dismissing message actions also clears the stored
        // reply for this channel on the client.
        chatViewModel.bindView(
            view = binding.messageComposerView,
            lifecycleOwner = this,
            textInputChangeListener = { inputText ->
                onInputTextChanged(isChatEnabled, inputText)
            },
            dismissActionClickListener = { dismissMessageActions(chatClient, cid) }
        )

        if (isChatEnabled) {
            binding.tvAiSuggestion1.setOnClickListener {
                onSuggestionFirstClick()
            }

            binding.tvAiSuggestion2.setOnClickListener {
                onSuggestionSecondClick()
            }

            binding.tvAiSuggestion3.setOnClickListener {
                onSuggestionThirdClick()
            }
        }

        // Entering a thread sets the parent message on both the header and the composer; returning
        // to Normal resets the header and makes the composer leave the thread.
        messageListViewModel.mode.observe(this) { mode ->
            onMessageListStateChanged(messageListHeaderViewModel, mode)
        }

        // flatMapLatest follows only the newest channel state's replied message. Null values are
        // skipped, so clearing a reply never triggers an action, and collection is tied to the
        // CREATED state of the lifecycle.
        messageListViewModel.channelState
            .filterNotNull()
            .flatMapLatest { it.repliedMessage }
            .onEach {
                if (it != null) {
                    chatViewModel.performMessageAction(Reply(it))
                }
            }
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .launchIn(lifecycleScope)

        // Swiping or choosing reply prefills a mention of the author and switches the composer
        // into reply mode; for an author named "Ana" the input becomes "@Ana ".
        binding.messageListView.setMessageReplyHandler { _, message ->
            onMessageReply(message)
        }

        binding.messageListView.setMessageEditHandler { edittedMessage ->
            onMessageEdit(edittedMessage)
        }

        binding.messageListView.setFlagMessageResultHandler {
            onFlagMessageResult(it)
        }

        // NavigateUp is the only list state acted on here; it finishes the activity after the back
        // event.
        messageListViewModel.state.observe(this) { messageListState ->
            onMessageListEvent(messageListState)
        }

        // Set when the user sends a message so the next new message event is tracked as sent
        var isMessageSent = false
        val trailingContent = CustomMessageComposerTrailingContent(this).apply {
            recordAudioButtonTouchListener = { onRecordTouch(it) }
            bindComposerState(
                isGardeLinEnabled = FaPreference.instance.isGardeLin(),
                isOneConnectVoiceNoteEnabled = FeaturePreferences.instance.oneConnectVoiceNote,
                messageComposerStateListener = object : MessageComposerStateListener {
                    // While the coach availability banner is visible, the list margin is left
                    // alone. Otherwise, while the recording overview is shown, the bottom margin
                    // of the list view found by that id becomes dpToPx(85), that is 64 + 21 dp,
                    // and at other times 0. The layout params are reassigned only when the value
                    // changes, which avoids needless layout passes on every composer state change.
                    override fun onStateChanged(state: MessageComposerState) {
                        val messageList = binding.messageListView.findViewById<View>(x_2.F3)

                        val groupView = binding.layoutCoachAvailability.root
                        if (groupView.visibility == View.VISIBLE) {
                            return
                        }
                        if (messageList != null) {
                            val layoutParams = messageList.layoutParams as? ViewGroup.MarginLayoutParams
                            if (layoutParams != null) {
                                val composerMarginBottom =
                                    if (state.recording is RecordingState.Overview) UiUtils.dpToPx(
                                        64 + 21
                                    ) else 0
                                if (layoutParams.bottomMargin != composerMarginBottom) {
                                    layoutParams.bottomMargin = composerMarginBottom
                                    messageList.layoutParams = layoutParams
                                }
                            }
                        }
                    }
                }
            )
            onCameraButtonClick = debounce(300L, lifecycleScope) {
                openGardeLin()
            }
            // The flag is raised before the send, so the following NewMessageEvent is counted as
            // message_sent.
            onSendButtonClick = {
                isMessageSent = true
                onSendClick(messageListHeaderViewModel)
            }
        }
        binding.messageComposerView.setTrailingContent(trailingContent)

        // Every emission of the header's channel refreshes the title, subtitle, click targets and
        // coach banner.
        messageListHeaderViewModel.channel.observe(this) {
            onChannelLoaded(cid, it)
        }

        // An earlier subscription is disposed here; the current one is disposed in onDestroy.
        chatSubscription?.dispose()
        // The subscription is created only when the analytics flag is on. The flag is not tied to
        // a message id, so whichever NewMessageEvent arrives first after a send is labelled
        // message_sent and clears it; every other new message is labelled
        // message_received_by_user.
        if (HmePref.getInstance().isOneConnectAnalyticsEnabled()) {
            chatSubscription = chatClient.channel(cid).subscribe { event ->
                if (event is NewMessageEvent) {
                    val action = if (isMessageSent) {
                        isMessageSent = false
                        "message_sent"
                    } else {
                        "message_received_by_user"
                    }
                    sendMessageAnalytics(event.message, action)
                }
            }
        }

        // Each channel emission reports the messages counted as unread to analytics.
        messageListViewModel.channel.observe(this) {
            logUnreadMessages(it)
        }

        prefillMessageIfNeeded()
        handleIntentData(intent)
        setUpKeyboardListener()
    }

    /**
     * Does nothing for a null or empty prefill. With autoSend set, the message built from the
     * input just set is sent immediately, without user action.
     */
    private fun prefillMessageIfNeeded() {
        val message = prefillMessage
        if (!message.isNullOrEmpty()) {
            chatViewModel.setMessageInput(message)
            if (autoSend) {
                chatViewModel.sendMessage(chatViewModel.buildNewMessage())
            }
        }
    }

    private fun dismissMessageActions(chatClient: ChatClient, cid: String) {
        chatViewModel.dismissMessageActions()
        chatClient.setMessageForReply(cid, null).enqueue()
    }

    /**
     * The listener exists only when the mention nudge is enabled; an earlier listener is destroyed
     * first, so a repeated setUpUi leaves a single one.
     */
    private fun setUpKeyboardListener() {
        if (!HmePref.getInstance().isMentionNudgeEnabled()) return
        keyboardListener?.destroy()
        keyboardListener =
            KeyboardListener(binding.layoutRoot) { onKeyboardVisibilityChanged(it) }
    }

    private fun onSuggestionThirdClick() {
        sendSuggestion(binding.tvAiSuggestion3.text.toString())
    }

    private fun onSuggestionSecondClick() {
        sendSuggestion(binding.tvAiSuggestion2.text.toString())
    }

    private fun onSuggestionFirstClick() {
        sendSuggestion(binding.tvAiSuggestion1.text.toString())
    }

    private fun customizeComposerStyle(composerViewStyle: MessageComposerViewStyle): MessageComposerViewStyle {
        return composerViewStyle.copy(
            messageInputCommandsHandlingEnabled = false,
            commandsButtonVisible = false
        )
    }

    /**
     * A bind failure is logged together with the channel id, and the screen keeps running without
     * a bound list.
     */
    private fun bindMessageListWithViewModel() {
        try {
            messageListViewModel.bindView(binding.messageListView, this)
        } catch (e: Exception) {
            CrashReporter.logError(
                Exception(
                    "Bind messageListView to MessageListViewModel with channelId: $channelId",
                    e
                )
            )
        }
    }

    /**
     * Created on first use, which is setUpUi assigning it to the stories RecyclerView.
     */
    private val storiesAdapter by lazy {
        StoriesAdapter(this)
    }

    /**
     * Each call launches a new collection in lifecycleScope; null emissions are skipped, and
     * nothing happens while stories are disabled.
     */
    private fun fetchStories() {
        if (!streamChatViewModel.isStoriesEnabled()) {
            return
        }

        lifecycleScope.launch {
            streamChatViewModel.observeOneConnectStories().collect {
                updateStories(it ?: return@collect)
            }
        }
    }

    private fun openGardeLin() {
        GardeLinActivity.launch(this, sourceForAnalytics = "1connect")
    }

    /**
     * The reported type is the type of the last attachment, or "text" when there are no
     * attachments or that type is null. For example, attachments [image, file] report "file".
     */
    private fun sendMessageAnalytics(message: Message, action: String) {
        var type = "text"

        if (message.attachments.isNotEmpty()) {
            type = message.attachments.last().type ?: type
        }

        GetStreamUtils.sendOneConnectAnalytics(
            message.id,
            action,
            System.currentTimeMillis(),
            type
        )
    }

    /**
     * Reacts only when the keyboard opens over empty input. The first such event hides the prompt
     * and pre-types "@" when mentioning is allowed, and clears firstMentionPrompt even when it is
     * not. Later events show the prompt unless it was closed, and try to send the one-time view
     * event.
     */
    private fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        if (isVisible && !hasText(chatViewModel.messageInput.value)) {
            if (firstMentionPrompt) {
                binding.layoutMentionPrompt.root.visibility = View.GONE
                if (streamChatViewModel.canMention()) {
                    chatViewModel.setMessageInput("@")
                }
                firstMentionPrompt = false
                return
            }
            if (streamChatViewModel.canMention()) {
                val mentionPrompt = binding.layoutMentionPrompt
                mentionPrompt.root.visibility = if (!mentionClosed) View.VISIBLE else View.GONE
                mentionPrompt.ivClose.setOnClickListener { onMentionClose(mentionPrompt) }
                sendMentionSheetViewEvent()
            }
        }
    }

    /**
     * Records the close, then hides the prompt for the rest of the activity through mentionClosed.
     */
    private fun onMentionClose(mentionPrompt: MentionPromptBinding) {
        sendMentionCloseEvent()
        mentionClosed = true
        mentionPrompt.root.visibility = View.GONE
    }

    private fun sendMentionCloseEvent() {
        BaseAnalyticsUtils.sendEventWithExtra("oneconnect", "user_action", "mention_close_click")
    }

    private fun sendMentionSheetViewEvent() {
        // No view event is sent after the prompt has been closed, and at most one is ever sent.
        if (!mentionClosed && !mentionSheetViewed) {
            BaseAnalyticsUtils.sendEventWithExtra("oneconnect", "user_action", "mention_sheet_view")
            mentionSheetViewed = true
        }
    }

    private fun onMessageReply(message: Message) {
        chatViewModel.setMessageInput("@" + message.user.name + " ")
        chatViewModel.performMessageAction(Reply(message))
    }

    private fun onMessageEdit(edittedMessage: Message) {
        chatViewModel.performMessageAction(Edit(edittedMessage))
    }

    /**
     * Success and failure each show a toast; failures are also recorded as non-fatal with the
     * extracted cause.
     */
    private fun onFlagMessageResult(it: Result<Flag>) {
        when (it) {
            is Result.Success -> {
                try {
                    Toast.makeText(this, "Message flagged successfully!!", Toast.LENGTH_LONG).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }

            is Result.Failure -> {
                try {
                    Toast.makeText(this, R.string.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
                CrashReporter.recordNonFatal(
                    "error in flag message : " + it.value.message,
                    cause = it.value.extractCause()
                )
            }
        }
    }

    private fun onMessageListEvent(messageListState: MessageListViewModel.State) {
        if (messageListState is MessageListViewModel.State.NavigateUp) {
            finish()
        }
    }

    /**
     * Forwards touches from the custom record button to the composer's own audio record handler
     * and returns whether the event was consumed.
     */
    private fun onRecordTouch(event: MotionEvent): Boolean {
        return binding.messageComposerView.audioRecordButtonTouchListener.invoke(event)
    }

    /**
     * The message is built from the current composer input before sending. Each attachment with an
     * upload reports its file extension, taken from the upload's string form: a path ending in
     * "photo.jpg" reports "jpg", and uploads without an extension are skipped. After the send,
     * updateHeader is called with hideOnlineFab true, which removes the banner if its online
     * variant is showing.
     */
    private fun onSendClick(messageListHeaderViewModel: MessageListHeaderViewModel) {
        HandleUserActionIntentService.startExpertMessageSent()
        val message = chatViewModel.buildNewMessage()
        BaseAnalyticsUtils.sendEventWithExtra("oneconnect", "user_action", "send_chat")
        message.attachments.forEach {
            if (it.upload == null) return@forEach
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(it.upload.toString())
            if (fileExtension.isNullOrEmpty()) return@forEach
            BaseAnalyticsUtils.sendEventWithExtra(
                "oneconnect",
                "additional_input",
                fileExtension
            )
        }

        chatViewModel.sendMessage(message)

        val activeChannelInfoState = messageListHeaderViewModel.channel.value
        updateHeader(activeChannelInfoState, true)
    }

    private fun sendSuggestion(text: String) {
        chatViewModel.setMessageInput(getMentionPrefix() + text)
        binding.llAiInputSuggestions.visibility = View.GONE
        chatViewModel.sendMessage(chatViewModel.buildNewMessage())
    }

    private fun onMessageListStateChanged(
        messageListHeaderViewModel: MessageListHeaderViewModel,
        mode: MessageMode
    ) {
        when (mode) {
            is MessageMode.MessageThread -> {
                messageListHeaderViewModel.setActiveThread(mode.parentMessage)
                chatViewModel.setMessageMode(MessageMode.MessageThread(mode.parentMessage))
            }

            is MessageMode.Normal -> {
                messageListHeaderViewModel.resetThread()
                chatViewModel.leaveThread()
            }
        }
    }

    /**
     * With no assistant or no name, the prefix is "@ ".
     */
    private fun getMentionPrefix(): String {
        val currentUser = streamChatViewModel.getAiAssistantUser()
        val name = currentUser?.name.orEmpty()
        return "@$name "
    }

    private fun onInputTextChanged(isChatEnabled: Boolean, inputMessage: String) {
        if (isChatEnabled) {
            val currentUser = streamChatViewModel.getAiAssistantUser()
            val name = currentUser?.name
            if (name != null) {
                if (inputMessage.trim() == "@$name") {
                    binding.llAiInputSuggestions.visibility =
                        if (hasAiSuggestions()) View.VISIBLE else View.GONE
                } else {
                    binding.llAiInputSuggestions.visibility = View.GONE
                }
            }
        }
        chatViewModel.setMessageInput(inputMessage)
    }

    /**
     * Requires all three suggestion texts; a single empty one keeps the whole row hidden.
     */
    private fun hasAiSuggestions(): Boolean {
        return with(binding) {
            hasText(tvAiSuggestion1.text) &&
                    hasText(tvAiSuggestion2.text) &&
                    hasText(tvAiSuggestion3.text)
        }
    }

    private fun onBackPressedInChannel() {
        messageListViewModel.onEvent(MessageListViewModel.Event.BackButtonPressed)
    }

    /**
     * On API 33 and later the typed getParcelableExtra is used; older versions use the deprecated
     * untyped call. A null intent, payload or msgData produces no files.
     */
    @Suppress("DEPRECATION")
    private fun handleIntentData(newIntent: Intent?) {
        val gardeLinIntentData = if (newIntent != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                newIntent.getParcelableExtra("intent_msgs", GardeLinIntentData::class.java)
            } else {
                newIntent.getParcelableExtra<GardeLinIntentData>("intent_msgs")
            }
        } else {
            null
        }

        gardeLinIntentData?.msgData?.let {
            streamChatViewModel.generateFilesFromIntent(it)
        }
    }

    /**
     * Registration runs on every start. Stories are fetched again only when the message list is
     * visible, which is the case once setUpUi has run.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        showPermissionScreen()
        if (binding.messageListView.visibility == View.VISIBLE) {
            fetchStories()
        }
    }

    override fun onStop() {
        super.onStop()
        // stopTyping is skipped until the channel id is well-formed and setUpUi has run.
        if (isChannelValid()) chatViewModel.stopTyping()
    }

    /**
     * Reloads the plan, and the observer from observePlanState updates the resume bar with the
     * result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: ExpertRefreshEvent) {
        planStateViewModel.loadPlan(true)
    }

    /**
     * Only premium users outside a trial are redirected. The session is cleared only when
     * openStackedActivities reports that it opened the link, so a failed open keeps the link for a
     * later attempt.
     */
    private fun handleDeepLink() {
        if (!streamChatViewModel.isPremium() || streamChatViewModel.isTrialActive()) {
            return
        }

        val redirectionLink = streamChatViewModel.deeplink()

        if (!redirectionLink.isNullOrEmpty()) {
            if (UrlUtils.openStackedActivities(this, redirectionLink, "oneconnect")) {
                streamChatViewModel.clearSession()
            }
        }
    }

    /**
     * Skipped when notification permission is already granted or the screen has already been shown
     * in this instance.
     */
    private fun showPermissionScreen() {
        if (NotificationPermissionChecker.hasPermission(this) || permissionScreenShown) return
        permissionScreenShown = true
        NotificationPermissionHelper.showPermissionScreen(
            supportFragmentManager,
            permissionViewModel,
            PermissionScreenType.CHAT
        )
    }

    private fun observePlanState() {
        planStateViewModel.observePlan(false).observe(this) {
            handlePlanState(it)
        }
    }

    /**
     * A null state changes nothing; 2 is the only value that shows the resume bar, and any other
     * value hides it.
     */
    private fun handlePlanState(planState: Int?) {
        if (planState == null) return
        if (planState == 2) {
            showResumePlanUi()
        } else {
            hideResumePlanUi()
        }
    }

    /**
     * For eligible users the resume bar and composer are hidden, and the nudge is shown through
     * bindAlsaTix. collect suspends for as long as the scope lives, so the fetch runs in its own
     * coroutine; placed after collect in the same coroutine, it would never start.
     */
    private fun checkAndInitPremiumUi() {
        if (!premiumViewModel.isEligible()) {
            return
        }

        binding.apply {
            viewSeparator.visibility = View.GONE
            tvResumePlan.visibility = View.GONE
            btnResumePlan.visibility = View.GONE
            messageComposerView.visibility = View.GONE
        }

        lifecycleScope.launch {
            premiumViewModel.nudgeFlow.collect {
                bindAlsaTix(it)
            }
        }

        lifecycleScope.launch {
            premiumViewModel.fetchExAlsaTix()
        }
    }

    /**
     * The composer comes back only for users who are not premium-eligible, so hiding the resume
     * bar does not undo the composer hiding done in checkAndInitPremiumUi.
     */
    private fun hideResumePlanUi() {
        binding.apply {
            viewSeparator.visibility = View.GONE
            tvResumePlan.visibility = View.GONE
            btnResumePlan.visibility = View.GONE
            if (!premiumViewModel.isEligible()) {
                messageComposerView.visibility = View.VISIBLE
            } else {
                messageComposerView.visibility = View.GONE
            }
        }
    }

    private fun hideCoachBanner(binding: RoundedImageGridBinding) {
        binding.root.visibility = View.GONE
    }

    /**
     * The composer is hidden while the resume bar shows. The button opens plan management, whose
     * RESULT_OK reruns initChannel.
     */
    private fun showResumePlanUi() {
        binding.apply {
            viewSeparator.visibility = View.VISIBLE
            tvResumePlan.visibility = View.VISIBLE
            btnResumePlan.visibility = View.VISIBLE
            messageComposerView.visibility = View.GONE
        }
        binding.btnResumePlan.setOnClickListener(::openNorroVan)
    }

    /**
     * With chat enabled, the CTA sends a request message that mentions the assistant; otherwise it
     * opens the string form of the CTA's deep link.
     */
    private fun onCoachCtaClick(cta: CoachCta?) {
        if (streamChatViewModel.isChatEnabled()) {
            chatViewModel.setMessageInput(getMentionPrefix() + getString(R.string.talkToCoachRequest))
            chatViewModel.sendMessage(chatViewModel.buildNewMessage())
            return
        }
        BaseApplication.getInstance().openUrl(this, cta?.deeplink.toString(), null)
    }

    /**
     * Takes a View so that it can be passed as a click listener reference; the result returns
     * through activityResultLauncher.
     */
    private fun openNorroVan(view: View) {
        val manageIntent = NorroVanStateActivity.buildIntent(
            this,
            false,
            null,
            0,
            0,
            "one_connect_chat"
        )
        activityResultLauncher.launch(manageIntent)
    }

    /**
     * When the online variant is showing and the call comes from a send, the whole banner is
     * hidden and nothing is recalculated. Otherwise the coach status triple provides the expert
     * map, the top message and the CTA. With OneConnect on, all experts are kept, and with it off
     * only available ones; an empty result hides the banner in updateCoachHeader.
     */
    private fun updateHeader(channel: Channel?, hideOnlineFab: Boolean) {
        if (channel == null) return

        if (hideOnlineFab &&
            binding.layoutCoachAvailability.llAvailOnline.visibility == View.VISIBLE
        ) {
            binding.layoutCoachAvailability.root.visibility = View.GONE
            return
        }

        val isOneConnectEnabled = streamChatViewModel.isOneConnectEnabled()
        val triple = streamChatViewModel.getCoachOnlineStatus()
        val expertInfo = if (isOneConnectEnabled) {
            triple?.first?.values?.toList()
        } else {
            triple?.first?.values?.filter { it.isAvailable }
        }

        updateCoachHeader(expertInfo, triple?.second, triple?.third, channel)
    }

    /**
     * A missing URL hides the thumbnail, unless both OneConnect and the new availability UI are
     * on; in that case the view stays visible and the image loader receives the null URL with the
     * placeholder.
     */
    private fun loadThumbnail(
        imageUrl: String?,
        ivThumb: ImageView,
        placeHolderRes: Int = R.drawable.placeholder
    ) {
        if (imageUrl == null && (!streamChatViewModel.isOneConnectEnabled() ||
                    !streamChatViewModel.isNewAvailabilityUiEnabled())
        ) {
            ivThumb.visibility = View.GONE
            return
        }
        ivThumb.visibility = View.VISIBLE
        BaseImageLoader.loadImage(this, imageUrl, ivThumb, placeHolderRes)
    }

    /**
     * Chooses the banner variant. A real top message (non-empty and not the literal "null")
     * selects the message variant. Without one, the online variant is shown only when the new UI
     * and OneConnect are enabled and the channel has no group name; otherwise the banner is
     * hidden. For example, a top message of "null" on an unnamed OneConnect channel with the new
     * UI shows "available online" for the first expert.
     */
    private fun updateCoachHeader(
        experts: List<ExpertAvailabilityResponse.ExpertAvailability>?,
        topMessage: String?,
        cta: CoachCta?,
        channel: Channel
    ) {
        if (experts.isNullOrEmpty()) {
            binding.layoutCoachAvailability.root.visibility = View.GONE
            return
        }

        val showOnlineView: Boolean
        if (!topMessage.isNullOrEmpty() && !topMessage.contentEquals("null")) {
            showOnlineView = false
        } else {
            if (!streamChatViewModel.isNewAvailabilityUiEnabled()) {
                binding.layoutCoachAvailability.root.visibility = View.GONE
                return
            }
            val hasChannelTitle = streamChatViewModel.getGroupName(channel) != null
            if (!streamChatViewModel.isOneConnectEnabled() || hasChannelTitle) {
                binding.layoutCoachAvailability.root.visibility = View.GONE
                return
            }
            showOnlineView = true
        }

        // getOrNull lets lists shorter than three fill only the thumbnails they have.
        val firstExpert = experts.getOrNull(0)
        val secondExpert = experts.getOrNull(1)
        val thirdExpert = experts.getOrNull(2)

        val availabilityBinding = binding.layoutCoachAvailability
        availabilityBinding.apply {
            root.visibility = View.VISIBLE
            if (streamChatViewModel.isNewAvailabilityUiEnabled()) {
                // The online variant names the first expert, or the generic coach text when there
                // is none, and its close button hides the whole banner.
                if (showOnlineView) {
                    llAvailOnline.visibility = View.VISIBLE
                    llAvailOld.visibility = View.GONE
                    llAvailNew.visibility = View.GONE
                    tvAvailOnline.text = getString(
                        R.string.coachAvailableOnline,
                        firstExpert?.expertName ?: getString(R.string.yourCoach)
                    )
                    loadThumbnail(
                        firstExpert?.expertProfilePic,
                        ivCoachPicOnline,
                        R.drawable.coachPlaceholder
                    )
                    ivCloseOnline.setOnClickListener {
                        hideCoachBanner(availabilityBinding)
                    }
                    return
                }

                llAvailOnline.visibility = View.GONE
                llAvailOld.visibility = View.GONE
                llAvailNew.visibility = View.VISIBLE
                loadThumbnail(
                    firstExpert?.expertProfilePic,
                    ivCoachPic,
                    R.drawable.coachPlaceholder
                )

                // The dot reflects only the first expert's availability; a missing first expert
                // shows as offline.
                if (firstExpert != null && firstExpert.isAvailable) {
                    ivOnlineStatus.setImageResource(R.drawable.onlineIndicator)
                } else {
                    ivOnlineStatus.setImageResource(R.drawable.offlineIndicator)
                }

                tvAvailMessage.text = topMessage
                tvCta.text = cta?.message
                tvCta.setOnClickListener {
                    onCoachCtaClick(cta)
                }
                return
            }

            // The legacy layout, used when the new availability UI is off, shows up to three
            // thumbnails and the top message.
            llAvailOld.visibility = View.VISIBLE
            llAvailOnline.visibility = View.GONE
            llAvailNew.visibility = View.GONE
            loadThumbnail(firstExpert?.expertProfilePic, rivCoachThumb1)
            loadThumbnail(secondExpert?.expertProfilePic, rivCoachThumb2)
            loadThumbnail(thirdExpert?.expertProfilePic, rivCoachThumb3)
            tvAvailOld.text = topMessage
        }
    }

    /**
     * The row is hidden for a null or empty list, but the adapter is still updated. The view event
     * needs expert ids, so it is sent only for non-empty lists, after the asynchronous fetch
     * returns.
     */
    private fun updateStories(oneConnectStories: OneConnectStories) {
        val list = oneConnectStories.stories ?: emptyList()
        val isEmpty = list.isEmpty()

        binding.groupStories.visibility = if (isEmpty) View.GONE else View.VISIBLE

        storiesAdapter.setListener(this@ChannelActivity)
        storiesAdapter.setStories(list)

        if (!isEmpty) {
            loadExpertsForStories(list)
        }
    }

    private fun loadExpertsForStory(story: OneConnectStories.StoryInfo) {
        fetchExpertIds { experts ->
            sendStoryClickEvent(story, experts)
        }
    }

    /**
     * Classifies a tapped story in this order: a handle among the user's expert ids, then a
     * missing handle, then any other handle. For example, handle 12 with experts [12, 30] is
     * counted under stories_clicks_my_coaches_post.
     */
    private fun sendStoryClickEvent(
        story: OneConnectStories.StoryInfo,
        expertList: List<Int>
    ) {
        val builder = HashMap<String, Any>()
        builder["user_action"] = "stories_clicks"

        val handle = story.handleId?.toInt()
        val isMyCoach = expertList.contains(handle)

        when {
            isMyCoach -> {
                builder["stories_clicks_my_coaches_post"] = story.storySetId
            }

            story.handleId == null -> {
                builder["stories_clicks_obvivio_post"] = story.storySetId
            }

            else -> {
                builder["stories_clicks_other_coaches"] = story.storySetId
            }
        }

        BaseAnalyticsUtils.sendEventWithMap("oneconnect", builder)
    }

    private fun loadExpertsForStories(stories: List<OneConnectStories.StoryInfo>) {
        fetchExpertIds {
            sendStoriesViewEvent(stories, it)
        }
    }

    /**
     * Sends the count of stories plus two flags: whether any story comes from one of the user's
     * experts, and whether any has no handle.
     */
    private fun sendStoriesViewEvent(stories: List<OneConnectStories.StoryInfo>, expertList: List<Int>) {
        val builder = HashMap<String, Any>()
        builder["user_action"] = "stories_view"
        builder["stories_view_count"] = stories.size
        val hasMyCoachesPostedStories = stories.any { story ->
            val handle = story.handleId?.toInt()
            expertList.contains(handle)
        }
        builder["stories_view_my_coaches_posted"] = hasMyCoachesPostedStories
        val hasObviVioPostedStories = stories.any { it.handleId == null }
        builder["stories_view_obvivio_posted"] = hasObviVioPostedStories
        BaseAnalyticsUtils.sendEventWithMap("oneconnect", builder)
    }

    /**
     * The expert list is fetched and mapped on the IO scheduler, and the callback runs on the main
     * thread. Errors are ignored, so the analytics event is silently skipped when the fetch fails.
     */
    private fun fetchExpertIds(action: (List<Int>) -> Unit) {
        ExpertConnectHelper.fetchAllocatedExpertInfo()
            .map {
                mapExpertIds(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<List<Int>>() {
                override fun onSuccess(t: List<Int>) {
                    action(t)
                }

                override fun onError(e: Throwable) = Unit
            })
    }

    private fun mapExpertIds(list: List<ExpertsInfo>): List<Int> {
        return list.map { it.expertId }
    }

    /**
     * The count from b() is capped at the number of loaded messages, and that many messages are
     * reported starting from the newest. For example, 10 messages and a count of 3 report indices
     * 9, 8 and 7.
     */
    private fun logUnreadMessages(channelInfo: Channel) {
        val channelInfoMessages = channelInfo.messages
        val totalMessages = channelInfoMessages.size
        val unreadMessages = channelInfo.b()
        val messagesToLog = Math.min(totalMessages, unreadMessages)
        val logMessage =
            "OneConnect total messages: $totalMessages, unreadCount: $unreadMessages and unread messages: $messagesToLog"

        CrashReporter.logMessage(logMessage)

        for (i in 0 until messagesToLog) {
            val message = channelInfoMessages[totalMessages - i - 1]
            sendMessageAnalytics(message, "message_received_by_user")
        }
    }

    /**
     * The click analytics run asynchronously and do not delay the viewer. StoriesActivity receives
     * the tapped id, its position and every story id in list order.
     */
    override fun onStoryTapped(
        storyImageView: StoryImageView,
        story: OneConnectStories.StoryInfo,
        position: Int,
        stories: List<OneConnectStories.StoryInfo>,
    ) {
        loadExpertsForStory(story)
        val storyId = story.storySetId
        val storyIds = stories.map(OneConnectStories.StoryInfo::storySetId).toIntArray()
        StoriesActivity.start(
            this,
            storyId,
            position,
            storyIds,
            "oneconnect"
        )
    }

    /**
     * Unlike the Error branch of handleConnectionState, this also sets the chatUnavailable text.
     */
    private fun showEmptyState() {
        binding.tvEmptyState.visibility = View.VISIBLE
        binding.tvEmptyState.text = getString(R.string.chatUnavailable)
        binding.messageListView.visibility = View.GONE
        binding.groupStories.visibility = View.GONE
        binding.messageListHeaderView.visibility = View.GONE
        binding.chatProgress.visibility = View.GONE
    }

    /**
     * view_chat is sent on every create, with the source when present. Only with a known expert id
     * are coach-type events sent, for "dietitian" and "trainer", plus a notification_clicked event
     * when the screen was opened from a notification.
     */
    private fun sendViewChatAnalytics() {
        val builder = EventMapBuilder.create(2)
        builder.put("user_action", "view_chat")
        val source = source
        if (source != null) {
            builder.put("source", source)
        }
        BaseAnalyticsUtils.sendEventWithMap("oneconnect", builder.build())
        if (expertId != -1) {
            val expertType = ExpertConnectUtils.getExpertData(this, expertId)?.expertType
            if (expertType == "dietitian") {
                BaseAnalyticsUtils.sendEventWithExtra(
                    "oneconnect",
                    "notification_sent",
                    "diet_coach_message"
                )
            }
            if (expertType == "trainer") {
                BaseAnalyticsUtils.sendEventWithExtra(
                    "oneconnect",
                    "notification_sent",
                    "fitness_coach_message"
                )
            }
            if (openedFromNotification) {
                GetStreamUtils.sendOneConnectAnalytics(
                    notificationMessageId,
                    "notification_clicked",
                    System.currentTimeMillis(),
                    notificationMessageType
                )
            }
        }
    }

    private fun openChannelDetail(channelId: String) {
        ChannelDetailActivity.start(this, channelId)
    }

    /**
     * Passes whether the channel counts as a group, the negation of isUnnamedChannel, together
     * with its current group name, to the rename sheet.
     */
    private fun openNameChangeSheet(channelInfoState: Channel) {
        val fragmentManager = supportFragmentManager
        val tag = ChannelNameChangeBottomSheet::class.java.simpleName
        val isGroup = !streamChatViewModel.isUnnamedChannel(channelInfoState, profile)
        val name = streamChatViewModel.getGroupName(channelInfoState)
        ChannelNameChangeBottomSheet.show(fragmentManager, tag, isGroup, name)
    }

    /**
     * With OneConnect enabled, a non-empty member deep link wins; in every other case the channel
     * detail screen opens.
     */
    private fun onHeaderClick(url: String, channelId: String) {
        if (streamChatViewModel.isOneConnectEnabled()) {
            if (hasText(url)) {
                BaseApplication.getInstance().openUrl(this, url, null)
                return
            }
            ChannelDetailActivity.start(this, channelId)
            return
        }
        ChannelDetailActivity.start(this, channelId)
    }

    /**
     * Stores the channel on the view model, then fills the header. In OneConnect mode, header and
     * avatar clicks go to the first non-expert member's deep link, which is empty when there is no
     * such member. The subtitle reads "online" when that member is online and the status has no
     * top message, shows last-seen text when the member exists, and reads "offline" otherwise.
     * Other modes show the members label and open channel details on click.
     */
    private fun onChannelLoaded(cid: String, channelInfoState: Channel) {
        streamChatViewModel.setChannel(channelInfoState)
        if (streamChatViewModel.isOneConnectEnabled()) {
            binding.ibEdit.visibility = View.GONE
            val chatUser = streamChatViewModel.getFirstNonExpertUser(channelInfoState)
            val memberDeeplink = chatUser?.id?.let {
                streamChatViewModel.getMemberDeeplink(channelInfoState, it)
            } ?: ""
            binding.messageListHeaderView.setOnClickListener {
                onHeaderClick(memberDeeplink, cid)
            }
            binding.messageListHeaderView.setAvatarClickListener {
                onHeaderClick(memberDeeplink, cid)
            }

            val isOnline = chatUser != null && chatUser.online
            val coachTriple = streamChatViewModel.getCoachOnlineStatus()

            val showGeneralSubtitle = isOnline && coachTriple?.second.isNullOrBlank()
            val subtitle = if (showGeneralSubtitle) {
                getString(R.string.online)
            } else if (chatUser != null) {
                LastSeenFormatter.format(chatUser.lastActive, this)
            } else {
                getString(R.string.offline)
            }

            binding.messageListHeaderView.setOnlineStateSubtitle(subtitle)
        } else {
            binding.messageListHeaderView.showOnlineStateSubtitle()
            val subtitle = streamChatViewModel.getMembersLabel(this, channelInfoState, profile)
            binding.messageListHeaderView.setOnlineStateSubtitle(subtitle)
            binding.messageListHeaderView.setOnClickListener {
                openChannelDetail(cid)
            }
        }
        val title = streamChatViewModel.getChannelTitle(this, channelInfoState, profile)
        binding.messageListHeaderView.setTitle(title)

        try {
            // The header's inner views are adjusted through the binding of its first child: start
            // alignment, a single-line full-width title ending in an ellipsis, and 8 dp padding.
            // Any failure is logged rather than thrown.
            val headerBinding = c2_2.a(binding.messageListHeaderView.getChildAt(0))

            headerBinding.o.gravity = Gravity.START
            val layoutParams = headerBinding.l.layoutParams
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                headerBinding.l.layoutParams = layoutParams
            }
            headerBinding.l.gravity = Gravity.START
            headerBinding.l.maxLines = 1
            val padding = UiUtils.dpToPx(8)
            headerBinding.b.setPadding(padding, padding, padding, padding)
            headerBinding.l.ellipsize = TextUtils.TruncateAt.END
            setViewGravity(headerBinding.f, Gravity.START)
            setViewGravity(headerBinding.i, Gravity.START)
        } catch (e: Throwable) {
            CrashReporter.logError(e)
        }
        binding.ibEdit.setOnClickListener {
            openNameChangeSheet(channelInfoState)
        }

        // Passing false keeps an online banner in place and recalculates the banner from the
        // current coach status.
        updateHeader(channelInfoState, false)
    }

    /**
     * Only views whose layout params are FrameLayout.LayoutParams are changed; others are left as
     * they are.
     */
    private fun setViewGravity(view: View, gravity: Int) {
        val layoutParam = view.layoutParams
        if (layoutParam is FrameLayout.LayoutParams) {
            layoutParam.gravity = gravity
            view.layoutParams = layoutParam
        }
    }
}
