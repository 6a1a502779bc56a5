/*
 * Shows a hospital-branded screen built from options loaded over the network, and lets the user
 * join that hospital's challenge. onCreate sets the join button's visibility and starts
 * fetchMedicalOptions. A good response goes to populateBranding; a network or server failure shows
 * the error layout, whose secondary button retries the fetch. The primary button reaches
 * submitJoin through onClick, and a successful join closes the screen. In splash mode, set by the
 * is_splash extra, the join button stays hidden and the dashboard opens after a delay. isLoading
 * and isJoining stop a second request of each kind from starting, and they also gate the back
 * button.
 */
package com.obvivio.basic.medical

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import medical2.MedicalChallengeApi
import com.google.gson.JsonElement
import com.obvivio.auth.AuthBaseScreen
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.getBooleanFromDeepLink
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.ToastUtils
import app.binding3.TwoButtonBinding
import io.reactivex.Observable
import app.schedulers.android.MainScheduler
import hospital.banner.HospitalIdRequest
import com.obvivio.basic.medical.models.MedicalOptions
import app.base.rx.BaseErrorObserver
import retrofit2.Response
import schedulers.IoScheduler
import java.util.concurrent.TimeUnit

class MedicalBrandingActivity : BaseBindingActivity<TwoButtonBinding>(), View.OnClickListener {

    /**
     * Built on first access through apiService, so the Retrofit adapter is only created once a
     * request is made.
     */
    private val apiLazy by lazy {
        createApiService()
    }
    /**
     * Stays null until a fetch succeeds with a body; while it is null, submitJoin does nothing and
     * back is allowed.
     */
    private var medicalOptions: MedicalOptions? = null

    /**
     * Retry handler that showErrorLayout attaches to the secondary button.
     */
    private val clickListener = View.OnClickListener { fetchMedicalOptions() }

    /**
     * True from the start of a fetch until its response or error arrives; it blocks repeat fetches
     * and back presses.
     */
    private var isLoading = false
    /**
     * True while the join request runs; it blocks a second join and back presses.
     */
    private var isJoining = false
    private var isSplash = false
    /**
     * Set when the delay fires, before the finished check, so a later onResume can still open the
     * dashboard.
     */
    private var isSplashDone = false

    // On the splash flow the branding is shown for three seconds before the dashboard opens
    private fun startSplashDelay() {
        // The single value is held back by the delay and then delivered on the main thread, where
        // navigateToDashboard starts the next activity.
        val delayHandler = Observable.just(true)
        delayHandler.delay(3000, TimeUnit.MILLISECONDS)
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : AbstractApiObserver<Boolean>() {
                override fun onNext(t: Boolean) {
                    isSplashDone = true
                    if (ObvivioUtils.isFinished(this@MedicalBrandingActivity)) return
                    navigateToDashboard()
                }
            })
    }

    /**
     * Binding failures are reported to CrashReporter instead of being thrown.
     */
    private fun updateJoinButtonVisibility() {
        try {
            binding.primaryButton.apply {
                if (isSplash) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Starts one options request at a time and routes its outcome either to populateBranding or to
     * the retry layout.
     */
    private fun fetchMedicalOptions() {
        if (isLoading) {
            return
        }
        // When showNoNetworkToast reports true, no call is made and the retry layout is shown.
        if (ApiErrorUtils.showNoNetworkToast()) {
            showErrorLayout()
            return
        }


        // Hides the error container before the new attempt, so a retry doesn't leave it on screen.
        resetLoadingUi()

        isLoading = true

        startProgressDialog("", getString(R.string.progressMessage), false)

        apiService
            .fetchMedicalOptions()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : BaseErrorObserver<Response<MedicalOptions>>() {
                override fun onError(e: Throwable) {
                    isLoading = false
                    super.onError(e)
                    // Once the activity is finished, only the flag is reset and the UI is left
                    // untouched.
                    if (ObvivioUtils.isFinished(this@MedicalBrandingActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    ApiErrorUtils.handleError(e, true)

                    showErrorLayout()
                }

                override fun onNext(response: Response<MedicalOptions>) {
                    isLoading = false
                    if (ObvivioUtils.isFinished(this@MedicalBrandingActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    // A response outside the 2xx range shows the parsed error body in a toast and
                    // falls back to the retry layout.
                    if (!response.isSuccessful) {
                        ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response))
                        showErrorLayout()
                        return
                    }

                    medicalOptions = response.body()
                    if (medicalOptions == null) {
                        showErrorLayout()
                        return
                    }

                    // Skippable options clear the stored next URL before the branding is shown.
                    if (medicalOptions?.isSkippable() == true) {
                        PrefUtil.instance().setNextUrl(null)
                    }
                    populateBranding()
                }
            })

    }

    protected override fun extractArguments(arguments: Bundle) {
        // Reads the is_splash key that createIntent writes, with false as the default.
        isSplash = arguments.getBooleanFromDeepLink("is_splash", false)
    }

    override fun inflateBinding(): TwoButtonBinding = TwoButtonBinding.inflate(layoutInflater)

    private fun navigateToDashboard() {
        val intent = Intent(this, DashboardActivity::class.java)

        // Only an ACTION_VIEW launch has its data URI forwarded, so a deep link that opened this
        // screen is passed on to the dashboard.
        val currentIntent = getIntent()
        val action = currentIntent.action
        if (action != null && action == Intent.ACTION_VIEW) {
            intent.data = currentIntent.data
        }

        startActivity(intent)
        // Finishing removes this screen from the back stack, so back from the dashboard doesn't
        // return here.
        finish()
    }

    // Back is ignored while a request runs or when the loaded options can't be skipped
    override fun onBackPressed() {
        // For example, with no request running and the options still null after a failed fetch,
        // back closes the screen.
        if (!isLoading && !isJoining && (medicalOptions == null || medicalOptions!!.isSkippable())) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        updateJoinButtonVisibility()
        fetchMedicalOptions()
    }

    override fun onResume() {
        super.onResume()
        // Handles a splash delay that fired while the screen was away; the dashboard then opens on
        // the next resume.
        if (isSplashDone && !ObvivioUtils.isFinished(this)) {
            navigateToDashboard()
        }
    }

    private fun resetLoadingUi() {
        binding.linearContainer.visibility = View.GONE
        updateJoinButtonVisibility()

    }

    private fun submitJoin() {
        // Reads the field once into a non-null local; with no options loaded, the tap is ignored.
        val medicalOptions = medicalOptions ?: return

        // No network or a join already in progress ends the call; unlike a failed fetch, no error
        // layout is shown here.
        if (ApiErrorUtils.showNoNetworkToast() || isJoining) {
            return
        }
        resetLoadingUi()

        isJoining = true

        startProgressDialog("", getString(R.string.progressMessage), false)

        apiService
            .joinChallenge(
                HospitalIdRequest(
                    medicalOptions.getHospitalId()
                )
            )
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : BaseErrorObserver<Response<JsonElement>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    isJoining = false
                    if (ObvivioUtils.isFinished(this@MedicalBrandingActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    ApiErrorUtils.handleError(e, true)
                }

                override fun onNext(response: Response<JsonElement>) {
                    isJoining = false
                    val isSuccess = response.isSuccessful
                    // These success side effects run even if the activity is already finished,
                    // because they come before the finished check below.
                    if (isSuccess) {
                        PrefUtil.instance().setNextUrl(null)
                        try {
                            ObvivioUtils.refreshAllOnChallengeJoin(this@MedicalBrandingActivity)
                        } catch (e: Exception) {
                            CrashReporter.logException(e)
                        }
                    }
                    if (ObvivioUtils.isFinished(this@MedicalBrandingActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    // A failed response only shows a toast, and the branding stays so the user can
                    // tap join again.
                    if (!isSuccess) {
                        ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response))
                        return
                    }
                    // On success the screen posts AuthBaseScreen and closes, rather than opening
                    // the dashboard.
                    AuthBaseScreen().post()
                    finish()
                }
            })


    }

    /**
     * Returns the same service instance on every access, backed by apiLazy.
     */
    private val apiService: MedicalChallengeApi
        get() = apiLazy

    private fun createApiService(): MedicalChallengeApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(MedicalChallengeApi::class.java)
    }

    /**
     * Shows the retry container, hides the join button and wires the secondary button to refetch;
     * binding errors are reported, not thrown.
     */
    private fun showErrorLayout() {
        try {
            binding.linearContainer.visibility = View.VISIBLE
            binding.primaryButton.visibility = View.GONE
            binding.secondaryButton.setOnClickListener(clickListener)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Applies the loaded template to the screen; without a template it shows a toast and goes
     * straight to the dashboard.
     */
    private fun populateBranding() {
        val template = medicalOptions?.getTemplate()

        if (template == null) {
            ToastUtils.showMessage(R.string.brandingLoadFailed)
            navigateToDashboard()
            return
        }

        updateJoinButtonVisibility()
        // The splash delay starts only once a template exists, so a failed fetch in splash mode
        // leaves the screen on the error layout.
        if (isSplash) {
            startSplashDelay()
        }

        // Only the first page is used; a null or empty list gives a null page, which means no
        // logos and an empty title.
        val page = template.getPages()?.getOrNull(0)

        var backgroundColor = Color.WHITE
        var poweredByUrl: String? = null

        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB; an unparsable value throws,
        // is reported, and white is kept.
        try {
            if (!TextUtils.isEmpty(template.getBgColor())) {
                backgroundColor = Color.parseColor(template.getBgColor())
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        try {
            binding.contentContainer.setBackgroundColor(backgroundColor)

            binding.ivHmeLogo.apply {
                poweredByUrl = if (page != null) page.getPoweredByLogo() else null
                ImageLoader2.loadImage(
                    context,
                    poweredByUrl,
                    this
                )
            }

            binding.ivMedicalLogo.apply {
                val partnerLogoUrl: String? = if (page != null) page.getPartnerLogo() else null
                ImageLoader2.loadImage(
                    context,
                    partnerLogoUrl,
                    this
                )
            }

            // A missing join button config falls back to a fresh default object, so the getters
            // below always have something to read.
            val joinBtn = template.getJoinButton() ?: MedicalOptions.JoinButtonConfig()
            var buttonBackgroundColor = ContextCompat.getColor(this, R.color.defaultButtonBackground)
            var buttonColor = ContextCompat.getColor(this, R.color.defaultButtonText)
            // Null or empty text, for example "", gives the default join label.
            val buttonText = if (TextUtils.isEmpty(joinBtn.getText())) getString(R.string.defaultJoinText) else joinBtn.getText()
            // Both colours share one try, so a bad background colour also leaves the text colour
            // at its default, even if that value was valid.
            try {
                if (!TextUtils.isEmpty(joinBtn.getBgColor())) {
                    buttonBackgroundColor = Color.parseColor(joinBtn.getBgColor())
                }
                if (!TextUtils.isEmpty(joinBtn.getTextColor())) {
                    buttonColor = Color.parseColor(joinBtn.getTextColor())
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }


            binding.titleText.text = page?.getMessage() ?: ""
            binding.primaryButton.apply {
                // The activity is the click listener; onClick sends only the primary button's
                // clicks on to submitJoin.
                setOnClickListener(this@MedicalBrandingActivity)
                text = buttonText
                setTextColor(buttonColor)
                setBackgroundColor(buttonBackgroundColor)
            }

        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.primaryButton.id) {
            submitJoin()
        }
    }

    /**
     * Builds the launch intent with the is_splash extra that extractArguments reads back.
     */
    companion object Launcher {
        fun createIntent(context: Context, isSplashScreen: Boolean): Intent {
            val intent = Intent(context, MedicalBrandingActivity::class.java)
            intent.putExtra("is_splash", isSplashScreen)
            return intent
        }
    }

}
