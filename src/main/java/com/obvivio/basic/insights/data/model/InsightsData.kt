/*
 * Gson model holding mod_factor and a map from keys to per-type insight data.
 */
package com.obvivio.basic.insights.data.model

import com.google.gson.annotations.SerializedName

class InsightsData {
    @SerializedName("mod_factor")
    private var modFactor: Int? = 0

    @SerializedName("insight_ui")
    private var insightUi: HashMap<String?, InsightTypeData?> = HashMap(0)
}
