/*
 * Walks a user through email verification. An info fragment fills the content frame, and the row's
 * secondary button fades the row out, shows a checking fragment and asks the server whether the
 * email is verified. A positive answer stores the flag, slides the title and action button away
 * and shows the verified fragment. A negative answer or an error shows the failed fragment and
 * fades the row back in for a retry. Fragment swaps go through postDelayedAction, and
 * onAttachFragment maps each attached fragment to fragmentType, which gates the button and hides
 * the row once verified.
 */
package com.obvivio.basic.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import android.os.Looper
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import com.obvivio.auth.AuthBaseScreen
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.LogoutDialogActivity
import com.obvivio.basic.R
import com.obvivio.basic.fragments.EmailInfoFragment
import com.obvivio.basic.fragments.EmailVerificationFailedFragment
import com.obvivio.basic.fragments.EmailVerifiedFragment
import com.obvivio.basic.fragments.FragmentVerifyingEmail as VerificationCheckFragment
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.IsVerifiedResponse
import com.obvivio.basic.utils.Profile
import app.binding3.IncludeFormBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VerifyUserActivity : BindingActivity<IncludeFormBinding>(), EmailVerificationFailedFragment.EmailVerificationFailedListener, EmailVerifiedFragment.EmailVerifiedListener {

    /**
     * Shared by every fade and slide on this screen, so all of them ease the same way.
     */
    private val interpolator by lazy { AccelerateDecelerateInterpolator() }
    /**
     * Each listener holds the activity and is built once, then reused for every fade of the button
     * row.
     */
    private val fadeOutListener by lazy { FadeOutListener(this) }
    private val fadeInListener by lazy { FadeInListener(this) }
    private val profile by lazy { ObvivioApp.getInstance().profile }

    // 0: info, 1: verification failed, 2: verified
    private var fragmentType = 0

    /**
     * Whether the fade-in ends or is cancelled, the row is forced to full alpha, so an interrupted
     * fade cannot leave it half visible.
     */
    private class FadeInListener(private val activity: VerifyUserActivity) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            activity.showOverlay()
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            activity.showOverlay()
        }
    }

    /**
     * Mirror of FadeInListener: end or cancel forces the row to alpha 0, so an interrupted
     * fade-out still leaves it hidden.
     */
    private class FadeOutListener(private val activity: VerifyUserActivity) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            activity.hideOverlay()
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            activity.hideOverlay()
        }
    }

    /**
     * If the fragment now in the content frame implements ActionCallback, its onAction is called
     * at once, and the action runs 200 ms later on the frame's message queue. With the 250 ms
     * fades, a swap posted together with a fade-out lands at 200 ms, just before the row reaches
     * alpha 0 at 250 ms.
     */
    private fun postDelayedAction(action: () -> Unit) {
        val fragment = supportFragmentManager.findFragmentById(binding.contentFrame.id)
        if (fragment is ActionCallback) {
            fragment.onAction()
        }
        binding.contentFrame.postDelayed({
            try {
                action.invoke()
            } catch (e: Exception) {
            }
        }, 200)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The info fragment is the starting state; its attach sets fragmentType to 0.
        FragmentUtils.replaceFragment(supportFragmentManager, EmailInfoFragment(),
                binding.contentFrame.id)

        // The primary button and progress bar are hidden; the safe calls tolerate layouts where
        // those views are absent.
        binding.includedRow.primaryButton?.isGone = true
        binding.includedRow.progressBar?.isGone = true

        binding.actionButton.setOnClickListener { LogoutDialogActivity.launch(this) }
        binding.includedRow.secondaryButton.setOnClickListener {
            // Only the info and failed states start a check. The button is disabled at once, so
            // repeat taps during the fade and the request do nothing. It is enabled again after a
            // not-verified answer, after an error, or in onStop.
            if (fragmentType == 0 || fragmentType == 1) {
                binding.includedRow.secondaryButton.isEnabled = false
                binding.includedRow.root.animate().alpha(0f).setDuration(250)
                        .setInterpolator(interpolator)
                        .setListener(fadeOutListener).start()
                // The check itself is started from the delayed action, after the row has begun
                // fading out.
                postDelayedAction(::startUserEmailVerification)
            }
        }
    }

    /**
     * Returns the row to an enabled, fully opaque state, so a screen left mid-fade or mid-request
     * comes back usable.
     */
    override fun onStop() {
        binding.includedRow.run {
            secondaryButton.isEnabled = true
            root.clearAnimation()
            root.alpha = 1f
        }
        super.onStop()
    }

    /**
     * Back is ignored, so the user cannot leave this screen with the back key.
     */
    override fun onBackPressed() {
        // no op
    }

    override fun inflateBinding() = IncludeFormBinding.inflate(layoutInflater)

    /**
     * Called from FadeOutListener, which can fire while the activity is finishing; in that case
     * nothing changes. A failure while setting alpha is logged rather than thrown.
     */
    private fun hideOverlay() {
        if (isFinishing) {
            return
        }
        try {
            binding.includedRow.root.alpha = 0f
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

    }

    /**
     * Counterpart of hideOverlay, used by FadeInListener, with the same finishing check and error
     * logging.
     */
    private fun showOverlay() {
        if (isFinishing) {
            return
        }
        try {
            binding.includedRow.root.alpha = 1f
        } catch (e: Throwable) {
            CrashReporter.logException(e)

        }
    }

    /**
     * Already invoked from postDelayedAction by the button, so the checking fragment is shown at
     * once. The request runs on the io scheduler, and its answer is handled on the main thread.
     */
    private fun startUserEmailVerification() {
        FragmentUtils.replaceFragment(supportFragmentManager, VerificationCheckFragment(), binding.contentFrame.id)

        User.isVerified()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<IsVerifiedResponse>() {
                // The subscription is handed to addToDisposer so the activity can dispose it along
                // with its other subscriptions.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }

                override fun onSuccess(response: IsVerifiedResponse) {
                    super.onSuccess(response)
                    if (response.isVerified) {
                        try {
                            profile.setIsVerified(true).commit()
                            ReferralUtils.refreshReferralInfo(false)

                            // The views become invisible before sliding. isInvisible keeps their
                            // layout space, so the rest of the form does not shift.
                            binding.titleText?.isInvisible = true
                            binding.actionButton?.isInvisible = true

                            // translationY(-y) moves the view up by its current y. A title at top
                            // 120 with no translation has y 120, so it ends at translationY -120,
                            // which is y 0, the parent's top edge.
                            binding.titleText.animate().alpha(0f)
                                .translationY(-binding.titleText.y)
                                .setDuration(400)
                                .setInterpolator(interpolator)
                                .start()

                            binding.actionButton.animate().alpha(0f)
                                .translationY(-binding.actionButton.y)
                                .setDuration(400)
                                .setInterpolator(interpolator)
                                .start()

                            // The verified fragment appears 200 ms later; its attach sets
                            // fragmentType to 2, which removes the button row.
                            postDelayedAction {
                                FragmentUtils.replaceFragment(supportFragmentManager,
                                    EmailVerifiedFragment(), binding.contentFrame.id)
                            }
                        } catch (e: Throwable) {
                            // no op
                        }

                    } else {
                        // Not verified: the failed fragment replaces the checking one, and the row
                        // fades back in with the button enabled for another try.
                        postDelayedAction {
                            FragmentUtils.replaceFragment(supportFragmentManager, EmailVerificationFailedFragment(),
                                binding.contentFrame.id)

                            binding.includedRow.run {
                                root.animate().alpha(1f).setDuration(250)
                                    .setInterpolator(interpolator)
                                    .setListener(fadeInListener).start()
                                secondaryButton.isEnabled = true
                            }
                        }
                    }

                }

                override fun onError(t: Throwable) {
                    super.onError(t)

                    dismissProgressDialog()

                    ApiErrorUtils.getErrorMessage(t).let {
                        try {
                            Toast.makeText(this@VerifyUserActivity, it, Toast.LENGTH_SHORT).show()
                            // Results are observed on the main thread, so this branch only records
                            // it if a toast is ever made from another thread.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            CrashReporter.recordException(e, true)
                        }
                    }

                    // As on the not-verified path, the secondary button is enabled again for a retry.
                    postDelayedAction {
                        FragmentUtils.replaceFragment(supportFragmentManager, EmailVerificationFailedFragment(),
                            binding.contentFrame.id)

                        binding.includedRow.secondaryButton.isEnabled = true

                        binding.includedRow.root.animate().alpha(1f)
                            .setDuration(250)
                            .setInterpolator(interpolator)
                            .setListener(fadeInListener)
                            .start()
                    }

                }
            })
    }

    /**
     * The resend request runs with a progress dialog showing. Success returns to the info fragment
     * and failure goes to the failed fragment. Both paths fade the row back in and re-enable the
     * button.
     */
    override fun onResendEmailClicked() {
        startProgressDialog(getString(R.string.resending_email), getString(R.string.please_wait), false)

        User.resendVerificationEmail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }

                override fun onComplete() {
                    super.onComplete()
                    dismissProgressDialog()

                    // Returning to the info fragment sets fragmentType back to 0, so the secondary
                    // button starts a fresh check.
                    postDelayedAction {
                        FragmentUtils.replaceFragment(supportFragmentManager, EmailInfoFragment(),
                            binding.contentFrame.id)

                        binding.includedRow.run {
                            root.animate()
                                .alpha(1f)
                                .setDuration(250)
                                .setInterpolator(interpolator)
                                .setListener(fadeInListener)
                                .start()
                            secondaryButton.isEnabled = true
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)

                    dismissProgressDialog()

                    ApiErrorUtils.getErrorMessage(t).let {
                        try {
                            Toast.makeText(this@VerifyUserActivity, it, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            CrashReporter.recordException(e, true)
                        }
                    }

                    // Failure lands on the failed fragment (fragmentType 1), from which the
                    // secondary button can retry the check.
                    postDelayedAction {
                        FragmentUtils.replaceFragment(supportFragmentManager,
                            EmailVerificationFailedFragment(), binding.contentFrame.id)

                        binding.includedRow.secondaryButton.isEnabled = true

                        binding.includedRow.root.animate().alpha(1f)
                                .setDuration(250)
                                .setInterpolator(interpolator)
                                .setListener(fadeInListener).start()
                    }

                }
            })
    }

    /**
     * The event is posted sticky, so a subscriber that registers after this activity finishes
     * still receives the AuthBaseScreen event.
     */
    override fun onEmailVerified() {
        EventBus.getDefault().postSticky(AuthBaseScreen())
        finish()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        try {
            // Attaches that happen before the binding exists are skipped, since the row view
            // cannot be reached yet.
            if (isBindingInitialized()) {
                // Any other fragment, including the checking fragment, maps to 0. While a check
                // runs, it is the disabled button, not fragmentType, that blocks taps.
                fragmentType = when (fragment) {
                    is EmailInfoFragment -> 0
                    is EmailVerificationFailedFragment -> 1
                    is EmailVerifiedFragment -> 2
                    else -> 0
                }

                // Once verified the whole button row leaves the layout; every other state shows
                // it.
                binding.includedRow.root.isGone = fragmentType == 2
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
