/*
 * Fetches Places autocomplete predictions for a query and posts them to the caller's LiveData as
 * PlaceSuggestion items. The request carries the given session token, which may be null, and its
 * result arrives asynchronously. Failure logs the exception and posts an empty list, so observers
 * receive a value on both paths.
 */
package location

import androidx.lifecycle.MutableLiveData
import app.address.model.PlaceSuggestion
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.obvivio.base.utils.CrashReporter

class PlaceAutocompleteFetcher {

    fun fetchPredictions(
        token: AutocompleteSessionToken?,
        placesClient: PlacesClient,
        query: String,
        liveData: MutableLiveData<List<PlaceSuggestion>>
    ) {
        placesClient.findAutocompletePredictions(
            FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(query)
                .build()
        )
            .addOnSuccessListener { response ->
                toPredictionList(liveData, response)
            }
            .addOnFailureListener { e ->
                postError(liveData, e)
            }
    }

    private fun toPredictionList(
        data: MutableLiveData<List<PlaceSuggestion>>,
        response: FindAutocompletePredictionsResponse
    ) {
        val predictions = response.autocompletePredictions.map { prediction ->
            PlaceSuggestion(
                placeId = prediction.placeId!!,
                title = prediction.getPrimaryText(null).toString(),
                subText = prediction.getSecondaryText(null).toString()
            )
        }
        // Task listeners added without an executor run on the main thread, which setValue
        // requires.
        data.value = predictions
    }

    private fun postError(
        data: MutableLiveData<List<PlaceSuggestion>>,
        exception: Exception
    ) {
        CrashReporter.logException(exception)
        data.value = emptyList()
    }
}
