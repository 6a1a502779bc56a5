/*
 * Shows a full-screen incoming-call screen with the caller's name and picture, a pulsing spring
 * animation on the picture and a jiggling accept button. On creation it binds to
 * IncomingCallForegroundService. Once connected, it registers itself as that service's action
 * listener, so accept, decline and missed-call events can come from the service as well as from
 * the on-screen buttons. Each outcome reports to the binder through setCallAnswered and then
 * finishes the activity. Accepting hands the call details to CallController.joinCall, and
 * declining passes the call id to CallController.declineCall. Call details arrive as intent extras
 * built by createIntent and are kept across recreation in saved state under the same keys.
 */
package com.obvivio.videocall.agora.activity

import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.obvivio.base.utils.AnimationUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.videocall.R
import com.obvivio.videocall.agora.IncomingCallForegroundService
import com.obvivio.videocall.agora.utils.CallController
import com.makeramen.roundedimageview.RoundedImageView

/** This class is responsible for displaying an incoming call to the user. */
class IncomingCallActivity : AppCompatActivity(), IncomingCallForegroundService.IncomingCallActionListener {

  /**
   * Call details are filled from intent extras in onCreate and again from saved state after
   * recreation; callId is never null and becomes an empty string when its extra or saved value is
   * absent.
   */
  private var channelId: String? = null
  private var callerName: String? = null
  private var channelToken: String? = null
  private var callerImgUrl: String? = null
  private var callId: String = ""

  /**
   * Kept so onDestroy can cancel the jiggle animation.
   */
  private var animator: ObjectAnimator? = null

  /**
   * serviceBound only tracks connection state; service stays set after a disconnect, and every
   * call through it uses ?. so it is skipped while the connection has not completed yet.
   */
  private var serviceBound = false
  private var service: IncomingCallForegroundService.CallServiceBinder? = null
  /**
   * One spring drives the caller picture's scale for the activity's lifetime and is destroyed in
   * onDestroy.
   */
  private val springSystem = SpringSystem.create()
  private val spring = springSystem.createSpring()

  private fun readIntentExtras() {
    channelId = intent.getStringExtra("channel_id")
    callerName = intent.getStringExtra("caller_name")
    channelToken = intent.getStringExtra("channel_token")
    callerImgUrl = intent.getStringExtra("caller_img_url")
    callId = intent.getStringExtra("call_id").orEmpty()
  }

  private fun startEntranceAnimation() {
    val ivExpertCoverPic =
        findViewById<RoundedImageView>(com.obvivio.videocall.R.id.iv_expert_cover_pic)
    // The spring starts at 0 with an initial push and heads to 0.15; the listener turns that into
    // a scale falling from 1.0 to 0.85.
    spring.setSpringConfig(SpringConfig(100.0, 15.0))
    spring.setCurrentValue(0.0)
    spring.setVelocity(10.0)

    // The listener is attached before setEndValue so it sees the spring's first movement.
    spring.addListener(ScaleSpringListener(ivExpertCoverPic, 0.0, 0.15))

    spring.setEndValue(0.15)

    animator =
        AnimationUtils.startJiggleAnimation(
                -1,
                300,
                0,
                findViewById<ImageView>(com.obvivio.videocall.R.id.btn_start_call),
                0,
                null,
                0.0f,
                10.0f,
                0.0f,
                -10.0f,
                0.0f)
            .apply { start() }
  }

  private val serviceConnection =
      object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
          // Registering the activity on the binder routes the service's call actions to
          // acceptCall, onDeclineCall and onMissedCall.
          val serviceBinder = binder as IncomingCallForegroundService.CallServiceBinder
          serviceBinder.setActionListener(this@IncomingCallActivity)
          this@IncomingCallActivity.service = serviceBinder
          serviceBound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
          serviceBound = false
        }
      }

  override fun onAttachedToWindow() {
    // These standard window flags keep the display on, go full screen, and let the call screen
    // wake the device and appear over, and dismiss, the lock screen.
    window.addFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_FULLSCREEN or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    super.onAttachedToWindow()
  }

  /**
   * Back is ignored, so the screen closes only through accept, decline or a missed-call event.
   */
  override fun onBackPressed() {
    // do nothing
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The connection is asynchronous, so service can still be null when a button is first tapped;
    // BIND_AUTO_CREATE creates the service if it is not running.
    bindService(
        Intent(this, IncomingCallForegroundService::class.java),
        serviceConnection,
        Context.BIND_AUTO_CREATE)
    setContentView(com.obvivio.videocall.R.layout.activity_incoming_video_call)
    readIntentExtras()
    findViewById<TextView>(com.obvivio.videocall.R.id.text_coach_name)?.let {
      it.text = callerName
    }
    ImageLoader.loadRoundedImage(
        this,
        callerImgUrl,
        findViewById<RoundedImageView>(com.obvivio.videocall.R.id.iv_expert_cover_pic),
        R.drawable.img_placeholder_profile)
    startEntranceAnimation()
  }

  override fun onDestroy() {
    // The listener is cleared before unbinding so the binder keeps no reference to this destroyed
    // activity.
    animator?.cancel()
    spring.destroy()
    service?.clearActionListener()
    unbindService(serviceConnection)
    super.onDestroy()
  }

  /**
   * Reads the keys written in onSaveInstanceState and overwrites the values readIntentExtras took
   * from the intent in onCreate.
   */
  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    channelId = savedInstanceState.getString("channel_id")
    callerName = savedInstanceState.getString("caller_name")
    channelToken = savedInstanceState.getString("channel_token")
    callerImgUrl = savedInstanceState.getString("caller_img_url")
    this.callId = savedInstanceState.getString("call_id").orEmpty()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("caller_name", callerName)
    outState.putString("channel_id", channelId)
    outState.putString("channel_token", channelToken)
    outState.putString("caller_img_url", callerImgUrl)
    outState.putString("call_id", callId)
  }

  /**
   * If joinCall returns false, nothing is reported to the service and the screen stays open for
   * another try or a decline.
   */
  override fun acceptCall() {
    if (!CallController.joinCall(
        this,
        channelId,
        channelToken,
        callId,
        callerName,
        callerImgUrl)) return
    service?.setCallAnswered(true)
    finish()
  }

  /**
   * Decline reports true to setCallAnswered, the same value as an accepted call; only a missed
   * call reports false.
   */
  override fun onDeclineCall() {
    CallController.declineCall(callId)
    service?.setCallAnswered(true)
    finish()
  }

  override fun onMissedCall() {
    service?.setCallAnswered(false)
    finish()
  }

  /**
   * The View argument is unused; these wrappers lead click handlers into the same paths the
   * service callbacks use.
   */
  fun onCallDeclined(v: View) {
    onDeclineCall()
  }

  fun onAcceptCall(view: View) {
    acceptCall()
  }

  /**
   * Maps spring value v to scale 1 - v; with startValue 0.0 and endValue 0.15 the picture shrinks
   * from full size to 85% and back.
   */
  private class ScaleSpringListener(
      private val view: RoundedImageView,
      private val startValue: Double,
      private val endValue: Double
  ) : SimpleSpringListener() {

    override fun onSpringUpdate(spring: Spring) {
      super.onSpringUpdate(spring)

      // Using spring value to update the view
      val value = spring.getCurrentValue()
      val scaleValue = (1 - value).toFloat()
      view.scaleX = scaleValue
      view.scaleY = scaleValue

      // Handling spring at rest callback
      if (spring.isAtRest()) {
        if (value == startValue) {
          spring.setEndValue(endValue)
        } else {
          spring.setEndValue(startValue)
        }
      }
    }
  }

  companion object {
    /**
     * The extra keys must match those readIntentExtras and onRestoreInstanceState read.
     */
    fun createIntent(
        context: Context,
        channelId: String,
        channelToken: String,
        callerName: String,
        callerImgUrl: String,
        callId: String
    ): Intent {
      return Intent(context, IncomingCallActivity::class.java).apply {
        putExtra("channel_id", channelId)
        putExtra("channel_token", channelToken)
        putExtra("caller_name", callerName)
        putExtra("caller_img_url", callerImgUrl)
        putExtra("call_id", callId)
      }
    }
  }
}
