package com.obvivio.basic.unified_coach_chat.presentation.viewModel

import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.obvivio.base.rx.ApiResult
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import app.chat.models.ChannelAndUserIdModel
import app.chat.models.Cta as Cta2
import app.chat.models.ExpertAvailabilityResponse
import app.chat.models.GetStreamModel
import app.chat.models.OneConnectStories
import app.featureflags2.FeatureFlagPreferences
import attachments.Answer
import io.getstream.chat.android.client.api.models.QueryChannelRequest
import chat2.ChatRepository
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ImageFileLoader
import com.obvivio.basic.R
import com.obvivio.basic.utils.GetStreamUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.persistence.HmePref
import com.obvivio.gardelin.data.model.GardeLinIntentData
import common.error.toThrowable
import coroutinedispatchers.DefaultDispatcherProvider
import dispatchers.DispatcherProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lastmessage.getLastMessage
import messagedate.isSentOnOrAfter
import app.schedulers.RxSchedulerProvider
import unreadcount.getUnreadCount
import java.util.Date

/**
 * Holds chat-screen state for the coach channel. Rx streams are tied to addDisposable, and
 * coroutines run in viewModelScope, so both stop with the ViewModel.
 */
class StreamChatViewModel(
    private val rxScheduler: RxSchedulerProvider,
    private val getStreamRepo: ChatRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : BaseViewModel() {

    /**
     * The last successful availability result, cached so synchronous getters can read it without
     * observing LiveData. It stays null until fetchCoachOnlineStatus succeeds.
     */
    private var coachOnlineStatus: Triple<Map<String, ExpertAvailabilityResponse.ExpertAvailability>, String?, Cta2?>? =
        null
    private var channel: Channel? = null
    private val onlineStatusLiveData = MutableLiveData<UiState<GetStreamModel>>(UiState.Loading)
    val onlineStatusState: LiveData<UiState<GetStreamModel>>
        get() = onlineStatusLiveData
    private val selectedExpertLiveData = MutableLiveData<ChannelAndUserIdModel>()
    private val fileInfoLiveData = MutableLiveData<Triple<Int, String?, String?>>()
    private val coachStatusLiveData =
        MutableLiveData<UiState<Triple<Map<String, ExpertAvailabilityResponse.ExpertAvailability>, String?, Cta2?>>>()
    private val refreshLiveData = MutableLiveData<UiState<Unit>>()
    private val mutableAttachments = SingleEventLiveData<List<Answer>>()
    val attachmentsFlow: BaseSingleEventLiveData<List<Answer>> = mutableAttachments
    /**
     * These ids have already been posted as attachments, so a repeated intent with the same items
     * is not sent twice. The set is read and written from IO coroutines under its own lock.
     */
    private var processedIds = mutableSetOf<Long>()

    private val _promptSuggestions = MutableStateFlow<List<String>>(emptyList())
    val promptSuggestions: StateFlow<List<String>> = _promptSuggestions.asStateFlow()

    fun clearSession() = getStreamRepo.disconnect()

    fun isChatEnabled(): Boolean {
        return getStreamRepo.isInitialized()
    }

    /**
     * A channel counts as unnamed only when it has no group name and its own name is blank or just
     * echoes the user's email or name. Such a channel gets the "create group" title instead.
     */
    fun isUnnamedChannel(channel: Channel, profile: Profile): Boolean {
        val groupName = getGroupName(channel)
        return groupName.isNullOrBlank() &&
            (channel.name.isBlank() || channel.name == profile.email || channel.name == profile.name)
    }

    /**
     * This fetches the channel with state, so the unread count and last message reflect the
     * server. The result is posted from the callback thread, which is why postValue is used.
     */
    private fun queryChannel(channelId: String) {
        val query = QueryChannelRequest().withState()
        getStreamRepo.getClient()?.queryChannel("messaging", channelId, query)
            ?.enqueue {
                when (it) {
                    is Result.Success -> {
                        val channel = it.value
                        val unread = channel.getUnreadCount()
                        val lastMessage = channel.getLastMessage()
                        // The type of the last attachment is reported, for example "image" for a
                        // photo message. It is null when the message has no attachments.
                        val msgType = if (lastMessage?.attachments?.isNotEmpty() == true) {
                            lastMessage.attachments.last().type
                        } else null
                        fileInfoLiveData.postValue(Triple(unread, lastMessage?.text, msgType))
                    }
                    is Result.Failure -> {
                        // Failures are only logged. fileInfoLiveData keeps its previous value, so
                        // observers see no error state.
                        CrashReporter.logException(Exception(it.value.message, it.value.toThrowable()))
                    }
                }

            }
    }

    fun changeChannelName(channelName: String) {
        viewModelScope.launch(dispatcherProvider.io()) {
            try {
                // Loading is posted before the call, and either Success or Error after it. Every
                // attempt therefore ends in a terminal state.
                refreshLiveData.postValue(UiState.Loading)
                getStreamRepo.watchChannel(channelName)
                refreshLiveData.postValue(UiState.Success(Unit))
            } catch (e: Exception) {
                CrashReporter.logException(e)
                refreshLiveData.postValue(UiState.Error(exception = e))
            }
        }
    }

    suspend fun fetchAiAssistantPromptSuggestions() {
        // When the feature flag is off this returns early, and promptSuggestions keeps its last
        // value, which is empty by default.
        if (!isAiAssistantAvailable()) return
        val fetchChannelIds = getStreamRepo.fetchChannelIds()
        _promptSuggestions.value = fetchChannelIds.orEmpty()
    }

    fun observeSelectedExpert() {
        getStreamRepo.observeState()
            .map { ApiResult<ChannelAndUserIdModel?>(it.getOrNull()) }
            .toObservable()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : NullableObserver<ChannelAndUserIdModel?>() {
                override fun onNullableNext(value: ChannelAndUserIdModel?) {
                    selectedExpertLiveData.postValue(value)
                }

                // If the stream fails, the repository's stored errorState is posted as the
                // selection. This can clear the selection if errorState is null.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    val errorState = getStreamRepo.getErrorState().getOrNull()
                    selectedExpertLiveData.postValue(errorState)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Both this method and observeAndOpenChannel register under the same key,
                    // 33333. Any replacement or removal by key affects whichever one registered
                    // last.
                    addDisposable(33333, d)
                }
            })
    }

    fun observeOnlineStatus() {
        getStreamRepo
            .observeConnection()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object :
                SingleObserverAdapter<GetStreamModel>() {
                override fun onSuccess(t: GetStreamModel) {
                    super.onSuccess(t)
                    onlineStatusLiveData.postValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onlineStatusLiveData.postValue(UiState.Error(null, e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // This resets to Loading on every subscribe, so a repeated call hides the
                    // previous result until the new one arrives.
                    onlineStatusLiveData.postValue(UiState.Loading)
                }
            })
    }

    fun generateFilesFromIntent(dataList: List<GardeLinIntentData.GardeLinData>) {
        if (dataList.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val answerList = mutableListOf<Answer>()
            // Items already processed are skipped. An item whose file fails to load is removed
            // from processedIds again, so it is retried on the next call.
            synchronized(processedIds) { dataList.filter { processedIds.add(it.id) } }.forEach {
                val file = ImageFileLoader.loadImageFromUri(Uri.parse(it.filePath))?.file
                AppLogger.debug("generateFilesFromIntent", "file: ${file?.path ?: "NULL"}")
                if (file != null) {
                    answerList.add(
                        Answer(
                            answerText = it.message,
                            queryId = it.tag,
                            file = file,
                            id = it.id
                        )
                    )
                } else {
                    synchronized(processedIds) { processedIds.remove(it.id) }
                    CrashReporter.logException(Exception("file not generated from URI: ${it.filePath}"))
                }
            }
            // Ids stay recorded only for items that were produced and posted. If every
            // file fails, nothing is emitted.
            if (answerList.isNotEmpty()) {
                mutableAttachments.postContent(answerList)
                synchronized(processedIds) { answerList.forEach { processedIds.add(it.id) } }
            }
        }
    }

    fun getAiAssistantUser(): User? {
        // The assistant is the first member whose user extraData has is_ai_assistant set to
        // Boolean true. A string "true" does not match. This returns null before setChannel has
        // been called.
        return channel?.members
            ?.firstOrNull { (it.user.extraData["is_ai_assistant"] as? Boolean) == true }
            ?.user
    }

    fun getSelectedExpert(): LiveData<ChannelAndUserIdModel> = selectedExpertLiveData

    fun getRefreshState(): LiveData<UiState<Unit>> = refreshLiveData

    fun getMembersLabel(context: Context, channel: Channel, profile: Profile): String {
        return GetStreamUtils.getGroupMembersString(context, channel, profile)
    }

    fun getChannelTitle(context: Context, channel: Channel, profile: Profile): String {
        return if (isUnnamedChannel(channel, profile)) context.getString(R.string.create_chat_group) else getGroupName(
            channel
        ).orEmpty()
    }

    fun getChatClient(): ChatClient? {
        return getStreamRepo.getClient()
    }

    fun observeCoachStatus(): LiveData<UiState<Triple<Map<String, ExpertAvailabilityResponse.ExpertAvailability>, String?, Cta2?>>> {
        return coachStatusLiveData
    }

    fun getCoachOnlineStatus(): Triple<Map<String, ExpertAvailabilityResponse.ExpertAvailability>, String?, Cta2?>? {
        return coachOnlineStatus
    }

    fun fetchCoachOnlineStatus() {
        viewModelScope.launch(dispatcherProvider.io()) {
            try {
                val response = getStreamRepo.fetchUser()
                // Availability is keyed by expertId as a string, so lookups use the same string
                // user ids as Stream. A null list becomes an empty map.
                val statusMap = response.expertAvailability?.associateBy { it.expertId.toString() }
                    ?: emptyMap()
                coachOnlineStatus = Triple(statusMap, response.availabilityMsg, response.cta)
                coachStatusLiveData.postValue(
                    UiState.Success(
                        Triple(
                            statusMap,
                            response.availabilityMsg,
                            response.cta
                        )
                    )
                )
            } catch (e: Exception) {
                CrashReporter.logException(e)
                coachStatusLiveData.postValue(UiState.Error(exception = e))
            }
        }
    }

    fun getSelectedExpertId(): String? {
        return selectedExpertLiveData.value?.userId
    }

    fun getFirstNonExpertUser(channel: Channel): User? {
        // This returns the first member who is not the selected expert. If no expert is selected
        // yet, the comparison is against null, so the first member is returned.
        return channel.members.find { it.user.id != selectedExpertLiveData.value?.userId }?.user
    }

    @Suppress("UNCHECKED_CAST")
    fun getGroupName(channel: Channel): String? {
        try {
            val groupDetails =
                channel.extraData["extra_data"] as? Map<String, Any>
            val groupInfo = groupDetails?.get("group_info_v2") as? Map<String, Any>
            val groupName = groupInfo?.get("name")
            // group_info_v2 inside extra_data takes priority, and the top-level group_info name is
            // the fallback. Values that are not strings are treated as absent.
            return (groupName as? String) ?: (channel.extraData["group_info"] as?
                    Map<String, Any>)?.get("name") as? String
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            return null
        }
    }

    fun observeAndOpenChannel() {
        getStreamRepo
            .observeState()
            .map { ApiResult<ChannelAndUserIdModel?>(it.getOrNull()) }
            .toObservable()
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                NullableObserver<ChannelAndUserIdModel?>() {
                override fun onNullableNext(value: ChannelAndUserIdModel?) {
                    value?.channelId?.let {
                        queryChannel(it)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    val errorState = getStreamRepo.getErrorState().getOrNull()
                    errorState?.channelId?.let { queryChannel(it) }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(33333, d)
                }
            })
    }

    fun getFileInfoLive(): LiveData<Triple<Int, String?, String?>> = fileInfoLiveData

    /**
     * The coach channel's preview for the coach tabs' chat card: the unread count, the last
     * message's text and its type ("image" for a photo, null for plain text), as above.
     */
    fun getLatestMessage(): LiveData<Triple<Int, String?, String?>> = fileInfoLiveData

    /** Queries the selected coach channel again, so the card's preview follows new messages. */
    fun fetchChannelInfo() = observeAndOpenChannel()

    /**
     * The coach channel's unread message count, from the channel as last fetched. One instance,
     * so an observer added through it can be removed through it.
     */
    private val unreadMessagesLiveData: LiveData<Int> by lazy { fileInfoLiveData.map { it.first } }

    fun getUnreadMessages(): LiveData<Int> = unreadMessagesLiveData

    /**
     * Fetches the coach channel again, so the unread count reflects the server.
     */
    fun refreshUnreadCount() = observeAndOpenChannel()

    fun findTodayExpertMessage(channel: Channel): Message? {
        val startOfDay = DateUtils2.getStartOfDay(Date())
        // The newest message counts only if the selected expert sent it at or after local midnight
        // today. It is null when no expert is selected.
        return channel.messages.lastOrNull { message ->
            message.user.id == selectedExpertLiveData.value?.userId &&
                message.isSentOnOrAfter(
                    startOfDay
                )
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getMemberDeeplink(channel: Channel, expertId: String?): String {
        return try {
            val groupDetails =
                channel.extraData["extra_data"] as? Map<String, Any>
            val groupInfo = groupDetails?.get("group_info_v2") as? Map<String, Any>
            val deeplinks = groupInfo?.get("member_deeplinks") as? Map<String, Any>
            // The deeplink is read from group_info_v2.member_deeplinks keyed by expert id. The
            // method returns an empty string when it is missing or on any error, never null.
            deeplinks?.get(expertId)?.toString().orEmpty()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            ""
        }
    }

    fun getCurrentUserId() = getStreamRepo.getUserId()

    fun observeOneConnectStories(): Flow<OneConnectStories?> {
        // Errors are logged and end the flow. stateIn keeps the upstream alive for 5000 ms after
        // the last collector leaves, so brief configuration changes do not restart it. The initial
        // value is null. Each call creates a new shared state.
        return getStreamRepo.getEvents()
            .catch { throwable ->
                CrashReporter.logException(throwable)
            }
            .flowOn(dispatcherProvider.io())
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                null
            )
    }

    fun getOnlineStatus(): LiveData<UiState<GetStreamModel>> = onlineStatusLiveData

    fun isSubscribed(): Boolean = getStreamRepo.isConnected()

    fun isGroupNameEmpty(): Boolean = channel?.let { getGroupName(it) }.isNullOrBlank()

    fun isPremium() = getStreamRepo.isMuted()

    fun isTrialActive() = getStreamRepo.isConnecting()

    fun isFreeUser() = getStreamRepo.isLoading()

    fun isOneConnectEnabled() = getStreamRepo.isLoggedIn()

    fun isGroupChatEnabled() = getStreamRepo.isGroupChatEnabled()

    /** Whether the coaches' stories row is shown above the chat. */
    fun isStoriesEnabled(): Boolean = HmePref.getInstance().isOneConnectStoriesEnabled

    /** Whether the user may mention members in the chat. */
    fun canMention(): Boolean = HmePref.getInstance().isOneConnectMentionEnabled

    /** Whether the user may rename the group channel. */
    fun canEditChannelName(): Boolean = HmePref.getInstance().isOneConnectGroupNameChangeEnabled

    /** Whether coach availability is shown in its second (v2) form. */
    fun isNewAvailabilityUiEnabled(): Boolean = FeatureFlagPreferences.instance.showV2CoachAvailability

    fun hasSingleOtherMember(): Boolean {
        // There is exactly one other member after excluding the selected expert and the AI
        // assistant. For example, expert + assistant + user gives true, and adding a second user
        // gives false.
        val members = channel?.members ?: return false
        val excludedIds = mutableSetOf<String?>()
        excludedIds.add(getSelectedExpertId())
        excludedIds.add(getAiAssistantUser()?.id)
        return members.filter { it.user.id !in excludedIds }.size == 1
    }

    /** Whether the coaches' online dots are shown: with the coach availability display on. */
    fun showOnlineStatus(): Boolean = isNewAvailabilityUiEnabled()

    /**
     * Refreshes the coaches' availability; the screen calls this each time it comes to the front,
     * so the shown status follows the coaches while the chat is open. Only the cached status is
     * renewed: the screen sets its channel up on the posted status, so posting it again would set
     * the channel up again each time.
     */
    fun observeStatus(owner: LifecycleOwner) {
        viewModelScope.launch(dispatcherProvider.io()) {
            try {
                val response = getStreamRepo.fetchUser()
                val statusMap = response.expertAvailability?.associateBy { it.expertId.toString() } ?: emptyMap()
                coachOnlineStatus = Triple(statusMap, response.availabilityMsg, response.cta)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * The 1connect onboarding link a premium user is sent to once (the app config's
     * one_connect stories onboarding URL, which the repository hands out); null when none is set.
     */
    fun deeplink(): String? = getStreamRepo.getUserId()

    fun isAiAssistantAvailable(): Boolean {
        return FeatureFlagPreferences.instance.riaInOneConnect
    }

    fun setChannel(channel: Channel) {
        this.channel = channel
    }

    companion object
}
