/*
 * Home response whose sections list is left null when the JSON omits it.
 */
package app.fasting

import com.google.gson.annotations.SerializedName
import app.fasting.Section as SectionResponse

data class IFHomeResponse(
    @SerializedName("sections") val sections: List<SectionResponse>?
)
