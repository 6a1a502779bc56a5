/*
 * Holds one cached AppSettings value, which loadAppSettings fills asynchronously and
 * clearAppSettings drops. getAppSettings never returns null: while the cache is empty, including
 * before any callback arrives, it builds a fresh default.
 */
package app.chat2

import common.error.b_2
import io.getstream.chat.android.models.App
import io.getstream.chat.android.models.AppSettings
import io.getstream.chat.android.models.FileUploadConfig
import io.getstream.log.Priority
import io.getstream.result.Result
import rg1.h
import u71.d_2

internal class AppSettingsManager(private val chatApi: d_2) {
    private var appSettings: AppSettings? = null

    fun getAppSettings(): AppSettings = appSettings ?: getDefaultAppSettings()
    fun clearAppSettings() {
        appSettings = null
    }

    fun loadAppSettings() {
        // A request starts only while nothing is cached, so every call made before the first value
        // is stored enqueues its own request.
        if (appSettings == null) {
            chatApi.s().enqueue { result ->
                if (result is Result.b_2) {
                    appSettings = result.a()
                } else if (result is Result.a_2) {
                    // When b_2.a returns a cause, it is passed as the extra log argument;
                    // otherwise the same message is logged without it.
                    val cause = b_2.a(result.a())
                    if (cause == null) {
                        val streamLog = h.a
                        if (streamLog.c().a(Priority.ERROR, "Chat:AppSettingManager")) {
                            streamLog.b().a(
                                Priority.ERROR,
                                "Chat:AppSettingManager",
                                "[loadAppSettings] failed: ${result.a()}",
                            )
                        }
                    } else {
                        val streamLog = h.a
                        if (streamLog.c().a(Priority.ERROR, "Chat:AppSettingManager")) {
                            streamLog.b().a(
                                Priority.ERROR,
                                "Chat:AppSettingManager",
                                "[loadAppSettings] failed: ${result.a()}",
                                cause,
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A new instance is built on each call, with empty block and allow lists and the same size
         * limit for files and images.
         */
        fun getDefaultAppSettings() = AppSettings(
            app = App(
                "",
                fileUploadConfig = FileUploadConfig(
                    blockedFileExtensions = listOf(),
                    blockedMimeTypes = listOf(),
                    allowedFileExtensions = listOf(),
                    allowedMimeTypes = listOf(),
                    sizeLimitInBytes = 104857600L,
                ),
                imageUploadConfig = FileUploadConfig(
                    blockedFileExtensions = listOf(),
                    blockedMimeTypes = listOf(),
                    allowedFileExtensions = listOf(),
                    allowedMimeTypes = listOf(),
                    sizeLimitInBytes = 104857600L,
                ),
            ),
        )
    }
}
