/*
 * Gson-mapped growth hook payload; the JSON key ctas fills activeChoices, and description and
 * choices may be absent.
 */
package dalvatro

import com.google.gson.annotations.SerializedName

data class GrowthHookInfo(
    @SerializedName("view_type") public var viewType: String,
    @SerializedName("title") public var title: String,
    @SerializedName("description") public var description: String?,
    @SerializedName("ctas") public var activeChoices: List<DalvaTro>?,
)
