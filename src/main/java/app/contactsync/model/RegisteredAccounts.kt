/*
 * Gson-mapped holder for the contacts_with_accounts list, mutable and reassignable.
 */
package app.contactsync.model

import com.google.gson.annotations.SerializedName

data class RegisteredAccounts(
    @SerializedName("contacts_with_accounts")
    var registeredAccounts: MutableList<String>
)
