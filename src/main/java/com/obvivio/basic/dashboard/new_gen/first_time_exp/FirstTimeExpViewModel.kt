/*
 * Drives a first-time-experience screen through one Compose state: it fetches the content, maps it
 * into display models, shows the options view, and can switch to a post-tracking view. A fetch
 * clears the cached content, maps the new response into it, then shows the options or an Error.
 * After the user picks a tracking option, the in-memory flag makes the next food-log check run; a
 * logged food leads to the tracked view, while the not-tracked view is shown on demand. Each view
 * switch reads the cached content, so missing content always ends in an Error state. Preference
 * writes run in IO coroutines.
 */
package com.obvivio.basic.dashboard.new_gen.first_time_exp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.new_gen.DashboardV3Preference
import app.featureflags2.FeatureFlagPreferences
import firsttimeexp.FirstTimeExpContent
import firsttimeexp.FirstTimeExpResponse
import firsttimeexp.FirstTimeExpService
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirstTimeExpViewModel : ViewModel(){

    /**
     * Read once when the ViewModel is created; every mapping uses this profile for the display
     * name.
     */
    private val appPreferences = BaseApplication.instance.getProfile()
    private val dashboardPreference: DashboardV3Preference by lazy {
        DashboardV3Preference(BaseApplication.instance)
    }

    private val hmePref: BaseHmePref by lazy {
        BaseHmePref.getInstance()
    }

    private val featureFlagPref: FeatureFlagPreferences by lazy {
        FeatureFlagPreferences.getInstance()
    }

    /**
     * Starts as Loading, and no shown code sets it back, so a retry keeps showing the previous
     * Error until the fetch finishes.
     */
    private val uiState: MutableState<FirstTimeExpState> = mutableStateOf(FirstTimeExpState.Loading)
    /**
     * Null until a fetch maps successfully, and cleared at the start of each fetch, so a view
     * switch during a fetch falls into the Error branch.
     */
    private var content: FirstTimeExpContent? = null
    /**
     * Set by setTrackingOptionClicked and used up by a single checkFoodTracked run, whether or not
     * food was found.
     */
    private var trackingOptionClicked = false

    val state: State<FirstTimeExpState>
        get() = uiState

    /**
     * Null text fields become empty strings, while colours and the deeplink stay nullable.
     */
    private fun toItem (option: FirstTimeExpResponse.OptionResponse) : FirstTimeExpContent.ItemContent {
        return FirstTimeExpContent.ItemContent(
            id = option.id,
            btnText = option.btnText ?: "",
            btnTextColor = option.btnTextColor,
            btnBackgroundColor = option.btnBackgroundColor,
            btnBorderColor = option.btnBorderColor,
            imgUrl = option.imgUrl ?: "",
            mstoneTitle = option.mstoneTitle ?: "",
            deeplink = option.deeplink
        )
    }

    private fun mapToContent(data: FirstTimeExpResponse, profile: AppPreferences) : FirstTimeExpContent{

        // Gives the first character as a string, e.g. "Kim" gives "K"; an empty name gives "".
        fun initialOf(displayName: String): String = displayName.firstOrNull()?.toString() ?: ""

        // Built only when the response has options, and the header only when a header exists; a
        // null displayName throws here, and getDataFromAPI's catch turns that into an Error state.
        val optionsContent = data.options?.let { optionsData ->

            val headerContent = optionsData.header?.let { headerData ->
                val displayName = profile.displayName!!

                // The placeholder replacement works like this: "Hi {username}" with the name "Kim"
                // becomes "Hi Kim"; a null description becomes "".
                FirstTimeExpContent.HeaderContent(
                    title = headerData.title,
                    // The description may carry a {username} placeholder for the user's display name
                    description = headerData.description?.replace("{username}",displayName) ?: "",
                    profileUrl = headerData.profileUrl ?: "",
                    initials = initialOf(displayName),
                    subtitle = headerData.subtitle ?: ""
                )
            }

            val options = optionsData.options
            // isTokenEnabled is true only for more than one option: two options give true, one
            // option or null give false. Each slot takes the first option whose id matches, or
            // null if none does.
            FirstTimeExpContent.OptionsContent(
                header = headerContent,
                isTokenEnabled = if ((options?.size ?: 0) > 1) true else false,
                snap = options?.firstOrNull{ it.id == "snap" }?.let { item ->
                    toItem(item)
                },
                search = options?.firstOrNull{ it.id == "search" }?.let { item ->
                    toItem(item)
                },
                button = options?.firstOrNull{ it.id == "button" }?.let { item ->
                    toItem(item)
                }
            )
        }


        val trackingContent = data.tracking?.let { trackingData ->
            val displayName = profile.displayName

            val notTracked = trackingData.notTracked
            val tracked = trackingData.tracked

            // Both post-tracking variants are always built once tracking exists, even when a
            // branch is null; such a header then holds a null title and empty strings, and
            // bodyList is null.
            FirstTimeExpContent.TrackingContent(
                notTracked = FirstTimeExpContent.PostTrackingContent(
                    header = FirstTimeExpContent.HeaderContent(
                        title = notTracked?.title,
                        description = notTracked?.description ?: "",
                        profileUrl = notTracked?.profileUrl ?: "",
                        initials = initialOf(displayName),
                        subtitle = notTracked?.subtitle ?: "",
                    ),
                    bodyList = notTracked?.body?.map { toItem(it) }?.let {
                        it.toImmutableList()
                    }
                ),
                tracked = FirstTimeExpContent.PostTrackingContent(
                    header = FirstTimeExpContent.HeaderContent(
                        title = tracked?.title,
                        description = tracked?.description ?: "",
                        profileUrl = tracked?.profileUrl ?: "",
                        initials = initialOf(displayName),
                        subtitle = tracked?.subtitle ?: "",
                    ),
                    bodyList = tracked?.body?.map { opt -> toItem(opt) }?.let {
                        it.toImmutableList()
                    }
                )
            )
        }

        return FirstTimeExpContent(
            options = optionsContent,
            tracking = trackingContent
        )

    }
    /**
     * Shows the options view; if content or its options are null, it logs and shows Error instead.
     */
    private fun checkAndShowOptions(){
        content?.options?.let{
            uiState.value = FirstTimeExpState.OptionsSuccess(it)
        } ?: let {
            CrashReporter.logException(Exception("checkAndShowOptions trackOptionsScreen Data not found"))
            uiState.value = FirstTimeExpState.Error("Data not found")
        }
    }


    /**
     * Same lookup as showNotTrackedDashboard, but with the tracked branch and true as the flag.
     */
    private fun showTrackedDashboardIntroScreen() {

        val trackedOption = content?.tracking?.tracked
        trackedOption?.let {
            uiState.value = FirstTimeExpState.PostTracking(true, it)
        } ?: let {
            CrashReporter.logException(Exception("showDashboardIntroScreen trackedOption Data not found"))
            uiState.value = FirstTimeExpState.Error("Data not found")
        }

    }

    /**
     * Meant to be called when the screen returns. It does nothing unless a tracking option was
     * clicked. The food-log query runs on IO, and the flag is cleared afterwards, so a second call
     * needs a new click.
     */
    fun checkFoodTracked() {
        if (!trackingOptionClicked) return

        viewModelScope.launch(Dispatchers.IO) {
            val isFoodLogged = FoodLogUtils.isAnyFoodLogged()

            if (isFoodLogged) {
                showTrackedDashboardIntroScreen()
            }

            trackingOptionClicked = false
        }

    }


    /**
     * Any exception from the service call or from mapping is logged and becomes an Error state
     * with a message from ApiErrorUtils.
     */
    fun getDataFromAPI() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                content = null

                val response = FirstTimeExpService.fetchFirstTimeExp()

                content = mapToContent(response, appPreferences)

                checkAndShowOptions()

            } catch (e: Exception) {
                CrashReporter.logException(e)
                uiState.value = FirstTimeExpState.Error(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Called on every resume: reloads the content only when the last load failed, so a screen
     * already showing options or a post-tracking state keeps it.
     */
    fun refreshData() {
        if (uiState.value is FirstTimeExpState.Error) {
            getDataFromAPI()
        }
    }

    fun isFirstTimeExpEnabled(): Boolean =
        featureFlagPref.firstTimeExpEnabled

    fun isWebPremiumOnboarding(): Boolean =
        featureFlagPref.webPremiumOnboarding

    /**
     * Clears the preference that setTrackingOptionClicked sets to true.
     */
    fun resetRedirectionFlag() {
        viewModelScope.launch(Dispatchers.IO) {
            hmePref.setFromFirstTimeExp(false)
        }
    }

    /**
     * The reset and the completion marking run in separate coroutines, so their order is not
     * fixed; app settings are saved only after the finished mark, in the same coroutine.
     */
    fun setFirstTimeExpDone() {
        resetRedirectionFlag()

        viewModelScope.launch(Dispatchers.IO) {
            dashboardPreference.markFirstTimeExpFinishedSuspend()
            AppUtils.saveAppSettingsData()
        }
    }

    fun setOldBoardingDone() {
        viewModelScope.launch(Dispatchers.IO) {
            dashboardPreference.markOnboardingShown()
        }
    }


    /**
     * The preference write happens asynchronously, but the in-memory flag is set at once, so an
     * immediate checkFoodTracked call sees it.
     */
    fun setTrackingOptionClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            hmePref.setFromFirstTimeExp(true)
        }
        this@FirstTimeExpViewModel.trackingOptionClicked = true
    }

    /**
     * Shows the not-tracked post-tracking view; if tracking content is absent, it logs and shows
     * Error instead.
     */
    fun showNotTrackedDashboard() {

        val notTrackedOption = content?.tracking?.notTracked
        notTrackedOption?.let {
            uiState.value = FirstTimeExpState.PostTracking(false, it)
        } ?: let {
            CrashReporter.logException(Exception("showDashboardIntroScreen notTrackedOption Data not found"))
            uiState.value = FirstTimeExpState.Error("Data not found")
        }

    }

}
