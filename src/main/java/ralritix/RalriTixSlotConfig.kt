package ralritix

import com.google.gson.annotations.SerializedName

/**
 * Config containing a list of available slots
 * @property slots: List of slots for call booking
 */
class RalriTixSlotConfig {

    /**
     * Null when the payload has no slots key, which is distinct from an empty list.
     */
    @SerializedName("slots")
    private var slots: List<CallSlot>? = null

    fun getSlots(): List<CallSlot>? = slots

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RalriTixSlotConfig) return false

        // Two configs that both lack slots compare equal.
        if (slots != other.slots) return false

        return true
    }

    override fun hashCode(): Int {
        return slots?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RalriTixSlotConfig(" +
                "slots=$slots" +
                ")"
    }
}
