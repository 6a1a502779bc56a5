/*
 * Shows account settings as a Compose list of clickable rows and routes each tap to another
 * screen, dialog or launcher. Feature flags, widget presence, build type, the launch source and
 * the staff flag on the profile decide which rows appear. The rows are built once in
 * shouldSetContent and stored in a state that Content reads. Account deletion ends in logout and
 * restart by one of two paths: the web flow's result under request code 1289, or the dialog's
 * onDelete callback, which first signs out of the credential manager and Google.
 */
package com.obvivio.basic.activities

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.obvivio.appwidget.ConfigureWidgetActivity
import com.obvivio.appwidget.WidgetProvider
import com.obvivio.auth.AuthUtils
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.change_email.presentation.activities.ChangeEmailActivity
import com.obvivio.basic.consent.presentation.ui.DeleteAccountDialogFragment
import com.obvivio.basic.consent.presentation.ui.ExportDataDialogFragment
import com.obvivio.basic.helpers.LogoutHelper
import com.obvivio.basic.helpers.logoutUser
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.settings.AccountSettingsScreen
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.settings.SettingsActivity
import com.obvivio.basic.R
import app.emailchange.analytics.EmailChangeAnalytics
import app.featureflags2.FeatureFlagPreferences
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import app.settings.ui.ClickableTextItem
import app.webpage.SnapLauncher

class AccountSettingsActivity : BaseComposeActivity(), DeleteAccountDialogFragment.OnDeleteListener {

    /**
     * Launch source read from the "source" extra; getUiItems compares it, so it must be set before
     * the rows are built.
     */
    private var source: String? = null
    private val featureFlags = FeatureFlagPreferences.getInstance()
    /**
     * Compose state holding the rows; Content reads its value, so assigning a new list updates the
     * screen.
     */
    private val uiItemsState = mutableStateOf(persistentListOf<ClickableTextItem>())

    @Composable
    override fun Content() {
        AccountSettingsScreen(uiItemsState.value, ::finish)
    }

    /**
     * Fills the row state as a side step; the returned decision is the base class's own.
     */
    override fun shouldSetContent(): Boolean {
        uiItemsState.value = getUiItems()
        return super.shouldSetContent()
    }

    private fun getUiItems(): PersistentList<ClickableTextItem> {
        // True when this provider has placed widgets; only then is the widgets row offered.
        val arePresent = WidgetProvider.hasWidgets(this, ComponentName(this, WidgetProvider::class.java))
        val profile = ObvivioApp.getInstance().profile

        // Row order is fixed and troubleshoot is the only unconditional row. With every flag on, a
        // staff profile, a dev, non-basic build and widgets present, seven rows result. With all
        // conditions false, only troubleshoot remains.
        return persistentListOf<ClickableTextItem>().builder().apply {
            if (featureFlags.updateEmail) {
                ClickableTextItem(getString(R.string.changeEmail), ::onChangeEmailClick).addTo(this)
            }
            ClickableTextItem(getString(R.string.troubleshoot), ::onTroubleshootClick).addTo(this)
            if (arePresent) {
                ClickableTextItem(getString(R.string.widgets), ::onWidgetsClick).addTo(this)
            }
            // Snap appears only in dev builds, and not when the screen was opened with source
            // "ConsentActivity".
            if (AppUtils.isDevApk() && ("ConsentActivity" != source)) {
                ClickableTextItem(getString(R.string.snap), ::onSnapClick).addTo(this)
            }
            if (featureFlags.dataExport) {
                ClickableTextItem(getString(R.string.exportData), ::onExportMyDataClick).addTo(this)
            }
            if (profile.isStaff && !AppUtils.isBasicApk()) {
                ClickableTextItem(getString(R.string.suDashboard), ::onSuDashClick).addTo(this)
            }
            if (featureFlags.deleteAccount) {
                ClickableTextItem(getString(R.string.deleteAccount), ::onDeleteAccountClick).addTo(this)
            }
        }.build()
    }

    private fun onChangeEmailClick() {
        EmailChangeAnalytics.trackScreenName("email_change_landing")
        ChangeEmailActivity.start(this)
    }

    private fun onDeleteAccountClick() {
        SettingsActivity.trackScreen("delete_account")
        // The web flow reports back through onActivityResult with request code 1289; the dialog
        // path reports back through onDelete.
        if (featureFlags.webDeleteAccount) {
            startActivityForResult(
                DeleteWebViewActivity.createIntent(this),
                1289
            );
        } else {
            DeleteAccountDialogFragment.show(supportFragmentManager)
        }
    }

    private fun onExportMyDataClick() {
        SettingsActivity.trackScreen("export_data")
        ExportDataDialogFragment.show(supportFragmentManager)
    }

    private fun onSnapClick() {
        SettingsActivity.trackScreen("snap")
        SnapLauncher(this).show()
    }

    private fun onSuDashClick() {
        SettingsActivity.trackScreen("su_dash")
        startActivity(Intent(this, SUDashboardActivity::class.java))
    }

    private fun onTroubleshootClick() {
        SettingsActivity.trackScreen("troubleshoot")
        TroubleShootingActivity.start(this)
    }

    private fun onWidgetsClick() {
        // The lambda's argument is passed on as the widget id, and "is_from_settings" tells the
        // configure screen where it was opened from.
        WidgetProvider.runIfSingleWidget(this, ComponentName(this, WidgetProvider::class.java)) {
            val intent = Intent(this, ConfigureWidgetActivity::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it)
                putExtra("is_from_settings", true)
            }
            startActivity(intent)
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // Stays null when the extra is absent.
        source = arguments.getString("source", null)
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context, source: String?) {
            val intent = Intent(context, AccountSettingsActivity::class.java).apply {
                putExtra("source", source)
            }
            context.startActivity(intent)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the web deletion flow acts; other codes and cancellations
        // just reach super.
        if (requestCode == 1289 && resultCode == Activity.RESULT_OK) {
            // Capacity 2 matches the two entries; the confirmation value is the string "true", not
            // a boolean.
            val params = HashMap<String, Any>(2)
            params["user_actions"] = "delete"
            params["user_confirmation"] = "true"
            CleverTapUtils.sendEventWithMap("gdpr_user_account_actions", params)
            // The same two logout calls close the dialog path in onDelete.
            LogoutHelper.logoutAndRestart(this, true)
            logoutUser(this, true)
        }
    }

    override fun onDelete() {
        AuthUtils.signOutCredentialManager(this)
        // With no Google account, logout runs at once; otherwise it waits for the Google sign-out
        // callback.
        if (GoogleSignIn.getLastSignedInAccount(this) == null) {
            LogoutHelper.logoutAndRestart(this, true)
            logoutUser(this, true);
        } else {
            AuthUtils.doGoogleLogout(
                this, ObvivioUtils.createGoogleClient(this)
            ) {
                IxtevoLogger.debug(
                    "AccountSettings",
                    "Signed out from google : ${it.isSuccessful}"
                )
                // A failed Google sign-out is reported, with a fallback exception when the task
                // has none, but logout still proceeds.
                if (!it.isSuccessful) CrashReporter.logException(
                    it.exception ?: Exception("google logout unsuccessful")
                )
                LogoutHelper.logoutAndRestart(this, true)
                logoutUser(this, true)
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, yet the item still goes to super and its result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
