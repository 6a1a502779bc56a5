/*
 * List row Gson-mapped from the JSON keys "image" and "text"; both optional.
 */
package pelmetec

import com.google.gson.annotations.SerializedName

data class CalneLorInfoListItem(
    @SerializedName("image")
    val iconUrl: String? = null,
    @SerializedName("text")
    val descriptionText: String? = null
)
