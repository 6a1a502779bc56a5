package app.chat.models

/**
 * stories maps the "data" key and may be null.
 */
data class OneConnectStories(
    @ed.c("data")
    val stories: List<StoryInfo>? = null
) {
    /**
     * Absent numeric keys give 0, so a story set with no story_count reads as having no stories.
     */
    data class StoryInfo(
        @ed.c("handle_name")
        val handleName: String? = null,
        @ed.c("handle_id")
        val handleId: String? = null,
        @ed.c("handle_pic")
        val handlePic: String? = null,
        @ed.c("story_set_id")
        val storySetId: Int = 0,
        @ed.c("story_count")
        val storyCount: Int = 0,
        @ed.c("story_seen_count")
        val storyCountSeen: Int = 0
    )
}
