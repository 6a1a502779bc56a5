/*
 * Opens deeplinks in a web view and waits for the result under request code 12345. A result code
 * of -11 resets the dashboard sync time, launches the booking screen in its payment-success state
 * and finishes this screen. Any other result for that request shows an error toast and leaves the
 * user here.
 */
package com.obvivio.basic.consultation_call

import android.content.Intent
import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.consultation_call.ui.info.BaseConsultationInfoActivity
import com.obvivio.basic.R

class ConsultationInfoActivity : BaseConsultationInfoActivity() {

    companion object {}

    override fun openDeeplink(deeplink: String) {
        val intent = WebViewActivityv2.buildIntent(this, url = deeplink)
        // 12345 is the request code that onActivityResult matches.
        startActivityForResult(intent, 12345)
    }

    private fun launchBookSlotAndFinish() {
        // Passes true as the payment-success state and forwards this screen's source. finish()
        // then removes the info screen from the back stack.
        ConsultationBookSlotActivity.start(this, true, getSource())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12345) {
            // Only -11 counts as success; RESULT_OK, a cancel and every other code fall through to
            // the error toast.
            if (resultCode == -11) {
                LastSyncPreference.getInstance().resetDashboardApiLastTs()
                launchBookSlotAndFinish()
            } else {
                val messageId = R.string.consultationErrorMessage
                try {
                    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
                    // Toasts are meant for the main thread; record calls made elsewhere
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logHandledException(e, true)
                }
            }
        }
    }
}
