/*
 * Shows the details of one yoga item. It takes a YogaInfoItem from the launch extras, seeds the
 * view model with it, and binds every value the view model's yogaInfo emits to the header text and
 * buttons. The header shows one of four things, picked from the item's URLs and app config: an
 * embedded YouTube view, a YouTube fragment, an external-video PlayerFragment, or a thumbnail
 * image. A failure while setting up a video falls back to the image. As PlayerHost, the activity
 * gives the player an anchor, overlay views and fullscreen callbacks that resize the app bar and
 * card, and on back it stops playback before returning the current item as the result.
 */
package com.obvivio.basic.zenvetec.presentation.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.appcompat.app.ActionBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.media3.common.util.UnstableApi
import app.binding3.CollapsingHeaderBinding2 as CollapsingHeaderBinding
import app.resid.AdPlaceholder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.fragments.YoutubePlayerFragment
import com.obvivio.basic.fragments.YoutubeVideoFragment
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.basic.zenvetec.presentation.viewmodels.YogaDetailsViewModel
import com.obvivio.exoplayer.PlayerFragment
import com.obvivio.exoplayer.VideoPlayer
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.roundToInt
import yoga.plan.Event
import yoga.plan.EventObserver
import zenvetec.ZenveTecAnalytics

/**
 * This one key is used both for the incoming item and for the item returned from onBackPressed, so
 * callers read the result under the same key.
 */
private const val EXTRAS_YOGA = "yoga_info_item"

class YogaDetailsActivity :
    BindingActivity<CollapsingHeaderBinding>(),
    PlayerFragment.PlayerHost,
    AdPlaceholder {

    companion object {

        @JvmStatic
        fun createIntent(
            activity: Activity,
            yogaInfoItem: YogaInfoItem
        ): Intent {
            // The item travels as a Parcelable in an extras Bundle, which extractArguments later
            // reads back under EXTRAS_YOGA.
            return Intent(activity, YogaDetailsActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable(EXTRAS_YOGA, yogaInfoItem)
                }
                putExtras(bundle)
            }
        }

        @JvmStatic
        fun start(
            activity: Activity,
            yogaInfoItem: YogaInfoItem
        ) {
            activity.startActivity(createIntent(activity, yogaInfoItem))
        }

        @JvmStatic
        fun startForResult(
            activity: Activity,
            yogaInfoItem: YogaInfoItem,
            requestCode: Int
        ) {
            // The result comes back as RESULT_OK from onBackPressed, carrying the view model's
            // current yogaInfo rather than the item passed in.
            activity.startActivityForResult(createIntent(activity, yogaInfoItem), requestCode)
        }
    }

    /**
     * Only extractArguments sets this; while it is null the view model is not seeded and
     * loadMediaContent falls back to an image with an empty URL.
     */
    private var yogaInfoItem: YogaInfoItem? = null
    /**
     * Set in initViews and handed to the player through getAnchorId, which returns 0 if it is
     * called before initViews runs.
     */
    private var videoHeight: Int = 0
    /**
     * This list is returned as is from getOverlayViews, so views added later are also seen by the
     * player; initViews adds only the scroll view.
     */
    private val scrollableViews = mutableListOf<View>()
    /**
     * Holds the absolute app bar offset, because AppBarLayout reports collapse as a negative
     * verticalOffset.
     */
    private var scrollOffset = 0

    private val viewModel: YogaDetailsViewModel by viewModels()

    override fun inflateBinding(): CollapsingHeaderBinding {
        return CollapsingHeaderBinding.inflate(layoutInflater)
    }

    @OptIn(UnstableApi::class)
    override fun getPlayerListener(): VideoPlayer.VideoPlayerListener? {
        return null
    }

    /**
     * The activity returns itself, since it implements AdPlaceholder.
     */
    override fun getOrientationListener(): AdPlaceholder {
        return this
    }

    override fun getOverlayViews(): List<View> {
        return scrollableViews
    }

    override fun getAnchorView(): View {
        return binding.flYoutubePlayer
    }

    override fun getAnchorId(): Int {
        return videoHeight
    }

    /**
     * Undoes onEnterFullscreen: wrap-content heights, the app bar expanded again, side and top
     * margins, rounded corners, and the 16:9 ratio. It also restores scroll flags so the toolbar
     * collapses with scrolling again. A failed layout-params cast is logged instead of crashing.
     */
    override fun onExitFullscreen() {
        runCatching {
            binding.apply {
                appBarLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                appBarLayout.setExpanded(true)
                collapsingToolbar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                contentLayout.layoutParams =
                    (contentLayout.layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.horizontalMargin)
                        marginStart = horizontalMargin
                        marginEnd = horizontalMargin
                        topMargin = resources.getDimensionPixelSize(R.dimen.videoCardTopMargin)
                    }

                cardView.radius = resources.getDimensionPixelSize(R.dimen.cornerRadius).toFloat()

                cardView.layoutParams =
                    (cardView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        dimensionRatio = "16:9"
                    }

                collapsingToolbar.layoutParams =
                    (collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).apply {
                        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    }
            }
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    /**
     * Makes the app bar, collapsing toolbar and content fill the screen, drops margins and corner
     * radius, and clears the ratio so the card takes the full size. A scrollFlags value of 0 pins
     * the app bar so scrolling cannot collapse it.
     */
    override fun onEnterFullscreen() {
        runCatching {
            binding.apply {
                appBarLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                collapsingToolbar.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                contentLayout.layoutParams =
                    (contentLayout.layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        marginStart = 0
                        marginEnd = 0
                        topMargin = 0
                    }

                cardView.radius = 0f

                cardView.layoutParams =
                    (cardView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        dimensionRatio = null
                    }

                collapsingToolbar.layoutParams =
                    (collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).apply {
                        scrollFlags = 0
                    }
            }
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    override fun getHostActionBar(): ActionBar? {
        return supportActionBar
    }

    override fun extractArguments(arguments: Bundle) {
        // From Android 13 the typed getParcelable overload is used and older versions use the
        // deprecated one; either returns null when the key is absent.
        yogaInfoItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(EXTRAS_YOGA, YogaInfoItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(EXTRAS_YOGA)
        }
    }

    /**
     * Each back press does only one step: it first stops a playing PlayerFragment in the video
     * container, then pauses a playing YouTube fragment, and only when neither is playing does it
     * set the result and finish.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(binding.flYoutubePlayer.id)
        // isPlaying() is compared with true because it may return null, which counts as not
        // playing.
        if (fragment is PlayerFragment && fragment.isPlaying() == true) {
            fragment.releasePlayer()
            return
        }

        if (YoutubeVideoFragment.isPlaying) {
            YoutubeVideoFragment.pauseIfPlaying()
        } else {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable(EXTRAS_YOGA, viewModel.yogaInfo.value)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            super.onBackPressed()
        }
    }

    /**
     * The view model is seeded before the observers are attached, so the yogaInfo observer
     * receives the seeded item when the activity starts observing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadYogaDetails()
        initViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        ZenveTecAnalytics.trackScreenView("yoga_detail")
    }

    private fun loadYogaDetails() {
        yogaInfoItem?.let {
            // The launch item is posted before loadYogaDetails so the screen can show it while the
            // view model loads.
            viewModel.yogaInfo.value = it
        }
        viewModel.loadYogaDetails()
    }

    private fun initViews() {
        // E.g. a screen 1080 px wide with 48 px horizontalPadding gives 1032 * 9 / 16 = 580.5,
        // which roundToInt makes 581.
        scrollableViews.add(binding.nsvYogaDetails)
        // 16:9 height for the padded screen width
        videoHeight = (
            (resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.horizontalPadding)) *
                9.0 / 16.0
            ).roundToInt()

        setupToolbar()
        loadMediaContent()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The bottom divider appears only after the app bar has scrolled past the corner radius,
        // e.g. radius 24 px and offset -30 gives 30 > 24, so it is visible.
        val bottomRadius = resources.getDimensionPixelSize(R.dimen.cornerRadius)
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                scrollOffset = abs(verticalOffset)
                binding.bottomDivider.isVisible = scrollOffset > bottomRadius
            }
        )
    }

    private fun loadMediaContent() {
        // hmeVideoUrl wins unless it is null or blank, otherwise videoUrl is used, and an empty
        // string if that is null too; e.g. hmeVideoUrl " " with videoUrl "v" picks "v".
        val directVideoUrl = yogaInfoItem?.hmeVideoUrl.takeUnless { it.isNullOrBlank() }
            ?: yogaInfoItem?.videoUrl.orEmpty()

        val imageUrl = yogaInfoItem?.thumbnailUrl.orEmpty()

        // With no video URL the thumbnail is shown and no player is set up.
        if (directVideoUrl.isBlank()) {
            showImage(imageUrl)
            return
        }

        if (ObvivioUtils.isYoutubeUrl(directVideoUrl)) {
            playYoutubeVideo(directVideoUrl, imageUrl)
        } else {
            playExternalVideo(directVideoUrl, imageUrl)
        }
    }

    private fun playYoutubeVideo(videoUrl: String, imageUrl: String) {
        val youtubeId = ObvivioUtils.getYoutubeVideoIdFromUrl(videoUrl)

        // In config one the embedded youtubeView plays the video and no fragment is added to the
        // container.
        if (AppConfigPreference.isYoutubePlayerConfigOne()) {
            binding.apply {
                youtubeView.isVisible = true
                flYoutubePlayer.isVisible = false
                titleText.isVisible = true
            }
            binding.youtubeView.setVideoId(youtubeId)
            return
        }

        runCatching {
            showVideoContainer()
            binding.titleText.isVisible = true

            // Config zero passes the id in a Bundle under "youtube_video_id"; any other config
            // builds YoutubePlayerFragment through newInstance. Both replace whatever is in the
            // video container.
            if (AppConfigPreference.getInstance().isYoutubePlayerConfigZero) {
                FragmentUtils.replaceFragmentWithArgs(
                    supportFragmentManager,
                    YoutubeVideoFragment(),
                    Bundle().apply { putString("youtube_video_id", youtubeId) },
                    binding.flYoutubePlayer.id
                )
            } else {
                FragmentUtils.replaceFragment(
                    supportFragmentManager,
                    YoutubePlayerFragment.newInstance(youtubeId),
                    binding.flYoutubePlayer.id
                )
            }
        }.onFailure {
            // If the fragment cannot be set up, the thumbnail is shown in its place.
            CrashReporter.logException(it)
            showImage(imageUrl)
        }
    }

    private fun playExternalVideo(videoUrl: String, imageUrl: String) {
        runCatching {
            showVideoContainer()
            // The title is hidden for external video, while both YouTube paths show it.
            binding.titleText.isVisible = false
            IxtevoLogger.debug("YogaDetail", "video_url : $videoUrl")
            // The fragment goes into the flYoutubePlayer container, which is where onBackPressed
            // looks it up by id to release the player.
            PlayerFragment.show(
                supportFragmentManager,
                videoUrl,
                binding.flYoutubePlayer.id
            )
        }.onFailure {
            CrashReporter.logException(it)
            showImage(imageUrl)
        }
    }

    private fun showVideoContainer() {
        binding.apply {
            youtubeView.isVisible = false
            imageView.isVisible = false
            flYoutubePlayer.isVisible = true
        }
    }

    /**
     * Hides every video view and the title so only the image is left; a blank URL is still passed
     * to the loader, and the placeholder drawable is shown while the image loads.
     */
    private fun showImage(inImageUrl: String) {
        binding.apply {
            youtubeView.isVisible = false
            imageView.isVisible = true
            flYoutubePlayer.isVisible = false
            titleText.isVisible = false
        }

        ImageLoader.loadImageWithCrossFade(
            this,
            inImageUrl,
            binding.imageView,
            R.drawable.placeholderImage
        )
    }

    private fun observeViewModel() {
        // A loading event sends an analytics action and an error event shows a toast; every other
        // event type is ignored.
        viewModel.uiState.observe(this, EventObserver { event ->
            when (event) {
                is Event.LoadingEvent -> {
                    ZenveTecAnalytics.trackUserAction("track_yoga_from_details")
                }
                is Event.ErrorEvent -> {
                    ToastUtils.showMessage(getString(R.string.errorMessage))
                }

                else -> {}
            }
        })

        // Every emitted item rebinds the whole header, including the click listeners.
        viewModel.yogaInfo.observe(this) { item ->
            bindYogaInfo(item)
        }
    }

    private fun bindYogaInfo(item: YogaInfoItem) {
        binding.apply {
            fatText.text = item.name
            tvSubTitle.bindSubtitle(item)
            topFrame.isVisible = item.trackEnabled
            // Bookmark and share are shown for opposite values of yogaTracked, so exactly one of
            // them is visible; the buttons switch only when the view model emits a new item.
            backButton.isVisible = !item.yogaTracked
            // The listeners are set again on each bind so they act on the item that was last
            // emitted.
            backButton.setOnClickListener { onBookmarkClicked(item) }
            shareButton.isVisible = item.yogaTracked
            shareButton.setOnClickListener { onSecondaryActionClicked(item) }
            // carbsText and proteinText both follow comments, but only proteinText gets that text;
            // likewise caloriesText and subtitleText follow description, and only subtitleText
            // gets that text.
            carbsText.isVisible = ObvivioUtils.isNotEmpty(item.comments)
            proteinText.isVisible = ObvivioUtils.isNotEmpty(item.comments)
            proteinText.text = item.comments
            caloriesText.isVisible = ObvivioUtils.isNotEmpty(item.description)
            subtitleText.isVisible = ObvivioUtils.isNotEmpty(item.description)
            subtitleText.text = item.description
        }
    }

    private fun TextView.bindSubtitle(yogaInfoItem: YogaInfoItem) {
        val resources = context.resources

        // Type 1 uses the reps plural, type 2 and all other types use separate duration plurals.
        // For duration, the plural form is picked from duration.toInt(), while duration itself is
        // passed as the format argument.
        text = when (yogaInfoItem.type) {
            1 -> {
                resources.getQuantityString(
                    R.plurals.repsCount,
                    yogaInfoItem.reps,
                    yogaInfoItem.reps
                )
            }

            2 -> {
                resources.getQuantityString(
                    R.plurals.durationTypeTwo,
                    yogaInfoItem.duration.toInt(),
                    yogaInfoItem.duration
                )
            }

            else -> {
                resources.getQuantityString(
                    R.plurals.durationTypeOther,
                    yogaInfoItem.duration.toInt(),
                    yogaInfoItem.duration
                )
            }
        }
    }

    private fun onBookmarkClicked(item: YogaInfoItem) {
        // Only forwards the item to the view model; the screen changes only through the yogaInfo
        // observer.
        viewModel.onYogaTracked(item)
    }

    private fun onSecondaryActionClicked(item: YogaInfoItem) {
        viewModel.onYogaUnTrack(item)
    }
}
