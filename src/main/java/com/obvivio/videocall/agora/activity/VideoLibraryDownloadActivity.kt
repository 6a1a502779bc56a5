/*
 * Drives the download and install of the video SDK and returns RESULT_OK to the launching fragment
 * once setup completes. It observes the shared VideoDownloadManager from onCreate until onDestroy
 * or the stop button, and turns each emitted DownloadState into UI updates. Progress moves the bar
 * and percentage; failure shows an error with retry and stop buttons. Success installs the SDK
 * through VideoSdkInstaller and, if the install check passes, plays a completion animation whose
 * end or cancellation sets the result and finishes. The download itself starts only when the
 * download button is pressed.
 */
package com.obvivio.videocall.agora.activity

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.base.DebugLog
import app.extensions.hide
import app.extensions.show
import app.media.workout.BaseObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.videocall.R
import com.obvivio.videocall.agora.utils.VideoDownloadManager
import com.obvivio.videocall.agora.utils.VideoDownloadManager.DownloadState.Failure
import com.obvivio.videocall.agora.utils.VideoDownloadManager.DownloadState.Progress
import com.obvivio.videocall.agora.utils.VideoDownloadManager.DownloadState.Success
import com.obvivio.videocall.agora.utils.VideoSdkInstaller

class VideoLibraryDownloadActivity : AppCompatActivity() {

  companion object {
    @JvmStatic
    fun launchForResult(fragment: Fragment, requestCode: Int) {
      val intent = Intent(fragment.requireContext(), VideoLibraryDownloadActivity::class.java)
      fragment.startActivityForResult(intent, requestCode)
    }
  }

  private val downloader = VideoDownloadManager.getInstance()
  private val downloadListener =
      object : BaseObserver<VideoDownloadManager.DownloadState>() {
        // The helpers called here do their UI work inside runOnUiThread, so this callback need not
        // run on the main thread; states other than Failure, Success and Progress are ignored.
        override fun onNext(t: VideoDownloadManager.DownloadState) {
          super.onNext(t)
          when (t) {
            is Failure -> {
              DebugLog.d("debug-agora", "Download Failure: ${t.error}")
              AnalyticsUtils.sendEventWithExtra(
                  "video_call",
                  "event",
                  "error_downloading_video_sdk")
              showDownloadError()
            }
            is Success -> {
              DebugLog.d("debug-agora", "Download Success: ${t.result}")
              AnalyticsUtils.sendEventWithExtra(
                  "video_call",
                  "event",
                  "video_sdk_downloaded")
              finishDownloadSetup()
            }
            is Progress -> {
              DebugLog.d("debug-agora", "Download Progress: ${t.progress}")
              showProgress(t.progress)
            }
            else -> {
              // do nothing
            }
          }
        }

        // An error on the stream itself is shown like a Failure state but sends no analytics
        // event.
        override fun onError(e: Throwable) {
          super.onError(e)
          showDownloadError()
        }
      }

  /**
   * Showing both buttons again lets the user retry the download or leave.
   */
  private fun showDownloadError() {
    runOnUiThread {
      showLabel(getString(R.string.download_failed_please_try_again))
      findViewById<TextView>(R.id.btn_download)?.show()
      findViewById<TextView>(R.id.btn_stop)?.show()
    }
  }

  /**
   * i goes straight to the progress bar and into the percentage format string; for example 42 sets
   * the bar to 42 and formats download_percentage_format with 42.
   */
  private fun showProgress(i: Int) {
    runOnUiThread {
      findViewById<ProgressBar>(R.id.video_library_download_progress).progress = i
      findViewById<TextView>(R.id.text_download_percent)?.text =
          getString(R.string.download_percentage_format, i)
    }
  }

  private fun finishDownloadSetup() {
    runOnUiThread {
      // Stop is removed once the download succeeded; install runs here on the main thread and
      // isInstalled is checked right after, so a failed install shows an error label instead of
      // the animation.
      findViewById<TextView>(R.id.btn_stop)?.visibility = View.GONE
      VideoSdkInstaller.install(applicationContext)
      if (VideoSdkInstaller.isInstalled()) {
        playCompletionAnimation()
      } else {
        showLabel(getString(R.string.video_something_went_wrong_try_again))
      }
    }
  }

  /**
   * This is not wrapped in runOnUiThread itself; every caller invokes it from inside such a block.
   */
  private fun showLabel(text: String) {
    findViewById<TextView>(R.id.label_download)?.show()
    findViewById<TextView>(R.id.text_download_percent)?.hide()
    findViewById<TextView>(R.id.label_download)?.text = text
  }

  private fun playCompletionAnimation() {
    runOnUiThread {
      findViewById<TextView>(R.id.text_download_percent)?.hide()
      findViewById<TextView>(R.id.text_download)?.text = getString(R.string.set_up_completed)
      findViewById<LottieAnimationView>(R.id.lav_done)?.show()
      findViewById<ImageView>(R.id.img_video)?.hide()
      // Finishing on both end and cancel means the caller gets RESULT_OK whichever way the
      // animation stops.
      findViewById<LottieAnimationView>(R.id.lav_done)
          .addAnimatorListener(
              object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                  // do nothing
                }

                override fun onAnimationEnd(animation: Animator) {
                  setResult(Activity.RESULT_OK)
                  finish()
                }

                override fun onAnimationCancel(animation: Animator) {
                  setResult(Activity.RESULT_OK)
                  finish()
                }

                override fun onAnimationStart(animation: Animator) {
                  // do nothing
                }
              })
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_video_library_download)
    bindButtons()
    // Registered once in onCreate. It is unregistered by the stop button or in onDestroy.
    downloader.registerObserver(downloadListener)
  }

  override fun onDestroy() {
    // Pairs with the registration in onCreate; the stop button also unregisters before finishing.
    downloader.unregisterObserver(downloadListener)
    super.onDestroy()
  }

  private fun bindButtons() {
    // Resets the screen for a fresh download at 0% and hides stop while it runs; a failure shows
    // stop again.
    findViewById<TextView>(R.id.btn_download)?.setOnClickListener {
      findViewById<TextView>(R.id.text_download)?.text = getString(R.string.downloading_video_plugin)
      findViewById<TextView>(R.id.label_download)?.hide()
      findViewById<TextView>(R.id.text_download_percent)?.show()
      findViewById<TextView>(R.id.btn_download)?.hide()
      findViewById<TextView>(R.id.text_download_percent)?.text = "0%"
      findViewById<TextView>(R.id.btn_stop)?.hide()
      downloader.startDownload(true)
    }
    findViewById<TextView>(R.id.btn_stop).run {
      setOnClickListener {
        // Finishing here sets no result, so the launching fragment receives the default
        // RESULT_CANCELED.
        downloader.unregisterObserver(downloadListener)
        finish()
      }
    }
  }
}
