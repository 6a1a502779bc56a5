/*
 * Declares the chat operations that implementers provide: status checks for connection, login and
 * loading, channel fetching and watching, the user lookup, and streams for channel and user state
 * and for connection. Only the group chat check has a default body, which reads the shared
 * GroupChatPreference instance.
 */
package chat2

import app.chat.models.ChannelAndUserIdModel
import app.chat.models.ExpertAvailabilityResponse
import app.chat.models.GetStreamModel
import app.chat.models.OneConnectStories
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.persistence.GroupChatPreference
import io.getstream.chat.android.client.ChatClient
import io.reactivex.Single

/**
 * Contract for chat operations.
 */
interface ChatRepository {
    /**
     * Events come as a kotlinx Flow, while state and connection come as RxJava Singles, so callers
     * work with both libraries.
     */
    fun getEvents(): kotlinx.coroutines.flow.Flow<OneConnectStories>
    fun isOffline(): Boolean
    suspend fun fetchChannelIds(): List<String>?
    suspend fun watchChannel(channelName: String)
    fun getClient(): ChatClient?
    suspend fun fetchUser(): ExpertAvailabilityResponse
    fun disconnect()
    fun isInitialized(): Boolean
    fun isLoggedIn(): Boolean
    fun observeState(): Single<OptionalValue<ChannelAndUserIdModel>>
    fun getErrorState(): OptionalValue<ChannelAndUserIdModel>
    fun observeConnection(): Single<GetStreamModel>
    fun isConnected(): Boolean
    fun isConnecting(): Boolean
    fun isMuted(): Boolean
    fun getUserId(): String?
    fun isLoading(): Boolean
    /**
     * Whether group chat is on for this user, as the feature availability config last stored it.
     */
    fun isGroupChatEnabled(): Boolean = GroupChatPreference.getInstance().isGroupChatEnabled()
}
