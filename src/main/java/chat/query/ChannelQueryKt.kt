/*
 * Derives page state from offset and decides from messageLimit whether messages should be loaded.
 */
package chat.query

internal fun ChannelQuery.isFirstPage(): Boolean {
    return offset == 0
}

internal fun ChannelQuery.isNextPage(): Boolean {
    return !isFirstPage()
}

internal fun ChannelQuery.hasMessagesToLoad(): Boolean {
    // Because && binds tighter than ||, the first page needs messageLimit of at least 2 and later
    // pages need at least 1. For example, offset 0 with limit 1 gives false, while offset 30 with
    // limit 1 gives true.
    return isFirstPage() && messageLimit > 1 || isNextPage() && messageLimit > 0
}
