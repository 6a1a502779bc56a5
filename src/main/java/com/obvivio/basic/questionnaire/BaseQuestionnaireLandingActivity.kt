/*
 * Shows a landing page for one onboarding questionnaire and then works out where the user goes
 * next. Subclasses supply the step number, icon, texts and two actions, and onCreate fills the
 * views and sends both clickable views to onClick. The action button opens the subclass's
 * questionnaire, while the title text saves the flow choice and then runs the status check.
 * checkStatusAndNavigate hides the content and fetches state off the main thread. On success it
 * opens the returned step and finishes; on error it shows the content again and a toast.
 */
package com.obvivio.basic.questionnaire

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import app.schedulers.android.MainScheduler
import app.coach.onboarding.CoachOnboardingDataSource
import app.coach.onboarding.RalreRiaUtils
import com.obvivio.base.BindingActivity
import com.obvivio.base.extensions.Quintuple
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.basic.R
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.models.CPQuestionnaireStatus
import com.obvivio.basic.models.ExpertStatus
import app.binding3.ScrollViewBinding
import io.reactivex.disposables.Disposable
import app.base.rx.ErrorAwareObserver
import org.koin.android.ext.android.inject
import schedulers.IoScheduler

abstract class BaseQuestionnaireLandingActivity : BindingActivity<ScrollViewBinding>(), View.OnClickListener {

    /**
     * Holds the subscription for the current status fetch, set in onSubscribe, so a new fetch or
     * onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    private val repository: CoachOnboardingDataSource by inject()

    /** Onboarding step handled by this screen; reaching it again only closes the screen. */
    abstract val flowStep: Int

    /** Icon drawable resource ID. */
    @get:DrawableRes
    abstract val iconRes: Int

    abstract val landingTitle: String

    /** Subtitle text shown on the landing screen. */
    abstract val subtitle: String

    abstract fun saveFlowChoice()

    abstract fun openQuestionnaire()

    override fun inflateBinding(): ScrollViewBinding {
        return ScrollViewBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {}

    /**
     * finish and onCreate both pass 0, 0 to overridePendingTransition, so the screen opens and
     * closes without animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Takes the step from the status fetch. For example, in a subclass whose flowStep is 9, a
     * result of 9 or 11 only closes the screen, while 10 opens that step's questionnaire and then
     * closes this one.
     */
    private fun navigateToStep(nextStep: Int) {
        if (nextStep == 11 || nextStep == flowStep) {
            // Step 11 or this screen's own step: nothing further to open
            finish()
            return
        }

        // Both paths end in finish, so this landing screen never stays behind the next step.
        RalreRiaUtils.openQuestionnaireForStep(this, nextStep)
        finish()
    }

    /**
     * Disposing any earlier fetch first means repeated taps or results cannot leave two
     * subscriptions racing to navigate. The content stays hidden while the progress dialog is up.
     */
    protected fun checkStatusAndNavigate() {
        disposable?.dispose()
        binding.contentScroll?.visibility = View.INVISIBLE
        startProgressDialog("", getString(R.string.please_wait), false)
        // The fetch runs on the IO scheduler and delivers on the main thread, where views and
        // navigation are touched.
        RalreRiaUtils.fetchRalreRiaStateAsync(this, repository)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<Quintuple<Int, ExpertStatus, DoctorStatus, CPQuestionnaireStatus, Boolean>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@BaseQuestionnaireLandingActivity.disposable = d
                }

                override fun onSuccess(t: Quintuple<Int, ExpertStatus, DoctorStatus, CPQuestionnaireStatus, Boolean>) {
                    super.onSuccess(t)
                    dismissProgressDialog()
                    // Only the first element of the returned tuple is used, as the step passed to
                    // navigateToStep.
                    navigateToStep(t.first)
                }

                // On failure the content becomes visible again and the screen stays open, so
                // tapping again starts a fresh check.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.contentScroll?.visibility = View.VISIBLE
                    dismissProgressDialog()
                    ErrorMessageUtils.showErrorToastIf(e, true)
                }
            })
    }

    /**
     * Clicks are matched by comparing view IDs against the binding; a click from any other view
     * does nothing.
     */
    override fun onClick(v: View) {
        if (v.id == binding.actionButton.id) {
            openQuestionnaire()
        } else if (v.id == binding.titleText.id) {
            // The choice is saved before the fetch starts, so the fetched state can already
            // reflect it.
            saveFlowChoice()
            checkStatusAndNavigate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        binding.iconImage.setImageResource(iconRes)
        binding.footerText.text = subtitle
        binding.subtitleText.text = landingTitle
        binding.actionButton.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    /**
     * Disposing here stops the pending fetch from touching the binding or opening screens after
     * the screen is destroyed.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
