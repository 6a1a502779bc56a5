/*
 * Runs checkout for a plan upgrade, from the price breakdown through to handing off to a payment
 * screen. Launch arguments supply the plan, month count, price rows and devices. A checkout
 * summary request then fills in location, currency, wallet and upgrade credits and referral
 * status, and its path ends in loading code discounts, an optional auto-applied coupon and
 * refreshTotals. Every price change, whether from a coupon, wallet credits or a summary reply,
 * ends in refreshTotals, which redraws all amounts from the shared fields. Proceeding saves the
 * name, checks the phone number and goes through OTP and a profile save before startPayment picks
 * web checkout, a subscription plan dialog or PaymentGatewayHandler, whose gateway parameters
 * choose the payment activity whose result returns through onActivityResult.
 */
package com.obvivio.basic.payment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ImageSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import api.CheckoutApi
import checkout.FeatureAccessViewModel
import checkout.WebCheckoutUrlHelper
import checkoutmodels.CheckoutSummaryResponse
import payment.PaymentUrlResult as InternalPaymentRequest
import payment.ReferralInfo
import checkoutmodels.SubscriptionPlansResponse
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity as BaseViewBindingActivity
import com.obvivio.base.UiState
import com.obvivio.base.rest.ApiUrls2 as ApiUrls
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.base.utils.NumberFormats
import com.obvivio.base.utils.isValidPhoneNumberForRegion
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.fragments.CodeValidationFragment
import com.obvivio.basic.fragments.PhoneNumberDialogFragment
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetActivity
import com.obvivio.basic.locale.CurrencyInfo
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.models.PaymentItem
import com.obvivio.basic.models.PaymentStructureBreak
import com.obvivio.basic.payment.models.GatewayParams
import com.obvivio.basic.payment.models.PlanAvailability
import com.obvivio.basic.payment.welrenex.view.activity.WelreNexPaymentOptionsActivity
import com.obvivio.basic.payment.stripe.StripePaymentActivity
import com.obvivio.basic.payment.ProcessPaymentResponseActivity as PaymentResponseActivity
import com.obvivio.basic.persistence.CouponPreferences as CouponPref
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.ExtraMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.RecurringPayment
import com.obvivio.basic.referral.RedeemWalletBalanceDialogFragment
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.referral_v2.presentation.ReferralBottomSheetActivity
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.InternalPaymentResponse
import com.obvivio.basic.rest.models.RedeemAPIResponse
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.FirebaseAnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.NetworkMiddleWare
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.dortarix.view.DortarixPaymentActivity
import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper
import coupons.AutoCouponHelper
import databinding.ActivityCheckoutV2Binding
import databinding.ItemPaymentStructureBinding
import databinding.PaymentRowInfoBinding
import events.LocationUpdateEvent
import events.PlanDataRefreshedEvent
import app.ui.events.PhoneNumberEvent as ProfileSaveCompleteEvent
import app.featureflags2.FeatureFlagPreferences
import gateway.PaymentHandler
import gateway.PaymentHandlerListener
import app.midetix.MideTixHelper as IntercomHelper
import intercomevents.IntercomAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.base.rx.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvivio.auth.otp_flow.VerifyOtpBottomSheet as OtpDialog
import app.otp.OtpVerificationController as OtpVerificationHelper
import payment.view.PaymentRowViews
import retrofit2.Call
import retrofit2.Response
import app.media.workout.BaseObserver
import com.obvivio.base.rx.BaseSingleObserverAdapter as BaseSingleObserver
import com.obvivio.base.rx.RxSchedulers as RxTransformers
import androidx.lifecycle.Observer
import com.obvivio.base.UiState as UiResult
import java.util.Calendar
import java.util.Locale
import commonres.R as CommonR
import designres.R as DesignR

/**
 * Implements the listener interfaces of the dialogs, OTP helpers and payment handler it starts, so
 * each of their results comes back as a callback on this activity.
 */
class CheckoutActivityV2 :
    BaseViewBindingActivity<ActivityCheckoutV2Binding>(),
    RedeemWalletBalanceDialogFragment.OnWalletBalanceSelectedListener,
    View.OnClickListener,
    CodeValidationFragment.CouponAppliedListener,
    PaymentHandlerListener,
    PhoneNumberDialogFragment.PhoneNumberListener,
    SubscriptionPlansDialog.PlanOptionsListener,
    OtpDialog.OtpListener,
    OtpVerificationHelper.OtpListener {

    /**
     * Passed to AutoCouponHelper both when choosing the auto-apply coupon and when writing the
     * back-press banner text.
     */
    private var isPlanPitched: Boolean = false
    /**
     * Set when proceed is blocked by a missing name or phone number. While it is set, pressing
     * done on the name field or choosing a number in the phone dialog clicks proceed again.
     */
    private var pendingProceed: Boolean = false
    /**
     * True from onOtpSubmitted starting the profile save until the matching
     * ProfileSaveCompleteEvent arrives. Save events that come in while it is false are ignored.
     */
    private var profileSavePending = false
    /**
     * Recurring option for the chosen month count, found in onCreate. When non-null, its notes are
     * shown and startPayment goes through submitPlanPurchase instead of a direct purchase.
     */
    private var recurringPayment: RecurringPayment? = null
    /**
     * Scroll offset in pixels, read from spacing_normal, below which the top shadow stays hidden.
     */
    private var scrollThreshold: Int = 0
    /**
     * On the second deeplink back press, true sends the user to the dashboard, while false closes
     * every activity in the task's affinity.
     */
    private var dashboardOnBack: Boolean = false

    private var whatsappConsentHelper: WhatsappConsentHelper? = null
    private var otpController: OtpVerificationHelper? = null
    private var userLocation: Location? = null
    /**
     * Ensures the back-press Intercom sheet opens at most once per activity instance, so the next
     * back press finishes the screen.
     */
    private var intercomShown: Boolean = false
    /**
     * Chooses what the referral row does: false opens the referral bottom sheet, true opens the
     * wallet redeem dialog.
     */
    private var referralEligible = false
    /**
     * Created in onCreate. onStop only clears it, so it can hold later subscriptions, and
     * onDestroy disposes it for good.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private var referralInfo: ReferralInfo? = null
    private var planId = 0
    /**
     * buildPaymentItem only builds an item for CHECKOUT_TYPE_UPGRADE, and any other value ends in
     * an invalid-checkout toast.
     */
    private var checkoutType = 0
    private var extraMonth: ExtraMonth? = null
    private var buddyEmail: String? = null
    private var gateways: String? = null
    private var checkoutFromDeeplink = false
    /**
     * Makes the first deeplink back press show the offer banner and lets the next one leave.
     */
    private var discountBannerShown = false
    /**
     * Set once the code discount list comes back non-empty. The coupon row then opens
     * CodeDiscountValidationActivity instead of the CodeValidationFragment dialog.
     */
    private var isCouponCodeAvailable = false
    /**
     * When true, setAddress returns the location text to its normal style and clears the flag. Its
     * value survives recreation through the saved state.
     */
    private var isStateEmphasized = false
    /**
     * Wallet credit applied to the total. refreshTotals clamps it to at most the discounted total
     * when there is a discount, to no less than zero and to no more than planAmount.
     */
    private var walletCreditsToBeUsed = 0f
    /**
     * Price from the launch arguments. It is the base for computeDiscounts when plan or month is
     * missing, and it caps the wallet credits.
     */
    private var planAmount = 0f
    /**
     * Starts as the plan's upgradeDeduction and is replaced by the summary's upgradeCredits.
     * computeDiscounts subtracts it and it fills the upgrade credits row.
     */
    private var upgradeCreditsAmount = 0f
    /**
     * Both discount parts are reset to zero in setupDiscountBreaks and passed as they are to
     * PaymentUtils.getDiscountedAndDiscountAmount.
     */
    private var discountBase = 0
    private var discountExtra = 0
    private var couponCode: String? = null
    /**
     * Amount string sent to the response screen. It is set from gateway params for Stripe and in
     * handleGatewayFailure.
     */
    private var finalAmount: String? = null
    private var planName: String? = null
    /**
     * Fallback coupon discount, used by computeDiscounts and the applied-coupon label when
     * redeemResponse is null. removeCoupon resets it to zero.
     */
    private var discountPercentage = 0
    /**
     * Wallet balance from the checkout summary. A value above zero shows the referral discount row
     * and becomes the starting wallet credit.
     */
    private var referralRewardAmount = 0f
    private var planAmountPerMonth: String? = null
    private var total: String? = null
    /**
     * Price rows and discount rows from the launch arguments. They are only read for upgrade
     * checkout and drawn once in setupDiscountBreaks.
     */
    private var paymentBreaks: ArrayList<PaymentStructureBreak>? = null
    private var discountBreaks: ArrayList<PaymentStructureBreak>? = null
    /**
     * Result of the last coupon validation that gave a non-zero discount. When set, its discount
     * and type take precedence over discountPercentage.
     */
    private var redeemResponse: RedeemAPIResponse? = null
    private var codeValidationFragment: CodeValidationFragment? = null

    private var selectedPlan: PlansV3EachPlan? = null
    private var selectedDeviceIds: HashMap<String, ArrayList<String>>? = null
    private var selectedMonth: AvailableMonth? = null
    /**
     * Views of the row built for a break flagged isUpgradeDeduction, or for the last such break if
     * there are several. refreshPaymentInfo rewrites this row instead of adding a second one.
     */
    private var referralRowViews: PaymentRowViews? = null
    /**
     * Created only in refreshPaymentInfo, so wallet taps do nothing until the checkout summary has
     * loaded.
     */
    private var redeemWalletDialog: RedeemWalletBalanceDialogFragment? = null
    private var phoneNumberDialog: PhoneNumberDialogFragment? = null
    private var defaultTextColor: Int? = null
    private var discountTextColor: Int? = null
    /**
     * Null until refreshTotals sets it or it is restored, and the discount header click does
     * nothing while it is null. True means the discount list is expanded.
     */
    private var discountsOpen: Boolean? = null
    /**
     * Height of the expanded discount list, measured after layout in refreshTotals. It is the end
     * value for the expand animation and the start value for the collapse.
     */
    private var discountsHeight = 0
    private var currencyInfo: CurrencyInfo? = null
    private var userLocationData: UserLocalePostData? = null
    private var currencySymbol: String? = null

    /**
     * Read once when the activity is built. It decides whether the referral row is shown and
     * whether the offers divider stays when coupons are disabled.
     */
    private val referralCodeCheckoutFlow =
        FeatureFlagPreferences.instance.shouldShowReferralCodeCheckoutFlow
    private val discountsViewModel: CodeDiscountValidationViewModel by viewModels()
    private val paymentInfoViewModel: FeatureAccessViewModel by viewModels()

    /**
     * Started in onCreate with planId and stopped in onDestroy.
     */
    private val analyticsEvents = CheckoutEventTracker()

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Shows the header and content of the plan's checkout message as HTML, or hides both views
     * when the plan has no such message.
     */
    private fun showCheckoutMessage() {
        val checkoutMessage = selectedPlan?.info?.checkoutMessage
        if (checkoutMessage != null) {
            binding.tvCheckoutMessageHeader.visibility = View.VISIBLE
            binding.tvCheckoutMessageHeader.text = HtmlUtils.fromHtml(checkoutMessage.header)
            binding.tvCheckoutMessageContent.visibility = View.VISIBLE
            binding.tvCheckoutMessageContent.text = HtmlUtils.fromHtml(checkoutMessage.content)
        } else {
            binding.tvCheckoutMessageHeader.visibility = View.GONE
            binding.tvCheckoutMessageContent.visibility = View.GONE
        }
    }

    override fun inflateBinding(): ActivityCheckoutV2Binding {
        return ActivityCheckoutV2Binding.inflate(layoutInflater)
    }

    /**
     * On Android 13 and later the class-typed Bundle getters are used, and older versions use the
     * deprecated untyped ones. The month, name, price strings, buddy email, breaks and device map
     * are only read for upgrade checkout and stay null for other types. The as? casts give null
     * when a value is absent or is not a list or map.
     */
    @Suppress("UNCHECKED_CAST")
    override fun extractArguments(arguments: Bundle) {
        planId = arguments.getInt("planId")

        selectedPlan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("plan", PlansV3EachPlan::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("plan")
        }

        checkoutType = arguments.getInt("checkout_type", 0)
        extraMonth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("extra_month", ExtraMonth::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("extra_month")
        }
        // Defaults to 0 when missing, which also makes the wallet cap zero in refreshTotals.
        planAmount = arguments.getFloat("amount_in_float", 0.0f)
        gateways = arguments.getString("gateways")
        checkoutFromDeeplink = arguments.getBoolean("checkout_from_deeplink", false)
        isPlanPitched = arguments.getBoolean("is_plan_pitched", false)
        dashboardOnBack = arguments.getBoolean("dashboard_on_back", false)
        if (checkoutType == CHECKOUT_TYPE_UPGRADE) {
            selectedMonth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("monthInfoChosen", AvailableMonth::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable("monthInfoChosen")
            }
            planName = arguments.getString("plan_name")
            planAmountPerMonth = arguments.getString("plan_amount_per_month")
            total = arguments.getString("total")
            buddyEmail = arguments.getString("buddy_email")
            paymentBreaks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable("payment_array_list", ArrayList::class.java) as? ArrayList<PaymentStructureBreak>
            } else {
                @Suppress("DEPRECATION")
                arguments.getSerializable("payment_array_list") as? ArrayList<PaymentStructureBreak>
            }
            discountBreaks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable("discount_array_list", ArrayList::class.java) as? ArrayList<PaymentStructureBreak>
            } else {
                @Suppress("DEPRECATION")
                arguments.getSerializable("discount_array_list") as? ArrayList<PaymentStructureBreak>
            }
            selectedDeviceIds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable("selectedDeviceIds", HashMap::class.java) as? HashMap<String, ArrayList<String>>
            } else {
                @Suppress("DEPRECATION")
                arguments.getSerializable("selectedDeviceIds") as? HashMap<String, ArrayList<String>>
            }
        }
    }

    /**
     * Sets up the screen in one pass. It resolves the plan, bails out to pricing when an upgrade
     * has none, restores state, picks the recurring option, logs analytics, draws the price rows,
     * starts the summary request, and wires up the coupon, referral, name and phone views before
     * starting the feature-access refresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must exist before any request adds to it. The summary request is started later in this
        // same method.
        compositeDisposable = CompositeDisposable()
        super.onCreate(savedInstanceState)
        whatsappConsentHelper = WhatsappConsentHelper(binding.cbWhatsappConsent)
        otpController = OtpVerificationHelper(
            this,
            supportFragmentManager,
            this,
            this,
            FeatureFlagPreferences.instance
        )
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.spacing_normal)
        // Dark status-bar icons: on Android 11 and later through the insets controller, on older
        // versions through the deprecated system UI flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Falls back to a lookup by planId when the launch arguments carried no plan object.
        if (selectedPlan == null) {
            selectedPlan = PaymentUtils.getPlanForPlanId(planId)
        }
        // An upgrade with no plan cannot be priced. The code starts a plan data refresh, shows an
        // error, opens pricing on the dashboard and finishes, and the return skips all later
        // setup.
        if (selectedPlan == null && checkoutType == CHECKOUT_TYPE_UPGRADE) {
            PaymentUtils.refreshAllPlanRelatedData(false)
            ObvivioUtils.showToast(R.string.something_went_wrong)
            PremiumAppUtils.goToDashboardAndOpenPricing(this)
            finish()
            return
        }
        // Restored before the price rows and first totals are built, so the restored coupon,
        // wallet and discount values feed the first refreshTotals.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        analyticsEvents.start(planId, false)
        defaultTextColor = ContextCompat.getColor(this, R.color.default_text)
        discountTextColor = ContextCompat.getColor(this, R.color.discount_text)
        val months = selectedMonth?.months
        val plansV3EachPlanInfo = selectedPlan?.info
        val paymentList = plansV3EachPlanInfo?.recurringPayment
        // A recurring option is kept only when PaymentUtils reports one for the month count and
        // the map built from the list has an entry for that count. For example, 12 months with a
        // map holding 12 gives that entry, while a map holding only 6 gives null.
        if (months != null && paymentList != null) {
            val monthsInt = months
            if (PaymentUtils.isSubscriptionPaymentOptionAvailable(monthsInt, paymentList)) {
                val paymentSparseArr = PaymentUtils.getRecurringPaymentMap(
                    paymentList
                )
                recurringPayment = if (paymentSparseArr.size() > 0 &&
                    paymentSparseArr[monthsInt] != null
                ) {
                    paymentSparseArr[monthsInt]
                } else {
                    null
                }
            }
        }
        val map = HashMap<String, Any>(2)
        map["screen_name"] = "checkout"
        if (checkoutFromDeeplink) {
            map["source"] = "deeplink"
        }
        AnalyticsUtils.sendEventWithMap("plan_checkout", map)
        // Prefers the plan object's name, then the launch argument, then "N/A", and adds the month
        // count. For example, a plan named X chosen for 12 months is reported as "X - 12".
        var planNameForApp = (selectedPlan?.name ?: planName) ?: "N/A"
        if (selectedMonth != null) {
            val monthsInt = selectedMonth!!.months
            planNameForApp = "$planNameForApp - $monthsInt"
        }
        FirebaseAnalyticsUtils.sendEventToFirebase(
            "af_initiated_checkout",
            "plan_name",
            planNameForApp
        )
        // Gives a first value for upgrade credits from the plan, which refreshPaymentInfo replaces
        // once the summary arrives.
        selectedPlan?.let {
            upgradeCreditsAmount = it.info?.upgradeDeduction ?: 0.0f
            showCheckoutMessage()
        }
        // Draws the price rows and first totals from the arguments, then starts the summary
        // request, whose every path except plan-unavailable reaches loadCodeDiscounts.
        setupDiscountBreaks()
        fetchReferralInfo()
        binding.layoutCoupon.root.setOnClickListener(this)
        binding.layoutReferral.root.setOnClickListener(this)
        binding.tvWalletAction.setOnClickListener(this)
        binding.btnProceed.setOnClickListener(this)
        binding.llDiscountHeader.setOnClickListener(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(!checkoutFromDeeplink)
        // The icon is mutated before tinting so the tint does not carry over to other users of the
        // same drawable resource. Without notes text the notes view is hidden.
        run {
            val payment = recurringPayment
            if (payment != null && !payment.notesText.isNullOrBlank()) {
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_recurring_info)
                if (drawable != null) {
                    val tintedDrawable = drawable.mutate()
                    DrawableCompat.setTint(tintedDrawable, ContextCompat.getColor(this, R.color.recurring_note_icon))
                    binding.tvRecurringNotes.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedDrawable, null, null, null)
                    binding.tvRecurringNotes.compoundDrawablePadding =
                        resources.getDimensionPixelSize(R.dimen.spacing_normal)
                }
                binding.tvRecurringNotes.visibility = View.VISIBLE
                binding.tvRecurringNotes.text = payment.notesText
            } else {
                binding.tvRecurringNotes.visibility = View.GONE
            }
        }

        run {
            // Puts the WhatsApp icon over the first "*" in the consent text. setBounds gives the
            // drawable a size, because ImageSpan draws it within its bounds.
            val spannableString = SpannableStringBuilder(getString(R.string.whatsapp_consent))
            val drawable = ContextCompat.getDrawable(this, DesignR.drawable.ic_whatsapp)
            if (drawable != null) {
                val string = "*"
                val firstIndex = spannableString.indexOf(string)
                val align = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                spannableString.setSpan(
                    align,
                    firstIndex, firstIndex + string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.cbWhatsappConsent.text = spannableString
        }

        binding.etName.setText(baseProfile.displayName)
        // Done on the keyboard resumes proceed only if an earlier attempt was blocked. Returning
        // true consumes the action.
        binding.etName.setOnEditorActionListener { _, i, _ ->
            return@setOnEditorActionListener when (i) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (pendingProceed) {
                        binding.btnProceed.performClick()
                    }
                    true
                }
                else -> false
            }
        }
        binding.llPhoneDetails.setOnClickListener(this)
        binding.etPhone.setText(baseProfile.phoneNumber)
        binding.svCheckout.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, y, _, _ ->
                updateScrollIndicators(v, y)
            }
        )

        // Runs after layout, when canScrollVertically reflects the measured content, so the
        // shadows are right before any scroll. Any exception is only logged.
        binding.svCheckout.post {
            try {
                updateScrollIndicators(binding.svCheckout, 0)
            } catch (e: Exception) {
                try {
                    CrashReporter.logException(e)
                } catch (ignore: Exception) {
                }
            }
        }

        // Referral flow: the row shows a saved amount and an applied icon when unexpired credits
        // exist, and a call to use credits otherwise. referralEligible decides what tapping the
        // row does.
        if (referralCodeCheckoutFlow) {
            logReferralAction("referral_cta_shown")
            binding.layoutReferral.root.visibility = View.VISIBLE
            binding.layoutReferral.ivIcon.setImageResource(R.drawable.ic_referral)
            if (ReferralUtils.hasUnexpiredCredits()) {
                updateWalletLabel(currencySymbol, walletCreditsToBeUsed)
                binding.layoutReferral.ivAction.setImageResource(R.drawable.ic_referral_applied)
                binding.layoutReferral.rlOfferPriceView.visibility = View.VISIBLE
                referralEligible = true
            } else {
                binding.layoutReferral.tvFinalPrice.text = getString(R.string.use_referral_credits)
                binding.layoutReferral.rlOfferPriceView.visibility = View.GONE
                binding.layoutReferral.ivAction.setImageResource(R.drawable.ic_referral_arrow)
                referralEligible = false
            }
            binding.layoutReferral.tvTitle.text = getString(R.string.referral_title)
            binding.layoutReferral.tvFinalPrice.visibility = View.VISIBLE
        } else {
            // Without the referral flow, the referral row is hidden, and the coupon row and
            // divider are hidden too when coupons are disabled.
            if (!ProfileExtrasPref.getInstance().isCouponEnabled()) {
                binding.layoutCoupon.root.visibility = View.GONE
                binding.dividerOffers.visibility = View.GONE
            }
            binding.layoutReferral.root.visibility = View.GONE
        }

        // Observers are attached before the refresh starts, so its loading state shows the
        // blocking progress dialog.
        observeViewModels()
        paymentInfo().refreshFeatureAccess()
    }

    /**
     * Disposes the subscriptions, then dismisses whichever of the three dialogs is still showing.
     * An exception while dismissing is logged, so super.onDestroy still runs.
     */
    override fun onDestroy() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        analyticsEvents.stop()
        try {
            val phoneDialog = phoneNumberDialog
            if (phoneDialog != null && phoneDialog.isVisible && !phoneDialog.isRemoving) {
                phoneDialog.dismiss()
            }
            val codeFragment = codeValidationFragment
            if (codeFragment != null && codeFragment.isVisible && !codeFragment.isRemoving) {
                codeFragment.dismiss()
            }
            val walletDialog = redeemWalletDialog
            if (walletDialog != null && walletDialog.isVisible && !walletDialog.isRemoving) {
                walletDialog.dismiss()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        super.onDestroy()
    }

    /**
     * The top shadow shows once the scroll passes the threshold, and the bottom shadow shows while
     * more content lies below. For example, with a 16 px threshold, y = 10 hides the top shadow.
     */
    private fun updateScrollIndicators(v: NestedScrollView?, y: Int) {
        if (v == null) {
            return
        }
        binding.viewTopShadow.visibility = if (y < scrollThreshold) View.GONE else View.VISIBLE
        binding.viewBottomShadow.visibility = if (!v.canScrollVertically(1)) View.GONE else View.VISIBLE
    }

    /**
     * The feature-access refresh only drives the progress dialog: a false result or an error is
     * logged and checkout goes on. For code discounts, both success and error lead to
     * checkDiscountsOrRefresh, so totals are drawn either way.
     */
    private fun observeViewModels() {
        paymentInfo().getRefreshState().observe(
            this,
            Observer { state ->
                when (state) {
                    is UiResult.Loading -> startProgressDialog(getString(R.string.please_wait), "", false)
                    is UiResult.Success -> {
                        dismissProgressDialog()
                        if (state.data != true) {
                            AnalyticsLogger.log("FARefreshOnCheckoutException")
                        }
                    }
                    is UiResult.Error -> {
                        dismissProgressDialog()
                        AnalyticsLogger.log("FARefreshOnCheckoutException")
                    }
                    else -> {
                    }
                }
            }
        )

        discountViewModel().getDiscountsState().observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                }
                is UiState.Success -> {
                    // Only a non-empty list makes the coupon row visible and switches it to the
                    // activity-based coupon screen.
                    if (state.data.isNotEmpty()) {
                        isCouponCodeAvailable = true
                        binding.layoutCoupon.root.visibility = View.VISIBLE
                    }
                    checkDiscountsOrRefresh()
                }
                is UiState.Error -> {
                    CrashReporter.logException(state.exception)
                    checkDiscountsOrRefresh()
                }
            }
        }
    }

    private fun paymentInfo(): FeatureAccessViewModel = paymentInfoViewModel

    private fun discountViewModel(): CodeDiscountValidationViewModel = discountsViewModel

    private fun loadCodeDiscounts() {
        discountViewModel().fetchDiscounts(planId)
    }

    /**
     * Used when the chosen month has a recurring option. It posts the payment item and shows the
     * returned plans in SubscriptionPlansDialog, and the user's choice comes back through
     * onPlanSelected. It returns at once when buildPaymentItem gives null.
     */
    private fun submitPlanPurchase() {
        val phoneNo = baseProfile.phoneNumber
        val paymentItem = buildPaymentItem(phoneNo) ?: return
        startProgressDialog(null, getString(R.string.please_wait), false)
        CheckoutApi
            .getSubscriptionPlans(paymentItem.getBody(true, null, false, true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSingleObserver<Response<SubscriptionPlansResponse>>() {
                public override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Adding the disposable lets onStop and onDestroy cancel the request.
                    compositeDisposable.add(d)
                }

                public override fun onSuccess(value: Response<SubscriptionPlansResponse>) {
                    super.onSuccess(value)
                    dismissProgressDialog()
                    // Only a successful HTTP response with a body opens the dialog. Anything else,
                    // and any error, shows the generic error toast.
                    val plansResponse = value.takeIf { it.isSuccessful }?.body()
                    if (plansResponse != null) {
                        val d = SubscriptionPlansDialog(
                            this@CheckoutActivityV2,
                            plansResponse.plans,
                            this@CheckoutActivityV2
                        )
                        addToDialogDismisser(d)
                        d.show()
                        return
                    }
                    ObvivioUtils.showErrorToast()
                }

                public override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    ObvivioUtils.showErrorToast()
                }
            })
    }

    /**
     * Returns -1 and logs a message when no month is chosen. Coupon validation and the coupon
     * screens receive that -1 as it is.
     */
    private fun selectedMonths(): Int {
        val monthObj = selectedMonth
        return monthObj?.months ?: run {
            CrashReporter.logMessage("showCouponCodeContainer: selectedMonth is null ")
            -1
        }
    }

    /**
     * An applied code takes precedence. When none is applied and the coupon dialog is showing, the
     * text typed into it is used, even if that code was never validated.
     */
    private fun currentCouponCode(): String? {
        return if (null == couponCode &&
            codeValidationFragment?.let { it.isVisible && !it.isRemoving } == true) {
            codeValidationFragment?.getEnteredCode()
        } else {
            couponCode
        }
    }

    /**
     * Builds the purchase request for upgrade checkout only, taking tracker and scale ids from the
     * device map under "activity_trackers" and "weight_scales". It returns null when the month or
     * plan info is missing. Wallet credits are rounded with roundedIntValue, and the coupon comes
     * from currentCouponCode.
     */
    private fun buildPaymentItem(phoneNo: String): PaymentItem? {
        val builder = PaymentItem.Builder()
        val trackerIds: List<String>?
        val weightIds: List<String>?
        if (checkoutType == CHECKOUT_TYPE_UPGRADE) {
            trackerIds = selectedDeviceIds?.get("activity_trackers")
            weightIds = selectedDeviceIds?.get("weight_scales")
        } else {
            ObvivioUtils.showToast(R.string.invalid_checkout)
            return null
        }

        if (null == selectedMonth || selectedPlan?.info == null) {
            return null
        }

        builder.setPlanInfo(
            trackerIds,
            weightIds,
            null,
            selectedMonth?.months ?: 0,
            planId
        )

        // The type starts as NEW_PLAN and changes to UPGRADE only when the plan's upgradeDeduction
        // is above zero.
        builder.setPaymentType(PaymentItem.PaymentType.NEW_PLAN)
        builder.setWalletCredits(ObvivioUtils.roundedIntValue(walletCreditsToBeUsed))
        selectedPlan?.info?.upgradeDeduction?.takeIf { it > 0f }?.let {
            builder.setPaymentType(PaymentItem.PaymentType.UPGRADE)
        }

        builder.setPhoneNum(phoneNo).setCouponCode(currentCouponCode())
        builder.setBuddyEmail(buddyEmail)
        builder.setGateways(gateways)
        return builder.create()
    }

    /**
     * Loads the checkout summary for the selected plan. Errors, HTTP failures and a reply missing
     * locale or currency all clear the location and still load discounts, so totals appear. An
     * unavailable plan opens the blocking screen and finishes. A full reply updates the referral
     * UI, location and payment info, and saves a changed locale or currency before refreshing plan
     * data.
     */
    private fun fetchReferralInfo() {
        // Without a plan, no summary is fetched and this path never reaches loadCodeDiscounts.
        val plan = selectedPlan ?: return

        val id = plan.id

        startProgressDialog(null, getString(R.string.fetching_checkout_details), false)

        CheckoutApi.getCheckoutSummary(id)
            .compose<Response<CheckoutSummaryResponse>>(RxTransformers.applySchedulers())
            .subscribe(object : BaseObserver<Response<CheckoutSummaryResponse>>() {
                public override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.progressCheckout.visibility = View.GONE
                    dismissProgressDialog()
                    setLocation(null)
                    loadCodeDiscounts()
                }

                public override fun onNext(response: Response<CheckoutSummaryResponse>) {
                    dismissProgressDialog()
                    binding.progressCheckout.visibility = View.GONE

                    val checkoutParams = response.body()
                    val userlocale = checkoutParams?.userLocale
                    val currencyInfo = checkoutParams?.currencyInfo
                    if (!response.isSuccessful) {
                        ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response))
                        setLocation(null)
                        loadCodeDiscounts()
                        return
                    }

                    val planAvailability = checkoutParams?.planAvailability
                    // Checked before the locale and currency check, so an unavailable plan is
                    // blocked even when the reply lacks location data.
                    if (planAvailability != null && !planAvailability.isPlanAvailable) {
                        launchCheckoutBlocking(planId, planAvailability)
                        return
                    }

                    if (checkoutParams == null || userlocale == null || currencyInfo == null) {
                        setLocation(null)
                        loadCodeDiscounts()
                        return
                    }

                    referralInfo = response.body()?.referralInfo
                    setReferralStatusUi(referralInfo?.referralCodeStatus ?: -1, currencyInfo)
                    userLocationData = userlocale
                    this@CheckoutActivityV2.currencyInfo = currencyInfo
                    setLocation(userlocale)
                    refreshPaymentInfo(checkoutParams)
                    // A change of location or currency is saved and plan data is reloaded. The
                    // full refresh shows a progress dialog, which the PlanDataRefreshedEvent
                    // handler dismisses.
                    if (AppUtils.isUserLocationChanged(userlocale) || AppUtils.isUserCurrencyChanged(
                            currencyInfo
                        )
                    ) {
                        HmePref.getInstance().saveUserLocation(userlocale, currencyInfo)
                        if (checkoutFromDeeplink) {
                            PaymentUtils.fetchPlanRelatedData(false)
                        } else {
                            startProgressDialog("", getString(R.string.refreshing_plans), false)
                            PaymentUtils.refreshAllPlanRelatedData(false)
                        }
                    }
                }
            })
    }

    /**
     * Takes upgrade credits and wallet balance from the summary. The wallet dialog is built with
     * computeDiscounts()[0], the total before wallet credits, as it stands at this moment. The
     * whole balance becomes the wallet credit, and refreshTotals clamps it later: a 500 balance
     * against a 300 discounted total becomes 300.
     */
    private fun refreshPaymentInfo(checkoutParams: CheckoutSummaryResponse) {
        upgradeCreditsAmount = checkoutParams.upgradeCredits
        referralRewardAmount = checkoutParams.walletBalance
        val currencySymbol =
            selectedPlan?.info?.currencyInfo?.symbol ?: "₹"

        redeemWalletDialog = RedeemWalletBalanceDialogFragment.newInstance(
            computeDiscounts()[0],
            referralRewardAmount,
            currencySymbol
        )

        walletCreditsToBeUsed = referralRewardAmount

        // Upgrade credits go into the upgrade deduction row when one was added from the payment breaks,
        // otherwise a new row is added for them.
        val rowViews = referralRowViews
        if (rowViews != null) {
            if (upgradeCreditsAmount > 0f) {
                rowViews.tvPaymentAmount.text = getString(
                    R.string.negative_price,
                    currencySymbol,
                    ObvivioUtils.getDisplayPrice(upgradeCreditsAmount, null)
                )
                rowViews.root.visibility = View.VISIBLE
            } else {
                rowViews.root.visibility = View.GONE
            }
        } else {
            // The new row carries a negative amount, so addBreak shows it with the negative price
            // format below the existing price rows.
            if (upgradeCreditsAmount > 0f) {
                val psb = PaymentStructureBreak(
                    getString(R.string.upgrade_credits),
                    -upgradeCreditsAmount, true
                )
                addBreak(
                    psb,
                    binding.llCheckoutItemsParent,
                    resources.getDimensionPixelSize(R.dimen.text_size_medium).toFloat()
                )
            }
        }

        // Called last, so the discounts and totals that follow already see the new credits and
        // wallet value.
        loadCodeDiscounts()
    }

    /**
     * Handles three request codes: payment results go to the response screen, coupon results apply
     * the code, and a completed referral marks the row eligible and reloads the summary.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For upgrade checkout, the response screen gets plan, amount, duration, coupon and buddy
        // email. If plan, plan info or month is missing, it shows an error and stops.
        if (requestCode == PURCHASE_PAYMENT_REQ_CODE) {
            val paymentIntent = Intent(this, PaymentResponseActivity::class.java)
            if (checkoutType == CHECKOUT_TYPE_UPGRADE) {
                val plansV3EachPlan = selectedPlan
                if (null == plansV3EachPlan || plansV3EachPlan.info == null || selectedMonth == null) {
                    ToastUtils.showMessage(R.string.something_went_wrong)
                    return
                }
                paymentIntent.putExtra(
                    "plan_display_name",
                    selectedPlan?.info?.displayName
                )
                paymentIntent.putExtra(
                    "txn_amount",
                    finalAmount
                )
                paymentIntent.putExtra("plan_name", selectedPlan?.name)
                paymentIntent.putExtra("duration", selectedMonth?.months ?: 0)
                paymentIntent.putExtra(
                    "coupon_code",
                    currentCouponCode()
                )
                paymentIntent.putExtra(
                    "plan_id",
                    selectedPlan?.id ?: -1
                )
                if (!ObvivioUtils.isEmpty(buddyEmail)) {
                    paymentIntent.putExtra("buddy_email", buddyEmail)
                }
            }
            // -11 and RESULT_OK both open the response screen in a new task that replaces this
            // one. Any other non-zero code opens it on top of checkout. RESULT_CANCELED reads the
            // extras below.
            if (resultCode == -11 || resultCode == -1) {
                paymentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(paymentIntent)
                finish()
            } else if (resultCode != 0) {
                startActivity(paymentIntent)
            } else {
                // Defaults when the result has no data: not pending, and retry allowed.
                var paymentPending = false
                var canRetry = true
                var error: String? = null
                if (data != null) {
                    paymentPending = data.getBooleanExtra("is_payment_pending", false)
                    canRetry = data.getBooleanExtra("can_payment_retry", true)
                    try {
                        // A bad_error result is logged and finishes checkout without opening the
                        // response screen.
                        if (data.getBooleanExtra("bad_error", false)) {
                            CrashReporter.logException(Exception("payment bad error"))
                            finish()
                            return
                        }
                        error = data.getStringExtra("error_message")
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }

                // A cancelled result with an error message goes to the response screen with its
                // pending and retry flags. Without a message it only shows a cancelled toast.
                if (!ObvivioUtils.isEmpty(error)) {
                    CrashReporter.logException(Exception(error))
                    paymentIntent.putExtra("error_message", error)
                    paymentIntent.putExtra("is_payment_pending", paymentPending)
                    paymentIntent.putExtra("can_payment_retry", canRetry)
                    startActivity(paymentIntent)
                } else {
                    ToastUtils.showMessage(R.string.payment_cancelled)
                }
            }
        } else if (requestCode == APPLY_COUPON_REQ_CODE && data != null) {
            // If reading the extras throws, code and response stay as they were, and
            // onCouponApplied then ignores a null response.
            if (data.hasExtra("applied_coupon_code")) {
                var code: String? = ""
                var apiResponse: RedeemAPIResponse? = null
                try {
                    code = data.getStringExtra("applied_coupon_code")
                    apiResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra(
                            "applied_coupon_response",
                            RedeemAPIResponse::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableExtra("applied_coupon_response")
                    }
                } catch (ignore: Exception) {
                }
                onCouponApplied(apiResponse, code)
            }
        } else if (resultCode == -1 && requestCode == MAKE_REFERRAL_REQUEST) {
            val referralBinding = binding.layoutReferral
            referralBinding.ivAction.setImageResource(R.drawable.ic_referral_applied)
            updateWalletLabel(
                currencySymbol,
                walletCreditsToBeUsed
            )
            referralBinding.rlOfferPriceView.visibility = View.VISIBLE
            referralEligible = true
            fetchReferralInfo()
        }
    }

    /**
     * Fills the phone field and resumes a blocked proceed once. The flag is cleared before the
     * click so the click cannot loop back here.
     */
    override fun onPhoneNumberSelected(phoneNo: String) {
        KeyboardUtils.hideKeyboard(this)
        binding.etPhone.setText(phoneNo)
        if (pendingProceed) {
            pendingProceed = false
            binding.btnProceed.performClick()
        }
    }

    /**
     * Forwards the OTP with the number currently in the phone field.
     */
    override fun onOtpEntered(otp: String, phoneNo: String) {
        onOtpSubmitted(otp, binding.etPhone.text.toString())
    }

    /**
     * Goes straight to payment from this OTP callback.
     */
    override fun onVerificationRequired() {
        startPayment()
    }

    /**
     * Saves the phone number and OTP to the profile and starts the profile save.
     */
    override fun onOtpSubmitted(otp: String, phoneNumber: String) {
        val profile = baseProfile

        (profile as Profile)
            .setPhoneNumber(phoneNumber)
            .setOtp(otp)
            .setDirtyBit(true)
            .commit()

        KeyboardUtils.hideKeyboard(this)

        startProgressDialog("", getString(R.string.please_wait), false)
        // The WhatsApp consent is sent alongside the profile save.
        whatsappConsentHelper?.submitConsent()

        ProfileSaveService.start(this)

        // Lets only the ProfileSaveCompleteEvent that follows this save continue the checkout.
        profileSavePending = true
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        val id = v.getId()
        if (id == R.id.layout_coupon) {
            // With a server discount list, the full coupon screen opens for a result; otherwise
            // the inline code dialog opens.
            if (isCouponCodeAvailable) {
                val intent = CodeDiscountValidationActivity.createIntent(
                    this,
                    couponCode,
                    planId,
                    selectedMonths()
                )
                startActivityForResult(intent, APPLY_COUPON_REQ_CODE)
            } else {
                showCouponDialog(true)
            }
        } else if (id == R.id.layout_referral) {
            // A user without credits is sent to the referral sheet, and its result is handled in
            // onActivityResult. An eligible user gets the wallet dialog once it exists.
            if (!referralEligible) {
                val intent = ReferralBottomSheetActivity.createIntent(
                    this,
                    "plan_checkout",
                    "referral_code_actions",
                    "checkout"
                )
                startActivityForResult(intent, MAKE_REFERRAL_REQUEST)
            } else if (redeemWalletDialog != null) {
                FragmentUtils.showDialogFragment(
                    supportFragmentManager,
                    redeemWalletDialog,
                    RedeemWalletBalanceDialogFragment::class.java.name
                )
            }
        } else if (id == R.id.btn_proceed) {
            submitProfile()
        } else if (id == R.id.tv_wallet_action) {
            if (redeemWalletDialog != null) {
                FragmentUtils.showDialogFragment(
                    supportFragmentManager,
                    redeemWalletDialog,
                    RedeemWalletBalanceDialogFragment::class.java.name
                )
            }
        } else if (id == R.id.ll_phone_details) {
            showPhoneDialog()
        } else if (id == R.id.ll_discount_header) {
            // Toggles the discount list. Collapsing animates the height from the measured value to
            // 0 while the arrow turns 180 to 0 over 200 ms, then sets the height back to
            // WRAP_CONTENT and hides the list so it can be measured again later. Expanding shows
            // the list first, then animates from 0 to the measured height. Both end by updating
            // the scroll shadows.
            discountsOpen?.let { openState ->
                if (openState) {
                    val valueAnimator = ValueAnimator.ofInt(discountsHeight, 0)
                    valueAnimator.addUpdateListener { animator ->
                        updateDiscountHeight(animator)
                    }

                    val rotationAnimator = ObjectAnimator.ofFloat(binding.ivDiscountArrow, View.ROTATION, 180f, 0f)
                    val set = AnimatorSet()
                    set.setDuration(200)
                    set.setInterpolator(AccelerateDecelerateInterpolator())
                    set.playTogether(valueAnimator, rotationAnimator)
                    set.addListener(object : AnimatorListenerAdapter() {
                        private fun onAnimationFinished() {
                            val it = this@CheckoutActivityV2
                            try {
                                val p: ViewGroup.LayoutParams = it.binding.llCheckoutItemsDiscount.layoutParams
                                p.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                it.binding.llCheckoutItemsDiscount.layoutParams = p
                                it.binding.llCheckoutItemsDiscount.visibility = View.GONE
                                it.updateScrollIndicators(
                                    it.binding.svCheckout,
                                    it.binding.svCheckout.scrollY
                                )
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            // The listener removes itself, so when a cancel is followed by an end,
                            // the finishing step runs only once.
                            animation.removeListener(this)
                            onAnimationFinished()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            animation.removeListener(this)
                            onAnimationFinished()
                        }
                    })
                    set.start()
                } else {
                    // The list must be visible before the height animation, or the growing height
                    // would have no visible effect.
                    binding.llCheckoutItemsDiscount.visibility = View.VISIBLE
                    val valueAnimator = ValueAnimator.ofInt(0, discountsHeight)
                    valueAnimator.addUpdateListener { animator ->
                        updateDiscountHeight(animator)
                    }

                    val rotationAnimator =
                        ObjectAnimator.ofFloat(binding.ivDiscountArrow, View.ROTATION, 0f, 180f)
                    val set = AnimatorSet()
                    set.setDuration(200)
                    set.setInterpolator(AccelerateDecelerateInterpolator())
                    set.playTogether(valueAnimator, rotationAnimator)
                    set.addListener(object : AnimatorListenerAdapter() {
                        private fun onAnimationFinished() {
                            val it = this@CheckoutActivityV2
                            try {
                                val p: ViewGroup.LayoutParams = it.binding.llCheckoutItemsDiscount.layoutParams
                                p.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                it.binding.llCheckoutItemsDiscount.layoutParams = p
                                it.updateScrollIndicators(
                                    it.binding.svCheckout,
                                    it.binding.svCheckout.scrollY
                                )
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            animation.removeListener(this)
                            onAnimationFinished()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            animation.removeListener(this)
                            onAnimationFinished()
                        }
                    })
                    set.start()
                }
                // The state flips when the animation starts, not when it ends, so a tap during the
                // animation runs the opposite direction from the stored height.
                discountsOpen = !openState
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar up arrow follows the same back handling as the system back button, and super
        // still gets the item.
        if (android.R.id.home == id) {
            handleBackPress()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * From a deeplink, back needs two presses: the first shows the offer banner, the second
     * leaves. Otherwise, the first back press may open the Intercom sheet once when IntercomHelper
     * allows it, and later presses log the tap and finish.
     */
    private fun handleBackPress() {
        if (checkoutFromDeeplink) {
            // From a deeplink, the first back press shows the offer banner instead of leaving.
            if (!discountBannerShown) {
                val couponData =
                    AutoCouponHelper.getAutoApplyCoupon(planId, selectedMonth, isPlanPitched)
                binding.tvDiscountBanner.text = buildCouponSpan(couponData, selectedMonth)
                binding.flDiscountBannerContainer.visibility = View.VISIBLE
                binding.flDiscountBannerContainer.post {
                    try {
                        animateDiscountBanner()
                    } catch (e: Exception) {
                    }
                }
                discountBannerShown = true
            } else {
                AnalyticsUtils.sendEventWithExtra(
                    "plan_checkout",
                    "user_action",
                    "tap_back"
                )
                if (dashboardOnBack) {
                    PremiumAppUtils.goToDashboard(this)
                    finish()
                } else {
                    // finishAffinity closes this activity and every activity below it with the
                    // same affinity in the task.
                    ActivityCompat.finishAffinity(this)
                }
            }
        } else if (!intercomShown && IntercomHelper.shouldShow(1)) {
            IntercomAnalytics.setSource("checkout")
            IntercomAnalytics.sendEvent("back_press")
            IntercomSheetActivity.start(
                this,
                1,
                "checkout"
            )
            intercomShown = true
        } else {
            AnalyticsUtils.sendEventWithExtra(
                "plan_checkout",
                "user_action",
                "tap_back"
            )
            finish()
        }
    }

    /**
     * Sends one analytics event and one debug log per gateway name. A null or empty list logs
     * nothing.
     */
    private fun logGateways(paymentGatewaysResponse: GatewayParams) {
        val gateways = paymentGatewaysResponse.gateways
        if (gateways != null && gateways.isNotEmpty()) {
            for (name in gateways) {
                AnalyticsUtils.sendEventWithExtra(
                    "payment_page",
                    "gateway",
                    name
                )
                AppLogger.d(
                    "checkout_screen",
                    "Gateway : $name"
                )
            }
        }
    }

    /**
     * Validates a code for the plan and month. A blank code is skipped. Both callbacks return
     * early when the activity is finishing. On failure, the stored known coupon is cleared if it
     * is the rejected code, and totals are redrawn without a coupon, so the screen always ends
     * with current amounts.
     */
    private fun validateCoupon(couponCode: String) {
        if (ObvivioUtils.isEmpty(couponCode)) {
            return
        }

        startProgressDialog(getString(R.string.applying_coupon), getString(R.string.please_wait), true)
        val call = User.validateCouponCode(
            couponCode,
            planId,
            selectedMonths()
        )
        object : NetworkMiddleWare<RedeemAPIResponse>() {
            override fun onFailure(call: Call<RedeemAPIResponse>, t: Throwable) {
                if (ObvivioUtils.isFinished(this@CheckoutActivityV2)) {
                    return
                }
                dismissProgressDialog()
                refreshTotals()
            }

            override fun onResponse(
                call: Call<RedeemAPIResponse>, response: Response<RedeemAPIResponse>
            ) {
                if (ObvivioUtils.isFinished(this@CheckoutActivityV2)) {
                    return
                }
                dismissProgressDialog()
                if (response.isSuccessful) {
                    AnalyticsUtils.sendEventWithExtra(
                        "plan_checkout",
                        "coupon_applied",
                        "success"
                    )
                    // A successful reply goes through onCouponApplied, which only keeps it when
                    // the discount is non-zero.
                    onCouponApplied(response.body(), couponCode)
                } else {
                    val couponPref = CouponPref.getInstance()
                    if (couponCode == couponPref.getKnownCouponCode()) {
                        couponPref.clear()
                    }
                    AnalyticsUtils.sendEventWithExtra(
                        "plan_checkout",
                        "coupon_applied",
                        "failed"
                    )
                    ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response))
                    refreshTotals()
                }
            }
        }.getResponse(call)
    }

    /**
     * Runs after code discounts load or fail. With coupons disabled, it hides the coupon row,
     * keeps the divider only in the referral flow and draws totals. Otherwise an applicable
     * auto-apply coupon is validated, and its code is the second value of the triple. If none
     * applies, totals are drawn directly.
     */
    private fun checkDiscountsOrRefresh() {
        if (!ProfileExtrasPref.getInstance().isCouponEnabled()) {
            binding.layoutCoupon.root.visibility = View.GONE
            binding.dividerOffers.visibility = if (referralCodeCheckoutFlow) View.VISIBLE else View.GONE
            refreshTotals()
            return
        }
        val couponData = AutoCouponHelper.getAutoApplyCoupon(planId, selectedMonth, isPlanPitched)
        if (AutoCouponHelper.isCouponApplicable(couponData)) {
            validateCoupon(couponData.second)
        } else {
            refreshTotals()
        }
    }

    /**
     * With the web payment flag, it opens the web checkout for plan, month count (0 when none) and
     * the applied couponCode, and the result returns under PURCHASE_PAYMENT_REQ_CODE. Otherwise a
     * recurring option opens the subscription plan list, and anything else starts a one-time
     * purchase. That purchase passes no separate coupon code, but buildPaymentItem still puts
     * currentCouponCode on the item.
     */
    private fun startPayment() {
        val webPurchase = FeatureFlagPreferences.instance.isWebPaymentV2Enabled
        if (webPurchase) {
            val url = WebCheckoutUrlHelper.getCheckoutUrl(
                ApiUrls.getVeryBaseUrl(),
                planId,
                selectedMonth?.months ?: 0,
                couponCode
            )

            AnalyticsUtils.sendEventWithExtra(
                "payment_page",
                "gateway",
                "web_payment_v2"
            )
            startActivityForResult(
                WebViewActivityv2.createIntent(
                    this,
                    url = url
                ), PURCHASE_PAYMENT_REQ_CODE
            )
        } else {
            if (recurringPayment != null) {
                submitPlanPurchase()
            } else {
                val phoneNo = baseProfile.phoneNumber
                startPurchase(phoneNo, null, false)
            }
        }
    }

    /**
     * Builds the two-line banner text: a summary line in medium text and a smaller tap-to-apply
     * line. The default summary is used when the coupon is not applicable, when the month excludes
     * coupons, or when the discount amount is 0 or the discount text is empty. The summary ends in
     * a newline, so the tap text starts on its own line.
     */
    private fun buildCouponSpan(
        couponPair: Triple<Float, String, Calendar?>,
        month: AvailableMonth?
    ): Spanned {
        val previewText: String
        val discountAmount = couponPair.first
        val couponApplicable = AutoCouponHelper.isCouponApplicable(couponPair)
        val excludeCoupons = month?.exclude_coupons ?: false
        previewText = if (couponApplicable && !excludeCoupons) {
            val discountSummary = AutoCouponHelper.getDiscountText(month, isPlanPitched)
            if (discountAmount == 0.0f || ObvivioUtils.isEmpty(discountSummary)) {
                getString(R.string.coupon_banner_default) + "\n"
            } else {
                getString(R.string.coupon_banner_discount, discountAmount, discountSummary) + "\n"
            }
        } else {
            getString(R.string.coupon_banner_default) + "\n"
        }

        val sb = SpannableStringBuilder()

        sb.append(previewText)

        sb.setSpan(TypefaceSpan("sans-serif-medium"), 0, previewText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.text_size_medium)), 0, previewText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The second line's spans start after the first line's newline, so the two styles do not
        // overlap.
        val tapTextStart = sb.length
        sb.append(getString(R.string.tap_to_apply_coupon))

        sb.setSpan(TypefaceSpan("sans-serif"), tapTextStart, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.text_size_small)), tapTextStart, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return sb
    }

    /**
     * Only upgrade checkout has rows from the arguments. Price rows use the medium size and
     * discount rows the small size, and the first refreshTotals runs before any network data
     * arrives.
     */
    private fun setupDiscountBreaks() {
        discountBase = 0
        discountExtra = 0

        if (checkoutType == CHECKOUT_TYPE_UPGRADE) {
            val smallTextSize = resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat()
            val mediumSize = resources.getDimensionPixelSize(R.dimen.text_size_medium).toFloat()
            binding.tvPlanName.setText(getString(R.string.plan_name_with_price, planName, planAmountPerMonth))
            addBreaks(paymentBreaks, binding.llCheckoutItemsParent, mediumSize)
            if ((discountBreaks?.size ?: 0) > 0) {
                addBreaks(discountBreaks, binding.llCheckoutDiscountItemsParent, smallTextSize)
            }
            refreshTotals()
        }
    }

    /**
     * Applies the animator's current integer value as the discount list height on every frame.
     */
    private fun updateDiscountHeight(valueAnimator: ValueAnimator) {
        val height = valueAnimator.animatedValue as Int
        val params = binding.llCheckoutItemsDiscount.layoutParams
        params.height = height
        binding.llCheckoutItemsDiscount.layoutParams = params
    }

    /**
     * Shows the address and hides the keyboard. When the location was emphasized, it returns the
     * text color, font and background to normal and clears any running animation.
     */
    private fun setAddress(address: String) {
        binding.tvLocation.text = address
        binding.llLocation.visibility = View.VISIBLE
        KeyboardUtils.hideKeyboard(this)
        if (isStateEmphasized) {
            binding.tvLocation.setTextColor(ContextCompat.getColor(this, R.color.text_primary))
            binding.tvLocation.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL))
            binding.tvLocation.setBackgroundResource(R.drawable.bg_name_input)
            binding.tvLocation.clearAnimation()
            binding.tvLocation.animation = null
            isStateEmphasized = false
        }
    }

    /**
     * Adds the rows in list order. A null list adds nothing.
     */
    private fun addBreaks(
        breaks: ArrayList<PaymentStructureBreak>?, parent: ViewGroup, textSizeInPixels: Float
    ) {
        if (breaks != null) {
            for (index in breaks.indices) {
                addBreak(
                    breaks[index],
                    parent,
                    textSizeInPixels
                )
            }
        }
    }

    /**
     * Adds one price row. Line breaks add nothing. An information row shows the amount and text
     * with an icon that opens a dialog. Other rows take the break's color, and negative amounts
     * use the negative price format with the absolute value: -250 is shown through negative_price
     * with 250.
     */
    private fun addBreak(
        psb: PaymentStructureBreak,
        parent: ViewGroup,
        textSizeInPixels: Float
    ) {
        val currencySymbol =
            selectedPlan?.info?.currencyInfo?.symbol ?: "₹"

        val amount = psb.getAmount()
        if (psb.isLineBreak) {
            return
        }

        val numberFormat = NumberFormats.getFormat()

        if (psb.isInformation) {
            val vs = PaymentRowInfoBinding.inflate(
                layoutInflater,
                parent, false
            )
            vs.tvAmount.text = getString(
                R.string.price, currencySymbol, ObvivioUtils.getDisplayPrice(amount, numberFormat)
            )
            vs.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels)
            vs.tvInformation.text = psb.getInformation()
            vs.tvInformation.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels)
            parent.addView(vs.root)
            vs.ivInfo.setOnClickListener { showInfoDialog(psb.dialogHeader, psb.dialogMessage) }
        } else {
            val vs = ItemPaymentStructureBinding.inflate(
                layoutInflater,
                parent, false
            )
            if (psb.isUpgradeDeduction) {
                // This row is remembered so refreshPaymentInfo can update it instead of adding a
                // second upgrade credits row.
                referralRowViews = PaymentRowViews(vs.llPaymentStructure, vs.tvPaymentTitle, vs.tvPaymentAmount)
            }
            val textColor = psb.getTextColor()
            vs.tvPaymentAmount.setTextColor(textColor)
            vs.tvPaymentAmount.text =
                if (amount < 0) getString(
                    R.string.negative_price,
                    currencySymbol, ObvivioUtils.getDisplayPrice(Math.abs(amount), numberFormat)
                ) else getString(
                    R.string.price,
                    currencySymbol, ObvivioUtils.getDisplayPrice(amount, numberFormat)
                )
            vs.tvPaymentAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels)
            vs.tvPaymentTitle.setTextColor(textColor)
            vs.tvPaymentTitle.text = psb.getName()
            vs.tvPaymentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels)
            parent.addView(vs.root)
        }
    }

    private fun showInfoDialog(dialogHeader: String, dialogMessage: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(dialogHeader)
        builder.setMessage(dialogMessage)
        builder.setPositiveButton(getString(R.string.ok).uppercase(Locale.ROOT)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Returns [total, discount, paid]. With plan and month, PaymentUtils computes them from the
     * discount parts, the coupon discount and type (redeemResponse first, then
     * discountPercentage), the extra month and the upgrade credits. Otherwise the discount comes
     * from planAmount alone. For example, if getDiscount gives 200 for 1000, the result is [800,
     * 200, 200].
     */
    private fun computeDiscounts(): FloatArray {
        val total: Float
        val discount: Float
        val paid: Float
        val selectedPlan = selectedPlan
        val selectedMonth = selectedMonth
        if (selectedPlan != null && selectedMonth != null) {
            val resp = redeemResponse
            val resultArr = PaymentUtils.getDiscountedAndDiscountAmount(
                selectedPlan, selectedMonth,
                discountBase, discountExtra,
                (resp?.discount ?: discountPercentage).toFloat(),
                resp?.discountType ?: 1,
                extraMonth, upgradeCreditsAmount
            )
            return resultArr
        } else {
            discount = if (redeemResponse == null) {
                ObvivioUtils.getDiscount(planAmount, discountPercentage)
            } else {
                ObvivioUtils.getDiscount(planAmount, redeemResponse)
            }
            total = planAmount - discount
            paid = discount
        }

        return floatArrayOf(total, discount, paid)
    }

    /**
     * Whenever referralCodeStatus maps to a known ReferralCodeStatus, it returns without changing
     * the label and leaves the text from setReferralStatusUi. Otherwise it shows the use-credits
     * prompt for 0 credits, or the saved amount.
     */
    private fun updateWalletLabel(currencySymbol: String?, walletCreditsToBeUsed: Float) {
        val status =
            ReferralCodeStatus.fromValue(referralInfo?.referralCodeStatus ?: -1)
        if (status != null) {
            return
        }
        binding.layoutReferral.tvFinalPrice.text = if (walletCreditsToBeUsed == 0f) {
            getString(R.string.use_referral_credits)
        } else {
            getString(
                R.string.saved_price,
                currencySymbol, ObvivioUtils.getDisplayPrice(
                    walletCreditsToBeUsed,
                    NumberFormats.getFormat()
                )
            )
        }
    }

    /**
     * Central redraw of every amount and offer view. It clamps wallet credits and subtracts them
     * from the total. For example, total 300 with discount 50 and wallet 500 gives wallet 300;
     * with planAmount 250 the wallet then drops to 250 and the final amount is 50. Savings are the
     * paid amount plus wallet credits. It also stores currencySymbol, which later wallet label
     * updates use.
     */
    private fun refreshTotals() {
        val totals = computeDiscounts()
        var total = totals[0]
        val discount: Float = totals[1]
        val paid: Float = totals[2]

        if (discount > 0 && total < walletCreditsToBeUsed) {
            walletCreditsToBeUsed = total
        }
        if (walletCreditsToBeUsed < 0) {
            walletCreditsToBeUsed = 0.0f
        }
        if (walletCreditsToBeUsed > planAmount) {
            walletCreditsToBeUsed = planAmount
        }

        total -= walletCreditsToBeUsed
        if (total < 0) {
            total = 0.0f
        }
        val footerPaid: Float = paid + walletCreditsToBeUsed
        binding.tvWalletAction.text = getString(R.string.use_wallet_credits)
        val numberFormat = NumberFormats.getFormat()
        currencySymbol = selectedPlan?.info?.currencyInfo?.symbol ?: "₹"
        binding.tvWalletCredits.text = getString(
            R.string.negative_price,
            currencySymbol, ObvivioUtils.getDisplayPrice(
                walletCreditsToBeUsed,
                numberFormat
            )
        )
        binding.tvDiscountAmount.text = getString(
            R.string.negative_price,
            currencySymbol, ObvivioUtils.getDisplayPrice(discount, numberFormat)
        )
        binding.tvFinalAmount.text = getString(
            R.string.price, currencySymbol,
            ObvivioUtils.getDisplayPrice(total, numberFormat)
        )
        binding.tvTotalSavings.text = getString(
            R.string.negative_price,
            currencySymbol, ObvivioUtils.getDisplayPrice(
                Math.abs(footerPaid),
                numberFormat
            )
        )

        // When the month excludes coupons, the applied code is dropped, so the coupon row shows as
        // not applied.
        val excludeCoupons = selectedMonth?.exclude_coupons ?: false
        if (excludeCoupons) {
            couponCode = null
        }

        if (referralCodeCheckoutFlow) {
            updateWalletLabel(currencySymbol, walletCreditsToBeUsed)
        }

        // The applied label shows a percentage coupon, a fixed-amount coupon in the coupon's own
        // currency symbol, or the fallback percentage. The coupon row then offers removal, and the
        // banner is shown and faded out.
        if (!ObvivioUtils.isEmpty(couponCode)) {
            val response = redeemResponse
            if (response != null && response.isPercentageCoupon()) {
                binding.tvCouponApplied.text =
                    getString(R.string.coupon_applied_percent, couponCode, redeemResponse?.discount)
            } else if (response != null && response.isDenominationCoupon()) {
                val couponCurrencySymbol =
                    redeemResponse?.currencyInfo?.symbol ?: "₹"
                binding.tvCouponApplied.text = getString(
                    R.string.coupon_applied_amount,
                    couponCode,
                    couponCurrencySymbol,
                    redeemResponse?.discount
                )
            } else if (discountPercentage > 0) {
                binding.tvCouponApplied.text =
                    getString(R.string.coupon_applied_percent, couponCode, discountPercentage)
            }
            binding.llCouponApplied.visibility = View.VISIBLE
            binding.layoutCoupon.rlOfferPriceView.visibility = View.VISIBLE
            binding.layoutCoupon.tvFinalPrice.visibility = View.VISIBLE
            binding.layoutCoupon.tvFinalPrice.text = getString(
                R.string.saved_price,
                currencySymbol,
                ObvivioUtils.getDisplayPrice(discount, numberFormat)
            )
            binding.layoutCoupon.ivAction.setImageResource(R.drawable.ic_remove_coupon)
            binding.layoutCoupon.ivAction.setOnClickListener {
                removeCoupon()
            }
            binding.tvDiscountBanner.text = getString(
                R.string.discount_banner_applied,
                redeemResponse?.discount ?: discountPercentage.toString()
            )
            binding.flDiscountBannerContainer.visibility = View.VISIBLE
            binding.flDiscountBannerContainer.post {
                try {
                    animateDiscountBanner()
                } catch (e: Exception) {
                }
            }
        } else {
            // No coupon: the row is offered when coupons are enabled and the month allows them,
            // and hidden otherwise.
            if (ProfileExtrasPref.getInstance().isCouponEnabled() && !excludeCoupons) {
                binding.layoutCoupon.root.visibility = View.VISIBLE
                binding.layoutCoupon.rlOfferPriceView.visibility = View.GONE
                binding.layoutCoupon.tvFinalPrice.visibility = View.GONE
                binding.layoutCoupon.ivAction.setImageResource(R.drawable.ic_coupon_arrow)
            } else {
                binding.layoutCoupon.root.visibility = View.GONE
            }
            binding.llCouponApplied.visibility = View.GONE
        }

        binding.llReferralDiscount.visibility = if (referralRewardAmount > 0f) View.VISIBLE else View.GONE

        // Counts the discount rows from the arguments plus the visible referral and coupon rows.
        // Any count above zero shows the header, expands the list and tints the savings.
        val currentDiscounts = binding.llCheckoutDiscountItemsParent.childCount +
            (if (binding.llReferralDiscount.visibility == View.VISIBLE) 1 else 0) +
            (if (binding.llCouponApplied.visibility == View.VISIBLE) 1 else 0)

        if (currentDiscounts > 0) {
            binding.llDiscountHeader.visibility = View.VISIBLE
            binding.llCheckoutItemsDiscount.visibility = View.VISIBLE
            discountsOpen = true
            discountTextColor?.let {
                binding.tvTotalSavingsLabel.setTextColor(it)
                binding.tvTotalSavings.setTextColor(it)
            }
        } else {
            binding.llDiscountHeader.visibility = View.GONE
            discountsOpen = false
        }

        // Measures the list after layout for the toggle animation. With more than one discount,
        // the list starts expanded, so clicking the header collapses it. A single discount stays
        // expanded. This runs after every refreshTotals.
        binding.llCheckoutItemsDiscount.post {
            try {
                discountsHeight = binding.llCheckoutItemsDiscount.height
                if (discountsOpen == true && currentDiscounts > 1) {
                    binding.llDiscountHeader.performClick()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Clears all three coupon inputs and the dialog's text field so computeDiscounts and the
     * labels fall back to no coupon.
     */
    private fun removeCoupon() {
        redeemResponse = null
        couponCode = null
        discountPercentage = 0
        val fragment = codeValidationFragment
        if (fragment != null && fragment.isVisible && !fragment.isRemoving) {
            fragment.clearCode()
        }
        refreshTotals()
    }

    /**
     * Builds a fresh coupon dialog each time and keeps it so currentCouponCode, removeCoupon and
     * onDestroy can reach it. It is only shown when show is true.
     */
    private fun showCouponDialog(show: Boolean) {
        val fragment = CodeValidationFragment.newInstance(
            couponCode,
            2,
            true,
            selectedPlan?.id ?: planId,
            selectedMonths()
        ) as CodeValidationFragment
        codeValidationFragment = fragment
        if (show) {
            fragment.setDismissListener { onCouponDialogDismissed() }
            FragmentUtils.showDialogFragment(
                supportFragmentManager,
                codeValidationFragment,
                CodeValidationFragment::class.java.name
            )
        }
    }

    /**
     * Clears the stored coupon. When no code was applied, it resets the coupon state. The keyboard
     * is hidden after the dismissal has been processed.
     */
    private fun onCouponDialogDismissed() {
        CouponPref.getInstance().clear()
        if (couponCode == null) {
            removeCoupon()
        }
        window.decorView.post {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    /**
     * Opens the blocking screen for the unavailable plan and closes checkout.
     */
    private fun launchCheckoutBlocking(planId: Int, planAvailability: PlanAvailability) {
        CheckoutBlockingActivity.start(this, planId, planAvailability)
        finish()
    }

    /**
     * Draws the referral row for the summary's status. NOT_APPLIED shows the first reward's
     * description. Reward pending disables the row and shows the type-1 reward amount as pending,
     * or hides the row when there is none. Reward received or expired greys the row out and
     * disables it. Any other status is logged.
     */
    private fun setReferralStatusUi(
        referralCodeStatus: Int, currencyInfo: CurrencyInfo
    ) {
        val status =
            ReferralCodeStatus.fromValue(referralCodeStatus)
        when (status) {
            ReferralCodeStatus.NOT_APPLIED -> {
                binding.layoutReferral.rlOfferPriceView.visibility = View.INVISIBLE
                val rewards = referralInfo?.rewards
                binding.layoutReferral.tvFinalPrice.text = rewards?.firstOrNull()?.description
                    ?: ""
            }
            ReferralCodeStatus.APPLIED_REWARD_PENDING -> {
                // An empty listener replaces the activity's handler, so tapping the row does
                // nothing.
                binding.layoutReferral.root.setOnClickListener { }
                val reward =
                    referralInfo?.rewards?.firstOrNull { it.type == 1 }
                        ?.amount
                if (reward != null) {
                    binding.llReferralReward.visibility = View.VISIBLE
                    binding.tvReferralRewardTitle.text =
                        getString(R.string.referral_reward_pending_title, reward.toString())
                    binding.tvReferralRewardAmount.text =
                        getString(R.string.price, currencyInfo.symbol, "0")
                    binding.layoutReferral.rlOfferPriceView.visibility = View.VISIBLE
                    binding.layoutReferral.tvFinalPrice.text =
                        getString(R.string.referral_reward_pending, reward.toString())
                    binding.layoutReferral.ivAction.visibility = View.INVISIBLE
                } else {
                    binding.layoutReferral.root.visibility = View.GONE
                }
            }
            ReferralCodeStatus.APPLIED_GOT_REWARD_OR_EXPIRED -> {
                binding.layoutReferral.ivAction.visibility = View.INVISIBLE
                binding.layoutReferral.tvFinalPrice.text = getString(R.string.referral_reward_received)
                binding.layoutReferral.rlOfferPriceView.visibility = View.INVISIBLE
                binding.layoutReferral.tvFinalPrice.setTextColor(ContextCompat.getColor(this, CommonR.color.grey_disabled))
                binding.layoutReferral.tvTitle.setTextColor(ContextCompat.getColor(this, CommonR.color.grey_disabled))
                binding.layoutReferral.root.setOnClickListener { }
            }
            else -> CrashReporter.logException(
                Throwable(getString(R.string.unknown_referral_status))
            )
        }
    }

    /**
     * A null locale clears the location text. With both coordinates, it stores them as the user
     * location and passes them to an open phone dialog, then shows the primary location text or
     * hides the row when that text is blank. Coordinates that do not parse as numbers throw, and
     * the exception is logged and the row hidden.
     */
    private fun setLocation(userLocale: UserLocalePostData?) {
        if (null == userLocale) {
            binding.tvLocation.text = ""
            return
        }

        try {
            if (!ObvivioUtils.isEmpty(userLocale.latitude) && !ObvivioUtils.isEmpty(
                    userLocale.longitude
                )
            ) {
                val location = Location("")
                userLocale.latitude?.let {
                    location.latitude = it.toDouble()
                }
                userLocale.longitude?.let {
                    location.longitude = it.toDouble()
                }
                this.userLocation = location
                phoneNumberDialog?.location = location
                val primaryText = AppUtils.getUserLocationDetailPrimaryText(userLocale)
                    ?.takeIf { !it.isBlank() }
                if (primaryText != null) {
                    binding.tvLocation.text = primaryText
                    binding.llLocation.visibility = View.VISIBLE
                    return
                }
                binding.llLocation.visibility = View.GONE
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            binding.llLocation.visibility = View.GONE
        }
    }

    /**
     * Runs when proceed is tapped. An empty name shows an error style, opens the keyboard and
     * blocks. Otherwise the name is saved. For upgrade checkout, the normalized number must be
     * non-empty and valid for region IN, and each failure opens the phone dialog and blocks. Then
     * OTP verification starts with the raw field text and the OTP feature flag.
     */
    private fun submitProfile() {
        if (ObvivioUtils.isFinished(this)) return

        val etName =
            binding.etName.text.toString()

        if (ObvivioUtils.isEmpty(etName)) {
            ToastUtils.showMessage(getString(R.string.enter_your_name))
            binding.etName.setBackgroundResource(R.drawable.bg_name_input_error)
            KeyboardUtils.showKeyboard(
                binding.etName,
                this
            )
            pendingProceed = true
            return
        } else {
            binding.etName.setBackgroundResource(R.drawable.bg_name_input)
            (baseProfile as Profile)
                .setName(etName)
                .commit()
        }

        AnalyticsUtils.sendEventWithExtra(
            "plan_checkout",
            "user_action",
            "tap_proceed"
        )

        if (checkoutType == CHECKOUT_TYPE_UPGRADE) {
            val etPhone = binding.etPhone.text.toString()
            // normalizeNumber keeps only dialable characters, so spaces and dashes are removed
            // before the checks.
            val phoneNo = PhoneNumberUtils.normalizeNumber(etPhone)
            if (ObvivioUtils.isEmpty(phoneNo)) {
                showPhoneDialog()
                pendingProceed = true
                return
            }

            if (!isValidPhoneNumberForRegion(phoneNo, "IN")) {
                ObvivioUtils.showToast(CommonR.string.invalid_phone_number)
                showPhoneDialog()
                pendingProceed = true
                return
            }

            otpController?.showPhoneVerification(
                etPhone,
                FeatureFlagPreferences.instance.checkoutOtpVerificationEnabled,
                "checkout"
            )
        }
    }

    /**
     * The amount string must parse as an integer above 0 and there must be a Dortarix payload.
     * Otherwise the screen finishes with an error.
     */
    private fun handleGatewayFailure(params: GatewayParams) {
        val amount = params.amount
        finalAmount = amount
        var amountValue = 0
        if (amount != null) {
            try {
                // For example, "499" gives 499 and can open Dortarix, while "499.00" fails to
                // parse, leaves 0 and leads to the finish.
                amountValue = Integer.parseInt(amount)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        if (amountValue > 0) {
            val dortarixDisplayPayload = params.params?.dortarixHs
            if (null != dortarixDisplayPayload) {
                DortarixPaymentActivity.launch(
                    this, dortarixDisplayPayload, PURCHASE_PAYMENT_REQ_CODE
                )
                return
            }
        }

        ToastUtils.showMessage(R.string.something_went_wrong)
        finish()
    }

    /**
     * Creates a new phone dialog each time and gives it the last known location when there is one.
     */
    private fun showPhoneDialog() {
        phoneNumberDialog = PhoneNumberDialogFragment.newInstance(false)
        userLocation?.let { location ->
            phoneNumberDialog?.location = location
        }
        FragmentUtils.showDialogFragment(
            supportFragmentManager,
            phoneNumberDialog,
            PhoneNumberDialogFragment::class.java.name
        )
    }

    /**
     * Asks for confirmation before the internal channel payment, and only the proceed button
     * starts it.
     */
    private fun showPaymentGatewayDialog(name: String, params: GatewayParams) {
        val dialog = AlertDialog.Builder(this)
            .setTitle(CommonR.string.payment_confirmation)
            .setMessage(R.string.internal_payment_message)
            .setPositiveButton(R.string.proceed) { dialog, _ ->
                startInternalPayment(name, params)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
        dialog.show()
        addToDialogDismisser(dialog)
    }

    /**
     * Clears any running animation, so repeated calls restart the timing. The banner stays for 3
     * s, fades over 1 s, then is hidden if the activity is still alive.
     */
    private fun animateDiscountBanner() {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        binding.flDiscountBannerContainer.clearAnimation()
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.interpolator = AccelerateInterpolator()
        fadeOut.startOffset = 3000
        fadeOut.duration = 1000
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (!ObvivioUtils.isFinished(this@CheckoutActivityV2)) {
                    binding.flDiscountBannerContainer.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.flDiscountBannerContainer.startAnimation(fadeOut)
    }

    /**
     * Requests the internal channel payment. A successful reply with a success body gives an empty
     * error message. Otherwise the parsed error, or a generic failure text, is used, and in both
     * cases the response screen opens and checkout finishes. A network error only dismisses
     * progress and stays on checkout.
     */
    private fun startInternalPayment(name: String, params: GatewayParams) {

        startProgressDialog(null, getString(R.string.please_wait), false)

        User.startInternalPayment(
            name,
            InternalPaymentRequest(params.internalPaymentChannelUrl, true, 2)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSingleObserver<Response<InternalPaymentResponse>>(true) {
                public override fun onSuccess(response: Response<InternalPaymentResponse>) {
                    super.onSuccess(response)
                    if (ObvivioUtils.isFinished(this@CheckoutActivityV2)) {
                        return
                    }
                    dismissProgressDialog()
                    val responseBody = response.body()
                    val errorMessage = if (response.isSuccessful && responseBody != null && responseBody.isSuccess) ""
                        else ApiErrorUtils.parseErrorBody(response)?.message ?: getString(R.string.payment_failed)
                    PaymentResponseActivity.start(this@CheckoutActivityV2, finalAmount, planName, planId, errorMessage)
                    finish()
                }

                public override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@CheckoutActivityV2)) {
                        return
                    }
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Creates a PaymentGatewayHandler for the built item, which reports back through the
     * PaymentHandlerListener callbacks below. A null item starts nothing.
     */
    private fun startPurchase(
        phoneNo: String,
        couponCode: String?,
        recurring: Boolean
    ) {
        val paymentItem = buildPaymentItem(phoneNo)
        if (null != paymentItem) {
            PaymentGatewayHandler(paymentItem, this).startPayment(
                couponCode, recurring,
                arrayOf<String>(),
                true
            )
        }
    }

    override fun onShowProgress(gateway: PaymentHandler?, message: String?) {
        startProgressDialog("", message, false)
    }

    /**
     * The handler's success callback goes back through startPayment.
     */
    override fun onSuccess() {
        startPayment()
    }

    override fun onHideProgress(gateway: PaymentHandler?) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        dismissProgressDialog()
    }

    /**
     * Shows the handler's error message from the result bundle, or a generic payment error when
     * the bundle or its message is missing.
     */
    override fun onPaymentError(gateway: PaymentHandler?, result: Bundle?) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        val message =
            if (result == null || ObvivioUtils.isEmpty(result.getString(PaymentGatewayHandler.getErrorMessageKey()))) getString(
                R.string.payment_error
            ) else result.getString(
                PaymentGatewayHandler.getErrorMessageKey()
            )
        ObvivioUtils.showToast(message)
    }

    /**
     * Gateways are tried in a fixed order: internal, Dortarix, web, WelreNex, Stripe. The first one
     * that is both available and has parameters wins.
     */
    override fun onGatewayParamsReceived(paymentHandler: PaymentHandler?, params: GatewayParams?) {
        // Ignores params from any other handler type and any params arriving after the screen has
        // started finishing.
        if (ObvivioUtils.isFinished(this) || paymentHandler !is PaymentGatewayHandler) {
            return
        }

        if (null == params) {
            ToastUtils.showMessage(getString(R.string.gateway_params_error))
            return
        }

        // The internal channel is checked before the gateway list and needs a URL, and payment
        // goes through the confirmation dialog.
        if (params.internalPaymentChannel && !ObvivioUtils.isEmpty(params.internalPaymentChannelUrl)) {
            params.internalPaymentChannelUrl?.let {
                showPaymentGatewayDialog(it, params)
            }
            return
        }

        val paymentParams = params.params
        if (paymentParams != null) {
            val dortarixDisplayPayload = paymentParams.dortarixHs
            if (PaymentUtils.isPaymentGatewayAvailable(params, "DORTARIX_HS") && dortarixDisplayPayload != null) {
                logGateways(params)
                DortarixPaymentActivity.launch(
                    this,
                    dortarixDisplayPayload,
                    PURCHASE_PAYMENT_REQ_CODE
                )
                return
            }
            val webPaymentParams = paymentParams.webGateway
            if (PaymentUtils.isPaymentGatewayAvailable(params, "WEB_GATEWAY") && webPaymentParams != null) {
                logGateways(params)
                // The web gateway page is opened by transaction id, and its result returns under
                // PURCHASE_PAYMENT_REQ_CODE like the other gateways.
                val webv3Url =
                    ApiUrls.getVeryBaseUrl() + "/payment/through/web/?transaction_id=${webPaymentParams.txnId}"
                startActivityForResult(
                    WebViewActivityv2.createIntent(
                        this,
                        url = webv3Url
                    ), PURCHASE_PAYMENT_REQ_CODE
                )
                return
            }
            val welreNexParams = paymentParams.welreNex
            if (PaymentUtils.isPaymentGatewayAvailable(params, "MOL_PAY") && welreNexParams != null) {
                logGateways(params)
                // WelreNex also receives the Stripe params from the same response.
                WelreNexPaymentOptionsActivity.start(
                    this,
                    welreNexParams,
                    paymentParams.stripe,
                    PURCHASE_PAYMENT_REQ_CODE
                )
                return
            }
            val stripeParams = paymentParams.stripe
            if (PaymentUtils.isPaymentGatewayAvailable(params, "STRIPE") && stripeParams != null) {
                val currencySymbol =
                    selectedPlan?.info?.currencyInfo?.symbol ?: "₹"
                // Stripe is the only gateway here that records finalAmount. Its button label is
                // the pay text followed by the formatted amount.
                finalAmount = params.amount
                logGateways(params)
                StripePaymentActivity.start(
                    this,
                    stripeParams,
                    getString(R.string.pay) + " : " + getString(
                        R.string.price, currencySymbol,
                        ObvivioUtils.getDisplayPrice(params.amount?.toFloat() ?: 0f, null)
                    ),
                    PURCHASE_PAYMENT_REQ_CODE
                )
                return
            }
        }
        // Nothing matched. After logging, handleGatewayFailure may still open Dortarix when the
        // amount is positive and a payload exists, and otherwise finishes.
        logGateways(params)
        CrashReporter.logException(IllegalStateException("Gateway not supported : ${params.gateways}"))
        handleGatewayFailure(params)
    }

    /**
     * The chosen amount is set as is, and refreshTotals clamps it before display.
     */
    override fun onWalletBalanceSelected(walletBalanceToUse: Float) {
        walletCreditsToBeUsed = walletBalanceToUse
        refreshTotals()
    }

    /**
     * Event bus callbacks are only delivered between onStart and onStop.
     */
    public override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    public override fun onStop() {
        // Clearing, not disposing, cancels the running requests while leaving the container usable
        // after the next start. The OTP sheet is also closed here.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
        EventBusHelper.unregister(this)
        otpController?.dismissOtpSheet()
        super.onStop()
    }

    /**
     * On success, shows the address from the summary's locale, if loaded. On failure, it dismisses
     * progress, shows a toast and logs the failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LocationUpdateEvent) {
        if (!ObvivioUtils.isFinished(this)) {
            if (event.isSuccess) {
                val user =
                    userLocationData
                if (user != null) {
                    val addr =
                        AppUtils.getUserLocationDetailPrimaryText(
                            user
                        )
                    setAddress(addr)
                }
            } else {
                dismissProgressDialog()
                ToastUtils.showMessage(R.string.location_update_failed)
                CrashReporter.logException(IllegalStateException("Location update failed!"))
                return
            }
        }
    }

    /**
     * Acts only on the save started by onOtpSubmitted. The OTP is cleared from the profile either
     * way. Success asks the OTP controller to continue to checkout, and failure shows the reason
     * in the OTP UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProfileSaveCompleteEvent) {
        AppLogger.d(
            "ProfileSaveCompleteEvent",
            "done"
        )
        if (profileSavePending && !ObvivioUtils.isFinished(this)) {
            profileSavePending = false
            dismissProgressDialog()
            val profile = baseProfile
            (profile as Profile).clearOtp()
            if (event.isSuccess) {
                otpController?.onCheckoutRequested()
            } else {
                val error = event.errorReason
                otpController?.showErrorMessage(error)
            }
        }
    }

    /**
     * Sticky, so a refresh that finished before registration is still delivered. It dismisses the
     * refreshing progress dialog. If the plan or its info is gone after the refresh, it returns to
     * the dashboard with a message and finishes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlanDataRefreshedEvent) {
        if (!ObvivioUtils.isFinished(this)) {
            EventBusHelper.getFactoryInstance(PlanDataRefreshedEvent::class.java)
            dismissProgressDialog()
            val planForUser =
                PaymentUtils.getPlanForPlanId(planId)
            if (null == planForUser || planForUser.info == null) {
                PremiumAppUtils.goToDashboardAndShowSnackBarMessage(
                    userLocationData, this
                )
                finish()
            }
        }
    }

    /**
     * A plan chosen in SubscriptionPlansDialog starts the purchase with that plan's coupon code
     * and recurring flag.
     */
    override fun onPlanSelected(couponCode: String, recurring: Boolean) {
        val phoneNo = baseProfile.phoneNumber
        startPurchase(phoneNo, couponCode, recurring)
    }

    /**
     * Saves the coupon, wallet, credit and discount fields that refreshTotals reads. Referral and
     * location data are not saved, because onCreate fetches the summary again. discountsOpen is
     * written only when set.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_coupon_code_available", isCouponCodeAvailable)
        outState.putBoolean("is_state_emphasized", isStateEmphasized)
        outState.putFloat("wallet_credits_to_be_used", walletCreditsToBeUsed)
        outState.putFloat("upgrade_credits_amount", upgradeCreditsAmount)
        outState.putString("coupon_code", couponCode)
        outState.putString("final_amount", finalAmount)
        outState.putInt("discount_percentage", discountPercentage)
        outState.putParcelable("redeem_resp", redeemResponse)
        if(discountsOpen != null) outState.putBoolean("discounts_open", discountsOpen!!)
    }

    private fun restoreState(savedInstanceState: Bundle) {
        isCouponCodeAvailable = savedInstanceState.getBoolean("is_coupon_code_available")
        isStateEmphasized = savedInstanceState.getBoolean("is_state_emphasized")
        walletCreditsToBeUsed = savedInstanceState.getFloat("wallet_credits_to_be_used")
        upgradeCreditsAmount = savedInstanceState.getFloat("upgrade_credits_amount")
        couponCode = savedInstanceState.getString("coupon_code")
        finalAmount = savedInstanceState.getString("final_amount")
        discountPercentage = savedInstanceState.getInt("discount_percentage")
        redeemResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable("redeem_resp", RedeemAPIResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable("redeem_resp")
        }
        // Without the key, discountsOpen stays null, and header clicks do nothing until
        // refreshTotals sets it.
        if (savedInstanceState.containsKey("discounts_open")) {
            discountsOpen = savedInstanceState.getBoolean("discounts_open")
        }
    }

    /**
     * A null response or a zero discount is ignored and any earlier coupon stays applied.
     * Otherwise the response and code replace the previous ones and totals are redrawn.
     */
    override fun onCouponApplied(resp: RedeemAPIResponse?, code: String?) {
        if (resp != null && resp.discount != 0) {
            redeemResponse = resp
            couponCode = code
            refreshTotals()
        }
    }

    private fun logReferralAction(action: String) {
        AnalyticsUtils.sendEventWithExtra(
            "plan_checkout",
            "referral_code_actions",
            action
        )
    }

    companion object {
        /**
         * The only checkout type buildPaymentItem and extractArguments handle in full.
         */
        private const val CHECKOUT_TYPE_UPGRADE = 1
        /**
         * Request codes that onActivityResult uses to tell payment, coupon and referral results
         * apart.
         */
        private const val PURCHASE_PAYMENT_REQ_CODE = 23452
        private const val APPLY_COUPON_REQ_CODE = 23453
        private const val MAKE_REFERRAL_REQUEST = 23459
    }
}
