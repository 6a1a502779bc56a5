/*
 * Shows the registration screen for one challenge whose id comes from the arguments bundle, and
 * sends the user onward based on the loaded membership data. onCreate closes the screen with an
 * error toast when the id is 0. Otherwise it shows a progress dialog and observes three view-model
 * streams: the load result, a status message and a registration flag. A successful load fills the
 * CTA button, the T&C link and a paged section view, and a button tap passes the loaded details
 * back to the view model. A "registered" status or a true registration flag opens the progress
 * screen and closes this one, and analytics events record the source, page views and registration
 * outcome.
 */
package com.obvivio.basic.premium_transform_challenge.view.activity

import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import premium.challenge.ui.ChallengeSectionsAdapter
import app.challenge.premium.MembershipDetails
import app.challenge.viewmodel.ChallengeActionViewModel
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.UrlUtils
import app.binding3.PagerBinding
import app.core.resource.Resource

class ChallengeRegistrationActivity : ViewBindingFragment<PagerBinding>(), View.OnClickListener,
    ViewPager.OnPageChangeListener {

    private var challengeId: Int = 0

    private var source: String? = null

    /**
     * The factory reads challengeId when viewModel is first accessed, so the id must already be
     * set by then or the model is built with 0; the early return in onCreate keeps the model from
     * being built for a missing id.
     */
    private val viewModel: ChallengeActionViewModel by viewModels {
        ChallengeActionViewModel.Factory(challengeId, application)
    }

    override fun inflateBinding(): PagerBinding {
        return PagerBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing key gives 0, which onCreate treats as no challenge.
        challengeId = arguments.getInt("challenge_id", 0)
        source = arguments.getString("source")
    }

    override fun onClick(v: View?) {
        val view = v ?: return
        when (view.id) {
            binding.actionButton.id -> {
                (view.tag as? MembershipDetails)?.let {
                    viewModel.handleInfo(it)
                }
            }
            binding.subtitleText.id -> {
                // The URL comes from the tag set on the T&C text in showChallengeInfo.
                UrlUtils.openStackedActivitiesOrWebView(
                    this,
                    binding.subtitleText.tag as String?,
                    null
                )
            }
            binding.titleText.id -> {
                UrlUtils.openStackedActivitiesOrWebView(
                    this,
                    "https://help.example/transformation-challenge-faqs",
                    null
                )
            }
            binding.imageView.id -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (challengeId == 0) {
            showLoadError()
            return
        }

        // Without this movement method, links inside the HTML-derived T&C text would not react to
        // taps.
        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
        binding.viewPager.addOnPageChangeListener(this)

        // The dialog is closed either by showLoadError or by the else branch of
        // handleChallengeInfoResult.
        startProgressDialog("", getString(R.string.loading), false)

        viewModel.load().observe(this, ::handleChallengeInfoResult)
        viewModel.message.observe(this, ::isHandleMemberShipStatus)
        viewModel.registered.observe(this, ::handleRegistrationStatusChange)

        source?.let {
            CleverTapUtils.sendEventWithExtra(
                "transformation_challenge_registration",
                "source",
                it
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closes the screen on the toolbar home button but still returns the superclass result.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private fun handleChallengeInfoResult(resource: Resource<MembershipDetails>?) {
        // Branch order matters: null, "error", and "success" without data all close the screen,
        // and "loading" leaves the dialog up. Any other status falls to the else branch, which
        // dismisses the dialog and shows the data if there is any.
        when {
            resource == null -> showLoadError()

            resource.status == "error" -> showLoadError()

            resource.data == null && resource.status == "success" -> showLoadError()

            resource.status == "loading" -> {
                // Ignore
            }

            else -> {
                dismissProgressDialog()

                val data = resource.data
                // Reached only for a status other than success, loading or error whose data is
                // null.
                if (data == null) {
                    showLoadError()
                } else {
                    showChallengeInfo(data)
                }
            }
        }
    }

    private fun handleRegistrationStatusChange(isRegistered: Boolean?) {
        // Null emissions are ignored, so only a real true or false triggers navigation or a toast.
        isRegistered ?: return
        handleRegistrationResult(isRegistered)
    }

    private fun handleRegistrationResult(isRegistered: Boolean) {
        if (isRegistered) {
            ChallengeProgressActivity.start(this, challengeId)
            CleverTapUtils.sendEventWithExtra(
                "transformation_challenge_registration", "status", "registered"
            )
            finish()
        } else {
            showToast(R.string.registrationFailed)
            CleverTapUtils.sendEventWithExtra(
                "transformation_challenge_registration", "status", "registration_failed"
            )
        }
    }

    /**
     * Returns true when it has navigated away or closed the screen. showChallengeInfo uses that
     * result to skip binding views. It also serves as the observer for the message stream, where
     * the result is unused.
     */
    private fun isHandleMemberShipStatus(status: String?): Boolean {
        if (status == "registered") {
            ChallengeProgressActivity.start(this, challengeId)
            finish()
            return true
        }

        if (status == "not_available") {
            showToast(R.string.challengeNotAvailable)
            finish()
            return true
        }

        return false
    }

    private fun showChallengeInfo(membershipDetails: MembershipDetails) {
        if (isHandleMemberShipStatus(membershipDetails.membershipState)) return

        binding.apply {
            // CTA
            actionButton.text = membershipDetails.cta?.displayText.orEmpty()
            actionButton.tag = membershipDetails
            actionButton.setOnClickListener(this@ChallengeRegistrationActivity)

            // FAQ
            titleText.setOnClickListener(this@ChallengeRegistrationActivity)

            // Close
            imageView.setOnClickListener(this@ChallengeRegistrationActivity)

            // T&C
            val tnc = membershipDetails.tnc
            tnc?.run {
                // Both the text and the url must be non-blank, which guards the !! below. When tnc
                // itself is null, the visibility is left as the layout sets it.
                if (displayText.isNullOrBlank().not() && url.isNullOrBlank().not()) {
                    subtitleText.visibility = View.VISIBLE
                    val text = HtmlUtils.fromHtml(displayText!!)
                    val tncText = SpannableString(text)
                    // The underline covers the whole converted text, from 0 to its length.
                    tncText.setSpan(UnderlineSpan(), 0, tncText.length, 0)
                    subtitleText.text = tncText
                    subtitleText.tag = url
                    subtitleText.setOnClickListener(this@ChallengeRegistrationActivity)
                } else {
                    subtitleText.visibility = View.GONE
                }
            }

            // Page Indicator View Pager
            membershipDetails.registrationData?.let { registrationData ->
                val adapter =
                    ChallengeSectionsAdapter(supportFragmentManager, registrationData)
                // The adapter is set before the indicator is attached, because the indicator reads
                // its pages from the pager. When registrationData is null, neither is set up.
                viewPager.adapter = adapter
                pageIndicator.setViewPager(viewPager)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // Reports the zero-based index of each page the user settles on.
        CleverTapUtils.sendEventWithExtra(
            "transformation_challenge_registration",
            "registration_page",
            position
        )
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    private fun showLoadError() {
        dismissProgressDialog()
        showToast(
            R.string.loadError
        )
        finish()
    }

    private fun showToast(messageRes: Int) {
        // Any exception from building or showing the toast is reported rather than thrown. A call
        // made off the main thread is logged only after the show attempt.
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            // Toasts are expected to be shown from the main thread only
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    companion object
}
