package model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Envelope of the v2 insight call: the insight page in data, and an action code that the screen
 * acts on (1212 closes the insight screen and opens the landing screen).
 */
class ApiResponse(
    @SerializedName("action_code")
    val actionCode: Int = 0,
    @SerializedName("data")
    val data: JsonElement? = null
)
