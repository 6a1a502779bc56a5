/*
 * Shows an optional personalised welcome message, then hands off to TriggerNavigator and finishes.
 * start() puts the message, target, source and trigger event into extras under the same keys that
 * extractArguments reads back into fields. onCreate closes the screen when there is no target;
 * otherwise showMessageAndNavigate either navigates at once or fills in the template, shows it and
 * leaves navigation to CompletionObserver. The delay's Disposable is shared through
 * delayDisposable so that onDestroy can cancel a pending hand-off.
 */
package com.obvivio.basic.trigger_info.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import app.binding3.DoubleTextBinding
import app.template.TemplateVariables
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.models.CustomizedMessage
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import java.util.concurrent.TimeUnit
import trigger.TriggerNavigator

class SplashScreenActivity : ViewBindingFragment<DoubleTextBinding>() {

    private var welcomeMessage: CustomizedMessage? = null
    private var targetActivity: String? = null
    private var sourceTag: String? = null
    private var triggerEvent: String? = null
    /**
     * Set by CompletionObserver.onSubscribe; stays null when no message is shown, so onDestroy
     * then has nothing to dispose.
     */
    private var delayDisposable: Disposable? = null

    override fun inflateBinding(): DoubleTextBinding = DoubleTextBinding.inflate(layoutInflater)

    override fun onDestroy() {
        // Cancelling the pending delay stops CompletionObserver from navigating and finishing
        // after destruction.
        delayDisposable?.dispose()
        super.onDestroy()
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 added the class-typed getParcelable; older releases only have the untyped form. A
        // missing key gives null, which later means navigating with no message.
        welcomeMessage = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("key_splash_welcome_message", CustomizedMessage::class.java)
        } else {
            arguments.getParcelable<CustomizedMessage>("key_splash_welcome_message")
        }
        targetActivity = arguments.getString("key_target_activity")
        sourceTag = arguments.getString("key_source_tag")
        triggerEvent = arguments.getString("key_trigger_event")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no target there is nowhere to go. The user gets a toast and the screen closes, and
        // a failure while showing the toast is reported but still ends in finish.
        if (BaseUtils.isEmpty(targetActivity)) {
            try {
                Toast.makeText(this, R.string.trigger_re_activity_mission_failed_toast, Toast.LENGTH_SHORT).show()
                // Flags toasts that are shown off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            finish()
            return
        }

        showMessageAndNavigate()
    }

    private fun showMessageAndNavigate() {
        val customizedMessage = welcomeMessage
        // With no message, or when the built one is empty, navigation happens at once with a null
        // message and skips the delay.
        if (customizedMessage == null) {
            TriggerNavigator.navigate(null, targetActivity, sourceTag, triggerEvent, this)
            finish()
            return
        }

        val message = buildMessage(customizedMessage)

        if (BaseUtils.isEmpty(message)) {
            TriggerNavigator.navigate(null, targetActivity, sourceTag, triggerEvent, this)
            finish()
            return
        }

        val binding = binding

        binding.text.visibility = View.VISIBLE
        binding.text.text = message

        // Keeps the message on screen for a few seconds before moving on
        Completable.complete()
            .delay(3, TimeUnit.SECONDS)
            .subscribe(CompletionObserver(message, this))
    }

    /**
     * Returns the raw message when there are no params; otherwise each param key becomes the
     * current user's profile value, or "" if unknown, substituted by position. Example: "Hi %s, %s
     * days" with params [name, streak] and values A and 5 gives "Hi A, 5 days".
     */
    private fun buildMessage(customizedMessage: CustomizedMessage): String? {
        val params = customizedMessage.params
        if (params.isNullOrEmpty()) {
            return customizedMessage.message
        }

        val arrayArgs = arrayOfNulls<String>(params.size)
        for (i in arrayArgs.indices) {
            arrayArgs[i] = ""
        }
        for ((i, paramKey) in params.withIndex()) {
            arrayArgs[i] = TemplateVariables.getProfileValueForCurrentUser(paramKey, "") ?: ""
        }

        // A null template returns null. String.format ignores surplus arguments but throws if the
        // template has more placeholders than there are params.
        return String.format(customizedMessage.message ?: return null, *(arrayArgs.copyOf(arrayArgs.size)))
    }

    /**
     * Completion and error both navigate with the shown message; RxJava's default delay scheduler
     * runs these callbacks on a computation thread.
     */
    private class CompletionObserver(private val message: String?, private val activity: SplashScreenActivity) :
        CompletableObserver {
        override fun onSubscribe(d: Disposable) {
            activity.delayDisposable = d
        }

        override fun onComplete() {
            TriggerNavigator.navigate(message, activity.targetActivity, activity.sourceTag, activity.triggerEvent, activity)
            activity.finish()
        }

        override fun onError(e: Throwable) {
            TriggerNavigator.navigate(message, activity.targetActivity, activity.sourceTag, activity.triggerEvent, activity)
            activity.finish()
            CrashReporter.logError(e)
        }
    }

    companion object {
        fun start(context: Context, welcomeMessage: CustomizedMessage, triggerEvent: String?, targetActivity: String, source: String?) {
            val intent = Intent(context, SplashScreenActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("key_splash_welcome_message", welcomeMessage)
            bundle.putString("key_target_activity", targetActivity)
            bundle.putString("key_source_tag", source)
            bundle.putString("key_trigger_event", triggerEvent)
            intent.putExtras(bundle)
            // NEW_TASK lets callers pass a non-activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
