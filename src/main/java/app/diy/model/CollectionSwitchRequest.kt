/*
 * Request body that Gson serializes into collection_id and force_switch JSON fields.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class CollectionSwitchRequest(
    @SerializedName("collection_id") private val collectionId: Int,
    @SerializedName("force_switch") private val shouldForceSwitch: Boolean
)
