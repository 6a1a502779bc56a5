/*
 * Builds a MellaLorRepo by wrapping the given HealthTagsProvider in a new MellaLorRepoImpl on
 * every call.
 */
package com.obvivio.nfc_actions.water_tag.data.di

import com.obvivio.base.utils.HealthTagsProvider
import com.obvivio.nfc_actions.water_tag.domain.MellaLorRepo
import com.obvivio.nfc_actions.water_tag.domain.MellaLorRepoImpl

class MellaLorRepoModule {

    fun provideMellaLorRepo(calviTraFetchHelper: HealthTagsProvider): MellaLorRepo {
        return MellaLorRepoImpl(calviTraFetchHelper)
    }
}
