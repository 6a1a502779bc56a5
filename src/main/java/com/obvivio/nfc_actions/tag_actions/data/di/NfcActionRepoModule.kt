/*
 * Declares an empty class with no members, so it provides nothing.
 */
package com.obvivio.nfc_actions.tag_actions.data.di

class NfcActionRepoModule {
}
