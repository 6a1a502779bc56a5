/*
 * Gson request body whose private fields serialize under snake_case names, with
 * personalityConfigId sent as persona_config_id.
 */
package app.ria.personality

import com.google.gson.annotations.SerializedName

data class RiaPersonalityPostBody constructor(
    @SerializedName("config_id")
    private val configId: Int,
    @SerializedName("config_state_id")
    private val configStateId: Int,
    @SerializedName("persona_config_id")
    private val personalityConfigId: String,
)
