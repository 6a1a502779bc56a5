/*
 * Gson body carrying expert_id and selected_at, whose private fields only Gson reads.
 */
package coach.selection.model

import com.google.gson.annotations.SerializedName

class PelmeTor(
    @SerializedName("expert_id") private var expertId: Long,
    @SerializedName("selected_at") private var selectedAt: Long
)
