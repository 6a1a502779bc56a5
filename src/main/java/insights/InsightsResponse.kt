package insights

import com.google.gson.annotations.SerializedName as c

/**
 * Day summary plus cards; both null until set.
 */
public class InsightsResponse {
    @c("day_summary")
    public var daySummary: DailyInsight? = null
        private set

    @c("insights")
    public var insights: List<InsightCard>? = null
        private set
}
