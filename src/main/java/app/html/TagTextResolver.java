/*
 * Maps a few tag names to text: br to a newline, img to its alt text or U+FFFC when alt is missing
 * or empty, and iframe to a no-break space. Names match case-sensitively, and any other name gives
 * null.
 */
package app.html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// replaces the content of some tags with replacement text
public class TagTextResolver {

    @Nullable
    public String textFor(@NonNull HtmlNode namedNode) {
        final String tagName = namedNode.name();
        if ("br".equals(tagName)) {
            return "\n";
        } else if ("img".equals(tagName)) {
            final String alt = namedNode.attributes().get("alt");
            if (alt == null || alt.length() == 0) {
                return "\uFFFC";
            } else {
                return alt;
            }
        } else if ("iframe".equals(tagName)) {
            return "\u00A0";
        }

        return null;
    }
}
