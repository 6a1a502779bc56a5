/*
 * Gson model for an error body that holds one optional error string.
 */
package torvavia.model

import com.google.gson.annotations.SerializedName

class ErrorResponse {
    @SerializedName("error")
    val error: String? = null
}
