package app.chat

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

/**
 * Interface for chat component creation and access.
 *
 * This interface abstracts the creation of chat-related components.
 */
interface ChatComponentProvider {

    /**
     * Factory for creating [ChatComponentProvider] instances.
     */
    interface Factory {
        /**
         * Each provider is built for a single user.
         */
        fun create(user: User): ChatComponentProvider
    }

    //region Configuration
    fun getChatConfig(): ChatConfig
    //endregion

    //region Factory Methods
    fun createUserSession(getUser: suspend (String) -> User?): UserSession
    //endregion

    //region Repository Access
    fun createChatFacade(
        getUser: suspend (String) -> User?,
        getMessage: suspend (String) -> Message?,
        getChannel: suspend (String) -> Channel?,
    ): ChatRepositoryFacade
    
    /**
     * Create a ChannelRepository.
     * Takes a user retrieval function.
     */
    fun createChannelRepository(getUser: suspend (String) -> User?): ChannelRepository
    //endregion

    //region Repository Access
    /**
     * Provides access to the MessageRepository.
     */
    fun getMessageRepository(): MessageRepository
    //endregion

    //region Utilities
    fun getChatStorage(): ChatStorage
    /**
     * Together with getChatStorage, this is a plain accessor rather than a factory, unlike the
     * create methods.
     */
    fun getEventStream(): ChatEventStream
    //endregion

    //region State Holder Factory
    /**
     * Create a new ChatStateHolder.
     */
    fun createChatStateHolder(
        getUser: suspend (String) -> User?,
        getMessage: suspend (String) -> Message?,
    ): ChatStateHolder
    //endregion
}
