/*
 * Wraps one Gson field; reading it before deserialization has set it throws.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.diy.data.model.LegendUiInfo

class CollectionUiResponse {
    @SerializedName("collection_ui_info") lateinit var collectionUiInfo: LegendUiInfo
}
