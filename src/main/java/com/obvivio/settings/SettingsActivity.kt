/*
 * Shows a Compose settings screen with three sections of clickable rows (app, about, account),
 * built from the injected presenter's flags, and an optional email invoice dialog. Most row
 * handlers send a tracking event through the companion, then pass navigation to the presenter or
 * start another activity. The row lists, dialog visibility and dialog text are Compose state read
 * by Content, so assigning them redraws the screen. The lists are filled in shouldSetContent
 * before the base class sets content. The presenter is registered on the event bus only between
 * onResume and onPause.
 */
package com.obvivio.settings

import com.obvivio.base_compose.BaseComposeActivity
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.billing.BillingCallback
import app.billing.BillingManager
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringUtils
import app.contract.CoachScreenPresenter
import app.settings.ui.ClickableTextItem
import org.koin.android.ext.android.inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import support.config.SupportIconProvider
import com.obvivio.basic.R

internal class SettingsActivity : BaseComposeActivity(), BillingCallback {

    private val presenter: CoachScreenPresenter by inject()

    // Set once the invoice mail request has succeeded
    private var emailVerified: Boolean = false

    /**
     * Null until onBillingReady supplies it; onDestroy uses a safe call, so nothing is destroyed
     * if billing never became ready.
     */
    private var billingManager: BillingManager? = null

    /**
     * Filled by extractArguments and passed to presenter.trackScreen when the account row is
     * clicked.
     */
    private var sourceScreen: String = ""

    /**
     * Lazy, so the support data is fetched on first use; only the help and support handler uses
     * it.
     */
    private val chatHelper by lazy { SupportIconProvider.getSupportChatData(this) }

    /**
     * All three lists start empty and are replaced in shouldSetContent; ImmutableList lets Compose
     * treat them as stable.
     */
    private var appUiList by mutableStateOf<ImmutableList<ClickableTextItem>>(persistentListOf())
    private var aboutUiList by mutableStateOf<ImmutableList<ClickableTextItem>>(persistentListOf())
    private var accountUiList by mutableStateOf<ImmutableList<ClickableTextItem>>(persistentListOf())

    /**
     * These two drive EmailInvoiceDialog; the text is cleared on cancel and again when the send
     * callback runs.
     */
    private var emailDialogVisible by mutableStateOf(false)
    private var emailAddress by mutableStateOf("")

    /**
     * Unqualified trackScreen calls in the handlers resolve here; sourceName may be null and goes
     * out as the "screen_name" extra of a "settings" event.
     */
    companion object ScreenTracker {
        @JvmStatic
        fun trackScreen(sourceName: String?) {
            CleverTapUtils2.sendEventWithExtra(
                "settings",
                "screen_name",
                sourceName,
            )
        }
    }

    private fun onAboutUsClick() {
        trackScreen("about_us")
        presenter.openChat(this)
    }

    private fun onAccountClick() {
        trackScreen("account")
        // This is the presenter's own trackScreen, not the companion's, and it takes the screen
        // this activity was opened from.
        presenter.trackScreen(this, sourceScreen)
    }

    private fun onAppVersionClick() {
        trackScreen("app_version")
        AppVersionActivity.start(this)
    }

    private fun onCommunicationSettingsClick() {
        presenter.openWebview(this)
    }

    private fun onEmailInvoiceClick() {
        // Once a send has succeeded, later clicks only show a toast and the dialog is not opened
        // again.
        if (emailVerified) {
            try {
                Toast.makeText(this, R.string.invoiceAlreadySent, Toast.LENGTH_LONG).show()
                // The thread check only logs; the toast is still attempted, and any exception from
                // it is reported rather than rethrown.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else {
            // Without a network the dialog is not opened and only a short toast is shown.
            if (BaseUtils.isNetworkAvailable()) {
                trackScreen("email_invoice")
                val email = BaseApplication.AppComponentHolder.getInstance().getProfile().email
                // Prefill the dialog only with a real address, not with a placeholder one
                if (email != null && email.isNotBlank()) {
                    if (!email.contains("fakeemail.service.example") && !email.contains("example.com")) {
                        emailAddress = email
                    }
                }
                // The dialog opens whether or not an address was prefilled, so the user can type
                // one.
                emailDialogVisible = true
            } else {
                try {
                    Toast.makeText(this, R.string.noInternetError, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            }
        }
    }

    private fun onEmailInvoiceDialogCancelClick() {
        emailDialogVisible = false
        emailAddress = ""
    }

    private fun onEmailInvoiceDialogConfirmClick() {
        if (StringUtils.isValidEmail(emailAddress)) {
            // The callback records success or failure, then clears the field and closes the dialog
            // in both cases.
            presenter.sendEmail(this, emailAddress) { success ->
                emailVerified = success
                emailAddress = ""
                emailDialogVisible = false
            }
        } else {
            val message = getString(R.string.invalidEmailError)
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            // On invalid input the dialog stays open with the typed text, so the user can correct
            // it.
            emailVerified = false
        }
    }

    private fun onHelpAndSupportClick() {
        trackScreen("chat_with_support")
        presenter.openDeeplink(this, chatHelper.deeplink)
    }

    private fun onLogoutClick() {
        trackScreen("log_out")
        presenter.openBooking(this)
    }

    private fun onOpenSourcePackagesClick() {
        presenter.openReport(this)
    }

    private fun onPrivacyPolicyClick() {
        trackScreen("privacy_policy")
        presenter.openPicker(this)
    }

    private fun onRefreshClick() {
        trackScreen("refresh")
        presenter.openVideo(this)
    }

    private fun onThemeSettingsClick() {
        presenter.openCalendar(this)
    }

    private fun onUnitsMeasuresClick() {
        UnitSettingsActivity.start(this)
    }

    /**
     * Builds the about rows in order: about us, app version, privacy policy, then the optional
     * presenter source row.
     */
    @JvmName("buildAboutUiList")
    private fun getAboutUiList(): ImmutableList<ClickableTextItem> {
        return persistentListOf<ClickableTextItem>().builder().apply {
            ClickableTextItem(getString(R.string.aboutUs), ::onAboutUsClick).addTo(this)
            ClickableTextItem(getString(R.string.appVersion), ::onAppVersionClick).addTo(this)
            ClickableTextItem(getString(R.string.privacyPolicy), ::onPrivacyPolicyClick).addTo(this)
            // Copied to a local so the null check smart-casts it; the source text itself becomes
            // the row label.
            val source = presenter.source
            if (source != null) {
                ClickableTextItem(source, ::onOpenSourcePackagesClick).addTo(this)
            }
        }.build()
    }

    @JvmName("buildAccountUiList")
    private fun getAccountUiList(): ImmutableList<ClickableTextItem> {
        return persistentListOf<ClickableTextItem>().builder().apply {
            ClickableTextItem(getString(R.string.helpAndSupport), ::onHelpAndSupportClick).addTo(this)
            // The email invoice row sits between help and support and account only while
            // presenter.isLoading is true.
            if (presenter.isLoading) {
                ClickableTextItem(getString(R.string.emailInvoice), ::onEmailInvoiceClick).addTo(this)
            }
            ClickableTextItem(getString(R.string.account), ::onAccountClick).addTo(this)
            ClickableTextItem(getString(R.string.logOut), ::onLogoutClick).addTo(this)
        }.build()
    }

    @JvmName("buildAppUiList")
    private fun getAppUiList(): ImmutableList<ClickableTextItem> {
        return persistentListOf<ClickableTextItem>().builder().apply {
            // With both flags false the app section has just two rows: units and measures, then
            // refresh.
            if (presenter.isEnabled) {
                ClickableTextItem(
                    getString(R.string.communicationSettings),
                    ::onCommunicationSettingsClick,
                ).addTo(this)
            }
            if (presenter.isConnected) {
                ClickableTextItem(getString(R.string.themeSettings), ::onThemeSettingsClick).addTo(this)
            }
            ClickableTextItem(getString(R.string.unitsAndMeasures), ::onUnitsMeasuresClick).addTo(this)
            ClickableTextItem(getString(R.string.refresh), ::onRefreshClick).addTo(this)
        }.build()
    }

    /**
     * The manager is only stored here; it is used again only in onDestroy.
     */
    override fun onBillingReady(billingManager: BillingManager) {
        this.billingManager = billingManager
    }

    @Composable
    override fun Content() {
        SettingsScreen(
            appItems = appUiList,
            aboutItems = aboutUiList,
            accountItems = accountUiList,
            onNavigationClick = ::finish,
            dialogContent = {
                if (emailDialogVisible) {
                    EmailInvoiceDialog(
                        emailInvoiceValue = emailAddress,
                        onValueChange = { emailAddress = it },
                        onCancelClick = ::onEmailInvoiceDialogCancelClick,
                        onConfirmClick = ::onEmailInvoiceDialogConfirmClick,
                    )
                }
            },
        )
    }

    override fun shouldSetContent(): Boolean {
        // Presenter flags are read once at this point, so later flag changes do not alter the rows
        // unless this runs again.
        appUiList = getAppUiList()
        aboutUiList = getAboutUiList()
        accountUiList = getAccountUiList()
        return super.shouldSetContent()
    }

    override fun extractArguments(arguments: Bundle) {
        // Defaults to "" when the bundle has no "SOURCE_SCREEN" entry.
        sourceScreen = arguments.getString("SOURCE_SCREEN", "")
    }

    override fun onDestroy() {
        // The presenter and billing manager are released before the base class finishes its own
        // teardown.
        presenter.onDestroy()
        billingManager?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the screen, but the base result is still returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the presenter gets bus events only while
        // this screen is in the foreground.
        EventBusHelper.unregister(presenter)
    }

    override fun onResume() {
        super.onResume()
        EventBusHelper.register(presenter)
    }

    override fun onStop() {
        // The presenter is told about the stop before the base class handles it.
        presenter.onStop()
        super.onStop()
    }
}
