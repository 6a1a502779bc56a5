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
     * isLocationChangedManually tells a location the user picked apart from one saved
     * automatically.
     */
    fun saveLocation(latLng: LatLng, city: String?, country: String?, isLocationChangedManually: Boolean)
    fun saveLanguage(language: String)
    fun saveEthnicity(ethnicity: String, ethnicityName: String)

    fun getCityNames(): List<String>
    fun getPlaces(): Single<List<PlaceResult>>
    fun getSuggestionList(): List<EthnicityData>
    /**
     * Nullable, unlike getSuggestionList, so callers must handle a null map.
     */
    fun getPlaceSuggestionsMap(): Map<String, List<EthnicityData>>?
    fun getSavedMaps(): List<LinkedTreeMap<String, String>>
}
