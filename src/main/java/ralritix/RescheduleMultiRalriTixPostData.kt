package ralritix

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the payload of the multi-coach reschedule API.
 *
 * @property oldSlotKey The unique slot identifier of the original slot or the slot that is to be
 * rescheduled, or simply put, the slot that is originally present and NOT the slot that is newly
 * selected
 * @property newSlotKey The new unique slot identifier of the slot that is newly selected and NOT
 * the original slot
 * @property preferredCallType The call preference of the user for this call booking
 */
class RescheduleMultiRalriTixPostData(
    @SerializedName("old_slot_key") private val oldSlotKey: String,
    @SerializedName("new_slot_key") private val newSlotKey: String,
    @SerializedName("preferred_call_type") private val preferredCallType: Int
) {

    /**
     * Swapping old and new keys produces an unequal object, because field order carries the
     * meaning.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RescheduleMultiRalriTixPostData) return false

        if (oldSlotKey != other.oldSlotKey) return false
        if (newSlotKey != other.newSlotKey) return false
        if (preferredCallType != other.preferredCallType) return false

        return true
    }

    /**
     * Old and new keys are hashed in order, so a swapped pair usually hashes differently.
     */
    override fun hashCode(): Int {
        // Both keys are non-null constructor values, so no null guard is needed here.
        var result = oldSlotKey.hashCode()
        result = 31 * result + newSlotKey.hashCode()
        result = 31 * result + preferredCallType
        return result
    }

    override fun toString(): String {
        return "RescheduleMultiRalriTixPostData(" +
                "oldSlotKey=$oldSlotKey, " +
                "newSlotKey=$newSlotKey, " +
                "preferredCallType=$preferredCallType" +
                ")"
    }
}
