/*
 * Lets a user type beta feedback in a dialog and writes it to Firebase Realtime Database under a
 * path built from the current time, the app version code and the user id. onCreate starts
 * authentication when needed so that a later tap on the submit view finds the user signed in.
 * onSubmitClicked checks authentication and the text before writing, and dismisses the dialog only
 * after a write attempt.
 */
package com.obvivio.basic.beta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import app.binding3.InputFieldBinding
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

class BetaFeedbackDialogFragment : BaseBindingDialogFragment<InputFieldBinding>() {

    @Keep
    @IgnoreExtraProperties
    class Feedback(@get:PropertyName("feedback") @set:PropertyName("feedback") var feedback: String)

    private fun onSubmitClicked(fragment: BetaFeedbackDialogFragment, view: View?) {
        EventLogger.logEvent("BetaFeedbackSubmit")
        /**
         * The unauthenticated and blank-text cases return before dismiss, leaving the dialog open
         * with the typed text so the user can try again.
         */
        if (!FirebaseAuthManager.instance.isAuthenticated) {
            ToastUtils.showMessage(R.string.noConnection)
            EventLogger.logEventWithParam("BetaFeedbackFail", "state", "no_connection")
            return
        }

        val feedbackText = fragment.binding.input.text.toString()
        if (feedbackText.isBlank()) {
            ToastUtils.showMessage(fragment.getString(R.string.emptyFeedback))
            EventLogger.logEventWithParam("BetaFeedbackFail", "state", "empty")
            return
        }

        try {
            // push() adds a new child with a generated key, so repeated submits never overwrite
            // each other; the Task returned by setValue isn't observed, so the success toast shows
            // right away and the catch covers only exceptions thrown synchronously.
            FirebaseUtils.getBetaFeedbackLink(
                    DateUtils2.getStorageFormatNowString(), ObvivioApp.getInstance()
                    .versionCode().toString(), ObvivioApp.getInstance().profile.userId.toString()
            ).push().setValue(Feedback(feedbackText))
            ToastUtils.showMessage(fragment.getString(R.string.feedbackSubmitted))
        } catch (e: Exception) {
            CrashReporter.logException(e)
            val map = HashMap<String, String>(2)
            map["state"] = "error"
            map["status"] = e.message ?: "exception"
            EventLogger.logEventWithParams("BetaFeedbackFail", map)
            ObvivioUtils.showErrorToast()
        }
        fragment.dismiss()
    }

    override fun onViewReady() {
        binding.subtitle.setOnClickListener { onSubmitClicked(this, it) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): InputFieldBinding {
        return InputFieldBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseAuthManager = FirebaseAuthManager.instance
        if (!firebaseAuthManager.isAuthenticated) {
            firebaseAuthManager.authenticate()
        }
    }

    companion object {
        fun newInstance(): BetaFeedbackDialogFragment {
            return BetaFeedbackDialogFragment()
        }
    }

}
