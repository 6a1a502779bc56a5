/*
 * Immutable snapshot of an action with its like count, a done-button flag and an optional next
 * index that defaults to null.
 */
package app.diy.model

class ActionState(
    val action: String,
    val showDoneButton: Boolean,
    val likesCount: Int,
    val nextIndex: Int? = null
)
