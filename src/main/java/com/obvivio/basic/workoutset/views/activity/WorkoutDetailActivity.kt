/*
 * Shows the details of one workout and lets the user start tracking it or open recommended workout
 * sets. The screen takes its id, optional details parcel, source and a hide flag from the launch
 * arguments. onCreate then runs two background jobs: one builds the details text and the other
 * looks the workout up in the local DB to wire the track button. It also starts the view-model
 * fetch, whose loading, error and envelope results arrive through LiveData observers.
 * onDetailLoaded fills the text, recommended sets and media area, choosing between an image, a
 * YouTube player and PlayerFragment. As the player host, the activity supplies anchor views and
 * sends a play analytics event once.
 */
package com.obvivio.basic.workoutset.views.activity

import app.workoutset.adapter.CategorySectionAdapter
import app.resid.AdPlaceholder
import analytics.ErrorLiveData
import analytics.EventObserver
import analytics.LoadingLiveData
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.rx.ValueSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.view.activity.DiyFeaturesActivity
import com.obvivio.basic.diy.view.activity.DiyPlansListActivity
import com.obvivio.basic.fragments.YoutubePlayerFragment
import com.obvivio.basic.fragments.YoutubeVideoFragment
import com.obvivio.basic.models.Workout
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.workoutset.data.model.WorkoutSet
import com.obvivio.basic.workouttrack.views.activity.WorkoutPickerActivity
import com.obvivio.exoplayer.PlayerFragment
import com.obvivio.exoplayer.VideoPlayer
import app.binding3.CardPhotoBinding
import app.binding3.VideoDetailBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.sync4.MealTypeUtils
import app.calriria.WorkoutDetailViewModel
import app.workout.WorkoutDetailEnvelope

// The binding names the player container frameOne.
private val VideoDetailBinding.flYoutubePlayer get() = frameOne

/**
 * Implements PlayerFragment.PlayerHost so the player can ask for its anchor, overlay views and
 * action bar, and VideoPlayerListener so playback state changes come back to this activity.
 */
class WorkoutDetailActivity : BaseBindingActivity<VideoDetailBinding>(), PlayerFragment.PlayerHost,
    VideoPlayer.VideoPlayerListener {
    /**
     * Forwarded unchanged as "source" to the picker in trackWorkout.
     */
    private var sourceScreen: String? = null
    /**
     * -1 means no usable id; onCreate closes the screen with a toast when it still holds -1.
     */
    private var workoutId: Long = -1
    /**
     * Optional; when null the details text view is hidden instead of built.
     */
    private var workoutDetails: WorkoutDetails? = null
    /**
     * Guards the play_video event so it is sent at most once per activity instance, however often
     * playback pauses and resumes.
     */
    private var isPlayTracked: Boolean = false

    /**
     * This variable is used to hide recommended workout sets
     */
    private var hideRecommendations: Boolean = false

    /**
     * Passed to WorkoutUtils when building the details text.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile
    private val viewModel: WorkoutDetailViewModel by viewModels()

    /**
     * Returned by getOverlayViews to the player; onCreate adds only the scroll view.
     */
    private var scrollableViews: MutableList<View> = mutableListOf()
    /**
     * Action bar height in pixels, set in onCreate and returned by getAnchorId.
     */
    private var appBarOffset = 0

    override fun inflateBinding(): VideoDetailBinding = VideoDetailBinding.inflate(layoutInflater)

    /**
     * Reads the same keys that Launcher.start writes; the id and the hide flag go through
     * DeepLinkUtils with defaults of -1 and false.
     */
    override fun extractArguments(arguments: Bundle) {
        arguments.apply {
            sourceScreen = getString("source")
            workoutId = DeepLinkUtils.getLongFromDeeplink(this, "workout_id", -1)
            // API 33 and later use the typed getParcelable overload; older releases fall back to
            // the deprecated untyped one.
            workoutDetails = if (Build.VERSION.SDK_INT >= 33) {
                getParcelable("workout_details", WorkoutDetails::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable("workout_details")
            }
            hideRecommendations = DeepLinkUtils.getBooleanFromDeepLink(
                this,
                "hide_recommendations",
                false,
            )
        }
    }

    /**
     * onCreate relies on extractArguments having set workoutId; with no valid id it returns before
     * any toolbar, observer or fetch setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (workoutId == -1L) {
            showErrorAndFinish()
            return
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
        )
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        // Tints the up arrow white so it stays visible on the translucent header.
        binding.toolbar.navigationIcon =
            UIUtils.getDrawableWithColorFilterForColor(binding.toolbar.navigationIcon, Color.WHITE)
        appBarOffset = resources.getDimensionPixelOffset(R.dimen.action_bar_size)
        scrollableViews.add(binding.scrollView)
        // Local data is bound straight away, while the remote details arrive later through the
        // observers below.
        bindWorkoutInfo()
        viewModel.loading.observe(this) { loadingState ->
            updateLoading(loadingState)
        }
        viewModel.errors.observe(this) { errorState ->
            handleError(errorState)
        }
        viewModel.getWorkoutLiveData().observe(this) { envelope ->
            onDetailLoaded(envelope)
        }
        // Starts the remote load: the envelope goes to onDetailLoaded, loading state to
        // updateLoading, and any error to handleError, which closes the screen.
        viewModel.fetchWorkout(workoutId, 3)
    }

    /**
     * Starts two independent background jobs on the io scheduler and handles their results on the
     * main thread. Both disposables are handed to addToDisposer. When either job fails, only its
     * own view is hidden.
     */
    private fun bindWorkoutInfo() {
        val currentWorkoutDetails = workoutDetails
        if (currentWorkoutDetails != null) {
            // A blank result or an error hides textFourth; otherwise the text is shown.
            Single.fromCallable { buildDetailsText(currentWorkoutDetails) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<String>() {
                    override fun onSuccess(detailsText: String) {
                        super.onSuccess(detailsText)
                        if (detailsText.isBlank()) {
                            binding.textFourth?.visibility = View.GONE
                        } else {
                            binding.textFourth?.visibility = View.VISIBLE
                            binding.textFourth.text = detailsText
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        binding.textFourth?.visibility = View.GONE
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        addToDisposer(disposable)
                    }
                })
        } else {
            binding.textFourth?.visibility = View.GONE
        }

        // The lookup is wrapped in OptionalValue because an RxJava 2 Single cannot emit null;
        // ValueSingleObserver hands the possibly null workout to onValue.
        Single.fromCallable { fetchWorkoutFromDb() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ValueSingleObserver<Workout?>() {
                // A found workout shows its name and wires the track button to it. With no row in
                // the DB, the whole linearTwo block is hidden, so the workout cannot be tracked
                // from here.
                override fun onValue(value: Workout?) {
                    if (value != null) {
                        binding.textSeventh.text = value.name
                        binding.actionButton.setOnClickListener { trackWorkout(value) }
                        binding.linearTwo?.visibility = View.VISIBLE
                    } else {
                        binding.linearTwo?.visibility = View.GONE
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    binding.linearTwo?.visibility = View.GONE
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addToDisposer(disposable)
                }
            })
    }

    private fun buildDetailsText(workoutDetails: WorkoutDetails) =
        WorkoutUtils.getWorkoutDetailsText(this, profile, workoutDetails, null)

    private fun fetchWorkoutFromDb(): OptionalValue<Workout?> =
        OptionalValue(WorkoutDBUtils.getWorkoutFromDB(workoutId.toString()))

    /**
     * Hides the header and the list when the server sent no sets or hideRecommendations is true;
     * otherwise it attaches a WorkoutSetAdapter over the given list.
     */
    private fun setWorkoutSets(smartWorkoutSets: List<WorkoutSet>?) {
        if (smartWorkoutSets.isNullOrEmpty() || hideRecommendations) {
            binding.textFirst?.visibility = View.GONE
            binding.recyclerView?.visibility = View.GONE
        } else {
            binding.recyclerView.adapter = WorkoutSetAdapter(this, smartWorkoutSets)
        }
    }

    /**
     * A back press while a video plays only stops playback; the next press leaves the screen.
     */
    override fun onBackPressed() {
        if (handleBackNavigation()) return
        super.onBackPressed()
    }

    /**
     * The toolbar up arrow follows the same rule as back, but calls finish instead of the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (!handleBackNavigation()) finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true when it consumed the event. A playing YouTubeVideoFragment is paused first;
     * otherwise a playing PlayerFragment found in the fragment manager is released. Neither
     * playing means false.
     */
    private fun handleBackNavigation(): Boolean {
        if (YoutubeVideoFragment.isPlaying) {
            YoutubeVideoFragment.pauseIfPlaying()
            return true
        }
        val playerFragment = PlayerFragment.findFragment(supportFragmentManager)
        if (playerFragment?.isPlaying() == true) {
            playerFragment.releasePlayer()
            return true
        }
        return false
    }

    /**
     * While loading, the content block linearOne is hidden. Hiding the progress bar does not
     * restore it; onDetailLoaded makes it visible again.
     */
    private fun updateLoading(loadingState: LoadingLiveData.LoadingState) {
        if (loadingState.isVisible) {
            binding.linearOne?.visibility = View.GONE
            binding.progressBar?.visibility = View.VISIBLE
        } else {
            binding.progressBar?.visibility = View.GONE
        }
    }

    /**
     * Null states are ignored. Any other error is logged at debug level and ends the screen with
     * the WorkoutNotFound toast.
     */
    private fun handleError(errorState: ErrorLiveData.ErrorState?) {
        errorState?.let {
            IxtevoLogger.debug(
                WorkoutPickerActivity::class.java.simpleName,
                "Error: ${it.requestId} ${it.throwable?.message}, ${it.message}",
            )
            showErrorAndFinish()
        }
    }

    /**
     * Media choice example: with obvivioVideoUrl "" and a YouTube videoUrl, the YouTube branch
     * runs. With both blank or null, only the image is shown, loaded from imageUrl or "" when that
     * is missing.
     */
    private fun onDetailLoaded(envelope: WorkoutDetailEnvelope?) {
        binding.linearOne?.visibility = View.VISIBLE
        val workoutDetail = envelope?.info
        var videoUrl = workoutDetail?.obvivioVideoUrl
        // The obvivio-hosted video takes precedence; the generic videoUrl is used only when
        // that one is null or blank.
        if (videoUrl.isNullOrBlank()) {
            videoUrl = workoutDetail?.videoUrl.orEmpty()
        }

        val inImageUrl = workoutDetail?.imageUrl.orEmpty()
        binding.textFifth.text = workoutDetail?.description
        // Passes the string form of muscleGroups, or null, to getContentWithinBrackets.
        binding.textSecond.text = ObvivioUtils.getContentWithinBrackets(workoutDetail?.muscleGroups?.toString())
        setWorkoutSets(workoutDetail?.smartWorkoutSets)
        // The flag reflects whether the server sent any sets, even when hideRecommendations keeps
        // them hidden.
        CleverTapUtils.sendEventWithExtra(
            "diy_workout_details_screen",
            "workout_sets_shown",
            if (workoutDetail?.smartWorkoutSets.isNullOrEmpty()) "false" else "true",
        )
        if (videoUrl.isNullOrBlank()) {
            showImage(inImageUrl)
        } else if (ObvivioUtils.isYoutubeUrl(videoUrl)) {
            playYoutubeVideo(videoUrl, inImageUrl)
        } else {
            playVideo(videoUrl, inImageUrl)
        }
    }

    /**
     * Image mode hides the inline video view and the player container. img_placeholder is passed
     * to the loader as the placeholder image.
     */
    private fun showImage(inImageUrl: String) {
        binding.videoView?.visibility = View.GONE
        binding.imageView?.visibility = View.VISIBLE
        binding.flYoutubePlayer?.visibility = View.GONE

        ImageLoader.loadImageWithCrossFade(
            this,
            inImageUrl,
            binding.imageView,
            R.drawable.img_placeholder,
        )
    }

    /**
     * Any exception while showing PlayerFragment falls back to the static image and is reported to
     * CrashReporter.
     */
    private fun playVideo(videoUrl: String, inImageUrl: String) {
        try {
            showPlayerContainer()
            PlayerFragment.show(supportFragmentManager, videoUrl, binding.flYoutubePlayer.id)
        } catch (e: Exception) {
            showImage(inImageUrl)
            CrashReporter.logException(e)
        }
    }

    /**
     * There are three YouTube modes. Config one sets the id on the inline videoView. Config zero
     * puts YoutubeVideoFragment in the container with the id under "youtube_video_id". Any other
     * config uses YoutubePlayerFragment.newInstance. Only a NullPointerException on the fragment
     * paths falls back to the image.
     */
    private fun playYoutubeVideo(videoUrl: String, inImageUrl: String) {
        val youtubeVideoId = ObvivioUtils.getYoutubeVideoIdFromUrl(videoUrl)

        if (AppConfigPreference.isYoutubePlayerConfigOne()) {
            binding.videoView?.visibility = View.VISIBLE
            binding.imageView?.visibility = View.GONE
            binding.videoView.setVideoId(youtubeVideoId)
        } else {
            try {
                showPlayerContainer()
                val bundle = Bundle()
                bundle.putString("youtube_video_id", youtubeVideoId)
                if (AppConfigPreference.getInstance().isYoutubePlayerConfigZero) {
                    FragmentUtils.replaceFragmentWithArgs(supportFragmentManager, YoutubeVideoFragment(), bundle, binding.flYoutubePlayer.id)
                } else {
                    val fragment = YoutubePlayerFragment.newInstance(youtubeVideoId)
                    FragmentUtils.replaceFragment(supportFragmentManager, fragment, binding.flYoutubePlayer.id)
                }
            } catch (e: NullPointerException) {
                showImage(inImageUrl)
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Shared exit for an invalid id, a load error and a workout with no picker type.
     */
    private fun showErrorAndFinish() {
        ToastUtils.showMessageLong(R.string.WorkoutNotFound)
        finish()
    }

    override fun getPlayerListener(): VideoPlayer.VideoPlayerListener = this

    /**
     * Only the first transition to ready with playWhenReady set sends play_video; later state
     * changes are ignored because isPlayTracked stays true.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 3 is the player's ready state
        if (!isPlayTracked && playWhenReady && playbackState == 3) {
            CleverTapUtils.sendEventWithExtra(
                "diy_workout_details_screen",
                "user_actions",
                "play_video",
            )
            isPlayTracked = true
        }
    }

    /**
     * Playback errors are not handled by this screen.
     */
    override fun onPlaybackError(throwable: Throwable) {
    }

    /**
     * Returns appBarOffset, the action bar height in pixels measured in onCreate.
     */
    override fun getAnchorId(): Int = appBarOffset

    /**
     * The player container, reached through the frameOne alias at the top of the file.
     */
    override fun getAnchorView(): View = binding.flYoutubePlayer

    override fun getOverlayViews(): List<View> = scrollableViews

    override fun getHostActionBar(): ActionBar? = supportActionBar

    /**
     * No orientation listener is supplied to the player.
     */
    override fun getOrientationListener(): AdPlaceholder? = null

    /**
     * Player mode: only the container that PlayerFragment or the YouTube fragments are placed in
     * stays visible.
     */
    private fun showPlayerContainer() {
        binding.videoView?.visibility = View.GONE
        binding.imageView?.visibility = View.GONE
        binding.flYoutubePlayer?.visibility = View.VISIBLE
    }

    /**
     * A picker type of -1 is treated as unsupported: it is reported with the workout's name and
     * id, and the screen closes. Otherwise the picker opens for a one-item list holding this
     * workout, logged under today's storage date, with e_mode false and the workout name as
     * activity_id.
     */
    private fun trackWorkout(workout: Workout) {
        val pickerType = WorkoutUtils.getQuantityPickerType(workout)
        if (pickerType == -1) {
            CrashReporter.logException(Throwable("workout '${workout.name}' : ${workout.id} : pickertype $pickerType"))
            showErrorAndFinish()
            return
        }
        CleverTapUtils.sendEventWithExtra(
            "diy_workout_details_screen",
            "user_actions",
            "track_click",
        )
        val extras = Bundle().apply {
            putString("source", sourceScreen)
            putString("track_source", null)
            putString("activity_source", null)
            putString("log_time", ObvivioUtils.getTodayStorageDateString())
            putBoolean("e_mode", false)
            putParcelableArrayList("e_list", arrayListOf(workout))
            putString("activity_id", workout.name)
        }
        WorkoutPickerActivity.start(this, pickerType, extras)
    }

    /**
     * Renders the recommended sets as photo cards, using the view holder from
     * CategorySectionAdapter. Each card's tag carries its WorkoutSet so that one shared click
     * listener can serve every row.
     */
    inner class WorkoutSetAdapter(
        private val context: Context,
        private val smartWorkoutSets: List<WorkoutSet>,
    ) : RecyclerView.Adapter<CategorySectionAdapter.CardCategoryViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        /**
         * Every click sends a workout_set_click event. A card tagged with a set opens that set's
         * detail screen. A card without a WorkoutSet tag opens DiyPlansListActivity for a DIY
         * profile, or DiyFeaturesActivity otherwise, and sends a locked_workout_set_click event.
         */
        private val clickListener = View.OnClickListener { view ->
            val workoutSet = view.getTag(R.id.TagCategoryIdWorkoutSet) as? WorkoutSet
            CleverTapUtils.sendEventWithMap(
                "diy_workout_details_screen",
                MapBuilder.create(2)
                    .put("user_actions", "workout_set_click")
                    .put("workout_set_name", workoutSet?.title ?: "no name")
                    .build(),
            )

            if (workoutSet != null) {
                WorkoutSetsDetailActivity.start(
                    context,
                    null,
                    workoutSet.id,
                    workoutSet.title,
                    workoutSet.thumbnailUrl,
                )
            } else {
                if (MealTypeUtils.isDiyProfile()) {
                    DiyPlansListActivity.start(context)
                } else {
                    DiyFeaturesActivity.start(context, source = "WorkoutPlanLock")
                }
                CleverTapUtils.sendEventWithExtra(
                    "diy_free_user_actions",
                    "user_actions",
                    "locked_workout_set_click",
                )
            }
        }

        /**
         * The listener is attached once per holder; the tag written in onBindViewHolder tells it
         * which set the recycled view now shows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategorySectionAdapter.CardCategoryViewHolder {
            val itemBinding = CardPhotoBinding.inflate(inflater, parent, false)
            val viewHolder = CategorySectionAdapter.CardCategoryViewHolder(itemBinding)
            viewHolder.itemView.setOnClickListener(clickListener)
            return viewHolder
        }

        override fun onBindViewHolder(holder: CategorySectionAdapter.CardCategoryViewHolder, position: Int) {
            val workoutSet = smartWorkoutSets[position]
            // Set titles may contain HTML, so they go through HtmlUtils.fromHtml before display.
            holder.nameView.text = HtmlUtils.fromHtml(workoutSet.title)
            // The subtitle is formatted from a string resource with the set's duration and
            // calories as arguments.
            holder.descriptionView.text = context.getString(
                R.string.DIY_Workout_Set_Time_Calories,
                workoutSet.duration,
                workoutSet.calories,
            )
            ImageLoader.loadImage(context, workoutSet.thumbnailUrl, holder.imageView)
            // The tag must be refreshed on every bind, because recycled views keep the previous
            // row's set otherwise.
            holder.itemView.setTag(R.id.TagCategoryIdWorkoutSet, workoutSet)
        }

        override fun getItemCount(): Int = smartWorkoutSets.size
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context, workoutId: Long, workoutDetails: WorkoutDetails?, source: String?, hideRecommendations: Boolean = false) {
            val intent = Intent(context, WorkoutDetailActivity::class.java).apply {
                putExtra("source", source)
                putExtra("workout_details", workoutDetails)
                putExtra("workout_id", workoutId)
                putExtra("hide_recommendations", hideRecommendations)
            }
            context.startActivity(intent)
        }
    }
}
