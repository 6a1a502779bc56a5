/*
 * Gson request body carrying contact strings under the contacts key.
 */
package app.contactsync.model

import com.google.gson.annotations.SerializedName

data class ShareContactsBody(
    @SerializedName("contacts")
    val contacts: List<String>
)
