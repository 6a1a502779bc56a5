/*
 * Shows the details of a subscription plan from a view model result, with a shimmer placeholder
 * while loading, and closes the screen on any error. onCreate wires three LiveData observers: the
 * result fills the labels, action button and upgrade card through bindSubscription and
 * bindActionButtons; loading toggles the shimmer; errors finish the activity. Each row is built by
 * buildLabel, which sets a label prefix in a medium typeface and appends an HTML-parsed value.
 * Dates go through formatDateWithInterval, which can append a colored day count. Taps send
 * CleverTap events before opening a URL or DiyFeaturesActivity.
 */
package com.obvivio.basic.diy.view.activity

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BindingActivity as BaseViewBindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.helpers.ProfileFetcher
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.UrlUtils
import databinding.CoordinatorScreenBinding
import lornevik.PlanSummaryViewModel as ManageSubscriptionViewModel
import analytics.ErrorLiveData.ErrorState
import analytics.LoadingLiveData.LoadingState
import app.diy.model.ManageSubscriptionResponse
import app.diy.model.UpgradeOption
import schedulers.IoScheduler
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ManageSubscriptionActivity : BaseViewBindingActivity<CoordinatorScreenBinding>() {

    /**
     * Read from the app singleton when the activity is constructed; it is used only as the
     * fallback source for the joined date.
     */
    private val profile = ObvivioApp.getInstance().getProfile()

    private val viewModel: ManageSubscriptionViewModel by viewModels()

    /**
     * Stays null until extractArguments runs; the analytics event then falls back to
     * "notification".
     */
    private var source: String? = null

    override fun inflateBinding(): CoordinatorScreenBinding = CoordinatorScreenBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Plain assignment, so any other system UI flags on the root view are cleared and only the
        // light status bar flag is kept.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.manage_subscription_title)

        binding.shimmerLayout.setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .build()
        )

        setupScrollListener()

        // The observers are tied to this activity's lifecycle, so no updates arrive after it is
        // destroyed.
        viewModel.result.observe(this) { bindSubscription(this, it) }
        viewModel.loading.observe(this) { updateLoadingState(this, it) }
        // Any error state finishes the screen; the content of the error is not inspected.
        viewModel.errors.observe(this) { onFinishRequested(this, it) }
    }

    override fun extractArguments(arguments: Bundle) {
        // "notification" is used only when the key is absent from the bundle.
        source = arguments.getString("source", "notification")
    }

    fun setupScrollListener() {
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, x, y, oldX, oldY ->
                onScrollChanged(this, v, x, y, oldX, oldY)
            }
        )
    }

    /**
     * Reveals the content, hides the shimmer and rebuilds every row from the response, so a later
     * result overwrites the earlier one.
     */
    private fun bindSubscription(activity: ManageSubscriptionActivity, response: ManageSubscriptionResponse) {
        binding.scrollView.visibility = View.VISIBLE
        binding.shimmerLayout.apply {
            stopShimmer()
            visibility = View.GONE
        }

        binding.tvSubscriptionName.text = HtmlUtils.fromHtml(response.planName)

        // Exact, case-sensitive comparison; the value is also passed to bindActionButtons as
        // isPaused.
        var shouldShowCard = response.membershipStatus == "Paused"
                || response.membershipStatus == "On hold"

        // A paused or held plan refreshes the locally stored profile
        if (shouldShowCard) {
            // The refresh runs without waiting for a result: both subscribe and observe use the IO
            // scheduler, so nothing here touches views, and completion or failure goes to
            // ProfileFetchObserver.
            ProfileFetcher.fetchProfileCompletable(false, true)
                .subscribeOn(IoScheduler.io())
                .observeOn(IoScheduler.io())
                .subscribe(ProfileFetchObserver())
        }

        binding.card.visibility = if (shouldShowCard) View.VISIBLE else View.GONE

        // A null duration hides the row; otherwise the day count is both the plural quantity and
        // the format argument, for example 30 picks the plural form for 30 and prints 30.
        response.duration?.let {
            binding.detailText3.apply {
                text = buildLabel(
                    R.string.diy_plan_details_duration,
                    this@ManageSubscriptionActivity.resources.getQuantityString(R.plurals.durationInDays, it, it)
                )
                visibility = View.VISIBLE
            }
        } ?: run {
            binding.detailText3.visibility = View.GONE
        }

        // A null price still shows the label and its trailing space.
        binding.detailText6.text = buildLabel(R.string.diy_plan_details_price, response.price)

        // Needs shouldShowCard already computed; this sets detailText7, the action button and the
        // card's click listener.
        bindActionButtons(response, shouldShowCard)

        // Falls back to the join date of the purchased plan in the profile
        (response.startDate ?: profile.purchasedPlan?.premiumPlanJoinedDate)?.takeIf { !it.isBlank() }?.let {
            // A null or blank date hides the row; the date is shown without a day count.
            binding.detailText8.apply {
                text = buildLabel(
                    R.string.diy_plan_details_joined_date,
                    formatDateWithInterval(this@ManageSubscriptionActivity, it, false)
                )
                visibility = View.VISIBLE
            }
        } ?: run {
            binding.detailText8.visibility = View.GONE
        }

        binding.detailText1.text = buildLabel(R.string.diy_plan_details_credits, response.credits)

        val option = response.upgradeOption
        when {
            // Shows the cover image and makes the avatar open the option's action URL; otherwise
            // the whole upgrade section and its divider are hidden.
            option != null && option.isValid() -> {
                ImageLoader2.loadImage(
                    this@ManageSubscriptionActivity,
                    option.cardImageUrl,
                    binding.cover,
                )

                binding.avatar.setOnClickListener { v ->
                    onCardClicked(this@ManageSubscriptionActivity, option, v)
                }

                binding.contentLayout.visibility = View.VISIBLE
                binding.divider3.visibility = View.VISIBLE
            }
            else -> {
                binding.contentLayout.visibility = View.GONE
                binding.divider3.visibility = View.GONE
            }
        }

        // "type" is "recurring" only when recurring is exactly true, so null counts as
        // non-recurring.
        CleverTapUtils2.sendEventWithMap(
            "manage_subscriptions",
            MapBuilder.create(2)
                .put("source", source ?: "notification")
                .put("type", if (response.recurring == true) "recurring" else "non-recurring")
                .put("plan_paused", shouldShowCard.let { if (it) "true" else "false" })
                .build()
        )
    }

    private fun bindActionButtons(
        response: ManageSubscriptionResponse,
        isPaused: Boolean
    ) {
        // These three statuses are treated alike: no renewal or end row, and a restore label on
        // the action button.
        val isCancelled = response.membershipStatus == "Cancelled"
                || response.membershipStatus == "Finished" || response.membershipStatus == "Terminated"
        // The true branch offers cancel or restore through the cancellation URL; false or null
        // offers an upgrade instead.
        when (response.recurring) {
            true -> {
                when (isCancelled) {
                    true -> binding.detailText7.visibility = View.GONE
                    false -> {
                        binding.detailText7.visibility = View.VISIBLE
                        // Cleared first so no earlier text remains; if both dates are blank the
                        // row stays visible but empty.
                        binding.detailText7.text = ""

                        formatDateWithInterval(this@ManageSubscriptionActivity, response.endDate, true)
                            .takeIf { it.isNotBlank() }
                            ?.let {
                                binding.detailText7.text = buildLabel(R.string.diy_plan_details_renews_on, it)
                            }

                        // The pause or hold date is appended after a blank line in red; if the
                        // renewal date was blank, the text starts with those two line breaks.
                        formatDateWithInterval(this@ManageSubscriptionActivity, response.pauseDate, true)
                            .takeIf { it.isNotBlank() }
                            ?.let {
                                binding.detailText7.append("\n\n") // 2 line breaks
                                binding.detailText7.append(
                                    buildLabel(
                                        if (response.membershipStatus == "On hold") R.string.diy_plan_details_on_hold
                                        else R.string.diy_plan_details_paused,
                                        "<font color='#EF4437'>$it</font>"
                                    )
                                )
                            }
                    }
                }

                // A null or blank cancellation URL hides the button and its divider.
                response.cancellationUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    binding.actionButton.visibility = View.VISIBLE
                    binding.divider2.visibility = View.VISIBLE

                    val textRes = when {
                        // Paused, on-hold and cancelled plans get the restore label; every other
                        // status gets the cancel label.
                        isPaused || isCancelled -> R.string.diy_plan_details_restore_subscription
                        else -> R.string.diy_plan_details_cancel_subscription
                    }

                    binding.actionButton.text = getString(textRes).uppercase(Locale.getDefault())

                    // One listener is shared by the card and the button, so both taps open the
                    // same URL and send the same event.
                    val listener = View.OnClickListener { v ->
                        onPauseActionClicked(isPaused, isCancelled, this@ManageSubscriptionActivity, url, v)
                    }
                    binding.card.setOnClickListener(listener)
                    binding.actionButton.setOnClickListener(listener)

                    binding.actionButton.setTextColor(
                        ContextCompat.getColor(this@ManageSubscriptionActivity, R.color.v1_v3_primary_red)
                    )
                } ?: run {
                    binding.actionButton.visibility = View.GONE
                    binding.divider2.visibility = View.GONE
                }
            }

            else -> {
                when (isCancelled) {
                    true -> binding.detailText7.visibility = View.GONE
                    false -> {
                        val endsOn = formatDateWithInterval(this@ManageSubscriptionActivity, response.endDate, true)
                        // The row is hidden when the end date cannot be formatted, but its text is
                        // still set.
                        binding.detailText7.visibility = if (endsOn.isNotBlank()) View.VISIBLE else View.GONE
                        binding.detailText7.text = buildLabel(
                            R.string.diy_plan_details_ends_on,
                            endsOn
                        )
                    }
                }

                // Non-recurring plans always show the upgrade button.
                binding.actionButton.visibility = View.VISIBLE
                binding.divider2.visibility = View.VISIBLE

                binding.actionButton.text = getString(R.string.diy_plan_details_upgrade)
                    .uppercase(Locale.getDefault())
                binding.actionButton.setOnClickListener { v->
                    onUpgradeClicked(this@ManageSubscriptionActivity, v)
                }

                binding.actionButton.setTextColor(
                    ContextCompat.getColor(this@ManageSubscriptionActivity, R.color.primary)
                )
            }
        }
    }

    /**
     * The typeface span covers only the label, because length is read before the space and value
     * are appended; for a price label, only the label part is styled and the value after the space
     * is plain.
     */
    private fun buildLabel(@StringRes labelRes: Int, value: String?): CharSequence {
        return SpannableStringBuilder().apply {
            append(getString(labelRes))
            setSpan(
                TypefaceSpan("sans-serif-medium"),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(" ")
            value?.let {
                append(HtmlUtils.fromHtml(it))
            }
        }
    }

    /**
     * When loading ends, only the shimmer is hidden; the scroll view comes back only in
     * bindSubscription.
     */
    private fun updateLoadingState(activity: ManageSubscriptionActivity, loadingState: LoadingState) {
        when (loadingState.isVisible) {
            true -> {
                binding.shimmerLayout.apply {
                    startShimmer()
                    visibility = View.VISIBLE
                }
                binding.scrollView.visibility = View.GONE
            }

            else -> {
                binding.shimmerLayout.apply {
                    stopShimmer()
                    visibility = View.GONE
                }
            }
        }
    }

    private fun onCardClicked(activity: ManageSubscriptionActivity, option: UpgradeOption, v: View) {
        CleverTapUtils2.sendEventWithExtra(
            "manage_subscriptions",
            "user_actions",
            "card_click"
        )

        UrlUtils.openStackedActivitiesOrWebView(
            activity,
            option.cardActionUrl,
            null
        )
    }

    private fun onPauseActionClicked(
        isPaused: Boolean, isCancelled: Boolean, activity: ManageSubscriptionActivity, url: String, v: View
    ) {
        val action = when {
            isPaused || isCancelled -> "restore_subscription"
            else -> "cancel_subscription"
        }
        CleverTapUtils2.sendEventWithExtra(
            "manage_subscriptions",
            "user_actions",
            action
        )
        UrlUtils.openStackedActivitiesOrWebView(activity, url, null)
    }

    private fun onUpgradeClicked(activity: ManageSubscriptionActivity, v: View) {
        CleverTapUtils2.sendEventWithExtra(
            "manage_subscriptions",
            "user_actions", "upgrade"
        )

        DiyFeaturesActivity.start(activity, "renewal")
    }

    private fun onScrollChanged(activity: ManageSubscriptionActivity, v: NestedScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
        // canScrollVertically(-1) is true once the content has scrolled away from the top, so the
        // divider shows only then; a null view counts as scrolled.
        when(v?.canScrollVertically(-1) ?: true) {
            false -> binding.divider4.visibility = View.GONE
            true -> binding.divider4.visibility = View.VISIBLE
        }
    }

    private fun onFinishRequested(activity: ManageSubscriptionActivity, errorState: ErrorState) {
        activity.finish()
    }

    /**
     * Finishes explicitly, then returns whatever the base implementation returns.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {

        /**
         * Returns an empty string when the date cannot be parsed, which callers treat as hiding
         * the row. The current time and time zone are parameters with defaults, so a test can fix
         * them.
         */
        @VisibleForTesting
        fun formatDateWithInterval(
            context: Context,
            dateString: String?,
            showInterval: Boolean,
            todayTimeInMillis: Long = System.currentTimeMillis(),
            timeZone: TimeZone = TimeZone.getDefault()
        ): String {
            val calendar = CalendarUtils.getCalendarFromCouponStr(dateString, timeZone) ?: return ""
            val formatted = StringBuilder()

            if (showInterval) {
                // TimeUnit.convert truncates toward zero: 36 hours ahead gives 1 (red), 12 hours
                // ahead gives 0 ("today"), and any past date gives a negative value, which adds no
                // suffix.
                val diff = TimeUnit.DAYS.convert(
                    calendar.timeInMillis - todayTimeInMillis,
                    TimeUnit.MILLISECONDS
                )

                // The plural form is chosen by diff as an Int, and diff is also the format
                // argument.
                val daysLeft = context.resources.getQuantityString(R.plurals.daysLeft, diff.toInt(), diff)

                when {
                    diff == 0L -> formatted.append(" <font color='#EF4437'>(today)</font>")
                    diff in 1 until 30 -> formatted.append(" <font color='#EF4437'>($daysLeft)</font>")
                    // 30 days or more is shown in yellow instead of red.
                    diff >= 30 -> formatted.append(" <font color='#FBC934'>($daysLeft)</font>")
                }
            }

            // The formatted date is inserted in front of any suffix, giving the date, then a
            // space, then the colored day count.
            formatted.insert(0, CalendarUtils.getDateStringBasedOnPattern(calendar, "dd MMM, yyyy", timeZone))

            return formatted.toString()
        }
    }
}
