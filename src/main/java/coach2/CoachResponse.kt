/*
 * Gson fills the lateinit responseText from the response_text key.
 */
package coach2

import com.google.gson.annotations.SerializedName

class CoachResponse {
    @SerializedName("response_text")
    lateinit var responseText: String
}
