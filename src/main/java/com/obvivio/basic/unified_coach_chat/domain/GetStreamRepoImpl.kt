/*
 * Implements ChatRepository by mapping each query to a preference flag, a stored value or a
 * network call. observeState and getErrorState share
 * premiumPreference.streamChannelAndUserIdCache: a successful channel fetch writes it, and any
 * unsuccessful response reads it back. The preference singletons are resolved lazily on first use.
 */
package com.obvivio.basic.unified_coach_chat.domain

import app.chat.models.ChannelAndUserIdModel
import app.chat.models.ChannelNameChangePostBody
import app.chat.models.ExpertAvailabilityResponse
import app.chat.models.GetStreamModel
import viewutils.TaskRunner
import app.featureflags2.FeatureFlagPreferences
import chat2.ChatRepository
import coach.api.CoachChatApi
import coach.api.ExpertAvailabilityApi
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.utils.AppUtils
import io.getstream.chat.android.client.ChatClient
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class GetStreamRepoImpl(
    private val getStreamApiService: CoachChatApi,
    private val expertAvailabilityService: ExpertAvailabilityApi,
    private val chatClient: ChatClient?
) : ChatRepository {

    private val faPreference by lazy { FeatureFlagPreferences.instance }
    private val configPreference by lazy { AppConfigPreference.getInstance() }
    private val premiumPreference by lazy { PremiumPreference.getInstance() }
    private val hmePref by lazy { HmePref.getInstance() }

    /**
     * Returns the config's oneConnectStoriesObUrl field, or null when there is no config data.
     */
    override fun getUserId(): String? = configPreference.getAppConfigData2()?.oneConnectStoriesObUrl

    /**
     * Exceptions thrown by fetchChannel go downstream as Single errors; only responses that did
     * arrive but were not successful fall back to the cache.
     */
    override fun observeState(): Single<OptionalValue<ChannelAndUserIdModel>> =
        getStreamApiService.fetchChannel()
            .map { response ->
                if (response.isSuccessful) {
                    // The body is cached even if null, which clears the earlier fallback value.
                    OptionalValue(response.body().also { premiumPreference.streamChannelAndUserIdCache = it })
                } else {
                    getErrorState()
                }
            }

    /**
     * Both steps run off the caller's thread, and the caller does not wait for them.
     */
    override fun disconnect() {
        TaskRunner.runInBackground {
            premiumPreference.setOneConnectObShown(true)
            AppUtils.saveAppSettingsData()
        }
    }

    override fun isConnected(): Boolean = faPreference.coachMentionEnabled

    override suspend fun fetchUser(): ExpertAvailabilityResponse =
        expertAvailabilityService.fetchAvailability()

    override fun isOffline(): Boolean = faPreference.oneConnectVoiceNote

    /**
     * Each of these three checks needs the unified coach chat flag plus one specific flag.
     */
    override fun isLoggedIn(): Boolean {
        val isAllowed =
            hmePref.isUnifiedCoachChatEnabled && hmePref.isOneConnectStoriesEnabled
        return isAllowed
    }

    override suspend fun watchChannel(channelName: String) {
        getStreamApiService.updateGroupName(ChannelNameChangePostBody(channelName))
    }

    override fun isInitialized(): Boolean = faPreference.showV2CoachAvailability

    /**
     * Holds null before any successful fetch has filled the cache.
     */
    override fun getErrorState() = OptionalValue(premiumPreference.streamChannelAndUserIdCache)

    override fun isMuted(): Boolean {
        val isAllowed =
            hmePref.isUnifiedCoachChatEnabled && hmePref.isOneConnectGroupNameChangeEnabled
        return isAllowed
    }

    override fun isConnecting(): Boolean = premiumPreference.isOneConnectObShown()

    override fun isLoading(): Boolean {
        val isAllowed = hmePref.isUnifiedCoachChatEnabled && hmePref.isOneConnectOnboardingEnabled
        return isAllowed
    }

    /**
     * A cold flow: the API is called on each collection, and its failures reach the collector.
     */
    override fun getEvents() = flow { emit(getStreamApiService.fetchExpertStoryDetail()) }

    /**
     * Runs on the IO dispatcher; null suggestions and any thrown failure both give an empty list.
     */
    override suspend fun fetchChannelIds(): List<String> = withContext(Dispatchers.IO) {
        try {
            getStreamApiService.fetchRiaBubbles().suggestions ?: emptyList()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    override fun getClient(): ChatClient? = chatClient
    /**
     * No error handling here; failures surface through the returned Single.
     */
    override fun observeConnection(): Single<GetStreamModel> =
        getStreamApiService.fetchStreamToken()
}
