/*
 * Turns typed address text into place suggestions, and turns a picked suggestion into a
 * PlaceSearch, publishing results through two LiveData fields. searchAddresses passes the query,
 * the current session token and a PlacesClient to PlaceAutocompleteFetcher, which fills
 * suggestions. selectAddress fetches the chosen place's coordinates with that same token, resolves
 * them through AddressHelper and reports Loading, Error or Success on placeSearchState. The token
 * is replaced as soon as a fetch request is built, so the next round of queries starts a new
 * session.
 */
package com.obvivio.order_management.presentation.viewmodels

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.address.model.PlaceSuggestion
import org.koin.core.component.inject
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.order_management.data.model.PlaceSearch
import location.AddressHelper
import location.PlaceAutocompleteFetcher
import order.address.OrderAddressApi

class OrderManagementAddressSearchViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val addressRepository: OrderAddressApi by inject()

    // Requested from the repository on every access
    private val placesClient: PlacesClient
        get() = addressRepository.createPlacesClient(getApplication())
    /**
     * Created once and reused by every searchAddresses call.
     */
    private val placeSearcher = PlaceAutocompleteFetcher()

    /**
     * Written by PlaceAutocompleteFetcher, never set directly in this class.
     */
    val suggestions = MutableLiveData<List<PlaceSuggestion>>()
    val placeSearchState = MutableLiveData<UiState<PlaceSearch>>()
    /**
     * One token per session, so every autocomplete query and the later fetch of a place share
     * one session; a new token is started once a place is fetched.
     */
    private var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    fun selectAddress(addressSearch: PlaceSuggestion) {
        // Loading is set before the request is built, so a build failure still ends in Error
        // instead of leaving the state at Loading.
        placeSearchState.value = UiState.Loading

        val placeId = addressSearch.placeId

        val fetchPlaceRequest = try {
            // Only LAT_LNG is requested; the address itself is derived afterwards from the
            // coordinates.
            FetchPlaceRequest.builder(placeId, listOf(Place.Field.LAT_LNG))
                .setSessionToken(sessionToken)
                .build()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
        // A failed build was already logged; the token is kept, so the current session continues.
        if (fetchPlaceRequest == null) {
            placeSearchState.value = UiState.Error("LatLong Exception for placeId: $placeId")
            return
        }

        // Replaced before the fetch runs, whatever its outcome; the built request still holds the
        // old token, so later searchAddresses calls start a new session.
        sessionToken = AutocompleteSessionToken.newInstance()

        // Each access to placesClient asks the repository for a client.
        placesClient.fetchPlace(fetchPlaceRequest)
            .addOnSuccessListener { response ->
                val place = response?.place
                val latLng = place?.latLng
                // A missing response, place or coordinate set counts as a failure for this
                // placeId.
                if (latLng == null) {
                    placeSearchState.value = UiState.Error("LatLong Exception for placeId: $placeId")
                    return@addOnSuccessListener
                }

                // The coordinates are resolved to a PlaceSearch; a null result is reported as its
                // own Error.
                val placeSearch = AddressHelper.getPlaceSearchFromLatLon(
                    context = getApplication(),
                    lat = latLng.latitude,
                    lon = latLng.longitude
                )

                if (placeSearch == null) {
                    placeSearchState.value =
                        UiState.Error("placeSearch null Exception for placeId: $placeId")
                    return@addOnSuccessListener
                }
                placeSearchState.value = UiState.Success(placeSearch)
            }
            .addOnFailureListener { error ->
                placeSearchState.value = UiState.Error(message = error.message, exception = error)
            }
    }

    /**
     * Uses whatever token is current, so all queries before a selection share one session.
     */
    fun searchAddresses(query: String) {
        placeSearcher.fetchPredictions(
            token = sessionToken,
            placesClient = placesClient,
            query = query,
            liveData = suggestions
        )
    }
}
