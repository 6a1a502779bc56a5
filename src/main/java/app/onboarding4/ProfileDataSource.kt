package app.onboarding4

import app.onboarding.model.EthnicityData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.internal.LinkedTreeMap
import com.obvivio.basic.models.PlaceResult
import io.reactivex.Single

/**
 * Profile data for the onboarding screens: location, language, ethnicity and place suggestions.
 */
interface ProfileDataSource {

    /**
     * Profile values the onboarding screens read and write: location, language, ethnicity and
     * place suggestions.
     */
    val isLocationSet: Boolean
    val isLanguageSet: Boolean
    val locationTriple: Triple<String, String, String>
    val locationPair: Pair<String?, String?>

    /**
     * Whether the location step should ask for the location permission (the remote onboarding
     * location-permission switch).
     */
    fun shouldRequestLocation(): Boolean

    /**
     * isLocationChangedManually tells a location the user picked apart from one saved
     * automatically.
     */
    fun saveLocation(latLng: LatLng, city: String?, country: String?, isLocationChangedManually: Boolean)
    fun saveLanguage(language: String)
    fun saveEthnicity(ethnicity: String, ethnicityName: String)

    val cityNames: List<String>
    val places: Single<List<PlaceResult>>
    val suggestionList: List<EthnicityData>
    /**
     * Nullable, unlike suggestionList, so callers must handle a null map.
     */
    val placeSuggestionsMap: Map<String, List<EthnicityData>>?
    val savedMaps: List<LinkedTreeMap<String, String>>
}
