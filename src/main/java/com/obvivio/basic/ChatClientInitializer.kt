/*
 * Creates the Stream chat client only when none exists yet. initialize checks
 * ChatClient.isInitialized under a lock, and createClient wires the offline and state plugins,
 * Firebase push device registration and a GetStreamNotificationHandler into a ChatClient.Builder.
 * A base URL from AppConfigPreference replaces the builder default only when it is non-blank.
 * After build, the stored and actual base URLs are logged. Any Throwable during setup is reported
 * to CrashReporter instead of escaping.
 */
package com.obvivio.basic

import android.content.Context
import com.obvivio.base.AppLogger as DebugLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.AppConfigPreference
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.models.UploadAttachmentsNetworkType
import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.android.push.firebase.FirebasePushDeviceGenerator
import chat.config.StatePluginConfig
import logging.LazyLogger

object ChatClientInitializer {

    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        try {
            if (!ChatClient.isInitialized()) {
                createClient(context)
            }
        } catch (e: Exception) {
            // Failures here are ignored
        }
    }

    @JvmStatic
    private fun createClient(context: Context) {
        try {
            val ntInterface = StreamOfflinePluginFactory(appContext = context)
            // Background sync and user presence are both turned on for the state plugin.
            val pushNotificationTarget = StatePluginConfig(
                backgroundSyncEnabled = true,
                userPresence = true
            )
            val streamStatePluginFactory = StreamStatePluginFactory(
                config = pushNotificationTarget,
                appContext = context
            )
            val channelConfigList = NotificationConfig(
                pushDeviceGenerators = listOf(
                    FirebasePushDeviceGenerator(
                        providerName = "",
                        context = context
                    )
                )
            )
            val notificationHandler = GetStreamNotificationHandler(context = context)

            val builder = ChatClient.Builder("YOUR_GETSTREAM_API_KEY", context)
            val streamBaseUrl =
                AppConfigPreference.getInstance(context).getGetStreamBaseUrl()
            // A null or blank stored URL leaves the builder's default base URL in place.
            if (!streamBaseUrl.isNullOrBlank()) {
                builder.baseUrl(streamBaseUrl)
            }
            // build registers the client as the ChatClient singleton, which is why
            // ChatClient.instance() can be read right afterwards. Attachments upload only on a
            // connected network, and ChatLogLevel.ALL logs all client output.
            builder.uploadAttachmentsNetworkType(UploadAttachmentsNetworkType.CONNECTED)
                .withPlugins(streamStatePluginFactory, ntInterface)
                .logLevel(ChatLogLevel.ALL)
                .notifications(channelConfigList, notificationHandler)
                .build()
            val successMessage =
                "GetStream initialized: configUrl= $streamBaseUrl, streamUrl= ${ChatClient.instance().baseUrl}"
            DebugLogger.debugInternal(
                "debug-libs",
                successMessage
            )
            LazyLogger.log(Exception(successMessage))
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }
}
