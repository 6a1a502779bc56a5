package chat.error

/**
 * Detail entry of a [ChatError].
 *
 * @param code Error code of this detail.
 * @param messages Messages describing this detail.
 */
public class ChatErrorDetail(
    public val code: Int,
    public val messages: List<String>,
) {
    /**
     * Two details are equal only when code and the ordered message list both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatErrorDetail) return false

        if (code != other.code) return false
        if (messages != other.messages) return false

        return true
    }

    /**
     * Combines code and messages, the same fields equals compares, so equal details hash alike.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + messages.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatErrorDetail(code=$code, messages=$messages)"
    }
}
