package app.diy.model

import com.google.gson.annotations.SerializedName as c

/**
 * Wrapper matching the server payload, which nests the collection UI under a ui_info key.
 */
class UiInfoResponse(

    @c("ui_info")
    val uiInfo: CollectionUiResponse
)
