/*
 * Supplies an NfcActionPreference by returning whatever NfcActionPreference.getInstance() yields.
 */
package com.obvivio.nfc_actions.tag_actions.data.di

import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference

class NfcActionPrefModule {

    fun provideNfcActionPreference(): NfcActionPreference = NfcActionPreference.getInstance()
}
