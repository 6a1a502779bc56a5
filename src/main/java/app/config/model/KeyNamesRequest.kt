package app.config.model

import gson.SerializedName

/**
 * Serialized as {"key_names": [...]}; the field is private because only the serializer reads it.
 */
class KeyNamesRequest(
    @SerializedName("key_names")
    private val keyNames: List<String>
)
