package app.res2

import com.obvivio.onboarding_growth_flow.Expert

/* Real-Time Call Flow Data Class*/

data class FlowRealTime(
    @ed.c("source_id")
    val sourceId: Int = -1,

    @ed.c("experts_list")
    val expertsList: List<Expert>? = null
)
