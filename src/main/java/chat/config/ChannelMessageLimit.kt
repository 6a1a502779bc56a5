package chat.config

/**
 * @property baseLimit Base message limit for the channel type.
 * @property channelType Channel type the limit applies to.
 */
public data class ChannelMessageLimit(
    val channelType: String,
    val baseLimit: Int,
)
