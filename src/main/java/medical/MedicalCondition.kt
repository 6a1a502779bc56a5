/*
 * Holds one selectable medical condition with mutable selection, disabled and value state.
 * Equality and hashing use only the tag, so sets and lookups treat entries with the same tag as
 * one.
 */
package medical

data class MedicalCondition(
    @JvmField
    val tag: String,
    @JvmField
    val name: String,
    @JvmField
    var value: String
) {

    @JvmField
    var isSelected: Boolean = false

    @JvmField
    var isDisabled: Boolean = false

    constructor(tag: String, name: String) : this(tag, name, "")

    fun isNone(): Boolean {
        // Case-insensitive, so "NONE" or "None" also match.
        return tag.equals("none", true)
    }

    fun isOther(): Boolean {
        return tag.equals("other", true)
    }

    fun updateValue(value: String) {
        this.value = value
    }

    // Conditions are identified by their tag alone.
    override fun equals(other: Any?): Boolean {
        if (other !is MedicalCondition) {
            return false
        }
        return tag == other.tag
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }
}
