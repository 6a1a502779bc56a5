/*
 * Shows a landing page whose content comes from an activity-scoped view model. The fragment reads
 * a source from its arguments, starts collecting the view model's page state, and then asks the
 * view model to fetch the page. On success it binds text, colors and CTA deeplinks, and picks one
 * media type: video if a video URL is present, else a GIF, else a static image. The video path
 * shows an initial image until playback starts, replays while the view model allows, and switches
 * to a final image on end or error. An error state shows a toast and finishes the activity, and
 * the player is released on pause.
 */
package com.obvivio.realtimecallingv2.video_landing.presentation

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.animation.ViewAnimator2
import app.databinding3.EvtaFenBinding
import app.landing.video.LandingVideoPlayerHelper
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.realtimecallingv2.video_landing.EvtaFenAnalytics
import com.obvivio.realtimecallingv2.video_landing.data.EvtaFenPageResponse
import kotlinx.coroutines.launch

class EvtaFenFragment : BaseBindingFragment<EvtaFenBinding>() {

    /**
     * Scoped to the host activity, so this instance is shared with anything else in that activity
     * that uses the same view model type.
     */
    private val viewModel: EvtaFenViewModel by activityViewModels()

    /**
     * Assigned only in setUpVideoPlayer; it stays null for the GIF and image paths, so onPause
     * then has nothing to release.
     */
    private var player: LandingVideoPlayerHelper? = null

    /**
     * Stays empty when the argument key is absent, and is passed as-is to fetchEvtaFen.
     */
    private var source: String = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EvtaFenBinding {
        return EvtaFenBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        super.setupViews()
        binding.backCta.setOnClickListener(::onBackClicked)
        binding.primaryCta.setOnClickListener(::onVideoClicked)
        // The collector is launched before the fetch is requested, so the loading, success and
        // error states from that fetch are meant to reach the UI.
        subscribeToData()
        viewModel.fetchEvtaFen(source)
    }

    override fun readArguments(extras: Bundle) {
        super.readArguments(extras)
        source = extras.getString("video_landing_source") ?: ""
    }

    override fun onPause() {
        // Releases the helper before the base pause handling runs.
        player?.release()
        super.onPause()
    }

    private fun hideMediaView() {
        binding.thumbnail?.visibility = View.GONE
    }

    private fun onBackClicked(view: View) {
        // The tag holds the back CTA deeplink set in bindPageData; a missing or non-String tag
        // yields null and the dashboard fallback is used.
        val deeplink = view.tag as? String
        // Falls back to the dashboard when the back CTA carries no deeplink
        BaseApplication.getInstance().openDeepLink(
            requireContext(),
            if (deeplink.isNullOrEmpty()) "hmein://activity/DashboardActivity" else deeplink,
            null
        )
        EvtaFenAnalytics.trackUserAction("back_cta_click")
        // The hosting activity is closed after the deep link is opened, whatever the target was.
        requireActivity().finish()
    }

    private fun onVideoClicked(view: View) {
        // The tag is the primary CTA deeplink from bindPageData; null is passed on when none was
        // set.
        viewModel.handleDeeplink(view.tag as? String)
        EvtaFenAnalytics.trackUserAction("video_cta_click")
    }

    /**
     * isInitialImage chooses between the initial and final image analytics events; a null or empty
     * URL hides the thumbnail and reports it as not shown.
     */
    private fun loadThumbnail(isInitialImage: Boolean, imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            binding.thumbnail?.visibility = View.VISIBLE
            ImageLoader2.loadImage(requireContext(), imageUrl, binding.thumbnail, R.drawable.placeholder)
            trackThumbnailShown(isInitialImage, true)
        } else {
            binding.thumbnail?.visibility = View.GONE
            trackThumbnailShown(isInitialImage, false)
        }
    }

    private fun playEntranceAnimation() {
        try {
            // The CTA fades in with no delay, while the thumbnail and text use a 500L delay
            // argument.
            ViewAnimator2.fadeIn(listOf(binding.primaryCta), 0L)
            ViewAnimator2.fadeInSlideUp(listOf(binding.ivPrimaryThumb, binding.tvPrimaryText), 500L)
        } catch (throwable: Throwable) {
            ErrorLogger.logException(throwable)
            binding.primaryCta?.apply {
                visibility = View.VISIBLE
                translationY = 0f
            }
        }
    }

    private fun trackThumbnailShown(isInitialImage: Boolean, isShown: Boolean) {
        if (isInitialImage) {
            EvtaFenAnalytics.trackInitialImageShown(isShown)
        } else {
            EvtaFenAnalytics.trackFinalImageShown(isShown)
        }
    }

    private fun loadGifContent(gifData: EvtaFenPageResponse.GifInfo) {
        binding.thumbnail?.visibility = View.VISIBLE
        // The loading image goes into the thumbnail first, then the GIF is loaded into the same
        // view with the response's loop count.
        ImageLoader2.loadImage(requireContext(), gifData.loadingImgUrl, binding.thumbnail)
        ImageLoader2.loadGifImage(requireContext(), gifData.gifUrl, binding.thumbnail, gifData.loopCount)
        EvtaFenAnalytics.trackAssetType("gif")
    }

    private fun bindPageData(data: EvtaFenPageResponse) {
        binding.tvPrimaryText.apply {
            text = data.content?.bottomText.orEmpty()
            setTextColor(
                ViewUtils2.getParsedColor(data.content?.bottomTextColor, ContextCompat.getColor(requireContext(), R.color.defaultColor))
            )
        }
        val primaryCtaData = data.content?.primaryCta
        binding.primaryCta.apply {
            // Falls back to a string resource when the response has no CTA text.
            text = primaryCtaData?.text ?: requireContext().getString(R.string.defaultCtaText)
            // A failure while setting the tag, background or text color is only logged; the text
            // assigned above stays in place.
            try {
                val textColor = primaryCtaData?.textColor
                tag = data.content?.primaryCta?.deeplink
                background = ButtonDrawableFactory
                    .instance
                    .getColoredButtonDrawable(
                        ViewUtils2.getParsedColor(primaryCtaData?.backgroundColor, ContextCompat.getColor(requireContext(), R.color.defaultColor))
                    )
                setTextColor(
                    ViewUtils2.getParsedColor(textColor, ContextCompat.getColor(requireContext(), R.color.defaultColor))
                )
            } catch (throwable: Throwable) {
                ErrorLogger.logException(throwable)
            }
        }
        val backCtaData = data.content?.backCta
        // The back CTA is shown only when present and enabled; otherwise its tag is cleared, so an
        // earlier bind cannot leave a stale deeplink behind.
        if (backCtaData != null && backCtaData.isEnabled) {
            binding.backCta.apply {
                tag = backCtaData.deeplink
                visibility = View.VISIBLE
            }
        } else {
            binding.backCta.apply {
                tag = null
                visibility = View.GONE
            }
        }
        val videoData = data.videoInfo
        val gifData = data.gifInfo
        // Media priority is video, then GIF, then image. For example, an empty videoUrl with a
        // non-empty gifUrl takes the GIF branch and hides the video view.
        if (!videoData?.videoUrl.isNullOrEmpty()) {
            setUpVideoPlayer(videoData)
        } else if (gifData != null && !gifData.gifUrl.isNullOrEmpty()) {
            binding.videoPlayer?.visibility = View.GONE
            loadGifContent(gifData)
        } else {
            binding.videoPlayer?.visibility = View.GONE
            binding.thumbnail?.visibility = View.VISIBLE
            ImageLoader2.loadImage(requireContext(), data.imageUrl, binding.thumbnail, R.drawable.placeholder)
            EvtaFenAnalytics.trackAssetType("image")
        }
        // Runs after whichever media branch was taken.
        playEntranceAnimation()
        EvtaFenAnalytics.trackEvtaFenType()
    }

    private fun setUpVideoPlayer(videoInfo: EvtaFenPageResponse.VideoInfo?) {
        binding.videoPlayer?.visibility = View.VISIBLE
        // Counts finished plays and is captured by the callback: the first onEnded reports 1, the
        // second reports 2.
        var loopCount = 1
        val videoUrl = videoInfo?.videoUrl
        // The initial image covers the player until onPlaying hides it.
        loadThumbnail(true, videoInfo?.initialImgUrl)
        if (!videoUrl.isNullOrEmpty()) {
            val helper = LandingVideoPlayerHelper().also {
                player = it
            }
            // The fragment's lifecycle is handed to the helper along with the target view and URL.
            helper.start(
                lifecycle,
                binding.videoPlayer,
                videoUrl,
                object : LandingVideoPlayerHelper.PlaybackCallback {
                    override fun onPlaying() {
                        AppLogger.d("setUpVideoPlayer", "Started")
                        EvtaFenAnalytics.trackVideoLoaded()
                        hideMediaView()
                    }

                    // Buffering triggers no UI change.
                    override fun onBuffering() {}

                    override fun onEnded() {
                        EvtaFenAnalytics.trackVideoPlayed()
                        // Replays while the view model allows it, otherwise shows the final image
                        if (viewModel.shouldContinueLoop()) {
                            // Replays on the same helper; the thumbnail stays hidden because
                            // onPlaying hid it.
                            helper.play()
                        } else {
                            binding.videoPlayer?.visibility = View.GONE
                            loadThumbnail(false, videoInfo?.finalImageUrl)
                        }
                        // Tracked after every end, whether the video replays or stops.
                        EvtaFenAnalytics.trackVideoLoopCount(loopCount)
                        loopCount++
                    }

                    override fun onError(throwable: Throwable) {
                        EvtaFenAnalytics.trackInitialVideoState()
                        ErrorLogger.logException(throwable)
                        AppLogger.d("setUpVideoPlayer", "onVideoError")
                        // On error the final image is loaded; the video view's visibility is left
                        // unchanged here.
                        loadThumbnail(false, videoInfo?.finalImageUrl)
                    }
                }
            )
            // Playback is requested only after start has registered the callback.
            helper.play()
            EvtaFenAnalytics.trackAssetType("mp4")
        } else {
            ErrorLogger.logException(Exception("videoUrl is null or empty"))
        }
    }

    private fun subscribeToData() {
        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED, is cancelled on destroy,
            // and restarts if the lifecycle returns to CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.evtaFenFlow.collect { state ->
                    when (state) {
                        is UiState.Success -> {
                            binding.progressBar?.visibility = View.GONE
                            bindPageData(state.data)
                        }

                        is UiState.Error -> {
                            binding.progressBar?.visibility = View.GONE
                            // requireContext throws if the fragment is detached when the error
                            // arrives.
                            val context = requireContext()
                            val message = ApiErrorUtils.getErrorMessage(state.exception)
                            try {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                // Only logs when the toast was shown off the main thread; the
                                // toast has already been attempted.
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                ErrorLogger.reportException(e, true)
                            }
                            // The activity finishes after any error, even if the toast failed.
                            requireActivity().finish()
                        }

                        is UiState.Loading -> {
                            binding.progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Stores the source under the same key that readArguments reads.
         */
        fun createWithSource(source: String): EvtaFenFragment {
            return EvtaFenFragment().apply {
                arguments = Bundle().apply {
                    putString("video_landing_source", source)
                }
            }
        }
    }
}
