package app.res2

import com.google.gson.annotations.SerializedName
import com.obvivio.onboarding_growth_flow.Expert

/* Real-Time Call Flow Data Class*/

data class FlowRealTime(
    @SerializedName("source_id")
    val sourceId: Int = -1,

    @SerializedName("experts_list")
    val expertsList: List<Expert>? = null
)
