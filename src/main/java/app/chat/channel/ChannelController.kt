package app.chat.channel

import androidx.annotation.CheckResult
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.result.call.Call
import chat.events.a1_2
import chat.events.a_2
import chat.events.b1_2
import chat.events.b_2
import chat.events.c
import chat.events.c1_2
import chat.events.d1_2
import chat.events.d_2
import chat.events.e1_2
import chat.events.e_2
import chat.events.f
import chat.events.f0_2
import chat.events.f1_2
import chat.events.g
import chat.events.g0_2
import chat.events.g1_2
import chat.events.h
import chat.events.h0_2
import chat.events.h1_2
import chat.events.i0_2
import chat.events.i1_2
import chat.events.i_2
import chat.events.j0_2
import chat.events.j1_2
import chat.events.j_2
import chat.events.k
import androidx.compose.animation.core.k0_2
import chat.events.k1_2
import chat.events.l0_2
import chat.events.l1_2
import chat.events.l_2
import chat.events.m0_2
import chat.events.m1_2
import chat.events.m_2
import chat.events.n0_2
import androidx.compose.animation.core.n1_2
import chat.events.o0_2
import androidx.compose.animation.core.o1_2
import chat.events.p
import chat.events.p0_2
import androidx.compose.animation.core.p1_2
import chat.events.q
import chat.events.q0_2
import chat.events.r0_2
import chat.events.r1_2
import chat.events.r_2
import chat.events.s
import chat.events.s0_2
import chat.events.s1_2
import chat.events.t
import chat.events.t0_2
import chat.events.t1
import chat.events.u0_2
import chat.events.u1_2
import chat.events.u_2
import chat.events.v0_2
import chat.events.v1_2
import chat.events.v_2
import chat.events.w
import chat.events.w0_2
import chat.events.w1_2
import chat.events.x0_2
import chat.events.x1_2
import chat.events.x_2
import chat.events.y0_2
import chat.events.y1_2
import chat.events.z0_2
import t71.a0_2

/**
 * Every call is bound to one channel, given by type and id, and event subscriptions are narrowed
 * to it. The constructor is internal, so instances are created only within this module.
 */
class ChannelController internal constructor(
    private val channelType: String,
    private val channelId: String,
    private val client: ChatClient,
) {

    /**
     * For type "messaging" and id "general" this is "messaging:general". Event cids must equal
     * this exact string to pass the filter.
     */
    private val cid = "$channelType:$channelId"

    /**
     * Returns true if the event belongs to the current channel.
     *
     * @param event The event to check.
     *
     * @return True, if the event's cid equals current channel's [cid].
     * */
    private fun belongsToChannel(event: m_2): Boolean = when (event) {
        is e_2 -> event.l() == cid
        is f -> event.l() == cid
        is g -> event.l() == cid
        is i_2 -> event.l() == cid
        is h -> event.l() == cid
        is l_2 -> event.l() == cid
        is h0_2 -> event.l() == cid
        is i0_2 -> event.l() == cid
        is j0_2 -> event.l() == cid
        is k0_2 -> event.l() == cid
        is m0_2 -> event.l() == cid
        is l0_2 -> event.l() == cid
        is n0_2 -> event.l() == cid
        is o0_2 -> event.l() == cid
        is p0_2 -> event.l() == cid
        is q0_2 -> event.l() == cid
        is s0_2 -> event.l() == cid
        is t0_2 -> event.l() == cid
        is u0_2 -> event.l() == cid
        is v0_2 -> event.l() == cid
        is w0_2 -> event.l() == cid
        is x0_2 -> event.l() == cid
        is y0_2 -> event.l() == cid
        is c1_2 -> event.l() == cid
        is b1_2 -> event.l() == cid
        is g1_2 -> event.l() == cid
        is h1_2 -> event.l() == cid
        is i1_2 -> event.l() == cid
        is m1_2 -> event.l() == cid
        is n1_2 -> event.l() == cid
        is j_2 -> event.l() == cid
        is t1 -> event.l() == cid
        is u1_2 -> event.l() == cid
        is k -> event.l() == cid
        is d1_2 -> event.l() == cid
        is e1_2 -> event.l() == cid
        is f1_2 -> event.l() == cid
        is w1_2 -> event.l() == cid
        is x1_2 -> event.l() == cid
        is y1_2 -> event.l() == cid
        is d_2 -> event.l() == cid
        is o1_2 -> event.l()["cid"] == cid // cid is looked up in the event's raw data
        is c -> event.l() == cid
        is a_2 -> event.l() == cid
        is b_2 -> event.l() == cid
        is u_2 -> event.l().cid == cid
        is t -> event.l().cid == cid
        is j1_2 -> event.l() == cid
        is l1_2 -> event.l() == cid
        is k1_2 -> event.l() == cid
        is a1_2 -> event.l() == cid
        is r1_2 -> event.l() == cid
        is f0_2,
        is r0_2,
        is z0_2,
        is w,
        is p1_2,
        is s1_2,
        is x_2,
        is v1_2,
        is p,
        is r_2,
        is q,
        is s,
        is v_2,
        is g0_2 -> false // Doesn't belong to a channel
    }

    /**
     * Invokes [listener] reference for channel if the event belongs to current channel.
     * */
    private fun <T : m_2> filterForChannel(listener: a0_2<T>): a0_2<T> {
        // The wrapper drops non-matching events silently. Event types classed as channel-less in
        // belongsToChannel are never passed on here. That when has no else branch, so a new event
        // type fails to compile until it is classified there.
        return a0_2 {
            if (belongsToChannel(it)) {
                listener.a(it)
            }
        }
    }

    @CheckResult
    public fun watchChannel(): Call<Channel> {
        // Unlike queryChannel, this passes the client an extra third argument.
        return client.U1(channelType, channelId, x71.h())
    }

    @CheckResult
    @JvmOverloads
    public fun sendMessage(message: Message, isRetrying: Boolean = false): Call<Message> {
        return client.o2(channelType, channelId, message, isRetrying)
    }

    @CheckResult
    public fun pinMessage(message: Message): Call<Message> {
        // Only the message is forwarded; this controller's channel type and id are not.
        return client.M2(message)
    }

    /**
     * Queries the current [Channel].
     */
    @CheckResult
    public fun queryChannel(): Call<Channel> {
        return client.z0(channelType, channelId)
    }

    /**
     * Subscribes [listener] to the events of this channel.
     *
     * @param listener The listener that will receive the events of this channel
     */
    public fun subscribeEvents(listener: a0_2<m_2>): ga1.c {
        // Only events that pass belongsToChannel reach listener.
        return client.G2(filterForChannel(listener))
    }

    @CheckResult
    public fun muteUser(
        targetId: String,
        reason: String?,
        timeout: Int?,
    ): Call<Unit> {
        // A null reason or timeout is forwarded unchanged.
        return client.A2(targetId, channelType, channelId, reason, timeout)
    }

    @CheckResult
    public fun unmuteUser(targetId: String): Call<Unit> {
        return client.H2(targetId, channelType, channelId)
    }

    @CheckResult
    fun addMembers(
        memberIds: List<String>,
        systemMessage: Message? = null,
        skipPush: Boolean? = null,
    ): Call<Channel> {
        return client.d2(channelType, channelId, memberIds, systemMessage, skipPush)
    }

    /**
     * Issues a ban for [targetId] in this channel.
     *
     * @param targetId Id of the user to be banned.
     * @param reason The reason of issuing a ban.
     * @param timeout Timeout for the ban.
     *
     * @return Executable async [Call] responsible for banning a user.
     */
    @CheckResult
    public fun banUser(
        targetId: String,
        reason: String?,
        timeout: Int?,
    ): Call<Unit> = client.g0(targetId, channelType, channelId, reason, timeout)

    /**
     * Unbans [targetId] in this channel.
     *
     * @param targetId Id of the user to be unbanned.
     *
     * @return Executable async [Call] responsible for unbanning a user.
     */
    @CheckResult
    public fun unbanUser(targetId: String): Call<Unit> = client.f2(targetId, channelType, channelId)

    /**
     * Deletes the message with the given [messageId].
     *
     * @param messageId Id of the message to delete.
     * @param hard allows to specify whether to hard or soft delete the message. Soft delete is the default behaviour.
     */
    @CheckResult
    @JvmOverloads
    public fun deleteMessage(
        messageId: String,
        hard: Boolean = false,
    ): Call<Message> {
        // Only messageId and hard are forwarded; this controller's channel type and id are not.
        return client.B0(messageId, hard)
    }
}
