package io.branch.referral

import java.util.Date

/**
 * Data representation of the query parameter used with a branch url.
 */
class p(
    /**
     * The name of the parameter.
     */
    var name: String? = null,
    /**
     * The value of the parameter.
     */
    var value: String? = null,
    /**
     * The value of the timestamp.
     */
    var timestamp: Date? = null,
    /**
     * Whether the parameter is a deep link or not.
     */
    var isDeepLink: Boolean = false,
    /**
     * Amount of time the parameter may be considered valid for.
     */
    var validityWindow: Long = 0
) {
    /**
     * Equal only when all five fields match, so the same name and value with another timestamp is
     * a different parameter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other !is p)) return false

        val that = other
        return name == that.name && value == that.value
                && timestamp == that.timestamp && isDeepLink == that.isDeepLink
                && validityWindow == that.validityWindow
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable gives 0 for null, so null fields do not throw.
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + timestamp.hashCode()
        // Fields combine in the equals order with factor 31. For example, a name hash of 1 with
        // every other hash 0 gives 31^4 = 923521.
        result = 31 * result + (if (isDeepLink) 1 else 0)
        result = 31 * result + validityWindow.hashCode()
        return result
    }

    override fun toString(): String {
        return "BranchUrlQueryParameter(" +
                "name=" + name +
                ", value=" + value +
                ", timestamp=" + timestamp +
                ", isDeepLink=" + isDeepLink +
                ", validityWindow=" + validityWindow +
                ')'
    }
}
