/*
 * Builds the preference repository as a CallTypeProvider over a store obtained from
 * ConsultationPref's getInstance.
 */
package app.di.factory

import consultation.pref.CallTypeProvider
import consultation.pref.ConsultationPref
import app.network.api.PreferenceRepository

class ServiceComponent {

    fun createPreferenceRepository(preferenceStore: ConsultationPref): PreferenceRepository = CallTypeProvider(preferenceStore)
    fun providePreferenceStore() = ConsultationPref.getInstance()

}
