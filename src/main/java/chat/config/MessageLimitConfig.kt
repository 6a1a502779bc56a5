/*
 * Groups base message limits by channel type; defaults to an empty set.
 */
package chat.config

public data class MessageLimitConfig(
    val channelMessageLimits: Set<ChannelMessageLimit> = emptySet(),
)
