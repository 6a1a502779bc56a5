// Stand-in for the legacy Places API of Google Play services (com.google.android.gms.location.places), which no
// registry here serves. Only the members the app calls: place detection finds nothing (an empty answer), so the
// callers fall back to the device's last location.
package com.google.android.gms.location.places

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Places {
    @JvmStatic
    fun getGeoDataClient(context: Context, options: Any?): GeoDataClient = GeoDataClient()

    @JvmStatic
    fun getPlaceDetectionClient(context: Context, options: Any?): PlaceDetectionClient = PlaceDetectionClient()
}

class GeoDataClient internal constructor()

class PlaceFilter

interface Place {
    val address: CharSequence?
    val latLng: LatLng?
}

class PlaceLikelihood internal constructor(val place: Place, val likelihood: Float)

/** The places likely where the device is; none here. */
class PlaceLikelihoodBufferResponse internal constructor(private val places: List<PlaceLikelihood>) : Iterable<PlaceLikelihood> {
    override fun iterator(): Iterator<PlaceLikelihood> = places.iterator()

    fun release() {
    }
}

class PlaceDetectionClient internal constructor() {
    /** No place service: answers that no place is likely. */
    fun getCurrentPlace(filter: PlaceFilter?): Task<PlaceLikelihoodBufferResponse> =
        Tasks.forResult(PlaceLikelihoodBufferResponse(emptyList()))
}
