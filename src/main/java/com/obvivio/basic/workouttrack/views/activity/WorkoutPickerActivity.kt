/*
 * Shows a quantity picker for one workout under a video or image header, opened through the
 * companion's intent builders. The launch extras either carry a workout list, whose first entry
 * gives the id and name, or a search text that onCreate resolves against the local database on an
 * IO thread before the screen is built. Once the workout is known, setupContent sets the toolbar
 * title, observes the view model's workout, error and progress streams, and adds the picker
 * fragment chosen by pickerType. The header switches between an inline YouTube view, a player
 * fragment container and a static image, and the fullscreen callbacks resize its card.
 */
package com.obvivio.basic.workouttrack.views.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.appcompat.app.ActionBar
import androidx.media3.common.util.UnstableApi
import app.resid.AdPlaceholder
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2 as ViewUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.fragments.WODistancePickerFragment as DistanceQuantityFragment
import com.obvivio.basic.fragments.DurationQuantityFragment
import com.obvivio.basic.fragments.RepsQuantityFragment
import com.obvivio.basic.fragments.WorkoutLevelFragment as SetsQuantityFragment
import com.obvivio.basic.fragments.YoutubePlayerFragment
import com.obvivio.basic.fragments.YoutubeVideoFragment
import com.obvivio.basic.models.Workout
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.exoplayer.PlayerFragment
import com.obvivio.exoplayer.VideoPlayer
import databinding.VideoDetailBinding
import app.settings3.MainThreadEvent
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic
import kotlin.time.Duration
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler
import app.calriria.WorkoutDetailViewModel

class WorkoutPickerActivity :
    BindingActivity<VideoDetailBinding>(),
    PlayerFragment.PlayerHost,
    AdPlaceholder {

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            pickerType: Int,
            bundle: Bundle,
        ): Intent {
            // picker_type is written before putExtras, so a picker_type key already inside bundle
            // replaces the pickerType argument.
            val intent = Intent(context, WorkoutPickerActivity::class.java)
            intent.putExtra("picker_type", pickerType)
            intent.putExtras(bundle)
            return intent
        }

        @JvmStatic
        fun createPickerIntent(
            context: Context,
            pickerType: Int,
            bundle: Bundle,
        ): Intent {
            // Writes into the caller's own bundle, so the caller's object also gains
            // is_picker_flow = true after this call.
            bundle.putBoolean("is_picker_flow", true)
            return createIntent(context, pickerType, bundle)
        }

        @JvmStatic
        fun start(context: Context, pickerType: Int, bundle: Bundle) {
            context.startActivity(createIntent(context, pickerType, bundle))
        }

        @JvmStatic
        fun startForResult(
            context: Activity,
            pickerType: Int,
            bundle: Bundle,
            requestCode: Int,
        ) {
            // Always goes through createPickerIntent, so every activity started for a result is
            // flagged as a picker flow.
            context.startActivityForResult(
                createPickerIntent(context, pickerType, bundle),
                requestCode,
            )
        }
    }

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    private val viewModel: WorkoutDetailViewModel by viewModels()

    /**
     * -1 means no picker type is known yet; extractArguments and onCreate both test for it, and
     * showPickerFragment shows nothing for it.
     */
    private var pickerType: Int = -1
    private var workoutName: String = ""
    private var workoutSearchText: String? = null
    private var workoutId: Long = 0
    private var activitySource: String? = null
    private var launchArguments: Bundle? = null
    private var fragmentClassName: String? = null
    /**
     * Holds the pending database lookup so onDestroy can cancel it.
     */
    private var workoutLookupDisposable: Disposable? = null
    /**
     * Returned by getOverlayViews as the same list instance, so views added later in
     * collectInsetViews are visible through it.
     */
    private val insetViews = arrayListOf<View>()

    override fun inflateBinding(): VideoDetailBinding =
        VideoDetailBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        launchArguments = arguments
        pickerType = arguments.getInt("picker_type", -1)
        activitySource = arguments.getString("source")

        // Normalises the name for the database search, e.g. " push-up " becomes "push up".
        workoutSearchText = arguments.getString("workout_name")?.trim()
            ?.replace("-", " ")

        val modelList: ArrayList<Workout> = (
            if (Build.VERSION.SDK_INT >= 33) {
                // API 33 and later have the typed overload; older releases only have the
                // deprecated generic one. A missing key yields null, which becomes an empty list.
                arguments.getParcelableArrayList("e_list", Workout::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelableArrayList<Workout>("e_list")
            }
            ) ?: arrayListOf()

        // Without a workout list, the workout is looked up by name in onCreate
        when {
            // Takes the id and name from the first list entry, but only when a picker type was
            // also passed.
            pickerType != -1 && modelList.isNotEmpty() -> {
                workoutId = modelList[0].id
                workoutName = modelList[0].name
            }
            // Reached only when the first branch fails and there is no search text either, so
            // nothing is left to identify the workout. If a search text exists, this method does
            // nothing and the lookup happens later.
            workoutSearchText.isNullOrEmpty() -> {
                showToast(StringResourceIds.genericErrorMessage)
                finish()
            }
        }
    }

    private fun collectInsetViews() {
        insetViews.add(binding.frameTop)
        insetViews.add(binding.descriptionText)
    }

    override fun getOverlayViews(): List<View> = insetViews

    override fun getOrientationListener(): AdPlaceholder = this

    @OptIn(UnstableApi::class)
    override fun getPlayerListener(): VideoPlayer.VideoPlayerListener? = null

    override fun getAnchorView(): View = binding.flYoutubePlayer
    /**
     * Returns the playerOffset dimension converted to pixels, not a view id.
     */
    override fun getAnchorId(): Int = resources.getDimensionPixelOffset(R.dimen.playerOffset)

    override fun getHostActionBar(): ActionBar? = supportActionBar

    override fun onExitFullscreen() {
        // Reassigning layoutParams at the end makes the card lay itself out again with the
        // restored margins.
        val layoutParams = binding.cvWorkoutPickerPlayer.layoutParams as ViewGroup.MarginLayoutParams
        val margin = resources.getDimensionPixelSize(R.dimen.playerMargin)
        layoutParams.marginStart = margin
        layoutParams.marginEnd = margin
        layoutParams.bottomMargin = margin
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.playerTopMargin)
        binding.cvWorkoutPickerPlayer.radius = resources.getDimensionPixelSize(R.dimen.playerCornerRadius).toFloat()
        binding.cvWorkoutPickerPlayer.layoutParams = layoutParams
    }

    override fun onEnterFullscreen() {
        val layoutParams = binding.cvWorkoutPickerPlayer.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = 0
        layoutParams.marginEnd = 0
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        binding.cvWorkoutPickerPlayer.radius = 0f
        binding.cvWorkoutPickerPlayer.layoutParams = layoutParams
        // Hides the keyboard, using frameTop for the window token, before the player takes the
        // full screen.
        ViewUtils.hideKeyboard(binding.frameTop)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Kotlin evaluates && before ||, so this reads (name known and picker type set) or (no
        // search text). The database lookup runs only when the caller supplied a search text but
        // not a usable workout list.
        if (BaseUtils.isEmpty(workoutName).not() && pickerType != -1 || workoutSearchText.isNullOrEmpty()) {
            setupContent()
        } else {
            loadWorkoutFromDb()
        }

        // Runs after either branch. With a database lookup, the overlay views are collected before
        // setupContent runs on the main thread.
        collectInsetViews()
    }

    private fun setupToolbar() {
        // Called again after onCreate, because only now is workoutName known for the title.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = workoutName
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Runs on the main thread, either straight from onCreate or after the database lookup has
     * filled workoutId, workoutName, pickerType and launchArguments.
     */
    private fun setupContent() {
        setupToolbar()
        observeViewModel()
        showPickerFragment()
    }

    private fun observeViewModel() {
        binding.descriptionText.setOnClickListener {
            MainThreadEvent().post()
        }

        viewModel.errors.observe(this) { error ->
            error?.let {
                AppLogger.debug(
                    WorkoutPickerActivity::class.java.simpleName,
                    "Error: ${it.requestId} ${it.throwable?.message}, ${it.message}",
                )
                // Only a failure of request 1, the cached load started below, triggers a retry
                // with fetchWorkout (request 2), and only when a network is available. Errors from
                // other requests are only logged.
                if (it.requestId == 1) {
                    if (BaseUtils.isNetworkAvailable()) {
                        viewModel.fetchWorkout(workoutId, 2)
                    } else {
                        showToast(R.string.networkErrorMessage)
                    }
                }
            }
        }

        viewModel.getWorkoutLiveData().observe(this) { envelope ->
            val workout = envelope?.info
            val videoUrl = workout?.obvivioVideoUrl?.takeIf { it.isNotBlank() } ?: workout?.videoUrl
            val imageUrl = workout?.imageUrl

            if (!videoUrl.isNullOrBlank()) {
                if (ObvivioUtils.isYoutubeUrl(videoUrl)) {
                    playYoutubeVideo(videoUrl, imageUrl)
                } else {
                    playNativeVideo(videoUrl, imageUrl)
                }
                CleverTapUtils.sendEventWithExtra(
                    "activity_track_new",
                    "detail_screen_actions",
                    "quantity_picker_video_load",
                )
            } else {
                // A missing or blank URL from both fields shows the workout image instead of a
                // player.
                showWorkoutImage(imageUrl)
            }
        }

        viewModel.getProgressLiveData().observe(this) {
            // Each progress value is formatted into the title through the quantityFormat string.
            binding.titleText.text = getString(R.string.quantityFormat, it)
        }

        // Starts the cached load as request 1. refreshWorkout (request 3) runs only when
        // loadCachedWorkout returns true.
        if (viewModel.loadCachedWorkout(workoutId, 1)) {
            viewModel.refreshWorkout(workoutId, 3)
        }
    }

    private fun loadWorkoutFromDb() {
        // Runs on the IO scheduler. Every exception thrown inside this callable, including one
        // from the database helpers, ends in onError below.
        Single.fromCallable {
            val workoutExtra = launchArguments?.getInt("duration_in_minute", 0) ?: 0
            val durationText = launchArguments?.getString("duration")
            // A positive duration_in_minute wins. Otherwise the duration string is parsed with
            // kotlin.time, e.g. "PT45M" or "45m" gives 45. A missing string gives 0, and an
            // unparsable one is logged and gives 0.
            val duration = if (workoutExtra > 0) {
                workoutExtra
            } else {
                runCatching { durationText?.let { Duration.parse(it).inWholeMinutes }?.toInt() ?: 0 }
                    .onFailure(CrashReporter::logException)
                    .getOrDefault(0)
            }
            // Bundle.getInt returns 0 for a missing key; the elvis covers a null launchArguments.
            val reps = launchArguments?.getInt("reps") ?: 0
            val distance = launchArguments?.getInt("distance") ?: 0
            val unitText = launchArguments?.getString("unit_text")

            val searchTexts = WorkoutDBUtils.getWorkoutsForSearchText(workoutSearchText)
            val workouts = WorkoutDBUtils.getWorkoutListFromDb(searchTexts[0])
            if (workouts.isNotEmpty()) {
                val workout = workouts[0]
                // These fields are written on the IO thread and read by setupContent only after
                // observeOn has moved the result to the main thread.
                workoutId = workout.id
                workoutName = workout.name
                // The picker type comes from the workout found, not from the launch extras.
                pickerType = WorkoutUtils.getQuantityPickerType(workout)
                // Replaces the original launch arguments, so the picker fragment receives only
                // these keys plus the durations, reps, distance and unit read above.
                launchArguments = Bundle().apply {
                    putString("track_source", "app_actions")
                    putBoolean("e_mode", false)
                    putBoolean("is_from_app_actions", true)
                    putParcelableArrayList("e_list", workouts as ArrayList<Workout>)
                    putString("activity_id", workout.name)
                    putInt("picker_type", pickerType)
                    putString("activity_source", activitySource)
                    putInt("duration_in_minute", duration)
                    putInt("reps", reps)
                    putInt("distance", distance)
                    putString("unit_text", unitText)
                }
                true
            } else {
                false
            }
        }.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe { workoutLookupDisposable = it }
            .subscribe(object : SingleObserverAdapter<Boolean>() {
                override fun onSuccess(success: Boolean) {
                    super.onSuccess(success)
                    if (success) {
                        setupContent()
                    } else {
                        showToast(StringResourceIds.genericErrorMessage)
                        // On a failed lookup, opens the dashboard before this activity closes.
                        PremiumAppUtils.goToDashboardAndOpenDashboardPosition(this@WorkoutPickerActivity)
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showToast(StringResourceIds.genericErrorMessage)
                    PremiumAppUtils.goToDashboardAndOpenDashboardPosition(this@WorkoutPickerActivity)
                    finish()
                }
            })
    }

    private fun showPickerFragment() {
        val fragment = when (pickerType) {
            // Maps picker types to fragments: 11 sets, 12 reps, 13 distance, and 14 or 16
            // duration. Type 16 passes true as the fragment's second argument.
            11 -> {
                fragmentClassName = SetsQuantityFragment::class.java.name
                SetsQuantityFragment.newInstance(launchArguments)
            }
            12 -> {
                fragmentClassName = RepsQuantityFragment::class.java.name
                RepsQuantityFragment.newInstance(launchArguments)
            }
            13 -> {
                fragmentClassName = DistanceQuantityFragment::class.java.name
                DistanceQuantityFragment.newInstance(launchArguments)
            }
            14,
            16 -> {
                fragmentClassName = DurationQuantityFragment::class.java.name
                DurationQuantityFragment.newInstance(launchArguments, pickerType == 16)
            }
            else -> null
        }

        // Any other type, including -1, leaves pickerContainer empty.
        fragment?.let {
            FragmentUtils.replaceFragmentWithArgs(supportFragmentManager, it, null, R.id.pickerContainer)
        }
    }

    private fun playNativeVideo(videoUrl: String, imageUrl: String?) {
        try {
            // Only the fragment container stays visible. PlayerFragment.show attaches the native
            // player inside flYoutubePlayer.
            binding.ycvWorkoutPickerPlayer.visibility = View.GONE

            binding.ivWorkoutPickerPlayer.visibility = View.GONE
            binding.flYoutubePlayer.visibility = View.VISIBLE

            PlayerFragment.show(supportFragmentManager, videoUrl, binding.flYoutubePlayer.id)
        } catch (e: Exception) {
            // If showing the player throws, the image replaces the player and the exception is
            // logged.
            showWorkoutImage(imageUrl)
            CrashReporter.logException(e)
        }
    }

    private fun playYoutubeVideo(videoUrl: String, imageUrl: String?) {
        val youtubeId = ObvivioUtils.getYoutubeVideoIdFromUrl(videoUrl)

        // The first config plays inline in the ycv view and logs its events under
        // activity_track_new. Otherwise a fragment plays inside flYoutubePlayer.
        if (AppConfigPreference.isYoutubePlayerConfigOne()) {
            binding.ycvWorkoutPickerPlayer.visibility = View.VISIBLE

            binding.ivWorkoutPickerPlayer.visibility = View.GONE
            binding.flYoutubePlayer.visibility = View.GONE

            val eventParams = hashMapOf<String, Any>()
            eventParams["user_actions"] = "quantity_picker_video_click"
            binding.ycvWorkoutPickerPlayer.setVideo(youtubeId, "activity_track_new", eventParams)
        } else {
            try {
                binding.ycvWorkoutPickerPlayer.visibility = View.GONE

                binding.ivWorkoutPickerPlayer.visibility = View.GONE
                binding.flYoutubePlayer.visibility = View.VISIBLE

                showYoutubePlayerFragment(youtubeId)
            } catch (e: NullPointerException) {
                showWorkoutImage(imageUrl)
                CrashReporter.logException(e)
            }
        }
    }

    private fun showYoutubePlayerFragment(youtubeVideoId: String?) {
        val arguments = Bundle()
        arguments.putString("youtube_video_id", youtubeVideoId)
        // With config zero, YoutubeVideoFragment gets the id through the arguments bundle;
        // otherwise YoutubePlayerFragment is built from the id directly.
        if (AppConfigPreference.getInstance().isYoutubePlayerConfigZero) {
            FragmentUtils.replaceFragmentWithArgs(supportFragmentManager, YoutubeVideoFragment(), arguments, binding.flYoutubePlayer.id)
        } else {
            val fragment = YoutubePlayerFragment.newInstance(youtubeVideoId)
            FragmentUtils.replaceFragment(supportFragmentManager, fragment, binding.flYoutubePlayer.id)
        }
    }

    private fun showWorkoutImage(imageUrl: String?) {
        binding.ycvWorkoutPickerPlayer.visibility = View.GONE
        binding.flYoutubePlayer.visibility = View.GONE
        binding.ivWorkoutPickerPlayer.visibility = View.VISIBLE
        // Shows the placeholder_banner drawable for the image.
        ImageLoader.loadImage(this, imageUrl, binding.ivWorkoutPickerPlayer, R.drawable.placeholder_banner)
    }

    private fun showToast(messageResId: Int) {
        try {
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
            // The toast has already been shown at this point; the check only logs calls made off
            // the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // A failing toast is reported instead of crashing the caller.
            CrashReporter.reportException(e, true)
        }
    }

    override fun onBackPressed() {
        // Back first stops playback: a playing YouTube fragment is paused, otherwise a playing
        // native player is released. Only when nothing plays does the screen close, so closing may
        // take more than one press.
        if (YoutubeVideoFragment.isPlaying) {
            YoutubeVideoFragment.pauseIfPlaying()
        } else {
            val fragment = PlayerFragment.findFragment(supportFragmentManager)
            if (fragment?.isPlaying() == true) {
                fragment.releasePlayer()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // finish() does not return early here; the result of super is still returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Enqueues a profile save, using the application context, each time the activity stops.
        ProfileSaveJobIntentService.enqueue(ObvivioApp.getInstance())
    }

    override fun onDestroy() {
        // Disposing stops the lookup callbacks from calling setupContent or finish on a destroyed
        // activity.
        workoutLookupDisposable?.dispose()
        workoutLookupDisposable = null
        super.onDestroy()
    }
}
