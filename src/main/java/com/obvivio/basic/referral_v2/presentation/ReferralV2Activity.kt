/*
 * Shows a refer-and-earn screen backed by ReferralViewModel. Each successful referral-data load
 * rebuilds the header, the ItemAdapter list and the apply-code controls, and a failed load swaps
 * in an error layout with a retry button. A toolbar action view opens an inline apply-code
 * section; the entered code goes to the view model, and the observer of that result refreshes plan
 * data, reloads referral data and shows a toast. Sharing builds a Branch link and falls back to a
 * default link when offline or on error. A broadcast receiver, registered only between onStart and
 * onStop, reports which app the user shared to.
 */
package com.obvivio.basic.referral_v2.presentation

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.obvivio.branch.BranchUrlGeneratorListener as BranchListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchHelper
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.contacts_experiment.ui.presentation.activity.AccessContactsBookActivity
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref
import com.obvivio.basic.helpers.AppBarStateChangeListener
import com.obvivio.basic.referral.ReferralDataProcessor
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.referral.models.ReferralData
import com.obvivio.basic.reward_history.presentation.view.ReferralRewardsHistoryActivity
import com.obvivio.basic.services.RefreshEverythingJobIntentService
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import databinding.ActivityReferralV2Binding
import itemadapter.ItemAdapter
import livedataevent.Event
import analytics.EventObserver
import receivers.ReceiverRegistrar
import referralhelper.ReferralV2Analytics
import referralhelper.ReferralV2UiHelper
import referralitems.DividerItem
import referralitems.ItemCallbacks
import referralitems.LearnMoreItem
import referralitems.ReferralInfoItem
import referralitems.RewardsItem
import referralitems.ShareReferralItem
import viewmodel.ReferralViewModel

class ReferralV2Activity : BaseBindingActivity<ActivityReferralV2Binding>(), View.OnClickListener {

    companion object {
        /**
         * Only source_value is set here. A null sourceTag is still stored, and extractArguments
         * then turns it into "notification", because Bundle.getString with a default returns that
         * default for a null value.
         */
        fun createIntent(context: Context, sourceTag: String?) =
            Intent(context, ReferralV2Activity::class.java).apply {
                putExtra("source_value", sourceTag)
            }

        /** Opens the screen with what ReferralActivity (the drawer's and the links' entry) was given. */
        fun launch(context: Context, sourceValue: String?, source: String?, triggerEvent: String?, referralCode: String?) {
            context.startActivity(createIntent(context, sourceValue).apply {
                putExtra("source", source)
                putExtra("trigger_event", triggerEvent)
                putExtra("referral_code", referralCode)
            })
        }
    }

    /**
     * Short accessor for the view binding supplied by the base activity; every view lookup in this
     * class goes through it.
     */
    private fun getBinding() = binding

    private val viewModel: ReferralViewModel by viewModels()

    /**
     * Set only in onCreateOptionsMenu, so it stays null until the options menu is built, and every
     * findApplyCodeMenuView call before that returns null.
     */
    private var menuItem: MenuItem? = null

    private var source: String? = null
    private var triggerEvent: String? = null
    private var referralCode: String? = null
    /**
     * These two flags start false and are set only when referral data loads, so getSourceTag
     * reports "current" for any event sent before the first successful load.
     */
    private var hasContactsAccess: Boolean = false
    private var hasContactsPermission: Boolean = false
    private val adapter = ItemAdapter()

    /**
     * Fallback used when neither the launch extras nor the saved state hold a source value.
     */
    private var sourceValue: String = "notification"

    override fun inflateBinding() = ActivityReferralV2Binding.inflate(layoutInflater)

    /**
     * subscribeToData runs before fetchReferralData so the observers are in place before the first
     * InProgress or Success event is posted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreState(savedInstanceState)
        setUpToolbar()
        subscribeToData()
        viewModel.fetchReferralData(this)
    }

    /**
     * The apply-code item uses a TextView action view. Taps on an action view do not reach
     * onOptionsItemSelected, so the click listener is set on the view itself, and the view is
     * styled here and again after every data load.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menuReferral, menu)
        menuItem = menu.findItem(R.id.menuApplyCode)
        findApplyCodeMenuView()?.run {
            setOnClickListener {
                showApplyCodeSection()
            }
            setUpApplyCodeView(this)
        }
        return true
    }

    /**
     * This reaches only taps on the plain menu item, for example when the item is shown without
     * its action view.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuApplyCode) {
            showApplyCodeSection()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * referralCode is cleared once setUpDataToView has consumed it, so a screen recreated after
     * that does not reopen the apply-code section with the same code.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("referral_code", referralCode)
        outState.putString("source_value", sourceValue)
        outState.putString("source", source)
        outState.putString("trigger_event", triggerEvent)
    }

    /**
     * Missing or null extras give null fields, except source_value, which falls back to
     * "notification".
     */
    override fun extractArguments(arguments: Bundle) {
        referralCode = arguments.getString("referral_code", null)
        sourceValue = arguments.getString("source_value", "notification")
        source = arguments.getString("source")
        triggerEvent = arguments.getString("trigger_event")
    }

    /**
     * Views are matched by comparing ids from the binding. Any view not listed here, or a null
     * view, is ignored.
     */
    override fun onClick(v: View?) {
        if (null == v) return

        when {
            v.id == getBinding().btnCloseApplyCode.id -> {
                showMainContent()
            }
            v.id == getBinding().btnApplyCode.id -> {
                applyReferralCode()
            }
            // The retry button refetches only when a network is available; otherwise it shows the
            // no-internet message and keeps the error view on screen.
            v.id == getBinding().layoutError.btnRetry.id -> {
                if (BaseUtils.isNetworkAvailable()) {
                    viewModel.fetchReferralData(this)
                } else {
                    ObvivioUtils.showNoInternetMessage()
                }
            }
            v.id == getBinding().layoutHeader.tvRewardsHistory.id -> {
                ReferralV2Analytics.sendEvent("referral_history_click", getSourceTag())
                openRewardsHistory()
            }
        }
    }

    /**
     * Both the main toolbar and the error toolbar get a top margin equal to the status bar height
     * so they sit below it. The casts assume each parent supplies MarginLayoutParams. The same
     * method also wires all click listeners handled by onClick.
     */
    private fun setUpToolbar() {
        val statusBarHeight = KeyboardUtils.getStatusBarHeight(this)
        getBinding().toolbar.apply {
            val layoutParam = layoutParams as ViewGroup.MarginLayoutParams
            layoutParam.topMargin = statusBarHeight
            layoutParams = layoutParam
            setSupportActionBar(this)
            setNavigationOnClickListener { finish() }
        }
        (getBinding().layoutError.toolbarError.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = statusBarHeight
            getBinding().layoutError.toolbarError.layoutParams = this
        }
        getBinding().layoutError.toolbarError.setNavigationOnClickListener {
            finish()
        }
        getBinding().layoutError.btnRetry.setOnClickListener(this)
        getBinding().btnCloseApplyCode.setOnClickListener(this)
        getBinding().btnApplyCode.setOnClickListener(this)
        getBinding().layoutHeader.tvRewardsHistory.setOnClickListener(this)
        setUpAppBarListener()
    }

    private fun setUpAppBarListener() {
        // The listener starts in the EXPANDED state and only reacts to state changes, so the
        // toolbar is restyled only when the app bar collapses or leaves the collapsed state.
        getBinding().appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener(
            AppBarStateChangeListener.State.EXPANDED
        ) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                updateToolbarScrollState(state == State.COLLAPSED)
            }

            override fun onOffset(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Only state changes are handled
            }
        })
    }

    /**
     * Shows the error layout and hides both the main content and the apply-code section; it also
     * sends an error analytics event each time it runs.
     */
    private fun showErrorView() {
        ReferralV2Analytics.sendErrorEvent(getSourceTag())
        getBinding().clContent?.visibility = View.GONE
        getBinding().llApplyCode?.visibility = View.GONE
        getBinding().layoutError.errorContainer?.visibility = View.VISIBLE
    }

    /**
     * Hides the keyboard first so that closing the apply-code section or finishing a load does not
     * leave it open over the content.
     */
    private fun showMainContent() {
        KeyboardUtils.hideKeyboard(getBinding().etReferralCode)
        getBinding().clContent?.visibility = View.VISIBLE
        getBinding().llApplyCode?.visibility = View.GONE
        getBinding().layoutError.errorContainer?.visibility = View.GONE
    }

    /**
     * If the view model says a referral is already applied, the redeemed dialog is shown instead
     * of the input section. The apply-code analytics event is sent in both cases.
     */
    private fun showApplyCodeSection() {
        ReferralV2Analytics.sendEvent("apply_code", getSourceTag())
        if (viewModel.isReferralApplied()) {
            KeyboardUtils.hideKeyboard(getBinding().etReferralCode)
            showRedeemDialog()
            return
        }

        getBinding().llApplyCode?.visibility = View.VISIBLE
        getBinding().layoutError.errorContainer?.visibility = View.GONE
        KeyboardUtils.showKeyboard(getBinding().etReferralCode)
    }

    /**
     * The error stays visible until some later call hides tvApplyCodeError, because nothing in
     * this class hides it again.
     */
    private fun showApplyCodeError(message: String) {
        getBinding().tvApplyCodeError.run {
            text = message
            visibility = View.VISIBLE
        }
        KeyboardUtils.hideKeyboard(getBinding().etReferralCode)
    }

    /**
     * A null result is ignored and the current view is left as it was. Both contact flags are
     * taken from referThroughContacts and feed getSourceTag for every event sent from here on.
     */
    private fun setUpDataToView(referralData: ReferralData?) {
        referralData ?: return
        hasContactsAccess = referralData.data?.referThroughContacts ?: false
        hasContactsPermission = referralData.data?.referThroughContacts ?: false
        ImageUtils.loadImage(
            this,
            referralData.uiConfig?.titleBgImage,
            getBinding().ivHeader,
            R.drawable.referralHeaderPlaceholder
        )

        referralData.uiConfig?.takeIf { it.hasReferralHistory }?.run {
            getBinding().layoutHeader.tvRewardsHistory?.visibility = View.VISIBLE
            ReferralV2Analytics.sendEvent("referral_history_view", getSourceTag())
        }

        // Any credit total above zero counts as a code already applied. For example, a total of 0
        // gives false and a total of 50 gives true.
        val redeemedAmount = referralData.credits?.total ?: 0
        val isCodeApplied = redeemedAmount > 0

        // A missing referral code is sent as an empty string rather than null.
        ReferralV2Analytics.sendScreenViewEvent(triggerEvent, source, sourceValue, getSourceTag(), referralData.data?.referralCode
            ?: "", isCodeApplied)
        ReferralV2Analytics.sendEvent("view_screen", getSourceTag())

        getBinding().layoutHeader.tvTitle.text = ReferralV2UiHelper.getReferralTitle(this, referralData)
        // If the HTML credits text is null or renders to nothing, the default credits string is
        // used instead.
        getBinding().layoutHeader.tvSubtitle.text =
            HtmlUtils.fromHtml(referralData.credits?.creditsInfo)
                .takeIf { it.isNullOrEmpty().not() } ?: getString(R.string.defaultCreditsText)

        // The list is cleared and rebuilt on every load. With no credits the order is callbacks,
        // share, info, learn-more or a divider, then rewards. With credits it is rewards, divider,
        // share, info, then learn-more if it is shown.
        adapter.clear()
        if (isCodeApplied.not()) {
            adapter.add(ItemCallbacks(referralData))
        }
        if (isCodeApplied) {
            adapter.add(RewardsItem(this, redeemedAmount, referralData))
            adapter.add(DividerItem())
        }
        adapter.add(
            ShareReferralItem(
                AccessContactBookPref.getInstance().getContactsCount(),
                referralData,
                hasContactsAccess,
                ::onCopyCLick,
                ::onShareClick,
                ::onWhatsAppShareClick,
                ::onInviteThroughContactsClick
            )
        )
        adapter.add(ReferralInfoItem(this, referralData, hasContactsAccess))
        val isLearnMoreAdded = addLearnMoreItem(referralData)
        // The divider is added only when no learn-more item was added, so rewards is never placed
        // directly after the info item.
        if (isCodeApplied.not()) {
            if (!isLearnMoreAdded) {
                adapter.add(DividerItem())
            }
            adapter.add(RewardsItem(this, redeemedAmount, referralData))
        }

        getBinding().rvReferral.run {
            adapter = this@ReferralV2Activity.adapter
            smoothScrollToPosition(0)
        }
        // Restyles the toolbar apply-code view, because whether a referral is applied may have
        // changed with the new data.
        findApplyCodeMenuView()?.apply {
            setUpApplyCodeView(this)
        }

        // A code from the launch link or the saved state is shown in upper case with the cursor at
        // its end, then cleared so later reloads, such as the one after a successful apply, leave
        // the field empty.
        referralCode?.run {
            val applyCodeTextInput = getBinding().etReferralCode
            showApplyCodeSection()
            applyCodeTextInput.setText(uppercase())
            applyCodeTextInput.setSelection(this.length)
            referralCode = null
        } ?: run {
            getBinding().etReferralCode.setText("")
        }
    }

    /**
     * Returns at once on a first launch. On recreation, the saved values replace whatever these
     * four fields held before.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        referralCode = savedInstanceState.getString("referral_code", null)
        sourceValue = savedInstanceState.getString("source_value", "notification")
        source = savedInstanceState.getString("source")
        triggerEvent = savedInstanceState.getString("trigger_event")
    }

    /**
     * Every path sends the copy analytics event. A null code, a missing clipboard service or an
     * exception while copying each ends in the same failure toast, and only the exception is
     * logged.
     */
    private fun onCopyCLick(referralCode: String?) {
        ReferralV2Analytics.sendEvent("copy_click", getSourceTag())
        if (referralCode == null) {
            ObvivioUtils.showToast(R.string.copyFailedMessage)
            return
        }

        (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
            try {
                val clip =
                    ClipData.newPlainText(getString(R.string.referralClipLabel), referralCode)
                it.setPrimaryClip(clip)
                Snackbar.make(getBinding().clContent, R.string.referralCodeCopiedMessage, Snackbar.LENGTH_LONG).show()
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                ObvivioUtils.showToast(R.string.copyFailedMessage)
            }
        } ?: run {
            ObvivioUtils.showToast(R.string.copyFailedMessage)
        }
    }

    /**
     * The contact-book screen receives the current source tag, so its events line up with this
     * screen's.
     */
    private fun onInviteThroughContactsClick() {
        startActivity(Intent(this, AccessContactsBookActivity::class.java).putExtra("source", getSourceTag()))
        ReferralV2Analytics.sendEvent("invite_contact_click", getSourceTag())
    }

    private fun openRewardsHistory() {
        ReferralRewardsHistoryActivity.start(
            this,
            "refer_and_earn_screen"
        )
    }

    /**
     * Collapsed uses the collapsed icon colour and the toolbar elevation dimension. Expanded uses
     * the expanded colour and zero elevation, so the bar casts no shadow over the header image.
     */
    private fun updateToolbarScrollState(isScrolledState: Boolean) {
        val colorRes = if (isScrolledState) R.color.toolbarIconCollapsed else R.color.toolbarIconExpanded

        getBinding().toolbar.navigationIcon?.apply {
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(
                    this@ReferralV2Activity,
                    colorRes
                ), BlendModeCompat.SRC_ATOP
            )
        }
        findApplyCodeMenuView()?.apply {
            ReferralV2UiHelper.styleApplyCodeView(
                this@ReferralV2Activity,
                this, isScrolledState, viewModel.isReferralApplied()
            )
        }

        getBinding().appBar.elevation =
            if (isScrolledState) resources.getDimension(R.dimen.toolbarElevation) else 0f
    }

    /**
     * Returns null until the menu exists, or when the item's action view is not a TextView.
     */
    private fun findApplyCodeMenuView() = menuItem?.actionView as? TextView

    /**
     * The apply observer and the data observer share the same progress dialog, so each Success and
     * Failure branch dismisses it.
     */
    private fun subscribeToData() {
        val viewModel = viewModel
        viewModel.getApplyReferralLiveData().observe(this, EventObserver { event ->
            when (event) {
                is Event.InProgress -> showProgressDialog("", getString(R.string.progressLoading), false)
                is Event.Success -> {
                    // After a successful apply, plan data is refreshed first, then a background
                    // refresh runs if ReferralUtils asks for one, then referral data is fetched
                    // again to rebuild the list. Last, the view model is told the referral was
                    // applied.
                    PaymentUtils.fetchPlanRelatedData(true, false)
                    showMainContent()
                    dismissProgressDialog()
                    ToastUtils.showMessage(getString(R.string.referralAppliedMessage))
                    ReferralV2Analytics.sendReferralAppliedEvent(
                        getSourceTag(),
                        !baseProfile.isPaidUser
                    )
                    if (ReferralUtils.shouldRefreshAfterApply(viewModel.getReferralData())) {
                        RefreshEverythingJobIntentService.start(this)
                    }
                    viewModel.fetchReferralData(this)

                    viewModel.getReferralData()?.takeIf {
                        ReferralUtils.isGPayReferral(it)
                    }?.run {
                        Analytics.sendEvent("GPayReferralApply")
                    }
                    viewModel.onReferralApplied()
                }
                is Event.Failure -> {
                    dismissProgressDialog()
                    // A throwable without a message falls back to the default error string.
                    val message = event.throwable.message ?: getString(R.string.defaultErrorMessage)
                    showApplyCodeError(message)
                }
            }
        })

        viewModel.getReferralDataLiveData().observe(this, EventObserver { event ->
            when (event) {
                is Event.InProgress -> showProgressDialog("", getString(R.string.progressLoading), false)
                is Event.Success -> {
                    showMainContent()
                    setUpDataToView(event.data)

                    dismissProgressDialog()
                    ReferralDataProcessor(event.data).process()
                }
                is Event.Failure -> {
                    showErrorView()
                    dismissProgressDialog()
                }
            }
        })
    }

    /**
     * Applying is refused with the redeemed dialog when the loaded data says the user was already
     * referred. An empty field shows an inline error, and no network shows the no-internet
     * message.
     */
    private fun applyReferralCode() {
        val data = viewModel.getReferralData()
        if (data?.data?.isGotReferred == true) {
            showRedeemDialog()
            return
        }

        val code = getBinding().etReferralCode.text?.toString()

        if (code.isNullOrEmpty()) {
            val message = getString(R.string.emptyReferralCodeError)
            showApplyCodeError(message)
            return
        }

        if (BaseUtils.isNetworkAvailable()) {
            viewModel.applyReferralCode(code)
        } else {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    /**
     * Returns whether a learn-more item was added, which setUpDataToView uses to decide whether a
     * divider is needed. A null cta or title becomes an empty string.
     */
    private fun addLearnMoreItem(referralData: ReferralData): Boolean {
        val learnMoreAboutReferrals = referralData.uiConfig?.learnMoreAboutReferrals
        if (!ReferralV2UiHelper.shouldShowLearnMore(learnMoreAboutReferrals)) {
            return false
        }

        val onClickListener = View.OnClickListener {
            ReferralV2Analytics.sendEvent("learn_more_click", getSourceTag())
            BaseApplication.getInstance().openUrl(
                this,
                learnMoreAboutReferrals?.cta ?: "",
                null
            )
        }

        adapter.add(LearnMoreItem(learnMoreAboutReferrals?.title ?: "", onClickListener))

        return true
    }

    /**
     * Scans all extras and takes the first ComponentName value it finds, so the chosen app is
     * found without relying on the extra's key. Only the package name is sent to the two analytics
     * calls.
     */
    private var shareReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.obvivio.basic.ShareDetails" == intent.action) {
                val componentName = intent.extras?.let { extras ->
                    extras.keySet().firstNotNullOfOrNull {
                        extras.get(it) as? ComponentName
                    }
                }
                if (componentName != null) {
                    AnalyticsUtils.sendEventWithExtra(
                        "referrals_v2",
                        "share_type",
                        componentName.packageName
                    )
                    CleverTapUtils.sendEventOnSharing(componentName.packageName, intent)
                }
            }
        }
    }

    private fun onWhatsAppShareClick() {
        ReferralV2Analytics.sendEvent("whatsapp_share", getSourceTag())
        // Passes the WhatsApp package name so the share is aimed at that app; onShareClick passes
        // null instead.
        shareReferral("com.whatsapp")
    }

    private fun onShareClick() {
        ReferralV2Analytics.sendEvent("share_click", getSourceTag())
        shareReferral(null)
    }

    /**
     * The referrer's incentive type is logged first when it exists. Offline, the default link is
     * shared at once with no progress dialog. Online, a Branch link is generated, and a Branch
     * error falls back to the same default link.
     */
    private fun shareReferral(packageName: String?) {
        viewModel.getReferralData()?.incentive?.referrer?.type?.run {
            AnalyticsUtils.sendEventWithExtra(
                "referrals_v2",
                "ref_incentive_type",
                this
            )
        }

        val source = ReferralV2Analytics.getShareEventAttributes(triggerEvent, source, sourceValue)

        if (!BaseUtils.isNetworkAvailable()) {
            ReferralUtils.startShare(
                this,
                ReferralUtils.getDefaultShareLink(), source, packageName,
                true,
                true
            )
            return
        }

        showProgressDialog("", getString(R.string.progressSharing), false)
        BranchHelper.instance.generateReferralLink(
            this,
            BranchReferralParams(),
            ReferralUtils.getBranchLinkData(),
            object : BranchListener() {
                override fun onSuccess(url: String) {
                    // The Branch callback can arrive after the activity has finished, so it
                    // returns before touching the dialog or starting a share.
                    if (ObvivioUtils.isFinished(this@ReferralV2Activity)) {
                        return
                    }

                    dismissProgressDialog()
                    ReferralUtils.startShare(
                        this@ReferralV2Activity,
                        ReferralUtils.getShareLink(url),
                        source, packageName,
                        true,
                        true
                    )
                }

                override fun onError(error: String) {
                    if (ObvivioUtils.isFinished(this@ReferralV2Activity)) {
                        return
                    }

                    dismissProgressDialog()

                    ReferralUtils.startShare(
                        this@ReferralV2Activity,
                        ReferralUtils.getDefaultShareLink(), source, packageName,
                        true,
                        true
                    )
                }
            }
        )
    }

    /**
     * Registered in onStart and removed in onStop, so share reports arrive only while the screen
     * is visible.
     */
    private fun registerShareReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.obvivio.basic.ShareDetails")
        ReceiverRegistrar.registerReceiver(this, shareReceiver, intentFilter)
    }

    /**
     * Unregistering a receiver that is not registered throws, so the call is wrapped and any
     * failure is only logged.
     */
    private fun unregisterShareReceiver() {
        try {
            unregisterReceiver(shareReceiver)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    override fun onStart() {
        super.onStart()
        registerShareReceiver()
    }

    override fun onStop() {
        unregisterShareReceiver()
        super.onStop()
    }

    /**
     * The label is set to upper case with a pixel text size from the dimension resource, then
     * styled as expanded, that is not collapsed.
     */
    private fun setUpApplyCodeView(applyCodeTv: TextView) {
        applyCodeTv.text = getString(R.string.applyCodeLabel).uppercase()
        applyCodeTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            applyCodeTv.resources.getDimension(R.dimen.applyCodeTextSize)
        )
        ReferralV2UiHelper.styleApplyCodeView(this, applyCodeTv, false, viewModel.isReferralApplied())
    }

    /**
     * requestWindowFeature must be called before setContentView. Any exception from it is only
     * logged. The dialog cannot be cancelled, so only the dismiss button closes it, and that
     * button also hides the keyboard.
     */
    private fun showRedeemDialog() {
        val dialog = Dialog(this)
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (ignore: Exception) {
            ErrorLogger.logException(ignore)
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialogReferralRedeemed)

        val button = dialog.findViewById<Button>(R.id.btnDismiss)
        button.setOnClickListener {
            dialog.dismiss()
            KeyboardUtils.hideKeyboard(getBinding().etReferralCode)
        }

        dialog.show()
    }

    /**
     * Maps the contact flags to an analytics tag: no contact access gives "current"; access with
     * permission gives "contact_access_1"; access without permission gives "contact_access_2".
     */
    private fun getSourceTag() = if (hasContactsAccess) {
        if (hasContactsPermission) "contact_access_1" else "contact_access_2"
    } else "current"
}
