/*
 * A blank or whitespace-only channelId is replaced by a member-based id, e.g. ["a","b"] gives
 * "!members-a, b".
 */
package app.channel

fun resolveChannelId(channelId: String, memberIds: List<String>): String {
    return if (channelId.isBlank()) {
        memberIds.joinToString(prefix = "!members-")
    } else {
        channelId
    }
}
