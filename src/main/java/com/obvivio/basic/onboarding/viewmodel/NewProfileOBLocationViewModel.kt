/*
 * Drives the onboarding location step. It reads the saved city, country, suggestion lists and
 * region maps from an injected ProfileDataSource and exposes yes/no checks over them. It also
 * loads places into LiveData the first time they are observed. selectLocation overwrites the saved
 * ethnicity and language with empty strings, then stores a location and posts city, country and
 * the caller's tag to locationData. The location comes either from the caller's fallback values or
 * from a geocode run on the io scheduler and delivered on the main thread. Subscriptions are
 * handed to addDisposable under keys 1 and 2.
 */
package com.obvivio.basic.onboarding.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.Application
import android.location.Geocoder
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import io.reactivex.disposables.Disposable
import app.onboarding.model.EthnicityData
import app.onboarding4.ProfileDataSource
import org.koin.core.component.inject
import com.google.android.gms.maps.model.LatLng
import com.google.gson.internal.LinkedTreeMap
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.models.PlaceResult
import com.obvivio.basic.onboarding.getCountriesFromConfig
import com.obvivio.basic.onboarding.getCountryOptionAvailability
import com.obvivio.basic.onboarding.isCountryInConfigList
import com.obvivio.basic.onboarding.isCountryInRemoteList
import com.obvivio.basic.utils.LocationUtils
import viewutils.TextUtils2
import java.util.Locale

class NewProfileOBLocationViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    private val repository: ProfileDataSource by inject()
    private val cities = MutableLiveData<List<PlaceResult>>()
    /**
     * Holds city, country and the caller's tag. The country is null whenever the fallback is used
     * because geocoding was not possible, which lets observers tell a resolved country from a
     * missing one.
     */
    private val selectedLocation = MutableLiveData<Triple<String, String?, String>>()

    /**
     * Sends a client_debug_logs event named after the tag plus "Failure", so a tag of "Map" logs
     * "MapFailure". A null fallbackCountry is sent as the text "null" because Kotlin's toString on
     * a null receiver returns that.
     */
    private fun logGeocodeFailure(
        tag: String,
        latLng: LatLng,
        fallbackCity: String?,
        fallbackCountry: String?,
        isLocationChangedManually: Boolean,
        errorMessage: String
    ) {
        BaseHmeAnalyticsHelper.trackEvent(
            "client_debug_logs", mapOf(
                "event" to "${tag}Failure",
                "latitude" to latLng.latitude,
                "longitude" to latLng.longitude,
                "fallback_city" to fallbackCity,
                "fallback_country" to fallbackCountry.toString(),
                "is_location_changed_manually" to isLocationChangedManually,
                "error_message" to errorMessage
            )
        )
    }

    /**
     * Fetches places on the io scheduler and delivers them on the main thread, so setCities can
     * assign LiveData.value directly, which must happen on the main thread.
     */
    private fun loadCities() {
        repository.places
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<List<PlaceResult>>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(1, disposable)
                }

                override fun onSuccess(t: List<PlaceResult>) {
                    super.onSuccess(t)
                    setCities(t)
                }
            })
    }

    private fun setCities(cities: List<PlaceResult>) {
        this.cities.value = cities
    }

    val onboardingOptions: List<String>?
        get() = getCountriesFromConfig()

    val cityList: List<EthnicityData>
        get() = repository.suggestionList

    val cityMap: Map<String, List<EthnicityData>>?
        get() = repository.placeSuggestionsMap

    fun getSavedLocation(): Triple<String, String, String> {
        return repository.locationTriple
    }

    val regionList: List<LinkedTreeMap<String, String>>
        get() = repository.savedMaps

    val locationData: LiveData<Triple<String, String?, String>> get() = selectedLocation

    /**
     * Starts a load only while no value is cached, so later calls reuse the list. A second call
     * made before the first load finishes still sees null and starts another load.
     */
    fun observeCities(): LiveData<List<PlaceResult>> {
        if (cities.value == null) {
            loadCities()
        }
        return cities
    }

    val city: String?
        get() = repository.locationPair.first

    val country: String?
        get() = repository.locationPair.second

    val hasCity: Boolean
        get() {
            val city = repository.locationPair.first
            return !city.isNullOrBlank()
        }

    /**
     * Compares each suggestion's name to the saved city with exact, case-sensitive equality. An
     * empty suggestion list, or no match, gives false.
     */
    val isCityValid: Boolean
        get() {
            val cityList = cityList
            val city = getSavedLocation().first
            if (cityList.isEmpty()) return false
            for (c in cityList) {
                if (c.name == city) {
                    return true
                }
            }
            return false
        }

    /**
     * A null country becomes empty and is lowercased with Locale.ENGLISH, so the config lookup
     * does not change with the device language.
     */
    val isPriorityCountry: Boolean
        get() {
            val country = repository.locationPair.second
                .orEmpty()
                .lowercase(Locale.ENGLISH)
            return isCountryInConfigList(country)
        }

    /**
     * True when any region map has the saved second location value as a key; map values are never
     * checked. An empty list gives false.
     */
    val isStateInList: Boolean
        get() {
            val stateList: List<LinkedTreeMap<String, String>> = regionList
            val stateName = getSavedLocation().second
            if (stateList.isEmpty()) return false
            for (map in stateList) {
                if (map.containsKey(stateName)) {
                    return true
                }
            }
            return false
        }

    val isSpecialCountry: Boolean
        get() {
            val country = repository.locationPair.second.orEmpty().lowercase(Locale.ENGLISH)
            return isCountryInRemoteList(country)
        }

    val hasLocation: Boolean
        get() = repository.isLanguageSet

    /**
     * True only when the repository asks for location and the app does not yet hold the
     * permission.
     */
    val needsLocationPermission: Boolean
        get() = repository.shouldRequestLocation() && !AppUtils2.isLocationPermitted(
            getApplication<Application>()
        )

    /**
     * Uses the same null-to-empty, English-lowercased country as isPriorityCountry and returns the
     * pair from getCountryOptionAvailability unchanged.
     */
    val countryFlags: Pair<Boolean, Boolean>
        get() {
            val country = repository.locationPair.second.orEmpty().lowercase(Locale.ENGLISH)
            return getCountryOptionAvailability(country)
        }

    fun setEthnicity(ethnicity: String, ethnicityName: String) {
        repository.saveEthnicity(ethnicity, ethnicityName)
    }

    fun setLanguage(language: String) {
        repository.saveLanguage(language)
    }

    /**
     * Saves a location by one of three paths, and each path ends by posting exactly one value to
     * selectedLocation.
     */
    fun selectLocation(
        latLng: LatLng,
        fallbackCity: String,
        fallbackCountry: String?,
        isLocationChangedManually: Boolean,
        isFromTopCity: Boolean,
        tag: String
    ) {
        setEthnicity("", "")
        setLanguage("")

        // Shortcut for a top-city pick: when both fallbacks are non-empty, they are saved as given
        // and the geocoder is skipped. The fallback country is also posted, unlike on the failure
        // paths.
        if (isFromTopCity && TextUtils2.isNotEmpty(fallbackCity) && TextUtils2.isNotEmpty(fallbackCountry)) {
            repository.saveLocation(
                latLng,
                fallbackCity,
                fallbackCountry,
                isLocationChangedManually
            )
            selectedLocation.value = Triple(fallbackCity, fallbackCountry, tag)
            return
        }

        // Without a Geocoder, the fallback city and country are still saved, but observers receive
        // a null country. The failure is logged to both EventLogger and analytics.
        if (!Geocoder.isPresent()) {
            repository.saveLocation(latLng, fallbackCity, fallbackCountry, isLocationChangedManually)
            selectedLocation.value = Triple(fallbackCity, null, tag)
            EventLogger.logEvent("GeocoderNotPresent")
            logGeocodeFailure(tag, latLng, fallbackCity, fallbackCountry, isLocationChangedManually, "Geocoder not present")
            return
        }

        val cityNames = repository.cityNames

        // The result triple carries an Int that is ignored, followed by the city and the country.
        // These replace the fallbacks both in storage and in the posted value.
        LocationUtils.getGeoDecodeResult(getApplication<Application>(), cityNames, latLng, fallbackCity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Triple<Int, String, String>>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(2, disposable)
                }

                override fun onSuccess(t: Triple<Int, String, String>) {
                    super.onSuccess(t)
                    val city = t.second
                    val country = t.third
                    repository.saveLocation(latLng, city, country, isLocationChangedManually)
                    selectedLocation.value = Triple(city, country, tag)
                }

                // Mirrors the missing-Geocoder path: the fallback values are saved, a null country
                // is posted and the error message is logged. A null message is logged as the text
                // "null".
                override fun onError(error: Throwable) {
                    super.onError(error)
                    repository.saveLocation(latLng, fallbackCity, fallbackCountry, isLocationChangedManually)
                    selectedLocation.value = Triple(fallbackCity, null, tag)
                    logGeocodeFailure(tag, latLng, fallbackCity, fallbackCountry, isLocationChangedManually, error.message.toString())
                }
            })
    }

    companion object
}
