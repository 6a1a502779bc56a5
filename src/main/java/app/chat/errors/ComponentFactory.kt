package app.chat.errors

interface ComponentFactory : ChannelErrorHandler, MessageErrorHandler, MemberQueryErrorHandler, ReactionErrorHandler, Comparable<ComponentFactory> {
    val priority: Int

    // Handlers are ordered by their priority value.
    override fun compareTo(other: ComponentFactory): Int {
        // Natural order is ascending, so a lower priority value sorts first; equal values compare
        // as 0.
        return priority.compareTo(other.priority)
    }
}
