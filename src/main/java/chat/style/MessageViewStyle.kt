/*
 * Pairs an optional style for own messages with one for theirs.
 */
package chat.style

import core.ViewStyle

public data class MessageViewStyle<T : ViewStyle>(
    public val own: T?,
    public val theirs: T?,
) : ViewStyle
