package ralritix

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the payload of the multi-coach booking API.
 *
 * @property slotKey The unique slot identifier associated with this booking request
 * @property preferredCallType The call type preference of the user for this booking
 * @property sourceId The source ID associated with this booking
 */
class MultiRalriTixPostData(
    @SerializedName("slot_key") private val slotKey: String,
    @SerializedName("preferred_call_type") private val preferredCallType: Int,
    @SerializedName("source_id") private val sourceId: Int
) {

    /**
     * Equality is over all three wire fields, so the same slot with a different call type or
     * source is a different request.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiRalriTixPostData) return false

        if (slotKey != other.slotKey) return false
        if (preferredCallType != other.preferredCallType) return false
        if (sourceId != other.sourceId) return false

        return true
    }

    /**
     * Int fields are folded in directly, using 31 as the multiplier like the other model hashes.
     */
    override fun hashCode(): Int {
        var result = slotKey.hashCode()
        result = 31 * result + preferredCallType
        result = 31 * result + sourceId
        return result
    }

    override fun toString(): String {
        return "MultiRalriTixPostData(" +
                "slotKey=$slotKey, " +
                "preferredCallType=$preferredCallType, " +
                "sourceId=$sourceId" +
                ")"
    }
}
