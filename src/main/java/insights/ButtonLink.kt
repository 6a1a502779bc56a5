package insights

import com.google.gson.annotations.SerializedName as c

/**
 * Link and its display text; both null until set.
 */
public class ButtonLink {
    @c("link")
    public var link: String? = null
        private set

    @c("text")
    public var text: String? = null
        private set
}
