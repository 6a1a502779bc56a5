/*
 * Shows one coach's profile during onboarding and lets the user book that coach, skip ahead or go
 * back. createIntent packs every setting into extras under the same keys that extractArguments
 * reads back into fields, and onCreate builds the screen from those fields, so the arguments must
 * be parsed before onCreate runs and a missing expert closes the screen at once. The list is one
 * ConcatAdapter2 whose sections are appended in the order the bind methods are called. Booking
 * opens the slot screen for a result, and only a RESULT_OK return completes onboarding. Skipping
 * logs analytics, opens the skip link through the view model and completes onboarding straight
 * away.
 */
package com.obvivio.onboarding_growth_flow

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import binding.OnboardingCoachBioBinding
import onboarding.coach.BenefitHeaderAdapter
import app.res2.OfferBannerAdapter
import app.res2.ExpertAdapter
import app.res2.ReviewSectionAdapter
import app.res2.CoachAnalytics
import app.res2.DividerAdapter
import app.res2.ExpertTagSectionAdapter as ExpertTagsAdapter
import app.res2.IconSectionAdapter
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import app.extensions.isNotNullOrBlank
import app.recycler.concat.ConcatAdapter2

class OnboardingCoachBioActivity : BaseBindingActivity<OnboardingCoachBioBinding>() {

    /**
     * Required input: when it is still null in onCreate, the screen shows an error toast and
     * finishes.
     */
    private var expert: Expert? = null
    private var onboardingData: OnboardingUiDataModel? = null
    private var skipText: String? = null
    private var skipDeeplink: String? = null
    private var variantInfo: VariantInfo? = null
    /**
     * A value of 4 is both the fallback when the extra is missing and the value that hides the
     * back button.
     */
    private var variantType: Int? = null
    private var ctaBookButtonText: String? = null
    private var isCoachBioSkipEnabled: Boolean = false
    private var isCoachSlotSkipEnabled: Boolean = false
    private var flowType: String? = null
    /**
     * Stays -1 when the caller supplied no source; it is only forwarded to the slot screen.
     */
    private var source: Int = -1

    private val viewModel: OnboardingCoachSlotViewModel by viewModels()

    /**
     * Rows appear in the order sections are added, so reordering the bind calls in onCreate
     * reorders the screen.
     */
    private var adapter = ConcatAdapter2()

    override fun inflateBinding(): OnboardingCoachBioBinding {
        return OnboardingCoachBioBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 added the typed getParcelable overload; older devices must use the deprecated
        // untyped call.
        expert = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(EXTRA_EXPERT, Expert::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(EXTRA_EXPERT)
        }
        onboardingData = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(EXTRA_ONBOARDING_UI_DATA, OnboardingUiDataModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(EXTRA_ONBOARDING_UI_DATA)
        }
        // Bundle.getString(key, default) also returns the default when the key holds null, so a
        // null skipText passed to createIntent still ends up as the default skip text.
        skipText = arguments.getString(EXTRA_SKIP_TEXT, getString(R.string.defaultSkipText))
        skipDeeplink = arguments.getString(EXTRA_SKIP_DEEPLINK)
        variantInfo = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(EXTRA_VARIANT_INFO, VariantInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(EXTRA_VARIANT_INFO)
        }
        // Falls back to 4 only when the key is absent; createIntent always writes it.
        variantType = arguments.getInt(EXTRA_VARIANT_TYPE, 4)
        ctaBookButtonText = arguments.getString(EXTRA_CTA_BOOK_BUTTON, getString(R.string.defaultBookButtonText))
        isCoachBioSkipEnabled = arguments.getBoolean(EXTRA_IS_COACH_BIO_SKIP_ENABLED, false)
        isCoachSlotSkipEnabled = arguments.getBoolean(EXTRA_IS_COACH_SLOT_SKIP_ENABLED, false)
        flowType = arguments.getString(EXTRA_FLOW_TYPE)
        source = arguments.getInt(EXTRA_SOURCE, -1)
    }

    /**
     * Only a RESULT_OK return from the slot screen started with REQ_CODE_COACH_SLOT_SELECTION ends
     * onboarding; a cancelled return leaves the user on this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_COACH_SLOT_SELECTION && resultCode == RESULT_OK) {
            completeOnboarding()
        }
    }

    override fun onBackPressed() {
        CoachAnalytics.logRalreRiaAction(
            "back_press",
            "onboarding_coach_flow_v3"
        )
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copying the mutable field into a local val lets the compiler smart-cast it to non-null
        // for the rest of onCreate.
        val expert = expert
        if (expert == null) {
            try {
                // Toast failures are reported rather than thrown, so finish() below still runs.
                Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        CoachAnalytics.logScreenName(
            "coach_bio",
            "onboarding_coach_flow_v3"
        )

        // The rating is logged as a float string, so a rating of 4 is sent as "4.0"; nothing is
        // logged when it is null.
        expert.expertRating?.let {
            CoachAnalytics.logCoachRating(
                it.toFloat().toString(),
                "onboarding_coach_flow_v3"
            )
        }

        // With the default variantType of 4 the back button is hidden; any other value shows it.
        binding.backButton.isVisible = variantType != 4

        binding.skipButton.isVisible = isCoachBioSkipEnabled

        if (isCoachBioSkipEnabled) {
            CoachAnalytics.logSkipCoachPage("onboarding_coach_flow_v3")
        }

        val firstName = StringUtils.getFirstName(expert.expertName)
        // ctaBookButtonText is used as a format string with the first name as its one argument, so
        // a "%s" placeholder is replaced by that name; a null value falls back to the default
        // resource.
        binding.selectCoachButton.text = String.format(ctaBookButtonText
            ?: getString(R.string.defaultBookButtonText), firstName)

        bindUpcomingCallInfo()

        bindExpertInfo()

        // This divider always follows the expert row, whatever the variant.
        adapter.addAdapter(DividerAdapter(this, 2f))

        bindCoachIcons()

        bindDescription()

        // Added whenever the goals-intent flag is set, even when bindCoachIcons adds nothing
        // because the icon list is empty.
        if (variantInfo?.isDisplayCoachGoalsIntent == true) {
            adapter.addAdapter(DividerAdapter(this))
        }

        bindExpertRatings()

        bindUserReviews()

        bindCoachBenefits()

        // The adapter is attached only after every section has been appended.
        binding.recyclerView.adapter = adapter

        // The listener is registered only when a top button is shown. canScrollVertically(-1) is
        // true once content sits above the viewport, which is when the shadow appears.
        if (binding.skipButton.isVisible || binding.backButton.isVisible) {
            // Shows the top shadow only once the list has been scrolled away from its start
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    binding.topShadow.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
                }
            })
        }

        setupClickListeners()
    }

    /**
     * Shared by the slot-screen result and the skip button; it notifies the application and then
     * closes this screen.
     */
    private fun completeOnboarding() {
        BaseApplication.getInstance().onOnboardingComplete()
        finish()
    }

    private fun bindUpcomingCallInfo() {
        if (variantInfo?.isShowNextAvailableTime == true) {
            // Only the first slot is shown. When the expert has no slots, the container is hidden
            // and the text is left as it was.
            val slot = expert?.slots?.firstOrNull()

            binding.upcomingCallContainer.isVisible = slot != null

            slot?.let {
                val text = getString(
                    R.string.upcomingCallInfoFormat,
                    it.getDisplayDateForZenroViaUpcomingCall(),
                    BaseSlot.getFormattedTime(it.getStartTime()) ?: ""
                )

                binding.upcomingCallText.text = text
            }
        } else {
            // With the flag off or missing, the upcoming-call row is always hidden.
            binding.upcomingCallContainer.visibility = View.GONE
        }
    }

    private fun bindCoachBenefits() {
        val coachBenefits = variantInfo?.coachBenefit?.benefits
        // Returns without adding a section when the list is null or empty.
        if (coachBenefits.isNullOrEmpty()) return

        adapter.addAdapter(
            BenefitHeaderAdapter(
                this,
                variantInfo?.coachBenefit?.title,
                false,
                true,
                coachBenefits
            )
        )
    }

    private fun bindExpertInfo() {
        adapter.addAdapter(ExpertAdapter(this, expert))
    }

    private fun setupClickListeners() {
        binding.selectCoachButton.setOnClickListener { onSelectCoachClicked(this, it) }
        binding.backButton.setOnClickListener { onBackClicked(this, it) }
        binding.skipButton.setOnClickListener { onSkipClicked(this, it) }
    }

    private fun bindCoachIcons() {
        // Both checks must pass: the variant must request the goals section and the onboarding
        // data must supply at least one icon.
        if (variantInfo?.isDisplayCoachGoalsIntent == true && !onboardingData?.icons.isNullOrEmpty()) {
            // A null variant title falls back to the default resource string.
            val show = variantInfo?.titleCoachGoalsIntent ?: getString(R.string.userIntentsDefaultTitle)
            adapter.addAdapter(
                IconSectionAdapter(this, show, onboardingData?.icons.orEmpty())
            )
        }
    }

    private fun bindDescription() {
        // The banner and its analytics event appear only when the offer text parses to a non-null
        // result; otherwise nothing is added.
        HtmlUtils.fromHtml(variantInfo?.offerText)?.let { a ->
            CoachAnalytics.logOfferTextViewed("onboarding_coach_flow_v3")
            adapter.addAdapter(
                OfferBannerAdapter(
                    this,
                    a,
                    variantInfo?.isAnimationEnabledForOffer ?: false
                )
            )
        }
    }

    private fun bindExpertRatings() {
        // The section and its view event appear only when at least one tag exists.
        val tags = expert?.expertRatingInfo?.tags
        if (tags.isNullOrEmpty()) return
        CoachAnalytics.logRecommendedForViewed("onboarding_coach_flow_v3")
        adapter.addAdapter(
            ExpertTagsAdapter(
                this,
                expert?.expertRatingInfo?.title,
                tags
            )
        )
    }

    private fun bindUserReviews() {
        // Same rule as the ratings section: no reviews means no section and no analytics event.
        val reviews = expert?.userReviewInfo?.reviews
        if (reviews.isNullOrEmpty()) return
        CoachAnalytics.logReviewsViewed("onboarding_coach_flow_v3")
        adapter.addAdapter(
            ReviewSectionAdapter(
                this,
                expert?.userReviewInfo?.title,
                reviews
            )
        )
    }

    companion object {

        private const val EXTRA_EXPERT = "expert"
        private const val EXTRA_SKIP_TEXT = "skip_text"
        private const val EXTRA_SKIP_DEEPLINK = "skip_deeplink"
        private const val EXTRA_VARIANT_INFO = "variant_info"
        private const val EXTRA_CTA_BOOK_BUTTON = "cta_book_button"
        private const val EXTRA_VARIANT_TYPE = "variant_type"
        private const val EXTRA_ONBOARDING_UI_DATA = "intent_onboarding_data"
        private const val EXTRA_FLOW_TYPE = "flow_type"
        private const val EXTRA_IS_COACH_BIO_SKIP_ENABLED = "is_coach_bio_skip_enabled"
        private const val EXTRA_IS_COACH_SLOT_SKIP_ENABLED = "is_coach_slot_skip_enabled"
        private const val EXTRA_SOURCE = "source"

        /**
         * This code links the startActivityForResult call in onSelectCoachClicked to the check in
         * onActivityResult; both must use the same value.
         */
        private const val REQ_CODE_COACH_SLOT_SELECTION = 1391

        /**
         * Every parameter is written under the key that extractArguments reads, including null
         * values, so callers need not omit absent arguments.
         */
        fun createIntent(
            context: Context,
            expert: Expert?,
            skipText: String?,
            variantInfo: VariantInfo?,
            bookButtonText: String?,
            variantType: Int,
            flowType: String?,
            source: Int,
            isCoachBioSkipEnabled: Boolean,
            isCoachSlotSkipEnabled: Boolean,
            intentDisplayData: OnboardingUiDataModel?,
            skipDeeplink: String?,
        ): Intent {
            val intent = Intent(context, OnboardingCoachBioActivity::class.java).apply {
                putExtra(EXTRA_EXPERT, expert)
                putExtra(EXTRA_SKIP_TEXT, skipText)
                putExtra(EXTRA_SKIP_DEEPLINK, skipDeeplink)
                putExtra(EXTRA_VARIANT_INFO, variantInfo)
                putExtra(EXTRA_CTA_BOOK_BUTTON, bookButtonText)
                putExtra(EXTRA_VARIANT_TYPE, variantType)
                putExtra(EXTRA_FLOW_TYPE, flowType)
                putExtra(EXTRA_SOURCE, source)
                putExtra(EXTRA_IS_COACH_BIO_SKIP_ENABLED, isCoachBioSkipEnabled)
                putExtra(EXTRA_IS_COACH_SLOT_SKIP_ENABLED, isCoachSlotSkipEnabled)
                putExtra(EXTRA_ONBOARDING_UI_DATA, intentDisplayData)
            }
            return intent
        }

        /**
         * The click handlers live in the companion but receive the activity explicitly. Because
         * they sit inside the class, they can reach its private fields.
         */
        private fun onSelectCoachClicked(activity: OnboardingCoachBioActivity, view: View) {
            CoachAnalytics.logRalreRiaAction(
                "select_coach_cta_click",
                "onboarding_coach_flow_v3"
            )

            activity.startActivityForResult(
                OnboardingCoachSlotV2Activity.create(
                    activity,
                    activity.expert,
                    activity.variantInfo,
                    activity.isCoachSlotSkipEnabled,
                    activity.skipText,
                    activity.source,
                    activity.flowType,
                    activity.variantType ?: 4,
                    activity.skipDeeplink,
                ),
                REQ_CODE_COACH_SLOT_SELECTION
            )
        }

        private fun onBackClicked(activity: OnboardingCoachBioActivity, view: View) {
            CoachAnalytics.logRalreRiaAction(
                "back_press",
                "onboarding_coach_flow_v3"
            )

            activity.finish()
        }

        private fun onSkipClicked(activity: OnboardingCoachBioActivity, view: View) {
            val expertId = activity.expert?.expertId.toString()
            // Counts only slots marked available; it is 0 when there is no expert or slot list.
            val availableSlotCount = activity.expert?.slots?.count { it.isAvailable } ?: 0
            BaseHmeAnalyticsHelper.trackAnalytics(
                "ob_v3_skip_coach_detail_page",
                ObCoachSelectRequest(expertId, availableSlotCount)
            )

            CoachAnalytics.logRalreRiaAction(
                "skip",
                "onboarding_coach_flow_v3"
            )

            // The second argument tells the view model whether a non-blank link exists. Onboarding
            // is completed right after this call without waiting on any outcome.
            activity.viewModel.openCoachUrl(
                activity,
                activity.skipDeeplink,
                activity.skipDeeplink.isNotNullOrBlank()
            )

            activity.completeOnboarding()
        }
    }
}
