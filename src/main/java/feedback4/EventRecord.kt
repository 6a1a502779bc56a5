/*
 * Maps one stored event to and from JSON through Gson, with keys taken from the SerializedName
 * annotations. Equality and hashing use the same five fields and leave out eventType, so the two
 * stay consistent for sets and maps.
 */
package feedback4

import com.google.gson.annotations.SerializedName
import java.util.Locale

public class EventRecord {
    @SerializedName("event_id")
    public var eventId: Int? = null

    @SerializedName("event_type")
    public var eventType: String? = null

    @SerializedName("expert_name")
    public var expertName: String? = null

    @SerializedName("time_stamp")
    public var timeStamp: Long = 0L

    @SerializedName("event_json")
    public var eventJson: String? = null

    // Always read back in lower case
    @SerializedName("expert_user_name")
    public var expertUserName: String? = null
        get() = field?.lowercase(Locale.US)

    /**
     * expertUserName is compared through its getter, so "Ann" and "ann" count as equal, and a null
     * name only matches another null name.
     */
    override fun equals(other: Any?): Boolean {

        // If the object is compared with itself then return true
        if (other === this) {
            return true
        }

        if (other !is EventRecord) {
            return false
        }

        // eventType is not part of the comparison
        if (other.eventId != this.eventId)
            return false
        if (other.expertName != this.expertName)
            return false
        if (other.timeStamp != this.timeStamp)
            return false
        if (other.eventJson != this.eventJson)
            return false
        if (other.expertUserName != this.expertUserName)
            return false

        return true
    }

    override fun hashCode(): Int {
        // A null eventId contributes 0, and each later field is folded in as result times 31 plus
        // that field's hash.
        var result = eventId ?: 0
        result = 31 * result + (expertName?.hashCode() ?: 0)
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + (eventJson?.hashCode() ?: 0)
        // The getter lowercases here too, so records that equals treats as equal also get equal
        // hashes.
        result = 31 * result + (expertUserName?.hashCode() ?: 0)
        return result
    }
}
