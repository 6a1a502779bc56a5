package insights

import com.google.gson.annotations.SerializedName

/**
 * Reads one follow-up's link and label text from JSON; the setters are private, so callers only
 * read them.
 */
public class FollowUpLink {
    @SerializedName("link")
    public var link: String? = null
        private set

    @SerializedName("text")
    public var text: String? = null
        private set
}
