package com.obvivio.trackers.medicine_v2.presentation.common

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.trackers.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import renewal.RenewalReminders
import java.lang.ref.WeakReference

/**
 * Encapsulates the renew-CTA navigation.
 *
 * Two paths based on the presence of renewal reminder entries:
 * - Reminders exist → UC composer with the message prefilled and auto-sent (deeplink with auto_send=true).
 * - No reminders → FreshChat composer opens with the message populated but not auto-sent, so the
 *   user can review and tweak before sending.
 */
object MedicineV2RenewCtaNavigator {

    /**
     * Opens the compose-renewal flow for the given medicine. Runs the existing-reminder check on
     * IO, then executes the deeplink on Main.
     */
    fun openRxExpert(
        context: Context,
        medicineName: String,
        doseStrength: String = "",
        schedulePeriod: String = "",
    ) {
        // The scope is not tied to any lifecycle, so only the application context and a weak
        // reference to context are held until the job finishes.
        val appContext = context.applicationContext ?: context
        val contextRef = WeakReference(context)
        CoroutineScope(Dispatchers.IO).launch {
            // Encoded so that newlines and reserved characters travel as a single query-parameter
            // value.
            val message = Uri.encode(
                composeRenewMessage(appContext, medicineName, doseStrength, schedulePeriod)
            )
            val hasReminders = hasRenewalReminders(appContext)
            withContext(Dispatchers.Main) {
                val context = contextRef.get() ?: return@withContext
                if (context is Activity && (context.isFinishing || context.isDestroyed)) return@withContext
                if (hasReminders) {
                    // Open the UC composer with the prompt auto-sent.
                    DeeplinkHandler.handleDeeplink(
                        context,
                        "hmein://activity/unifiedcoachchat?prefill_msg=$message&auto_send=true",
                        null,
                    )
                } else {
                    // Failures here are only logged and never block the navigation below.
                    markRenewalCtaDismissed()
                    // The composer's `response_text` query param pre-fills the prompt so the user
                    // can review/tweak it before tapping Send.
                    DeeplinkHandler.handleDeeplink(
                        context,
                        "hmein://activity/hmefreshchat?screen=composer&response_text=$message",
                        null,
                    )
                }
            }
        }
    }

    private fun composeRenewMessage(
        context: Context,
        medicineName: String,
        doseStrength: String,
        schedulePeriod: String,
    ): String = buildString {
        // For example, "Foo" with "10 mg" gives "Foo (10 mg)". The builder is then cleared and
        // reused for the full message.
        append(medicineName)
        val tag = doseStrength
        if (tag.isNotBlank()) append(" ($tag)")
        val namePart = toString()
        clear()
        append(context.getString(R.string.med_v2_notif_rx_expiry_immediate_title))
        // A blank name with a non-blank strength still adds this line, because namePart then holds
        // " (10 mg)".
        if (namePart.isNotBlank()) {
            append("\n")
            append(context.getString(R.string.med_v2_rx_renew_message_detail, namePart))
        }
        if (schedulePeriod.isNotBlank()) {
            append("\n")
            append(context.getString(R.string.med_v2_rx_schedule_subtitle, schedulePeriod))
        }
    }

    /** Best-effort check; assumes no renewal reminders when the lookup fails. */
    private fun hasRenewalReminders(context: Context): Boolean =
        runCatching {
            // If Koin is not started or the binding is missing, this throws and falls through to
            // getOrElse.
            val renewalReminders: RenewalReminders = GlobalContext.get().get()
            renewalReminders.countRenewalReminders(context) > 0
        }.getOrElse { error ->
            CrashReporter.logException(error)
            false
        }

    private fun markRenewalCtaDismissed() {
        runCatching {
            GlobalContext.get().get<RenewalReminders>().dismissRenewalReminders()
        }.onFailure(CrashReporter::logException)
    }
}
