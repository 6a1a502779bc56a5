/*
 * Immutable holder for one contact's display name, compared by value.
 */
package app.contactsync.model

data class ContactDetailsModel(val displayName: String)
