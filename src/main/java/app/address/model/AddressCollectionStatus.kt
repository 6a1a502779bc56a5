package app.address.model

import com.google.gson.annotations.SerializedName as c

/**
 * Both flags come from the server; the JSON keys differ from the property names.
 */
data class AddressCollectionStatus(
    @c("status")
    val shouldCollectAddress: Boolean,
    @c("has_given_address_already")
    val isAddressSavedAlready: Boolean
)
