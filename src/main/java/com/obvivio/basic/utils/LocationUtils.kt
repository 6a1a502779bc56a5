/*
 * Converts coordinates into a city, a country and that country's index in a caller-supplied code
 * list using the platform Geocoder, and turns Places autocomplete predictions and GeoLocationApi
 * search results into PlaceResult lists. Popular cities come from JSON read by
 * ReadWriteJsonFileUtils, and the set is chosen by whether global cities are shown, which depends
 * on the profile's phone login, the SKU check and an auth preference. Google search pushes its
 * results into a PlaceSearchAdapter and then the success callback, and maps failures to a toast
 * message plus logged events. Geocoding blocks, so getGeoDecodeResult wraps it in a Single that
 * the subscriber can schedule.
 */
package com.obvivio.basic.utils

import android.content.Context
import android.location.Geocoder
import androidx.annotation.WorkerThread
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.basic.locale.GeoLocationApi
import com.obvivio.basic.locale.PlaceSearchResult
import com.obvivio.basic.locale.PlaceSearchResults
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.models.PlaceResult
import com.obvivio.basic.persistence.HmePref
import app.adapters.PlaceSearchAdapter
import io.reactivex.Single
import java.util.Locale

object LocationUtils {

    // Places API status codes that are reported as a network error to the user
    private val NETWORK_ERRORS by lazy { listOf(7, 15, 22, 21) }

    @JvmStatic
    @WorkerThread
    fun geoDecodeLatLng(
        context: Context,
        countryCodesList: List<String>,
        latLng: LatLng,
        fallbackCity: String = ""
    ): Triple<Int, String, String> {
        var city: String? = ""
        var country: String? = ""
        var countryCodeIndex = -1
        try {
            val geocoder = Geocoder(context, Locale.ENGLISH)
            geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)?.let {
                for(address in it){
                    countryCodeIndex = countryCodesList.indexOf(address.countryCode)
                    city = address.locality.orEmpty()
                    country = address.countryName.orEmpty()
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and treated like an empty result, so the caller always
            // receives a Triple.
            CrashReporter.logException(e)
        }

        // The fallback also applies after a failed lookup, while country stays empty in that case.
        if (city.isNullOrBlank()) {
            city = fallbackCity
        }

        return Triple(countryCodeIndex, city.orEmpty(), country.orEmpty())
    }


    /**
     * fromCallable defers the blocking lookup until subscription, and geoDecodeLatLng catches its
     * own exceptions, so this Single emits a Triple rather than an error from the geocoder.
     */
    @JvmStatic
    fun getGeoDecodeResult(
        context: Context,
        countryCodesList: List<String>,
        latLng: LatLng,
        fallbackCity: String
    ) = Single.fromCallable { geoDecodeLatLng(context, countryCodesList, latLng, fallbackCity) }

    /**
     * The primary text becomes the name and the secondary text becomes the region, with an empty
     * latLng. The !! on placeId throws if a prediction has none, which aborts the whole success
     * handler.
     */
    private fun getPlaceResultFromPrediction(prediction: AutocompletePrediction): PlaceResult {
        val name = prediction.getPrimaryText(null).toString()
        val region = prediction.getSecondaryText(null).toString()
        val latLng = ""
        val placeId = prediction.placeId!!
        return PlaceResult(placeId, name, region, latLng)
    }

    /**
     * The placeId is empty here, and the region is built as "city, country", for example "Pune,
     * India". The coordinates, state and device language are attached afterwards through latLng.
     */
    private fun getPlaceResultFromSearchResult(placeSearchResult: PlaceSearchResult): PlaceResult {
        val placeResult = PlaceResult(
            "",
            placeSearchResult.city,
            placeSearchResult.city + ", " + placeSearchResult.country,
            ""
        )

        placeResult.latLng = UserLocalePostData(
            placeSearchResult.city,
            placeSearchResult.state,
            placeSearchResult.latitude,
            placeSearchResult.longitude,
            placeSearchResult.country,
            DeviceUtils.getDeviceLanguage()
        )

        return placeResult
    }

    private fun getPlaceResultsFromSearchResults(placeSearchResults: PlaceSearchResults): List<PlaceResult> {
        // Pre-sized to the input and filled in order, so results keep the API's ranking.
        val results = ArrayList<PlaceResult>(placeSearchResults.size)
        for (result: PlaceSearchResult in placeSearchResults) {
            results.add(getPlaceResultFromSearchResult(result))
        }
        return results
    }

    @JvmStatic
    fun getPopularCities(
        context: Context,
        profile: Profile,
        hmePref: HmePref,
        authPref: LaunchIntentPreference
    ): List<PlaceResult> {
        val showGlobalCities = showGlobalCities(profile, hmePref, authPref)
        val readWriteJson = ReadWriteJsonFileUtils(context)
        val json =
            readWriteJson.getPopularCitiesJson(showGlobalCities)
        // A null JSON and a parse failure both yield an empty list instead of an error.
        if (json != null) {
            val type = object : TypeToken<List<PlaceResult?>?>() {}.type
            try {
                // Gson returns null for a "null" document, and the !! turns that into an exception
                // that the catch below logs.
                return Gson().fromJson<List<PlaceResult>>(json, type)!!
            } catch (e: Exception) {
                CrashReporter.logException(e)
                return emptyList()
            }
        }
        return emptyList()
    }

    private fun isIndianUser(profile: Profile, hmePref: HmePref): Boolean {
        val isIndianPhoneNumberLogin = AppUtils.isIndianPhoneNumberLogin(profile)
        // && binds tighter than ||, so a user counts as Indian with an Indian phone login, or with
        // a non-phone login plus an Indian SKU.
        return isIndianPhoneNumberLogin || !profile.isPhoneNumberLogin && AbTestUtils.isIndianSku(hmePref)
    }

    @JvmStatic
    fun performNaviSearch(query: String): Single<List<PlaceResult>> {
        // Errors from searchPlaces pass through unchanged, and each emitted batch is converted in
        // order.
        return GeoLocationApi.searchPlaces(query).map { t ->
            getPlaceResultsFromSearchResults(
                t
            )
        }
    }

    private fun showGlobalCities(
        profile: Profile,
        hmePref: HmePref,
        authPref: LaunchIntentPreference
    ): Boolean {
        // Global cities are shown only to non-Indian users whose preference enables them.
        return !isIndianUser(
            profile,
            hmePref
        ) && authPref.showGlobalCities
    }

    /**
     * This method call google places api and render result in citySearchAdapter
     */
    @JvmStatic
    @JvmOverloads
    fun performGoogleSearch(
        token: AutocompleteSessionToken?,
        placesClient: PlacesClient,
        query: String,
        citySearchAdapter: PlaceSearchAdapter,
        successListener: (List<PlaceResult>) -> Unit = {},
        failureListener: (Exception) -> Unit = {}
    ) {
        // Use the builder to create a FindAutocompletePredictionsRequest.
        placesClient.findAutocompletePredictions(
            FindAutocompletePredictionsRequest.builder()
                .setTypesFilter(listOf("(cities)"))
                .setSessionToken(token)
                .setQuery(query)
                .build()
        )
            .addOnSuccessListener { response ->
                val autocompletePredictions = response.autocompletePredictions
                IxtevoLogger.debugInternal(
                    "debug-places",
                    "findAutocompletePredictions success " + autocompletePredictions.size
                )

                val result = java.util.ArrayList<PlaceResult>()
                autocompletePredictions.forEach { prediction ->
                    result.add(getPlaceResultFromPrediction(prediction))
                }

                // The empty-result event fires only for a non-blank query that produced no
                // predictions, and it logs the query text.
                if (result.isEmpty() && !ObvivioUtils.isEmpty(query)) {
                    EventLogger.logEventWithParam(
                        "EmptyLocationSearchResult",
                        "state",
                        query
                    )
                }

                // The adapter is updated before the success callback runs, so the callback sees
                // the adapter already populated.
                citySearchAdapter.setResults(result, false, true)
                successListener.invoke(result)
            }
            .addOnFailureListener { exception: Exception ->
                var defMsgId = R.string.DEFAULT_ERROR_MESSAGE
                // Only ApiException carries a status code, so other exceptions keep the default
                // message and skip the status event.
                if (exception is ApiException) {
                    val apiException = exception as ApiException
                    IxtevoLogger.info("debug-places", "Place not found: " + apiException.statusCode)

                    defMsgId = if (NETWORK_ERRORS.contains(apiException.statusCode)) {
                        R.string.NETWORK_ERROR_MESSAGE
                    } else {
                        R.string.DEFAULT_ERROR_MESSAGE
                    }

                    EventLogger.logEventWithParam(
                        "EmptyLocationSearchResult",
                        "state",
                        apiException.statusCode.toString()
                    )
                }
                // The failure callback runs before the toast and the crash and event logging, and
                // the toast is shown for every failure type.
                failureListener.invoke(exception)
                ToastUtils.showMessage(defMsgId)
                CrashReporter.logException(exception)
                EventLogger.logEventWithParam(
                    "CitySearchException",
                    "status",
                    exception.message
                )
            }
    }
}
