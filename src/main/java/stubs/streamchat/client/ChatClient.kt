/*
 * Stand-in for the Stream Chat client (io.getstream.chat.android.client.ChatClient), which no
 * registry here serves, and no chat server can be reached from here. It keeps channels, messages and
 * users in memory for this process: connectUser sets the current user, channels are created on first
 * use, sent messages are stored in their channel and returned by queries. Only the members this app's
 * callers use; not the maker's code.
 */
package io.getstream.chat.android.client

import android.content.Context
import common.error.ResultError
import chat.events.ChatEvent
import event.subscription.Disposable
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.Flag
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import io.getstream.result.call.Call
import io.getstream.result.call.CoroutineCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

data class ConnectionData(val user: User, val connectionId: String)

class ClientState internal constructor() {
    internal val userFlow = MutableStateFlow<User?>(null)
    internal val connectionFlow = MutableStateFlow<ConnectionState>(ConnectionState.Offline)

    val user: StateFlow<User?> get() = userFlow
    val connectionState: StateFlow<ConnectionState> get() = connectionFlow
    val isOnline: Boolean get() = connectionFlow.value == ConnectionState.Connected
}

class ChatClient private constructor(val apiKey: String, val appContext: Context?) {

    val clientState = ClientState()

    /** The settings the client was built with (see [Builder]); kept, as no chat server is reached. */
    var baseUrl: String? = null
        private set
    var uploadAttachmentsNetworkType: io.getstream.chat.android.models.UploadAttachmentsNetworkType =
        io.getstream.chat.android.models.UploadAttachmentsNetworkType.CONNECTED
        private set
    var plugins: List<io.getstream.chat.android.client.plugin.factory.PluginFactory> = emptyList()
        private set
    var logLevel: io.getstream.chat.android.client.logger.ChatLogLevel =
        io.getstream.chat.android.client.logger.ChatLogLevel.NOTHING
        private set
    var notificationConfig: io.getstream.chat.android.client.notifications.handler.NotificationConfig? = null
        private set
    var notificationHandler: io.getstream.chat.android.client.notifications.handler.NotificationHandler? = null
        private set

    private val lock = Any()
    private val users = LinkedHashMap<String, User>()
    private val channels = LinkedHashMap<String, Channel>()
    private val replies = HashMap<String, MutableStateFlow<Message?>>()
    private val listeners = CopyOnWriteArrayList<Pair<String, (ChatEvent) -> Unit>>()

    fun getCurrentUser(): User? = clientState.user.value

    fun connectUser(user: User, token: String): Call<ConnectionData> = CoroutineCall {
        if (token.isBlank()) {
            Result.Failure(ResultError.GenericError("A user token is needed to connect"))
        } else {
            synchronized(lock) { users[user.id] = user.copy(online = true) }
            clientState.userFlow.value = user.copy(online = true)
            clientState.connectionFlow.value = ConnectionState.Connected
            Result.Success(ConnectionData(user, UUID.randomUUID().toString()))
        }
    }

    fun disconnect(flushPersistence: Boolean): Call<Unit> = CoroutineCall {
        clientState.userFlow.value?.let { u -> synchronized(lock) { users[u.id] = u.copy(online = false) } }
        clientState.userFlow.value = null
        clientState.connectionFlow.value = ConnectionState.Offline
        if (flushPersistence) synchronized(lock) { channels.clear(); replies.values.forEach { it.value = null } }
        Result.Success(Unit)
    }

    fun channel(cid: String): ChannelClient {
        val (type, id) = splitCid(cid)
        return ChannelClient(this, type, id)
    }

    fun channel(channelType: String, channelId: String): ChannelClient = ChannelClient(this, channelType, channelId)

    fun createChannel(channelType: String, channelId: String, memberIds: List<String>, extraData: Map<String, Any>): Call<Channel> =
        CoroutineCall { Result.Success(upsertChannel(channelType, channelId, memberIds, extraData)) }

    fun queryChannel(channelType: String, channelId: String): Call<Channel> = CoroutineCall {
        val channel = synchronized(lock) { channels["$channelType:$channelId"] }
        if (channel == null) Result.Failure(ResultError.GenericError("Channel $channelType:$channelId not found"))
        else Result.Success(channel)
    }

    /** The channel as [request] asks for it; this in-memory client always holds the whole state. */
    fun queryChannel(channelType: String, channelId: String, request: io.getstream.chat.android.client.api.models.QueryChannelRequest): Call<Channel> =
        queryChannel(channelType, channelId)

    /** The channels that the connected user is a member of, newest message first. */
    fun queryChannels(limit: Int = 30): Call<List<Channel>> = CoroutineCall {
        val me = getCurrentUser()?.id
            ?: return@CoroutineCall Result.Failure(ResultError.GenericError("No user is connected"))
        val list = synchronized(lock) { channels.values.filter { c -> c.members.any { it.user.id == me } } }
            .sortedByDescending { it.lastMessageAt ?: it.createdAt }
            .take(limit)
        Result.Success(list)
    }

    fun sendMessage(channelType: String, channelId: String, message: Message): Call<Message> = CoroutineCall {
        val me = getCurrentUser()
            ?: return@CoroutineCall Result.Failure(ResultError.GenericError("No user is connected"))
        val cid = "$channelType:$channelId"
        val now = Date()
        val sent = message.copy(
            id = message.id.ifBlank { "${me.id}-${UUID.randomUUID()}" },
            cid = cid,
            user = me,
            type = message.type.ifBlank { "regular" },
            createdAt = message.createdAt ?: now,
            syncStatus = SyncStatus.COMPLETED,
            replyTo = message.replyTo ?: repliedMessage(cid).getAndUpdate { null },
        )
        synchronized(lock) {
            val channel = channels[cid] ?: upsertChannel(channelType, channelId, listOf(me.id), emptyMap())
            channels[cid] = channel.copy(
                messages = channel.messages.filterNot { it.id == sent.id } + sent,
                lastMessageAt = sent.createdAt,
            )
        }
        val event = NewMessageEvent(createdAt = now, rawCreatedAt = now.time.toString(), cid = cid, message = sent)
        listeners.filter { it.first == cid }.forEach { it.second(event) }
        Result.Success(sent)
    }

    /** Reports [messageId] as the connected user; the in-memory client keeps no moderation queue. */
    fun flagMessage(messageId: String): Call<Flag> = CoroutineCall {
        val me = getCurrentUser()
            ?: return@CoroutineCall Result.Failure(ResultError.GenericError("No user is connected"))
        Result.Success(Flag(user = me, targetMessageId = messageId, createdAt = Date()))
    }

    /** Tells [listener] of each event of channel [cid] until the returned handle is disposed. */
    internal fun subscribe(cid: String, listener: (ChatEvent) -> Unit): Disposable {
        val entry = cid to listener
        listeners.add(entry)
        return object : Disposable {
            override var isDisposed = false
            override fun dispose() {
                listeners.remove(entry)
                isDisposed = true
            }
        }
    }

    /** The message that the next message sent to [cid] replies to. */
    internal fun repliedMessage(cid: String): MutableStateFlow<Message?> =
        synchronized(lock) { replies.getOrPut(cid) { MutableStateFlow(null) } }

    fun getMessage(messageId: String): Call<Message> = CoroutineCall {
        val found = synchronized(lock) { channels.values.asSequence().flatMap { it.messages.asSequence() }.firstOrNull { it.id == messageId } }
        if (found == null) Result.Failure(ResultError.GenericError("Message $messageId not found")) else Result.Success(found)
    }

    fun deleteMessage(messageId: String): Call<Message> = CoroutineCall {
        var deleted: Message? = null
        synchronized(lock) {
            for ((cid, channel) in channels) {
                val m = channel.messages.firstOrNull { it.id == messageId } ?: continue
                deleted = m.copy(deletedAt = Date())
                channels[cid] = channel.copy(messages = channel.messages.map { if (it.id == messageId) deleted!! else it })
            }
        }
        deleted?.let { Result.Success(it) } ?: Result.Failure(ResultError.GenericError("Message $messageId not found"))
    }

    fun getUser(userId: String): User? = synchronized(lock) { users[userId] }

    private fun upsertChannel(type: String, id: String, memberIds: List<String>, extraData: Map<String, Any>): Channel =
        synchronized(lock) {
            val cid = "$type:$id"
            val existing = channels[cid]
            val members = (existing?.members.orEmpty().map { it.user.id } + memberIds).distinct()
                .map { uid -> Member(user = users[uid] ?: User(id = uid)) }
            val channel = (existing ?: Channel(id = id, type = type, createdAt = Date(), createdBy = getCurrentUser() ?: User()))
                .copy(members = members, memberCount = members.size, extraData = (existing?.extraData.orEmpty() + extraData))
            channels[cid] = channel
            channel
        }

    class Builder(private val apiKey: String, private val appContext: Context) {
        private var baseUrl: String? = null
        private var uploadAttachmentsNetworkType =
            io.getstream.chat.android.models.UploadAttachmentsNetworkType.CONNECTED
        private val plugins = ArrayList<io.getstream.chat.android.client.plugin.factory.PluginFactory>()
        private var logLevel = io.getstream.chat.android.client.logger.ChatLogLevel.NOTHING
        private var notificationConfig: io.getstream.chat.android.client.notifications.handler.NotificationConfig? = null
        private var notificationHandler: io.getstream.chat.android.client.notifications.handler.NotificationHandler? = null

        fun baseUrl(value: String): Builder = apply { baseUrl = value }

        fun uploadAttachmentsNetworkType(type: io.getstream.chat.android.models.UploadAttachmentsNetworkType): Builder =
            apply { uploadAttachmentsNetworkType = type }

        fun withPlugins(vararg factories: io.getstream.chat.android.client.plugin.factory.PluginFactory): Builder =
            apply { plugins.addAll(factories) }

        fun logLevel(level: io.getstream.chat.android.client.logger.ChatLogLevel): Builder = apply { logLevel = level }

        fun notifications(
            config: io.getstream.chat.android.client.notifications.handler.NotificationConfig,
            handler: io.getstream.chat.android.client.notifications.handler.NotificationHandler
        ): Builder = apply {
            notificationConfig = config
            notificationHandler = handler
        }

        fun build(): ChatClient = ChatClient(apiKey, appContext).also {
            it.baseUrl = baseUrl
            it.uploadAttachmentsNetworkType = uploadAttachmentsNetworkType
            it.plugins = plugins.toList()
            it.logLevel = logLevel
            it.notificationConfig = notificationConfig
            it.notificationHandler = notificationHandler
            instance = it
        }
    }

    companion object {
        @Volatile
        private var instance: ChatClient? = null

        @JvmStatic
        fun instance(): ChatClient = instance
            ?: throw IllegalStateException("ChatClient.Builder::build() must be called before obtaining ChatClient instance")

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        internal fun splitCid(cid: String): Pair<String, String> {
            val parts = cid.split(":", limit = 2)
            require(parts.size == 2 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) { "cid needs to be in the format channelType:channelId. For example, messaging:123" }
            return parts[0] to parts[1]
        }
    }
}

/** A handle on one channel of the in-memory client. */
class ChannelClient internal constructor(
    private val client: ChatClient,
    val channelType: String,
    val channelId: String,
) {
    val cid: String get() = "$channelType:$channelId"

    fun create(memberIds: List<String>, extraData: Map<String, Any>): Call<Channel> =
        client.createChannel(channelType, channelId, memberIds, extraData)

    fun watch(): Call<Channel> = client.queryChannel(channelType, channelId)

    fun sendMessage(message: Message): Call<Message> = client.sendMessage(channelType, channelId, message)

    fun subscribe(listener: (ChatEvent) -> Unit): Disposable = client.subscribe(cid, listener)
}
