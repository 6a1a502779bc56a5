/*
 * Builds a preview card of the user's diet or workout plan and shares it as an image with link
 * text. The `share_type` and `date` arguments drive the layout: setupViews sets the header, footer
 * and containers, subscribes to the view model's preview and loading streams, then asks it to load
 * the preview. Each preview emission goes through bindPreview, then shareContent is posted.
 * shareContent either asks BranchHolder for a link, answered through shareCallback, or uses the
 * URL from the content info directly. Both paths end in shareLink, which shares photoContainer
 * with the text and copies that text to the clipboard.
 */
package com.obvivio.basic.share_premium_plans.views.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.binding3.ProfileHeaderBinding3 as ProfileHeaderBinding
import app.branch2.BranchCallback
import com.obvivio.basic.R
import app.dranerix.FocusArea
import analytics.ChangeObserver
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ShareUtils
import com.obvivio.basic.utils.ToastUtils
import sharemodel.PlanPreviewModel
import share.preview.SharePreviewViewModel
import app.share.BranchHolder

/**
 * Shows a preview of the user's diet or workout plan and shares it as an image with a link.
 * The share text is also copied to the clipboard.
 */
class SharePremiumPlanActivity : ViewBindingFragment<ProfileHeaderBinding>() {

    /**
     * Created lazily, so the first access in setupViews happens after super.onCreate has run.
     */
    private val viewModel by lazy { createViewModel() }
    /**
     * Raw argument, expected to be "diet_plan" or "workout_plan". Any other value takes the
     * workout branches for layout and maps to "unknown" in the analytics helpers.
     */
    private var shareType: String = ""
    /**
     * Date in storage format, passed to the view model and turned into a relative date in the
     * share message.
     */
    private var date: String = ""

    override val optInForEdgeToEdge = true
    override val applyTopInset = true
    override val applyBottomInset = true

    override fun inflateBinding(): ProfileHeaderBinding {
        return ProfileHeaderBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing `share_type` becomes an empty string rather than null.
        shareType = arguments.getString("share_type").orEmpty()
        // Defaults to the current date when the launcher did not supply one.
        date = arguments.getString("date") ?: DateUtils2.getStorageFormatNowString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupViews()
    }

    /**
     * Closes the screen before delegating, so the up arrow always leaves instead of following the
     * parent navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Shows the failure toast both when no clipboard service is available and when setting the
     * clip throws; only the thrown case is logged.
     */
    private fun copyToClipboard(shareText: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        try {
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        getString(R.string.shareClipLabel),
                        shareText
                    )
                )
                ToastUtils.showMessage(R.string.copiedToClipboard)
            } else {
                ObvivioUtils.showToast(R.string.copyToClipboardFailed)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ObvivioUtils.showToast(R.string.copyToClipboardFailed)
        }
    }

    private fun setupViews() {
        // Setup header
        val planLabel = if ("diet_plan".equals(shareType, ignoreCase = true)) getString(R.string.dietPlanTitleLabel) else getString(R.string.workoutPlanLabel)
        // The toolbar must be the action bar before `title` is set, so the title lands in it.
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.sharePlanTitle, planLabel)

        // Set footer message
        binding.footerText.text = getShareMessage()

        // Show the containers and background for the plan type
        if (shareType == "diet_plan") {
            binding.statsContainer?.isVisible = true
            binding.headerContainer?.isVisible = false
            binding.detailsContainer?.isVisible = false
            // The diet layout hides the header and details containers up front; the workout layout
            // leaves them as inflated and lets bindPreview choose which one to show.
            binding.photoContainer.background = ContextCompat.getDrawable(this, R.drawable.dietPlanShareBackground)
        } else {
            binding.statsContainer?.isVisible = false
            binding.photoContainer.background = ContextCompat.getDrawable(this, R.drawable.workoutPlanShareBackground)
        }

        // Every emission rebinds the card and starts a share. Posting to badgeImage4 runs the
        // share on a later pass, after the image and text changes from bindPreview have been
        // applied to photoContainer, which shareLink hands to the share helper.
        viewModel.observePreview().observe(this, ChangeObserver {
            bindPreview(it)
            binding.badgeImage4.post {
                shareContent()
            }
        })
        // Shows a non-cancelable progress dialog while the view model reports loading and
        // dismisses it otherwise.
        viewModel.loading.observe(this, ChangeObserver {
            if (it.isVisible) {
                startProgressDialog("", getString(R.string.progressMessage), false)
            } else {
                dismissProgressDialog()
            }
        })

        // Loading the preview triggers the observer above, which in turn starts the first share
        // automatically.
        viewModel.loadSharePreview(shareType, date)
        viewModel.trackShare(shareType, date)

        binding.subtitleText?.run {
            // The subtitle is shown only for premium users.
            val isPremix = viewModel.isPremiumUser2()
            if(isPremix) {
                isVisible = true
            } else {
                isVisible = false
            }
        }

        // Lets the user share again without reloading the preview.
        binding.followButton.setOnClickListener {
            shareContent()
        }
    }

    /**
     * Produces the `actual_share` analytics value, for example "workout_plan" for a non-premium
     * user gives "cp_workout".
     */
    private fun getActualShareType(): String {
        return when (shareType) {
            "diet_plan" -> if (viewModel.isPremiumUser2()) "sp_diet" else "cp_diet"
            "workout_plan" -> if (viewModel.isPremiumUser2()) "sp_workout" else "cp_workout"
            else -> "unknown"
        }
    }

    /**
     * Produces the `share_type` analytics value, with an sp_ prefix for premium users and cp_
     * otherwise, for example "diet_plan" for a premium user gives "sp_diet_plan".
     */
    private fun getShareType(): String {
        return when (shareType) {
            "diet_plan" -> if (viewModel.isPremiumUser2()) "sp_diet_plan" else "cp_diet_plan"
            "workout_plan" -> if (viewModel.isPremiumUser2()) "sp_workout_plan" else "cp_workout_plan"
            else -> "unknown"
        }
    }

    private fun getShareMessage(): String {
        val planType = if ("diet_plan".equals(shareType, ignoreCase = true)) getString(R.string.dietPlanMessageLabel) else getString(R.string.workoutPlanLabel)
        // Combines the profile's short display name, the plan label and a relative-day string
        // parsed from `date`.
        return getString(R.string.sharePlanMessage, ObvivioApp.getInstance().profile.shortDisplayName, planType, AppUtils2.getTodayRelativeDateString(AppUtils2.getCalendarFromDateString(date)))
    }

    private fun shareContent() {
        val shareType = getShareType()
        val shareAnalytics = getActualShareType()
        // The analytics event is sent before the content info is checked, so it fires even when
        // nothing ends up shared.
        CleverTapUtils2.sendEventWithMap(
            "social_share_v2",
            MapBuilder.create(2)
                .put("share_type", shareType)
                .put("actual_share", shareAnalytics)
                .build()
        )

        // A null content info silently skips sharing.
        viewModel.getShareContentInfo()?.run {
            // The branch path is asynchronous and finishes in shareCallback. The other path shares
            // immediately with the content URL, or a fixed fallback link when the URL is null.
            if (type == "branch") {
                BranchHolder.instance.shareSubscriptionPlan(
                    this@SharePremiumPlanActivity,
                    url ?: "hmein://activity/Plansv2Activity",
                    viewModel.getAnalyticsKey(this@SharePremiumPlanActivity.shareType),
                    shareCallback
                )
            } else {
                shareLink(url ?: "https://share.onelink.example/0000000000")
            }
        }
    }

    /**
     * Both callbacks return early once the activity is finished, so no share sheet or clipboard
     * write happens on a closed screen.
     */
    private val shareCallback = object : BranchCallback() {
        override fun onSuccess(link: String) {
            if (ObvivioUtils.isFinished(this@SharePremiumPlanActivity)) {
                return
            }
            shareLink(link)
        }

        override fun onError(errorMessage: String) {
            // The error is logged even if the activity is already finished.
            CrashReporter.logException(Exception("Sharing error " + errorMessage))
            if (ObvivioUtils.isFinished(this@SharePremiumPlanActivity)) {
                return
            }
            // The progress dialog is dismissed before falling back to the fixed link, so the share
            // still proceeds without a generated link.
            dismissProgressDialog()
            shareLink(
                "https://share.onelink.example/0000000000"
            )
        }

    }

    private fun shareLink(url: String) {
        viewModel.getShareContentInfo()?.run {
            // The text is the content message, a space, then the URL.
            val shareString = "$message $url"
            ShareUtils.shareViewWithText(
                this@SharePremiumPlanActivity,
                binding.photoContainer,
                "",
                shareString,
                null,
                null,
                null,
                null,
                true
            )
            // The exact text that was shared is also copied to the clipboard.
            copyToClipboard(shareString)
        }
    }

    /**
     * Inflates one row per focus area and appends it after any rows already in tabsLayout.
     */
    private fun addFocusAreaViews(focusAreas: List<FocusArea>) {
        val inflater = LayoutInflater.from(this)
        focusAreas.forEach { focusArea ->
            val layoutView = inflater.inflate(R.layout.draneRixAreaItem, binding.tabsLayout, false)
            val tab = layoutView.findViewById<TextView>(R.id.focusAreaName)
            val image = layoutView.findViewById<ImageView>(R.id.focusAreaImage)
            tab.text = HMeStringUtils.stringCapitalize(focusArea.name)
            ImageLoader2.loadImage(this, focusArea.imageUrl, image)
            binding.tabsLayout.addView(layoutView)
        }
    }

    private fun bindPreview(planModel: PlanPreviewModel) {
        if("diet_plan".equals(shareType, ignoreCase = true)) {
            // Replaces the footer message set in setupViews with a title built from the preview's
            // count.
            binding.footerText.text = getString(R.string.dietPlanPreviewTitle, planModel.count())
            binding.carbsText.text = getString(R.string.nutrientValue, planModel.carbs)
            binding.bioText.text = getString(R.string.nutrientValue, planModel.protein)
            binding.postsText.text = getString(R.string.nutrientValue, planModel.fats)
            binding.websiteText.text = getString(R.string.nutrientValue, planModel.fibre)
        } else {
            binding.statsContainer?.isVisible = false
            // A non-null focus area list selects the details layout. A null list selects the
            // header layout with a single image and label.
            planModel.focusAreas?.let {
                addFocusAreaViews(it)
                binding.detailsContainer?.isVisible = true
                binding.nameText.text = getString(R.string.workoutScheduleSummary, planModel.workoutsPerWeek, planModel.days)
                binding.footerText.text = getString(R.string.draneRixTitle, planModel.focusSummary)
            } ?: run {
                binding.headerContainer?.isVisible = true
                binding.footerText.text = getString(R.string.workoutDaysTitle, planModel.days)
                ImageLoader2.loadImage(this, planModel.imageUrl, binding.avatarImage, R.drawable.planImagePlaceholder)
                binding.followingText.text = "${getString(R.string.workoutLabelPrefix)} ${planModel.label}"
            }
        }
        // The first five bitmaps fill the cover and four badge slots in order; any extra bitmaps
        // are ignored.
        planModel.bitmaps?.forEachIndexed{ index: Int, bitmap: Bitmap ->
            if (index == 0) binding.coverImage.setImageBitmap(bitmap)
            if (index == 1) binding.badgeImage1.setImageBitmap(bitmap)
            if (index == 2) binding.badgeImage2.setImageBitmap(bitmap)
            if (index == 3) binding.badgeImage3.setImageBitmap(bitmap)
            if (index == 4) binding.badgeImage4.setImageBitmap(bitmap)
        }
        if (shareType == "workout_plan") {
            // For example, 3 bitmaps give remaining = 2, so badgeImage3 and badgeImage4 get the
            // fourth and fifth placeholders. Any value other than 1, 2 or 3 leaves the slots
            // unchanged.
            val remaining = 5 - (planModel.bitmaps?.size ?: 0)
            when (remaining) {
                1 -> binding.badgeImage4.setImageResource(R.drawable.workoutPlaceholderFifth)
                2 -> {
                    binding.badgeImage3.setImageResource(R.drawable.workoutPlaceholderFourth)
                    binding.badgeImage4.setImageResource(R.drawable.workoutPlaceholderFifth)
                }
                3 -> {
                    binding.badgeImage2.setImageResource(R.drawable.workoutPlaceholderThird)
                    binding.badgeImage3.setImageResource(R.drawable.workoutPlaceholderFourth)
                    binding.badgeImage4.setImageResource(R.drawable.workoutPlaceholderFifth)
                }
            }
        }
    }

    private fun createViewModel(): SharePreviewViewModel {
        // Scoped to this owner, so the same instance is returned across configuration changes.
        return ViewModelProvider(this).get(SharePreviewViewModel::class.java)
    }

    companion object {

        @JvmStatic
        fun launch(context: Context, planType: String, dateString: String) {
            val intent = Intent(context, SharePremiumPlanActivity::class.java).apply {
                putExtra("share_type", planType)
                putExtra("date", dateString)
            }
            context.startActivity(intent)
        }
    }

}
