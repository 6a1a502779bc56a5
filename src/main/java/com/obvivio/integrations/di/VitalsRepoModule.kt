/*
 * Builds the vitals repository's dependencies by hand, with no DI annotations.
 * providePassiveTrackingSharedPreference returns the shared preference singleton, which callers
 * then pass into provideVitalsRepo. That method wires the preference, a FaPreference and the
 * VitalsDatabase instance for the given context into a new VitalsRepo.
 */
package com.obvivio.integrations.di

import android.content.Context
import com.obvivio.fa.FaPreference
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.integrations.data.local.PassiveTrackingSharedPreference
import com.obvivio.integrations.data.local.VitalsDatabase

class VitalsRepoModule {

    fun providePassiveTrackingSharedPreference(): PassiveTrackingSharedPreference = PassiveTrackingSharedPreference.instance

    fun provideVitalsRepo(
        context: Context,
        passiveTrackingSharedPreference: PassiveTrackingSharedPreference,
        faPreference: FaPreference
    ): VitalsRepo = VitalsRepo(VitalsDatabase.getInstance(context), passiveTrackingSharedPreference, faPreference)
}
