/*
 * Value pair of phone number and display name for one contact.
 */
package app.contactsync.model

data class UnregisteredAccountDetails(val phoneNumber: String, val displayName: String)
