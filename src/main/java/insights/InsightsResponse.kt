package insights

import com.google.gson.annotations.SerializedName

/**
 * Reads the day's summary and the list of insight cards from one JSON response.
 */
public class InsightsResponse {
    @SerializedName("day_summary")
    public var daySummary: DailyInsight? = null
        private set

    @SerializedName("insights")
    public var insights: List<InsightCard>? = null
        private set
}
