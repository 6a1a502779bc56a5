package com.obvivio.basic.insights.data.model

import com.google.gson.annotations.SerializedName as c

class InsightsData {
    /**
     * Defaults to 0, though the type also allows null.
     */
    @c("mod_factor")
    private var modFactor: Int? = 0

    @c("insight_ui")
    private var insightUi: HashMap<String?, InsightTypeData?> = HashMap(0)
}
