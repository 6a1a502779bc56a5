/*
 * Shows a logout confirmation inside an activity and then runs the logout. onCreate inflates the
 * layout, prepares a Google sign-in client if an account is already signed in and re-applies
 * reminder settings. It then checks asynchronously whether any sync is pending, and the answer
 * picks the texts that showLogoutUI displays. Confirming hides the buttons and signs out of the
 * credential manager. It also signs out of Google when a client exists, then runs the local
 * logout. The sync subscription is kept in disposable and disposed in onDestroy, and launch starts
 * the activity from any context with optional extras.
 */
package com.obvivio.basic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import app.binding3.DialogButtonsBinding
import app.binding3.GuidelineLayoutBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.obvivio.auth.AuthUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseNotificationUtils as NotificationUtils
import com.obvivio.basic.helpers.LogoutHelper
import com.obvivio.basic.helpers.logoutUser
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder.data.utils.ReminderSyncManager
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.utils.ApiUtils
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.disposables.Disposable
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers as RxTransformers
import com.obvivio.basic.R.string

/**
 * Lightweight dialog to handle logout UI and sync flow separately.
 */
class LogoutDialogActivity : AppCompatActivity() {

    lateinit var binding: GuidelineLayoutBinding
    private var disposable: Disposable? = null
    private var googleClient: GoogleSignInClient? = null

    /**
     * Clearing the transition after finishing suppresses the closing animation, matching the call
     * in onCreate that suppresses the opening one.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // Binding Init
        binding = GuidelineLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // googleClient stays null unless an account is already signed in. That null check later
        // decides whether onConfirmLogout does a Google sign-out first.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            googleClient = ObvivioUtils.createGoogleClient(this)
        }

        // Reminder Logic
        val reminderWrapper = ReminderUtils.getReminderConfigOrNull()
        reminderWrapper?.let {
            AppUtils.saveAppSettingsData(it)
            // Settings are saved whenever a reminder config exists, but reminders are fetched and
            // scheduled only when the reminder flag in HmePref is set.
            if (HmePref.getInstance().isReminderConfig) {
                ReminderSyncManager.fetchAndScheduleReminders(it, this)
            }
        }

        // Sync Check using RxJava
        ApiUtils.isAnySyncPendingSingle(this)
            .compose(RxTransformers.applySingleSchedulers())
            .subscribe(object : ErrorAwareObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    super.onSuccess(t)
                    showLogoutUI(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // If the check fails, treat sync as not pending
                    showLogoutUI(false)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored so onDestroy can dispose the subscription if the activity is
                    // destroyed before the check completes.
                    this@LogoutDialogActivity.disposable = d
                }
            })

        // Taps on the outer container close the screen only while the dialog buttons are shown.
        binding.container.setOnClickListener { onCancelClicked(it) }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun showLogoutUI(isAnySyncPending: Boolean) {
        // Sends a non-fatal throwable to CrashReporter that records the syncPending value; nothing
        // is thrown here.
        CrashReporter
            .reportThrowable(Exception("LogoutHelper: showLogoutUIDialog, syncPending=" + isAnySyncPending))

        val dialogButtonContainer: DialogButtonsBinding = binding.sectionBinding
        dialogButtonContainer.root?.visibility = View.VISIBLE
        binding.bottomBar?.visibility = View.GONE

        val extras = intent.extras
        val logoutMessageText: String = getString(R.string.are_you_sure_to_logout)
        var logoutMessage: String =
            getString(if (isAnySyncPending) string.dialog_logout_unsynced_data else string.logout_confirmation_message)
        val positiveButtonText: String =
            getString(if (isAnySyncPending) string.btn_logout_anyway else string.btn_yes_please)
        val negativeButtonText = getString(R.string.cancel)
        // Extras may supply notification_id and logout_message; the title and button texts cannot
        // be overridden. The notification is removed only when the id is positive, and
        // logout_message replaces the computed message. For example, notification_id 0 skips
        // removal but still applies logout_message if present.
        if (extras != null) {
            val notificationId = extras.getInt("notification_id", 0)
            if (notificationId > 0) {
                NotificationUtils.removeNotificationAndSummaryIfNecessary(
                    NotificationManagerCompat.from(this),
                    notificationId
                )
            }
            logoutMessage = extras.getString("logout_message", logoutMessage)
        }

        dialogButtonContainer.titleText.text = logoutMessageText
        dialogButtonContainer.messageText.text = logoutMessage
        dialogButtonContainer.positiveButton.text = positiveButtonText
        dialogButtonContainer.negativeButton.text = negativeButtonText
        dialogButtonContainer.positiveButton.setOnClickListener {
            onConfirmLogout(
                dialogButtonContainer,
                isAnySyncPending,
                it
            )
        }
        dialogButtonContainer.negativeButton.setOnClickListener { onNegativeClicked(it) }
    }

    private fun onConfirmLogout(
        dialogButtonContainer: DialogButtonsBinding,
        isAnySyncPending: Boolean,
        view: View
    ) {
        AuthUtils.signOutCredentialManager(this)

        // Hiding the buttons section also makes container taps do nothing, so the screen cannot be
        // dismissed while logout runs; bottomBar is shown in its place.
        dialogButtonContainer.root?.visibility = View.GONE
        binding.bottomBar?.visibility = View.VISIBLE

        val client = googleClient
        // Without a Google client the local logout runs at once; otherwise it runs inside the
        // Google sign-out callback.
        if (client == null) {
            // No Google account, just handle local logout
            LogoutHelper.logoutAndRestart(this, true)
            logoutUser(this, true)
        } else {
            AuthUtils.doGoogleLogout(this, client) {
                // A failed Google sign-out is only logged, and the local logout below still
                // proceeds.
                if (!it.isSuccessful) {
                    CrashReporter.logException(
                        it.exception ?: Exception("google logout unsuccessful")
                    )
                }
                LogoutHelper.logoutAndRestart(this, true)
                logoutUser(this, true)
            }
        }

        // This report is sent right after logout starts, so in the Google branch it can come
        // before the callback runs.
        CrashReporter.reportThrowable(
            Exception("LogoutHelper: logout with syncPending: $isAnySyncPending")
        )
    }

    private fun onCancelClicked(view: View) {
        // The buttons section is visible only from showLogoutUI until the user confirms.
        if (binding.sectionBinding.root?.visibility == View.VISIBLE) {
            finish()
        }
    }

    private fun onNegativeClicked(view: View) {
        finish()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, bundle: Bundle? = null) {
            val logoutDialogIntent = Intent(context, LogoutDialogActivity::class.java).apply {
                // NEW_TASK lets launch be called with a context that is not an activity; any given
                // bundle is copied into the intent extras.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                bundle?.let { putExtras(it) }
            }
            context.startActivity(logoutDialogIntent)
        }
    }
}
