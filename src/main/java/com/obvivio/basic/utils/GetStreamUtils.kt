/*
 * Wraps the GetStream ChatClient for the app. getInstance initializes and returns the shared
 * client, or null if that fails, and connectChatClient then connects a user once the view model
 * reports a token. disconnectChatClient ends the connection. The two subheader helpers build
 * channel header text from the member list, and sendOneConnectAnalytics posts message events to
 * CoachChatApi when the preference allows it.
 */
package com.obvivio.basic.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.chat.models.OneConnectAnalyticsPostData
import coach.api.CoachChatApi
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ChatClientInitializer
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import common.error.toThrowable
import schedulers.IoScheduler
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import app.schedulers.android.MainScheduler

object GetStreamUtils {

    /**
     * The Retrofit service is built with the authorized adapter on first use only.
     */
    private val apiService: CoachChatApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter(true).create(CoachChatApi::class.java)
    }

    /**
     * Get the singleton [ChatClient] instance.
     *
     * @return The [ChatClient] instance.
     */
    @JvmStatic
    fun getInstance(context: Context): ChatClient? {
        return try {
            // Initialization runs before ChatClient.instance() on every call, and any Throwable
            // from either call is reported and turned into null.
            ChatClientInitializer.initialize(context)
            ChatClient.instance()
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable)
            null
        }
    }

    /**
     * Connect the chat client to GetStream. Make sure to call [getInstance].
     */
    @JvmStatic
    fun connectChatClient(streamChatViewModel: StreamChatViewModel, chatClient: ChatClient, user: User, lifecycleOwner: LifecycleOwner) {
        // Nothing is observed or requested when a user is already connected.
        if (chatClient.getCurrentUser() == null) {
            // The observer lives as long as lifecycleOwner. Each Success emission that carries a
            // token triggers connectUser, and every other state is ignored.
            streamChatViewModel.onlineStatusState.observe(lifecycleOwner) UiStateFlowObserved@{
                when (it) {
                    is UiState.Success -> {
                        // A Success without a token exits only this lambda, so the observer waits
                        // for the next emission.
                        val token = it.data.token ?: run {
                            return@UiStateFlowObserved
                        }
                        // On success this sends a CleverTap event and asks the view model to open
                        // the channel. On failure the GetStream error message and throwable are
                        // reported.
                        chatClient.connectUser(user, token).enqueue { result ->
                            result.fold(
                                onSuccess = {
                                    CleverTapUtils2.sendEventWithExtra("oneconnect", "user_action", "connectUserCalled")
                                    streamChatViewModel.observeAndOpenChannel()
                                },
                                onError = {error ->
                                    CrashReporter.logException(Exception("GetStream connect failed, ${error.message}}", error.toThrowable()))
                                })
                        }
                    }

                    else -> {

                    }
                }
            }
            // The status request starts only after the observer above is registered.
            streamChatViewModel.observeOnlineStatus()

        }
    }

    /**
     * Call this to disconnect the [ChatClient] connection.
     */
    @JvmStatic
    fun disconnectChatClient(context: Context) {
        try {
            val chatClient = getInstance(context)
            if (chatClient != null && chatClient.getCurrentUser() != null) {
                // Any result other than Result.Success is reported. Exceptions thrown while
                // getting the client are caught by the outer try.
                chatClient.disconnect(true).enqueue { result ->
                    if (result !is Result.Success) {
                        CrashReporter.logException(Exception("Chat client is not disconnected on logout"))
                    }
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun getMembersDetail(context: Context, members: List<Member>, profile: Profile): String {
        // Members whose user name equals the profile email or name are dropped, and each remaining
        // name is cut to its first word, so "Asha Rao" becomes "Asha".
        var membersEmails =
            members.filter { member ->
                member.user.name != profile.email &&
                    member.user.name != profile.name
            }.map { member -> member.user.name.substringBefore(delimiter = " ")}

        var memberSubHeader = StringUtils.getCommaSeparatedStringFromList(membersEmails, true)
        // With no other members only CURRENT_USER_LABEL is shown. Otherwise the label is appended,
        // for example "Asha, Ravi, " followed by the label.
        if (memberSubHeader.isNullOrBlank()) return context.getString(R.string.CURRENT_USER_LABEL)
        memberSubHeader = "$memberSubHeader, ${context.getString(R.string.CURRENT_USER_LABEL)}"
        return memberSubHeader
    }

    fun getGroupMembersString(context: Context, channel: Channel, profile: Profile): String {
        val members = channel.members
        return getMembersDetail(context, members, profile)
    }

    fun getGroupOnlineSubHeader(context: Context, channel: Channel): String {
        val members = channel.members
        // Counts the members whose user is marked online.
        val onlineCount =
            members.fold(
                initial = 0,
                operation = { initial, member -> if (member.user.online) initial + 1 else initial },
            )

        // members.size picks the plural form and is the first format argument, and onlineCount is
        // the second. For example, 5 members with 2 online.
        return context.resources.getQuantityString(
            chatresources.StringIds.MEMBERS_ONLINE_QUANTITY,
            members.size,
            members.size,
            onlineCount,
        )
    }

    fun sendOneConnectAnalytics(messageId: String?, eventName: String, eventTime: Long, messageType: String?) {
        // Does nothing when OneConnect analytics is turned off in HmePref.
        if (!HmePref.getInstance().isOneConnectAnalyticsEnabled()) {
            return
        }
        val hmeId: Int = ObvivioApp.getInstance().profile.userId
        // A null messageType is sent as "text".
        val postData = OneConnectAnalyticsPostData(messageId, hmeId, eventName, eventTime, messageType ?: "text")
        // The post is fire-and-forget: it runs on the IO scheduler and its result goes to an empty
        // observer on the main thread. The debug log below is written right after subscribing, not
        // after the post finishes.
        apiService
            .postAnalytics(postData)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : CompletableCallback() {})

        AppLogger.debug("OneConnect", postData.toString())
    }
}
