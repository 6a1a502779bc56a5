package stories.model

import com.google.gson.annotations.SerializedName

/**
An action taken on a story, identified by its type.
 */
data class ActionsItem(
    @SerializedName("type")
    private val type: Int
)
