/*
 * Gson wrapper whose only job is to expose the ui_info object.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class UiInfoResponse(

    @SerializedName("ui_info")
    val uiInfo: CollectionUiResponse
)
