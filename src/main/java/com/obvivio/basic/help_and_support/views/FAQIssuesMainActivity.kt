/*
 * Entry screen for help and support. It shows IssueSummaryFragment once FAQ data is cached in
 * FaqPreferences, and fetches that data if it is missing. loadFaqs uses the cache, shows an
 * offline caption, or starts a fetch behind a progress dialog. The fetch result arrives as a
 * SuccessOutcome on the event bus. The bus is registered only while the activity is started, so
 * the faqFetchPending flag lets onStart finish a fetch whose event was missed. The screen also
 * binds the support banner and opens the search screen from its search button.
 */
package com.obvivio.basic.help_and_support.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.widget.Toast

import androidx.core.view.isVisible

import app.binding3.FrameSectionsBinding
import org.greenrobot.eventbus.Subscribe
import app.helpsupport.prefs.FaqPreferences
import result.SuccessOutcome
import support.config.PremiumSupportProvider

import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils

import org.greenrobot.eventbus.ThreadMode

class FAQIssuesMainActivity : BindingActivity<FrameSectionsBinding>() {

    /**
     * Read from the "source" extra and passed to logSource. It is null when start gets no source.
     */
    private var source: String? = null

    /**
     * Set when a fetch begins and cleared once its result is handled, whether in onEventMainThread
     * or in onStart.
     */
    private var faqFetchPending = false

    override val optInForEdgeToEdge: Boolean = true

    override val applyBottomInset: Boolean = true

    override val applyTopInset: Boolean = true

    // Shows the sticky support banner when banner data is available, hides it otherwise
    private fun showStickyBanner() {
        // Same banner rules as the search screen, except that the root view is also hidden when
        // there is no data.
        val supportUiData = PremiumSupportProvider.getSupportUiData()
        if(supportUiData == null) {
            binding.sectionOneBinding.let {
                it.iconPrimary?.isVisible = false
                it.itemTitleText?.isVisible = false
                it.itemSubtitleText?.isVisible = false
                it.iconSecondary?.isVisible = false
                it.dividerView?.isVisible = false
                it.root?.isVisible = false
            }
            return
        }
        binding.sectionOneBinding.let {
            it.iconPrimary?.isVisible = true
            it.itemTitleText?.isVisible = true
            it.itemSubtitleText?.isVisible = true
            it.iconSecondary?.isVisible = true
            it.dividerView?.isVisible = true
            it.root?.isVisible = true
        }

        val title = supportUiData.title
        val subtitle = supportUiData.subtitle
        val deeplink = supportUiData.deeplink
        val iconUrl = supportUiData.iconUrl
        // Runs after everything was made visible, so an empty iconUrl hides only the icon.
        if (iconUrl.isNullOrEmpty()) {
            binding.sectionOneBinding.iconPrimary?.isVisible = false
        } else {
            binding.sectionOneBinding.iconPrimary?.isVisible = true
            ImageLoader2.loadImage(this, iconUrl, binding.sectionOneBinding.iconPrimary, R.drawable.imagePlaceholder)
        }

        binding.sectionOneBinding.let {
            it.itemTitleText.text = title
            it.itemSubtitleText.text = subtitle
            it.root.setOnClickListener {
                if (deeplink.isNullOrEmpty()) {
                    try {
                        Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                } else {
                    // The analytics event is sent before the deep link is followed. It is not sent
                    // on the error-toast path.
                    CleverTapUtils2.sendEventWithExtra("help_and_support", "user_action", "click_chat_with_us")
                    BaseApplication.getInstance().handleDeepLink(this, deeplink, null)
                }
            }
        }
    }

    private fun loadFaqs() {
        if (FaqPreferences.getInstance().faqIssueMainData != null) {
            // The fragment is added only if the container is empty, so the existing fragment is
            // not duplicated. refreshFaqIfStale is still called on every cached load.
            if (supportFragmentManager.findFragmentById(binding.frameContainer.id) == null) {
                FragmentUtils.addFragment(supportFragmentManager, IssueSummaryFragment.newInstance(), binding.frameContainer.id)
            }
            HelpAndSupportUtils.refreshFaqIfStale()
            return
        }

        // Offline with no cache, the screen shows the message and caption and starts no fetch.
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
            binding.captionText?.isVisible = true
            return
        }

        // The dialog is not cancellable. It is dismissed in onEventMainThread, or in onStart when
        // the data arrived while the activity was stopped.
        faqFetchPending = true
        // The last argument being false matches the comment above: the user cannot cancel the
        // dialog.
        startProgressDialog(null, getString(R.string.loadingMessage), false)
        HelpAndSupportUtils.fetchFaqs()
    }

    override fun inflateBinding(): FrameSectionsBinding {
        return FrameSectionsBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.sectionTwoBinding.root)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
        }

        binding.sectionTwoBinding.tvTitle.text = getString(R.string.helpAndSupportTitle)
        binding.sectionTwoBinding.ibFaqIssuesSearch.setOnClickListener {
            FAQIssueSearchAndListingActivity.launch(this)
        }

        UserIssuesUtils.setIssuesUpdated(false)

        loadFaqs()

        HelpAndSupportUtils.logSource(source)

        showStickyBanner()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(fetchEvent: SuccessOutcome) {
        // Any SuccessOutcome posted while the activity is registered triggers this. Whether the
        // fetch worked is decided by checking the cache, not by reading the event.
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        faqFetchPending = false
        dismissProgressDialog()

        if (FaqPreferences.getInstance().faqIssueMainData != null) {
            FragmentUtils.addFragment(
                supportFragmentManager,
                IssueSummaryFragment.newInstance(),
                binding.frameContainer.id
            )
            return
        }

        // With still no cached data, the load counts as failed: a toast is shown and the caption
        // appears.
        ToastUtils.showMessage(R.string.faqLoadFailedMessage)
        binding.captionText?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so a fetch that finishes while the
        // activity is stopped is picked up here from the cache.
        EventBusHelper.register(this)
        // If the data is still missing, the dialog stays up and the flag stays set until the event
        // arrives.
        if (faqFetchPending && FaqPreferences.getInstance().faqIssueMainData != null) {
            faqFetchPending = false
            dismissProgressDialog()
            FragmentUtils.addFragment(
                supportFragmentManager,
                IssueSummaryFragment.newInstance(),
                binding.frameContainer.id
            )
        }
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    companion object {

        @JvmOverloads
        fun start(context: Context, source: String? = null) {
            val intent = Intent(context, FAQIssuesMainActivity::class.java)
            if (source != null) {
                intent.putExtra("source", source)
            }
            context.startActivity(intent)
        }
    }
}
