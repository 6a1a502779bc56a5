package insights

import ed.c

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
