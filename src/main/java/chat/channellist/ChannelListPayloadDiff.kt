/*
 * Holds one flag per aspect of a channel row, such as name, last message or typing users, that is
 * marked as changed.
 */
package chat.channellist

public data class ChannelListPayloadDiff(
    public val nameChanged: Boolean,
    public val avatarViewChanged: Boolean,
    public val usersChanged: Boolean,
    public val lastMessageChanged: Boolean,
    public val readStateChanged: Boolean,
    public val unreadCountChanged: Boolean,
    public val extraDataChanged: Boolean,
    public val typingUsersChanged: Boolean,
    public val draftMessageChanged: Boolean,
) {
    /**
     * True if at least one of the nine flags is set, so an all-false diff reports no change.
     */
    public fun hasAnyChange(): Boolean = nameChanged || avatarViewChanged || usersChanged ||
            lastMessageChanged || readStateChanged || unreadCountChanged ||
            extraDataChanged || typingUsersChanged || draftMessageChanged

    /**
     * Combines two diffs with a field-wise OR, so a flag set in either input stays set; for
     * example, nameChanged true here and false in other gives true. The order of the two diffs
     * does not matter, and merging with an all-false diff returns the same flags.
     */
    public fun merge(other: ChannelListPayloadDiff): ChannelListPayloadDiff {
        return copy(
            nameChanged = nameChanged || other.nameChanged,
            avatarViewChanged = avatarViewChanged || other.avatarViewChanged,
            usersChanged = usersChanged || other.usersChanged,
            lastMessageChanged = lastMessageChanged || other.lastMessageChanged,
            readStateChanged = readStateChanged || other.readStateChanged,
            unreadCountChanged = unreadCountChanged || other.unreadCountChanged,
            extraDataChanged = extraDataChanged || other.extraDataChanged,
            typingUsersChanged = typingUsersChanged || other.typingUsersChanged,
            draftMessageChanged = draftMessageChanged || other.draftMessageChanged,
        )
    }
}
