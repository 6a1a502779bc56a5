/*
 * Holds the state plugin settings, each with a default so @JvmOverloads can give Java callers
 * shorter constructors; now is an injectable clock that defaults to wall-clock milliseconds.
 */
package chat.config

import io.getstream.chat.android.models.TimeDuration

public data class StatePluginConfig @JvmOverloads constructor(
    val backgroundSyncEnabled: Boolean = true,
    val userPresence: Boolean = true,
    val isAutomaticSyncOnReconnectEnabled: Boolean = true,
    val syncMaxThreshold: TimeDuration = TimeDuration.hours(12),
    val now: () -> Long = {
        System.currentTimeMillis()
    },
    /**
     * A config for user-configurable message limits.
     * */
    val messageLimitConfig: MessageLimitConfig = MessageLimitConfig(),
)
