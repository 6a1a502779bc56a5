/*
 * Shows a partner campaign screen where the user enters an activation code to redeem. On creation
 * it asks the view model to load the campaign. The result fills in the logo, banner, description,
 * input hint and button text, while a shimmer placeholder hides the scroll view until both the
 * banner and the description image have finished loading. Submitting a code passes three checks in
 * order: the input is not blank, the profile has a valid phone number, and OTP verification is
 * done if it is required; only then is redeemCoupon called. Entering an OTP saves the profile, the
 * PhoneNumberEvent that follows goes back to the OTP controller, and the controller's success
 * callbacks run the submission again; any navigation action from the view model closes this
 * screen.
 */
package com.obvivio.basic.partner_campaign.view.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.onboarding.AssistantPlanPurchaseSuccessActivity
import com.obvivio.basic.fragments.PhoneNumberDialogFragment
import com.obvivio.basic.payment.ProcessPaymentResponseActivity as PaymentResponseActivity
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.pro_plan.presentation.view.ProPlanOnboardingActivity
import app.binding3.ShimmerScrollBinding
import app.checkout.Action
import app.checkout.PartnerCampaign
import commonui.R as CommonR
import app.coupon.RedeemCouponViewModel
import app.coupon.RedeemCouponViewModelFactory
import app.featureflags2.FeatureFlagPreferences
import app.otp.OtpTimeUtils
import app.otp.OtpVerificationController
import com.obvivio.auth.otp_flow.VerifyOtpBottomSheet as OtpVerificationFragment
import app.ui.events.PhoneNumberEvent
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import com.obvivio.base.interfaces.ImageLoadListener
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

@StabilityInferred(parameters = 0)
class PartnerCampaignActivity :
    BaseBindingActivity<ShimmerScrollBinding>(),
    PhoneNumberDialogFragment.PhoneNumberListener,
    OtpVerificationFragment.OtpListener,
    OtpVerificationController.OtpListener {

    /**
     * The view model factory reads this when viewModel is first accessed, so a value set after
     * that point does not reach the view model.
     */
    private var partnerName: String = "acmefit"
    /**
     * Optional code that is prefilled into the input field once the campaign is bound; null leaves
     * the field empty.
     */
    private var activationCode: String? = null

    /**
     * Set by bindPartnerInfo and passed to redeemCoupon; it stays null until a campaign has been
     * bound.
     */
    private var partnerInfo: PartnerCampaign? = null
    /**
     * Created once with the activity and reused each time a submit finds no valid phone number.
     */
    private val otpDialog = PhoneNumberDialogFragment.newInstance(false)
    /**
     * Assigned in onCreate; the safe calls elsewhere skip any work while it is still null.
     */
    private var otpPresenter: OtpVerificationController? = null

    private val viewModel: RedeemCouponViewModel by viewModels {
        RedeemCouponViewModelFactory(application, partnerName)
    }

    /**
     * Phone validity, the stored phone number and the OTP are all read and written through this
     * shared profile.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile

    override val applyTopInset: Boolean
        get() = true

    override val applyBottomInset: Boolean
        get() = true

    override val optInForEdgeToEdge: Boolean = true

    /**
     * A missing "partner_name" falls back to "acmefit", and a missing "activation_code" leaves the
     * code null.
     */
    override fun extractArguments(arguments: Bundle) {
        partnerName = arguments.getString(
            "partner_name",
            "acmefit"
        )
        activationCode = arguments.getString("activation_code")
    }

    override fun inflateBinding(): ShimmerScrollBinding = ShimmerScrollBinding.inflate(layoutInflater)

    override fun onPhoneNumberSelected(phoneNo: String) {
        // Uses the same "activate_code" identifier as the OTP sheet opened in
        // submitActivationCode.
        otpPresenter?.showPhoneVerification(phoneNo, FeatureFlagPreferences.getInstance().partnerCampaignOtpVerificationEnabled, "activate_code")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        (binding.shimmerContainer as ShimmerFrameLayout).setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .build()
        )

        // The activity is passed in more than one listener role, so it receives both the
        // verification callbacks and the OTP entry callbacks.
        otpPresenter = OtpVerificationController(this, supportFragmentManager, this, this, FeatureFlagPreferences.getInstance())

        // Setup observers
        observeViewModel()

        // Load partner campaign info
        if (BaseUtils.isNetworkAvailable()) {
            viewModel.loadPartnerCampaign()
        } else {
            // Without a network only a message is shown and nothing is loaded, so no campaign is
            // bound and submit stays inactive.
            ObvivioUtils.showNoInternetMessage()
        }

        CleverTapUtils.sendEventWithExtra("partnership_ui", "partner_name", partnerName)
        // Paired with unregisterEventBus in onDestroy.
        viewModel.registerEventBus()
    }

    override fun onDestroy() {
        viewModel.unregisterEventBus()
        super.onDestroy()
    }

    private fun observeViewModel() {
        // handleInfra treats a null campaign as a failed load.
        viewModel.partnerLiveData.observe(this, ::handleInfra)
        viewModel.state.observe(this, ::handleNavigation)
        viewModel.loading.observe(this) { handleLoading(it) }
        viewModel.errors.observe(this) { handleCouponError(it) }
    }

    private fun handleInfra(partnerCampaign: PartnerCampaign?) {
        if (partnerCampaign != null) {
            bindPartnerInfo(partnerCampaign)
        } else {
            showErrorAndFinish()
        }
    }

    private fun handleNavigation(action: Action) {
        when (action) {
            is Action.OpenDeeplink -> {
                UrlUtils.openStackedActivities(this, action.deeplinkUrl, action.source)
            }

            is Action.Navigate -> {
                ProPlanOnboardingActivity.start(this, action.source)
            }

            is Action.PaymentFailed -> {
                // A missing planId is passed as 0.
                PaymentResponseActivity.start(
                    this,
                    action.finalAmount,
                    action.planName,
                    action.planId ?: 0,
                    action.errorMessage
                )
            }

            is Action.OpenAssistantSuccess -> {
                startActivity(
                    AssistantPlanPurchaseSuccessActivity.createIntent(this, action.title).apply {
                        // Together these flags clear the activities above an existing success
                        // screen and allow it to start in a new task.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }

            is Action.Dismiss -> {
                PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
            }

            Action.None -> Unit
        }
        // Runs after every branch, Action.None included, so any state emission closes this screen.
        finish()
    }

    // Request 2340 loads the partner campaign, request 1206 redeems the coupon
    private fun handleLoading(state: LoadingLiveData.LoadingState?) {
        when (state?.requestId) {
            2340 -> {
                // Only the visible state is handled for the campaign load; the shimmer is removed
                // later by showContent, once both images finish, not when loading ends.
                if (state.isVisible) {
                    binding.shimmerContainer.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.INVISIBLE
                    binding.shimmerContainer.startShimmer()
                }
            }

            1206 -> {
                if (state.isVisible) {
                    startProgressDialog("", getString(R.string.loading_text), false)
                } else {
                    dismissProgressDialog()
                }
            }
        }
    }

    private fun handleCouponError(state: ErrorLiveData.ErrorState?) {
        state?.let {
            when (it.requestId) {
                1206 -> {
                    CleverTapUtils.sendEventWithExtra(
                        "partnership_ui",
                        "coupon_activation",
                        "failure"
                    )
                    // Falls back to the generic server error text when the error carries no
                    // message.
                    val errorMessage = it.message ?: getString(R.string.server_error)
                    ToastUtils.showMessage(errorMessage)
                }
                2340 -> {
                    // A failed campaign load closes the screen, the same as a null campaign.
                    showErrorAndFinish()
                }
            }
        }
    }

    private fun bindPartnerInfo(androidInfra: PartnerCampaign) {
        partnerInfo = androidInfra

        // The click and keyboard listeners are attached only here, so neither can submit before
        // partnerInfo is set.
        binding.actionButton.setOnClickListener(submitClickListener)
        binding.inputField.setOnEditorActionListener(imeActionListener)

        (binding.ivPartnerLogo as ImageView).let {
            // The logo is loaded without a listener, so it does not hold back the reveal of the
            // content.
            com.obvivio.base.utils.BaseImageLoader.loadImage(it.context, androidInfra.logoUrl(), it)
        }

        // The banner and description loads each have a listener, and together they decide when the
        // shimmer gives way to the content.
        com.obvivio.base.utils.BaseImageLoader.loadImage(
            this,
            androidInfra.bannerUrl(),
            binding.ivBanner as ImageView,
            bannerImageListener
        )

        com.obvivio.base.utils.BaseImageLoader.loadImage(
            this,
            androidInfra.descriptionUrl(),
            binding.ivDesc as ImageView,
            descImageListener
        )

        (binding.inputField as EditText).apply {
            hint = androidInfra.inputHint() ?: getString(R.string.apply_code_hint)

            // A code of " AB12 " is set as "AB12" with the cursor after the last character; a
            // blank code sets empty text and skips the selection.
            activationCode?.trim()?.let {
                setText(it)
                if (it.isNotBlank()) setSelection(this.text.length)
            }
        }

        binding.actionButton.text = androidInfra.buttonText() ?: getString(CommonR.string.validate)
    }

    private fun showContent() {
        binding.shimmerContainer.stopShimmer()
        binding.shimmerContainer.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }

    private fun showErrorAndFinish() {
        ObvivioUtils.showErrorToast()
        finish()
    }

    /**
     * Shows the content only when the other image's tag is true. If the banner finishes first, the
     * description tag is still unset and nothing happens; when the description finishes, the
     * banner tag is true and the content appears.
     */
    private fun showContentIfLoaded(imageView: ImageView) {
        (imageView.getTag(R.id.tag_image_loaded) as? Boolean)?.takeIf { it }?.let {
            showContent()
        }
    }

    private val bannerImageListener = object : ImageLoadListener {
        override fun onLoadingSuccess(imageUri: String?, view: ImageView?, loadedImage: Drawable?) {
            // This view is marked before the other one is checked, so whichever image finishes
            // second triggers the reveal.
            view?.setTag(R.id.tag_image_loaded, true)
            IxtevoLogger.debug("partner_campaign", "banner success")
            // Errors while updating the views are ignored
            try {
                showContentIfLoaded(binding.ivDesc as ImageView)
            } catch (ignored: Throwable) {
            }
        }

        override fun onLoadingFailed(imageUri: String?, view: ImageView?, failureDrawable: Drawable?) {
            IxtevoLogger.debug("partner_campaign", "banner fail")
            // A failure also counts as finished, so a broken banner is hidden instead of keeping
            // the shimmer up.
            view?.setTag(R.id.tag_image_loaded, true)
            try {
                binding.ivBanner?.visibility = View.GONE
                showContentIfLoaded(binding.ivDesc as ImageView)
            } catch (ignored: Throwable) {
            }
        }
    }

    private val descImageListener = object : ImageLoadListener {
        override fun onLoadingSuccess(imageUri: String?, view: ImageView?, loadedImage: Drawable?) {
            IxtevoLogger.debug("partner_campaign", "desc success")
            view?.setTag(R.id.tag_image_loaded, true)
            try {
                showContentIfLoaded(binding.ivBanner as ImageView)
            } catch (ignored: Throwable) {
            }
        }

        override fun onLoadingFailed(imageUri: String?, view: ImageView?, failureDrawable: Drawable?) {
            IxtevoLogger.debug("partner_campaign", "desc fail")
            // A failed description is likewise counted as finished and then hidden, so the content
            // can still appear.
            view?.setTag(R.id.tag_image_loaded, true)
            try {
                binding.ivDesc?.visibility = View.GONE
                showContentIfLoaded(binding.ivBanner as ImageView)
            } catch (ignored: Throwable) {
            }
        }
    }

    private val submitClickListener = View.OnClickListener { submitActivationCode() }

    /**
     * Only IME_ACTION_DONE submits and consumes the event; other actions return false and keep
     * their default handling.
     */
    private val imeActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitActivationCode()
            return@OnEditorActionListener true
        }
        false
    }

    private fun submitActivationCode() {
        ViewUtils.hideKeyboard(this)
        try {
            // Read before the blank check; this local hides the activationCode field that came
            // from the arguments.
            val activationCode = binding.inputField.text.toString()
            if (binding.inputField.text.isNullOrBlank()) {
                ToastUtils.showMessage(getString(R.string.enter_code))
                return
            }

            // Without a valid phone number the submission stops and the phone dialog opens;
            // choosing a number continues in onPhoneNumberSelected.
            if (!profile.isValidPhoneNumberSet) {
                otpDialog.setTitle(getString(R.string.add_phone_number))
                FragmentUtils.showAppCompatDialog(
                    supportFragmentManager,
                    otpDialog,
                    PhoneNumberDialogFragment::class.java.name
                )
                return
            }

            // When verification is required, the OTP sheet opens for the stored number and
            // redemption waits for the controller's callbacks.
            if (OtpTimeUtils.shouldShowPhoneVerification(profile, FeatureFlagPreferences.getInstance().partnerCampaignOtpVerificationEnabled)) {
                otpPresenter?.showVerifyOtpSheet(profile.phoneNumber, "activate_code")
                return
            }

            if (BaseUtils.isNetworkAvailable()) {
                viewModel.redeemCoupon(partnerInfo, activationCode, true)
            } else {
                ObvivioUtils.showNoInternetMessage()
            }
        } catch (throwable: Throwable) {
            // Any exception thrown during submission is reported and then swallowed, so the screen
            // stays open.
            CrashReporter.logException(throwable)
        }
    }

    /**
     * Both OTP listener interfaces lead to the same profile update.
     */
    override fun onOtpSubmitted(otp: String, identifier: String) {
        onOtpEntered(otp, identifier)
    }

    override fun onOtpEntered(otp: String, identifier: String) {
        // The identifier is stored as the phone number along with the OTP and the dirty bit before
        // the profile save service is started.
        profile.setPhoneNumber(identifier)
            .setOtp(otp)
            .setDirtyBit(true)
            .commit()
        // The dialog stays up until onEventMainThread dismisses it when a PhoneNumberEvent
        // arrives.
        startProgressDialog("", getString(R.string.loading_text), false)
        ProfileSaveService.startProfileSave(this)
    }

    /**
     * Runs the whole submission again, so every check is repeated against the updated profile.
     */
    override fun onVerificationRequired() {
        submitActivationCode()
    }

    override fun onSuccess() {
        submitActivationCode()
    }

    /**
     * Registered only between onStart and onStop, so this subscriber does not receive events
     * posted while the activity is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberEvent) {
        // Events that arrive while the activity is finishing are dropped before any dialog or
        // profile work.
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        dismissProgressDialog()
        // The OTP is cleared whether verification succeeded or failed.
        profile.clearOtp()
        otpPresenter?.let { presenter ->
            if (event.isSuccess) {
                presenter.onEmailVerifyRequested()
            } else {
                presenter.showErrorMessage(event.errorReason)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Any open OTP sheet is dismissed whenever the activity stops.
        otpPresenter?.dismissOtpSheet()
        super.onStop()
    }

    companion object
}
