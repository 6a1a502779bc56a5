/*
 * Lets the user pick a place by panning a Google Map and confirming the point under the map's
 * center. Launch arguments are read into fields, and onCreate sets up the toolbar, the click
 * listeners and the view-model observer before it asks for the map asynchronously. onMapReady then
 * either asks the view model for the current location or centers on the passed place, or on the
 * fallback place if none was passed. Each time the camera settles, the center is resolved through
 * AddressHelper into placeSearch and shown in the labels, and view-model states drive the same
 * label and camera updates. Confirming forwards placeSearch, product and config to
 * OrderManagementAddressActivity and finishes this screen.
 */
package com.obvivio.order_management.presentation.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.obvivio.basic.BaseActivity
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.data.model.AllProductAddress
import com.obvivio.order_management.data.model.PlaceSearch

import com.obvivio.basic.R

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

import location.AddressAnalytics
import location.AddressHelper
import location.LocationUpdater

import app.placesearch.PlaceSearchViewModel

internal class OrderManagementMapActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Scoped to this activity. It supplies the LiveData of UiState<PlaceSearch> seen by
     * handleViewState, and it starts and stops the current-location fetches.
     */
    private val viewModel: PlaceSearchViewModel by viewModels()
    /**
     * The current selection. Launch arguments, view-model results, camera-idle lookups and
     * setPlaceSearch all overwrite it, and the labels, camera moves and confirmSelection read it.
     */
    private var placeSearch: PlaceSearch? = null
    private var useCurrentLocation: Boolean = false
    private var product: AllProductAddress.Product? = null
    private var addressCollectionConfig: AddressCollectionConfig? = null
    /**
     * Stays null until onMapReady, so the safe calls on it before that point do nothing.
     */
    private var map: GoogleMap? = null

    override fun getDefaultLayout(): Int = R.layout.activityOrderManagementMap

    /**
     * Reads the four extras written by launch, using the same keys. On API 33 and later the typed
     * getParcelable overload is used, and older releases use the untyped one. A missing parcelable
     * gives null and a missing boolean gives false. onNewIntent calls this again for a new intent.
     */
    override fun extractArguments(arguments: Bundle) {
        placeSearch = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("place_search", PlaceSearch::class.java)
        } else {
            arguments.getParcelable("place_search")
        }
        useCurrentLocation = arguments.getBoolean("use_current_location")
        product = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("all_product_address", AllProductAddress.Product::class.java)
        } else {
            arguments.getParcelable("all_product_address")
        }
        addressCollectionConfig = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(
                "product_intro_config",
                AddressCollectionConfig::class.java
            )
        } else {
            arguments.getParcelable("product_intro_config")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        updateProIconTint()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        bindClickListeners()
        observeViewModel()
        // The map is requested last because onMapReady arrives later through getMapAsync and
        // relies on the listeners and the observer set up above.
        initMapFragment()
        AddressAnalytics.sendAddressScreen("map_screen")
    }

    private fun initMapFragment() {
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment?

        if (mapFragment == null) {
            // A missing fragment is only logged. The safe call below then skips getMapAsync, so
            // onMapReady never runs and map stays null.
            ErrorLogger.logException(Exception("mapFragment is null"))
        }

        mapFragment?.getMapAsync(this)
    }

    private fun bindClickListeners() {
        findViewById<Button>(R.id.confirmLocationButton).setOnClickListener {
            // Clicks are routed through the companion helpers, which call back into this instance.
            OrderManagementMapActivity.confirmSelection(this, it)
        }
        // The custom location button is optional in the layout; when it is absent, no listener is
        // attached.
        findViewById<ImageView>(R.id.myLocationButton)?.let {
            it.setOnClickListener {
                OrderManagementMapActivity.onLocationButtonClick(this, it)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getPlaceSearchLiveData().observe(this) {
            OrderManagementMapActivity.handleViewState(
                this, it
            )
        }
    }

    /**
     * Does nothing when either coordinate is missing, which leaves the camera where it was.
     * Otherwise it jumps without animation to zoom 18 centered on the place.
     */
    private fun moveCameraToPlace() {
        val latitude = placeSearch?.lat
        val longitude = placeSearch?.lng

        if (latitude == null || longitude == null) return

        val latLng = LatLng(latitude, longitude)
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
    }

    /**
     * Resolves the current camera center into a new placeSearch, so after every pan or zoom the
     * selection follows the center point. Because a programmatic move from moveCameraToPlace also
     * ends in an idle camera, a place set from arguments or the view model is then replaced by the
     * lookup at its own coordinates.
     */
    private fun onCameraIdle(map: GoogleMap) {
        val centerLatLng = map.cameraPosition.target
        IxtevoLogger.debug("OrderManagementMapActivity", "${centerLatLng.latitude} - ${centerLatLng.longitude}")
        placeSearch = AddressHelper.getPlaceSearchFromLatLon(this, centerLatLng.latitude, centerLatLng.longitude)
        updatePlaceLabels()
    }

    /**
     * Hides the progress view first, because every path that settles placeSearch ends here. With
     * no name, it shows the select-a-location prompt in the hint color and the helper text as the
     * address. Otherwise it shows the name in the primary color and the address, using an empty
     * string when the address is null.
     */
    private fun updatePlaceLabels() {
        setProgressVisible(false)

        val name = placeSearch?.name
        if (name == null) {
            findViewById<TextView>(R.id.placeNameText)?.apply {
                text = getString(R.string.selectALocation)
                setTextColor(ContextCompat.getColor(this@OrderManagementMapActivity, R.color.hintTextColor))
            }

            val address = getString(R.string.addressMapHelperText)
            findViewById<TextView>(R.id.placeAddressText).text = address
            return
        }

        findViewById<TextView>(R.id.placeNameText).apply {
            text = placeSearch?.name ?: ""
            setTextColor(ContextCompat.getColor(this@OrderManagementMapActivity, R.color.primaryTextColor))
        }
        findViewById<TextView>(R.id.placeAddressText).text = placeSearch?.address ?: ""
    }

    /**
     * Moves the map's built-in location button toward the bottom by reaching into the map
     * fragment's view tree through numeric view ids. Any lookup or cast failure is logged and
     * leaves the button where the map placed it. The margins are in pixels.
     */
    private fun positionLocationButton() {
        try {
            val locationButton: View = findViewById<View>(R.id.mapFragment)
                .findViewById<View>(Integer.parseInt("1"))
                .getParent() as View
            val locationComp: View = locationButton.findViewById(Integer.parseInt("2"))
            val params: RelativeLayout.LayoutParams =
                locationComp.getLayoutParams() as RelativeLayout.LayoutParams
            params.addRule(10, 0) // removing the position to top from XML

            // position on bottom
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

            // Setting margins
            params.setMargins(
                0,
                0,
                100,
                100
            ) // left, top, right, bottom
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Tolerates a layout that has no progress view.
     */
    private fun setProgressVisible(shouldShow: Boolean) {
        val progress = findViewById<View>(R.id.progressView)
        if (progress == null) return

        if (shouldShow) {
            progress.visibility = View.VISIBLE
        } else {
            progress.visibility = View.GONE
        }
    }

    /**
     * Tints the pro icon with the pro color only when the profile is flagged as a pro plan member.
     * It uses grey otherwise, including when getProfile returns null.
     */
    private fun updateProIconTint() {
        val imageView = findViewById<View>(R.id.proIconLayout)
            .findViewById<AppCompatImageView>(R.id.proIcon)

        val proColor = R.color.proColor
        val greyColor = R.color.greyColor

        val budgetProvider =
            BaseApplication.getInstance().getProfile()
        if (budgetProvider?.isProPlanMember == true) {
            imageView.setColorFilter(ContextCompat.getColor(this, proColor))
        } else {
            imageView.setColorFilter(ContextCompat.getColor(this, greyColor))
        }
    }

    /**
     * With permission, the map's own location layer and button take the place of the activity's
     * myLocationButton. Without it, the custom button is shown so the user can request permission.
     * The lint suppression relies on the hasLocationPermission check guarding isMyLocationEnabled.
     */
    @SuppressLint("MissingPermission")
    private fun updateLocationUi() {
        if (LocationUpdater.hasLocationPermission(this)) {
            findViewById<View>(R.id.myLocationButton)?.visibility = View.GONE
            map?.isMyLocationEnabled = true
            map?.uiSettings?.isMyLocationButtonEnabled = true
            positionLocationButton()
        } else {
            findViewById<View>(R.id.myLocationButton)?.visibility = View.VISIBLE
            map?.isMyLocationEnabled = false
            map?.uiSettings?.isMyLocationButtonEnabled = false
        }
    }

    /**
     * Does nothing when permission is already held. Otherwise the outcome arrives in
     * onRequestPermissionsResult under request code 97565.
     */
    private fun requestLocationPermission() {
        if (!LocationUpdater.hasLocationPermission(this)) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 97565
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 3535 is handled. RESULT_OK starts a current-location fetch whose
        // result comes back through handleViewState. Any other result shows an error, lets
        // setPlaceSearch(null) fall back to the fixed coordinates, then refreshes the labels and
        // the camera.
        if (requestCode == 3535) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.fetchCurrentLocation(this)
                    setProgressVisible(false)
                    updateLocationUi()
                }

                else -> {
                    setProgressVisible(false)
                    showManualSelectionError()
                    setPlaceSearch(null)
                    updateLocationUi()
                    updatePlaceLabels()
                    moveCameraToPlace()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            97565 -> {
                // Only the first grant result is checked, which is the coarse permission since it
                // is listed first in requestLocationPermission. An empty array, as returned for a
                // cancelled request, counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.fetchCurrentLocation(this)
                } else {
                    setProgressVisible(false)
                    showPermissionError()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.orderManagementMap, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        // Location updates stop whenever the activity leaves the screen, and this happens before
        // the superclass call.
        viewModel.stopLocationUpdates()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search opens the address-search activity with product and config and leaves this screen
        // open, while Home finishes it. Both fall through to super, so the return value comes from
        // BaseActivity.
        if (item.itemId == R.id.searchMenuItem) {
            OrderManagementAddressSearchActivity.start(
                this,
                product,
                addressCollectionConfig
            )
        } else if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After this call placeSearch is the given place, or the AddressHelper lookup for fixed
     * coordinates when null is passed. It can still be null if that lookup returns null.
     */
    private fun setPlaceSearch(placeSearch: PlaceSearch?) {
        // if placeSearch is null, this means that we will set it to default location, bangalore
        this.placeSearch = placeSearch
            ?: AddressHelper.getPlaceSearchFromLatLon(this, 12.972442, 77.580643)
    }

    /**
     * Re-reads the new intent's extras into the fields and requests the map again, so onMapReady
     * applies the new arguments.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let { extractArguments(it) }
        initMapFragment()
    }

    /**
     * Stores the map, sets up the location layer and installs the idle listener before any
     * positioning, so the first camera move already resolves a place. With useCurrentLocation and
     * permission, the place arrives asynchronously through handleViewState. Otherwise the passed
     * place, or the fallback, is shown and centered.
     */
    override fun onMapReady(map: GoogleMap) {
        this.map = map

        updateLocationUi()
        map.setOnCameraIdleListener { OrderManagementMapActivity.onCameraIdle(map, this) }

        if (useCurrentLocation && LocationUpdater.hasLocationPermission(this)) {
            viewModel.fetchCurrentLocation(this)
        } else {
            setPlaceSearch(this.placeSearch)
            updatePlaceLabels()
            moveCameraToPlace()
        }
    }

    private fun showPermissionError() {
        showToast(getString(R.string.mapLocationPermissionDeniedError))
    }

    private fun showManualSelectionError() {
        showToast(getString(R.string.manualSelectionError))
    }

    // Short toast; failures are logged instead of thrown
    private fun showToast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // A call from a non-main thread is only logged at debug level, and the toast is still
            // attempted.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, true)
        }
    }

    companion object {

        /**
         * Keys must match those read in extractArguments. Null parcelables are stored as-is and
         * read back as null.
         */
        fun launch(
            context: Context,
            shouldUseCurrentLocation: Boolean,
            placeSearch: PlaceSearch?,
            allProductAddress: AllProductAddress.Product?,
            addressCollectionIntroConfig: AddressCollectionConfig?
        ) {
            val intent = Intent(context, OrderManagementMapActivity::class.java).apply {
                putExtra("place_search", placeSearch)
                putExtra("use_current_location", shouldUseCurrentLocation)
                putExtra("all_product_address", allProductAddress)
                putExtra("product_intro_config", addressCollectionIntroConfig)
            }
            context.startActivity(intent)
        }

        /**
         * Loading only shows progress. Success and Error both end with setPlaceSearch, label and
         * camera updates. Error first logs and toasts, then passes null so the fallback location
         * is used, and a Success carrying null data falls back the same way.
         */
        private fun handleViewState(activity: OrderManagementMapActivity, state: UiState<PlaceSearch>) {
            when (state) {
                is UiState.Success -> {
                    activity.setProgressVisible(false)
                    activity.setPlaceSearch(state.data as PlaceSearch?)
                    activity.updatePlaceLabels()
                    activity.moveCameraToPlace()
                }

                is UiState.Loading -> {
                    activity.setProgressVisible(true)
                }

                is UiState.Error -> {
                    ErrorLogger.logException(state.exception)
                    activity.setProgressVisible(false)
                    activity.showManualSelectionError()
                    activity.setPlaceSearch(null)
                    activity.updatePlaceLabels()
                    activity.moveCameraToPlace()
                }
            }
        }

        private fun onCameraIdle(
            map: GoogleMap,
            activity: OrderManagementMapActivity
        ) {
            activity.onCameraIdle(map)
        }

        private fun onLocationButtonClick(
            activity: OrderManagementMapActivity,
            view: View
        ) {
            activity.requestLocationPermission()
        }

        /**
         * Proceeds even when placeSearch is null. In that case a toast is shown and null is
         * forwarded along with product and config to OrderManagementAddressActivity. This screen
         * then finishes in every case.
         */
        private fun confirmSelection(
            activity: OrderManagementMapActivity,
            view: View
        ) {
            val placeSearch = activity.placeSearch
            if (placeSearch == null) {
                ErrorLogger.logException(Exception("placeSearch null, will fallback to default"))
                val errorMsg = activity.getString(R.string.noLocationSelectedError)
                activity.showToast(errorMsg)
            }
            OrderManagementAddressActivity.start(
                activity, placeSearch, activity.product, activity.addressCollectionConfig
            )
            activity.finish()
        }
    }
}
