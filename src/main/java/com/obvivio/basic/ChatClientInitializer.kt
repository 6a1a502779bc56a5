package com.obvivio.basic

import android.content.Context
import com.obvivio.base.AppLogger as DebugLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.AppConfigPreference
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.models.UploadAttachmentsNetworkType
import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory
import logging.LazyLogger

/**
 * Builds the GetStream ChatClient at most once per process.
 */
object ChatClientInitializer {

    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        try {
            if (!ChatClient.K.i()) {
                createClient(context)
            }
        } catch (e: Exception) {
            // Failures here are ignored
        }
    }

    @JvmStatic
    private fun createClient(context: Context) {
        try {
            val ntInterface = na1.c(context)
            val pushNotificationTarget = mb1.d_2(
                isUnregisteredDeviceInactivityEnabled = true,
                isDisconnectTimerEnabled = true
            )
            val streamStatePluginFactory = StreamStatePluginFactory(
                config = pushNotificationTarget,
                appContext = context
            )
            val channelConfigList = w81.i_2(
                allowedGifServices = listOf(
                    n71.c(
                        channelId = "",
                        context = context
                    )
                )
            )
            val notificationHandler = GetStreamNotificationHandler(context = context)

            val builder = ChatClient.Builder("YOUR_GETSTREAM_API_KEY", context)
            val streamBaseUrl =
                AppConfigPreference.getInstance(context).getGetStreamBaseUrl()
            // A custom base URL is applied only when the config has a value that is not blank;
            // otherwise the builder default stays in place.
            if (!streamBaseUrl.isNullOrBlank()) {
                builder.g(streamBaseUrl)
            }
            // Attachments upload only while the device is connected.
            builder.m(UploadAttachmentsNetworkType.CONNECTED)
                .o(streamStatePluginFactory, ntInterface)
                .j(ChatLogLevel.ALL)
                .k(channelConfigList, notificationHandler)
                .a()
            val successMessage =
                "GetStream initialized: configUrl= $streamBaseUrl, streamUrl= ${ChatClient.K.h().Z0().e()}"
            DebugLogger.debugInternal(
                "debug-libs",
                successMessage
            )
            // The message is wrapped in an Exception because LazyLogger takes a throwable.
            LazyLogger.log(Exception(successMessage))
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }
}
