/*
 * Provides the data for the DIY onboarding landing screen. loadWelcome fills the welcome config,
 * either from a cached config or from string-resource defaults. fetchSteps loads step progress off
 * the main thread and publishes the list. checkOnboardingDone reports a completion action to the
 * server and emits a one-shot success flag. The screen reads results only through the three
 * LiveData getters, and nothing orders the calls except that each getter reflects the latest load.
 */
package com.obvivio.diydietplanob.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import app.diet.sync.FoodPickerStepTracker
import app.diet.sync.StepProgressSource
import app.onboarding6.DiyObLandingPageConfig
import app.onboarding6.OnboardingStep
import app.onboarding6.OnboardingSteps
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.SingleObserverAdapter
import org.koin.core.component.inject
import schedulers.IoScheduler
import onboarding.prefs.DiyObPreferences
import retrofit2.Response
import app.schedulers.android.MainScheduler
import user.action.UserActionApi
import user.action.UserActionPostBody
import user.action.UserActionResponse
import com.obvivio.basic.R
import text.GreetingFormatter

class DiyDpOnboardingLandingViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Source of the step progress list that fetchSteps requests.
     */
    private val disposables5: StepProgressSource = FoodPickerStepTracker()
    private val repository: GreetingFormatter by inject()

    private val api: UserActionApi by lazy { UserActionApi() }

    /**
     * The three holders below are exposed read-only through getWelcomeData, getStepsData and
     * getFlag.
     */
    private var welcomeData = MutableLiveData<DiyObLandingPageConfig>()
    private var stepsData = MutableLiveData<List<OnboardingStep>>()
    /**
     * One-shot event, so a result posted by checkOnboardingDone is delivered once rather than
     * replayed to new observers.
     */
    private var flag = SingleEventLiveData<Boolean>()

    /**
     * A cached config wins and returns early, so the default arguments only matter when nothing is
     * cached.
     */
    fun loadWelcome(welcomeDefault: String?, ctaDefault: String?) {
        val diyDpObPreferences = DiyObPreferences()
        val cachedConfig = diyDpObPreferences.getObLandingConfig()
        val shortDisplayName = BaseApplication.AppComponentHolder.getInstance().getProfile().shortDisplayName

        if (cachedConfig != null) {
            // Runs the cached text through the formatter and keeps the original when the result is
            // null or blank.
            cachedConfig.welcomeText.orEmpty().let {
                val x = repository.transform(it)
                if (!x.isNullOrBlank()) {
                    cachedConfig.welcomeText = x
                }
            }
            cachedConfig.title.orEmpty().let {
                val x = repository.transform(it)
                if (!x.isNullOrBlank()) {
                    cachedConfig.title = x
                }
            }
            welcomeData.value = cachedConfig
            return
        }

        // The title always comes from the resource, formatted with the profile's short display
        // name; only the body and the CTA accept caller overrides.
        val title = getApplication<Application>().getString(R.string.landingTitle, shortDisplayName)
        // A null or blank override falls back to the resource string. For example, passing "" for
        // welcomeDefault gives the landingWelcome text.
        val body = if (welcomeDefault.isNullOrBlank()) {
            getApplication<Application>().getString(R.string.landingWelcome)
        } else {
            welcomeDefault
        }
        val cta = if (ctaDefault.isNullOrBlank()) {
            getApplication<Application>().getString(R.string.landingCta)
        } else {
            ctaDefault
        }
        // The fourth constructor argument is always an empty string on this path.
        welcomeData.value = DiyObLandingPageConfig(title, body, cta, "")
    }

    fun fetchSteps(keyName: String, currentStep: Int, completedSteps: List<Int>) {
        // The work runs on the IO scheduler and the result is delivered on the main scheduler, so
        // stepsData is set on the main thread.
        disposables5.fetchStepProgress(keyName, currentStep, completedSteps)
            .subscribeOn(IoScheduler.scheduler()).observeOn(MainScheduler.scheduler())
            .subscribe(object : SingleObserverAdapter<OnboardingSteps>() {
                // Only success updates stepsData; errors fall through to the adapter's default
                // handling and leave the previous list in place.
                override fun onSuccess(t: OnboardingSteps) {
                    super.onSuccess(t)
                    stepsData.value = t.onboardingSteps
                }
            })

    }

    fun getWelcomeData(): LiveData<DiyObLandingPageConfig> {
        return welcomeData
    }

    fun getFlag(): BaseSingleEventLiveData<Boolean> {
        return flag
    }

    fun getStepsData(): LiveData<List<OnboardingStep>> {
        return stepsData
    }

    fun checkOnboardingDone() {
        // Sends the fixed action name "next_gen_sp_ob_done" to the user action API.
        api.postUserAction(UserActionPostBody("next_gen_sp_ob_done"))
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(object : SingleObserverAdapter<Response<UserActionResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A network failure is reported to observers as false.
                    flag.postContent(false)
                }

                override fun onSuccess(t: Response<UserActionResponse>) {
                    super.onSuccess(t)
                    // The flag is true only when the response has a body whose success is true; a
                    // missing body or a null success posts false.
                    flag.postContent(t.body()?.success ?: false)
                }
            })
    }
}
