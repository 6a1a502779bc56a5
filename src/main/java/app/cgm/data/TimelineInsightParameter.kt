/*
 * Describes one timeline or graph event read from JSON: a glucose value and time, icons, insight
 * text and lists, coach and score blocks, links and display flags. All seventeen properties have
 * private setters, so code outside the class cannot change them after parsing. equals, hashCode
 * and toString are written by hand over that same set. Nested objects take part through their own
 * equals and hashCode, so comparing two events goes only as deep as those types allow.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

class TimelineInsightParameter {
    @SerializedName("coach_response") var coachResponse: CoachResponse? = null
        private set

    @SerializedName("glucose_value") var glucoseValue: Int? = null
        private set

    @SerializedName("graph_icon_url") var graphIconUrl: String? = null
        private set

    @SerializedName("icon_url") var iconUrl: String? = null
        private set

    @SerializedName("insight") var timelineInsight: TimelineInsight? = null
        private set

    @SerializedName("insights_list") var timelineCombinedInsight: List<TimelineCombinedInsight>? = null
        private set

    /**
     * Non-null with false as the default. showOnTimeline below is nullable instead, so it keeps
     * three states: true, false or not sent.
     */
    @SerializedName("show_on_graph") var showOnGraph = false
        private set

    @SerializedName("show_on_timeline") var showOnTimeline: Boolean? = null
        private set

    @SerializedName("time") var time: Long? = null
        private set

    @SerializedName("event_type") var eventType: String? = null
        private set

    @SerializedName("cgm_log_id") var cgmLogId: String = ""
        private set

    /**
     * Starts at 0L when the key is absent, because the class has only its implicit no-argument
     * constructor for Gson to use.
     */
    @SerializedName("cgm_log_timestamp") var cgmTimestamp: Long = 0L
        private set

    @SerializedName("score_info") var scoreInfo: ScoreInfo? = null
        private set

    @SerializedName("deeplink") var deeplink: String? = null
        private set

    @SerializedName("deeplink_text") var deeplinkText: String? = null
        private set

    @SerializedName("tagged_image_info") var taggedImageInfo: TaggedImageInfo? = null
        private set

    /**
     * Nullable, so each reader must choose how to treat an is_animated flag that was not sent.
     */
    @SerializedName("is_animated") var isToAnimate: Boolean? = null
        private set

    /**
     * Returns false at the first differing property, in declaration order. Lists compare element
     * by element, and nested types use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineInsightParameter) return false
        if (coachResponse != other.coachResponse) return false
        if (glucoseValue != other.glucoseValue) return false
        if (graphIconUrl != other.graphIconUrl) return false
        if (iconUrl != other.iconUrl) return false
        if (timelineInsight != other.timelineInsight) return false
        if (timelineCombinedInsight != other.timelineCombinedInsight) return false
        if (showOnGraph != other.showOnGraph) return false
        if (showOnTimeline != other.showOnTimeline) return false
        if (time != other.time) return false
        if (eventType != other.eventType) return false
        if (cgmLogId != other.cgmLogId) return false
        if (cgmTimestamp != other.cgmTimestamp) return false
        if (scoreInfo != other.scoreInfo) return false
        if (deeplink != other.deeplink) return false
        if (deeplinkText != other.deeplinkText) return false
        if (taggedImageInfo != other.taggedImageInfo) return false
        if (isToAnimate != other.isToAnimate) return false
        return true
    }

    /**
     * Hashes the same seventeen properties as equals, so equal instances hash alike. Nulls add 0,
     * the non-null flag, id and timestamp hash directly, and Int overflow wraps silently. A false
     * showOnGraph adds 1237, Boolean's hash for false.
     */
    override fun hashCode(): Int {
        var result = coachResponse?.hashCode() ?: 0
        result = 31 * result + (glucoseValue?.hashCode() ?: 0)
        result = 31 * result + (graphIconUrl?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (timelineInsight?.hashCode() ?: 0)
        result = 31 * result + (timelineCombinedInsight?.hashCode() ?: 0)
        result = 31 * result + showOnGraph.hashCode()
        result = 31 * result + (showOnTimeline?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (eventType?.hashCode() ?: 0)
        result = 31 * result + cgmLogId.hashCode()
        result = 31 * result + cgmTimestamp.hashCode()
        result = 31 * result + (scoreInfo?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (deeplinkText?.hashCode() ?: 0)
        result = 31 * result + (taggedImageInfo?.hashCode() ?: 0)
        result = 31 * result + (isToAnimate?.hashCode() ?: 0)
        return result
    }

    /**
     * Expands every property, calling nested toString methods, so one log line holds the coach
     * message, links and image info in full.
     */
    override fun toString(): String {
        return "TimelineInsightParameter(" +
            "coachResponse=$coachResponse, " +
            "glucoseValue=$glucoseValue, " +
            "graphIconUrl=$graphIconUrl, " +
            "iconUrl=$iconUrl, " +
            "timelineInsight=$timelineInsight, " +
            "timelineCombinedInsight=$timelineCombinedInsight, " +
            "showOnGraph=$showOnGraph, " +
            "showOnTimeline=$showOnTimeline, " +
            "time=$time, " +
            "eventType=$eventType, " +
            "cgmLogId=$cgmLogId, " +
            "cgmTimestamp=$cgmTimestamp, " +
            "scoreInfo=$scoreInfo, " +
            "deeplink=$deeplink, " +
            "deeplinkText=$deeplinkText, " +
            "taggedImageInfo=$taggedImageInfo, " +
            "isToAnimate=$isToAnimate)"
    }
}
