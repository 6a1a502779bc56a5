package insights

import com.google.gson.annotations.SerializedName as c

/**
 * One insight card; every field defaults to null, including the goal and progress numbers.
 */
public class InsightCard {
    @c("button")
    public var button: ButtonLink? = null
        private set

    @c("follow_ups")
    public var followUps: List<FollowUpLink>? = null
        private set

    @c("goal")
    public var goal: Int? = null
        private set

    @c("header")
    public var header: String? = null
        private set

    @c("img")
    public var img: String? = null
        private set

    @c("insight")
    public var insight: String? = null
        private set

    @c("progress")
    public var progress: Int? = null
        private set

    @c("progress_color")
    public var progressColor: String? = null
        private set

    @c("accent_color")
    public var accentColor: String? = null
        private set

    @c("share_text")
    public var shareText: String? = null
        private set
}
