package stories.model

import com.google.gson.annotations.SerializedName

/**
This data class represents a single story in a set of stories.
 */
data class Stories(
    @SerializedName("story_id")
    private val storyId: Int,
    @SerializedName("actions")
    private val actions: List<ActionsItem>
)
