/*
 * Converts chat traffic between JSON and objects through one lazily built Moshi instance that
 * carries date and chat DTO adapters. serialize maps a ConnectedEvent to its upstream DTO first
 * and writes everything else by runtime type. fromJson sends chat events and the two error shapes
 * to dedicated parsers and gives every other class a plain Moshi adapter. The same Moshi instance
 * also backs the Retrofit converters added by addConverters.
 */
package chat.parser

import chat.events.ChatEvent
import chat.events.ConnectedEvent
import chatadapters.ChatAdapterFactory
import chaterrors.BrewIconButton
import chaterrors.ErrorMessageUtils
import chatjson.Answer
import com.obvivio.brew.AppColors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import eventlog.log
import io.getstream.chat.android.client.api2.model.dto.ChatEventDto
import io.getstream.chat.android.client.api2.model.dto.UpstreamConnectedEventDto
import io.getstream.chat.android.client.api2.model.dto.utils.internal.ExactDate
import io.getstream.chat.android.client.api2.model.response.SocketErrorResponse
import io.getstream.chat.android.client.parser2.adapters.AttachmentDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.CreatePollRequestAdapter
import io.getstream.chat.android.client.parser2.adapters.DateAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamChannelDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamMemberDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamMessageDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamModerationDetailsDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamPollDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamPollOptionDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamReactionDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamThreadDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamThreadInfoDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamUserDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.ExactDateAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamMemberDataDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamMemberDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamMessageDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamOptionDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamReactionDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamUserDtoAdapter
import java.util.Date
import mapping.DtoMapping
import mapping.EventMapping
import mapping.toError
import mapping.toSocketError
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * [ChatParser] that uses a [Moshi] instance to serialize and parse JSON.
 */
internal class MoshiChatParser(
    private val eventMapping: EventMapping,
    private val dtoMapping: DtoMapping,
) : ChatParser {

    /**
     * The [Moshi] instance to be used for parsing.
     */
    private val moshiLazy: Lazy<Moshi> = lazy { createMoshi() }
    /**
     * The adapter fields below read this getter during construction, so moshiLazy must stay
     * declared above them; placed lower, it would still be null when they initialize.
     */
    private val moshi: Moshi get() = moshiLazy.value

    /**
     * Any Map, including Kotlin read-only ones, goes through mapAdapter because Moshi's built-in
     * map support is keyed to the Map interface, not to concrete map classes; e.g. mapOf("a" to 1,
     * "b" to 2) is written as {"a":1,"b":2}.
     */
    private fun Any.toJson(): String {
        return if (MutableMap::class.java.isAssignableFrom(javaClass)) {
            mapAdapter.toJson(this as Map<*, *>)
        } else {
            moshi.adapter(javaClass).toJson(this)
        }
    }

    private val mapAdapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)

    /**
     * Moshi consults adapters and factories in registration order, so the Date and ExactDate
     * adapters and ChatAdapterFactory win over later entries for any type they share.
     */
    private fun createMoshi(): Moshi {
        return Moshi.Builder()
            .add(Date::class.java, DateAdapter())
            .add(ExactDate::class.java, ExactDateAdapter())
            .add(ChatAdapterFactory())
            .add(DownstreamMessageDtoAdapter.d)
            .add(DownstreamModerationDetailsDtoAdapter.d)
            .add(UpstreamMessageDtoAdapter.d)
            .add(DownstreamChannelDtoAdapter.d)
            .add(AttachmentDtoAdapter.d)
            .add(DownstreamReactionDtoAdapter.d)
            .add(UpstreamReactionDtoAdapter.d)
            .add(DownstreamUserDtoAdapter.d)
            .add(UpstreamUserDtoAdapter.d)
            .add(DownstreamMemberDtoAdapter.d)
            .add(UpstreamMemberDtoAdapter.d)
            .add(UpstreamMemberDataDtoAdapter.d)
            .add(Answer)
            .add(DownstreamThreadDtoAdapter.d)
            .add(DownstreamThreadInfoDtoAdapter.d)
            .add(DownstreamPollDtoAdapter.d)
            .add(DownstreamPollOptionDtoAdapter.d)
            .add(CreatePollRequestAdapter.d)
            .add(UpstreamOptionDtoAdapter.d)
            .build()
    }

    private val connectedEventAdapter: JsonAdapter<UpstreamConnectedEventDto> =
        moshi.adapter(UpstreamConnectedEventDto::class.java)

    /**
     * A ConnectedEvent is converted by dtoMapping into UpstreamConnectedEventDto, so its wire
     * format comes from the DTO adapter rather than from the domain class.
     */
    override fun serialize(any: Any): String {
        return if (any is ConnectedEvent) {
            connectedEventAdapter.toJson(dtoMapping.toConnectedEventDto(any))
        } else {
            any.toJson()
        }
    }

    /**
     * One adapter parses the full SocketErrorResponse wrapper and the other only its inner
     * ErrorResponse; fromJson picks between them by the requested class.
     */
    private val errorResponseAdapter: JsonAdapter<SocketErrorResponse> =
        moshi.adapter(SocketErrorResponse::class.java)

    private val errorAdapter: JsonAdapter<SocketErrorResponse.ErrorResponse> =
        moshi.adapter(SocketErrorResponse.ErrorResponse::class.java)

    private val chatEventAdapter: JsonAdapter<ChatEventDto> =
        moshi.adapter(ChatEventDto::class.java)

    /**
     * A JSON literal null makes fromJson return null, so !! throws NullPointerException; otherwise
     * eventMapping maps the DTO and the event passes through log() before it is returned.
     */
    private fun parseChatEvent(raw: String): ChatEvent {
        return eventMapping.toChatEvent(chatEventAdapter.fromJson(raw)!!).log()
    }

    private fun parseErrorResponse(raw: String): ErrorMessageUtils {
        return errorAdapter.fromJson(raw)!!.toError()
    }

    private fun parseSocketError(raw: String): BrewIconButton {
        return errorResponseAdapter.fromJson(raw)!!.toSocketError()
    }

    /**
     * Retrofit asks converter factories in the order they were added, so AppColors(moshi) gets the
     * first chance; Moshi's converter accepts every type, so it has to stay last.
     */
    override fun addConverters(builder: Retrofit.Builder): Retrofit.Builder {
        return builder.addConverterFactory(AppColors(moshi))
            .addConverterFactory(AnalyticsLogger.wrap(MoshiConverterFactory.create(moshi)))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> fromJson(raw: String, clazz: Class<T>): T {
        // Dispatch compares classes exactly, so a subtype of ChatEvent falls through to the
        // generic branch; e.g. fromJson(raw, ChatEvent::class.java) returns the mapped event. A
        // JSON null throws in every branch, and the result is cast to T unchecked.
        return when {
            clazz == ChatEvent::class.java -> parseChatEvent(raw)
            clazz == BrewIconButton::class.java -> parseSocketError(raw)
            clazz == ErrorMessageUtils::class.java -> parseErrorResponse(raw)
            else -> moshi.adapter(clazz).fromJson(raw)!!
        } as T
    }
}
