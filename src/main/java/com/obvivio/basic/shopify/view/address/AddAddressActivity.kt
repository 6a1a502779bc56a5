/*
 * Lets the user add a new address or edit an existing one, and returns the saved address to the
 * caller as an activity result. The address passed in through newIntent picks the mode: edit mode
 * fills the form from that address, and create mode shows a map (once location permission is
 * granted) and reverse-geocodes the map centre into the form fields. The map toggles between a
 * small strip above the form and a full-screen picker, and mapCollapsed, googleMap and
 * selectedAddress carry that state between the click, camera and geocoding callbacks.
 * submitAddress checks the fields in screen order, stops at the first problem, and then runs the
 * create or update use case.
 */
package com.obvivio.basic.shopify.view.address

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RadioButton
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.GeoDataClient
import com.google.android.gms.location.places.PlaceDetectionClient
import com.google.android.gms.location.places.PlaceFilter
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.BaseActivity5
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.events.MapVisibilityEvent
import com.obvivio.basic.extensions.ViewUtils
import com.obvivio.basic.helpers.SimpleTextWatcher
import com.obvivio.basic.helpers.StateSpinnerAdapter
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.rx.NullableSingleObserverAdapter as NullableObserver
import com.obvivio.base.rx.OptionalValue as Optional
import com.obvivio.basic.shopify.domain.usecase.CreateAddressUseCase
import com.obvivio.basic.shopify.domain.usecase.UpdateAddressUseCase
import com.obvivio.basic.shopify.util.CheckoutUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.FragmentUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_add_address.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.util.Locale

class AddAddressActivity : BaseActivity5(), View.OnClickListener, OnMapReadyCallback {

    override fun getLayoutResId(): Int    = R.layout.activity_add_address
    /**
     * The three location clients are created only in create mode, so in edit mode they stay null
     * and loadCurrentPlace returns at once.
     */
    private var geoDataClient: GeoDataClient? = null
    private var placeDetectionClient: PlaceDetectionClient? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var googleMap: GoogleMap?  = null
    private var snackbar: Snackbar? = null
    /**
     * The result of the latest reverse geocode, or null. submitAddress takes the country name and
     * code from it.
     */
    private var selectedAddress: Address? = null
    /**
     * The full display height in pixels, used as the map height when the map is expanded.
     */
    private var screenHeight: Int  = 0

    /**
     * The state names from resources, in spinner order. Position 0 counts as "no state chosen" in
     * submitAddress.
     */
    private var states: Array<String>? = null
    /**
     * The address being edited. It is null when a new address is being created, and that null is
     * what picks the create path everywhere else.
     */
    private var address: Address2? = null
    /**
     * Starts true. Only the ib_map_zoom click toggles it, and it decides what onCameraIdle and
     * onBackPressed do.
     */
    private var mapCollapsed = true
    private val interpolator = AccelerateDecelerateInterpolator()

    // Moves on to the next field once a 10 digit phone number has been typed
    private val phoneNumberWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // The length must be exactly 10, so longer input or deletions do not move focus again.
            if (s != null && s.length == 10) {
                // If there is no next-focus id, -1 is looked up, and a null view ends the callback
                // quietly.
                val nextView = findViewById<View>(tie_add_phone_number?.nextFocusDownId ?: -1) ?: return
                ViewUtils.requestFocus(nextView)
            }
        }
    }

    /**
     * Reads the same "address" key that newIntent writes. A missing extra leaves address null,
     * which means create mode.
     */
    override fun readArguments(arguments: Bundle) {
        address = arguments.getParcelable("address")
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. This lets MapVisibilityEvent reach
        // onEventMainThread.
        EventBusHelper.register(this)

        states = resources.getStringArray(R.array.states)

        val adapter = StateSpinnerAdapter(this, R.layout.layout_state_spinner_item, states, ContextCompat.getColor(this, R.color.text_color_black), true, 0)
        adapter.setDropDownViewResource(R.layout.layout_spinner_drop)
        spn_states.adapter = adapter

        // The profile phone number is set before the watcher is attached, so a 10-digit prefill
        // does not jump focus while the screen is still being built.
        tie_add_phone_number.setText(ObvivioApp.getInstance().profile.phoneNumber)
        tie_add_phone_number.addTextChangedListener(phoneNumberWatcher)

        screenHeight = resources.displayMetrics.heightPixels
        setScrollOffset(resources.getDimensionPixelSize(R.dimen.card_padding))

        // On every scroll, the base class is told the new position and the bottom shadow is
        // updated.
        nsv_add_address.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(nestedScrollView: NestedScrollView, a: Int, b: Int, c: Int, d: Int) {
                onContentScrolled(nestedScrollView)
                updateBottomShadow(nestedScrollView)
            }
        })
        setupClickListeners()

        // Edit mode skips the map completely and goes straight to the editable form.
        if (address != null) {
            supportActionBar?.setTitle(getString(R.string.edit_address))

            showAddressForm()
            fillExistingAddress()
        } else {
            geoDataClient = Places.getGeoDataClient(this, null)
            placeDetectionClient = Places.getPlaceDetectionClient(this, null)
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

            // Without permission the map is not created here. Permission is asked for, and a later
            // MapVisibilityEvent can show the map.
            if (!ObvivioUtils.isLocationPermitted(this)) {
                requestLocationPermissions(false, true)
            } else {
                showMap()
            }
        }
    }

    private fun fillExistingAddress() {
        tie_add_address.setText(address?.address1)
        tie_add_address_extra.setText(address?.address2)
        tie_add_address_city.setText(address?.city)
        // indexOf returns -1 when the stored state is null or not in the list, and then the
        // spinner is left as it is.
        val statePosition = states?.indexOf(address?.state) ?: -1
        if (statePosition >= 0) {
            spn_states.setSelection(statePosition)
        }
        tie_add_phone_number.setText(address?.phone)
        tie_add_pin_code.setText(address?.pinCode)
        // Any type other than exactly "Home" or "Work", including null, checks the "other" button.
        rg_address_type.check(when (address?.addressType) {
            "Home" -> R.id.rb_home
            "Work" -> R.id.rb_work
            else -> R.id.rb_other
        })
    }

    private fun updateBottomShadow(v: NestedScrollView?) {
        // The shadow is hidden once the content is scrolled to its end, so it shows only when more
        // content is below.
        if (UIUtils.isMaxScrollReached(getScrollOffset(), v)) {
            ViewUtils.hide(view_shadow_bottom)
        } else {
            ViewUtils.show(view_shadow_bottom)
        }
    }

    private fun setupClickListeners() {
        // The map buttons get their listeners only with location permission. onEventMainThread
        // calls this method again, so they can be added later.
        if (ObvivioUtils.isLocationPermitted(this)) {
            ib_map_zoom.setOnClickListener(this)
            tv_location_select.setOnClickListener(this)
        }
        // Picking an address type dismisses the snackbar that the missing-type check in
        // submitAddress shows.
        rg_address_type.setOnCheckedChangeListener { _, _ ->
            snackbar?.apply { dismiss() }
        }
        til_add_address.setOnClickListener(this)
        btn_add_address_proceed.setOnClickListener(this)
    }

    private fun submitAddress() {
        val addressText: String

        // When tv_add_address is visible the address comes from the map, so an empty value means
        // no place was picked.
        if (ViewUtils.isVisible(tv_add_address) && ObvivioUtils.isEmpty(tv_add_address.text)) {
            til_add_address.error = getString(R.string.select_location_error)
            return
        }

        if (ViewUtils.isVisible(tie_add_address) && ObvivioUtils.isEmpty(tie_add_address.text)) {
            til_add_address.error = getString(R.string.address_error)
            UIUtils.showKeyboard(tie_add_address)
            return
        }

        // The street text comes from whichever view is currently showing, the geocoded label or
        // the editable field.
        addressText = if (ViewUtils.isVisible(tv_add_address)) {
            tv_add_address.text.toString()
        } else {
            tie_add_address.text.toString()
        }

        til_add_address.isErrorEnabled = false

        if (ObvivioUtils.isEmpty(tie_add_address_extra.text)) {
            til_add_address_extra.error = getString(R.string.address_error)
            UIUtils.showKeyboard(tie_add_address_extra)
            return
        }
        til_add_address_extra.isErrorEnabled = false

        val city = tie_add_address_city.text.toString()

        if (ObvivioUtils.isEmpty(city)) {
            til_add_address_city.error = getString(R.string.enter_city)
            UIUtils.showKeyboard(tie_add_address_city)
            return
        }
        til_add_address_city.isErrorEnabled = false

        val state = spn_states.selectedItem.toString()

        // Position 0 is rejected as well as "nothing selected", so a real state must be chosen.
        if (spn_states.selectedItemPosition <= 0) {
            til_add_address_state.error = getString(R.string.select_state)
            return
        }
        til_add_address_state.isErrorEnabled = false

        if (ObvivioUtils.isEmpty(tie_add_phone_number.text)) {
            til_add_phone_number.error = getString(R.string.phone_error)
            UIUtils.showKeyboard(tie_add_phone_number)
            return
        }

        // Dashes are removed before the number is checked.
        if (!ObvivioUtils.isPhoneNumberValid(tie_add_phone_number.text.toString().replace("-", ""))) {
            til_add_phone_number.error = getString(R.string.phone_invalid_error)
            UIUtils.showKeyboard(tie_add_phone_number)
            return
        }
        til_add_phone_number.isErrorEnabled = false

        if (ObvivioUtils.isEmpty(tie_add_pin_code.text)) {
            til_add_pin_code.error = getString(R.string.pin_code_error)
            UIUtils.showKeyboard(tie_add_pin_code)
            return
        }
        til_add_pin_code.isErrorEnabled = false


        // -1 means no radio button in the group is checked. The form scrolls to the bottom so the
        // group and the indefinite snackbar are in view.
        if (rg_address_type.checkedRadioButtonId == -1) {
            nsv_add_address.fullScroll(View.FOCUS_DOWN)
            snackbar = Snackbar.make(cl_add_address_root, getString(R.string.address_type_error), Snackbar.LENGTH_INDEFINITE)
            snackbar?.apply { show() }
            return
        }

        snackbar?.apply { dismiss() }

        showProgressDialog(getString(R.string.adding_address), getString(R.string.please_wait), false)
        val firstName = HMeStringUtils.getFirstName(profile.displayName) ?: ""
        // Whatever getFirstName returns is removed once from the display name, and the rest, with
        // its leading space, becomes the last name. For example, "Ana Lee" with "Ana" gives "
        // Lee". If nothing is left, " ." is used so the last name is never empty.
        var lastName = profile.displayName.replaceFirst(firstName, "")
        if (ObvivioUtils.isEmpty(lastName)) {
            lastName = " ."
        }

        // An empty id is sent when creating, and the stored id when updating.
        val addressId = address?.id ?: ""
        val addressExtraInfo = tie_add_address_extra.text.toString()

        val addressType = getAddressTypeLabel(rg_address_type.checkedRadioButtonId)

        // When no geocoded address exists, for example in edit mode or after typing the address by
        // hand, the country falls back to these fixed values.
        val country = selectedAddress?.countryName ?: "India"
        val countryCode = selectedAddress?.countryCode ?: "IN"

        val phone = tie_add_phone_number.text.toString()

        val postalCode = tie_add_pin_code.text.toString()
        // Builds the request from the checked field values. The empty strings and null fill
        // positions this form does not collect.
        val addressRequest = Address2(addressId, addressExtraInfo, addressText, city, addressType, country, countryCode, firstName, null, "", lastName, phone, state, "", postalCode, "")

        // A non-null address means editing, so the update use case runs; otherwise the create use
        // case runs.
        if (address != null) {
            UpdateAddressUseCase().execute(addressRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiObserver<Address2>() {
                override fun onSuccess(t: Address2) {
                    handleSuccess(t)
                }

                private fun handleSuccess(shopifyAddress: Address2) {
                    // The response can arrive after the user has left the screen, so nothing is
                    // touched if the activity is already finishing.
                    if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                        return
                    }

                    dismissProgressDialog()
                    val errorList = shopifyAddress.errors
                    // A successful call can still carry a list of errors. These are shown, and the
                    // screen stays open so the user can correct the form.
                    if (errorList != null) {
                        CheckoutUtils.showErrors(this@AddAddressActivity, getString(R.string.address_update_error), errorList)
                        CleverTapUtils.sendEventWithExtra("cart", "address_error", "U " + CheckoutUtils.getErrorsText(errorList))
                        return
                    }

                    CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "address_updated")
                    val intent = Intent()
                    // The extra named "newly_added_address_id" holds the whole returned address
                    // object, not just its id. is_address_update tells the caller this was an
                    // edit.
                    intent.putExtra("newly_added_address_id", shopifyAddress)
                    intent.putExtra("is_address_update", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    ToastUtils.showMessage(R.string.address_save_failed_try_again)
                    val message = e.message
                    // When the error message contains this text, the stored customer on the
                    // profile is cleared, after the failure toast has been shown.
                    if (message != null && message.contains("CustomerAddressCreate access denied", ignoreCase = true)) {
                        ObvivioApp.getInstance().profile.clearShopifyCustomer()
                    }
                }
            })
        } else {
            CreateAddressUseCase().execute(addressRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiObserver<Address2>() {
                override fun onSuccess(t: Address2) {
                    handleSuccess(t)
                }

                private fun handleSuccess(shopifyAddress: Address2) {
                    // The same guard as in the update branch: results that arrive after the
                    // activity is finishing are ignored.
                    if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                        return
                    }

                    dismissProgressDialog()
                    val errorList = shopifyAddress.errors
                    if (errorList != null) {
                        CheckoutUtils.showErrors(this@AddAddressActivity, getString(R.string.address_create_error), errorList)
                        CleverTapUtils.sendEventWithExtra("cart", "address_error", "C " + CheckoutUtils.getErrorsText(errorList))
                        return
                    }

                    CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "address_submitted")
                    val intent = Intent()
                    // Unlike the update branch, no is_address_update extra is added, so the caller
                    // can tell the two cases apart.
                    intent.putExtra("newly_added_address_id", shopifyAddress)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    ToastUtils.showMessage(R.string.address_save_failed_try_again)
                    val message = e.message
                    // The same message check as in the update branch clears the stored customer on
                    // the profile.
                    if (message != null && message.contains("CustomerAddressCreate access denied", ignoreCase = true)) {
                        ObvivioApp.getInstance().profile.clearShopifyCustomer()
                    }
                }
            })
        }
    }


    /**
     * Returns the visible label of the checked button, or null if no view has that id.
     */
    private fun getAddressTypeLabel(id: Int): String? {
        return findViewById<RadioButton>(id)?.text?.toString()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in onCreate.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Each call replaces the content of fl_address_map with a new map fragment. onMapReady runs
     * later, when that map is ready.
     */
    private fun showMap() {
        val map = SupportMapFragment.newInstance()
        FragmentUtils.replaceFragment(supportFragmentManager, map, R.id.fl_address_map)
        map.getMapAsync(this)
    }

    /**
     * visible=true rebuilds the map section. false switches to the manual form. In both cases the
     * click listeners are wired again in case permission has changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MapVisibilityEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        if (event.visible) {
            ViewUtils.show(cl_map)
            ViewUtils.show(ib_map_zoom)
            ViewUtils.show(fl_address_map)
            showMap()
        } else {
            showAddressForm()
        }
        setupClickListeners()
    }

    /**
     * Moves from map mode to the manual form. Any text already geocoded into tv_add_address is
     * copied into the editable field so it is not lost.
     */
    private fun showAddressForm() {
        ViewUtils.hide(cl_map)
        ViewUtils.hide(ib_map_zoom)
        ViewUtils.hide(fl_address_map)
        ViewUtils.hide(tv_add_address)
        ViewUtils.show(spn_states)
        ViewUtils.show(tie_add_address)

        val addressText = tv_add_address.text
        if (!ObvivioUtils.isEmpty(addressText)) {
            tie_add_address.setText(addressText)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap?.apply {
            // Shows the device location on the map. Lint's permission check is suppressed here
            // with the annotation on this method.
            isMyLocationEnabled = true
        }

        val uiSettings = googleMap?.uiSettings
        // Gestures stay off while the map is a small strip. Expanding it turns them on in onClick.
        uiSettings?.setAllGesturesEnabled(false)
        uiSettings?.isMapToolbarEnabled = false
        // A null target makes moveToLocation start from the last known device location.
        moveToLocation(null)

        ViewUtils.show(cv_map_zoom)
        googleMap?.apply {
            setOnCameraMoveStartedListener(object : GoogleMap.OnCameraMoveStartedListener {
                override fun onCameraMoveStarted(reason: Int) {
                    // 1 is the map's gesture reason, so only a user drag fades out the "tap to
                    // select" label. Camera moves made by the code do not.
                    if (reason == 1) {
                        tv_location_select.animate().alpha(0f).setDuration(200).setInterpolator(interpolator).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animator: Animator?) {
                                super.onAnimationEnd(animator)
                                if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                                    return
                                }
                                // Clears the listener so that later animations on this view do not
                                // run the hide again.
                                tv_location_select.animate().setListener(null).start()
                                ViewUtils.hide(tv_location_select)
                            }
                        }).start()
                    }
                }
            })
        }

        googleMap?.apply {
            setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
                override fun onCameraIdle() {
                    // Only in the expanded picker: the label fades back in, and the new camera
                    // centre is geocoded with animate=false so the result does not move the camera
                    // again.
                    if (!mapCollapsed) {
                        ViewUtils.show(tv_location_select)
                        tv_location_select.animate().alpha(1f).setDuration(200).setInterpolator(interpolator).start()
                        moveToLocation(googleMap?.cameraPosition?.target, false)
                    }
                }
            })
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            til_add_address -> {
                showAddressForm()
                // Posted so the keyboard opens after the form views have been made visible.
                tie_add_address.post(object : Runnable {
                    override fun run() {
                        if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                            return
                        }
                        UIUtils.showKeyboard(tie_add_address)
                    }
                })
            }
            ib_map_zoom -> {
                // Each tap flips between collapsed and expanded. The scroll view follows
                // mapCollapsed.
                mapCollapsed = !mapCollapsed
                nsv_add_address.setScrollable(mapCollapsed)
                if (mapCollapsed) {
                    // Collapse
                    ViewUtils.hide(iv_marker)
                    ViewUtils.hide(tv_location_select)

                    val scrollParams = nsv_add_address.layoutParams as CoordinatorLayout.LayoutParams
                    // Collapsed mode restores a bottom margin the height of the proceed button, so
                    // the form is not hidden under it. Expanded mode sets it to 0.
                    scrollParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.button_height)

                    updateBottomShadow(nsv_add_address)
                    googleMap?.uiSettings?.apply { setAllGesturesEnabled(false) }
                    ViewUtils.show(til_add_address)
                    ViewUtils.show(til_add_address_extra)
                    ViewUtils.show(til_add_phone_number)
                    ViewUtils.show(til_add_pin_code)
                    ViewUtils.show(rg_address_type)
                    ViewUtils.show(btn_add_address_proceed)
                } else {
                    //Expand
                    UIUtils.hideKeyboard(this)
                    // Clears the marker placed by an earlier selection, so only the centre pin
                    // (iv_marker) is shown while picking.
                    googleMap?.clear()

                    ViewUtils.show(iv_marker)
                    (nsv_add_address.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = 0
                    googleMap?.uiSettings?.apply { setAllGesturesEnabled(true) }
                    ViewUtils.hide(til_add_address)
                    ViewUtils.hide(til_add_address_extra)
                    ViewUtils.hide(til_add_phone_number)
                    ViewUtils.hide(til_add_pin_code)
                    ViewUtils.hide(rg_address_type)
                    ViewUtils.hide(view_shadow_bottom)
                    ViewUtils.hide(btn_add_address_proceed)
                }
                ib_map_zoom.setImageResource(if (mapCollapsed) R.drawable.ic_expand else R.drawable.ic_contract)
                // The height is changed in a posted runnable, after the visibility changes above
                // have been applied.
                fl_address_map.post(object : Runnable {
                    override fun run() {
                        if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                            return
                        }

                        val layoutParams = fl_address_map.layoutParams
                        if (mapCollapsed) {
                            // Collapsed, the map is a fixed 200dp strip; expanded, it takes the
                            // full screen height.
                            layoutParams.height = resources.getDimensionPixelSize(R.dimen._200dp)
                        } else {
                            layoutParams.height = screenHeight
                        }
                        fl_address_map.layoutParams = layoutParams
                    }
                })
            }
            btn_add_address_proceed -> submitAddress()
            tv_location_select -> {
                // The label is only shown while the map is expanded, so this click collapses the
                // map. A marker is then dropped at the centre and that point is geocoded with
                // animation.
                ib_map_zoom.performClick()
                googleMap?.cameraPosition?.target?.let { latLng ->
                    googleMap?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_food_marker_wo_padding)))
                }
                moveToLocation(googleMap?.cameraPosition?.target)
            }
        }
    }

    override fun onBackPressed() {
        // While the map is expanded, Back collapses it instead of closing the screen.
        if (!mapCollapsed) {
            ib_map_zoom.performClick()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Finds an address for latLng, or for the last known location when latLng is null, and fills
     * the form from it. When no geocoder is present, or the lookup gives nothing or fails, it
     * falls back to loadCurrentPlace. animate decides whether the camera moves to the result.
     */
    private fun moveToLocation(latLng: LatLng?, animate: Boolean = true) {
        try {
            if (!ObvivioUtils.isLocationPermitted(this)) {
                return
            }

            if (Geocoder.isPresent()) {
                // Deferred so that the blocking Geocoder call runs on the io scheduler when
                // subscribed, not on the main thread.
                Single.defer<Optional<Address>> {
                    try {
                        if (latLng != null) {
                            return@defer geocodeLocation(latLng.latitude, latLng.longitude)
                        } else {
                            @SuppressLint("MissingPermission")
                            val lastLocation = ObvivioUtils.getLastKnownLocation(this)
                            if (lastLocation != null) {
                                return@defer geocodeLocation(lastLocation.latitude, lastLocation.longitude)
                            }
                        }
                    } catch (e: Exception) {
                        // Any lookup failure is logged and turned into an empty result, so the
                        // observer sees a null address rather than an error.
                        CrittericismUtils.logHandledException(e)
                    }
                    return@defer Single.just(Optional<Address>(null))
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : NullableObserver<Address>() {

                    override fun onNullableNext(address: Address?) {
                        handleAddress(address)
                    }

                    private fun handleAddress(address: Address?) {
                        if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                            return
                        }

                        selectedAddress = address
                        val formatted = formatAddress(address)
                        tv_add_address.text = formatted

                        val spanBuilder = SpannableStringBuilder(getString(R.string.tap_to_select))
                        if (formatted != null) {
                            spanBuilder.append("\n")
                            // i marks where the address starts. If the "tap to select" text is 14
                            // characters long, i is 15 after the newline, so the grey span covers
                            // only the address.
                            val i = spanBuilder.length
                            spanBuilder.append(formatted)
                            spanBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@AddAddressActivity, R.color.black_50_perc)), i, spanBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        tv_location_select.text = spanBuilder
                        tie_add_address_city.setText(selectedAddress?.locality ?: "")

                        // The spinner is reset to 0 first, so the previous state does not stay
                        // when the new admin area is not in the list.
                        spn_states.setSelection(0)
                        selectedAddress?.adminArea?.also {
                            val position = states?.indexOf(it) ?: -1
                            if (position != -1) {
                                spn_states.setSelection(position)
                            }
                        }

                        tie_add_pin_code.setText(address?.postalCode ?: "")

                        // A null address means nothing was found, so the current-place lookup is
                        // tried instead.
                        if (address != null) {
                            if (animate) {
                                // Zoom level 14 is used for a geocoded point.
                                googleMap?.apply { animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(address.latitude, address.longitude), 14f)) }
                            }
                        } else {
                            loadCurrentPlace()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadCurrentPlace()
                    }
                })
            } else {
                loadCurrentPlace()
            }
        } catch (e: SecurityException) {
            CrittericismUtils.logHandledException(e)
        }
    }

    @Throws(IOException::class)
    private fun geocodeLocation(latitude: Double, longitude: Double): Single<Optional<Address>> {
        // Asks for at most one result. This can throw IOException, which the caller inside defer
        // catches.
        val addresses = Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
        // An empty list, or one with only nulls, gives an Optional holding null.
        return Single.just(Optional(addresses.firstOrNull { it != null }))
    }

    @SuppressLint("MissingPermission")
    private fun loadCurrentPlace() {
        try {
            // The client exists only in create mode, so this method does nothing when editing.
            if (placeDetectionClient == null) {
                return
            }

            placeDetectionClient?.getCurrentPlace(null as PlaceFilter?)?.addOnCompleteListener(object : OnCompleteListener<PlaceLikelihoodBufferResponse> {
                override fun onComplete(task: Task<PlaceLikelihoodBufferResponse>) {
                    try {
                        if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                            return
                        }

                        // Stops if the task has no result. There is no buffer to release in that
                        // case.
                        val likelyPlaces = task.result ?: return
                        for (placeLikelihood in likelyPlaces) {
                            // The first place with likelihood above 0.3 and a LatLng wins, and the
                            // camera zooms out to level 8. A place above 0.3 without a LatLng
                            // still writes its address into tv_add_address, and a later match can
                            // overwrite it.
                            if (placeLikelihood.likelihood > 0.3F) {
                                tv_add_address.text = placeLikelihood.place.address
                                val latLng = placeLikelihood.place.latLng
                                if (latLng != null) {
                                    googleMap?.apply { animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8f)) }
                                    // The likelihood buffer is released on both exits below, the
                                    // match here and the fallback path.
                                    likelyPlaces.release()
                                    return
                                }
                            }
                        }

                        likelyPlaces.release()
                        // Tied to the activity, so the listener is removed when the activity
                        // stops. A failed task falls back to ObvivioUtils.getLastKnownLocation.
                        fusedLocationClient?.lastLocation?.addOnCompleteListener(this@AddAddressActivity, object : OnCompleteListener<Location> {
                            override fun onComplete(task: Task<Location>) {
                                if (ObvivioUtils.isFinished(this@AddAddressActivity)) {
                                    return
                                }
                                try {
                                    val location: Location? = if (task.isSuccessful) task.result else ObvivioUtils.getLastKnownLocation(this@AddAddressActivity)
                                    location?.also { loc ->
                                        googleMap?.apply { animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(loc.latitude, loc.longitude), 14f)) }
                                    }
                                } catch (e: Exception) {
                                    CrittericismUtils.logHandledException(e)
                                }
                            }
                        })
                    } catch (e: Exception) {
                        CrittericismUtils.logHandledException(e)
                    }
                }
            })
        } catch (e: Exception) {
            CrittericismUtils.logHandledException(e)
        }
    }

    /**
     * Joins the non-empty parts in this order: street number, street, premises, sub-locality,
     * locality, with ", " between them. For example, parts "A", "B" and "C" give "A, B, C". A null
     * address gives "".
     */
    private fun formatAddress(address: Address?): CharSequence? {
        if (address != null) {
            val sb = StringBuilder()
            address.subThoroughfare?.also { thoroughfare ->
                if (!ObvivioUtils.isEmpty(thoroughfare)) {
                    sb.append(thoroughfare)
                }
            }

            address.thoroughfare?.also { thoroughfare ->
                if (!ObvivioUtils.isEmpty(thoroughfare)) {
                    if (sb.isNotEmpty()) {
                        sb.append(", ")
                    }
                    sb.append(thoroughfare)
                }
            }

            address.premises?.also { premises ->
                if (!ObvivioUtils.isEmpty(premises)) {
                    if (sb.isNotEmpty()) {
                        sb.append(", ")
                    }
                    sb.append(premises)
                }
            }

            address.subLocality?.also { subLocality ->
                if (!ObvivioUtils.isEmpty(subLocality)) {
                    if (sb.isNotEmpty()) {
                        sb.append(", ")
                    }
                    sb.append(subLocality)
                }
            }

            address.locality?.also { locality ->
                if (!ObvivioUtils.isEmpty(locality)) {
                    if (sb.isNotEmpty()) {
                        sb.append(", ")
                    }
                    sb.append(locality)
                }
            }
            return sb
        }
        return ""
    }

    companion object IntentBuilder {
        /**
         * Puts the address under the "address" key that readArguments reads. Passing null opens
         * the screen in create mode.
         */
        fun newIntent(context: Context, address: Address2?): Intent {
            val intent = Intent(context, AddAddressActivity::class.java)
            intent.putExtra("address", address)
            return intent
        }
    }

}
