/*
 * Assembles an NfcActionDataRepo by passing each supplied dependency unchanged into
 * NfcActionDataRepoImpl. The caller decides which NfcActionApiService fills each slot.
 */
package com.obvivio.nfc_actions.tag_actions.data.di

import com.obvivio.fa.FaPreference
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference
import com.obvivio.nfc_actions.tag_actions.data.remote.NfcActionApiService
import com.obvivio.nfc_actions.tag_actions.domain.repo.NfcActionDataRepo
import com.obvivio.nfc_actions.tag_actions.domain.repo.NfcActionDataRepoImpl
import kotlinx.coroutines.CoroutineDispatcher

class NfcFetchTagsDataRepoModule {

    fun provideNfcActionDataRepo(
        pref: NfcActionPreference,
        faPreference: FaPreference,
        apiService: NfcActionApiService,
        apiServiceWithEtag: NfcActionApiService,
        dispatcher: CoroutineDispatcher
    ): NfcActionDataRepo {
        // Both service parameters share a type, so swapping them at the call site still compiles;
        // the second one lands in the apiServiceWithEtag position.
        return NfcActionDataRepoImpl(pref, faPreference, apiService, apiServiceWithEtag, dispatcher)
    }
}
