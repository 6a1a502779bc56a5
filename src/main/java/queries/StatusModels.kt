package queries

/**
 * The columns of a comment_reply row joined as the featured reply of a comment, each named with
 * the "_featured" suffix under which FeedCommentAndFeatureReply reads them back.
 */
object StatusModels {

    private val COMMENT_REPLY_COLUMNS = arrayOf(
        "feed_id", "liked", "content_id", "content_type", "user_id", "user_name", "user_dp_url",
        "content", "likes", "posted_at", "is_deleted", "is_reported", "replies", "featured_reply",
        "parent_id", "updated_at"
    )

    /** The select list of the columns of the table aliased [table], e.g. "C.content AS content_featured". */
    fun getSelectColumns(table: String): String =
        COMMENT_REPLY_COLUMNS.joinToString(", ") { "$table.$it AS ${it}_featured" }
}
