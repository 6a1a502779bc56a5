package insights

import com.google.gson.annotations.SerializedName

/**
 * Reads the day's summary from JSON: a date string, the days since joining and the insight text.
 */
public class DailyInsight {
    @SerializedName("date")
    public var date: String? = null
        private set

    /**
     * Because the field has an initial value, it stays 0 when the key is missing from the JSON.
     */
    @SerializedName("days_since_joined")
    public var daysSinceJoined: Int = 0
        private set

    @SerializedName("insight")
    public var insight: String? = null
        private set
}
