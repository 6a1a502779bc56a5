package ralritix

import com.google.gson.annotations.SerializedName

/**
 * Configuration class representing different calling options available for booking a call.
 * This class is used to define various properties related to calling options, including call type,
 * icon URL, whether it is the default option, and descriptive text.
 *
 * @property callType The type of call.
 * @property iconUrl The URL of the icon associated with the calling option.
 * @property isDefault Indicates whether this calling option is the default choice.
 * @property text The text description of the calling option.
 */
class CallingOptions {

    /**
     * Defaults to 0 when the payload omits call_type.
     */
    @SerializedName("call_type")
    private var callType: Int = 0

    /**
     * Reading or comparing this before deserialization sets it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("icon_url")
    private lateinit var iconUrl: String

    @SerializedName("is_default")
    private var isDefault: Boolean = false

    /**
     * Must be present in the payload; getText, equals, hashCode and toString all read it.
     */
    @SerializedName("text")
    private lateinit var text: String

    fun getCallType() = callType

    fun getText() = text

    fun isDefault() = isDefault

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallingOptions) return false

        if (callType != other.callType) return false
        if (iconUrl != other.iconUrl) return false
        if (isDefault != other.isDefault) return false
        if (text != other.text) return false

        return true
    }

    /**
     * Touches every lateinit field, so hashing an incompletely filled instance throws.
     */
    override fun hashCode(): Int {
        var result = callType
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "CallingOptions(" +
                "callType=$callType, " +
                "iconUrl=$iconUrl, " +
                "isDefault=$isDefault, " +
                "text=$text" +
                ")"
    }
}
