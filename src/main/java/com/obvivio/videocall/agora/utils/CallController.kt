package com.obvivio.videocall.agora.utils

import android.content.Context
import com.obvivio.base.DebugLog
import com.obvivio.base.utils.CrashReporter
import com.obvivio.videocall.agora.activity.VideoChatViewActivity
import com.obvivio.videocall.agora.api.CallActionApi
import com.obvivio.videocall.agora.api.CallActionType
import io.reactivex.schedulers.Schedulers

/**
 * Answers, declines and reports a video call: joining opens the call screen once the video SDK is
 * installed; every step is sent to the backend under the call's id.
 */
object CallController {

    /**
     * Opens the call screen for the channel. Returns false (and opens nothing) when the call has no
     * channel or the video SDK is not installed, so the caller can keep its screen open.
     */
    @JvmStatic
    fun joinCall(
        context: Context,
        channelId: String?,
        channelToken: String?,
        callId: String?,
        callerName: String?,
        callerImgUrl: String?
    ): Boolean {
        if (channelId.isNullOrBlank()) return false
        if (!VideoSdkInstaller.isInstalled()) {
            VideoSdkInstaller.install(context.applicationContext)
            if (!VideoSdkInstaller.isInstalled()) {
                DebugLog.d("debug-agora", "video sdk not installed, call $callId not joined")
                return false
            }
        }
        VideoChatViewActivity.startActivity(context, channelId, channelToken, callId, callerName, callerImgUrl)
        sendCallAction(callId, CallActionType.ACTION_TYPE_ACCEPTED.value)
        return true
    }

    @JvmStatic
    fun declineCall(callId: String?) {
        sendCallAction(callId, CallActionType.ACTION_TYPE_DECLINED.value)
    }

    /** Fire and forget: a call without an id is not reported, failures are only logged. */
    @JvmStatic
    fun sendCallAction(callId: String?, action: String) {
        if (callId.isNullOrBlank()) return
        CallActionApi.sendCallAction(callId, action)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                DebugLog.d("debug-agora", "call action $action: ${response.code()}")
            }, { e -> CrashReporter.logException(e) })
    }
}
