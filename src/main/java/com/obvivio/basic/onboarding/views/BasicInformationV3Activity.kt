package com.obvivio.basic.onboarding.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.google.android.gms.maps.model.LatLng
import com.obvivio.auth.CountryCodeSpinner
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.model.WeightGoal
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseUtils as ConversionUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.BaseFirebaseAnalyticsUtils as EventUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.CitySearchActivity
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.renmenex.data.source.RenmeNexPreference
import com.obvivio.basic.helpers.LocationHelper
import com.obvivio.basic.helpers.ObV2Helper
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.onboarding.getCountryOptionAvailability as getEthnicityAndLanguageVisibility
import com.obvivio.basic.onboarding.getCountrySpecificOptions as getEthnicityArrayList
import com.obvivio.basic.onboarding.getProfileObStateJson as getProfileOnboardingState
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.services.ExpertConnectIntentService
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.CorporateUtils
import com.obvivio.basic.utils.FirebaseAnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocationUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PointsObjectivesUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.onboarding_growth_flow.OnboardingLoadingActivity
import com.obvivio.profile_units.HeightUnit
import com.obvivio.profile_units.WeightUnit
import app.adapters.CheckableItemAdapter
import adapters.CountryCodeAdapter
import databinding.BasicInformationV3Binding
import app.ui.events.ActionEvent
import app.ui.events.ExpertRefreshEvent
import app.ui.events.PhoneNumberEvent
import app.ui.events.PurchaseResultEvent
import app.ui.events.StopEvent
import app.onboarding4.OnboardingScreenHelper
import app.sleep.input.DecimalDigitsKeyListener
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import medical.MedicalCondition
import onboardingadapters.ActivityFactorAdapter
import onboardingadapters.EthnicityAdapter
import onboardingadapters.LanguageAdapter
import app.onboarding.adapters.WeightGoalAdapter
import app.onboarding.model.WeightGoalState2 as WeightGoalState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.schedule.LocationPermissionEvent
import app.inputfilter.TextWatcherAdapter2
import viewutils.EdgeToEdgeUtils
import viewutils.getTrimmedString
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Screen that acts as its own click listener, as the checkable-list listener for both the medical
 * and emotional-health adapters, as the activity-factor listener and as the weight-goal item
 * listener, so every picker reports back into this one instance. Its registrationFlow flag is set
 * by extractArguments or restored from the saved bundle. It changes the title, back handling,
 * which rows show, whether a city is required and where a successful save leads.
 */
class BasicInformationV3Activity : ViewBindingFragment<BasicInformationV3Binding>(), View.OnClickListener,
    CheckableItemAdapter.ItemsChangeListener, ActivityFactorAdapter.Listener, WeightGoalAdapter.OnItemClickListener {

    /**
     * These three overrides opt the screen into edge-to-edge layout with both system-bar insets
     * applied; onCreate also calls EdgeToEdgeUtils directly.
     */
    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Guards runOneTimeAppSetup within one instance only. It is not written to the saved bundle,
     * so a recreated screen in registration runs that setup again.
     */
    private var isFirstLaunchSetupPending = true
    /**
     * Unit indices for the weight, target weight and height inputs. Weight and target weight
     * switch on their own, independent of each other. Each index is only meaningful against the
     * companion constants of its own family, because the KG and CM constants are both 1 and the
     * POUNDS and FEET constants are both 2.
     */
    private var weightUnitIndex = WEIGHT_UNIT_KG
    private var targetWeightUnitIndex = WEIGHT_UNIT_KG
    private var heightUnitIndex = HEIGHT_UNIT_FEET
    /**
     * True while onboarding. It hides up navigation, swallows back, skips the email step, can
     * require a city, and sends a successful save to the loading screen instead of only finishing.
     */
    private var registrationFlow = false
    private var isSignUp = false
    /**
     * Set in submitBasicInfo and cleared when a PhoneNumberEvent is handled. The phone-number
     * handler drops events while it is false, and the purchase handler queues the save job again
     * while it is true.
     */
    private var isProfileSaving = false
    /**
     * Only chooses the analytics label in submitBasicInfo. The toolbar action and binding.d set it
     * true; binding.c sets it false.
     */
    private var isNextTapped = false
    private var isLocationGranted = false
    /**
     * Loaded from OnboardingPreferences in onCreate; when true, submitBasicInfo sends no
     * screen_user_actions events to either analytics service.
     */
    private var skipNextButtonEvents = false
    /**
     * True after a city comes from the search screen and false after a device location arrives. It
     * is passed on with the location in submitBasicInfo, and it decides whether a country-specific
     * picker takes focus after the country resolves.
     */
    private var hasPickedCity = false
    /**
     * Parallel lists read from resources in setUpListeners and indexed alike, so a position from
     * geocoding or from the country-code picker selects the matching ISD code. All three stay null
     * until setUpListeners has run.
     */
    private var countryIsoCodes: List<String>? = null
    private var countryNames: List<String>? = null
    private var isdCodes: List<String>? = null
    /**
     * Written from the geocoder result inside resolveCountryIndex and read back in the main-thread
     * callback. currentCountry, lower-cased, is the key for the language map and the
     * country-specific option lookups.
     */
    private var currentCountry: String? = null
    private var currentCity: String? = null
    /**
     * True only when at least one medical condition is checked and the first checked item is not
     * tagged "none". After a save outside registration, a true value leads to
     * SeverityRecencyActivity.
     */
    private var medicalConditionSelected = false
    /**
     * Both start false and become true only after validateAndSave rejects a save for that field,
     * so the activity and city errors stay hidden until the user has tried to continue once.
     */
    private var activityRequired = false
    private var cityRequired = false
    private var locationHelper: LocationHelper? = null
    /**
     * Latest point from a device location or a picked city; submitBasicInfo prefers it over the
     * last known location.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Set when the save starts, so onStop no longer sends the partial-fill analytics event.
     */
    private var isSubmitted = false
    /**
     * Only read and cleared in the location-permission handler; if it is true when permission is
     * denied, the city search screen opens instead.
     */
    private var awaitingCitySearch = false
    /**
     * initialWeightGoal is the goal loaded from the profile, or the one last saved here;
     * selectedWeightGoal is the goal the user has now. validateAndSave compares them to decide
     * whether the goal-reset dialog appears, and the end date of the initial goal is where newly
     * computed goals start.
     */
    private var initialWeightGoal: WeightGoal? = null
    private var selectedWeightGoal: WeightGoal? = null
    /**
     * Picker dialogs. Most are built in setupFields or when preferences load and are only shown
     * later by the show*Dialog methods; the weight-goal dialog is rebuilt on each open.
     */
    private var weightGoalDialog: Dialog? = null
    private var activityDialog: Dialog? = null
    private var medicalDialog: Dialog? = null
    private var emotionalHealthDialog: Dialog? = null
    private var countryCodeDialog: Dialog? = null
    private var ethnicityDialog: Dialog? = null
    private var languageDialog: Dialog? = null
    /**
     * Kept so analytics can ask whether anything is checked and so the save can persist the
     * checked items through saveSelection.
     */
    private var medicalAdapter: CheckableItemAdapter? = null
    private var emotionalHealthAdapter: CheckableItemAdapter? = null
    /**
     * Display name of the chosen ActivityFactor, not the localized label. Null, blank or the
     * SELECT name all count as nothing chosen.
     */
    private var activityFactorValue: String? = null
    /**
     * Set in onCreate for even-id users who did not log in by phone; it switches the phone helper
     * to the mandatory wording.
     */
    private var isEvenIdUser = false
    /**
     * Pixel sizes computed once in onCreate; dp4Px becomes the bottom bar elevation while the
     * scroll view is away from the top.
     */
    private var dp16Px = 0
    private var dp4Px = 0
    /**
     * Set in validateAndSave when the new weight in kg differs from the stored one; a successful
     * PhoneNumberEvent then queues a weight log sync.
     */
    private var weightChanged = false

    /**
     * Toolbar action click; it marks isNextTapped, which only changes the analytics label.
     */
    private val menuClickListener = View.OnClickListener {
        isNextTapped = true
        validateAndSave()
    }
    /**
     * Fallback colors until onCreate replaces them with theme colors.
     */
    private var errorTextColor = Color.RED
    private var normalTextColor = Color.BLACK
    /**
     * disposables is cleared in onStop and disposed in onDestroy. saveDisposables holds the
     * profile-extras save and is only disposed in onDestroy, so a running save survives stop and
     * start but is cut off when the screen is destroyed.
     */
    private val disposables = CompositeDisposable()
    private val saveDisposables = CompositeDisposable()
    /**
     * Shared app-wide Profile. validateAndSave writes and commits it field by field, so the fields
     * checked before a failing one are already stored when a save is rejected.
     */
    private val profile: Profile = ObvivioApp.getInstance().getProfile()
    /**
     * Lazy, so the preference object is created only when a selection is first saved.
     */
    private val renmeNexPreference by lazy { RenmeNexPreference(this) }

    /**
     * Attached to binding.Z, binding.U and the I0 input, so an edit in any of them refreshes BMI
     * and validation. Errors are logged instead of thrown because the callback runs on every
     * keystroke.
     */
    private val weightWatcher = object : TextWatcherAdapter2() {
        override fun afterTextChanged(editable: Editable) {
            try {
                updateBmi()
                updateValidationState()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Recomputes the goal state and the selected goal whenever binding.Y changes.
     */
    private val targetWeightWatcher = object : TextWatcherAdapter2() {
        override fun afterTextChanged(editable: Editable) {
            try {
                onTargetWeightChanged()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Shared by binding.W and the H0 input, so phone edits also refresh validation.
     */
    private val nameWatcher = object : TextWatcherAdapter2() {
        override fun afterTextChanged(editable: Editable) {
            super.afterTextChanged(editable)
            updateValidationState()
        }
    }

    /**
     * Adds no behavior; age changes reach validation through the focus listener on binding.N
     * instead.
     */
    private val ageWatcher = object : TextWatcherAdapter2() {}

    override fun inflateBinding(): BasicInformationV3Binding {
        return BasicInformationV3Binding.inflate(layoutInflater)
    }

    /**
     * Order matters: restoreState runs before setupFields and setUpListeners, so a restored
     * registrationFlow decides which rows are hidden and whether the city row gets its click
     * listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeUtils.enableEdgeToEdge(this, true)
        restoreState(savedInstanceState)
        // Dark status-bar icons use the insets controller from Android 11 on, and the older system
        // UI flag before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setSupportActionBar(binding.L)
        // Up navigation is offered only outside registration, which matches onBackPressed ignoring
        // back during registration.
        if (!registrationFlow) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        dp16Px = ConversionUtils.dpToPx(16)
        dp4Px = ConversionUtils.dpToPx(4)
        errorTextColor = ContextCompat.getColor(this, R.color.highlight_color)
        normalTextColor = ContextCompat.getColor(this, R.color.text_secondary)
        setupFields()
        setUpListeners()
        EventBusHelper.register(this)
        // The location prompt appears only on a fresh start, not after recreation, and only when
        // the preference asks for it during registration.
        if (savedInstanceState == null && registrationFlow && HmePref.getInstance().shouldAskLocationOnRegistration()) {
            checkAndAskForPermission(false, true, true)
        }
        skipNextButtonEvents = OnboardingPreferences.getInstance().isEventAlreadySent()
        val isPhoneLoginType = profile.isPhoneNumberLogin
        if (registrationFlow) {
            isSignUp = true
            runOneTimeAppSetup()
            binding.q.visibility = View.GONE
            binding.c0.visibility = View.GONE
            binding.F0.setText(getString(R.string.basic_info_title_registration))

            // Phone-login users cannot edit the number; the login username is copied into the
            // phone number and committed.
            if (isPhoneLoginType) {
                binding.H0.disableEditing()
                profile.setPhoneNumber(profile.getUsername()).commit()
            }
        } else {
            binding.F0.setText(getString(R.string.basic_info_title))
        }

        // The even-id flag is written to HmePref once, and only for users who did not log in by
        // phone.
        if (!isPhoneLoginType && profile.isEvenIdUser) {
            isEvenIdUser = true
            val hmePref = HmePref.getInstance()
            if (!hmePref.isEvenIdUserFlagSet()) {
                hmePref.setEvenIdUserFlag()
            }
        }
        CleverTapUtils2.sendEventWithExtra("onboarding_v3", "screen_name", "basic_info")
        FirebaseAnalyticsUtils.sendEventToFirebase("onboarding_v3", "screen_name", "basic_info")
        // Outside registration the caret goes to the end of binding.W and that field takes focus.
        if (!registrationFlow) {
            binding.W.apply {
                setSelection(length())
                requestFocus()
            }
        }
    }

    /**
     * Every menu item is hidden first and only action_next is shown, styled as a text view. In
     * registration that item is hidden too, so binding.c, relabeled Next, is the only way to
     * continue.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_basic_info, menu)
        binding.d.visibility = View.GONE
        for (index in 0 until menu.size()) {
            menu.getItem(index).isVisible = false
        }
        val item = menu.findItem(R.id.action_next)
        item.isVisible = true
        val actionText = item.actionView as TextView
        if (!registrationFlow) {
            actionText.setText(R.string.save)
            binding.c.setText(R.string.save)
        } else {
            actionText.setText(R.string.next)
            binding.c.setText(R.string.next)
            item.isVisible = false
        }
        actionText.apply {
            setTextColor(ContextCompat.getColor(this@BasicInformationV3Activity, R.color.highlight_color))
            layoutParams = LinearLayout.LayoutParams(-1, -1)
            gravity = Gravity.CENTER
            isAllCaps = true
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setOnClickListener(menuClickListener)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it is ignored during registration as
     * well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back does nothing during registration, so onboarding cannot be left from this screen.
     */
    override fun onBackPressed() {
        if (!registrationFlow) {
            super.onBackPressed()
        }
    }

    /**
     * Releases Rx subscriptions, the event bus registration and any running location updates
     * before the base teardown.
     */
    override fun onDestroy() {
        disposables.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        saveDisposables.dispose()
        EventBusHelper.unregister(this)
        releaseLocationHelper()
        super.onDestroy()
    }

    /**
     * If the user leaves without submitting, one onboarding_v3 event records which inputs held a
     * value. Analytics failures are logged and never block stopping.
     */
    override fun onStop() {
        try {
            if (!isSubmitted) {
                val properties = HashMap<String, Any>().apply {
                    put("ob_basic_info_Gender_filled", binding.g.isChecked || binding.f.isChecked)
                    put("ob_basic_info_Name_filled", ObvivioUtils.isNotEmpty(binding.W.text))
                    if (!profile.isPhoneNumberLogin) {
                        put("ob_basic_info_Phone_filled", ObvivioUtils.isNotEmpty(binding.H0.getPhoneNumber()))
                    }
                    put("ob_basic_info_Age_filled", ObvivioUtils.isNotEmpty(binding.N.text))
                    put("ob_basic_info_Weight_filled", ObvivioUtils.isNotEmpty(binding.Z.text))
                    put(
                        "ob_basic_info_Height_filled",
                        if (heightUnitIndex == HEIGHT_UNIT_FEET) ObvivioUtils.isNotEmpty(binding.I0.getFeetValue())
                        else ObvivioUtils.isNotEmpty(binding.U.text)
                    )
                    // Activity counts as filled only when a value exists and it is not the SELECT
                    // placeholder name.
                    put(
                        "ob_basic_info_Activity_filled",
                        ObvivioUtils.isNotEmpty(activityFactorValue) && !activityFactorValue.equals(
                            UtilityConstants.ActivityFactor.SELECT.getDisplayName(),
                            ignoreCase = true
                        )
                    )
                    put("ob_basic_info_MedCon_filled", (medicalAdapter?.hasSelection() ?: false))
                    put("ob_basic_info_City_filled", binding.P.text.isNullOrBlank().not())
                    put("ob_basic_info_TargetWeight_filled", binding.Y.text.isNullOrBlank().not())
                    put("ob_basic_info_GoalDuration_filled", binding.T.text.isNullOrBlank().not())
                }
                CleverTapUtils2.sendEventWithMap("onboarding_v3", properties)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        // clear, unlike dispose, keeps the container usable for new subscriptions after the screen
        // starts again.
        disposables.apply {
            if (!isDisposed) {
                clear()
            }
        }
        super.onStop()
    }

    /**
     * Registration when the arguments carry key_is_registration, or when onboarding is in progress
     * and not yet marked done. Kotlin's && binds tighter than ||, so the last two checks are
     * evaluated as a pair.
     */
    override fun extractArguments(arguments: Bundle) {
        val onboardingPreferences = OnboardingPreferences.getInstance()
        registrationFlow = DeepLinkUtils.getBooleanFromDeepLink(arguments, "key_is_registration") ||
                ObV2Helper.isOnboardingInProgress() && !onboardingPreferences.isOnboardDone()
    }

    /**
     * Saves flags, the location and all three unit indices. A null location is stored as 0.0 and
     * 0.0, which restoreState reads as no location.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_is_registration", registrationFlow)
        outState.putBoolean("is_medical_condition_Selected", medicalConditionSelected)
        outState.putString("lifestyle_string", activityFactorValue)
        outState.putDouble("latitude", currentLatLng?.latitude ?: 0.0)
        outState.putDouble("longitude", currentLatLng?.longitude ?: 0.0)
        outState.putString("current_city", currentCity)
        outState.putString("current_country", currentCountry)
        outState.putInt("weight_unit_value", weightUnitIndex)
        outState.putInt("height_unit_value", heightUnitIndex)
        outState.putInt("target_weight_unit_value", targetWeightUnitIndex)
    }

    /**
     * Applies the saved units again after onCreate, because populateFromProfile there can reset
     * the unit indices and labels from the stored profile.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreState(savedInstanceState)
        applyUnitViews()
        updateBmi()
    }

    /**
     * Sets the unit labels from the current indices and shows either I0 for feet or i0 for cm.
     */
    private fun applyUnitViews() {
        binding.s0.setText(getString(if (weightUnitIndex == WEIGHT_UNIT_KG) R.string.kg else R.string.lbs))
        binding.r0.setText(getString(if (targetWeightUnitIndex == WEIGHT_UNIT_KG) R.string.kg else R.string.lbs))
        if (heightUnitIndex == HEIGHT_UNIT_FEET) {
            binding.q0.setText(getString(R.string.ft))
            binding.i0.visibility = View.GONE
            binding.I0.visibility = View.VISIBLE
        } else {
            binding.q0.setText(getString(R.string.cm))
            binding.i0.visibility = View.VISIBLE
            binding.I0.visibility = View.GONE
        }
    }

    /**
     * Handles the location-settings result under AUTO_LOCATION_REQUEST_CODE, the code
     * requestLocation passes to LocationHelper, and the city search result.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            AUTO_LOCATION_REQUEST_CODE -> {
                // On OK it asks LocationHelper again for a location; on cancel it records denial.
                // Any other result code is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    isLocationGranted = true
                    sendLocationEvent(true)
                    requestLocation()
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    setLocationGranted(false)
                    sendLocationEvent(false)
                }
            }

            REQUEST_CODE_CITY_SEARCH -> {
                data?.let {
                    hasPickedCity = true
                    // From Android 13 the typed getParcelable is used; older versions need the
                    // untyped call.
                    val userLocalePostData =
                        it.getBundleExtra("extra_bundle_data")?.let { resultBundle ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                resultBundle.getParcelable("extra_data", UserLocalePostData::class.java)
                            } else {
                                resultBundle.getParcelable<UserLocalePostData>("extra_data")
                            }
                        }

                    // A result lacking country, state or city leaves the form unchanged, although
                    // hasPickedCity has already been set to true.
                    if (userLocalePostData == null || TextUtils.isEmpty(userLocalePostData.country) ||
                        TextUtils.isEmpty(userLocalePostData.state) || TextUtils.isEmpty(userLocalePostData.city)
                    ) {
                        return
                    }
                    binding.P.setText(userLocalePostData.city)
                    updateValidationState()
                    scrollToBottomIfNeeded()
                    currentLatLng = userLocalePostData.getLatLng()
                    // forceSet true makes autoSelectLocation run even when a phone number is
                    // already typed, so the ISD code and country-specific pickers follow the
                    // picked city.
                    autoSelectLocation(Location("").apply {
                        latitude = currentLatLng?.latitude ?: 0.0
                        longitude = currentLatLng?.longitude ?: 0.0
                    }, true)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only binding.d is registered with this listener; binding.c has its own lambda.
     */
    override fun onClick(v: View) {
        if (v.id == binding.d.id) {
            isNextTapped = true
            validateAndSave()
        }
    }

    /**
     * Positions 0 to 3 map to the four levels in the order of R.array.activity_levels. Any other
     * position falls back to SELECT, which counts as nothing chosen.
     */
    override fun onActivityFactorSelected(item: Pair<String, Int>) {
        activityDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        val selectedPosition = item.second
        setActivityFactor(
            when (selectedPosition) {
                0 -> UtilityConstants.ActivityFactor.SEDENTARY
                1 -> UtilityConstants.ActivityFactor.LIGHTLY_ACTIVE
                2 -> UtilityConstants.ActivityFactor.MODERATELY_ACTIVE
                3 -> UtilityConstants.ActivityFactor.VERY_ACTIVE
                else -> UtilityConstants.ActivityFactor.SELECT
            }
        )
        // Focus then moves to the height input. post runs that step after the current layout pass,
        // once the dismissed dialog and the new label are settled. Focus errors are ignored.
        binding.E0.requestFocus()
        binding.E0.post {
            try {
                if (heightUnitIndex == HEIGHT_UNIT_FEET) {
                    binding.I0.focusFeetInput()
                } else {
                    binding.U.apply {
                        setSelection(length())
                        requestFocus()
                    }
                }
            } catch (_: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Called by both CheckableItemAdapters; isMedicalCondition tells which list changed. A first
     * item tagged "none", in any case, closes that list's dialog, and for the medical list it
     * means no condition counts as selected. Example: the items [none] give
     * medicalConditionSelected false, while two real items give true and show the count text.
     */
    override fun onItemsChanged(isMedicalCondition: Boolean, items: ArrayList<MedicalCondition>?) {
        val size = items?.size ?: 0
        val isNoneCondition = if (size > 0) items?.get(0)?.tag.equals("none", ignoreCase = true) else false
        if (isMedicalCondition) {
            medicalConditionSelected = size > 0 && !isNoneCondition
            if (isNoneCondition) {
                medicalDialog?.dismiss()
            }
            showMedicalConditions(items)
        } else {
            if (isNoneCondition) {
                emotionalHealthDialog?.dismiss()
            }
            binding.R.setText(getMedicalConditionSummary(items))
        }
        // With location granted, focus moves on to the ethnicity row if it is shown, else to the
        // language row.
        if (isLocationGranted) {
            if (binding.g0.visibility == View.VISIBLE) {
                binding.v.requestFocus()
            } else if (binding.l0.visibility == View.VISIBLE) {
                binding.G.requestFocus()
            }
        }
        updateValidationState()
        scrollToBottomIfNeeded()
    }

    /**
     * triple.second is the chosen goal; the first element is the pace number 1 to 4 assigned in
     * showWeightGoalPicker.
     */
    override fun onItemClick(triple: Triple<Int, WeightGoal, Boolean>) {
        weightGoalDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        selectedWeightGoal = triple.second
        updateGoalField(hideGoalField = false, advanceToNextField = true)
    }

    /**
     * Position 0 is ignored and leaves the dialog open. Other positions index isdCodes, so the
     * adapter's order has to match R.array.isd_codes.
     */
    private fun onCountryCodeChange(position: Int) {
        if (position > 0) {
            countryCodeDialog?.dismiss()
            isdCodes?.let { codes ->
                IxtevoLogger.debug("test-isd", "At setUpCountryCodeDialog index= $position")
                binding.H0.setCountryCode(codes[position])
                updateValidationState()
            }
        }
    }

    /**
     * A denial while a city search is pending opens the city search and stops there. Otherwise the
     * granted flag is updated, a location is requested if granted, and the registration location
     * event is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(locationPermissionEvent: LocationPermissionEvent) {
        val isGranted = locationPermissionEvent.isGranted
        if (!isGranted && awaitingCitySearch) {
            awaitingCitySearch = false
            openCitySearchScreen()
            return
        }

        awaitingCitySearch = false
        setLocationGranted(isGranted)
        if (locationPermissionEvent.isGranted) {
            requestLocation()
        }
        sendLocationEvent(locationPermissionEvent.isGranted)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(expertRefreshEvent: ExpertRefreshEvent) {
        setupFields()
    }

    /**
     * While a save is in progress the profile save job is queued again; otherwise only the
     * progress dialog is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(purchaseResultEvent: PurchaseResultEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        if (isProfileSaving) {
            ProfileSaveJobIntentService.enqueue(this)
            return
        }
        dismissProgressDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(actionEvent: ActionEvent) {
        if (actionEvent.action == "user_preference" && actionEvent.success && !ObvivioUtils.isEmpty(currentCountry)) {
            showEthnicityPicker()
            showLanguagePicker()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(phoneNumberEvent: PhoneNumberEvent) {
        if (!isProfileSaving || ObvivioUtils.isFinished(this)) {
            return
        }

        if (weightChanged) {
            WeightLogSyncJobIntentService.enqueue(this, true, false)
        }
        dismissProgressDialog()
        isProfileSaving = false
        if (!registrationFlow) {
            if (!phoneNumberEvent.isSuccess) {
                val message = phoneNumberEvent.message
                ToastUtils.showMessage(
                    if (ObvivioUtils.isEmpty(message)) getString(R.string.profile_save_failed) else message
                )
                return
            }
            saveProfileExtrasAndFinish()
            return
        }
        if (phoneNumberEvent.isSuccess) {
            finishRegistrationSetup()
            return
        }
        ToastUtils.showMessage(phoneNumberEvent.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(stopEvent: StopEvent) {
        finishRegistrationSetup()
    }

    // Target weight range text; the accepted range is widened around the current weight
    private fun getWeightRangeText(): String {
        // Current weight is always in kg
        val userCurrentWeightKg = getWeightKg()
        // Accepted target range: the kg ideal range for the entered height, widened to ideal start
        // minus 5 and ideal end plus 20, with the bound on the current weight's side moved just
        // past it. Example: an ideal range of 55..70 gives 50..90. A current weight of 45 kg gives
        // 46..90, 100 kg gives 50..99, and 70 kg keeps 50..90. Both bounds are then rounded in the
        // target unit.
        val (idealWeightStartKg, idealWeightEndKg) = getIdealWeightRangeForUnit(WEIGHT_UNIT_KG)
        val weightMin = (idealWeightStartKg - 5).toDouble()
        val weightMax = (idealWeightEndKg + 20).toDouble()
        val (adaptedMinRange, adaptedMaxRange) = when {
            userCurrentWeightKg < weightMin -> {
                userCurrentWeightKg + 1 to weightMax
            }

            userCurrentWeightKg > weightMax -> {
                weightMin to userCurrentWeightKg - 1
            }

            else -> {
                weightMin to weightMax
            }
        }

        // Converting min/max to integer
        val (minTargetRange, maxTargetRange) = if (targetWeightUnitIndex == WEIGHT_UNIT_KG) {
            adaptedMinRange.roundToInt() to adaptedMaxRange.roundToInt()
        } else {
            ConversionUtils.convertKgToPound(adaptedMinRange).roundToInt() to
                    ConversionUtils.convertKgToPound(adaptedMaxRange).roundToInt()
        }

        val unit = if (targetWeightUnitIndex == WEIGHT_UNIT_KG) {
            getString(R.string.kg)
        } else {
            getString(R.string.lbs)
        }
        return getString(R.string.weight_range_format, minTargetRange, maxTargetRange, unit)
    }

    // --- Converts User's selected Weight Measure Unit (KG/LBS) to KG for processing ---
    private fun getWeightKg(): Double {
        // Blank text returns 0.0, which isWeightInRange rejects. Pound input is converted, so the
        // result is in kg for either unit.
        if (binding.Z.text.isNullOrBlank()) {
            return 0.0
        }
        return if (weightUnitIndex == WEIGHT_UNIT_KG) {
            ObvivioUtils.checkAndParseDouble(binding.Z.text.toString())
        } else {
            ConversionUtils.convertPoundToKg(ObvivioUtils.checkAndParseDouble(binding.Z.text.toString()))
        }
    }

    /**
     * Raw number in whatever unit weightUnitIndex names, unlike getWeightKg. Text that is not a
     * number is logged and read as 0.0.
     */
    private val weightInput: Double
        get() = try {
            val str = binding.Z.text.toString().trim()
            if (str.isEmpty()) 0.0 else str.toDouble()
        } catch (e: NumberFormatException) {
            CrashReporter.logException(e)
            0.0
        }

    /**
     * Raw target number in the unit targetWeightUnitIndex names; toggleTargetWeightUnit converts
     * from this value.
     */
    private val targetWeightInput: Double
        get() {
            return try {
                val str = binding.Y.text.toString().trim()
                if (str.isEmpty()) 0.0 else str.toDouble()
            } catch (e: NumberFormatException) {
                CrashReporter.logException(e)
                0.0
            }
        }

    /**
     * No items gives an empty string, one item gives that item's name, and more gives the count
     * text; for example, three items format items_selected_count with 3.
     */
    @VisibleForTesting
    fun getMedicalConditionSummary(items: ArrayList<MedicalCondition>?): String? {
        val size = items?.size ?: 0
        if (size == 1) {
            return items?.get(0)?.name
        } else if (size > 1) {
            return getString(R.string.items_selected_count, size)
        }
        return ""
    }

    /**
     * Ideal range in the target unit, used for the helper text of the target weight.
     */
    private val idealWeightRange: Pair<Int, Int>
        get() = getIdealWeightRangeForUnit(targetWeightUnitIndex)

    // --- Set Ideal Weight Range based on user's selected unit ---
    private fun getIdealWeightRangeForUnit(unitConst: Int): Pair<Int, Int> {
        // Both bounds come from ObvivioUtils for the height in cm and are rounded to whole numbers
        // in the requested unit, so a pound range is converted before rounding. An empty height
        // passes 0.0 cm to those helpers.
        val heightCm = getHeightCm()
        val idealStartKg = ObvivioUtils.getIdealStartWeight(heightCm)
        val idealEndKg = ObvivioUtils.getIdealEndWeight(heightCm)
        val startValue = if (unitConst == WEIGHT_UNIT_KG) {
            idealStartKg.roundToInt()
        } else {
            ConversionUtils.convertKgToPound(idealStartKg).roundToInt()
        }
        val endValue = if (unitConst == WEIGHT_UNIT_KG) {
            idealEndKg.roundToInt()
        } else {
            ConversionUtils.convertKgToPound(idealEndKg).roundToInt()
        }
        return startValue to endValue
    }

    // --- Set Ideal Weight text based on user's selected unit ---
    private fun getIdealWeightText(): String {
        // Same range as idealWeightRange, formatted with the target unit's label.
        val (startWeight, endWeight) = idealWeightRange
        val unit = if (targetWeightUnitIndex == WEIGHT_UNIT_KG) {
            getString(R.string.kg)
        } else {
            getString(R.string.lbs)
        }
        return getString(R.string.weight_range_format, startWeight, endWeight, unit)
    }

    // --- Converts User's selected Height Measure Unit (CM/Inches) to CM for processing ---
    private fun getHeightCm(): Double {
        // In feet mode the total is feet times 12 plus inches, for example 5 and 7 give 67 inches,
        // or 60 with a blank inch box, before converting to cm. Cm mode accepts whole numbers
        // only: "170.5" fails toInt and, like any other error, gives 0.0, which the later range
        // checks reject.
        if (!isHeightFilled()) {
            return 0.0
        }
        return try {
            if (heightUnitIndex == HEIGHT_UNIT_FEET) {
                val feet = binding.I0.getFeetValue().toInt()
                val inchValue = binding.I0.getInchValue()
                val totalInches = if (!inchValue.isBlank()) feet * 12 + inchValue.toInt() else feet * 12
                ObvivioUtils.convertInchesToCm(totalInches)
            } else {
                binding.U.text.toString().toInt().toDouble()
            }
        } catch (e: Exception) {
            0.0
        }
    }

    // --- Converts User's selected Target Weight Measure Unit (KG/LBS) to KG for processing ---
    private fun getTargetWeightKg(): Double {
        // Blank target returns 0.0. validateAndSave reads 0.0 as no target, while the goal
        // computations reject it through isWeightInRange.
        if (binding.Y.text.isNullOrBlank()) {
            return 0.0
        }
        return if (targetWeightUnitIndex == WEIGHT_UNIT_KG) {
            ObvivioUtils.checkAndParseDouble(binding.Y.text.toString())
        } else {
            ConversionUtils.convertPoundToKg(ObvivioUtils.checkAndParseDouble(binding.Y.text.toString()))
        }
    }

    /**
     * Blank or non-numeric age gives 0, which isAgeOutOfRange rejects.
     */
    private fun getAgeValue(): Int {
        return try {
            if (binding.N.text.isNullOrBlank()) {
                0
            } else {
                binding.N.text.toString().toInt()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            0
        }
    }

    /**
     * Same strings as populateFromProfile reads from the profile. An empty result means no gender
     * is chosen, and it stops goal computation.
     */
    private fun getGenderValue(): String {
        return when {
            binding.g.isChecked -> "male"
            binding.f.isChecked -> "female"
            else -> ""
        }
    }

    /**
     * Maps the stored display name to its numeric factor. Nothing chosen gives 0.0, and
     * computeWeightGoals treats anything below 1.0 as not chosen.
     */
    private fun getActivityFactorValue(): Double {
        return if (activityFactorValue.isNullOrBlank()) {
            0.0
        } else {
            UtilityConstants.ActivityFactor.getValueForDisplayName(activityFactorValue)
        }
    }

    // Weight goal display text based on the weight unit preference
    private fun getWeightGoalText(): CharSequence {
        // The pace pair's second element is read as kg and shown in kg or converted to pounds
        // according to the current weight unit, not the target unit.
        val weightGoal = selectedWeightGoal ?: return ""
        val valueKg = WeightTrackerUtils.getPaceDisplayPair(weightGoal).second as Double
        val text: String? = if (weightUnitIndex == WEIGHT_UNIT_KG) {
            getString(R.string.weight_goal_pace_kg, valueKg)
        } else {
            getString(R.string.weight_goal_pace_lbs, ConversionUtils.convertKgToPound(valueKg))
        }
        return text ?: ""
    }

    /**
     * Feet mode needs only the feet box; the inch box may stay empty.
     */
    private fun isHeightFilled(): Boolean {
        if (heightUnitIndex == HEIGHT_UNIT_FEET) {
            return !binding.I0.isFeetEmpty()
        }
        return !binding.U.text.isNullOrBlank()
    }

    /**
     * Needs both a number and a country code.
     */
    private fun isPhoneInputFilled(): Boolean {
        return !binding.H0.isPhoneNumberEmpty() && binding.H0.hasCountryCode()
    }

    /**
     * True when any height input has focus; the error rules for earlier fields treat that as the
     * user having moved past them.
     */
    private fun isAnyInputFocused(): Boolean {
        return binding.U.isFocused || binding.I0.isFeetFocused() || binding.I0.isInchFocused()
    }

    // Check if basic information fields are complete
    private fun isBasicInfoComplete(): Boolean {
        // Needs six texts non-blank, one gender checked and the height filled for its current
        // unit. H0, the medical text and the goal text are not part of this check.
        return !binding.W.text.isNullOrBlank() &&
                (binding.g.isChecked || binding.f.isChecked) &&
                !binding.N.text.isNullOrBlank() &&
                !binding.Z.text.isNullOrBlank() &&
                isHeightFilled() &&
                !binding.M.text.isNullOrBlank() &&
                !binding.P.text.isNullOrBlank()
    }

    /**
     * Accepts 13 to 100 inclusive.
     */
    private fun isAgeOutOfRange(age: Int): Boolean {
        return age < 13 || age > 100
    }

    /**
     * Accepts 75 to 300 cm inclusive.
     */
    private fun isHeightOutOfRange(heightCm: Double): Boolean {
        return heightCm > 300.0 || heightCm < 75.0
    }

    /**
     * Accepts 30 to 300 kg inclusive, so the 0.0 from an empty field fails.
     */
    private fun isWeightInRange(weightKg: Double): Boolean {
        return weightKg >= 30.0 && weightKg <= 300.0
    }

    /**
     * Passes the kg ideal range, already rounded to whole kg, together with the current and target
     * kg to the shared possibility check.
     */
    private fun isTargetWeightPossible(weightKg: Double, targetKg: Double): Boolean {
        val (idealStartKg, idealEndKg) = getIdealWeightRangeForUnit(WEIGHT_UNIT_KG)
        return ObvivioUtils.checkTargetWeightPossible(
            idealStartKg.toDouble(),
            idealEndKg.toDouble(),
            weightKg,
            targetKg
        )
    }

    // Validate phone number based on selected ISD/country
    private fun isPhoneNumberValid(): Boolean {
        // A blank number is valid. A set country code with no matching ISO code is invalid.
        // Otherwise the ISD code plus the number is checked against that region. Any exception is
        // logged and counts as valid, which lets the save go on.
        return try {
            val phoneInput = binding.H0.getPhoneNumber()
            val isdCode = binding.H0.getCountryIsdCode()
            val countryCodeName = CountryCodeSpinner.findCountryCodeForIsd(isdCodes, countryIsoCodes, isdCode)

            // Empty phone number is considered valid (not required)
            if (phoneInput.isBlank()) {
                return true
            }
            if (binding.H0.hasCountryCode() && countryCodeName.isBlank()) {
                return false
            }

            val isValid = PhoneNumberHelper.isValidPhoneNumberForRegion("$isdCode$phoneInput", countryCodeName)
            IxtevoLogger.debug(
                "debug-phno",
                "isPhoneNumberValid: ph=$phoneInput, isd=$isdCode, cc=$countryCodeName, valid=$isValid"
            )
            isValid
        } catch (e: Exception) {
            CrashReporter.logException(e)
            true
        }
    }

    /**
     * Confirming the warning still saves the goal through saveWeightGoal.
     */
    private fun showWeightGoalConfirmDialog() {
        addToDialogDismisser(
            OnboardingScreenHelper.showGoalWarningDialog(this, profile) { _, _ -> saveWeightGoal() }
        )
    }

    /**
     * Applies the shared dialog_pick_list layout to a prebuilt dialog: full width, transparent
     * background, closed by an outside touch. Multi-select lists get a visible Done button that
     * only dismisses, since item taps already report through the adapter listener; single-select
     * lists hide it. A null dialog does nothing.
     */
    private fun showSelectionDialog(dialog: Dialog?, isSingleSelect: Boolean, adapter: RecyclerView.Adapter<*>) {
        dialog ?: return

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        dialog.setContentView(R.layout.dialog_pick_list)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val doneButton = dialog.findViewById<Button>(R.id.done_button)
        if (!isSingleSelect) {
            doneButton.visibility = View.VISIBLE
            doneButton.setOnClickListener { dialog.dismiss() }
        } else {
            doneButton?.visibility = View.GONE
        }

        val listContainer = dialog.findViewById<RecyclerView>(R.id.pick_list)
        listContainer.layoutManager = LinearLayoutManager(this)
        listContainer.adapter = adapter

        addToDialogDismisser(dialog)
    }

    // Runs only once per screen instance
    private fun runOneTimeAppSetup() {
        // Starts the config refresh, the expert connect service, the objectives sync and the
        // profile extras fetch; onCreate calls it only in registration.
        if (!isFirstLaunchSetupPending) {
            return
        }
        isFirstLaunchSetupPending = false
        AppUtils.checkAndUpdateAppConfigData(true)
        ExpertConnectIntentService.start(this)
        PointsObjectivesUtils.syncObjectives(false, true)
        ProfileExtrasHelper.fetchProfileExtrasAsync()
    }

    /**
     * Also rerun by ExpertRefreshEvent. updateBmi runs last so it sees the values
     * populateFromProfile has just filled.
     */
    private fun setupFields() {
        hideRegistrationOnlyViews()
        updateMedicalConditionVisibility()
        populateFromProfile()
        updateBmi()
    }

    private fun hideRegistrationOnlyViews() {
        if (registrationFlow) {
            binding.m.visibility = View.GONE
        }
    }

    /**
     * Builds the activity, medical and country-code pickers, then copies stored profile values
     * into the inputs and takes the unit choices from the stored units.
     */
    private fun populateFromProfile() {
        showActivityPicker()
        showMedicalConditionPicker()
        setUpCountryCodeDialog()
        setupEmotionalHealthForCountry(profile.getCountry()?.lowercase(Locale.getDefault()))

        if (profile.isGenderSet) {
            val gender = profile.gender
            if (gender == "male") {
                binding.g.isChecked = true
            } else if (gender == "female") {
                binding.f.isChecked = true
            }
        }

        // Set age parameter.
        var age: String
        // Outside registration an empty ageWithoutDoB falls back to profile.age; registration uses
        // only ageWithoutDoB.
        if (!registrationFlow) {
            age = profile.ageWithoutDoB
            if (age.isBlank()) {
                age = profile.age.toString()
            }
        } else {
            age = profile.ageWithoutDoB
        }
        if (!age.isBlank()) {
            binding.N.setText(age)
        }

        // Set activity level.
        val activityName = profile.activityFactorName
        // Known names set both the label and activityFactorValue. EXTREMELY_ACTIVE shows its
        // display name directly, and an unknown name leaves both unchanged.
        if (activityName == UtilityConstants.ActivityFactor.SEDENTARY.getDisplayName()) {
            binding.M.setText(getString(R.string.sedentary))
            activityFactorValue = UtilityConstants.ActivityFactor.SEDENTARY.getDisplayName()
        } else if (activityName == UtilityConstants.ActivityFactor.LIGHTLY_ACTIVE.getDisplayName()) {
            binding.M.setText(getString(R.string.lightly_active))
            activityFactorValue = UtilityConstants.ActivityFactor.LIGHTLY_ACTIVE.getDisplayName()
        } else if (activityName == UtilityConstants.ActivityFactor.MODERATELY_ACTIVE.getDisplayName()) {
            binding.M.setText(getString(R.string.moderately_active))
            activityFactorValue = UtilityConstants.ActivityFactor.MODERATELY_ACTIVE.getDisplayName()
        } else if (activityName == UtilityConstants.ActivityFactor.VERY_ACTIVE.getDisplayName()) {
            binding.M.setText(getString(R.string.very_active))
            activityFactorValue = UtilityConstants.ActivityFactor.VERY_ACTIVE.getDisplayName()
        } else if (activityName == UtilityConstants.ActivityFactor.EXTREMELY_ACTIVE.getDisplayName()) {
            binding.M.setText(UtilityConstants.ActivityFactor.EXTREMELY_ACTIVE.getDisplayName())
            activityFactorValue = UtilityConstants.ActivityFactor.EXTREMELY_ACTIVE.getDisplayName()
        }

        // Set Height and Weight parameters.
        if (profile.isHeightSet) {
            if (profile.heightUnit == HeightUnit.FEET) {
                heightUnitIndex = HEIGHT_UNIT_FEET
                binding.q0.setText(getString(R.string.feet_inches))
                var totalInches = profile.heightInInches
                // Stored inches of 0 fall back to 160 cm converted to inches. The split uses
                // integer math, so 67 inches gives 5 feet and 7 inches.
                if (totalInches == 0) {
                    totalInches = ObvivioUtils.convertCmToInches(160).toInt()
                }
                val feet = totalInches / 12
                val inches = totalInches % 12
                binding.I0.setFeetValue(feet.toString())
                binding.I0.setInchValue(inches.toString())
                binding.i0.visibility = View.GONE
                binding.I0.visibility = View.VISIBLE
            } else {
                heightUnitIndex = HEIGHT_UNIT_CM
                val height = profile.height
                binding.q0.setText(getString(R.string.cm))
                binding.i0.visibility = View.VISIBLE
                binding.I0.visibility = View.GONE
                // The cm height is truncated to a whole number before display.
                binding.U.setText(height.toInt().toString())
            }
        }
        // Weight is shown to one decimal in the stored unit. With no stored weight, m0 starts
        // disabled.
        val weightUnit = profile.weightUnit
        if (profile.isWeightSet) {
            val weight = profile.weight
            if (weightUnit == WeightUnit.KG) {
                weightUnitIndex = WEIGHT_UNIT_KG
                binding.s0.setText(getString(R.string.kg))
                binding.Z.setText(ObvivioUtils.roundHalfUpSingleDecimalString(weight.toDouble()))
            } else if (weightUnit == WeightUnit.POUNDS) {
                weightUnitIndex = WEIGHT_UNIT_POUNDS
                binding.s0.setText(getString(R.string.lbs))
                val weightLbs = ConversionUtils.convertKgToPound(weight.toDouble())
                binding.Z.setText(ObvivioUtils.roundHalfUpSingleDecimalString(weightLbs))
            }
        } else {
            binding.m0.isEnabled = false
        }
        // Assigning filters replaces any filters from the layout, leaving DecimalDigitsKeyListener
        // as the only one; the target text gets the same below.
        binding.Z.filters = arrayOf<InputFilter>(DecimalDigitsKeyListener())
        // The target weight takes the profile's weight unit, so target and current weight start in
        // the same unit.
        if (profile.getTargetWeight() > 0f) {
            binding.k.visibility = View.VISIBLE
            val targetWeight = profile.getTargetWeight()
            if (weightUnit == WeightUnit.KG) {
                targetWeightUnitIndex = WEIGHT_UNIT_KG
                binding.r0.setText(getString(R.string.kg))
                binding.Y.setText(ObvivioUtils.roundHalfUpSingleDecimalString(targetWeight.toDouble()))
            } else if (weightUnit == WeightUnit.POUNDS) {
                targetWeightUnitIndex = WEIGHT_UNIT_POUNDS
                binding.r0.setText(getString(R.string.lbs))
                val targetWeightLbs = ConversionUtils.convertKgToPound(targetWeight.toDouble())
                binding.Y.setText(ObvivioUtils.roundHalfUpSingleDecimalString(targetWeightLbs))
            }
        }
        binding.Y.filters = arrayOf<InputFilter>(DecimalDigitsKeyListener())

        // Read goal-related data from profile
        initialWeightGoal = profile.getWeightGoal()
        // Both goals start equal, so an untouched goal never triggers the reset dialog.
        selectedWeightGoal = initialWeightGoal

        binding.T.setText(getWeightGoalText())
        // Goal related fields are shown only when the goal is possible
        binding.k.visibility = if (computeWeightGoals().possibility.third) View.VISIBLE else View.GONE

        showMedicalConditions(ProfileUtils.getCheckedMedicalConditionsWithoutOther())
        binding.R.setText(getMedicalConditionSummary(ProfileUtils.getCheckedEmotionalHealth()))

        val phoneNumber = profile.phoneNumber
        if (!phoneNumber.isNullOrBlank()) {
            binding.H0.setPhoneNumber(phoneNumber)
        }

        val profileIsdCode = profile.isdCode
        // In registration, with both an ISD code and a number, a number that starts with the ISD
        // digits (dashes removed) is shown without them if that remainder is valid for region
        // "IN"; the ISD code is then selected. With no number, only the ISD code is selected, and
        // input is enabled for users who did not log in by phone.
        if (registrationFlow && ObvivioUtils.isNotEmpty(profileIsdCode) && ObvivioUtils.isNotEmpty(phoneNumber)) {
            val countryCode = profileIsdCode!!.replace("-", "")
            if (phoneNumber != null && phoneNumber.startsWith(countryCode)) {
                val phoneNumberWithoutIsd = phoneNumber.replace(countryCode, "")
                if (PhoneNumberHelper.isValidPhoneNumberForRegion(phoneNumberWithoutIsd, "IN")) {
                    binding.H0.setPhoneNumber(phoneNumberWithoutIsd)
                }
            }
            selectIsdCode(profileIsdCode)
        } else if (ObvivioUtils.isEmpty(phoneNumber)) {
            selectIsdCode(profileIsdCode)
            if (!profile.isPhoneNumberLogin) {
                binding.H0.setInputEnabled(true)
            }
        }

        // Outside registration the email row is shown. It is blank and editable when
        // shouldShowEditableEmailField says so, and otherwise filled with the stored email and
        // locked.
        if (!registrationFlow) {
            binding.h.visibility = View.VISIBLE
            if (ProfileUtils.shouldShowEditableEmailField(profile.email)) {
                binding.Q.setText("")
                binding.Q.isEnabled = true
            } else {
                binding.u0.setText("")
                binding.Q.setText(profile.email)
                binding.e0.isEnabled = false
                binding.Q.isEnabled = false
            }
        }

        // The country comes from the last geocode if there is one, else from the profile,
        // lower-cased to match the option keys.
        val country = currentCountry?.lowercase(Locale.getDefault())
            ?: profile.getCountry()?.lowercase(Locale.getDefault())
        if (country != null) {
            applyEmotionalHealthState(getEthnicityAndLanguageVisibility(country))
            setupEmotionalHealthForCountry(country)
        }

        val city = profile.city
        // City from the saved user location data wins over the profile city.
        val userLocaleData = HmePref.getInstance().userLocationData
        if (userLocaleData != null && !ObvivioUtils.isEmpty(userLocaleData.city)) {
            binding.P.setText(userLocaleData.city)
        } else if (!ObvivioUtils.isEmpty(city)) {
            binding.P.setText(city)
        }

        // The name is rebuilt as first name, a space, then last name, and word-capitalized; a last
        // name alone gets no leading space.
        var nameString = ""
        if (!TextUtils.isEmpty(profile.firstName)) {
            nameString = "${profile.firstName} "
        }
        if (!TextUtils.isEmpty(profile.lastName)) {
            nameString += profile.lastName
        }
        if (nameString.isNotBlank()) {
            binding.W.setText(StringUtils.wordCapitalize(nameString))
        }
    }

    /**
     * A null bundle leaves the defaults. Latitude and longitude are restored only when both are
     * non-zero, matching the 0.0 written for no location.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            registrationFlow = savedInstanceState.getBoolean("key_is_registration", false)
            medicalConditionSelected = savedInstanceState.getBoolean("is_medical_condition_Selected", false)
            activityFactorValue = savedInstanceState.getString("lifestyle_string")
            val latitude = savedInstanceState.getDouble("latitude")
            val longitude = savedInstanceState.getDouble("longitude")
            if (latitude != 0.0 && longitude != 0.0) {
                currentLatLng = LatLng(latitude, longitude)
            }
            currentCity = savedInstanceState.getString("current_city")
            currentCountry = savedInstanceState.getString("current_country")
            weightUnitIndex = savedInstanceState.getInt("weight_unit_value", WEIGHT_UNIT_KG)
            heightUnitIndex = savedInstanceState.getInt("height_unit_value", HEIGHT_UNIT_FEET)
            targetWeightUnitIndex = savedInstanceState.getInt("target_weight_unit_value", WEIGHT_UNIT_KG)
        }
    }

    private fun setUpListeners() {
        // The bottom bar is raised whenever the scroll view can still scroll up, that is, whenever
        // it is not at the top.
        binding.J.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, _, _, _ ->
            if (view.canScrollVertically(-1)) {
                setBottomElevation(dp4Px.toFloat())
            } else {
                setBottomElevation(0f)
            }
        })
        binding.d.setOnClickListener(this)

        // Loads the country, ISD and ISO arrays; isdCodes and every index-based lookup depend on
        // this running.
        countryNames = resources.getStringArray(R.array.country_names).toList()
        isdCodes = resources.getStringArray(R.array.isd_codes).toList()
        countryIsoCodes = resources.getStringArray(R.array.country_codes).toList()

        binding.W.setOnFocusChangeListener { _, _ -> updateValidationState() }
        binding.Q.setOnFocusChangeListener { _, _ -> updateValidationState() }
        // The two gender checks behave as a radio pair: checking one unchecks the other, and only
        // a check, not an uncheck, moves focus on.
        binding.g.setCheckChangeListener { _, isChecked ->
            if (isChecked) {
                binding.f.isChecked = false
                onGenderSelected()
            }
            updateValidationState()
        }
        binding.f.setCheckChangeListener { _, isChecked ->
            if (isChecked) {
                binding.g.isChecked = false
                onGenderSelected()
            }
            updateValidationState()
        }
        binding.H0.setOnFocusChangeListener { _, _ -> updateValidationState() }
        binding.H0.setCountryCodeClickListener {
            binding.H0.dismissKeyboard()
            binding.F.requestFocus()
            countryCodeDialog?.show()
        }
        binding.N.setOnFocusChangeListener { _, _ -> updateValidationState() }
        binding.W.addTextChangedListener(nameWatcher)
        binding.H0.setTextWatcherAdapter(nameWatcher)
        binding.N.addTextChangedListener(ageWatcher)
        binding.Z.addTextChangedListener(weightWatcher)
        binding.U.addTextChangedListener(weightWatcher)
        binding.I0.setTextWatcherAdapter(weightWatcher)
        binding.Y.addTextChangedListener(targetWeightWatcher)

        binding.Z.setOnFocusChangeListener { _, _ -> updateValidationState() }
        binding.Y.setOnFocusChangeListener { _, _ -> updateValidationState() }
        binding.I0.setFocusListener { _: View?, _: Boolean -> updateValidationState() }
        binding.U.setOnFocusChangeListener { _, _ -> updateValidationState() }
        // Each unit toggle rewrites its field in the new unit and refreshes validation; the weight
        // and height toggles also refresh BMI.
        binding.s0.setOnClickListener {
            toggleWeightUnit()
            updateValidationState()
            updateBmi()
        }
        binding.r0.setOnClickListener {
            toggleTargetWeightUnit()
            updateValidationState()
        }
        binding.q0.setOnClickListener {
            toggleHeightUnit()
            updateValidationState()
            updateBmi()
        }
        binding.h0.setOnClickListener { showWeightGoalPicker() }
        binding.a0.setOnClickListener { showActivityDialog() }
        binding.j0.setOnClickListener { showMedicalDialog() }
        binding.f0.setOnClickListener { showEmotionalHealthDialog() }
        binding.g0.setOnClickListener { showEthnicityDialog() }
        binding.l0.setOnClickListener { showLanguageDialog() }
        // The city search opens from binding.d0 only in registration.
        if (registrationFlow) {
            binding.d0.setOnClickListener { onCityClicked() }
        }
        // binding.c saves with isNextTapped false, which gives the bottom-button analytics label.
        binding.c.setOnClickListener {
            isNextTapped = false
            validateAndSave()
        }
    }

    private fun onCityClicked() {
        openCitySearchScreen()
    }

    private fun openCitySearchScreen() {
        val intent = CitySearchActivity.createIntent(this)
        // The result comes back in onActivityResult under REQUEST_CODE_CITY_SEARCH.
        startActivityForResult(intent, REQUEST_CODE_CITY_SEARCH)
    }

    private fun onGenderSelected() {
        // Clears x0, the text updateGenderField fills. Focus then goes to H0 when the user did not
        // log in by phone and this is not registration, and otherwise to binding.N.
        binding.x0.setText("")
        if (!profile.isPhoneNumberLogin && !registrationFlow) {
            binding.H0.showFocused()
            return
        }
        binding.N.apply {
            setSelection(length())
            requestFocus()
        }
    }

    private fun setActivityFactor(activityFactor: UtilityConstants.ActivityFactor) {
        // Stores the display name for saving and shows the matching localized label; any level
        // other than the four listed shows the select_activity text.
        activityFactorValue = activityFactor.getDisplayName()

        val activityFactorResId = when (activityFactor) {
            UtilityConstants.ActivityFactor.SEDENTARY -> R.string.sedentary
            UtilityConstants.ActivityFactor.LIGHTLY_ACTIVE -> R.string.lightly_active
            UtilityConstants.ActivityFactor.MODERATELY_ACTIVE -> R.string.moderately_active
            UtilityConstants.ActivityFactor.VERY_ACTIVE -> R.string.very_active
            else -> R.string.select_activity
        }
        binding.M.setText(getString(activityFactorResId))
    }

    // Scroll to bottom once basic info is complete or the city is still empty
    private fun scrollToBottomIfNeeded() {
        // Returns early only when the info is incomplete and the city text is filled. post defers
        // the scroll until after the current layout pass, and scroll errors are ignored.
        if (!isBasicInfoComplete() && !binding.P.text.isNullOrBlank()) {
            return
        }
        binding.J.post {
            try {
                binding.J.fullScroll(View.FOCUS_DOWN)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    // Scroll to age field
    private fun scrollToTop() {
        // Scrolls to the top, then focuses p before b0, so the row is reached before its inner
        // field takes focus.
        binding.J.scrollTo(0, 0)
        binding.p.requestFocus()
        binding.b0.requestFocus()
    }

    // Scroll to height field
    private fun scrollToHeightField() {
        // Same pattern for height: the container takes focus first, then the feet box or the cm
        // text, whichever unit is active.
        binding.J.scrollTo(0, 0)
        binding.A.requestFocus()
        if (heightUnitIndex == HEIGHT_UNIT_FEET) {
            binding.I0.focusFeetInput()
            return
        }
        binding.U.apply {
            setSelection(length())
            requestFocus()
        }
    }

    // Scroll to weight field
    private fun scrollToWeightField() {
        binding.J.scrollTo(0, 0)
        binding.I.requestFocus()
        binding.Z.apply {
            setSelection(length())
            requestFocus()
        }
    }

    // Scroll to target weight field
    private fun scrollToTargetWeight() {
        binding.J.scrollTo(0, 0)
        binding.H.requestFocus()
        binding.Y.apply {
            setSelection(length())
            requestFocus()
        }
    }

    private fun focusTargetWeight() {
        // post moves focus after the current layout pass, then refreshes validation so the target
        // error can show.
        binding.A0.requestFocus()
        binding.A0.post {
            try {
                binding.Y.apply {
                    setSelection(length())
                    requestFocus()
                }
                updateValidationState()
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    private fun finishRegistrationSetup() {
        // Marks basic info, profile saved and registration step done before the extras save, so
        // these flags stay set even if that save fails.
        FeatureAvailabilityUtils.refresh()
        OnboardingPreferences.getInstance().apply {
            setBasicInfoDone(true)
            setProfileSaved(true)
            setRegistrationStepDone(true)
        }
        saveProfileExtrasThenFinish()
    }

    private fun setBottomElevation(elevation: Float) {
        binding.b.elevation = elevation
    }

    // Helper for focused/error background state.
    private fun setFieldFocusState(field: View, isFocused: Boolean, isError: Boolean) {
        // Unfocused fields always get the normal background; the error background shows only while
        // the field is focused and in error.
        field.setBackgroundResource(
            if (isFocused) {
                if (isError) R.drawable.bg_input_error else R.drawable.bg_input_focused
            } else {
                R.drawable.bg_input_normal
            }
        )
    }

    /**
     * Recomputes every helper and error line from the current texts and focus on each keystroke,
     * focus change and picker result. Errors appear progressively: a field is flagged only once
     * the user has filled or focused a field further down the form, so untouched fields stay
     * quiet.
     */
    private fun updateValidationState() {
        val isNameFilled = !binding.W.text.isNullOrBlank()
        val isGenderEntered = binding.g.isChecked || binding.f.isChecked
        val isPhoneEntered = isPhoneInputFilled() || profile.isPhoneNumberLogin
        val isAgeEmpty = binding.N.text.isNullOrBlank()
        val isAgeFilled = !isAgeEmpty
        val isWeightEmpty = binding.Z.text.isNullOrBlank()
        val isWeightFilled = !isWeightEmpty
        val isTargetFilled = !binding.Y.text.isNullOrBlank()
        val isHeightFilled = isHeightFilled()
        val isActivityEmpty = binding.M.text.isNullOrBlank()
        val isActivityFilled = !isActivityEmpty
        val isGoalFilled = binding.T.text.isNullOrBlank().not()
        val isMedicalConditionEmpty = binding.V.text.isNullOrBlank()
        val isMedicalConditionFilled = !isMedicalConditionEmpty
        val isCityEmpty = binding.P.text.isNullOrBlank()
        val isCityFilled = !isCityEmpty

        val showNameError = shouldShowNameError(
            isNameFilled, isGenderEntered, isPhoneEntered, isAgeFilled,
            isWeightFilled, isHeightFilled, isActivityFilled, isMedicalConditionFilled
        )
        updateNameField(binding.W.isFocused, showNameError)
        updateGenderField(
            shouldShowGenderHint(
                isGenderEntered, isPhoneEntered, isAgeFilled, isWeightFilled,
                isHeightFilled, isActivityFilled, isMedicalConditionFilled
            )
        )
        updateEmailField()

        val showPhoneError = shouldShowPhoneError(
            isAgeFilled, isWeightFilled, isHeightFilled, isActivityFilled, isMedicalConditionFilled
        )
        updatePhoneField(binding.H0.isFocused, showPhoneError)

        val showAgeError = shouldShowAgeError(
            isAgeFilled, isWeightFilled, isHeightFilled, isActivityFilled, isMedicalConditionFilled
        )
        updateAgeField(binding.N.isFocused, showAgeError)

        val showActivityError = shouldShowActivityHint(isActivityFilled, isMedicalConditionFilled)
        // The activity helper shows once an age is entered and no activity has been chosen yet.
        val showActivityHelper = !isAgeEmpty && binding.M.text.isNullOrBlank()
        updateActivityField(showActivityHelper, showActivityError)

        val showHeightError = shouldShowGoalHint(
            isHeightFilled, isWeightFilled, isTargetFilled, isMedicalConditionFilled
        )
        updateHeightField(binding.I0.isFocused || binding.U.isFocused, showHeightError)

        val showWeightError = shouldShowGoalError(
            isWeightFilled, isTargetFilled, isMedicalConditionFilled
        )
        updateWeightHint(binding.Z.isFocused, showWeightError)

        // The goal section follows the goal state's third possibility flag, as in
        // populateFromProfile.
        val weightGoalState = computeWeightGoals()
        val showTargetError = shouldShowTargetError(isTargetFilled)
        updateWeightField(isWeightFilled, binding.Y.isFocused || isWeightEmpty, showTargetError, weightGoalState)
        binding.k.visibility = if (weightGoalState.possibility.third) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The pace line errors whenever the first possibility flag, for the 0.25 pace, is false,
        // which also covers the case where no goals could be computed at all.
        val showPaceError = !weightGoalState.possibility.first
        updateGoalPaceField(binding.y.isFocused, showPaceError)

        updateMedicalHint(isMedicalConditionEmpty && !isActivityEmpty)

        val showCityHint = shouldShowCityHint(isActivityFilled, isMedicalConditionFilled, isCityFilled)
        // The city helper shows once activity or medical has a value while the city is still
        // empty.
        updateCityField((!isActivityEmpty || !isMedicalConditionEmpty) && isCityEmpty, showCityHint)
        updateEthnicityField()
        updateLanguageField()
    }

    private fun updateGenderField(showGenderHint: Boolean) {
        // Text and color both reset when no hint is due.
        val textColor = if (showGenderHint) {
            errorTextColor
        } else {
            normalTextColor
        }
        binding.x0.setTextColor(textColor)
        binding.x0.setText(
            if (showGenderHint) {
                getString(R.string.gender_error)
            } else {
                ""
            }
        )
    }

    /**
     * The ethnicity and language rows never show errors; these methods only clear their helper
     * text and sync the focused background.
     */
    private fun updateEthnicityField() {
        val textColor = normalTextColor
        binding.w0.setTextColor(textColor)
        binding.w0.setText("")
        setFieldFocusState(binding.g0, binding.v.isFocused, false)
    }

    private fun updateLanguageField() {
        val textColor = normalTextColor
        binding.D0.setTextColor(textColor)
        binding.D0.setText("")
        setFieldFocusState(binding.l0, binding.G.isFocused, false)
    }

    /**
     * The email helper text shows only while the email text has focus.
     */
    private fun updateEmailField() {
        val textColor = normalTextColor
        val hintText = getString(R.string.email_helper)
        binding.u0.setTextColor(textColor)
        binding.u0.setText(if (!binding.Q.isFocused) "" else hintText)
        setFieldFocusState(binding.e0, binding.Q.isFocused, false)
    }

    private fun updateMedicalHint(showMedicalHint: Boolean) {
        val textColor = if (showMedicalHint) {
            normalTextColor
        } else {
            normalTextColor
        }
        val hintText = if (showMedicalHint) {
            getString(R.string.medical_condition_helper)
        } else {
            ""
        }
        binding.A0.setTextColor(textColor)
        binding.A0.setText(hintText)
        setFieldFocusState(binding.j0, binding.C.isFocused, false)
    }

    /**
     * Error wins over helper. updateValidationState passes binding.W's focus state as hasName, so
     * the helper shows while that field is focused and no error applies.
     */
    private fun updateNameField(hasName: Boolean, showNameError: Boolean) {
        val textColor: Int
        val hintText: String
        val themeResId: Int
        when {
            showNameError -> {
                textColor = errorTextColor
                hintText = getString(R.string.name_error)
                themeResId = R.style.hint_text_error
            }

            hasName -> {
                textColor = normalTextColor
                hintText = getString(R.string.name_helper)
                themeResId = R.style.hint_text_normal
            }

            else -> {
                textColor = normalTextColor
                hintText = ""
                themeResId = R.style.hint_text_normal
            }
        }

        binding.B0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.k0.setHintTextAppearance(themeResId)
        setFieldFocusState(binding.k0, binding.W.isFocused, showNameError)
    }

    /**
     * The error text tells an empty number apart from an invalid one; the helper wording is the
     * mandatory one for even-id users.
     */
    private fun updatePhoneField(hasPhone: Boolean, showPhoneError: Boolean) {
        val textColor: Int
        val hintText: String
        when {
            showPhoneError -> {
                textColor = errorTextColor
                hintText = if (binding.H0.isPhoneNumberEmpty()) {
                    getString(R.string.phone_empty_error)
                } else {
                    getString(R.string.phone_invalid_error)
                }
            }

            hasPhone -> {
                textColor = normalTextColor
                hintText = if (isEvenIdUser) {
                    getString(R.string.phone_helper_mandatory)
                } else {
                    getString(R.string.phone_helper)
                }
            }

            else -> {
                textColor = normalTextColor
                hintText = ""
            }
        }

        binding.C0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.H0.setLabelColor(textColor)
        setFieldFocusState(binding.H0, binding.H0.isFocused, showPhoneError)
    }

    /**
     * Error and helper share one color, which is also applied to the I0 input's label; the
     * background follows focus on any height input.
     */
    private fun updateHeightField(hasHeight: Boolean, showHeightError: Boolean) {
        val textColor: Int
        val hintText: String
        when {
            showHeightError -> {
                textColor = errorTextColor
                hintText = getString(R.string.height_error)
            }

            hasHeight -> {
                textColor = normalTextColor
                hintText = getString(R.string.height_helper)
            }

            else -> {
                textColor = normalTextColor
                hintText = ""
            }
        }

        binding.z0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.I0.setLabelColor(textColor)
        setFieldFocusState(binding.i, isAnyInputFocused(), showHeightError)
    }

    /**
     * Ages under 13 get the minimum-age message with 13 filled in; ages above 100, blank ages and
     * ages that cannot be parsed get the generic age error.
     */
    private fun updateAgeField(hasAge: Boolean, showAgeError: Boolean) {
        val textColor: Int
        val hintText: String
        val themeResId: Int
        when {
            showAgeError -> {
                textColor = errorTextColor
                hintText = try {
                    val ageValue = binding.N.text.toString().toInt()
                    if (ageValue < 13) String.format(
                        getString(R.string.min_age_error_format),
                        13
                    ) else getString(R.string.age_error)
                } catch (e: Exception) {
                    getString(R.string.age_error)
                }
                themeResId = R.style.hint_text_error
            }

            hasAge -> {
                textColor = normalTextColor
                hintText = getString(R.string.age_helper)
                themeResId = R.style.hint_text_normal
            }

            else -> {
                textColor = normalTextColor
                hintText = ""
                themeResId = R.style.hint_text_normal
            }
        }

        binding.p0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.b0.setHintTextAppearance(themeResId)
        setFieldFocusState(binding.b0, binding.N.isFocused, showAgeError)
    }

    /**
     * The error comes only after a medical choice or after a rejected save set activityRequired;
     * otherwise hasActivity decides the helper.
     */
    private fun updateActivityField(hasActivity: Boolean, showActivityError: Boolean) {
        val textColor: Int
        val hintText: String
        val themeResId: Int

        when {
            showActivityError -> {
                textColor = errorTextColor
                hintText = getString(R.string.activity_error)
                themeResId = R.style.hint_text_error
            }

            hasActivity -> {
                textColor = normalTextColor
                hintText = getString(R.string.activity_helper)
                themeResId = R.style.hint_text_normal
            }

            else -> {
                textColor = normalTextColor
                hintText = ""
                themeResId = R.style.hint_text_normal
            }
        }

        binding.o0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.a0.setHintTextAppearance(themeResId)
        setFieldFocusState(binding.a0, binding.n.isFocused, showActivityError)
    }

    /**
     * The error can only appear after a rejected save has set cityRequired.
     */
    private fun updateCityField(hasCity: Boolean, showCityError: Boolean) {
        val textColor: Int
        val hintText: String
        val themeResId: Int

        when {
            showCityError -> {
                textColor = errorTextColor
                hintText = getString(R.string.city_error)
                themeResId = R.style.hint_text_error
            }

            hasCity -> {
                textColor = normalTextColor
                hintText = getString(R.string.city_helper)
                themeResId = R.style.hint_text_normal
            }

            else -> {
                textColor = normalTextColor
                hintText = ""
                themeResId = R.style.hint_text_normal
            }
        }

        binding.t0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.d0.setHintTextAppearance(themeResId)
        setFieldFocusState(binding.d0, binding.r.isFocused, showCityError)
    }

    /**
     * The weight error comes from shouldShowGoalError; the helper shows while binding.Z is
     * focused.
     */
    private fun updateWeightHint(hasWeight: Boolean, showWeightError: Boolean) {
        val textColor: Int
        val hintText: String
        val themeResId: Int

        when {
            showWeightError -> {
                textColor = errorTextColor
                hintText = getString(R.string.weight_error)
                themeResId = R.style.hint_text_error
            }

            hasWeight -> {
                textColor = normalTextColor
                hintText = getString(R.string.weight_helper)
                themeResId = R.style.hint_text_normal
            }

            else -> {
                textColor = normalTextColor
                hintText = ""
                themeResId = R.style.hint_text_normal
            }
        }

        binding.G0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.n0.setHintTextAppearance(themeResId)
        setFieldFocusState(binding.n0, binding.Z.isFocused, showWeightError)
    }

    /**
     * The pace error sets the error color and style but leaves the text empty; the helper text
     * shows only while y is focused.
     */
    private fun updateGoalPaceField(hasPace: Boolean, showPaceError: Boolean) {
        var hintText = ""
        val textColor: Int
        val themeResId: Int
        when {
            showPaceError -> {
                textColor = errorTextColor
                themeResId = R.style.hint_text_error
            }

            hasPace -> {
                hintText = getString(R.string.goal_pace_helper)
                textColor = normalTextColor
                themeResId = R.style.hint_text_normal
            }

            else -> {
                textColor = normalTextColor
                themeResId = R.style.hint_text_normal
            }
        }
        binding.y0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.h0.setHintTextAppearance(themeResId)
        setFieldFocusState(binding.h0, binding.y.isFocused, showPaceError)
    }

    private fun updateGoalField(hideGoalField: Boolean, advanceToNextField: Boolean) {
        // Refreshes the pace text from selectedWeightGoal and shows or hides the goal section.
        binding.T.setText(getWeightGoalText())
        binding.k.visibility = if (!hideGoalField) View.VISIBLE else View.GONE
    }

    /**
     * With an error: if a BMI is known and goals exist but the 0.25 pace is impossible, a plain
     * error shows; otherwise the error quotes the BMI and the accepted range. Without an error,
     * the helper shows only when targetWeightPresent is true: BMI scale 1 shows the BMI alone, and
     * other scales add the ideal range as HTML. m0 is enabled only once a weight exists.
     */
    private fun updateWeightField(
        hasWeight: Boolean,
        targetWeightPresent: Boolean,
        showTargetError: Boolean,
        weightGoalPossibility: WeightGoalState
    ) {
        val currentBmi = computeBmi()
        // Locale.US keeps a dot as the decimal separator, and %.1f rounds half up, so 23.456 shows
        // as 23.5.
        val bmiDisplay = String.format(Locale.US, "%.1f", currentBmi)

        val textColor: Int
        var hintText: CharSequence
        val themeResId: Int

        if (showTargetError) {
            textColor = errorTextColor
            themeResId = R.style.hint_text_error
            hintText = if (currentBmi > 0.0) {
                if (!weightGoalPossibility.possibility.first && weightGoalPossibility.goals.isNotEmpty()) {
                    getString(R.string.target_weight_error)
                } else {
                    getString(R.string.target_weight_range_error, bmiDisplay, getWeightRangeText())
                }
            } else {
                getString(R.string.target_weight_error)
            }
        } else {
            hintText = ""
            if (targetWeightPresent) {
                if (currentBmi > 0.0) {
                    val idealWeight = getIdealWeightText()
                    if (ObvivioUtils.getBMIScale(currentBmi) == 1) {
                        hintText = getString(R.string.bmi_helper, bmiDisplay)
                    } else {
                        HtmlUtils.fromHtml(
                            getString(R.string.bmi_ideal_weight_helper, bmiDisplay, idealWeight)
                        )?.let { hintText = it }
                    }
                } else if (!hasWeight) {
                    hintText = getString(R.string.target_weight_helper)
                }
            }
            textColor = normalTextColor
            themeResId = R.style.hint_text_normal
        }

        binding.m0.isEnabled = hasWeight
        binding.E0.apply {
            setTextColor(textColor)
            setText(hintText)
        }
        binding.m0.setHintTextAppearance(themeResId)
        setFieldFocusState(binding.m0, binding.Y.isFocused, showTargetError)
    }

    private fun clearBmi() {
        binding.O.setText("--")
    }

    /**
     * BMI from the raw inputs. Feet become inches, and a bad inch value is logged and ignored. A
     * cm value that cannot be parsed becomes 1. Pound weights are converted and rounded to whole
     * kg, so 150 lb becomes 68. A height of 1 or a weight of exactly 1.0 prints "-"; any empty
     * input prints "--" through clearBmi.
     */
    private fun updateBmi() {
        val heightCm: Int
        if (heightUnitIndex == HEIGHT_UNIT_FEET) {
            val feetValue = binding.I0.getFeetValue()
            if (feetValue.trim().isBlank()) {
                clearBmi()
                return
            }
            var totalInches = (feetValue.toIntOrNull() ?: 0) * 12
            val inchValue = binding.I0.getInchValue()
            try {
                if (!TextUtils.isEmpty(inchValue)) {
                    totalInches += inchValue.toInt()
                }
            } catch (e: NumberFormatException) {
                CrashReporter.logException(e)
            }
            heightCm = ObvivioUtils.convertInchesToCm(totalInches).toInt()
        } else {
            val heightText = binding.U.text.toString()
            if (TextUtils.isEmpty(heightText)) {
                clearBmi()
                return
            }
            heightCm = try {
                heightText.toInt()
            } catch (e: NumberFormatException) {
                CrashReporter.logException(e)
                1
            }
        }
        if (TextUtils.isEmpty(binding.Z.text)) {
            clearBmi()
            return
        }
        val weightKg = if (weightUnitIndex == WEIGHT_UNIT_KG) {
            weightInput
        } else {
            ConversionUtils.convertPoundToKg(weightInput).roundToInt().toDouble()
        }
        val bmiText = if (heightCm != 1 && weightKg != 1.0) {
            val bmi = ObvivioUtils.calculateBMI(heightCm.toDouble(), weightKg)
            String.format(Locale.US, "%.1f", bmi)
        } else {
            "-"
        }
        binding.O.setText(bmiText)
    }

    /**
     * The name error needs the name empty and any later field filled or focused. A phone number
     * counts only for users who did not log in by phone, since for them the number is preset.
     */
    private fun shouldShowNameError(
        isNameFilled: Boolean,
        isGenderChecked: Boolean,
        isPhoneEntered: Boolean,
        isAgeEntered: Boolean,
        isWeightFilled: Boolean,
        isHeightFilled: Boolean,
        isActivityFilled: Boolean,
        isMedicalConditionFilled: Boolean
    ): Boolean {
        return !isNameFilled &&
                (isGenderChecked ||
                        (isPhoneEntered && !profile.isPhoneNumberLogin) ||
                        isAgeEntered ||
                        isWeightFilled ||
                        isHeightFilled ||
                        isActivityFilled ||
                        isMedicalConditionFilled ||
                        binding.H0.isFocused ||
                        binding.N.isFocused ||
                        binding.Z.isFocused ||
                        isAnyInputFocused())
    }

    /**
     * Same rule for gender, with the name left out of the later fields.
     */
    private fun shouldShowGenderHint(
        isGenderChecked: Boolean,
        isPhoneEntered: Boolean,
        isAgeEntered: Boolean,
        isWeightFilled: Boolean,
        isHeightFilled: Boolean,
        isActivityFilled: Boolean,
        isMedicalConditionFilled: Boolean
    ): Boolean {
        return !isGenderChecked &&
                (isPhoneEntered && !profile.isPhoneNumberLogin ||
                        isAgeEntered ||
                        isWeightFilled ||
                        isHeightFilled ||
                        isActivityFilled ||
                        isMedicalConditionFilled ||
                        binding.H0.isFocused ||
                        binding.N.isFocused ||
                        binding.Z.isFocused ||
                        isAnyInputFocused())
    }

    /**
     * An invalid phone is flagged once age or a later field is filled, or age, weight or height is
     * focused. A blank phone counts as valid and is never flagged.
     */
    private fun shouldShowPhoneError(
        isAgeEntered: Boolean,
        isWeightFilled: Boolean,
        isHeightFilled: Boolean,
        isActivityFilled: Boolean,
        isMedicalConditionFilled: Boolean
    ): Boolean {
        return !isPhoneNumberValid() && (isAgeEntered || isWeightFilled || isHeightFilled || isActivityFilled || isMedicalConditionFilled || binding.N.isFocused || binding.Z.isFocused || isAnyInputFocused())
    }

    /**
     * Flags a blank or out-of-range age once weight, height, activity or medical is filled, or
     * weight or height is focused. Example: age 12 with a weight entered shows the error, while
     * age 12 alone does not.
     */
    private fun shouldShowAgeError(
        isAgeEntered: Boolean,
        isWeightFilled: Boolean,
        isHeightFilled: Boolean,
        isActivityFilled: Boolean,
        isMedicalConditionFilled: Boolean
    ): Boolean {
        val age = getAgeValue()
        return (!isAgeEntered || isAgeOutOfRange(age)) &&
                (isWeightFilled || isHeightFilled || isActivityFilled || isMedicalConditionFilled || binding.Z.isFocused || isAnyInputFocused())
    }

    private fun shouldShowActivityHint(isActivityFilled: Boolean, isMedicalConditionFilled: Boolean): Boolean {
        return !isActivityFilled && (isMedicalConditionFilled || activityRequired)
    }

    /**
     * Drives the weight error: weight blank or outside 30 to 300 kg while the target or medical is
     * filled or the target is focused.
     */
    private fun shouldShowGoalError(isWeightFilled: Boolean, isTargetFilled: Boolean, isMedicalConditionFilled: Boolean): Boolean {
        val weight = if (isWeightFilled) getWeightKg() else 0.0
        return (!isWeightFilled || !isWeightInRange(weight)) &&
                (isTargetFilled || isMedicalConditionFilled || binding.Y.isFocused)
    }

    /**
     * Target error when a target is entered and it is out of range, or when the 0.25 pace is
     * impossible. A target equal to the current weight is accepted, even though computeWeightGoals
     * returns no goals for it.
     */
    private fun shouldShowTargetError(isTargetFilled: Boolean): Boolean {
        val targetWeightKg = getTargetWeightKg()
        val currentWeightKg = getWeightKg()
        val targetPossible = isWeightInRange(targetWeightKg) &&
                (computeWeightGoals().possibility.first || targetWeightKg == currentWeightKg)
        return isTargetFilled && !targetPossible
    }

    /**
     * Drives the height error: height blank or outside 75 to 300 cm while weight, target or
     * medical is filled.
     */
    private fun shouldShowGoalHint(isHeightFilled: Boolean, isWeightFilled: Boolean, isTargetFilled: Boolean, isMedicalConditionFilled: Boolean): Boolean {
        val heightCm = getHeightCm()
        return (!isHeightFilled || heightCm > 300.0 || heightCm < 75.0) &&
                (isWeightFilled || isTargetFilled || isMedicalConditionFilled)
    }

    /**
     * The city hint needs cityRequired, which only a rejected save sets.
     */
    private fun shouldShowCityHint(isActivityFilled: Boolean, isMedicalConditionFilled: Boolean, isCityFilled: Boolean): Boolean {
        return (isActivityFilled || isMedicalConditionFilled) && !isCityFilled && cityRequired
    }

    private fun computeWeightGoals(): WeightGoalState {
        // Each guard below returns an empty goal list with all flags false when an input is
        // unusable: weight or target outside 30 to 300 kg, a target the ideal-range check rejects,
        // a target equal to the weight, height outside 75 to 300 cm, age outside 13 to 100, no
        // gender, or an activity factor below 1.0.
        val noPossibility = Quadruple(false, false, false, false)

        val weightKg = getWeightKg()
        if (!isWeightInRange(weightKg)) {
            return WeightGoalState(emptyList(), noPossibility, false)
        }

        val targetWeightKg = getTargetWeightKg()
        if (!isWeightInRange(targetWeightKg) || !isTargetWeightPossible(weightKg, targetWeightKg)) {
            return WeightGoalState(emptyList(), noPossibility, false)
        }
        if (weightKg == targetWeightKg) {
            return WeightGoalState(emptyList(), noPossibility, false)
        }

        val heightCm = getHeightCm()
        if (isHeightOutOfRange(heightCm)) {
            return WeightGoalState(emptyList(), noPossibility, false)
        }

        val age = getAgeValue()
        if (isAgeOutOfRange(age)) {
            return WeightGoalState(emptyList(), noPossibility, false)
        }

        val gender = getGenderValue()
        if (gender.isBlank()) {
            return WeightGoalState(emptyList(), noPossibility, false)
        }

        val activityFactor = getActivityFactorValue()
        if (activityFactor < 1.0) {
            return WeightGoalState(emptyList(), noPossibility, false)
        }

        val budgetKcal = ObvivioUtils.getBudgetKcal(heightCm, weightKg, activityFactor, age, gender)

        // Goals start at the end date of the loaded goal if there is one, else now, in the device
        // time zone. The four paces 0.25, 0.5, 0.75 and 1.0 are built in that order, and
        // possibility holds one flag per pace in the same order, so first is 0.25 and third is
        // 0.75.
        val goalStartMs = initialWeightGoal?.endDate?.time ?: System.currentTimeMillis()
        val defaultTimeZone = TimeZone.getDefault()
        val goal025 = WeightTrackerUtils.getWeightGoal(0.25, weightKg, targetWeightKg, goalStartMs, defaultTimeZone)
        val goal05 = WeightTrackerUtils.getWeightGoal(0.5, weightKg, targetWeightKg, goalStartMs, defaultTimeZone)
        val goal075 = WeightTrackerUtils.getWeightGoal(0.75, weightKg, targetWeightKg, goalStartMs, defaultTimeZone)
        val goal1 = WeightTrackerUtils.getWeightGoal(1.0, weightKg, targetWeightKg, goalStartMs, defaultTimeZone)

        val goals = listOf(goal025, goal05, goal075, goal1)
        // The last constructor value checks only the 0.25 goal, through isWeightGoalPossible with
        // false as its last argument instead of the not-ended variant.
        val budgetAboveDefaultThreshold = WorkoutUtils.isWeightGoalPossible(goal025, budgetKcal, gender, false)
        val possibility = Quadruple(
            WorkoutUtils.isWeightGoalPossibleAndNotEnded(goal025, budgetKcal, gender, true),
            WorkoutUtils.isWeightGoalPossibleAndNotEnded(goal05, budgetKcal, gender, true),
            WorkoutUtils.isWeightGoalPossibleAndNotEnded(goal075, budgetKcal, gender, true),
            WorkoutUtils.isWeightGoalPossibleAndNotEnded(goal1, budgetKcal, gender, true)
        )

        return WeightGoalState(goals, possibility, budgetAboveDefaultThreshold)
    }

    /**
     * BMI for the hints, from getHeightCm and the unrounded getWeightKg, so it can differ slightly
     * from the value updateBmi shows. 0.0 means unknown, and updateWeightField treats it as no
     * BMI.
     */
    private fun computeBmi(): Double {
        val heightCm = getHeightCm()
        val weightKg = getWeightKg()
        if (heightCm <= 0.0 || weightKg <= 0.0) {
            return 0.0
        }
        return ObvivioUtils.calculateBMI(heightCm, weightKg)
    }

    private fun onTargetWeightChanged() {
        val weightGoalState = computeWeightGoals()
        // The selected goal is derived again from the loaded goal and the new state, and the goal
        // section hides when the third flag is false.
        selectedWeightGoal = WeightTrackerUtils.getGoalForStatus(initialWeightGoal, weightGoalState)
        updateGoalField(!weightGoalState.possibility.third, false)
        updateValidationState()
    }

    /**
     * Writes the same summary rules as getMedicalConditionSummary straight into binding.V.
     */
    private fun showMedicalConditions(checkedMedicalConditions: ArrayList<MedicalCondition>?) {
        val size = checkedMedicalConditions?.size ?: 0
        if (size == 1) {
            binding.V.setText(checkedMedicalConditions?.get(0)?.name)
            return
        }
        if (size > 1) {
            binding.V.setText(getString(R.string.items_selected_count, size))
            return
        }
        binding.V.setText("")
    }

    private fun updateMedicalConditionVisibility() {
        // Whether the medical row shows comes from CorporateUtils for this profile.
        val medicalConditionHidden = CorporateUtils.isMedicalConditionHidden(profile, HmePref.getInstance())
        binding.l.visibility = if (!medicalConditionHidden) View.VISIBLE else View.GONE
    }

    private fun sendLocationEvent(isAllowed: Boolean) {
        // Registration only.
        if (!registrationFlow) {
            return
        }

        val config = AppConfigPreference.getInstance().getAppConfigData2()
        // A denial counts as mandatory when the config's location A/B flag is on and the user is
        // an even-id user; the same test makes the city optional in validateAndSave.
        val compulsoryLocation = config != null && config.isObLocationABTestEnabled && profile.isEvenIdUser

        val value: String = when {
            isAllowed -> "allow"
            compulsoryLocation -> "deny_mandatory"
            else -> "deny_not_mandatory"
        }

        CleverTapUtils2.sendEventWithExtra("onboarding_v3", "location", value)
        FirebaseAnalyticsUtils.sendEventToFirebase("onboarding_v3", "location", value)
    }

    /**
     * Same fields as the onStop event under next_button_tap keys, sent to CleverTap on every
     * registration save attempt before any validation.
     */
    private fun sendNextButtonEvent() {
        try {
            val properties = HashMap<String, Any>().apply {
                put("ob_basic_info_next_button_tap_Gender_filled", binding.g.isChecked || binding.f.isChecked)
                put("ob_basic_info_next_button_tap_Name_filled", ObvivioUtils.isNotEmpty(binding.W.text))
                if (!profile.isPhoneNumberLogin) {
                    put("ob_basic_info_next_button_tap_Phone_filled", ObvivioUtils.isNotEmpty(binding.H0.getPhoneNumber()))
                }
                put("ob_basic_info_next_button_tap_Age_filled", ObvivioUtils.isNotEmpty(binding.N.text))
                put("ob_basic_info_next_button_tap_Weight_filled", ObvivioUtils.isNotEmpty(binding.Z.text))
                put(
                    "ob_basic_info_next_button_tap_Height_filled",
                    if (heightUnitIndex == HEIGHT_UNIT_FEET) ObvivioUtils.isNotEmpty(binding.I0.getFeetValue())
                    else ObvivioUtils.isNotEmpty(binding.U.text)
                )
                put(
                    "ob_basic_info_next_button_tap_Activity_filled",
                    ObvivioUtils.isNotEmpty(activityFactorValue) && !activityFactorValue.equals(
                        UtilityConstants.ActivityFactor.SELECT.getDisplayName(),
                        ignoreCase = true
                    )
                )
                put("ob_basic_info_next_button_tap_MedCon_filled", (medicalAdapter?.hasSelection() ?: false))
                put("ob_basic_info_next_button_tap_City_filled", binding.P.text.isNullOrBlank().not())
                put("ob_basic_info_next_button_tap_TargetWeight_filled", binding.Y.text.isNullOrBlank().not())
                put("ob_basic_info_next_button_tap_GoalDuration_filled", binding.T.text.isNullOrBlank().not())
            }
            CleverTapUtils2.sendEventWithMap("onboarding_v3", properties)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Firebase bundle with the onStop keys, leaving out target weight and goal duration; also sent
     * on every registration save attempt.
     */
    private fun sendBasicInfoBundleEvent() {
        try {
            val bundle = Bundle()
            bundle.putBoolean("ob_basic_info_Gender_filled", binding.g.isChecked || binding.f.isChecked)
            bundle.putBoolean("ob_basic_info_Name_filled", ObvivioUtils.isNotEmpty(binding.W.text))
            if (!profile.isPhoneNumberLogin) {
                bundle.putBoolean("ob_basic_info_Phone_filled", ObvivioUtils.isNotEmpty(binding.H0.getPhoneNumber()))
            }
            bundle.putBoolean("ob_basic_info_Age_filled", ObvivioUtils.isNotEmpty(binding.N.text))
            bundle.putBoolean("ob_basic_info_Weight_filled", ObvivioUtils.isNotEmpty(binding.Z.text))
            bundle.putBoolean(
                "ob_basic_info_Height_filled",
                if (heightUnitIndex == HEIGHT_UNIT_FEET) ObvivioUtils.isNotEmpty(binding.I0.getFeetValue())
                else ObvivioUtils.isNotEmpty(binding.U.text)
            )
            bundle.putBoolean(
                "ob_basic_info_Activity_filled",
                ObvivioUtils.isNotEmpty(activityFactorValue) && !activityFactorValue.equals(
                    UtilityConstants.ActivityFactor.SELECT.getDisplayName(),
                    ignoreCase = true
                )
            )
            bundle.putBoolean("ob_basic_info_MedCon_filled", medicalAdapter?.hasSelection() ?: false)
            bundle.putBoolean("ob_basic_info_City_filled", binding.P.text.isNullOrBlank().not())
            EventUtils.sendEvent(this, "onboarding_v3", bundle)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    // -- Email Confirmation Dialog --
    private fun showEmailConfirmDialog(emailId: String) {
        // Confirm stores the email with the dirty bit set and runs validateAndSave again; cancel
        // only closes the dialog.
        val alertDialog = AlertDialog.Builder(this).setTitle(R.string.confirm_email_title)
            .setMessage(HtmlUtils.fromHtml(getString(R.string.confirm_email_message, emailId)))
            .setPositiveButton(R.string.confirm) { _, _ ->
                profile
                    .setEmail(emailId)
                    .setDirtyBit(true)
                    .commit()
                validateAndSave()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        addToDialogDismisser(alertDialog)
    }

    // --- Show Dialog for medical condition of user ---
    private fun showMedicalDialog() {
        // Each show method opens its prebuilt dialog if one exists and is not already showing, and
        // logs any failure.
        medicalDialog?.let {
            try {
                if (!it.isShowing)
                    it.show()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    // --- Show Dialog for Emotional Health of user ---
    private fun showEmotionalHealthDialog() {
        // emotionalHealthDialog exists only outside registration, and only when the country has
        // emotional-health options.
        emotionalHealthDialog?.let {
            try {
                if (!it.isShowing)
                    it.show()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    // --- Show Dialog for ethnicity of user ---
    private fun showEthnicityDialog() {
        // ethnicityDialog stays null until showEthnicityPicker runs with user preferences enabled.
        ethnicityDialog?.let {
            try {
                if (!it.isShowing)
                    it.show()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    // --- Show Dialog for language of user ---
    private fun showLanguageDialog() {
        languageDialog?.let {
            try {
                if (!it.isShowing)
                    it.show()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    // --- Show Dialog for Activity Factor of User ---
    private fun showActivityDialog() {
        activityDialog?.let {
            try {
                if (!it.isShowing)
                    it.show()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    // Toggle between height measure units (Feet+Inches | CM)
    private fun toggleHeightUnit() {
        // Switching units converts the current value with the sync helpers, moves focus into the
        // new input and logs the unit that is now active.
        when (heightUnitIndex) {
            HEIGHT_UNIT_FEET -> {
                // Switching to CM
                heightUnitIndex = HEIGHT_UNIT_CM
                binding.I0.visibility = View.GONE
                binding.i0.visibility = View.VISIBLE
                binding.q0.setText(getString(R.string.cm))
                syncCmFromFeetInches()
                binding.U.apply {
                    setSelection(length())
                    requestFocus()
                }
                val activeUnit = HeightUnit.CM.displayName.lowercase(Locale.getDefault())
                CleverTapUtils2.sendEventWithMap(
                    "height_measure", EventMapBuilder.create(2)
                        .put("active_unit", activeUnit).put("source", "profile").build()
                )
            }

            HEIGHT_UNIT_CM -> {
                // Switching to Feet + Inches
                heightUnitIndex = HEIGHT_UNIT_FEET
                binding.I0.visibility = View.VISIBLE
                binding.i0.visibility = View.GONE
                binding.q0.setText(getString(R.string.ft))
                syncFeetInchesFromCm()
                binding.I0.focusFeetInput()
                val activeUnit = HeightUnit.FEET.displayName.lowercase(Locale.getDefault())
                CleverTapUtils2.sendEventWithMap(
                    "height_measure", EventMapBuilder.create(2)
                        .put("active_unit", activeUnit).put("source", "profile").build()
                )
            }
        }
    }

    // Toggle between weight measure units as user selects option KG | LBS
    private fun toggleWeightUnit() {
        // Converts the typed number before flipping the index, so the conversion reads the old
        // unit. A result of 0.0, from empty or unparsable text, clears the field; otherwise the
        // value is shown to one decimal. The target weight keeps its own unit.
        val currentWeightInput = weightInput
        val convertedWeight = if (weightUnitIndex == WEIGHT_UNIT_KG) {
            ConversionUtils.convertKgToPound(currentWeightInput)
        } else {
            ConversionUtils.convertPoundToKg(currentWeightInput)
        }

        if (weightUnitIndex == WEIGHT_UNIT_KG) {
            weightUnitIndex = WEIGHT_UNIT_POUNDS
            binding.s0.setText(getString(R.string.lbs))
            val activeUnit = WeightUnit.POUNDS.displayName.lowercase(Locale.getDefault())
            WeightTrackerUtils.trackWeightMeasure(activeUnit, "profile")
        } else {
            weightUnitIndex = WEIGHT_UNIT_KG
            binding.s0.setText(getString(R.string.kg))
            val activeUnit = WeightUnit.KG.displayName.lowercase(Locale.getDefault())
            WeightTrackerUtils.trackWeightMeasure(activeUnit, "profile")
        }

        if (convertedWeight == 0.0) {
            binding.Z.setText("")
        } else {
            binding.Z.setText(ObvivioUtils.roundHalfUpSingleDecimalString(convertedWeight))
        }

        binding.Z.apply {
            setSelection(length())
            requestFocus()
        }
    }

    // Toggle between target weight measure units as user selects option KG | LBS
    private fun toggleTargetWeightUnit() {
        // Same conversion for the target weight, without the analytics event.
        val currentTargetWeightInput = targetWeightInput
        val convertedWeight = if (targetWeightUnitIndex == WEIGHT_UNIT_KG) {
            ConversionUtils.convertKgToPound(currentTargetWeightInput)
        } else {
            ConversionUtils.convertPoundToKg(currentTargetWeightInput)
        }

        if (targetWeightUnitIndex == WEIGHT_UNIT_KG) {
            targetWeightUnitIndex = WEIGHT_UNIT_POUNDS
            binding.r0.setText(getString(R.string.lbs))
        } else {
            targetWeightUnitIndex = WEIGHT_UNIT_KG
            binding.r0.setText(getString(R.string.kg))
        }

        if (convertedWeight == 0.0) {
            binding.Y.setText("")
        } else {
            binding.Y.setText(ObvivioUtils.roundHalfUpSingleDecimalString(convertedWeight))
        }

        binding.Y.apply {
            setSelection(length())
            requestFocus()
        }
    }

    // Fills the cm field from the feet and inch fields
    private fun syncCmFromFeetInches() {
        // Both boxes empty clears the cm text. Otherwise the total is 30.48 cm per foot plus 2.54
        // per inch, floored: 5 ft 7 in is 152.4 + 17.78 = 170.18, shown as 170. A total of 0 also
        // clears the text.
        if (ObvivioUtils.isEmpty(binding.I0.getFeetValue()) && ObvivioUtils.isEmpty(binding.I0.getInchValue())) {
            binding.U.apply {
                setText("")
                setSelection(length())
                requestFocus()
            }
            return
        }

        val feetStr = binding.I0.getFeetValue().trim()
        val inchesStr = binding.I0.getInchValue().trim()
        var inches = 0.0
        var feet = 0.0
        try {
            feet = if (!ObvivioUtils.isEmpty(feetStr)) feetStr.toDouble() else 0.0
            if (!ObvivioUtils.isEmpty(inchesStr)) {
                inches = inchesStr.toDouble()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        val totalCm = floor(feet * 30.48 + inches * 2.54).toInt()
        binding.U.setText(if (totalCm != 0) totalCm.toString() else "")
    }

    // Fills the feet and inch fields from the cm field
    private fun syncFeetInchesFromCm() {
        // Rounds cm to whole inches, then splits them: 170 cm is 66.93 inches, rounded to 67,
        // which gives 5 ft 7 in. Zero parts show empty, so 20 cm gives an empty feet box and 8
        // inches; a value that cannot be parsed becomes 0 and clears both.
        val cmStr = binding.U.text.toString().trim()
        if (ObvivioUtils.isEmpty(cmStr)) {
            binding.I0.setFeetValue("")
            binding.I0.setInchValue("")
            return
        }

        val cm = try {
            cmStr.toDouble()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            0.0
        }

        val roundedInches = (cm / 2.54).roundToInt()

        val feet = roundedInches / 12
        val inches = roundedInches - feet * 12
        binding.I0.setFeetValue(if (feet == 0) "" else feet.toString())
        binding.I0.setInchValue(if (inches == 0) "" else inches.toString())
    }

    // Set up ethnicity picker dialog
    private fun showEthnicityPicker() {
        // Needs user preferences enabled. Options come from the profile's country-specific list,
        // with each item's index as the third element. A pick writes the value and the name to the
        // profile, shows the name and moves focus to the language row.
        if (!HmePref.getInstance().isUserPrefEnabled) {
            return
        }

        ethnicityDialog = Dialog(this)

        val ethnicities = getEthnicityArrayList(profile).mapIndexed { index, ethnicityData ->
            Triple(ethnicityData.name, ethnicityData.value, index)
        }
        val adapter = EthnicityAdapter(this, ethnicities, object : EthnicityAdapter.Listener {
            override fun onEthnicitySelected(pair: Triple<String, String, Int>) {
                val (name, value) = pair
                profile.setEthnicity(value)
                profile.setEthnicityName(name)
                binding.S.setText(name)

                ethnicityDialog?.let {
                    try {
                        if (it.isShowing)
                            it.dismiss()
                    } catch (exception: Throwable) {
                        CrashReporter.logException(exception)
                    }
                }
                binding.G.requestFocus()
                updateValidationState()
                setFieldFocusState(binding.g0, false, false)
            }
        })
        showSelectionDialog(ethnicityDialog, true, adapter)
    }

    // Set up language picker dialog
    private fun showLanguagePicker() {
        // Languages are looked up in languageMap under the lower-cased currentCountry; without a
        // map, or without a list for that country, the method returns before showSelectionDialog.
        val hmePref = HmePref.getInstance()
        if (!hmePref.isUserPrefEnabled) {
            return
        }

        languageDialog = Dialog(this)

        val languageList = ArrayList<Pair<String, Int>>()
        val countryLanguages = hmePref.userPrefOptions?.languageMap ?: return
        val languages = countryLanguages[currentCountry?.lowercase(Locale.getDefault()) ?: ""] ?: return
        languages.forEachIndexed { index, language ->
            languageList.add(Pair(language, index))
        }
        val adapter = LanguageAdapter(this, languageList, object : LanguageAdapter.Listener {
            override fun onLanguageSelected(pair: Pair<String, Int>) {
                val selectedLanguage = pair.first
                profile.setPreferredLanguage(selectedLanguage)
                binding.X.setText(selectedLanguage)
                languageDialog?.let {
                    try {
                        if (it.isShowing)
                            it.dismiss()
                    } catch (exception: Throwable) {
                        CrashReporter.logException(exception)
                    }
                }
                updateValidationState()
            }
        })
        showSelectionDialog(languageDialog, true, adapter)
    }

    // Set up medical condition dialog
    private fun showMedicalConditionPicker() {
        // Lists every known medical condition, with the profile's checked ones (except "other")
        // preselected, as a multi-select list with a Done button.
        medicalDialog = Dialog(this)
        val adapter = CheckableItemAdapter(
            ProfileExtrasPref.getInstance().getAllMedicalConditions(),
            ProfileUtils.getCheckedMedicalConditionsWithoutOther(),
            this,
            false
        )
        showSelectionDialog(medicalDialog, false, adapter)
        medicalAdapter = adapter
    }

    // Set up activity dialog
    private fun showActivityPicker() {
        // Each label from R.array.activity_levels is paired with its index, which
        // onActivityFactorSelected maps to a level.
        activityDialog = Dialog(this)
        val activityList = ArrayList<Pair<String, Int>>()
        val activityArray = resources.getStringArray(R.array.activity_levels)
        val activityDescription = resources.getStringArray(R.array.activity_level_descriptions).toList()
        for (index in activityArray.indices) {
            activityList.add(Pair(activityArray[index], index))
        }
        val adapter = ActivityFactorAdapter(this, activityList, activityDescription, this)
        showSelectionDialog(activityDialog, true, adapter)
    }

    // Set up country code dialog
    private fun setUpCountryCodeDialog() {
        // Each index CountryCodeAdapter reports goes to onCountryCodeChange.
        countryCodeDialog = Dialog(this)
        val adapter = CountryCodeAdapter(this) { index ->
            onCountryCodeChange(index)
        }
        showSelectionDialog(countryCodeDialog, true, adapter)
    }

    // Show weight goal pace dialog
    private fun showWeightGoalPicker() {
        // Refuses when fewer than four goals exist or the 0.25 pace is impossible, and sends focus
        // back to the target weight. Otherwise it checks each pace again against a freshly
        // computed calorie budget and lists only the possible ones, numbered 1 to 4 by pace. The
        // adapter's last argument is true unless the profile unit is pounds.
        val weightGoalState = computeWeightGoals()
        if (weightGoalState.goals.isEmpty() || weightGoalState.goals.size < 4 || !weightGoalState.possibility.first) {
            ToastUtils.showMessage(R.string.weight_goal_not_possible)
            focusTargetWeight()
            return
        }

        val weightKg = getWeightKg()
        val heightCm = getHeightCm()
        val age = getAgeValue()
        val gender = getGenderValue()
        val budgetKcal = ObvivioUtils.getBudgetKcal(heightCm, weightKg, getActivityFactorValue(), age, gender)
        val goal025 = weightGoalState.goals[0]
        val goal05 = weightGoalState.goals[1]
        val goal075 = weightGoalState.goals[2]
        val goal1 = weightGoalState.goals[3]

        val goals = ArrayList<Triple<Int, WeightGoal, Boolean>>()
        if (WorkoutUtils.isWeightGoalPossibleAndNotEnded(goal025, budgetKcal, gender, true)) {
            goals.add(Triple(1, goal025, true))
        }
        if (WorkoutUtils.isWeightGoalPossibleAndNotEnded(goal05, budgetKcal, gender, true)) {
            goals.add(Triple(2, goal05, true))
        }
        if (WorkoutUtils.isWeightGoalPossibleAndNotEnded(goal075, budgetKcal, gender, true)) {
            goals.add(Triple(3, goal075, true))
        }
        if (WorkoutUtils.isWeightGoalPossibleAndNotEnded(goal1, budgetKcal, gender, true)) {
            goals.add(Triple(4, goal1, true))
        }

        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        dialog.apply {
            setContentView(R.layout.dialog_pick_list)
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
        weightGoalDialog = dialog
        val listContainer = dialog.findViewById<View>(R.id.pick_list) as RecyclerView
        listContainer.layoutManager = LinearLayoutManager(this)
        listContainer.adapter = WeightGoalAdapter(this, goals, this, profile.weightUnit != WeightUnit.POUNDS)

        dialog.show()
        addToDialogDismisser(dialog)
    }

    /**
     * Skipped when a phone number is already typed and forceSet is false, or when the device has
     * no Geocoder. Geocoding runs inside resolveCountryIndex when the deferred Single is
     * subscribed; the callback fills the city, and a found country index sets the ISD code and the
     * country-specific pickers. Results after the screen has finished are dropped, and errors are
     * logged.
     */
    @SuppressLint("MissingPermission")
    private fun autoSelectLocation(paramLocation: Location?, forceSet: Boolean) {
        // Skip when a phone number is already entered, unless forced
        if (!binding.H0.isPhoneNumberEmpty() && !forceSet || !Geocoder.isPresent()) {
            return
        }
        Single.defer { resolveCountryIndex(paramLocation) }
            .compose(RxSchedulers.singleIoToMain())
            .subscribe(object : SingleObserverAdapter<Int>() {
                override fun onSuccess(index: Int) {
                    if (ObvivioUtils.isFinished(this@BasicInformationV3Activity)) {
                        return
                    }

                    if (!currentCity.isNullOrBlank()) {
                        binding.P.setText(currentCity)
                    }

                    // -1 means no country matched, so the ISD code and the pickers stay as they
                    // were.
                    if (index != -1) {
                        isdCodes?.let { codes ->
                            IxtevoLogger.debug("test-isd", "At checkAndAutoSelectCountyIsd index= $index")
                            binding.H0.setCountryCode(codes[index])
                            // Setup for emotional health/ethnicity/language based on country
                            val currentCountryNameLowercase = currentCountry?.lowercase(Locale.getDefault())
                            val flags = getEthnicityAndLanguageVisibility(currentCountryNameLowercase ?: "")
                            applyEmotionalHealthState(flags)
                            setupEmotionalHealthForCountry(currentCountryNameLowercase)

                            // After a picked city, focus moves to the first country-specific
                            // picker that is shown.
                            if (hasPickedCity) {
                                if (flags.first) {
                                    binding.v.requestFocus()
                                } else if (flags.second) {
                                    binding.G.requestFocus()
                                }
                            }
                            updateValidationState()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    CrashReporter.logException(e)
                }
            })
    }

    // Resolves city/country from the location and returns the matching country index, or -1
    private fun resolveCountryIndex(paramLocation: Location?): SingleSource<Int> {
        // Falls back to the last known location when none is given and that is allowed.
        // geoDecodeLatLng returns the index into countryIsoCodes, the city and the country, which
        // overwrite currentCity and currentCountry. Any exception is logged and gives -1, so this
        // Single does not emit an error.
        var selectedIndex = -1
        try {
            var location = paramLocation
            if (location == null && !HmePref.getInstance().isLastKnownLocationDisabled()) {
                location = ObvivioUtils.getLastKnownLocation(this)
            }
            if (location != null) {
                val result = LocationUtils.geoDecodeLatLng(
                    this,
                    countryIsoCodes ?: emptyList(),
                    LatLng(location.latitude, location.longitude)
                )
                selectedIndex = result.first
                currentCity = result.second
                currentCountry = result.third
                IxtevoLogger.debug("geocoder", "Got:$currentCountry, index:$selectedIndex")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return Single.just(selectedIndex)
    }

    private fun applyEmotionalHealthState(flags: Pair<Boolean, Boolean>) {
        // Outside registration both rows are hidden. In registration each row shows, with its
        // picker built, when the country flags allow it, prefilled from the profile; ethnicity
        // falls back from the stored name to the raw value.
        if (!registrationFlow) {
            hideEthnicityField()
            hideLanguageField()
            return
        }
        val (hasEthnicity, hasLanguage) = flags

        if (hasEthnicity) {
            showEthnicityPicker()
            val ethnicityName = if (!profile.ethnicityName.isNullOrBlank()) {
                profile.ethnicityName
            } else {
                profile.ethnicity
            }
            if (!ethnicityName.isNullOrBlank()) {
                binding.S.setText(ethnicityName)
            }
            binding.v.visibility = View.VISIBLE
            binding.g0.visibility = View.VISIBLE
            binding.w0.visibility = View.VISIBLE
            binding.w.visibility = View.VISIBLE
        } else {
            hideEthnicityField()
        }

        // language ui
        if (hasLanguage) {
            showLanguagePicker()
            val preferredLang = profile.preferredLang
            if (!preferredLang.isNullOrBlank()) {
                binding.X.setText(profile.preferredLang)
            }
            binding.G.visibility = View.VISIBLE
            binding.l0.visibility = View.VISIBLE
            binding.D0.visibility = View.VISIBLE
            binding.B.visibility = View.VISIBLE
            return
        }
        hideLanguageField()
    }

    private fun hideEthnicityField() {
        binding.v.visibility = View.GONE
        binding.g0.visibility = View.GONE
        binding.w0.visibility = View.GONE
        binding.w.visibility = View.GONE
    }

    private fun hideLanguageField() {
        binding.G.visibility = View.GONE
        binding.l0.visibility = View.GONE
        binding.D0.visibility = View.INVISIBLE
        binding.B.visibility = View.GONE
    }

    private fun setupEmotionalHealthForCountry(currentCountryNameLowercase: String?) {
        // Runs only outside registration, with user preferences on and a country known, and only
        // when that country has emotional-health options. The texts come from the remote map keys
        // "text" and "sub_text" when those are strings, else from resources. Every other case
        // hides the row.
        val hmePref = HmePref.getInstance()
        var shouldShowEmotionalHealth = false

        if (!currentCountryNameLowercase.isNullOrBlank() && hmePref.isUserPrefEnabled && !registrationFlow) {
            val emotionalHealthList = ProfileUtils.getEmotionalHealthListForCountry(hmePref, currentCountryNameLowercase)
            if (emotionalHealthList.isNotEmpty()) {
                val remoteConfigContent = hmePref.userPrefOptions?.emotionalHealthMap ?: emptyMap<String, Any?>()
                val hintText = remoteConfigContent["text"] as? String
                    ?: getString(R.string.emotional_health_hint)
                val subtextText = remoteConfigContent["sub_text"] as? String
                    ?: getString(R.string.emotional_health_subtext)
                binding.f0.hint = HtmlUtils.fromHtml(hintText)
                binding.v0.setText(HtmlUtils.fromHtml(subtextText))

                emotionalHealthDialog = Dialog(this)
                val adapter = CheckableItemAdapter(
                    emotionalHealthList,
                    ProfileUtils.getCheckedEmotionalHealth(),
                    this,
                    false
                )
                adapter.useJson = false
                showSelectionDialog(emotionalHealthDialog, false, adapter)
                emotionalHealthAdapter = adapter
                shouldShowEmotionalHealth = true
            }
        }

        binding.j.visibility = if (shouldShowEmotionalHealth) View.VISIBLE else View.GONE
    }

    // Location request
    private fun requestLocation() {
        // Reuses one LocationHelper until a location arrives and passes
        // AUTO_LOCATION_REQUEST_CODE, the code onActivityResult answers by calling this method
        // again on success.
        if (locationHelper == null) {
            locationHelper = LocationHelper(this)
        }
        locationHelper?.getAccurateLocation({ location -> onLocationReceived(location) }, true, AUTO_LOCATION_REQUEST_CODE)
    }

    // Location received callback
    private fun onLocationReceived(location: Location?) {
        // Even a null location marks location granted and stops updates; a real location resets
        // hasPickedCity, so a device location replaces a picked city.
        autoSelectLocation(location, false)
        location?.let {
            IxtevoLogger.debug(TAG, "Latlng: ${it.latitude},${it.longitude}")
            hasPickedCity = false
            currentLatLng = LatLng(it.latitude, it.longitude)
        }

        isLocationGranted = true
        releaseLocationHelper()
    }

    private fun setLocationGranted(granted: Boolean) {
        isLocationGranted = granted
    }

    private fun releaseLocationHelper() {
        locationHelper?.let {
            it.stopLocationUpdates()
            locationHelper = null
        }
    }

    /**
     * Applies only codes found in isdCodes; does nothing while isdCodes is null or the code is
     * unknown.
     */
    private fun selectIsdCode(code: String?) {
        if (code != null && (isdCodes?.indexOf(code) ?: -1) != -1) {
            IxtevoLogger.debug("test-isd", "At setupIsdCodeUi code= $code")
            binding.H0.setCountryCode(code)
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first problem with a toast and focus on
     * that field. Each accepted field is committed to the profile at once, so earlier values stay
     * stored when a later field fails. In registration the analytics events go first; outside it,
     * a new valid email leads to the confirmation dialog, which calls back into this method.
     */
    private fun validateAndSave() {
        if (registrationFlow) {
            sendBasicInfoBundleEvent()
            sendNextButtonEvent()
        } else {
            val emailId = binding.Q.text.toString()
            if (ProfileUtils.shouldShowEditableEmailField(profile.email) && !emailId.isBlank()) {
                if (!StringUtils.isValidEmail(emailId)) {
                    ObvivioUtils.showToast(R.string.invalid_email)
                    return
                }
                showEmailConfirmDialog(emailId)
                return
            }
        }
        if (binding.W.text.isNullOrBlank()) {
            ObvivioUtils.showToast(R.string.name_required)
            binding.J.scrollTo(0, 0)
            binding.E.requestFocus()
            binding.W.apply {
                setSelection(length())
                requestFocus()
            }
            return
        }

        // Splits on single spaces: "alpha beta gamma" gives the first name "alpha" and the last
        // name "beta gamma", and one word leaves the last name empty. The whole trimmed text is
        // also stored as the name.
        val rawName = binding.W.getTrimmedString()
        val nameParts = rawName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var firstName = ""
        val lastNameBuilder = StringBuilder()
        for (index in nameParts.indices) {
            if (index == 0) {
                firstName = nameParts[index]
            } else {
                if (lastNameBuilder.isNotEmpty()) {
                    lastNameBuilder.append(" ")
                }
                lastNameBuilder.append(nameParts[index])
            }
        }
        profile.setFirstName(firstName).setLastName(lastNameBuilder.toString()).setName(rawName).commit()

        if (!binding.g.isChecked && !binding.f.isChecked) {
            ObvivioUtils.showToast(getString(R.string.select_gender_error))
            binding.J.scrollTo(0, 0)
            binding.x.requestFocus()
            return
        }

        val genderValue = getGenderValue()
        profile.setGender(genderValue).commit()

        if (!isPhoneNumberValid()) {
            binding.J.scrollTo(0, 0)
            binding.F.requestFocus()
            updateValidationState()
            binding.H0.showFocused()
            ObvivioUtils.showToast(R.string.invalid_phone_number)
            return
        }

        // Numbers of phone-login users are left as stored. Otherwise a normalized number that
        // starts with the ISD code has its dashes removed and is stored as is when valid for
        // region "IN"; any other number goes through savePhoneNumber, and a blank number clears
        // the stored one. The ISD code is stored whenever this branch gets that far.
        if (!profile.isPhoneNumberLogin) {
            val phoneInput = PhoneNumberUtils.normalizeNumber(binding.H0.getPhoneNumber())
            val isdCode = binding.H0.getCountryIsdCode()

            if (!phoneInput.isBlank()) {
                if (phoneInput.startsWith(isdCode)) {
                    val phoneNumWithoutIsd = phoneInput.replace("-", "")
                    if (PhoneNumberHelper.isValidPhoneNumberForRegion(phoneNumWithoutIsd, "IN")) {
                        profile.setPhoneNumber(phoneNumWithoutIsd).commit()
                    } else if (!savePhoneNumber(profile)) {
                        return
                    }
                } else if (!savePhoneNumber(profile)) {
                    return
                }
            } else {
                profile.setPhoneNumber("").commit()
            }
            profile.setIsdCode(isdCode).commit()
        }

        // Spaces are stripped; text that is not a number becomes 0 and fails the 13 to 100 check.
        val ageText = binding.N.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(ageText)) {
            ObvivioUtils.showToast(R.string.invalid_age)
            scrollToTop()
            return
        }
        val age = ageText.toIntOrNull() ?: 0
        if (isAgeOutOfRange(age)) {
            ObvivioUtils.showToast(R.string.invalid_age)
            scrollToTop()
            return
        }
        profile.setAgeWithoutDoB("$age")
        // No level, or SELECT, sets activityRequired, so the activity error stays visible from now
        // on.
        if (ObvivioUtils.isEmpty(activityFactorValue) || activityFactorValue.equals(
                UtilityConstants.ActivityFactor.SELECT.getDisplayName(),
                ignoreCase = true
            )
        ) {
            ObvivioUtils.showToast(getString(R.string.activity_required))
            activityRequired = true
            binding.n.requestFocus()
            updateValidationState()
            return
        }
        profile.setActivityFactoryName(activityFactorValue).commit()

        val heightUnit: HeightUnit
        // Text has to exist in the active unit before the cm value is range-checked; height is
        // then stored in cm with the chosen unit.
        if (heightUnitIndex == HEIGHT_UNIT_FEET) {
            if (binding.I0.getFeetValue().isBlank()) {
                ObvivioUtils.showToast(R.string.height_required)
                scrollToHeightField()
                return
            }
            heightUnit = HeightUnit.FEET
        } else {
            if (binding.U.text.isNullOrBlank()) {
                ObvivioUtils.showToast(R.string.height_required)
                scrollToHeightField()
                return
            }
            heightUnit = HeightUnit.CM
        }

        val heightCm = getHeightCm()
        if (isHeightOutOfRange(heightCm)) {
            ObvivioUtils.showToast(R.string.invalid_height)
            scrollToHeightField()
            return
        }

        profile.setHeight(heightCm).setHeightUnit(heightUnit).commit()
        if (binding.Z.text.isNullOrBlank()) {
            ObvivioUtils.showToast(R.string.weight_required)
            scrollToWeightField()
            return
        }
        val weightUnit = if (weightUnitIndex == WEIGHT_UNIT_KG) WeightUnit.KG else WeightUnit.POUNDS
        // weightChanged compares the stored weight with the new kg as floats before the range
        // check, so it is updated even when the save stops at that check.
        val initialWeight = profile.weight
        val weightKg = getWeightKg()
        val weightKgValue = weightKg.toFloat()
        weightChanged = initialWeight != weightKgValue
        if (!isWeightInRange(weightKg)) {
            ObvivioUtils.showToast(R.string.invalid_weight)
            scrollToWeightField()
            return
        }

        profile.setWeight(weightKgValue).setWeightUnit(weightUnit).commit()
        if (registrationFlow) {
            OnboardingPreferences.getInstance().setStartWeight(profile.weight)
        }

        // Check the range for target weight only if the field had value
        val initialTargetWeight = profile.getTargetWeight()
        val targetWeightKg = getTargetWeightKg()
        if (targetWeightKg > 0.0 && !isWeightInRange(targetWeightKg)) {
            ObvivioUtils.showToast(R.string.invalid_weight)
            scrollToTargetWeight()
            return
        }

        // The emotional-health selection is saved before the city check, so it is kept even if the
        // city stops the save.
        emotionalHealthAdapter?.saveSelection(renmeNexPreference)
        val config = AppConfigPreference.getInstance().getAppConfigData2()
        // A city is required in registration unless the location A/B flag applies to this even-id
        // user.
        val isSkipCity = config != null && config.isObLocationABTestEnabled && profile.isEvenIdUser
        if (registrationFlow) {
            val cityValue = binding.P.text
            if (ObvivioUtils.isEmpty(cityValue) && !isSkipCity) {
                ObvivioUtils.showToast(R.string.city_required)
                cityRequired = true
                binding.r.requestFocus()
                updateValidationState()
                return
            }
            if (!ObvivioUtils.isEmpty(cityValue)) {
                profile.setCity(cityValue.toString()).commit()
            }
        } else if (registrationFlow) {
            profile.setCity(currentCity).commit()
        }
        ViewUtils2.hideKeyboard(window.decorView)

        // The reset dialog appears only when a stored target existed, it changed, and the goal
        // differs from the loaded one; users with no stored target skip it.
        val targetWeightChanged = initialTargetWeight > 0f && initialTargetWeight != targetWeightKg.toFloat()
        if (WeightTrackerUtils.isWeightGoalChanged(initialWeightGoal, selectedWeightGoal) && targetWeightChanged) {
            showGoalConfirmation()
            return
        }
        confirmGoalAndSave()
    }

    /**
     * Not cancelable, so OK is the only way on, and it continues to confirmGoalAndSave.
     */
    private fun showGoalConfirmation() {
        val alertDialog = AlertDialog.Builder(this).setMessage(getString(R.string.weight_goal_reset_message))
            .setCancelable(false).setPositiveButton(R.string.ok) { _, _ ->
                confirmGoalAndSave()
            }.show()
        addToDialogDismisser(alertDialog)
    }

    /**
     * Stores the ISD code followed by the raw number. An invalid number stops with a toast; a
     * blank one leaves the profile unchanged but still returns true.
     */
    private fun savePhoneNumber(profile: Profile): Boolean {
        if (!isPhoneNumberValid()) {
            ObvivioUtils.showToast(R.string.invalid_phone_number)
            return false
        }
        val phoneNumber = binding.H0.getPhoneNumber()
        val normalizedNumber = binding.H0.getCountryIsdCode() + phoneNumber
        if (!phoneNumber.isBlank()) {
            profile.setPhoneNumber(normalizedNumber).commit()
        }
        return true
    }

    /**
     * Without a selected goal the check is skipped; a goal the helper judges impossible shows the
     * warning, whose confirm still saves.
     */
    private fun confirmGoalAndSave() {
        val weightGoal = selectedWeightGoal
        if (weightGoal != null) {
            if (!OnboardingScreenHelper.isWeightGoalPossible(profile, weightGoal, false)) {
                showWeightGoalConfirmDialog()
                return
            }
        }

        saveWeightGoal()
    }

    /**
     * A null goal clears the stored one. initialWeightGoal is updated so later comparisons use the
     * saved goal.
     */
    private fun saveWeightGoal() {
        val weightGoal = selectedWeightGoal
        if (weightGoal == null) {
            profile.clearWeightGoal()
        } else {
            profile.setWeightGoal(weightGoal)
        }

        initialWeightGoal = selectedWeightGoal
        submitBasicInfo()
    }

    /**
     * The location comes from currentLatLng first, then from the last known location unless that
     * is disabled. With a location, AppUtils.updateUserLocationAndRefreshData gets whether the
     * city was picked and whether this is outside registration; without one ProfileSaveService
     * starts. isProfileSaving lets the PhoneNumberEvent handler accept the result.
     */
    private fun submitBasicInfo() {
        val location: Location? = if (currentLatLng != null) {
            Location("").apply {
                latitude = currentLatLng?.latitude ?: 0.0
                longitude = currentLatLng?.longitude ?: 0.0
            }
        } else if (!HmePref.getInstance().isLastKnownLocationDisabled()) {
            ObvivioUtils.getLastKnownLocation(this)
        } else {
            null
        }
        isProfileSaving = true
        startProgressDialog("", getString(R.string.updating_profile), false)
        isSubmitted = true
        if (location != null) {
            AppUtils.updateUserLocationAndRefreshData(location, hasPickedCity, !registrationFlow, null)
        } else {
            ProfileSaveService.start(this)
        }
        CleverTapUtils.fetchAndSetProfileData()
        if (registrationFlow) {
            if (binding.l0.visibility == View.VISIBLE && !ObvivioUtils.isEmpty(profile.preferredLang)) {
                CleverTapUtils2.sendEventWithExtra("onboarding_v3", "Language_preference", profile.preferredLang)
            }
        }
        // Unless already sent, both analytics services get the action label chosen by
        // isNextTapped, plus added_medical when any medical condition is checked.
        if (!skipNextButtonEvents) {
            CleverTapUtils2.sendEventWithExtra(
                "onboarding_v3", "screen_user_actions",
                if (isNextTapped) "profile_next_button" else "profile_next_button_bottom"
            )
            if (ProfileUtils.getCheckedMedicalConditionsWithoutOther().isNotEmpty()) {
                CleverTapUtils2.sendEventWithExtra("onboarding_v3", "screen_user_actions", "added_medical")
            }
        }
        if (!skipNextButtonEvents) {
            FirebaseAnalyticsUtils.sendEventToFirebase(
                "onboarding_v3", "screen_user_actions",
                if (isNextTapped) "profile_next_button" else "profile_next_button_bottom"
            )
            if (ProfileUtils.getCheckedMedicalConditionsWithoutOther().isNotEmpty()) {
                FirebaseAnalyticsUtils.sendEventToFirebase("onboarding_v3", "screen_user_actions", "added_medical")
            }
        }
    }

    // Building profile Extras form to save values through the apis
    private fun getProfileExtrasFormBuilder(): ProfileExtrasFormBuilder {
        // The primary goal falls back to one derived from the current BMI, and the non-null
        // assertion relies on that helper returning a value. Medical conditions are persisted
        // through saveSelection and added only when the adapter exists and returns them.
        var primaryGoal = ProfileExtrasPref.getInstance().getPrimaryGoal()
        // Goal field is optional so getting value based on BMI
        if (primaryGoal.isNullOrBlank()) {
            primaryGoal = ObvivioUtils.getGoalForCurrentBMI(profile)
        }
        val medicalConditions = medicalAdapter?.saveSelection(renmeNexPreference)

        val extrasFormBuilder = ProfileExtrasFormBuilder()
            .setPrimaryGoal(primaryGoal!!)
            .setProfileOnboardingState(getProfileOnboardingState())
        if (medicalConditions != null) {
            extrasFormBuilder.setMedicalConditions(medicalConditions)
        }
        IxtevoLogger.debug(
            "debug-profile-extras",
            "getProfileExtrasFormBuilder: goal=$primaryGoal, medicalCondition=$medicalConditions, obProfileState=${getProfileOnboardingState()}"
        )
        return extrasFormBuilder
    }

    /**
     * Save path outside registration. A progress dialog opens only if none is already showing. On
     * success, a medical condition chosen here refreshes plan data and opens
     * SeverityRecencyActivity before the screen finishes; on error the screen stays open with an
     * error toast.
     */
    private fun saveProfileExtrasAndFinish() {
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        ProfileExtrasHelper.saveProfileExtras(profileExtrasPref, getProfileExtrasFormBuilder())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    dismissProgressDialog()
                    if (!registrationFlow && medicalConditionSelected) {
                        PaymentUtils.refreshAllPlanRelatedData(true)
                        SeverityRecencyActivity.start(this@BasicInformationV3Activity, false)
                    }
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    ObvivioUtils.showErrorToast(e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    saveDisposables.add(disposable)
                    if (!isProgressDialogShowing()) {
                        startProgressDialog(null, getString(R.string.saving_profile), false)
                    }
                }
            })
    }

    /**
     * Registration path: a progress dialog always opens while saving. Success launches the loading
     * screen; on error the user stays here and can try again.
     */
    private fun saveProfileExtrasThenFinish() {
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        ProfileExtrasHelper.saveProfileExtras(profileExtrasPref, getProfileExtrasFormBuilder())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    dismissProgressDialog()
                    launchLoadingAndFinish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ObvivioUtils.showErrorToast(e)
                    dismissProgressDialog()
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    saveDisposables.add(disposable)
                    startProgressDialog(null, getString(R.string.saving_profile), false)
                }
            })
    }

    /**
     * The loading screen starts only in registration; the screen finishes in both cases.
     */
    private fun launchLoadingAndFinish() {
        if (registrationFlow) {
            OnboardingLoadingActivity.start(this)
        }
        finish()
    }

    /**
     * The two request codes must stay distinct because onActivityResult dispatches on them.
     */
    companion object {
        private const val WEIGHT_UNIT_KG = 1
        private const val WEIGHT_UNIT_POUNDS = 2
        private const val HEIGHT_UNIT_CM = 1
        private const val HEIGHT_UNIT_FEET = 2
        private const val AUTO_LOCATION_REQUEST_CODE = 1001
        private const val REQUEST_CODE_CITY_SEARCH = 23213

        fun createIntent(context: Context): Intent {
            return Intent(context, BasicInformationV3Activity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /**
         * Starts the screen in registration mode through the key_is_registration extra and resets
         * the basic-info-done flag, which finishRegistrationSetup sets again after a successful
         * save.
         */
        fun startForRegistration(context: Context) {
            val intent = Intent(context, BasicInformationV3Activity::class.java)
            intent.putExtra("key_is_registration", true)
            context.startActivity(intent)
            OnboardingPreferences.getInstance().setBasicInfoDone(false)
        }
    }
}
