package insights

import com.google.gson.annotations.SerializedName

public class StatusInfo(
    @SerializedName("status")
    public val status: Boolean,
    @SerializedName("time")
    private val time: Int,
    @SerializedName("type")
    private val type: String,
) {
    /** The reminder's time of day, in minutes from midnight. */
    val timeInMinutes: Int
        get() = time

    /**
     * Compares status and time exactly, and type without regard to case.
     */
    override fun equals(other: Any?): Boolean {
        // another object to be compared is not an instance of StatusInfo
        if (other !is StatusInfo) return false
        // check if all the properties of the actual object
        // match to another object
        return (
            this.status == other.status &&
                this.time == other.time &&
                this.type.equals(other.type, ignoreCase = true)
        )
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual multiplier 31.
        var result = status.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + type.fold(0) { h, ch -> 31 * h + ch.uppercaseChar().lowercaseChar().code }
        return result
    }
}
