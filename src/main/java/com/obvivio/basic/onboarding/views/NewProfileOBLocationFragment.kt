/*
 * Runs the onboarding step where the user sets a city, by GPS detection, by tapping a default city
 * icon or by text search, and then, depending on the country, picks ethnicity and language chips.
 * setupViews binds the views and plays the landing animation, which ends in checkScreenState. That
 * method either returns to the landing state and starts the permission or GPS check, or moves to
 * the selected-city card. Every location source ends in locationViewModel.selectLocation, and the
 * view model's locationData then drives onLocationDataChanged to rebind the views. The shared
 * autoDetectLocation flag marks landing (true) versus selected (false), and updateNextButton
 * recomputes the Next state after each change.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.onboarding.adapters.PlaceSelectionListener
import app.onboarding.adapters.PlaceAdapter
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.helpers.LocationHelper
import com.obvivio.basic.models.PlaceResult
import com.obvivio.basic.onboarding.domain.NewProfileCitySelectedHmeData
import com.obvivio.basic.onboarding.shouldShowEthnicity as isEthnicityRequired
import com.obvivio.basic.onboarding.shouldShowLanguage as isLanguageRequired
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBLocationViewModel
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.JsonObjectUtil
import com.obvivio.basic.utils.LocationUtils
import com.obvivio.basic.utils.ToastUtils
import itemdecoration.SpacingItemDecoration
import app.schedule.LocationPermissionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import analytics.ChangeObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.LocationPermissionHost as LocationPermissionRequester
import app.adapters.PlaceSearchAdapter
import app.places.PlacesSdkHelper
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import app.featureflags2.FeatureFlagPreferences
import stringutils.isValid
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import app.base.rx.SearchDebouncer
import app.binding3.FilterFormBinding

class NewProfileOBLocationFragment : BaseOnboardingFragment<FilterFormBinding>(),
    PlaceSelectionListener, PlaceSearchAdapter.OnPlaceClickListener {

    /**
     * Created lazily through viewModelProvider on first access, so the first read must happen
     * while the fragment is attached; the chip listeners and view binders all share this one
     * instance.
     */
    private val locationViewModel: NewProfileOBLocationViewModel by lazy { createViewModel() }
    private val cityAdapter: PlaceAdapter by lazy { createCityAdapter() }
    private val searchAdapter: PlaceSearchAdapter by lazy { createSearchAdapter() }
    /**
     * Built from requireActivity on first use; onStop stops its updates, and handleLocation stops
     * them after the first fix taken while auto-detecting.
     */
    private val locationHelper: LocationHelper by lazy { createLocationHelper() }
    private val hmePref: HmePref = HmePref.getInstance()
    private val remoteConfig: FeatureFlagPreferences = FeatureFlagPreferences.getInstance()

    // Places SDK API state
    private var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    /**
     * Null whenever the Google Places search flag is off; every caller checks the flag and
     * non-null together, and performGoogleSearch relies on that with !!.
     */
    private val placesClient: PlacesClient? by lazy { createPlacesClient() }

    /**
     * Holds only the subscription of the non-Google search, so a newer query in searchCity or
     * onStop can dispose a request still in flight.
     */
    private var searchDisposable: Disposable? = null
    private val searchTextWatcher = SearchDebouncer()

    /**
     * True while the landing view is shown and a GPS result may still replace the city; false once
     * the selected-city card is shown. handleLocation ignores fixes when false, and
     * updateNextButton never enables Next while it is true.
     */
    private var autoDetectLocation = true

    // Cache for search results to avoid repeated API calls
    private val searchCache = HashMap<String, List<PlaceResult>>()
    /**
     * Last query sent through searchCity; an identical query returns at once. The search cache
     * above is keyed by the exact query text, for example "Lon" and "Lond" are separate entries,
     * and it is emptied only by resetSearchSession.
     */
    private var lastSearchQuery: String = ""


    /**
     * On check, the chip tag is stored as the ethnicity value (empty if the tag is not a String)
     * and the chip text as its name. On uncheck nothing is stored here; updateNextButton runs
     * either way, and hasSelectedEthnicity clears the stored value when no chip is left checked.
     */
    private val ethnicityChipListener = CompoundButton.OnCheckedChangeListener { chip, isChecked ->
        if (isChecked) {
            val ethnicity = chip.tag as? String ?: ""
            val ethnicityName = chip.text.toString()
            locationViewModel.setEthnicity(ethnicity, ethnicityName)
            LongBasicInfoTracker.trackUserActionEvent("clicked_to_add_ethnicity")
        }
        updateNextButton()
    }

    /**
     * Stores the chip tag (the first key of that language entry) as the language; as with
     * ethnicity, unchecking is handled through updateNextButton and hasSelectedLanguage.
     */
    private val languageChipListener = CompoundButton.OnCheckedChangeListener { chip, isChecked ->
        if (isChecked) {
            locationViewModel.setLanguage(chip.tag.toString())
            LongBasicInfoTracker.trackLanguageSelected(chip.tag.toString())
        }
        updateNextButton()
    }

    override fun onStart() {
        super.onStart()
        // Registration is needed so LocationPermissionEvent reaches onEventMainThread; it is
        // paired with the unregister in onStop.
        EventBusHelper.register(this)
        // Bound here and disposed in onStop, so search text is only observed while the fragment is
        // started.
        searchTextWatcher.bind(binding.etProfileObLocationSearch, createTextChangeObserver())
    }

    override fun onStop() {
        // Stops the event bus, GPS updates, any pending search and the text watcher before
        // super.onStop, so no result arrives after the fragment is stopped.
        EventBusHelper.unregister(this)
        locationHelper.stopLocationUpdates()
        searchDisposable?.takeIf { !it.isDisposed }?.dispose()
        searchTextWatcher.dispose()
        super.onStop()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FilterFormBinding {
        return FilterFormBinding.inflate(inflater, parent, false)
    }

    /**
     * Order matters: chip groups are bound by bindViewState before updateNextButton reads their
     * checked state and the city text, observers start after the views exist, and animateLanding
     * runs last because its end callback calls checkScreenState.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        binding.clProfileObLocation.requestFocus()
        setSectionTexts(
            "location",
            binding.tvProfileObLocationTitle,
            binding.tvProfileObLocationSubtitle,
            getString(R.string.your_location),
            getString(R.string.please_select_your_city),
        )
        bindEthnicityTitle(getSectionConfig("ethnicity"))
        bindLanguageTitle(getSectionConfig("language_preference"))
        setupCityChips()
        setupCityList()
        bindViewState()
        updateNextButton()
        initObservers()
        animateLanding()

        // Track search field focus for analytics
        binding.etProfileObLocationSearch.setOnTouchListener { _, event ->
            if (binding.etProfileObLocationSearch.text.isNullOrBlank() && event.action == MotionEvent.ACTION_DOWN) {
                LongBasicInfoTracker.trackUserActionEvent("clicked_to_search_city")
            }
            // Returning false leaves the touch to the EditText so focus and the cursor still work;
            // the event is tracked only for a press while the field is blank.
            false
        }

        // Debug logs
        logScreenLaunch()
    }

    /**
     * Sends city_selected with "NA" when the profile has no city to both analytics helpers, then
     * continues navigation.
     */
    override fun onProceed(isGoingForward: Boolean) {
        IxtevoLogger.d("debug-profileob", "saveAndExit: Location screen")

        val tracker = LongBasicInfoTracker
        AnalyticsUtils2.sendEventWithExtra(
            tracker.flowName,
            "city_selected",
            profile.city ?: "NA"
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            tracker.flowName,
            NewProfileCitySelectedHmeData(profile.city ?: "NA")
        )
        navigateAfterSave(isGoingForward, true)
    }

    override val forwardScreenName: String get() {
        // The label depends on whether either chip group is currently visible, so it reflects the
        // last bindViewState for the chosen country.
        return if (binding.cgProfileObEthnicity.isVisible || binding.cgProfileObLanguage.isVisible) {
            "clicked_next_with_location_ethnicity_language_added"
        } else {
            "clicked_next_with_only_location_added"
        }
    }

    override val backScreenName: String get() {
        return if (binding.cgProfileObEthnicity.isVisible || binding.cgProfileObLanguage.isVisible) {
            "back_on_ethnicity_language_screen"
        } else {
            "back_on_location_screen"
        }
    }

    override val stepIndex: Int get() {
        // Fixed position of this screen in the onboarding steps.
        return 2
    }

    override val sectionId: String get() = ""

    /**
     * Skipped once registration is done. The view model maps are serialized with Gson and parsed
     * back into JsonElement values, with JsonNull when parsing returns null; null city or country
     * values become the text "null" through the string templates.
     */
    private fun logScreenLaunch() {
        if (profile.isRegistrationDone) return
        val gson = Gson()
        val userPrefHasLocation = locationViewModel.hasLocation
        val ethnicityMap = gson.toJson(locationViewModel.cityMap)
        val ethnicityMandatoryCountries =
            gson.toJson(locationViewModel.onboardingOptions)
        val city = locationViewModel.city
        val country = locationViewModel.country
        val countryLowerCase = country?.lowercase(Locale.ENGLISH)
        val ethnicityScreenEnabled = isEthnicityScreenEnabled()
        val showEthnicity = shouldShowEthnicity()
        val ethnicityMandatory = locationViewModel.isPriorityCountry
        val ethnicityMapJson: JsonElement = JsonObjectUtil.toJsonObject(ethnicityMap) ?: JsonNull.INSTANCE
        val ethnicityMandatoryCountriesJson: JsonElement =
            JsonObjectUtil.toJsonArray(ethnicityMandatoryCountries) ?: JsonNull.INSTANCE

        BaseHmeAnalyticsHelper.trackEvent(
            "client_debug_logs", mapOf(
                "event" to "on_location_screen_launch",
                "user_pref_enabled" to userPrefHasLocation,
                "ethnicity_map" to ethnicityMapJson,
                "ethnicity_mandatory_countries" to ethnicityMandatoryCountriesJson,
                "city" to "${city}",
                "country" to "$country",
                "country_lower_case" to "$countryLowerCase",
                "ethnicity_screen_enabled" to ethnicityScreenEnabled,
                "show_ethnicity" to showEthnicity,
                "ethnicity_mandatory" to ethnicityMandatory
            )
        )
    }

    /**
     * Called on launch and again each time the view model reports a non-blank city, because
     * section visibility depends on the country flags of the current location. The Change link
     * returns to landing with false, so the location check runs without requesting GPS updates,
     * and resets the search session.
     */
    private fun bindViewState() {
        val city = locationViewModel.city
        val (ethnicity, ethnicityName, language) = locationViewModel.getSavedLocation()
        val bindEthnicity = shouldShowEthnicity()
        val bindLanguage = shouldShowLanguage()

        // Reads the binding once into a local that shadows the property for the rest of the
        // method.
        val binding = binding
        binding.tvProfileObLocationCity.text = city
        binding.tvProfileObEthnicityTitle.isVisible = bindEthnicity
        binding.tvProfileObEthnicitySubtitle.isVisible = bindEthnicity
        binding.cgProfileObEthnicity.isVisible = bindEthnicity
        binding.tvProfileObLanguageTitle.isVisible = bindLanguage
        binding.tvProfileObLanguageSubtitle.isVisible = bindLanguage
        binding.cgProfileObLanguage.isVisible = bindLanguage
        binding.tvProfileObLocationChange.setOnClickListener {
            animateToLanding(false)

            // Clear search session
            resetSearchSession()
        }

        // Chips are rebuilt only for shown sections; a hidden section keeps its old children,
        // which stay out of view with their group.
        if (bindEthnicity) {
            bindEthnicityChips(ethnicity, ethnicityName)
        }
        if (bindLanguage) {
            bindLanguageChips(language)
        }
    }

    private fun animateLanding() {
        // Both end and cancel call checkScreenState, so the landing or selected decision still
        // runs if the animation is cut short.
        animateGroup(binding.gProfileObLanding, binding.clProfileObLocation, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                checkScreenStateAfterAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                checkScreenStateAfterAnimation()
            }
        })
    }

    private fun checkScreenState() {
        // Without a city, the screen shows landing and starts the location check with true, which
        // may request GPS updates. With a city and auto-detect still on, it moves to the selected
        // card. Exceptions are reported instead of thrown.
        if (!canUpdateViews()) return

        try {
            if (!locationViewModel.hasCity) {
                animateToLanding(true)
                trackScreen("main_location")
                return
            }

            if (autoDetectLocation) {
                animateToLocation()
            }

            // The ethnicity and language analytics event fires only when at least one chip group
            // is visible; otherwise the plain location screen is tracked.
            if (binding.cgProfileObEthnicity.isVisible || binding.cgProfileObLanguage.isVisible) {
                trackEthnicityScreenShown()
            } else {
                trackScreen("main_location")
            }

        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    private fun checkScreenStateAfterAnimation() {
        checkScreenState()
    }

    private fun animateToLocation() = runIfBound {
        runAnimateToLocation()
    }

    private fun runAnimateToLocation() {
        // Cleared before updateNextButton so Next can turn on as soon as the city is shown.
        autoDetectLocation = false
        updateNextButton()
        animateViews(
            listOf(binding.clProfileObLocationSelected),
            object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    hideLandingAfterAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    hideLandingAfterAnimation()
                }

            },
            if (binding.clProfileObLocationLanding.isVisible && binding.clProfileObLocationLanding.alpha == 1F)
                listOf(ObjectAnimator.ofFloat(binding.clProfileObLocationLanding, "alpha", 1F, 0F))
            else null,
        )
    }

    private fun animateToLanding(startLocationUpdate: Boolean) = runIfBound {
        runAnimateToLanding(startLocationUpdate)
    }

    private fun runAnimateToLanding(startLocationUpdate: Boolean) {
        // Set before updateNextButton so Next is disabled while the landing view is shown, and
        // hiding the selected card first keeps only the landing view animating in.
        autoDetectLocation = true
        updateNextButton()
        binding.clProfileObLocationSelected.isGone = true
        animateViews(
            listOf(
                binding.clProfileObLocationLanding,
            ), object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    startLocationCheckAfterAnimation(startLocationUpdate)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    startLocationCheckAfterAnimation(startLocationUpdate)
                }
            })
    }

    private fun startLocationCheckAfterAnimation(startLocationUpdate: Boolean) {
        startLocationCheck(startLocationUpdate)
    }

    private fun hideLandingAfterAnimation() {
        hideLandingViewDelayed()
    }

    private fun hideLandingViewDelayed() = runIfBound {
        hideLandingView()
    }

    private fun hideLandingView() {
        // Invisible rather than gone, so the landing view keeps its layout space.
        binding.clProfileObLocationLanding.isInvisible = true
    }

    private fun startLocationCheck(onScreenLaunch: Boolean) = runIfBound {
        runLocationCheck(onScreenLaunch)
    }

    /**
     * If the view model needs permission and the host activity can ask for it, the request goes
     * out and the result comes back as a LocationPermissionEvent. Otherwise GPS starts only when
     * permission is already granted and the call came from screen launch; the Change link passes
     * false and leaves the user to search.
     */
    private fun runLocationCheck(onScreenLaunch: Boolean) {
        binding.clProfileObLocationSelected.isGone = true
        val activity = requireActivity()

        if (locationViewModel.needsLocationPermission && activity is LocationPermissionRequester) {
            activity.checkAndAskForPermission(false, true, false)
        } else if (AppUtils2.isLocationPermitted(activity) && onScreenLaunch) {
            requestLocationUpdates()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCityList() {
        binding.rvProfileObLocationSearch.adapter = searchAdapter
        // Hides the keyboard on press or drag over the results; returning false keeps scrolling
        // and item clicks working.
        binding.rvProfileObLocationSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                ViewUtils2.hideKeyboard(binding.etProfileObLocationSearch, requireContext())
            }
            false
        }
        searchAdapter.setListener(this)
    }


    private fun setupCityChips() {
        val spacing =
            requireContext().resources.getDimensionPixelSize(R.dimen.itemSpacing)
        binding.rvProfileObLocationCities.adapter = cityAdapter
        // Spacing between default city icons uses the itemSpacing dimension.
        binding.rvProfileObLocationCities.addItemDecoration(SpacingItemDecoration(spacing))
    }

    private fun initObservers() {
        observeSectionChanges()
        val sectionConfig = getSectionConfig("location")
        // Default cities are observed when the location section config allows them or has no
        // setting; a config with enableDefaults false leaves the city adapter empty.
        val enableDefaults = sectionConfig?.enableDefaults ?: true
        if (enableDefaults) {
            locationViewModel.observeCities().observe(this, ChangeObserver(cityAdapter::setPlaces))
        }
        locationViewModel.locationData.observe(this, ChangeObserver { locationData ->
            onLocationDataChanged(locationData)
        })
    }

    private fun onLocationDataChanged(locationData: Triple<String?, String?, String?>) {
        // The Triple carries the city first and a debug event name third. The spinner is hidden
        // for any emission, but a blank city leaves the screen unchanged apart from the log.
        val (city, _, logEvent) = locationData
        binding.pbProfileObLocation.isGone = true
        if (!city.isNullOrBlank()) {
            bindViewState()
            if (autoDetectLocation) {
                animateToLocation()
            }
        }

        logEvent(logEvent)
    }

    private fun requestLocationUpdates() {
        // The spinner stays until onLocationDataChanged, an error or a non-auto-detect result
        // hides it; the fix is delivered to onLocationResult.
        binding.pbProfileObLocation.isVisible = true
        locationHelper.getAccurateLocation(
            ::onLocationResult,
            false,
            12920
        )
    }

    // EventBus event handler
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LocationPermissionEvent) {

        // A denial is only tracked, and the user can still search or tap a city. A grant starts
        // GPS updates directly, whatever state the screen is in.
        val granted = event.granted
        if (!granted) {
            LongBasicInfoTracker.trackUserActionEvent("denied_location_access")
            return
        }

        if (granted) {
            LongBasicInfoTracker.trackUserActionEvent("allowed_location_access")
            requestLocationUpdates()
        }
    }

    private fun onLocationResult(latAndLon: Location?) {
        // Any exception while handling the fix is reported, and the spinner is hidden so it does
        // not spin forever.
        try {
            handleLocation(latAndLon)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            binding.pbProfileObLocation.isGone = true
        }
    }

    private fun handleLocation(latAndLon: Location?) {
        // While auto-detecting, a fix becomes a selection with an empty name and null country. A
        // null fix falls back to the last known location, unless the stored preference says the
        // user supplied a location, in which case an error is shown. Updates stop after the first
        // result. Once the user has left auto-detect, fixes are dropped and only the spinner is
        // hidden.
        if (!canUpdateViews()) return
        if (autoDetectLocation) {
            if (latAndLon != null) {
                val latLng = LatLng(latAndLon.latitude, latAndLon.longitude)
                locationViewModel.selectLocation(latLng, "", null, false, false, "onGPSLocationUpdate")
            } else {
                if (!hmePref.isUserLocationProvidedByUser) {
                    useLastKnownLocation()
                } else {
                    ToastUtils.showMessage(getString(R.string.error_fetching_location_try_again))
                    binding.pbProfileObLocation.isGone = true
                }
            }
            locationHelper.stopLocationUpdates()
        } else {
            binding.pbProfileObLocation.isGone = true
        }
    }

    private fun useLastKnownLocation() {
        // The return inside let leaves the whole method, so the error toast and spinner hiding run
        // only when no last known location exists.
        ObvivioUtils.getLastKnownLocation(requireContext())?.let { latAndLon ->
            val latLng = LatLng(latAndLon.latitude, latAndLon.longitude)
            locationViewModel.selectLocation(latLng, "", null, false, false, "onLastKnownLocation")
            return
        }

        binding.pbProfileObLocation.isGone = true
        ToastUtils.showMessage(getString(R.string.error_fetching_location_try_again))
    }

    private fun isEthnicityScreenEnabled(): Boolean {
        val ethnicityScreenConfig =
            viewModel.getScreenConfig("ethnicity")
        return OnboardingScreenHelper.isScreenEnabled(ethnicityScreenConfig)
    }

    private fun createTextChangeObserver(): AbstractApiObserver<TextViewTextChangeEvent> {
        return object : AbstractApiObserver<TextViewTextChangeEvent>() {
            override fun onNext(onTextChangeEvent: TextViewTextChangeEvent) {
                val s = onTextChangeEvent.text().toString()
                // Three characters is the threshold: "Lo" shows the default city icons and hides
                // results, while "Lon" runs a search and swaps the two views. Dropping below three
                // does not reset lastSearchQuery, so retyping the same text skips a new search and
                // the adapter keeps its earlier results.
                if (s.length >= 3) {
                    searchCityText(s)
                    binding.rvProfileObLocationCities.isGone = true
                    binding.clProfileObLocationSearchResults.isVisible = true
                } else {
                    binding.rvProfileObLocationCities.isVisible = true
                    binding.clProfileObLocationSearchResults.isGone = true
                }
            }
        }
    }

    private fun searchCityText(s: CharSequence) {
        searchCity(s.toString())
    }

    private fun hasSelectedEthnicity(): Boolean {
        // Checks the first N children of the chip group, where N is the option count;
        // bindEthnicityChips makes sure at least N Chip children exist. With no chip checked it
        // clears the stored ethnicity, so unchecking also resets the view model. An empty list
        // returns false, which keeps Next disabled whenever ethnicity is required.
        val ethnicityList = locationViewModel.cityList
        if (ethnicityList.isEmpty()) return false

        for (i in ethnicityList.indices) {
            if ((binding.cgProfileObEthnicity.getChildAt(i) as Chip).isChecked) {
                return true
            }
        }
        locationViewModel.setEthnicity("", "")
        return false
    }

    private fun hasSelectedLanguage(): Boolean {
        // Same rule for language: the first N children are checked, the stored language is cleared
        // when none is checked, and an empty list counts as nothing chosen.
        val languageList = locationViewModel.regionList
        if (languageList.isEmpty()) return false

        for (index in languageList.indices) {
            if ((binding.cgProfileObLanguage.getChildAt(index) as Chip).isChecked) {
                return true
            }
        }
        locationViewModel.setLanguage("")
        return false
    }

    private fun updateNextButton() {
        // Location counts only outside auto-detect and either with a shown city name or on a
        // device where Geocoder is absent. For example, with "Paris" shown, ethnicity required and
        // valid, but no chip checked, isEthnicityAdded is false and Next stays disabled. Sections
        // that are not required count as done.
        val isLocationAdded = autoDetectLocation.not() && (
                !binding.tvProfileObLocationCity.text.isNullOrBlank() || Geocoder.isPresent().not())

        val isEthnicityAdded =
            if (isEthnicityRequired(locationViewModel.isPriorityCountry, shouldShowEthnicity())) {
                locationViewModel.isCityValid && hasSelectedEthnicity()
            } else {
                true
            }

        val isLanguageAdded =
            if (isLanguageRequired(locationViewModel.isSpecialCountry, shouldShowLanguage())) {
                locationViewModel.isStateInList && hasSelectedLanguage()
            } else {
                true
            }

        val shouldDisableNext = !isLocationAdded || !isEthnicityAdded || !isLanguageAdded

        // The button state is published through the shared onboarding view model, together with
        // its start index.
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(
                viewModel.getStartIndex(),
                shouldDisableNext
            )
        )
    }


    private fun bindEthnicityChips(
        ethnicity: String?, ethnicityName: String?
    ) {
        // Reuses the chips already in the group. With 5 children and 3 options the last 2 are
        // hidden; with 2 children and 4 options 2 chips are inflated from choiceChip; then the
        // first N are bound. An empty option list shows a toast and hides only the chip group, not
        // its titles.
        val cityList = locationViewModel.cityList

        if (cityList.isEmpty()) {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.emptyOptionsMessage, Toast.LENGTH_SHORT).show()
                // Only logs when the toast is raised off the main thread; the toast itself is
                // still attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logHandledException(e, true)
            }
            binding.cgProfileObEthnicity.isVisible = false
            return
        }

        val chipGroup = binding.cgProfileObEthnicity
        val currentCount = chipGroup.childCount
        val expectedCount = cityList.size
        val diff = currentCount - expectedCount

        when {
            diff > 0 -> {
                // Hide extra chips
                for (i in 0 until currentCount) {
                    chipGroup.getChildAt(i)?.isVisible = i < expectedCount
                }
            }

            diff < 0 -> {
                // Show all existing chips and add extra
                for (i in 0 until currentCount) {
                    chipGroup.getChildAt(i)?.isVisible = true
                }
                val chipLayout = R.layout.choiceChip
                repeat(-diff) {
                    View.inflate(chipGroup.context, chipLayout, chipGroup)
                }
            }

            else -> {
                // Exact match: just show all
                for (i in 0 until currentCount) {
                    chipGroup.getChildAt(i)?.isVisible = true
                }
            }
        }

        // A chip starts checked only if both saved strings pass isValid and both the name and the
        // value match that option.
        val isValidEthnicity: Boolean = ethnicity.isValid
        val isValidEthnicityName: Boolean = ethnicityName.isValid

        // Bind data to chips
        for (i in cityList.indices) {
            val ethnicityData = cityList[i]
            val chip = binding.cgProfileObEthnicity.getChildAt(i) as Chip
            chip.text = ethnicityData.name
            chip.tag = ethnicityData.value
            chip.isChecked =
                isValidEthnicity && isValidEthnicityName && ethnicityData.name == ethnicityName && ethnicityData.value == ethnicity
            chip.setOnCheckedChangeListener(ethnicityChipListener)
        }
    }


    private fun bindLanguageChips(language: String?) {
        // Each language entry is a map whose first key becomes the chip tag and stored value, and
        // whose first value becomes the label; the reuse and inflate rules match
        // bindEthnicityChips.
        val languageList = locationViewModel.regionList

        if (languageList.isEmpty()) {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.emptyOptionsMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logHandledException(e, true)
            }
            binding.cgProfileObLanguage.isVisible = false
            return
        }

        val chipGroup = binding.cgProfileObLanguage
        val currentCount = chipGroup.childCount
        val expectedCount = languageList.size
        val diff = currentCount - expectedCount

        when {
            diff > 0 -> {
                for (i in 0 until currentCount) {
                    chipGroup.getChildAt(i)?.isVisible = i < expectedCount
                }
            }

            diff < 0 -> {
                for (i in 0 until currentCount) {
                    chipGroup.getChildAt(i)?.isVisible = true
                }
                val chipLayout = R.layout.choiceChip
                repeat(-diff) {
                    View.inflate(chipGroup.context, chipLayout, chipGroup)
                }
            }

            else -> {
                for (i in 0 until currentCount) {
                    chipGroup.getChildAt(i)?.isVisible = true
                }
            }
        }

        // Bind exactly expectedCount chips
        for (i in languageList.indices) {
            val languageData = languageList[i]
            val chip = binding.cgProfileObLanguage.getChildAt(i) as Chip
            val key = languageData.keys.first()
            chip.tag = key
            chip.text = languageData.values.first()
            // Checked only for a non-empty saved language equal to this key.
            chip.isChecked =
                !language.isNullOrEmpty() && key == language
            chip.setOnCheckedChangeListener(languageChipListener)
        }
    }

    private fun getEthnicityTitle(screenConfig: OnboardingScreenConfig?): String {
        // Falls back to the string resource both when the config or its title is missing and when
        // the title is blank.
        val config = screenConfig?.title ?: getString(R.string.ethnicity_question)
        return if (config.isBlank()) getString(R.string.ethnicity_question) else config
    }

    private fun bindEthnicityTitle(screenConfig: OnboardingScreenConfig?) {
        binding.tvProfileObEthnicityTitle.text = getEthnicityTitle(screenConfig)
        val config = screenConfig?.subtitle ?: getString(R.string.ethnicity_question_subtitle)
        binding.tvProfileObEthnicitySubtitle.text =
            if (config.isBlank()) getString(R.string.ethnicity_question_subtitle) else config
    }

    private fun shouldShowEthnicity(): Boolean {
        // Needs both the ethnicity screen config enabled and the first country flag; language uses
        // the second flag.
        return isEthnicityScreenEnabled() && locationViewModel.countryFlags.first
    }

    private fun getLanguageTitle(screenConfig: OnboardingScreenConfig?): String {
        val config = screenConfig?.title ?: getString(R.string.language_question)
        return if (config.isBlank()) getString(R.string.language_question) else config
    }

    private fun bindLanguageTitle(screenConfig: OnboardingScreenConfig?) {
        binding.tvProfileObLanguageTitle.text = getLanguageTitle(screenConfig)
        val config = screenConfig?.subtitle ?: getString(R.string.language_question_subtitle)
        binding.tvProfileObLanguageSubtitle.text =
            if (config.isBlank()) getString(R.string.language_question_subtitle) else config
    }

    private fun shouldShowLanguage(): Boolean {
        val languageScreenConfig =
            viewModel.getScreenConfig("language_preference")
        return locationViewModel.countryFlags.second && OnboardingScreenHelper
            .isScreenEnabled(languageScreenConfig)
    }

    override fun onCityIconSelected(placeResult: PlaceResult) {
        // Selection happens only when the place carries coordinates, and the name falls back to
        // primaryText when no city is given. The tap is tracked even when nothing is selected.
        placeResult.latLng?.getLatLng()?.let { location ->
            locationViewModel.selectLocation(
                location,
                placeResult.latLng?.city ?: placeResult.primaryText,
                placeResult.latLng?.country,
                true,
                true,
                "onCityIconSelected"
            )
        }
        LongBasicInfoTracker.trackUserActionEvent("clicked_location_from_top_city_icons")
    }

    override fun onPlaceSelected(city: PlaceResult) {
        if (!canUpdateViews()) return

        try {
            // Clearing the text sends an empty string through the watcher, which shows the default
            // city icons again and hides the results.
            binding.etProfileObLocationSearch.setText("")
            ViewUtils2.hideKeyboard(binding.etProfileObLocationSearch)

            // Is using Google Places
            if (remoteConfig.isGooglePlacesSearch() && placesClient != null) {
                selectPlaceFromPlaces(city)
            } else {
                city.latLng?.getLatLng()?.let { location ->
                    locationViewModel.selectLocation(
                        location,
                        city.latLng?.city ?: city.primaryText,
                        city.latLng?.country,
                        true,
                        false,
                        "onCitySearchSelected"
                    )
                } ?: showCityError(city, "Places not available")
            }

            LongBasicInfoTracker.trackUserActionEvent("clicked_city_from_search_result")
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            showCityError(city, e.message ?: "Exception")
        }
    }

    private fun selectPlaceFromPlaces(city: PlaceResult) {
        // Use Places SDK for detailed location info
        val placeFields = listOf(Place.Field.LAT_LNG)
        val request = FetchPlaceRequest.builder(city.placeId, placeFields)
            .setSessionToken(sessionToken)
            .build()

        placesClient?.fetchPlace(request)?.addOnSuccessListener { response ->
            response?.place?.latLng?.let { latLng ->
                locationViewModel.selectLocation(
                    latLng,
                    city.primaryText,
                    null,
                    true,
                    false,
                    "onCitySearchSelected"
                )
            } ?: showCityError(city, "Null LatLng")

            resetSearchSession()
        }?.addOnFailureListener { exception ->
            showCityError(city, exception.message ?: "FetchPlace api failed")
            ErrorLogger.logException(exception)
            resetSearchSession()
        }
    }

    private fun showCityError(city: PlaceResult, error: String) {
        // Shows a long toast and logs the place id with the reason text.
        ToastUtils.showMessageLong(R.string.error_fetching_place)
        EventLogger.logEventWithState(
            "CitySearchItemClickFail",
            city.placeId,
            error
        )
    }

    private fun searchCity(query: String) {
        // Repeated queries return at once, and any earlier non-Google request is disposed before a
        // cache lookup or a new request. The Google path hands the adapter to
        // LocationUtils.performGoogleSearch, and its onSuccess here only fills the cache. The
        // other path runs on the IO scheduler, caches even empty results, and logs queries that
        // return nothing.
        if (query == lastSearchQuery) return
        lastSearchQuery = query
        searchDisposable?.takeIf { !it.isDisposed }?.dispose()

        // Check cache first
        if (searchCache.containsKey(query)) {
            searchAdapter.setResults(searchCache[query], false, true)
            return
        }

        // Use Google Places if enabled
        if (remoteConfig.isGooglePlacesSearch() && placesClient != null) {
            performGoogleSearch(
                query = query,
                onSuccess = { results ->
                    cacheSearchResults(query, results)
                },
                onError = { exception ->
                    onSearchFailed(exception)
                }
            )
        } else {
            LocationUtils.performNaviSearch(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<List<PlaceResult>>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        searchDisposable = d
                    }

                    override fun onSuccess(results: List<PlaceResult>) {
                        super.onSuccess(results)
                        searchCache[query] = results
                        searchAdapter.setResults(results, false, false)

                        if (results.isEmpty()) {
                            EventLogger.logEventWithParam(
                                "HmeCitySearchEmpty",
                                "state",
                                query
                            )
                        }
                    }

                    // A failure is only logged. lastSearchQuery keeps the failed text, so the same
                    // query is not retried until the text changes.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        EventLogger.logEventWithState("HmeCitySearchFailure", query, e.message)
                    }

                })
        }
    }

    private fun performGoogleSearch(
        query: String,
        onSuccess: (List<PlaceResult>) -> Unit,
        onError: (Exception) -> Unit
    ) {
        LocationUtils.performGoogleSearch(
            sessionToken,
            placesClient!!,
            query,
            searchAdapter,
            onSuccess,
            onError
        )
    }

    private fun cacheSearchResults(query: String, results: List<PlaceResult>) {
        searchCache[query] = results
    }

    private fun onSearchFailed(it: Exception) = runIfBound {
        // Brings back the default city icons when a Google search fails.
        binding.rvProfileObLocationCities.isVisible = true
    }

    private fun createPlacesClient(): PlacesClient? {
        // Because placesClient is lazy, the flag is read once, on first access, for this fragment.
        return if (remoteConfig.isGooglePlacesSearch()) {
            PlacesSdkHelper.createClient2(requireContext())
        } else {
            null
        }
    }

    private fun createSearchAdapter(): PlaceSearchAdapter {
        return PlaceSearchAdapter(requireContext())
    }

    private fun createCityAdapter(): PlaceAdapter {
        return PlaceAdapter(requireContext(), this)
    }

    private fun createViewModel(): NewProfileOBLocationViewModel {
        return viewModelProvider.get(NewProfileOBLocationViewModel::class.java)
    }

    private fun createLocationHelper(): LocationHelper {
        return LocationHelper(requireActivity())
    }

    private fun resetSearchSession() {
        // Generate new session token for next search
        sessionToken = AutocompleteSessionToken.newInstance()
        // Clear search cache
        searchCache.clear()
    }

    private fun trackEthnicityScreenShown() {
        // Reports the ethnicity and language screen along with whether ethnicity is mandatory,
        // using the same rule as updateNextButton.
        val map: MutableMap<String, Any> = HashMap()
        map["long_basic_info_screen_name"] = "ethnicity_language"
        map["ethnicity_mandatory"] = isEthnicityRequired(
            locationViewModel.isPriorityCountry, shouldShowEthnicity()
        )
        AnalyticsUtils2.sendEventWithMap("onboarding_v4", map)
    }

    private fun logEvent(logEvent: String?) {
        // Skipped after registration; the event name comes from the view model's locationData and
        // may be null.
        if (profile.isRegistrationDone) return

        val city = locationViewModel.city
        val country = locationViewModel.country
        val countryLowerCase = country?.lowercase(Locale.ENGLISH)
        val ethnicityScreenEnabled = isEthnicityScreenEnabled()
        val showEthnicity = shouldShowEthnicity()
        val ethnicityMandatory = locationViewModel.isPriorityCountry
        BaseHmeAnalyticsHelper.trackEvent(
            "client_debug_logs", mapOf(
                "event" to logEvent,
                "city" to "${city}",
                "country" to "$country",
                "country_lower_case" to "$countryLowerCase",
                "ethnicity_screen_enabled" to ethnicityScreenEnabled,
                "show_ethnicity" to showEthnicity,
                "ethnicity_mandatory" to ethnicityMandatory
            )
        )
    }

    companion object

}
