/*
 * Builds a help and support screen in Compose whose rows are a chat link, an invoice request and a
 * troubleshooting shortcut, each forwarding to the injected presenter and logging an analytics
 * event. The row list is computed once into state before content is set, and Content reads it
 * together with the dialog state. Requesting an invoice opens an email dialog that may be
 * prefilled from the profile; confirming validates the address, sends through the presenter and
 * closes the dialog in the send callback.
 */
package com.obvivio.settings

import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringSupplier
import com.obvivio.base.utils.StringUtils
import com.obvivio.brew.AppScaffold
import com.obvivio.settings.ui.SettingsScaffold
import com.obvivio.settings.ui.SettingItemsCard as settingItemsCard
import com.obvivio.base_compose.BaseComposeActivity
import more.analytics.MoreTabAnalytics
import support.config.SupportChatUIData
import support.config.SupportIconProvider
import app.contract.CoachScreenPresenter
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import org.koin.android.ext.android.inject
import ui.sizes.GapSizes
import app.settings.ui.ClickableTextItem
import com.obvivio.basic.R

/**
 * Activity encapsulating support related operations
 */
class HelpAndSupportActivity : BaseComposeActivity() {

    private val supportService: CoachScreenPresenter by inject()

    /**
     * Resolved on first use, which is the getUiItems call made from shouldSetContent; it supplies
     * both the chat row label and the deeplink.
     */
    private val supportUser: SupportChatUIData by lazy {
        SupportIconProvider.getSupportChatData(this)
    }

    /**
     * Held only in this instance and set from the send callback, so it starts false again whenever
     * a new activity instance is created.
     */
    private var emailSent: Boolean = false

    /**
     * Compose state read by Content, so assigning a new list recomposes the card.
     */
    private val uiItems = mutableStateOf<PersistentList<ClickableTextItem>>(persistentListOf())

    private val emailDialogVisible = mutableStateOf(false)

    private fun setEmailDialogVisible(visible: Boolean) {
        emailDialogVisible.value = visible
    }

    private val emailAddress = mutableStateOf("")

    private fun setEmailAddress(email: String) {
        emailAddress.value = email
    }

    @Composable
    override fun Content() {
        AppScaffold {
            SettingsScaffold(
                title = stringResource(id = R.string.help_and_support_title),
                onNavigationClick = ::finish
            ) {
                settingItemsCard(
                    items = uiItems.value,
                    modifier = Modifier.padding(GapSizes.size16)
                )

                // The dialog is composed only while the flag is true; hiding it drops it from the
                // tree, while the typed address stays in emailAddress.
                if (emailDialogVisible.value) {
                    EmailInvoiceDialog(
                        emailInvoiceValue = emailAddress.value,
                        onValueChange = { setEmailAddress(it) },
                        onCancelClick = ::onEmailInvoiceDialogCancelClick,
                        onConfirmClick = ::onEmailInvoiceDialogConfirmClick
                    )
                }
            }
        }
    }

    override fun shouldSetContent(): Boolean {
        // Filled here, before the base class decides whether to set content, so the first
        // composition already has the rows; nothing else recomputes them.
        uiItems.value = getUiItems()
        return super.shouldSetContent()
    }

    private fun getUiItems(): PersistentList<ClickableTextItem> {
        return persistentListOf<ClickableTextItem>().builder().apply {
            // The chat row is left out when the display text is empty.
            if (supportUser.displayText.isNotEmpty()) {
                ClickableTextItem(
                    text = supportUser.displayText,
                    onClick = ::onFaqClick
                ).addTo(this)
            }
            // The invoice row is added only while the presenter's isLoading flag is true at the
            // moment the list is built.
            if (supportService.isLoading) {
                ClickableTextItem(
                    text = getString(R.string.request_invoice),
                    onClick = ::onRequestInvoiceClick
                ).addTo(this)
            }
            // The troubleshoot row is always present, so the list holds one to three items.
            ClickableTextItem(
                text = getString(R.string.troubleshoot),
                onClick = ::onTroubleshootClick
            ).addTo(this)
        }.build()
    }

    private fun onEmailInvoiceDialogCancelClick() {
        setEmailDialogVisible(false)
        // Clearing the address means the next open shows an empty field unless the profile prefill
        // applies.
        setEmailAddress("")
    }

    private fun onEmailInvoiceDialogConfirmClick() {
        // On an invalid address the dialog stays open with the text unchanged, so the user can
        // correct it.
        if (!StringUtils.isValidEmail(emailAddress.value)) {
            val text = getString(R.string.invalid_email)
            try {
                // Any exception from showing the toast is reported rather than thrown; the looper
                // check only logs when this ran off the main thread.
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            emailSent = false
            return
        }

        // The callback closes the dialog and clears the field whether or not the send succeeded,
        // and only the sent flag records the result.
        supportService.sendEmail(this, emailAddress.value) { sent ->
            emailSent = sent
            setEmailAddress("")
            setEmailDialogVisible(false)
        }
    }

    private fun onFaqClick() {
        val chatUser = supportUser
        SettingsActivity.trackScreen("chat_with_support")
        sendUserAction(getString(R.string.chat_with_support))
        supportService.openDeeplink(this, chatUser.deeplink)
    }

    private fun onRequestInvoiceClick() {
        // Checked first, so after one successful send the user gets a notice instead of the dialog
        // even when online.
        if (emailSent) {
            try {
                Toast.makeText(this, R.string.invoice_already_sent, Toast.LENGTH_LONG).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else if (BaseUtils.isNetworkAvailable()) {
            sendUserAction(getString(R.string.request_invoice))
            SettingsActivity.trackScreen("email_invoice")
            val email = BaseApplication.AppComponentHolder.getInstance().getProfile().email
            // Placeholder addresses are not offered as the invoice recipient
            if (!email.isNullOrBlank() && !email.contains("fakeemail.app.example")
                && !email.contains("example.com")
            ) {
                setEmailAddress(email)
            }
            setEmailDialogVisible(true)
        } else {
            try {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }

    private fun onTroubleshootClick() {
        supportService.openSettingsScreen(this)
        sendUserAction(getString(R.string.troubleshoot))
    }

    private fun sendUserAction(action: String) {
        // Resolved through Koin each time an event is sent, as a delegated local property.
        val appUiSessionId: StringSupplier by inject()
        // The label joins prefix, action and a suffix with underscores, so prefix P and action A
        // give P_A_click.
        MoreTabAnalytics.sendMoreTabEvent(
            "user_actions",
            "${getString(R.string.user_action_prefix)}_${action}_click",
            appUiSessionId.getValue()
        )
    }
}
