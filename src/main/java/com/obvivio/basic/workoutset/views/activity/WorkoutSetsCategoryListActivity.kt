/*
 * Shows the workout sets of one category in a collapsing header screen, filled either from a
 * category object passed in the launch intent or from WorkoutViewModel when only an id is known.
 * onCreate checks the feature flag and the arguments first, then wires the header animations,
 * registers the LiveData observers and only after that picks the data path. Each list fills a
 * WorkoutSetsAdapter, then loadFavourites checks offline video state on the IO scheduler and feeds
 * the result back to the adapter. Row actions call back into the activity for favourite removal
 * and the view model call.
 */
package com.obvivio.basic.workoutset.views.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.constants.AvatarColors
import avatarimages.AvatarImages
import app.binding3.CheckableCardBinding
import app.binding3.CollapsingShimmerBinding
import app.binding3.ThreeIconRowBinding
import com.facebook.shimmer.Shimmer
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.circularreveal.CircularRevealCompat
import com.google.android.material.circularreveal.CircularRevealWidget
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoaderUtils
import com.obvivio.base.widgets.CheckableImageView
import com.obvivio.basic.diy.view.activity.DiyFeaturesActivity
import com.obvivio.basic.diy.view.activity.DiyPlansListActivity
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.brisaRia.presentation.widgets.MediaWorkoutMainActivity
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.workoutset.data.model.WorkoutSet
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.exoplayer.ExoPlayerProvider
import diyplans.LorneVikUtils
import io.reactivex.disposables.Disposable
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.Single
import schedulers.IoScheduler
import java.security.SecureRandom
import kotlin.math.abs
import kotlin.math.sqrt
import app.schedulers.android.MainScheduler
import viewmodel3.WorkoutViewModel
import app.workout.isCardioCategory
import app.workout.isStrengthCategory
import com.obvivio.basic.R

/**
 * Displays a list of workout sets.
 */
class WorkoutSetsCategoryListActivity :
    BaseViewBindingActivity<CollapsingShimmerBinding>() {

    companion object {
        /**
         * Sends -1 as the id when no category object is given, so onCreate can tell that no id was
         * supplied; the object itself travels separately under "category_object".
         */
        fun start(
            context: Context,
            source: String?,
            categoryName: String?,
            workoutSetCategory: WorkoutSetCategory?
        ) {
            val i: Intent = createIntent(
                context,
                source,
                workoutSetCategory?.categoryId ?: -1,
                categoryName,
                workoutSetCategory?.image
            )
            i.putExtra("category_object", workoutSetCategory)
            context.startActivity(i)
        }

        /**
         * Writes the extra keys that extractArguments reads back, so key names must match in both
         * places.
         */
        private fun createIntent(
            context: Context,
            source: String?,
            categoryId: Int,
            categoryName: String?,
            categoryImage: String?
        ): Intent {
            return Intent(context, WorkoutSetsCategoryListActivity::class.java)
                .putExtra("source", source)
                .putExtra("category_id", categoryId)
                .putExtra("category_name", categoryName)
                .putExtra("category_image", categoryImage)
        }
    }

    private val viewModel: WorkoutViewModel by viewModels()
    private var source: String? = null
    /**
     * -1 means no id was supplied; it is replaced by the category object's own id when that object
     * carries workout sets.
     */
    private var categoryId: Int = -1
    private var categoryName: String? = null
    private var categoryImage: String? = null
    private var category: WorkoutSetCategory? = null
    /**
     * Scroll distance in pixels, shared by the app bar listener (title hidden past twice this
     * value) and the list scroll listener (overlay shown at or past it).
     */
    private var scrollThreshold: Int = 0

    override fun createBinding() = CollapsingShimmerBinding.inflate(layoutInflater)

    /**
     * Reads the same keys that createIntent and start write; a missing id falls back to -1.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        categoryId = arguments.getInt("category_id", -1)
        categoryName = arguments.getString("category_name")
        categoryImage = arguments.getString("category_image")
        // API 33 and later need the typed getParcelable overload; older releases use the untyped
        // one.
        category = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("category_object", WorkoutSetCategory::class.java)
        } else {
            arguments.getParcelable("category_object")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exits before any view setup when the flag is off, so none of the header or list wiring
        // runs.
        if (!FeatureFlagPreferences.instance.pelsaNoSet) {
            ToastUtils.showMessage(R.string.featureUnavailable)
            finish()
            return
        }
        // Local copy of the mutable property so the null checks below smart-cast it.
        val category = category
        // The screen needs either a real id to fetch by or a category object; with neither it
        // closes.
        if (categoryId == -1 && category == null) {
            ToastUtils.showMessage(R.string.category_not_found)
            finish()
            return
        }
        title = getString(R.string.workout_sets)
        // Translucent status bar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        val catNameBold = HtmlUtils.fromHtml(categoryName)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            this.title = catNameBold
            setDisplayHomeAsUpEnabled(true)
        }

        binding.titleText.text = catNameBold
        // Receives the toString of the parsed HTML, so revealHeaderImage gets plain text, not
        // markup.
        revealHeaderImage(catNameBold.toString())
        ImageLoaderUtils.loadImage(this, categoryImage, binding.topImage)

        // Store the latest active category details
        WorkoutSetPreference().setCategoryLastActive(WorkoutDetailModel(categoryName, categoryImage))

        val colorAccent = ContextCompat.getColor(this, R.color.accent)
        binding.toolbar.navigationIcon =
            UIUtils.getDrawableWithColorFilterForColor(binding.toolbar.navigationIcon, Color.WHITE)
        binding.toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleText)
        // Blends the back arrow from white at rawProgress 0 to the accent colour at rawProgress 1.
        val evaluator = ArgbEvaluatorCompat.getInstance()

        scrollThreshold =
            resources.getDimensionPixelSize(R.dimen.workout_header_scroll_threshold)
        val translationLimit =
            resources.getDimensionPixelSize(R.dimen.workout_list_translation).toFloat()

        // Posted so the app bar has been laid out and its height is known before maxScroll is
        // computed.
        binding.appBar.post {
            try {
                // Collapsible distance in pixels, the app bar height minus 81dp. Example: height
                // 800px at density 2 gives 800 - 162 = 638.
                val maxScroll =
                    binding.appBar.height - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        81f,
                        resources.displayMetrics
                    )

                binding.appBar.addOnOffsetChangedListener(object :
                    AppBarLayout.OnOffsetChangedListener {
                    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                        // Collapse fraction from the negative offset. With maxScroll 638, offset
                        // -319 gives 0.5.
                        val rawProgress = abs(i * 1.0f / maxScroll * 1.0f)

                        // Image background circular reveal processing
                        var multiplier = 1 - rawProgress
                        // Below half opacity the fade is cut to a quarter, so the header vanishes
                        // quickly. Example: offset -400 gives progress about 0.627, multiplier
                        // 0.373, then about 0.093.
                        if (multiplier < 0.5) {
                            multiplier /= 4
                        }

                        // Duration 0 applies the new alpha at once, each time the offset changes.
                        binding.circularRevealLayout.animate().alpha(multiplier).setDuration(0)
                            .start()

                        // For the title translation
                        // If the scroll is beyond a certain limited value, hide the title.
                        val alpha =
                            if (abs(i) > scrollThreshold * 2) {
                                // The title stays tied to multiplier until the offset passes twice
                                // scrollThreshold, after which it is hidden outright.
                                0.0f
                            } else {
                                multiplier
                            }

                        // Values under 0.08, the tail left after the quarter cut, are forced to
                        // fully transparent.
                        val circularAlpha =
                            if (multiplier < 0.08f) {
                                0.0f
                            } else {
                                multiplier
                            }

                        // The alpha and translation updates are posted to the content layout
                        // instead of run inside the listener; any exception there is swallowed.
                        binding.contentLayout.post {
                            try {
                                binding.titleText.animate().alpha(alpha).setDuration(0).start()
                                binding.circularRevealLayout.animate().alpha(circularAlpha)
                                    .setDuration(0).start()

                                // Moves the list up by circularAlpha times translationLimit.
                                // Example: circularAlpha 0.5 with a 100px limit gives -50px, and a
                                // collapsed header gives 0.
                                binding.recyclerView.animate()
                                    .translationY(-circularAlpha * translationLimit)
                                    .setDuration(0).start()
                            } catch (ignored: Exception) {
                            }
                        }

                        // Tint the back arrow by the scroll progress.
                        binding.toolbar.navigationIcon =
                            UIUtils.getDrawableWithColorFilterForColor(
                                binding.toolbar.navigationIcon,
                                evaluator.evaluate(rawProgress, Color.WHITE, colorAccent)!!.toInt()
                            )
                    }
                })
            } catch (ignored: Exception) {
            }
        }

        // Uses the list's own scroll offset, separate from the app bar offset, to show or hide the
        // overlay.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Show the overlay only once the list is scrolled past the threshold.
                if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                    binding.overlay.visibility = View.GONE
                } else {
                    binding.overlay.visibility = View.VISIBLE
                }
            }
        })

        // Alpha highlight shimmer, 1000ms per sweep at 0.35 intensity. It runs while the loading
        // state is visible.
        val shimmerBuilder = Shimmer.AlphaHighlightBuilder()
        shimmerBuilder
            .setDuration(1000L)
            .setIntensity(0.35f)
        binding.shimmerLayout.setShimmer(shimmerBuilder.build())

        // Observers are registered before fetchCategory below, so the view model's results have a
        // listener when they arrive.
        observeViewModel()

        // A passed category with a workout set list skips the network fetch and shows the list at
        // once.
        val workoutSets = category?.workoutSets
        if (workoutSets != null && category != null) {
            // Replaces the intent id so later calls such as refreshIfAllowed in onStart and
            // setWorkoutSetDeleted use the object's id.
            this.categoryId = category.categoryId
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE

            // Passes category.isLocked and the results of isStrengthCategory and isCardioCategory
            // as the last three adapter arguments.
            binding.recyclerView.adapter = WorkoutSetsAdapter(
                this@WorkoutSetsCategoryListActivity,
                workoutSets,
                category.isLocked,
                isStrengthCategory(category),
                isCardioCategory(category)
            )
            binding.recyclerView.visibility = View.VISIBLE
            loadFavourites(workoutSets)
        } else {
            // Without a usable category object the list comes from the view model, and
            // observeViewModel handles the loading, data and error results.
            viewModel.fetchCategory(categoryId)
            CleverTapUtils.sendEventWithExtra(
                "diy_workout_sets",
                "screen_name",
                "category_screen"
            )
        }
    }

    /**
     * Colours the avatar from the name, then plays a circular reveal on the header layout once it
     * has a size.
     */
    private fun revealHeaderImage(name: String?) {
        val firstChar = UIUtils.getFirstChar(name)
        // The first character is only used when name is null; onCreate always passes a non-null
        // string.
        val letterColor =
            AvatarColors.getLetterColor(name ?: firstChar)
        binding.avatar.setBackgroundColor(letterColor)

        val decorView = binding.circularRevealLayout
        // Posted so width and height are measured; before layout both would be zero and the circle
        // would have no size.
        decorView.post {
            try {
                binding.circularRevealLayout.visibility = View.VISIBLE
                val cx = binding.circularRevealLayout.width
                val cy = binding.circularRevealLayout.height

                // get the final radius for the clipping circle
                val finalRadius = sqrt((cx * cx + cy * cy).toDouble()).toInt()

                // finalRadius is the full diagonal, and half of it, measured from the centre,
                // reaches the corners exactly. Example: 300x400 gives diagonal 500 and radius 250
                // from the centre (150, 200).
                val animatorSet = AnimatorSet()

                // Fades the scrim from the letter colour to transparent while the circle grows, so
                // the image shows through as the reveal ends.
                val backgroundColorAnimator = ObjectAnimator.ofInt(
                    binding.circularRevealLayout,
                    CircularRevealWidget.CircularRevealScrimColorProperty.CIRCULAR_REVEAL_SCRIM_COLOR,
                    letterColor,
                    Color.TRANSPARENT
                )
                backgroundColorAnimator.setEvaluator(ArgbEvaluatorCompat.getInstance())

                // The circle starts at radius 10 from the centre, and both animators share the
                // 400ms duration set below.
                animatorSet.playTogether(
                    CircularRevealCompat.createCircularReveal(
                        binding.circularRevealLayout,
                        cx / 2.0f,
                        cy / 2.0f,
                        10f,
                        finalRadius / 2.0f
                    ),
                    backgroundColorAnimator
                )
                animatorSet.setDuration(400L)
                animatorSet.start()

            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Closes the screen before letting the base class handle up navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Despite the map name, each value records whether a set's videos are stored offline, and the
     * adapter shows this as downloadedText.
     */
    private fun loadFavourites(workoutSets: List<WorkoutSet>) {
        // Runs on the IO scheduler because it reads preferences and checks offline content for
        // every video.
        val observable = Single.fromCallable {
            val setToFavouriteMap = HashMap<Int, Boolean>()
            val pref = WorkoutSetPreference()
            for (workoutSet in workoutSets) {
                // Sets with no stored detail get no map entry, and the adapter treats a missing
                // entry as false.
                val workoutSetDetail = pref.getWorkoutSetDetail(workoutSet.id) ?: continue
                // null means no group list, or a group whose video list is null, so the set counts
                // as not downloaded.
                var hasMissingDownload: Boolean? = null
                val downloads = workoutSetDetail.videoConfig?.downloads
                if (downloads != null) {
                    for (workoutGroup in downloads) {
                        // Each group overwrites the flag, so the result comes from the first group
                        // with a missing video, else from the last group. An empty video list
                        // gives false, which counts as downloaded.
                        hasMissingDownload = workoutGroup.videos?.any { workoutVideo ->
                            !ExoPlayerProvider.hasOfflineContent(
                                workoutVideo.videoUrl
                            )
                        }
                        // Stop at the first group with a video that is not available offline
                        if (hasMissingDownload == true) {
                            break
                        }
                    }
                }
                // true only when the checks ended on false. A null downloads list, an empty
                // downloads list or a last group with a null video list all give false.
                setToFavouriteMap[workoutSet.id] = hasMissingDownload == false
            }
            setToFavouriteMap
        }
        // The result is delivered on the main thread because onSuccess touches the adapter and its
        // views.
        observable.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<HashMap<Int, Boolean>>() {
                // The safe cast skips the update if the list has no WorkoutSetsAdapter by the time
                // the result comes back.
                override fun onSuccess(t: HashMap<Int, Boolean>) {
                    super.onSuccess(t)
                    (binding.recyclerView.adapter as? WorkoutSetsAdapter)?.updateFavourites(t)
                }

                // Hands the subscription to addToDisposer from the base activity.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }
            })
    }

    private fun observeViewModel() {
        // Any error closes the screen. When opened from the dashboard it first starts
        // WorkoutSetsHomeActivity with a null argument.
        viewModel.errors.observe(this) {
            if ("dashboard" == source) {
                WorkoutSetsHomeActivity.start(this, null)
            }
            finish()
        }
        // Hiding the list while loading is not undone here; the data observer makes the list
        // visible again.
        viewModel.loading.observe(this) { viewState ->
            if (viewState.isVisible) {
                binding.recyclerView.visibility = View.GONE
                binding.shimmerLayout.startShimmer()
                binding.shimmerLayout.visibility = View.VISIBLE
            } else {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
            }
        }
        // Each data emission builds a new adapter, so earlier download states are dropped and
        // loadFavourites runs again.
        viewModel.getDataLiveData().observe(this) {
            // Null entries are removed before the emptiness check, so a list of only nulls counts
            // as empty.
            val workoutSets = it.workoutSets?.filterNotNull()
            // An empty result closes the screen, and the exception is logged only for
            // non-favourite data.
            if (workoutSets.isNullOrEmpty()) {
                if (!it.isFavourite) {
                    CrashReporter.logException(IllegalStateException("No workout sets for \"${it.categoryName}\""))
                }
                finish()
            } else {
                // Locked state comes from the passed category object, or false when none was
                // passed, because the fetched data supplies only the favourite and recent flags.
                binding.recyclerView.adapter = WorkoutSetsAdapter(
                    this@WorkoutSetsCategoryListActivity,
                    workoutSets,
                    category?.isLocked ?: false,
                    it.isFavourite,
                    it.isRecent
                )
                binding.recyclerView.visibility = View.VISIBLE
                loadFavourites(workoutSets)
            }
        }
    }

    /**
     * Runs after onCreate on every start, so it sees categoryId after any replacement from the
     * category object.
     */
    override fun onStart() {
        super.onStart()
        viewModel.refreshIfAllowed(categoryId)
    }

    /**
     * Called by the adapter when a checked favourite icon is pressed; only removal is confirmed
     * here.
     */
    fun confirmFavouriteToggle(
        iv: CheckableImageView?,
        workoutSet: WorkoutSet,
        isChecked: Boolean
    ) {
        // The title is inserted into an HTML string resource and parsed, so markup in the resource
        // is rendered.
        val createDialog = AlertDialog.Builder(this)
            .setMessage(HtmlUtils.fromHtml(getString(R.string.remove_from_favourites_confirmation, workoutSet.title)))
            .setPositiveButton(R.string.remove) { dialog, id ->
                CleverTapUtils.sendEventWithExtra(
                    "diy_workout_sets",
                    "workout_set_actions",
                    "remove_from_favorite_view_all"
                )
                // Passes the negated check state. If the call reports failure the icon is checked
                // again, so it matches what was stored.
                viewModel.setWorkoutSetDeleted(
                    categoryId,
                    workoutSet.id,
                    !isChecked
                ) { success ->
                    if (!success) {
                        iv?.isChecked = true
                    }
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, id ->
                iv?.isChecked = true
            }.show()
        // The dialog is handed to addToDialogDismisser from the base activity.
        addToDialogDismisser(createDialog)
    }

    /**
     * Binds one card per workout set. Tags on the views carry the set or its id to the shared
     * click listeners, and favouriteStates holds the offline state pushed in by updateFavourites.
     */
    inner class WorkoutSetsAdapter(
        private val context: Context,
        private val workoutSets: List<WorkoutSet>,
        private val isLocked: Boolean,
        private val isFavourite: Boolean,
        private val isRecent: Boolean
    ) : RecyclerView.Adapter<WorkoutSetsAdapter.WorkoutSetViewHolder>() {

        /**
         * Only used to pick avatar images for the user stats row.
         */
        private val random = SecureRandom()
        /**
         * Blur radii are fractions of dimension resources: a quarter for titles and a third for
         * descriptions.
         */
        private val titleBlur = BlurMaskFilter(
            (context.resources.getDimensionPixelSize(R.dimen.title_blur_size) / 4).toFloat(),
            BlurMaskFilter.Blur.NORMAL
        )
        private val descriptionBlur = BlurMaskFilter(
            (context.resources.getDimensionPixelSize(R.dimen.description_blur_size) / 3).toFloat(),
            BlurMaskFilter.Blur.NORMAL
        )
        /**
         * Keyed by workout set id; ids not yet reported show as not downloaded.
         */
        private val favouriteStates = hashMapOf<Int, Boolean>()
        private val itemClickListener = View.OnClickListener(::onItemClick)
        private val playClickListener = View.OnClickListener(::onMediaClick)
        /**
         * Acts only while the icon is pressed, so the isChecked set in onBindViewHolder or
         * restored after the dialog does not reopen it.
         */
        private val favouriteListener = CheckableImageView.CheckChangeListener { iv, isChecked ->
            if (iv?.isPressed == true) {
                val tag = iv.getTag(R.id.item_tag) as? WorkoutSet ?: return@CheckChangeListener
                confirmFavouriteToggle(iv, tag, isChecked)
            }
        }

        /**
         * The item tag is null on blurred rows, so a click there goes to the plans branch instead
         * of the detail screen.
         */
        private fun onItemClick(view: View) {
            val tag = view.getTag(R.id.item_tag) as? WorkoutSet
            CleverTapUtils.sendEventWithExtra(
                "diy_workout_sets",
                when {
                    isFavourite -> "favorite_workout_click_from_view_all"
                    isRecent -> "recent_workout_click_from_view_all"
                    else -> "workout_set_click"
                },
                tag?.title
            )
            // An unlocked row opens the detail screen with the set's id, title and thumbnail.
            if (tag != null) {
                WorkoutSetsDetailActivity.start(
                    context, null,
                    tag.id,
                    tag.title,
                    tag.thumbnailUrl
                )
            } else {
                // Blurred rows open the plans list when LorneVikUtils.hasPlansAccess() is true,
                // otherwise the features screen with the "WorkoutPlanLock" source.
                if (LorneVikUtils.hasPlansAccess()) {
                    DiyPlansListActivity.start(context)
                } else {
                    DiyFeaturesActivity.start(context, source = "WorkoutPlanLock")
                }
                CleverTapUtils.sendEventWithExtra(
                    "diy_free_user_actions",
                    "user_actions",
                    "locked_workout_set_click"
                )
            }
        }

        /**
         * The start button's tag holds the workout set id as an Int, set in onBindViewHolder.
         */
        private fun onMediaClick(view: View) {
            val tag = view.getTag(R.id.item_tag) as? Int
            if (tag != null) {
                MediaWorkoutMainActivity.startForWorkoutSet(context, tag)
            }
        }

        private val inflater = LayoutInflater.from(context)
        /**
         * Listeners are set once per holder and read the row's data from view tags at click time,
         * so rebinding only updates tags.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutSetViewHolder {
            val binding = CheckableCardBinding.inflate(inflater, parent, false)
            return WorkoutSetViewHolder(binding).apply {
                // Software rendering for the blur mask filter
                nameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                descriptionText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                startButton.setOnClickListener(playClickListener)
                favouriteButton.setCheckChangeListener(favouriteListener)
                itemView.setOnClickListener(itemClickListener)
            }
        }

        /**
         * One row per workout set; no header or footer rows.
         */
        override fun getItemCount(): Int = workoutSets.size

        /**
         * Every visual property is set in both branches, because recycled holders keep the blur,
         * alpha and visibility from the row they showed before.
         */
        override fun onBindViewHolder(holder: WorkoutSetViewHolder, position: Int) {
            val workoutSet = workoutSets[position]

            holder.difficultyText.text = workoutSet.difficulty

            // In a locked category every row but the first is blurred; in an unlocked category
            // only rows whose own set is locked are. Example: locked category, position 0 clear
            // and position 1 blurred.
            val showBlur = (isLocked && position > 0) || (!isLocked && workoutSet.isLocked)
            // The non-breaking space entity pads the blurred title.
            val prefix = if (showBlur) "&nbsp;" else ""
            holder.nameText.text = HtmlUtils.fromHtml(prefix + workoutSet.title)

            // Checked on every row of a favourites list.
            holder.favouriteButton.isChecked = isFavourite
            // Hidden on blurred rows, so locked sets cannot be unfavourited.
            holder.favouriteButton.isVisible = isFavourite && !showBlur
            holder.favouriteButton.setTag(R.id.item_tag, workoutSet)

            holder.descriptionText.text =
                if (isRecent && workoutSet.completedAt > 0L) {
                    // Recent lists with a completion time show the abbreviated weekday, date and
                    // time; other rows show duration and calories.
                    DateUtils.formatDateTime(
                        context,
                        workoutSet.completedAt,
                        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                    )
                } else {
                    // Pads the blurred description, like the title prefix above.
                    val prefix = if (showBlur) " " else ""
                    prefix + context.getString(
                        R.string.workout_duration_and_calories,
                        workoutSet.duration,
                        workoutSet.calories
                    )
                }

            // Blurred rows drop the start and item actions and show the lock icon. The null
            // itemView tag sends clicks to the plans branch.
            if (showBlur) {
                // The filter and the 0.7 alpha are applied only when no filter is set yet, so a
                // holder already blurred keeps its state.
                if (holder.nameText.paint.maskFilter == null) {
                    holder.nameText.paint.maskFilter = titleBlur
                    holder.nameText.animate().alpha(0.7f).setDuration(0).start()
                }
                if (holder.descriptionText.paint.maskFilter == null) {
                    holder.descriptionText.paint.maskFilter = descriptionBlur
                    holder.descriptionText.animate().alpha(0.7f).setDuration(0).start()
                }
                holder.startButton.isVisible = false
                holder.disabledView.isVisible = false
                holder.lockIcon.isVisible = true
                holder.itemView.setTag(R.id.item_tag, null)
            } else {
                // Cleared unconditionally so a holder that last showed a blurred row becomes
                // readable again.
                holder.nameText.paint.maskFilter = null
                holder.nameText.animate().alpha(1f).setDuration(0).start()
                holder.descriptionText.paint.maskFilter = null
                holder.descriptionText.animate().alpha(1f).setDuration(0).start()
                holder.startButton.isVisible = true
                holder.disabledView.isVisible = false
                holder.lockIcon.isVisible = false
                holder.itemView.setTag(R.id.item_tag, workoutSet)
            }

            // The stats row is hidden when userStats is null or empty.
            val userStats = workoutSet.userStats
            if (userStats.isNullOrEmpty()) {
                holder.infoBinding.root.visibility = View.GONE
            } else {
                holder.infoBinding.root.visibility = View.VISIBLE
                val letterColors =
                    AvatarImages.RESOURCES
                val colorsLength = letterColors.size
                holder.infoBinding.apply {
                    label.text = userStats
                    // Each bind draws three fresh random avatar images, so they can change when a
                    // row scrolls back into view.
                    firstIcon.setImageResource(letterColors[random.nextInt(colorsLength)])
                    secondIcon.setImageResource(letterColors[random.nextInt(colorsLength)])
                    thirdIcon.setImageResource(letterColors[random.nextInt(colorsLength)])
                }
            }

            // Missing map entries count as not downloaded until updateFavourites supplies them.
            val isDownloaded = favouriteStates[workoutSet.id] ?: false
            holder.downloadedText.isVisible = isDownloaded
            holder.startButton.setTag(R.id.item_tag, workoutSet.id)
        }

        /**
         * New states are merged into the existing map and every row is rebound.
         */
        fun updateFavourites(map: HashMap<Int, Boolean>) {
            favouriteStates.putAll(map)
            notifyDataSetChanged()
        }

        /**
         * Maps the generic card binding's views to their roles in this list and binds the included
         * three-icon row.
         */
        inner class WorkoutSetViewHolder(
            private val binding: CheckableCardBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            val difficultyText: TextView = binding.captionText
            val nameText: TextView = binding.valueText
            val descriptionText: TextView = binding.subtitleText
            val startButton: Button = binding.actionButton
            val disabledView: View = binding.divider1
            val infoBinding: ThreeIconRowBinding = ThreeIconRowBinding.bind(binding.includedRow.root)
            val lockIcon: ImageView = binding.icon
            val downloadedText: View = binding.titleText
            val favouriteButton: CheckableImageView = binding.favoriteIcon
        }
    }
}
