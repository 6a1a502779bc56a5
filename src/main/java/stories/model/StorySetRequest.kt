package stories.model

import com.google.gson.annotations.SerializedName

/**
This data class represents a set of stories.
 */
data class StorySetRequest(
    @SerializedName("set_id")
    private val setId: Int,
    @SerializedName("stories")
    private val stories: List<Stories>
)
