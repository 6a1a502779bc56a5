/*
 * Shows the premium onboarding carousel in a ViewPager with a page indicator and a WhatsApp
 * consent helper, and starts assistant initialization in onCreate. The button and the back key
 * both call proceedToAssistant. It opens AssistantActivity at once if assistant init data is
 * already stored. Otherwise it shows a progress dialog and waits for an AssistantDashboardResult
 * on the event bus. That event is acted on only after the consent button was pressed.
 * scheduleFakeDragAnimation waits 1500 ms and then fake-drags the pager as a swipe hint. Selecting
 * any page cancels the pending timer. Event bus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.obvivio.basic.assistant.onboarding

import android.content.Intent
import android.content.Context
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.ViewPager

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.binding3.ViewPagerBinding
import app.onboarding.carousel.OnboardingCarouselAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantDashboardResult
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.activity.AssistantActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils

import io.reactivex.Completable

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper

import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class PremiumOnboardingActivity : ViewBindingFragment<ViewPagerBinding>(), ViewPager.OnPageChangeListener {

    /**
     * Holds one flag per carousel position; hidePage and isPageVisible throw
     * ArrayIndexOutOfBoundsException for positions outside 0..2.
     */
    private val pageVisibility = booleanArrayOf(true, true, true)
    private var fragmentAdapter: OnboardingCarouselAdapter? = null
    /**
     * Holds the hint timer's subscription so onPageSelected can cancel it.
     */
    private var disposable: Disposable? = null
    /**
     * Set only by the consent button. The back key path leaves it false, so a later result event
     * then only dismisses the dialog.
     */
    private var consentRequested = false
    private var whatsappConsentHelper: WhatsappConsentHelper? = null

    override fun inflateBinding(): ViewPagerBinding {
        return ViewPagerBinding.inflate(layoutInflater)
    }

    fun hidePage(fragmentPosition: Int) {
        pageVisibility[fragmentPosition] = false
    }

    fun isPageVisible(fragmentPosition: Int): Boolean {
        return pageVisibility[fragmentPosition]
    }

    /**
     * Animates an int from 0 to the pager width minus left padding over 300 ms with an
     * accelerating curve. Each frame fake-drags by the step since the previous frame, negated,
     * which pulls the content toward the next page.
     */
    private fun runFakeDragAnimation() {
        val viewPager = binding.item2
        val right = viewPager.width - viewPager.paddingLeft
        val animator = ValueAnimator.ofInt(0, right)
            .setDuration(300L)
        animator.addListener(object : AnimatorListenerAdapter() {
            // Both cancel and end close the fake drag. endFakeDrag throws when no fake drag is
            // active, hence the isFakeDragging check.
            override fun onAnimationCancel(animation: Animator) {
                if (ObvivioUtils.isFinished(this@PremiumOnboardingActivity)) return
                try {
                    if (binding.item2.isFakeDragging) {
                        binding.item2.endFakeDrag()
                    }
                } catch (ignored: Exception) {
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (ObvivioUtils.isFinished(this@PremiumOnboardingActivity)) return
                try {
                    if (binding.item2.isFakeDragging) {
                        binding.item2.endFakeDrag()
                    }
                } catch (ignored: Exception) {
                }
            }
        })
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            // Starts at 0 to match the animator's start value, so the first step is measured from
            // the origin.
            private var previousValue = 0

            override fun onAnimationUpdate(animation: ValueAnimator) {
                if (ObvivioUtils.isFinished(this@PremiumOnboardingActivity)) return

                val value = animation.animatedValue as Int
                val currentDrag = value - previousValue
                previousValue = value
                try {
                    // Restarts the fake drag if it is no longer active, because fakeDragBy throws
                    // without one.
                    if (!binding.item2.isFakeDragging) {
                        binding.item2.beginFakeDrag()
                    }
                    // Each step is shortened by one pixel. For example, a frame moving the value
                    // from 0 to 40 drags by -39.
                    binding.item2.fakeDragBy(-(currentDrag - 1).toFloat())
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        })
        // Starts the drag before the first update arrives.
        viewPager.beginFakeDrag()
        animator.start()
    }

    fun scheduleFakeDragAnimation() {
        // The timer fires on the main thread, so the pager can be touched directly in onComplete.
        Completable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stores the subscription as soon as it exists, so a page change during the
                    // 1500 ms wait can still cancel it.
                    disposable = d
                }

                override fun onComplete() {
                    super.onComplete()
                    if (ObvivioUtils.isFinished(this@PremiumOnboardingActivity)) return

                    try {
                        runFakeDragAnimation()
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
            })
    }

    /**
     * The flag is set before proceedToAssistant, so a result event that arrives afterwards is
     * acted on. Consent is submitted after navigation has started.
     */
    private fun onConsentClicked(view: View) {
        consentRequested = true
        proceedToAssistant()
        whatsappConsentHelper?.submitConsent()
    }

    override fun extractArguments(arguments: Bundle) {
        /*  Do nothing ...
         */
    }

    /**
     * super is not called, so back alone never closes the screen. It closes only when
     * proceedToAssistant finds init data.
     */
    override fun onBackPressed() {
        proceedToAssistant()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        EventBusHelper.register(this)

        binding.button.text = getString(R.string.premium_onboarding_button_text)

        fragmentAdapter = OnboardingCarouselAdapter(supportFragmentManager)

        binding.item2.adapter = fragmentAdapter
        binding.item2.addOnPageChangeListener(this)
        // The indicator is bound after the adapter is set, so it sees the pages.
        binding.indicator.setViewPager(binding.item2)
        whatsappConsentHelper = WhatsappConsentHelper(binding.item1)

        // The first argument is false and the second is "premium_onboarding".
        AssistantManager.initAssistant(false, "premium_onboarding")
        binding.button.setOnClickListener(::onConsentClicked)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread and dismisses the progress dialog for every result, whether or not
     * consent was requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AssistantDashboardResult) {
        if (ObvivioUtils.isFinished(this)) return
        dismissProgressDialog()
        if (consentRequested) {
            if (e.success) {
                AssistantActivity.launch(this, "onboarding")
                finish()
            } else {
                // On failure this activity stays open underneath the dashboard.
                PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
            }
        }
    }

    private fun proceedToAssistant() {
        // Non-null init data means the assistant can be opened without waiting for the result
        // event.
        val assistData = AssistantPreference.instance.getInitAssistData()
        if (assistData != null) {
            AssistantActivity.launch(this, "onboarding")
            finish()
        } else {
            // The dialog stays up until onEventMainThread dismisses it.
            startProgressDialog("", getString(R.string.processing), false)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        /*  Do nothing ...
         */
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        /*  Do nothing ...
         */
    }

    override fun onPageSelected(position: Int) {
        // Cancels the pending fake drag animation
        disposable?.dispose()
    }

    companion object {
        /**
         * Starts the screen without extras, matching the empty extractArguments.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PremiumOnboardingActivity::class.java))
        }
    }
}
