package insights

import com.google.gson.annotations.SerializedName as c

/**
 * Follow-up link and its text; both null until set.
 */
public class FollowUpLink {
    @c("link")
    public var link: String? = null
        private set

    @c("text")
    public var text: String? = null
        private set
}
