/*
 * Reads a button's link and label text from JSON; the setters are private, so callers only read
 * them.
 */
package insights

import com.google.gson.annotations.SerializedName

public class ButtonLink {
    @SerializedName("link")
    public var link: String? = null
        private set

    @SerializedName("text")
    public var text: String? = null
        private set
}
