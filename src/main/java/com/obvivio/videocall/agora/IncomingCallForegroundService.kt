package com.obvivio.videocall.agora

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obvivio.base.utils.CrashReporter
import com.obvivio.videocall.R
import com.obvivio.videocall.agora.activity.IncomingCallActivity
import com.obvivio.videocall.agora.utils.CallController

/**
 * Rings for an incoming video call: started with the call's extras (the keys of
 * [IncomingCallActivity.createIntent]), it shows a full-screen call notification that opens
 * [IncomingCallActivity], and stops once the call is answered, declined or missed. The call screen
 * binds to it and hears the notification's accept/decline actions and the missed-call timeout
 * through [IncomingCallActionListener].
 */
class IncomingCallForegroundService : Service() {

    interface IncomingCallActionListener {
        fun acceptCall()
        fun onDeclineCall()
        fun onMissedCall()
    }

    inner class CallServiceBinder : Binder() {
        fun setActionListener(listener: IncomingCallActionListener) {
            actionListener = listener
        }

        fun clearActionListener() {
            actionListener = null
        }

        /** true: answered or declined; false: missed. Either way the ringing ends. */
        fun setCallAnswered(answered: Boolean) {
            callAnswered = answered
            stopRinging()
        }
    }

    private val binder = CallServiceBinder()
    private val handler = Handler(Looper.getMainLooper())
    private var actionListener: IncomingCallActionListener? = null
    private var callAnswered: Boolean? = null
    private var callId: String = ""

    private val missedCallTimeout = Runnable {
        val listener = actionListener
        if (listener != null) {
            listener.onMissedCall()
        } else {
            callAnswered = false
            stopRinging()
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) return START_NOT_STICKY
        when (intent.action) {
            ACTION_ACCEPT -> actionListener?.acceptCall() ?: openCallScreen(intent)
            ACTION_DECLINE -> actionListener?.onDeclineCall() ?: run {
                CallController.declineCall(intent.getStringExtra(EXTRA_CALL_ID) ?: callId)
                callAnswered = true
                stopRinging()
            }
            else -> startRinging(intent)
        }
        return START_NOT_STICKY
    }

    private fun startRinging(intent: Intent) {
        callId = intent.getStringExtra(EXTRA_CALL_ID).orEmpty()
        callAnswered = null
        createChannel()
        val callScreen = callScreenIntent(intent)
        val fullScreen = PendingIntent.getActivity(
            this, 0, callScreen, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_hme)
            .setContentTitle(intent.getStringExtra(EXTRA_CALLER_NAME))
            .setContentText(getString(R.string.incoming_video_call))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setContentIntent(fullScreen)
            .setFullScreenIntent(fullScreen, true)
            .addAction(0, getString(R.string.decline_call), actionIntent(intent, ACTION_DECLINE, 1))
            .addAction(0, getString(R.string.accept_call), actionIntent(intent, ACTION_ACCEPT, 2))
            .build()
        try {
            startForeground(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            // Without the right to run in the foreground the call still rings as a notification.
            CrashReporter.logException(e)
            try {
                NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
            } catch (se: SecurityException) {
                CrashReporter.logException(se)
            }
        }
        handler.removeCallbacks(missedCallTimeout)
        handler.postDelayed(missedCallTimeout, RING_TIMEOUT_MS)
    }

    private fun openCallScreen(intent: Intent) {
        startActivity(callScreenIntent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun callScreenIntent(intent: Intent): Intent = IncomingCallActivity.createIntent(
        this,
        intent.getStringExtra(EXTRA_CHANNEL_ID).orEmpty(),
        intent.getStringExtra(EXTRA_CHANNEL_TOKEN).orEmpty(),
        intent.getStringExtra(EXTRA_CALLER_NAME).orEmpty(),
        intent.getStringExtra(EXTRA_CALLER_IMG_URL).orEmpty(),
        intent.getStringExtra(EXTRA_CALL_ID).orEmpty())

    private fun actionIntent(intent: Intent, action: String, requestCode: Int): PendingIntent {
        val serviceIntent = Intent(intent).setClass(this, IncomingCallForegroundService::class.java).setAction(action)
        return PendingIntent.getService(
            this, requestCode, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            CHANNEL_ID, getString(R.string.incoming_video_call), NotificationManager.IMPORTANCE_HIGH)
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    private fun stopRinging() {
        handler.removeCallbacks(missedCallTimeout)
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        handler.removeCallbacks(missedCallTimeout)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "incoming_video_call"
        private const val NOTIFICATION_ID = 7601
        private const val RING_TIMEOUT_MS = 45_000L
        const val ACTION_ACCEPT = "com.obvivio.videocall.ACCEPT_CALL"
        const val ACTION_DECLINE = "com.obvivio.videocall.DECLINE_CALL"
        const val EXTRA_CHANNEL_ID = "channel_id"
        const val EXTRA_CHANNEL_TOKEN = "channel_token"
        const val EXTRA_CALLER_NAME = "caller_name"
        const val EXTRA_CALLER_IMG_URL = "caller_img_url"
        const val EXTRA_CALL_ID = "call_id"
    }
}
