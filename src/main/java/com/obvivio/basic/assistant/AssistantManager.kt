package com.obvivio.basic.assistant

import com.obvivio.basic.assistant.model.MessageExtras
import app.featureflags2.KillSwitchPreference
import com.obvivio.fa.FaPreference
import json.GsonProvider
import app.assistant.api.RiaApi
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.assistant.model.AssistantInitializePostData
import org.greenrobot.eventbus.EventBus
import android.speech.tts.TextToSpeech
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import com.obvivio.base.utils.HtmlUtils
import schedulers.IoScheduler

object AssistantManager {

    /**
     * Reads a message's stored extras JSON; no text, or text that isn't valid extras, gives null.
     */
    @JvmStatic
    fun parseMessageExtras(extras: String?): MessageExtras? {
        if (extras.isNullOrBlank()) return null
        return try {
            GsonProvider.getGson().fromJson(extras, MessageExtras::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Whether the dashboard may show the assistant FAB and its showcase (the ria_fab_enabled flag). */
    @JvmStatic
    fun isFavAssistantShowcase(): Boolean = FaPreference.instance.isRiaFabEnabled()

    /**
     * Whether the user has the assistant on (the is_ria_enabled kill switch the app config
     * writes): the dashboard's FAB then opens the assistant chat, else the assistant onboarding.
     */
    @JvmStatic
    fun isAssistantFlagEnabled(): Boolean =
        KillSwitchPreference.getInstance().prefs.getBoolean("is_ria_enabled", false)

    /**
     * Fades and slides [views] into place (alpha 1, no vertical offset) over [duration] ms; [onEnd]
     * runs once the last one has arrived.
     */
    @JvmStatic
    fun animateIn(views: List<View>, duration: Long, onEnd: () -> Unit) {
        if (views.isEmpty()) {
            onEnd()
            return
        }
        views.forEachIndexed { index, view ->
            val animator = view.animate().alpha(1f).translationY(0f).setDuration(duration)
            if (index == views.lastIndex) animator.withEndAction { onEnd() }
            animator.start()
        }
    }

    /** Whether the assistant's reminders may run: the user has the assistant on. */
    @JvmStatic
    val isAssistantAvailable: Boolean
        get() = isAssistantFlagEnabled()

    /**
     * Arms the daily assistant reminder (AssistantAlarmReceiver) for this time tomorrow; scheduling
     * again replaces the earlier alarm.
     */
    @JvmStatic
    fun scheduleNextDayReminder(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val intent = Intent(context, AssistantAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        try {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The assistant's name, as the server gave it when the assistant was initialized; empty until
     * then.
     */
    @JvmStatic
    fun getAssistantName(): String =
        AssistantPreference.instance.getInitAssistData()?.assistantName ?: ""

    /**
     * Initializes the user's assistant with the server and stores what it answers (its name and
     * whether it was set up now); [calledFromDashboard] travels with the AssistantDashboardResult
     * posted when the call ends, so the dashboard only acts on the results it asked for.
     */
    @JvmStatic
    fun initAssistant(calledFromDashboard: Boolean, source: String) {
        AppLogger.debug("assistant-init", "initialize from $source")
        RiaApi.initializeAssistant(AssistantInitializePostData(null))
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.mainThread())
            .subscribe({ response ->
                val data = response.body()
                val success = response.isSuccessful && data != null &&
                    AssistantPreference.instance.saveInitAssistData(data)
                EventBus.getDefault().post(AssistantDashboardResult(success, calledFromDashboard))
            }, { e ->
                CrashReporter.logException(e)
                EventBus.getDefault().post(AssistantDashboardResult(false, calledFromDashboard))
            })
    }

    /**
     * Seconds left before the assistant answers again after the message limit blocked it: the
     * limit's next_availability_interval counted from when blocking first triggered (stored in
     * seconds); 0 once that time has passed or when no blocking was recorded.
     */
    @JvmStatic
    val remainingSeconds: Long
        get() {
            val preference = AssistantPreference.getInstance()
            val firstTrigger = preference.getKeyMessageBlockingFirstTriggerTime()
            val interval = preference.getMessageLimitData()?.nextAvailabilityInterval ?: 0L
            if (firstTrigger <= 0L || interval <= 0L) return 0L
            val left = firstTrigger + interval - System.currentTimeMillis() / 1000
            return if (left > 0L) left else 0L
        }

    /** The assistant's "pr" and "in" messages: the chat jumps straight to them instead of scrolling smoothly. */
    @JvmStatic
    fun isPrOrInMessageType(messageType: String?): Boolean = messageType == "pr" || messageType == "in"

    /** Reads a message aloud: its HTML as plain text, through the screen's text to speech when it has one. */
    @JvmStatic
    fun speakHtmlMessage(textToSpeech: TextToSpeech?, message: String) {
        val text = HtmlUtils.fromHtml(message)?.toString()?.trim()
        if (textToSpeech == null || text.isNullOrEmpty()) return
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, message.hashCode().toString())
    }
}
