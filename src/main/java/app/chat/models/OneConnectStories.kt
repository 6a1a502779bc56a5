/*
 * Stories response whose data key lists one StoryInfo per handle.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class OneConnectStories(
    @SerializedName("data")
    val stories: List<StoryInfo>? = null
) {
    /**
     * Per-handle entry with name, id, picture, story set and counts. The numeric fields default to
     * 0 when the key is absent.
     */
    data class StoryInfo(
        @SerializedName("handle_name")
        val handleName: String? = null,
        @SerializedName("handle_id")
        val handleId: String? = null,
        @SerializedName("handle_pic")
        val handlePic: String? = null,
        @SerializedName("story_set_id")
        val storySetId: Int = 0,
        @SerializedName("story_count")
        val storyCount: Int = 0,
        @SerializedName("story_seen_count")
        val storyCountSeen: Int = 0
    )
}
