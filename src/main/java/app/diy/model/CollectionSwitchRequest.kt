package app.diy.model

import com.google.gson.annotations.SerializedName as c

/**
 * Request body for switching collection; the serialized field names come from the annotations, not
 * the property names.
 */
class CollectionSwitchRequest(
    @c("collection_id") private val collectionId: Int,
    @c("force_switch") private val shouldForceSwitch: Boolean
)
