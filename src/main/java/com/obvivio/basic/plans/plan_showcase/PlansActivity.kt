/*
 * Hosts the plans screen under a toolbar. On create it loads the icons and threshold, shows the
 * plan-change snackbar if requested, sets up the action bar and fills the content frame. A premium
 * user whose stored category plans list is empty gets PremiumUserPlansEmptyFragment. Otherwise an
 * existing B2CFreeUserExpertFragment is kept, or the fragment from PremiumAppUtils takes the
 * frame. The hosted fragment then calls setToolbarState and onScrollChanged to set the tint, show
 * the banner row and toggle the divider. The companion builds the launch intents.
 */
package com.obvivio.basic.plans.plan_showcase

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ScrollingView
import androidx.fragment.app.commit
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetActivity
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import app.analytics2.AnalyticsEvents
import com.obvivio.basic.plans.plan_showcase.PremiumUserPlansEmptyFragment
import app.midetix.MideTixHelper
import app.binding3.FrameToolbarBinding

class PlansActivity : BindingActivity<FrameToolbarBinding>() {

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Shown only when showSnackbarForPlanChange is true and the text is not blank.
     */
    private var snackbarMessage: String? = null
    private var showSnackbarForPlanChange = false
    /**
     * Read once when the activity is constructed.
     */
    private val profile = ObvivioApp.getInstance().profile

    private var whiteOverflowIcon: Drawable? = null
    private var defaultOverflowIcon: Drawable? = null

    /**
     * The divider stays hidden while the vertical offset is below this; onCreate sets it to
     * defaultSpacing.
     */
    private var scrollThreshold = 0

    private fun showSnackbarIfNeeded() {
        snackbarMessage?.let { message ->
            if (showSnackbarForPlanChange && message.isNotBlank()) {
                showSnackbar(message)
            }
        }
    }

    /**
     * Only a premium user with a stored response whose categoryPlans is empty gets the empty
     * fragment and the dark back arrow; a null categoryPlans does not count as empty. Otherwise an
     * existing B2CFreeUserExpertFragment stays, anything else is replaced, the toolbar gets white
     * icons and the banner action opens the sheet.
     */
    private fun setupToolbarFragments() {
        val categoryPlansPreference = CategoryPlansPreference.instance
        val categoryResponse = categoryPlansPreference.getCategoryPlans()
        var isPaidCategoryEmpty = false
        if (profile.isPremiumUser && categoryResponse != null) {
            isPaidCategoryEmpty = categoryResponse.categoryPlans?.isEmpty() ?: false
        }

        val fragManager = supportFragmentManager
        if (isPaidCategoryEmpty) {
            fragManager.commit {
                replace(binding.contentFrame.id, PremiumUserPlansEmptyFragment.newInstance())
            }
            binding.toolbar.setNavigationIcon(R.drawable.defaultBackArrow)
        } else {
            val toolbarFrag = fragManager.findFragmentById(binding.contentFrame.id)
            if (toolbarFrag == null || toolbarFrag !is B2CFreeUserExpertFragment) {
                fragManager.commit {
                    replace(
                        binding.contentFrame.id,
                        PremiumAppUtils.getGoProOrFreeTrialFragment()
                    )
                }
            }
            binding.toolbar.setNavigationIcon(R.drawable.whiteBackArrow)
            binding.toolbar.overflowIcon = ContextCompat.getDrawable(
                this,
                R.drawable.whiteOverflowIcon
            )

            binding.includedLayout.bannerAction.setOnClickListener { view ->
                AnalyticsEvents.logInboundIntercomClick("title_bar")
                IntercomSheetActivity.start(this, 3, "plans")
            }
        }
    }

    /**
     * The title starts empty; setToolbarState fills it in later.
     */
    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Skips finished activities. The icon is mutated before tinting so the drawable shared through
     * resources keeps its own color. Errors are logged.
     */
    private fun showSnackbar(snackbarMsg: String) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        try {
            val snackbar = Snackbar.make(binding.rootFrame, snackbarMsg, Snackbar.LENGTH_LONG)

            val snackbarTextView =
                snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            val icon = ContextCompat.getDrawable(
                this,
                R.drawable.snackbarIcon
            )
            val tintedIcon = icon?.mutate()
            if (tintedIcon != null) {
                tintedIcon.setColorFilter(
                    ContextCompat.getColor(this, R.color.snackbarIconTint),
                    PorterDuff.Mode.SRC_IN
                )
                snackbarTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    tintedIcon,
                    null,
                    null,
                    null
                )
                snackbarTextView.compoundDrawablePadding =
                    resources.getDimensionPixelOffset(R.dimen.defaultSpacing)
            }
            snackbar.show()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }
    
    /**
     * true uses the white back arrow and overflow icon, false the default ones. The title is
     * always set. The banner row shows only when MideTixHelper.shouldShow(3) is true, and each
     * such call logs a view event.
     */
    fun setToolbarState(isWhiteTintToBeShown: Boolean, title: String) {
        try {
            if (isWhiteTintToBeShown) {
                binding.toolbar.setNavigationIcon(R.drawable.whiteBackArrow)
                binding.toolbar.overflowIcon = whiteOverflowIcon
            } else {
                binding.toolbar.setNavigationIcon(R.drawable.defaultBackArrow)
                binding.toolbar.overflowIcon = defaultOverflowIcon
            }

            binding.toolbar.title = title
            val isBannerShown = MideTixHelper.shouldShow(3)
            if (isBannerShown) {
                AnalyticsEvents.logInboundIntercomView("plans")
                MideTixHelper.getBannerKey()?.let {
                    binding.includedLayout.bannerAction.text = it
                }
                binding.includedLayout.bannerTitle.text = title
            }
            binding.includedLayout.root.visibility =
                if (isBannerShown) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun inflateBinding(): FrameToolbarBinding {
        return FrameToolbarBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * The divider appears once the list is scrolled at least scrollThreshold. With a 16 px
     * threshold, 10 px hides it and 16 px shows it; a null view counts as 0.
     */
    fun onScrollChanged(listScrollView: ScrollingView?) {
        try {
            val scrolledY = listScrollView?.computeVerticalScrollOffset() ?: 0
            if (scrolledY < scrollThreshold) {
                binding.divider?.visibility = View.GONE
            } else {
                binding.divider?.visibility = View.VISIBLE
            }
        }  catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A missing flag means false. A missing or null message becomes defaultPlanChangeMessage.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        showSnackbarForPlanChange = arguments.getBoolean(KEY_SHOW_SNACKBAR_FOR_PLAN_CHANGE, false)
        snackbarMessage = arguments.getString(KEY_SNACKBAR_MESSAGE, getString(R.string.defaultPlanChangeMessage))
    }

    /**
     * Threshold and icons are loaded before setupToolbarFragments places the fragment that later
     * calls setToolbarState and onScrollChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.defaultSpacing)
        whiteOverflowIcon = ContextCompat.getDrawable(this, R.drawable.whiteOverflowIcon)
        defaultOverflowIcon = ContextCompat.getDrawable(this, R.drawable.defaultOverflowIcon)
        showSnackbarIfNeeded()
        setupActionBar()
        setupToolbarFragments()
    }

    /**
     * New extras only update the snackbar fields; nothing is shown again here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let { args -> extractArguments(args) }
    }

    companion object {
        private const val KEY_SNACKBAR_MESSAGE = "snackbar_message"
        private const val KEY_SHOW_SNACKBAR_FOR_PLAN_CHANGE = "show_snackbar_for_plan_change"

        fun createIntent(context: Context): Intent {
            return Intent(context, PlansActivity::class.java)
        }

        /**
         * Adds a source extra, which may be null.
         */
        fun startWithSource(context: Context, source: String? = null) {
            context.startActivity(createIntent(context).apply {
                putExtra("source", source)
            })
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
