/*
 * Resolves the device location into a PlaceSearch for the UI. fetchCurrentLocation sets Loading,
 * asks LocationUpdater to check settings and report a location, converts latitude and longitude
 * through AddressHelper, then posts Success or Error to the LiveData returned by
 * getPlaceSearchLiveData. The location client is initialised in init, so it exists before any
 * fetch, and stopLocationUpdates ends updates through that same helper.
 */
package app.placesearch

import analytics.BaseAndroidViewModel
import android.app.Activity
import android.app.Application
import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.UiState
import com.obvivio.order_management.data.model.PlaceSearch
import location.AddressHelper
import location.LocationUpdater

class PlaceSearchViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val placeSearchLiveData = MutableLiveData<UiState<PlaceSearch>>()

    private val locationHelper = LocationUpdater()

    init {
        locationHelper.initLocationClient(application)
    }

    fun fetchCurrentLocation(activity: Activity) {
        placeSearchLiveData.value = UiState.Loading
        locationHelper.checkLocationSettings2(object : LocationUpdater.LocationListener {
            override fun onLocationChanged(location: Location?) {

                // A null location skips the lookup, so both a missing fix and a failed address
                // lookup end in the Error branch.
                val placeSearch = location?.let {
                    AddressHelper.getPlaceSearchFromLatLon(
                        activity,
                        location.latitude,
                        location.longitude
                    )
                }

                if (placeSearch == null) {
                    placeSearchLiveData.value = UiState.Error("Current location fetch failed")
                } else {
                    placeSearchLiveData.value = UiState.Success(placeSearch)
                }
            }

        }, 3535, activity)
    }

    fun getPlaceSearchLiveData(): MutableLiveData<UiState<PlaceSearch>> {
        return placeSearchLiveData
    }

    fun stopLocationUpdates() {
        locationHelper.stopLocationUpdates()
    }
}
