package ralritix

import com.google.gson.annotations.SerializedName

/**
 * Configuration class representing calling options and related information.
 * This class is used to define various properties related to calling options, including the list of
 * available calling options, a disclaimer, and an icon URL.
 *
 * @property callingOptions List of calling options available.
 * @property disclaimer Disclaimer text associated with the calling options.
 * @property iconUrl The URL of the icon associated with the calling options.
 */
class CallingOptionsConfig {

    /**
     * All three lateinit fields must arrive in the payload, or equals, hashCode and toString
     * throw.
     */
    @SerializedName("calling_options")
    private lateinit var callingOptions: List<CallingOptions>

    @SerializedName("disclaimer")
    private lateinit var disclaimer: String

    @SerializedName("icon_url")
    private lateinit var iconUrl: String

    fun getCallingOptions() = callingOptions

    fun getDisclaimer(): String = disclaimer

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallingOptionsConfig) return false

        // List equality is element-wise and order-sensitive, using CallingOptions.equals.
        if (callingOptions != other.callingOptions) return false
        if (disclaimer != other.disclaimer) return false
        if (iconUrl != other.iconUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = callingOptions.hashCode()
        result = 31 * result + disclaimer.hashCode()
        result = 31 * result + iconUrl.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed names differ from the field names here, so log text will not match property
        // names.
        return "CallingOptionsInObAppConfig(" +
                "callingOptionsList=$callingOptions, " +
                "disclaimer=$disclaimer, " +
                "iconUrl=$iconUrl" +
                ")"
    }
}
