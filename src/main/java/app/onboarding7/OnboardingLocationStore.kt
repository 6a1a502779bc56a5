/*
 * Implements the onboarding profile data source by reading and writing location, ethnicity and
 * language fields on a shared Profile, plus flags kept in HmePref. Every getter recomputes its
 * value on each access, with nothing cached here. Each save method changes the profile and then
 * calls commit() so the change persists. saveLocation also records in HmePref whether the user set
 * the location by hand.
 */
package app.onboarding7

import android.content.Context
import app.onboarding.model.EthnicityData
import app.onboarding4.ProfileDataSource
import com.google.android.gms.maps.model.LatLng
import com.google.gson.internal.LinkedTreeMap
import com.obvivio.basic.R
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.basic.models.PlaceResult
import com.obvivio.basic.onboarding.getCountryOptionsMap
import com.obvivio.basic.onboarding.getCountrySpecificOptions
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.LocationUtils
import com.obvivio.basic.utils.Profile
import io.reactivex.Single
import java.util.Locale

class OnboardingLocationStore(
    private val context: Context,
    private val authPref: LaunchIntentPreference,
    private val hmePref: HmePref,
    private val profile: Profile
) : ProfileDataSource {

    override val suggestionList: List<EthnicityData>
        get() = getCountrySpecificOptions(profile)

    override val placeSuggestionsMap: Map<String, List<EthnicityData>>?
        get() = getCountryOptionsMap()

    override val locationTriple: Triple<String, String, String>
        get() = Triple(profile.ethnicity, profile.ethnicityName, profile.preferredLang)

    override val isLocationSet: Boolean
        get() = hmePref.isObLocationPermissionEnabled

    /**
     * Reads the same preference flag as isLocationSet.
     */
    override fun shouldRequestLocation(): Boolean = hmePref.isObLocationPermissionEnabled

    override val locationPair: Pair<String, String>
        get() = profile.city to profile.country

    override val savedMaps: List<LinkedTreeMap<String, String>>
        get() {
            // Uses the HmePref singleton rather than the injected hmePref, and returns an empty
            // list while user preferences are turned off.
            if (!HmePref.getInstance().isUserPrefEnabled) return emptyList()

            // The map key is the country lowercased with the default locale, for example "IN"
            // becomes "in".
            val country = profile.country?.lowercase(Locale.getDefault())
                ?: ""

            // A null options object, a null language map or a country with no entry all give an
            // empty list.
            return HmePref.getInstance().userPrefOptions?.languageMapV2?.get(country) ?: emptyList()
        }

    override val isLanguageSet: Boolean
        get() = hmePref.isUserPrefEnabled

    /**
     * The popular-cities lookup runs only when the Single is subscribed. A new Single is built on
     * each read, and the subscriber chooses the thread.
     */
    override val places: Single<List<PlaceResult>>
        get() = Single.fromCallable {
            LocationUtils.getPopularCities(context, profile, hmePref, authPref)
        }

    override val cityNames: List<String>
        get() = context.resources.getStringArray(R.array.cityNames).toList()

    /**
     * Both fields are set before the single commit(), so they are persisted together.
     */
    override fun saveEthnicity(ethnicity: String, ethnicityName: String) {
        profile.ethnicity = ethnicity
        profile.ethnicityName = ethnicityName
        profile.commit()
    }

    override fun saveLanguage(language: String) {
        profile.setPreferredLanguage(language)
        profile.commit()
    }

    override fun saveLocation(
        latLng: LatLng,
        city: String?,
        country: String?,
        isLocationChangedManually: Boolean
    ) {
        // Coordinates are stored as text through Double.toString, for example 12.97 becomes
        // "12.97".
        profile.apply {
            this.city = city
            this.country = country
            latitude = latLng.latitude.toString()
            longitude = latLng.longitude.toString()
            commit()
        }

        // Runs after the profile commit, so the profile is saved even if this flag fails to save.
        hmePref.setUserLocationProvidedByUser(isLocationChangedManually)
    }
}
