/*
 * Carries an error's codes, message texts, field map and detail list. Numbers default to -1 and
 * strings and collections to empty values when absent. Equality covers all seven fields, including
 * the writable duration.
 */
package chat.error

public class ChatError(
    public val code: Int = -1,
    message: String = "",
    statusCode: Int = -1,
    public val exceptionFields: Map<String, String> = mapOf(),
    moreInfo: String = "",
    public val details: List<ChatErrorDetail> = emptyList(),
    public var duration: String = "",
) {
    /**
     * message, statusCode and moreInfo arrive as plain constructor parameters and are copied into
     * properties with private setters, so outside code can read but not assign them.
     */
    public var message: String = message
        private set

    public var statusCode: Int = statusCode
        private set

    public var moreInfo: String = moreInfo
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatError) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (statusCode != other.statusCode) return false
        if (exceptionFields != other.exceptionFields) return false
        if (moreInfo != other.moreInfo) return false
        if (details != other.details) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Adds code and statusCode directly as ints and hashes the rest in the order equals checks
     * them; details hash element by element through ChatErrorDetail.hashCode.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + exceptionFields.hashCode()
        result = 31 * result + moreInfo.hashCode()
        result = 31 * result + details.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatError(code=$code, message=$message, statusCode=$statusCode, exceptionFields=$exceptionFields, moreInfo=$moreInfo, details=$details, duration=$duration)"
    }


}
