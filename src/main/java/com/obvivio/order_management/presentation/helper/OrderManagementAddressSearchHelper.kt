/*
 * Runs a Places autocomplete query and publishes the resulting address suggestions into LiveData
 * supplied by the caller. Results arrive asynchronously through the Task listeners, and a failure
 * is logged and published as an empty list, so observers get an update on either outcome. The
 * class holds no state of its own, so each call is independent.
 */
package com.obvivio.order_management.presentation.helper

import addresssearch.AddressSuggestion
import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * Helper class to handle address searching logic.
 */
class OrderManagementAddressSearchHelper {

    /**
     * Executes Places API search and maps response.
     */
    fun performGooglePlacesSearch(
        token: AutocompleteSessionToken?,
        placesClient: PlacesClient,
        query: String,
        liveData: MutableLiveData<List<AddressSuggestion>>
    ) {
        // Reusing one session token across successive queries groups them into a single Places
        // session; a null token is passed through unchanged.
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(token)
            .setQuery(query)
            .build()

        // The call returns at once, and only the listener that matches the outcome runs later.
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                val list = response.autocompletePredictions.map { p ->
                    AddressSuggestion(
                        p.placeId!!,
                        p.getPrimaryText(null).toString(),
                        p.getSecondaryText(null).toString()
                    )
                }
                // The whole list is replaced, in prediction order; zero predictions publish an
                // empty list, just as a failure does.
                liveData.value = list
            }
            .addOnFailureListener { exception ->
                onSearchFailure(liveData, exception)
            }
    }

    /**
     * Error handler for search failures: logs the exception and publishes an empty result.
     */
    private fun onSearchFailure(liveData: MutableLiveData<List<AddressSuggestion>>, exception: Exception) {
        ErrorLogger.logException(exception)
        // Assigning value rather than postValue relies on the Task listener running on the main
        // thread.
        liveData.value = emptyList()
    }

}
