package insights

import com.google.gson.annotations.SerializedName

/**
 * Reads one insight card from JSON: its texts, an image string, colour strings, an optional button
 * and follow-up links. Every property starts as null and has a private setter, so callers only
 * read what the JSON supplied.
 */
public class InsightCard {
    @SerializedName("button")
    public var button: ButtonLink? = null
        private set

    @SerializedName("follow_ups")
    public var followUps: List<FollowUpLink>? = null
        private set

    /**
     * goal and progress are nullable Ints, so a missing key stays null and can be told apart from
     * a real 0.
     */
    @SerializedName("goal")
    public var goal: Int? = null
        private set

    @SerializedName("header")
    public var header: String? = null
        private set

    @SerializedName("img")
    public var img: String? = null
        private set

    @SerializedName("insight")
    public var insight: String? = null
        private set

    @SerializedName("progress")
    public var progress: Int? = null
        private set

    @SerializedName("progress_color")
    public var progressColor: String? = null
        private set

    @SerializedName("accent_color")
    public var accentColor: String? = null
        private set

    @SerializedName("share_text")
    public var shareText: String? = null
        private set
}
