/*
 * Gson model that maps each type key in type_data to an optional list of view data.
 */
package com.obvivio.basic.insights.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.CustomizedViewData

class InsightTypeData {
    @SerializedName("type_data")
    private val typeData: HashMap<String?, List<CustomizedViewData>?> = HashMap(0)
}
