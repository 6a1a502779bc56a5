package insights

import com.google.gson.annotations.SerializedName as c

/**
 * daysSinceJoined defaults to 0 when not set; the other fields default to null.
 */
public class DailyInsight {
    @c("date")
    public var date: String? = null
        private set

    @c("days_since_joined")
    public var daysSinceJoined: Int = 0
        private set

    @c("insight")
    public var insight: String? = null
        private set
}
