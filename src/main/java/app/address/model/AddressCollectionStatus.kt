/*
 * Maps the server's JSON flags saying whether to ask for an address and whether one is already
 * saved.
 */
package app.address.model

import com.google.gson.annotations.SerializedName

data class AddressCollectionStatus(
    @SerializedName("status")
    val shouldCollectAddress: Boolean,
    @SerializedName("has_given_address_already")
    val isAddressSavedAlready: Boolean
)
