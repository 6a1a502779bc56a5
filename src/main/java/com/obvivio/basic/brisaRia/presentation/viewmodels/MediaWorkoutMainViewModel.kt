/*
 * Turns workout configs into a playable sequence of clip sources and per-set playback states, and
 * exposes that sequence and the player's controls and timings as LiveData. Data moves in one
 * direction. loadWorkoutDetails fetches the workout model, the files to download and the configs
 * into mediaList; the download screen then passes the configs to loadMediaMap, which builds a
 * MelvoLorCursor into playListState and the current item into currentMedia. The moveTo* methods
 * step that cursor, and recordSegmentTime gathers the elapsed time of each set. When playback
 * ends, finishPlayback folds those times into totals, and saveWorkoutDetails stores them. The
 * mediator flags in init recompute whenever either playListState or currentMedia changes.
 */
package com.obvivio.basic.brisaRia.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.ExtractorsFactory
import app.async.ResultCallback
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.TextToSpeechManager
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import app.media.workout.MediaWorkoutApi
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.brisaRia.data.models.ImagePlaylist
import com.obvivio.basic.brisaRia.data.models.VideoDataInfo
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WorkoutPlanUtil
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workoutset.data.model.WorkoutsData
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.exoplayer.ExoPlayerProvider
import com.obvivio.userrating.InAppRatingManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import util.livedata.SingleEventLiveData
import app.schedulers.android.MainScheduler
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import org.koin.core.component.inject
import app.workoutset.UserRatingRepository
import app.media.workout.MediaWorkoutRepository
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutNetworkDataSource
import com.obvivio.basic.brisaRia.data.models.DownloadDataInfo
import obvivio.workoutsync.SessionSyncHelper
import analytics.BaseAndroidViewModel
import app.workout.model.UserWorkoutSetActivity
import app.workout.model.WorkoutSetTimeRecord
import app.workout.data.WorkoutDayRepository
import app.melvolor.MelvoLorCursor
import app.workoutplan.DatedVideoFormat
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import app.oblania.DownloadConfigState
import app.oblania.MediaListError
import app.oblania.MediaListLoaded
import app.oblania.MediaListRefreshed
import app.oblania.MediaListState
import app.oblania.PlayListError
import app.oblania.PlayListLoaded
import app.oblania.PlayListRefreshed
import app.oblania.PlaybackStateBase
import app.oblania.WorkoutPlaybackState
import app.oblania.OblaNiaState
import workoutset.repository.WorkoutSetRepositoryImpl
import workoutplan.sync.WorkoutDetailRepositoryImpl as WorkoutSyncHelper
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Holds one workout-player session. The cursor, the current item and the per-set timing maps are
 * shared by the move, record and finish methods, so these must run against the same loaded
 * playlist.
 */
@UnstableApi
class MediaWorkoutMainViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * "-10" is the sentinel for "no particular workout requested": findMapPosition then falls back
     * to defaultMapPosition, and loadMediaMap resets the value to it after each use.
     */
    private var serverId: String = "-10"
    var listPosition: Int = 0
    var tabIndex: Int = 0
    private var defaultMapPosition: Int = 0
    /**
     * C.TIME_UNSET here means no seek position is set, so playback starts from the beginning.
     */
    var lastSeekMs: Long = C.TIME_UNSET
    var lastUpdateMs: Long = 0
    var isRefreshing: Boolean = false

    var isAutoPlay: Boolean = false
    var isControlsLocked: Boolean = false
    var isSessionActive: Boolean = false
    var isPostWorkoutShown: Boolean = false
    private var isPlayerTracking: Boolean = false

    var iconRes: Int = R.id.defaultIcon
    var userRatingData: UserRatingData? = null
    var workoutDetailModel: WorkoutDetailModel? = null
    var expert: Expert? = null
    var remainingSets: Int = 0
    var durationText: String = ""

    /**
     * Epoch milliseconds of the day whose plan is loaded. loadWorkoutDetails does nothing in its
     * dated branch while this is unset.
     */
    val selectedDate: MutableLiveData<Long> = MutableLiveData()
    /**
     * Workout set index. An unset value reads as -1 through dayIndex, and isDaySelected treats -1
     * as "no set selected".
     */
    val currentDayIndex: MutableLiveData<Int> = MutableLiveData()
    val ttsManager = TextToSpeechManager(application, Locale.getDefault())

    val dayIndex: Int
        get() = currentDayIndex.value ?: -1

    /**
     * Download files of the last posted list state, or an empty list before any load. Error and
     * refresh states re-post these so the screen keeps showing the previous data.
     */
    private val currentVideoFiles
        get() = mediaListLive.value?.getDownloadDataList().orEmpty()

    val currentWorkoutConfigs: List<WorkoutPlayback>
        get() = mediaListLive.value?.getConfigDataList().orEmpty()

    /**
     * Cursor of the last playlist state. Before any load it is an empty cursor at map 0, item 0,
     * so error states always carry a non-null cursor.
     */
    private val currentCursor: MelvoLorCursor
        get() = playerStateLive.value?.snapshot ?: MelvoLorCursor(emptyMap(), 0, 0)

    private val extractorsFactory = DefaultExtractorsFactory()

    private val workoutDayRepository by inject<WorkoutDayRepository>()

    /**
     * Repository backed by the authorized network adapter and local preferences. workoutSync wraps
     * it together with the day repository, and onError reads saved sets from it directly.
     */
    private val playerStore = MediaWorkoutRepository.create(
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(MediaWorkoutNetworkDataSource::class.java),
        MediaWorkoutPreference(application)
    )

    private val workoutSync = WorkoutSyncHelper.create(playerStore, workoutDayRepository)

    /**
     * Backing fields stay mutable and private. The LiveData getters below expose them read-only.
     */
    private val mediaListLive = MutableLiveData<MediaListState>()
    private val playerStateLive = MutableLiveData<PlaybackStateBase>()

    private val currentMediaLive = MutableLiveData<WorkoutPlaybackState>()

    /**
     * Each flag starts false and is recomputed in init from both the playlist state and the
     * current item.
     */
    private val canPlayLive = MediatorLiveData<Boolean>(false)
    private val canPauseLive = MediatorLiveData<Boolean>(false)
    private val canSkipNextLive = MediatorLiveData<Boolean>(false)
    private val canSkipPreviousLive = MediatorLiveData<Boolean>(false)
    private val isCurrentRepeatLive = MediatorLiveData<Boolean>(false)
    private val isFirstItemOfMapLive = MediatorLiveData<Boolean>(false)
    /**
     * Delivers dialog codes; finishPlayback and resetDialogState are the only writers.
     */
    private val dialogEventsLive = SingleEventLiveData<Int>()

    val mediaList: LiveData<MediaListState> get() = mediaListLive
    val playListState: LiveData<PlaybackStateBase> get() = playerStateLive
    val currentMedia: LiveData<WorkoutPlaybackState> get() = currentMediaLive
    val canPlay: LiveData<Boolean> get() = canPlayLive
    val canPause: LiveData<Boolean> get() = canPauseLive
    val canSkipNext: LiveData<Boolean> get() = canSkipNextLive
    val canSkipPrevious: LiveData<Boolean> get() = canSkipPreviousLive
    val isCurrentRepeat: LiveData<Boolean> get() = isCurrentRepeatLive
    val isFirstItemOfMap: LiveData<Boolean> get() = isFirstItemOfMapLive
    val dialogEvents: LiveData<Int> get() = dialogEventsLive

    /**
     * Every flag listens to both sources, so it is correct whichever of the two was posted last.
     * The listener for one source reads the other source's current value.
     */
    init {
        // Play is offered only once the playlist is loaded and the current item is a preview.
        // buildPlayerState sets playWhenReady to true for preview items only.
        canPlayLive.addSource(playerStateLive) {
            canPlayLive.value =
                (it is PlayListLoaded) && (currentMediaLive.value?.playWhenReady
                    ?: false)
        }

        canPlayLive.addSource(currentMediaLive) {
            canPlayLive.value =
                (playerStateLive.value is PlayListLoaded) && (it?.playWhenReady
                    ?: false)
        }

        // Pause is the mirror of play: the playlist is loaded and the current item is a workout
        // set, meaning playWhenReady is false. With no current item, pause is false.
        canPauseLive.addSource(playerStateLive) {
            canPauseLive.value =
                (it is PlayListLoaded) && (currentMediaLive.value?.let { mediaItem ->
                    !mediaItem.playWhenReady
                } ?: false)
        }

        canPauseLive.addSource(currentMediaLive) {
            canPauseLive.value =
                (playerStateLive.value is PlayListLoaded) && (it?.let { mediaItem ->
                    !mediaItem.playWhenReady
                } ?: false)
        }

        // Skip-next is true when the cursor can move to another map. It is also true when the
        // current item is a workout set whose repeatMode equals 3.
        canSkipNextLive.addSource(playerStateLive) {
            canSkipNextLive.postValue(
                it.snapshot.canMoveToNextMap() ||
                        (currentMediaLive.value?.let { mediaItem ->
                            mediaItem.repeatMode == 3 && !mediaItem.playWhenReady
                        } ?: false)
            )
        }

        canSkipNextLive.addSource(currentMediaLive) {
            val mapItem = playerStateLive.value?.snapshot
            val isSkip =
                (mapItem != null && mapItem.canMoveToNextMap()) ||
                        (it != null && it.repeatMode == 3 && !it.playWhenReady)
            canSkipNextLive.postValue(isSkip)
        }

        // Skip-previous needs canMoveNextWithoutSkip on the cursor and a current item that is a
        // workout set, not a preview.
        canSkipPreviousLive.addSource(playerStateLive) {
            canSkipPreviousLive.postValue(
                it.snapshot.canMoveNextWithoutSkip() &&
                        (currentMediaLive.value?.let { mediaItem ->
                            !mediaItem.playWhenReady
                        } ?: false)
            )
        }

        canSkipPreviousLive.addSource(currentMediaLive) {
            val mapItem = playerStateLive.value?.snapshot
            canSkipPreviousLive.postValue(
                (mapItem?.canMoveNextWithoutSkip()
                    ?: false) && (it != null && !it.playWhenReady)
            )
        }

        // The lastIndex == windowIndex test compares the item's set number with its config's
        // setCount. For example, set 3 of a 3-set workout makes it true. Two null values also
        // compare as equal.
        isCurrentRepeatLive.addSource(playerStateLive) {
            val value = currentMediaLive.value
            val isLastAndReady = value?.lastIndex == value?.windowIndex
            isCurrentRepeatLive.postValue(
                it.snapshot.canMoveNextWithoutSkip() && (isLastAndReady || value?.playWhenReady == true)
            )
        }

        isCurrentRepeatLive.addSource(currentMediaLive) {
            val isLastAndReady = it?.lastIndex == it?.windowIndex
            isCurrentRepeatLive.postValue(
                playerStateLive.value?.snapshot?.canMoveNextWithoutSkip() == true && (isLastAndReady || it?.playWhenReady == true)
            )
        }

        // lastIndex is 1 for a preview item and for set 1 of a workout, including both sides of
        // set 1 when the workout is unilateral.
        isFirstItemOfMapLive.addSource(playerStateLive) {
            val value = currentMediaLive.value
            isFirstItemOfMapLive.postValue(
                it.snapshot.canMoveToNextMap() && value?.lastIndex == 1
            )
        }

        isFirstItemOfMapLive.addSource(currentMediaLive) {
            isFirstItemOfMapLive.postValue(
                playerStateLive.value?.snapshot?.canMoveToNextMap() == true && it?.lastIndex == 1
            )
        }
    }

    /**
     * -1 selects the main-ratings label in trackBackPress; any other value selects the
     * detailed-feedback label.
     */
    var feedbackType: Int = -1

    var selectedIndex: Int = -1

    /**
     * Both maps are keyed by workout id and hold one slot per set, doubled for unilateral
     * workouts. playDurations keeps the longest time seen for the current pass of a set;
     * workoutDurations keeps the sums that accumulateDurations folds in.
     */
    var playDurations: MutableMap<Int, LongArray> = mutableMapOf()
    var workoutDurations: MutableMap<Int, LongArray> = mutableMapOf()
    /**
     * -1 means no set has been recorded yet; recordSegmentTime does not fold anything until these
     * are set.
     */
    var lastWorkoutId = -1
    var lastSetNumber = -1

    /**
     * Fetches the workout model, its download files and its configs, then posts one list state. A
     * daysSinceV2Release other than -1 selects the DIY-set fetch for that number at today's date.
     * Otherwise the fetch uses the date in selectedDate, and the call returns silently when no
     * date is set. Subscribing first posts MediaListRefreshed with the previous lists. The outcome
     * is MediaListError, DownloadConfigState (when there is nothing to download) or
     * MediaListLoaded.
     */
    fun loadWorkoutDetails(forceNetworkCall: Boolean, daysSinceV2Release: Int = -1, isRetry: Boolean = false) {
        val forDate: Calendar
        val workoutDataFetch: Single<Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>>>
        if (daysSinceV2Release != -1) {
            // Diy sets
            forDate = DateUtils2.getCalendar()
            workoutDataFetch = workoutSync.fetchWorkoutDetail(forceNetworkCall, daysSinceV2Release)
        } else {
            // Regular stuff
            val epochTime = selectedDate.value ?: return
            forDate = DateUtils2.getCalendar(epochTime)

            // The dated fetch is keyed by the date formatted in storage format and also receives
            // the Calendar itself.
            val cursor = DatedVideoFormat(CalendarUtils.getStorageFormatNowString(forDate.timeInMillis))
            workoutDataFetch = workoutSync.fetchWorkoutDetailWithMedia(forceNetworkCall, cursor, forDate)
        }
        // Only an analytics event is sent for a retry; the fetch itself is the same as on a first
        // call.
        if (isRetry) CleverTapUtils2.sendEventWithExtra(
            "diy_workout_sets",
            "workout_player_download_status",
            "retry"
        )
        workoutDataFetch.subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(object : ErrorAwareObserver<Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>>>(true) {
            override fun onSuccess(dataTriple: Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>>) {
                super.onSuccess(dataTriple)
                // A locked model is recorded as the post-workout screen already being shown.
                isPostWorkoutShown = dataTriple.first.isLocked
                workoutDetailModel = dataTriple.first

                val downloadList = dataTriple.second
                val mediaList = dataTriple.third

                // No configs means there is nothing to play. The error message names the date or
                // the set number, and the previous lists are kept in the state.
                if (mediaList.isEmpty()) {
                    val error = if (daysSinceV2Release == -1) {
                        val param = CalendarUtils.getStorageFormatNowString(forDate.timeInMillis)
                        IllegalStateException("Empty config list, server response workout plan not matching with local plan for date == $param")
                    } else IllegalStateException("Empty config list for $daysSinceV2Release")
                    mediaListLive.postValue(MediaListError(error, currentVideoFiles, currentWorkoutConfigs))
                    CrashReporter.logError(error)
                    return
                }

                // Configs without files skip the download step: DownloadConfigState hands the
                // configs on directly.
                if (downloadList.isEmpty()) {
                    mediaListLive.postValue(DownloadConfigState(downloadList, mediaList))
                    CrashReporter.logError(IllegalStateException("Empty download file list"))
                    return
                }

                mediaListLive.postValue(MediaListLoaded(downloadList, mediaList))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Only the DIY branch has an offline fallback: a set saved in playerStore is
                // posted as loaded. Every other failure ends in MediaListError carrying the
                // previous lists.
                if (daysSinceV2Release != -1) {
                    // Diy workout, load from local if present
                    val pair = playerStore.loadWorkoutSet(daysSinceV2Release)
                    if (pair != null) {
                        mediaListLive.postValue(MediaListLoaded(pair.first, pair.second))
                        return
                    }
                }
                mediaListLive.postValue(MediaListError(e, currentVideoFiles, currentWorkoutConfigs))
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Stored under key 112, which every call to this method uses.
                addDisposable(112, d)
                mediaListLive.postValue(MediaListRefreshed(currentVideoFiles, currentWorkoutConfigs))
            }
        })
    }

    /**
     * Reads and writes go straight through workoutSync. A missing stored state reads as a default
     * OblaNiaState.
     */
    var playerState: OblaNiaState
        get() = workoutSync.getPlayerState() ?: OblaNiaState()
        set(state) = workoutSync.updatePlayerState(state)

    var mediaId: String
        get() = serverId
        set(value) {
            serverId = value
        }

    // What the player's rest, pause and exit screens read and write: the current item, the
    // playlist state, the screen shown, and where playback starts again after them.
    fun getCurrentMelvoLor(): LiveData<WorkoutPlaybackState> = currentMedia
    /**
     * Each of these pairs is an alias over the same LiveData or field, so either name can be used
     * interchangeably.
     */
    fun getMelvoLorLiveData(): LiveData<WorkoutPlaybackState> = currentMedia
    fun getWorkoutState(): LiveData<PlaybackStateBase> = playListState
    fun getProgressLiveData(): LiveData<PlaybackStateBase> = playListState
    fun getShowNextWorkout(): LiveData<Boolean> = canSkipNext
    fun getSkipVisibilityLiveData(): LiveData<Boolean> = canSkipNext
    fun getActionsEnabledLiveData(): LiveData<Boolean> = isCurrentRepeat
    fun getTextToSpeech(): TextToSpeechManager = ttsManager
    /**
     * iconRes is what targetDestinationId returns to the download screen.
     */
    fun setCurrentScreenId(screenId: Int) { iconRes = screenId }
    fun setScreenLayout(screenId: Int) = setCurrentScreenId(screenId)

    /** The position (ms) reached in the current item. */
    @get:JvmName("currentSeekPositionMs")
    val currentSeekPosition: Long get() = lastUpdateMs
    fun getCurrentSeekPosition(): Long = currentSeekPosition
    /**
     * Both setters write lastUpdateMs, which currentSeekPosition and seekPosition read back.
     */
    fun setCurrentPosition(positionMs: Long) { lastUpdateMs = positionMs }
    fun setStartTimeMs(positionMs: Long) = setCurrentPosition(positionMs)
    fun setCurrentWindowIndex(index: Int) { listPosition = index }
    fun setQueueIndex(index: Int) = setCurrentWindowIndex(index)
    var playRequested: Boolean
        get() = isAutoPlay
        set(value) { isAutoPlay = value }
    fun setPlayWhenReady(playWhenReady: Boolean) { isAutoPlay = playWhenReady }
    /** Where the player seeks when it starts again ([C.TIME_UNSET]: from the start). */
    var seekPositionMs: Long
        get() = lastSeekMs
        set(value) { lastSeekMs = value }
    fun setStartPosition(positionMs: Long) { lastSeekMs = positionMs }
    var seekIndex: Int
        get() = tabIndex
        set(value) { tabIndex = value }
    fun setStartWindowIndex(index: Int) { tabIndex = index }
    /**
     * The resting flag is stored in isSessionActive.
     */
    fun setResting(resting: Boolean) { isSessionActive = resting }
    fun setResetRequested(reset: Boolean) { isRefreshing = reset }

    // What the download screen reads and hands over: the lists and the playlist, the screen to
    // show once the files are in, and the workout (server id) and set it was opened for.
    fun downloadInfoState(): LiveData<MediaListState> = mediaList
    fun playlistState(): LiveData<PlaybackStateBase> = playListState
    fun workoutPlaybackState(): LiveData<WorkoutPlaybackState> = currentMedia
    fun targetDestinationId(): Int = iconRes
    /**
     * Plain flag with no side effects; only its setter and getter touch it.
     */
    private var overlayShown = false
    fun isOverlayShown(): Boolean = overlayShown
    fun setOverlayShown(shown: Boolean) { overlayShown = shown }
    /** Opened from a workout's or a set's detail screen (which it reopens when the load fails). */
    var launchedFromDetail = false
    fun isLaunchedFromDetail(): Boolean = launchedFromDetail
    fun workoutId(): String = mediaId
    /**
     * Returns dayIndex, which is -1 when no set is selected.
     */
    fun workoutSetId(): Int = dayIndex
    fun loadWorkoutData(forceNetworkCall: Boolean, workoutSetId: Int, isRetry: Boolean) =
        loadWorkoutDetails(forceNetworkCall, workoutSetId, isRetry)
    /** The files are in: the playlist is built from the configs. */
    fun setDownloadResult(configList: List<WorkoutPlayback>) = loadMediaMap(configList)
    /** Nothing to download: the playlist is built from the configs as they are. */
    fun applyDownloadConfig(configList: List<WorkoutPlayback>) = loadMediaMap(configList)

    // What the player's own views (speaking counters, progress bar) read.
    val workoutStateLiveData: LiveData<WorkoutPlaybackState> get() = currentMedia
    @get:JvmName("melvoLorLiveDataValue")
    val melvoLorLiveData: LiveData<WorkoutPlaybackState> get() = currentMedia
    val playlistStateLiveData: LiveData<PlaybackStateBase> get() = playListState
    val speechHelper: TextToSpeechManager get() = ttsManager
    val textToSpeechManager: TextToSpeechManager get() = ttsManager
    val seekPosition: Long get() = lastUpdateMs
    /** The current item's progress (percent) as the player last reported it. */
    var progressValue: Int = 0
    /** The next progress the bar gets is dropped (the player has just moved to another item). */
    var isIgnoreNextUpdate: Boolean = false

    /** The player's set timer waits (paused) until its next tick resumes it. */
    private var timerPaused = false
    fun isTimerPaused(): Boolean = timerPaused
    fun setTimerPaused(paused: Boolean) { timerPaused = paused }

    /**
     * Both running and toggling read and write isAutoPlay; the player's own state is not
     * consulted.
     */
    fun isWorkoutRunning(): Boolean = isAutoPlay
    fun togglePlayback() { isAutoPlay = !isAutoPlay }
    fun isWorkoutFinished(): Boolean = isLastItem()
    fun skipCurrentWorkout() = moveToNext()
    fun exitWorkout() = finishPlayback()

    /**
     * isPlayerTracking blocks scheduleRatingPrompt from starting a second timer. onRatingDismissed
     * clears it.
     */
    fun setPlayerTracking(isTracking: Boolean) {
        isPlayerTracking = isTracking
    }

    fun setDefaultMapPosition(position: Int) {
        defaultMapPosition = position
    }

    /**
     * Each move posts the cursor's new item. It then re-posts PlayListLoaded around currentCursor,
     * which at that point is still the same cursor object, because postValue has not yet changed
     * playerStateLive. The re-post makes the mediator flags recompute. With no cursor loaded, a
     * null item is posted.
     */
    fun moveToPrevious() {
        val currentMapState = playerStateLive.value?.snapshot
        currentMediaLive.postValue(currentMapState?.previousMedia())
        playerStateLive.postValue(PlayListLoaded(currentCursor))
    }

    /**
     * skipUnilateral is passed on to the cursor's skipping move, which decides how the two sides
     * of a unilateral set are stepped over.
     */
    fun moveToNextSet(skipUnilateral: Boolean) {
        val currentMapState = playerStateLive.value?.snapshot
        currentMediaLive.postValue(currentMapState?.nextMediaSkipping(skipUnilateral))
        playerStateLive.postValue(PlayListLoaded(currentCursor))
    }

    fun moveToPreviousSet(skipUnilateral: Boolean) {
        val currentMapState = playerStateLive.value?.snapshot
        currentMediaLive.postValue(currentMapState?.previousMediaSkipping(skipUnilateral))
        playerStateLive.postValue(PlayListLoaded(currentCursor))
    }

    /**
     * On the last map, moving on ends the session through finishPlayback instead of posting a next
     * item.
     */
    fun moveToNext() {
        val nextMapState = playerStateLive.value?.snapshot
        if (nextMapState != null && nextMapState.isLastMap()) {
            finishPlayback()
            return
        }
        currentMediaLive.postValue(nextMapState?.nextMedia())
        playerStateLive.postValue(PlayListLoaded(currentCursor))
    }

    /**
     * True only when a workout-set item is current. It is false for a preview item and for no
     * item.
     */
    fun hasActiveMedia(): Boolean {
        return currentMediaLive.value?.playWhenReady == false
    }

    /**
     * Ends the session. Without a selected set, the rating manager is told and the dialogs are
     * reset. Otherwise the last recorded set is folded into workoutDurations, remainingSets is
     * increased from those totals, and durationText is formatted. Dialog code 20 is emitted only
     * when both results are non-empty; otherwise the dialogs are reset.
     */
    fun finishPlayback() {
        if (!isDaySelected()) {
            InAppRatingManager.onWorkoutFinished()
            resetDialogState()
            return
        }
        accumulateDurations(lastWorkoutId, lastSetNumber)
        accumulateWorkoutMinutes()
        updateDurationText()
        if (remainingSets > 0 && durationText.isNotEmpty()) dialogEventsLive.setValue(20)
        else resetDialogState()
    }

    /**
     * Emits two codes in order through setValue, so it must run on the main thread.
     */
    fun resetDialogState() {
        dialogEventsLive.setValue(15)
        dialogEventsLive.setValue(9)
    }

    /**
     * Disposing key 113 cancels a pending scheduleRatingPrompt timer.
     */
    fun onRatingDismissed() {
        isPlayerTracking = false
        disposeRequest(113)
    }

    fun isLastItem(): Boolean {
        return playerStateLive.value?.snapshot?.isLastItem() ?: false
    }

    /**
     * Only with a set selected and no timer already pending: waits for the set's recent duration
     * in milliseconds, with a negative value skipping the prompt. It then loads the drop-off
     * rating, marks the model as last active and selects the set. The timer's disposable is kept
     * under 113 so that onRatingDismissed can cancel it.
     */
    fun scheduleRatingPrompt() {
        if (isDaySelected() && !isPlayerTracking) {
            val index = dayIndex
            val time = WorkoutSetPreference().getRecentDuration(index)
            if (time >= 0) {
                Completable.timer(time, TimeUnit.MILLISECONDS).subscribe(
                    object : CompletableObserverAdapter() {
                        // The flag is set as the timer starts, so a second call before completion
                        // does nothing.
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            isPlayerTracking = true
                            addDisposable(113, d)
                        }

                        override fun onComplete() {
                            super.onComplete()
                            fetchUserRating()
                            WorkoutSetPreference().setPlayerLastActive(workoutDetailModel)
                            workoutSync.selectWorkoutSet(index)
                        }
                    }
                )
            }
        }
    }

    /**
     * Each emitted rating, null included, replaces userRatingData. The subscription is kept under
     * key 114.
     */
    fun fetchUserRating() {
        UserRatingRepository.getInstance().observeDropOffRating().toObservable().subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get()).subscribe(object : NullableObserver<UserRatingData?>() {
                override fun onNullableNext(t: UserRatingData?) {
                    userRatingData = t
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(114, d)
                }
            })
    }

    /**
     * Workouts of the loaded model that have at least one folded set time. It is empty when no
     * model is loaded.
     */
    fun workoutsInSelectedSets(): List<WorkoutsData> {
        val workoutsData = workoutDetailModel?.workoutsData ?: return emptyList()
        return workoutsData.filter { workoutId -> workoutDurations.containsKey(workoutId.workoutId) }
    }

    /**
     * Keys the map by config index. Each entry holds one preview item followed by one item per
     * set, or two per set for unilateral configs. For example, a unilateral config with setCount 3
     * yields a preview and six set items. The preview and set sources are each built once per
     * config, so every set item of a config shares one source instance.
     */
    private fun buildMediaMap(mediaWorkoutDataInfoList: List<WorkoutPlayback>): Map<Int, List<WorkoutPlaybackState>> {
        val mediaWorkoutMap = mutableMapOf<Int, List<WorkoutPlaybackState>>()
        mediaWorkoutDataInfoList.forEachIndexed { position, mediaInfo ->
            val mediaItemList = mutableListOf<WorkoutPlaybackState>()
            val preview = buildMediaSource(
                mediaInfo,
                mediaInfo.previewPlaylist.orEmpty(),
                mediaInfo.previewImagePlaylist,
                extractorsFactory
            )
            val melvoLor = buildMediaSource(
                mediaInfo,
                mediaInfo.workoutPlaylist.orEmpty(),
                mediaInfo.workoutImagePlaylist,
                extractorsFactory
            )
            AppLogger.debug("debug-wVideo", "composeMediaMap: ${mediaInfo.workoutName}")
            // Prepare preview
            val mediaItem = buildPlayerState(preview.playListMediaSource, mediaInfo, true, 1, 1)
            mediaItem.nextItems = preview.unCachedUri
            // Uncached files of the neighbouring configs are attached to each item so they can be
            // fetched ahead.
            mediaItem.queueItems = adjacentVideoFiles(position, mediaWorkoutDataInfoList).toMutableList()
            mediaItem.timeMarkers = preview.imageList
            mediaItem.tagNames = preview.unCachedImageList
            mediaItem.equipmentNames = adjacentImages(true, position, mediaWorkoutDataInfoList)
            // An item with a video playlist counts as loaded. Without one, it counts as loaded
            // only if it has image markers.
            mediaItem.estLoaded = if (mediaItem.isControlsVisible) true else !mediaItem.timeMarkers.isNullOrEmpty()
            // The fallback flag from buildPlayerState stays set only while hasLoaded is false.
            mediaItem.shouldBeShuffled = mediaItem.shouldBeShuffled && !mediaItem.hasLoaded
            mediaItemList.add(mediaItem)

            val isUnilateral = mediaInfo.isUnilateral
            // Unilateral configs play each set once per side, so the loop runs twice as long.
            val setCount = if (isUnilateral) mediaInfo.setCount * 2 else mediaInfo.setCount

            // Prepare workout
            for (setNumber in 1..setCount) {
                // The two sides of a set share a set number. setNumber 1..6 gives 1,1,2,2,3,3,
                // while setNumber itself stays the unilateral index.
                val actualPlayItemCount = if (isUnilateral) {
                    if (setNumber % 2 == 0) setNumber / 2 else (setNumber + 1) / 2
                } else setNumber
                val melvoLorItem =
                    buildPlayerState(melvoLor.playListMediaSource, mediaInfo, false, actualPlayItemCount, setNumber)
                melvoLorItem.nextItems = melvoLor.unCachedUri
                melvoLorItem.queueItems = adjacentVideoFiles(position, mediaWorkoutDataInfoList).toMutableList()
                melvoLorItem.timeMarkers = melvoLor.imageList
                melvoLorItem.equipmentNames = adjacentImages(false, position, mediaWorkoutDataInfoList)
                melvoLorItem.tagNames = melvoLor.unCachedImageList
                melvoLorItem.estLoaded =
                    if (!melvoLorItem.isControlsVisible) !melvoLorItem.timeMarkers.isNullOrEmpty() else true
                melvoLorItem.shouldBeShuffled =
                    melvoLorItem.shouldBeShuffled && !melvoLorItem.hasLoaded
                mediaItemList.add(melvoLorItem)
            }

            mediaWorkoutMap[position] = mediaItemList.toList()
        }
        return mediaWorkoutMap
    }

    /**
     * Collects files from the next config first, then from the previous one, keeping only those
     * not in the player cache. A file used by both neighbours is listed twice.
     */
    private fun adjacentVideoFiles(index: Int, list: List<WorkoutPlayback>): List<VideoFile> {
        val previous = index - 1
        val next = index + 1
        val files = mutableListOf<VideoFile>()
        if (next < list.size) list[next].videosData.orEmpty().forEach { file ->
            if (!ExoPlayerProvider.isCached(file.videoUrl)) files += file.toVideoFile()
        }
        if (previous >= 0) list[previous].videosData.orEmpty().forEach { file ->
            if (!ExoPlayerProvider.isCached(file.videoUrl)) files += file.toVideoFile()
        }
        return files
    }

    /**
     * Same neighbour order as adjacentVideoFiles, using the preview or workout image playlist as
     * asked. addImageUrls skips duplicates and cached images.
     */
    private fun adjacentImages(isPreview: Boolean, index: Int, list: List<WorkoutPlayback>): List<String> {
        val previous = index - 1
        val next = index + 1
        val imagePairs = mutableListOf<String>()
        if (next < list.size) {
            val imageList = if (isPreview) list[next].previewImagePlaylist else list[next].workoutImagePlaylist
            imageList?.forEach { image -> addImageUrls(image, imagePairs) }
        }
        if (previous >= 0) {
            val imageList = if (isPreview) list[previous].previewImagePlaylist else list[previous].workoutImagePlaylist
            imageList?.forEach { image -> addImageUrls(image, imagePairs) }
        }
        return imagePairs
    }

    /**
     * Converts the [playList] Video file [VideoDataInfo] into [MediaSource] type object and create
     * a new [ConcatenatingMediaSource] object for the request data. Also, helps to apply [ClippingMediaSource]
     * for the list of data.
     */
    private fun buildMediaSource(
        mediaWorkoutDataInfo: WorkoutPlayback,
        playList: List<VideoDataInfo>,
        imagePlayList: List<ImagePlaylist>?,
        extractorsFactory: ExtractorsFactory,
    ): MediaSourceBundle {
        // Atomic concatenation makes the player treat the whole sequence as one item for repeat
        // and shuffle.
        val playListMediaSource = ConcatenatingMediaSource(true)

        val unFormattedList: MutableList<VideoFile> = mutableListOf()
        val imageList: MutableList<Pair<String, Long>> = mutableListOf()
        val mediaItem = mutableListOf<Int>()
        val unCachedImageList = mutableListOf<String>()

        // A null repeat counts as once. Each pass adds every track again, so the timeline list
        // keeps repeats, while the uncached list holds each URL only once.
        imagePlayList?.forEach { playBack ->
            for (j in 0 until (playBack.repeat ?: 1)) {
                playBack.track?.forEach { track ->
                    val fileUrl = track?.imageFileUrl
                    if (!fileUrl.isNullOrBlank()) {
                        val duration = track?.durationInMs ?: 0

                        // Tracks without a positive duration are left out of both lists.
                        if (duration > 0) {
                            imageList.add(fileUrl to duration.toLong())
                            if (!unCachedImageList.contains(fileUrl) && !ImageLoader2.isImageCached(
                                    getApplication<Application>(),
                                    fileUrl
                                )) {
                                unCachedImageList.add(fileUrl)
                            }
                        }
                    }
                }
            }
        }

        // Clips are matched by id against the config's files. A clip with no match or a blank URL
        // is skipped. An exception while building one clip is logged and does not stop the others.
        playList.forEach { clip ->
            try {
                val videoFile = mediaWorkoutDataInfo.videosData
                    ?.find { config -> config.id == clip.id } ?: return@forEach
                val url = videoFile.videoUrl
                if (url.isNullOrBlank()) {
                    return@forEach
                }
                // A file not yet in the cache is listed for download once per id, even when
                // several clips use it.
                if (!mediaItem.contains(videoFile.id) && !ExoPlayerProvider.isCached(url)) {
                    unFormattedList.add(videoFile.toVideoFile())
                    mediaItem += videoFile.id
                }

                val source: MediaSource =
                    ProgressiveMediaSource.Factory(ExoPlayerProvider.getDataSourceFactory(), extractorsFactory)
                        .createMediaSource(MediaItem.fromUri(url))
                val repeatCount = clip.repetitions
                // A clip with zero repetitions adds no source, although its file can still be
                // listed for download above.
                if (repeatCount > 0) {
                    try {
                        val clipSource = ConcatenatingMediaSource()
                        repeat(repeatCount) {
                            val clipStartTime = 0L
                            // ClippingMediaSource takes microseconds, so milliseconds are
                            // multiplied by 1000. For example, 2500 ms ends at 2,500,000 µs. Each
                            // repetition plays the clip from its start.
                            val clipEndTime = (clip.durationInMs * 1000).toLong()
                            val mediaSource = ClippingMediaSource(source, clipStartTime, clipEndTime)
                            clipSource.addMediaSource(mediaSource)
                        }

                        playListMediaSource.addMediaSource(clipSource)
                    } catch (e: Exception) {
                        CrashReporter.logError(e)
                    }
                }
            } catch (e: Exception) {
                CrashReporter.logError(e)
            }
        }
        return MediaSourceBundle(unFormattedList, playListMediaSource, imageList, unCachedImageList)
    }

    /**
     * Appends each non-blank image URL of the playlist that is not cached and not already in
     * imageList.
     */
    private fun addImageUrls(playList: ImagePlaylist, imageList: MutableList<String>) {
        val trackList = playList.track
        trackList?.forEach { track ->
            val fileUrl = track?.imageFileUrl
            val isCached = ImageLoader2.isImageCached(getApplication<Application>(), fileUrl)
            if (!fileUrl.isNullOrBlank() && !imageList.contains(fileUrl) && !isCached) {
                imageList.add(fileUrl)
            }

        }
    }

    /**
     * One record per workout id, carrying its folded per-set durations.
     */
    private fun workoutSetTimeRecords(): List<WorkoutSetTimeRecord> {
        return workoutDurations.map { WorkoutSetTimeRecord(it.key, it.value) }
    }

    /**
     * Returns the first map position, in insertion order, that contains an item whose workout
     * details carry serverId. The "-10" sentinel or an id that is not found gives
     * defaultMapPosition.
     */
    private fun findMapPosition(serverId: String, mediaMap: Map<Int, List<WorkoutPlaybackState>>): Int {
        if (serverId == "-10") {
            return defaultMapPosition
        }
        mediaMap.forEach { (position, mediaItemList) ->
            mediaItemList.forEach {
                val currentServerId = it.workoutDetails?.serverId
                if (currentServerId == serverId) {
                    return position
                }
            }
        }
        return defaultMapPosition
    }

    /**
     * A set counts as selected once currentDayIndex holds any value other than -1.
     */
    fun isDaySelected(): Boolean {
        return dayIndex != -1
    }

    /**
     * True for the first side of a unilateral set, since odd unilateral indexes carry side label
     * 1.
     */
    fun isOddUnilateralSet(): Boolean {
        val playbackState = currentMediaLive.value
        return playbackState != null && playbackState.muted && (playbackState.speedIndex % 2) != 0
    }

    /**
     * Derives one item's timings from its config. A zero unit duration becomes 1000 ms. A zero
     * play duration falls back to 10 units for a preview and 6 units for a set, so a zero-duration
     * set becomes 6000 ms. Preview items get playWhenReady set to true, and set items false. For a
     * unilateral config, even indexes get side label 2 and are marked completed; odd indexes get
     * side 1.
     */
    private fun buildPlayerState(
        concatenatingMediaSource: ConcatenatingMediaSource,
        mediaWorkoutDataInfo: WorkoutPlayback,
        isPreviewType: Boolean,
        setNum: Int,
        unilateralSetIndex: Int,
    ): WorkoutPlaybackState {
        val playbackState = WorkoutPlaybackState()
        playbackState.mediaSource = concatenatingMediaSource
        playbackState.currentIndex = mediaWorkoutDataInfo.workoutId
        playbackState.positionMs =
            if (mediaWorkoutDataInfo.workoutUnitDuration == 0L) 1000 else mediaWorkoutDataInfo.workoutUnitDuration
        val calculatedDuration = when {
            isPreviewType && mediaWorkoutDataInfo.previewPlayDuration != 0L -> mediaWorkoutDataInfo.previewPlayDuration
            isPreviewType -> 10 * playbackState.positionMs
            !isPreviewType && mediaWorkoutDataInfo.workoutPlayDuration != 0L -> mediaWorkoutDataInfo.workoutPlayDuration
            else -> 6 * playbackState.positionMs
        }
        playbackState.durationMs = calculatedDuration
        playbackState.playWhenReady = isPreviewType
        playbackState.repeatMode = mediaWorkoutDataInfo.workoutType
        playbackState.windowIndex = mediaWorkoutDataInfo.setCount
        playbackState.lastIndex = setNum
        // With REPEAT_MODE_ONE, this is the count of units in the duration, for example 6000 /
        // 1000 = 6. Otherwise it is the duration in milliseconds.
        playbackState.previousIndex =
            if (mediaWorkoutDataInfo.workoutType == Player.REPEAT_MODE_ONE) {
                (playbackState.durationMs / playbackState.positionMs).toInt()
            } else playbackState.durationMs.toInt()
        playbackState.workoutDetails = mediaWorkoutDataInfo.workoutDetails
        // Controls show only when the matching video playlist exists.
        playbackState.isControlsVisible =
            if (isPreviewType) !mediaWorkoutDataInfo.previewPlaylist.isNullOrEmpty() else !mediaWorkoutDataInfo.workoutPlaylist.isNullOrEmpty()
        // Set only when there is no video playlist but the details carry a non-blank video URL.
        // The URL check in ObvivioUtils then decides shouldBePlayedFromStart.
        playbackState.shouldBeShuffled =
            if (!playbackState.isControlsVisible) !mediaWorkoutDataInfo.workoutDetails?.youtubeVideoUrl.isNullOrBlank() else false
        if (playbackState.shouldBeShuffled) {
            val value = mediaWorkoutDataInfo.workoutDetails?.youtubeVideoUrl ?: ""
            playbackState.shouldBePlayedFromStart = ObvivioUtils.isYoutubeUrl(value)
            AppLogger.debug(
                "debug-wVideo",
                "isFallbackPreview: ${mediaWorkoutDataInfo.workoutName}, url=${mediaWorkoutDataInfo.workoutDetails?.youtubeVideoUrl}"
            )
        }
        // Same fallbacks as durationMs, but read from the total-duration fields.
        val calStartTime = when {
            isPreviewType && mediaWorkoutDataInfo.previewTotalDuration != 0L -> mediaWorkoutDataInfo.previewTotalDuration
            isPreviewType -> 10 * playbackState.positionMs
            !isPreviewType && mediaWorkoutDataInfo.workoutTotalDuration != 0L -> mediaWorkoutDataInfo.workoutTotalDuration
            else -> 6 * playbackState.positionMs
        }
        playbackState.startTimeMs = calStartTime
        // Uses the workout play duration even for preview items, falling back to 6 units.
        playbackState.bufferedPositionMs = if (mediaWorkoutDataInfo.workoutPlayDuration == 0L) {
            6 * playbackState.positionMs
        } else mediaWorkoutDataInfo.workoutPlayDuration
        // Rest in seconds. A set item uses restPeriod, or 10 when it is zero; a preview uses
        // restBetweenWorkout, or 15. For example, restPeriod 30000 gives 30.
        playbackState.seekInterval = when {
            !playbackState.playWhenReady && mediaWorkoutDataInfo.restPeriod == 0L -> 10
            !playbackState.playWhenReady -> TimeUnit.MILLISECONDS.toSeconds(mediaWorkoutDataInfo.restPeriod)
            playbackState.playWhenReady && mediaWorkoutDataInfo.restBetweenWorkout == 0L -> 15
            else -> TimeUnit.MILLISECONDS.toSeconds(mediaWorkoutDataInfo.restBetweenWorkout)
        }
        playbackState.muted = mediaWorkoutDataInfo.isUnilateral
        playbackState.speedIndex = unilateralSetIndex
        try {
            // Reading the string resource is guarded; if it fails, the exception is logged and
            // screenTitle is left as it was.
            val title = if (playbackState.muted){
                val side =  if (unilateralSetIndex % 2 == 0) 2 else 1
                ObvivioApp.getInstance().getString(R.string.unilateralSideLabel, side)
            } else ""
            playbackState.screenTitle = title
        } catch (ex: Exception){
            CrashReporter.logException(ex)
        }
        playbackState.isCompleted = playbackState.muted && unilateralSetIndex % 2 == 0
        return playbackState
    }

    /**
     * Sends one analytics event whose label depends only on feedbackType.
     */
    fun trackBackPress() {
        CleverTapUtils2.sendEventWithExtra(
            "post_workout_feedback",
            "user_actions",
            when {
                feedbackType == -1 -> "back_press_on_main_ratings"
                else -> "back_press_detailed_feedback"
            }
        )
    }

    /**
     * Records the elapsed time of the current set. This happens only when a set is selected, a set
     * item (not a preview) is current, and the elapsed time has reached one unit (positionMs).
     * Each slot keeps the largest time seen. When the workout or set changes, the previous set's
     * time is folded into workoutDurations.
     */
    fun recordSegmentTime(timeInMs: Long) {
        if (!isDaySelected()) return
        val playbackState = playerStateLive.value?.snapshot ?: return
        val currentMedia = playbackState.getCurrentMedia() ?: return
        if (!currentMedia.playWhenReady && timeInMs >= currentMedia.positionMs) {
            val workoutId = currentMedia.currentIndex
            val setNumber = currentMedia.speedIndex

            val durations = playDurations[workoutId]
            if (durations != null) {
                val savedDuration = durations.getOrNull(setNumber - 1) ?: 0L
                // Only a longer time replaces the stored one, so repeated progress reports keep
                // the maximum.
                if (timeInMs > savedDuration) {
                    durations[setNumber - 1] = timeInMs
                    playDurations[workoutId] = durations
                }
            } else {
                // First record for this workout
                val setCount = if (currentMedia.muted) 2 else 1
                val rounds = currentMedia.windowIndex
                // One slot per set, doubled for unilateral workouts. For example, 3 rounds
                // unilateral gives 6 slots, and set index 4 goes to slot 3.
                val size = rounds * setCount
                val list = LongArray(size)
                list[setNumber - 1] = timeInMs
                playDurations[workoutId] = list
            }

            // Folds the set that just ended. The set still being played is folded later, by the
            // next change or by finishPlayback.
            if (lastWorkoutId != -1 && (lastWorkoutId != workoutId || lastSetNumber != setNumber)) {
                accumulateDurations(lastWorkoutId, lastSetNumber)
            }

            lastWorkoutId = workoutId
            lastSetNumber = setNumber
        }
    }


    /**
     * Adds the set's recorded time to its running sum. The first time a workout is seen, the array
     * is sized from the model's sets count (doubled when its config is unilateral) and the slot is
     * seeded with the recorded time. A missing model, workout or sets count leaves nothing stored.
     */
    private fun accumulateDurations(lastWorkoutId: Int, lastSetNum: Int) {
        val storedDurations = workoutDurations[lastWorkoutId]
        if (storedDurations != null) {
            val previousTrack = storedDurations[lastSetNum - 1]
            storedDurations[lastSetNum - 1] = previousTrack + (playDurations[lastWorkoutId]?.getOrNull(lastSetNum - 1) ?: 0L)
        } else {
            val durationData = workoutDetailModel ?: return
            val workoutsData = durationData.workoutsData ?: return
            val modelData = workoutsData.firstOrNull { it.workoutId == lastWorkoutId } ?: return
            val setNumber = modelData.sets ?: return
            val playConfig = workoutDetailModel?.playlistConfig
            val setConfig = playConfig?.firstOrNull { it.workoutId == lastWorkoutId }
            val setCount = if (setConfig?.isUnilateral == true) 2 else 1

            val actualDurationsArr = LongArray(setNumber * setCount)
            actualDurationsArr[lastSetNum - 1] = (playDurations[lastWorkoutId]?.getOrNull(lastSetNum - 1) ?: 0L)
            workoutDurations[lastWorkoutId] = actualDurationsArr
        }
    }

    /**
     * Formats the sum of all folded times only when it reaches the set's recent duration.
     * Otherwise durationText keeps its previous value.
     */
    private fun updateDurationText() {
        val result = workoutDurations.values.sumOf { it.sum() }
        val time = WorkoutSetPreference().getRecentDuration(dayIndex)
        if (result < time) return

        durationText = formatDuration(0, result, true)
    }

    /**
     * Adds to remainingSets, for each workout with folded times, the calories scaled by the share
     * of its full planned time that was played, rounded up. Workouts missing from the model or
     * configs, or without calories, are skipped.
     */
    private fun accumulateWorkoutMinutes() {
        val workouts = workoutDetailModel?.workoutsData ?: return
        val configs = workoutDetailModel?.playlistConfig ?: return
        workoutDurations.forEach { (workoutId, actualDurations) ->
            val totalDuration = actualDurations.sum()
            val data = workouts.firstOrNull { it.workoutId == workoutId } ?: return@forEach
            val calories = data.calories ?: return@forEach
            val per1000msCalories = calories.toDouble()
            val workoutConfig = configs.firstOrNull { it.workoutId == workoutId } ?: return@forEach
            val setFactor = if (workoutConfig.isUnilateral) 2.0 else 1.0
            val playDuration = workoutConfig.workoutPlayDuration.takeIf { it != 0L }
                ?: (6 * (workoutConfig.workoutUnitDuration.takeIf { it != 0L } ?: 1000L))
            // Full planned time is play duration × sets × sides. For example, 6000 ms × 3 sets × 2
            // sides = 36000 ms, so 50 calories over 18000 ms played gives ceil(25.0) = 25.
            val denominator = playDuration * workoutConfig.setCount * setFactor
            val value = ceil((per1000msCalories * totalDuration) / denominator)
            remainingSets += value.toInt()
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread. It keeps the current download files
     * and swaps in the configs.
     */
    fun updateMediaList(configList: List<WorkoutPlayback>) {
        mediaListLive.value = DownloadConfigState(currentVideoFiles, configList)
    }

    /**
     * Builds the playlist map off the main thread, then posts a loaded cursor and its current
     * item. Empty input fails at once with PlayListError. Subscribing first posts
     * PlayListRefreshed around the previous cursor.
     */
    fun loadMediaMap(mediaWorkoutDataInfoList: List<WorkoutPlayback>) {
        if (mediaWorkoutDataInfoList.isEmpty()) {
            val error = IllegalStateException("No data found")
            playerStateLive.postValue(PlayListError(error, currentCursor))
            return
        }

        Single.fromCallable { buildMediaMap(mediaWorkoutDataInfoList) }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(
                object : SingleObserver<Map<Int, List<WorkoutPlaybackState>>> {
                    override fun onSuccess(map: Map<Int, List<WorkoutPlaybackState>>) {
                        if (map.isNotEmpty()) {
                            // The requested workout is used once: mediaId is reset so that a later
                            // rebuild starts from defaultMapPosition.
                            val defaultPosition = findMapPosition(mediaId, map)
                            mediaId = "-10"
                            val cursor = MelvoLorCursor(
                                melvoLorMap = map,
                                mapPosition = defaultPosition,
                                listPosition = listPosition
                            )
                            playerStateLive.postValue(PlayListLoaded(cursor))
                            currentMediaLive.postValue(cursor.getCurrentMedia())
                        } else {
                            val error = IllegalStateException("Not data found")
                            playerStateLive.postValue(PlayListError(error, currentCursor))
                        }
                    }

                    override fun onError(e: Throwable) {
                        CrashReporter.logError(e)
                        playerStateLive.postValue(PlayListError(e, currentCursor))
                    }

                    // Kept under key 1002, which every call to this method uses.
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(1002, d)
                        playerStateLive.postValue(PlayListRefreshed(currentCursor))
                    }
                }
            )
    }

    /**
     * Tracks each workout with folded times as one entry. After that, the set activity is saved.
     * The callback receives true when both steps complete and false on any error, on the main
     * thread. The activity and its time records are built at call time, before the tracking runs
     * on the I/O thread.
     */
    fun saveWorkoutDetails(resultListener: ResultCallback<Boolean>) {
        val observable = Completable.fromAction {
            workoutDurations.forEach { (workoutId, actualDurations) ->
                val totalDuration = actualDurations.sum()
                val data = workoutDetailModel?.workoutsData?.firstOrNull { it.workoutId == workoutId }
                    ?: return@forEach
                val workoutConfig = workoutDetailModel?.playlistConfig
                    ?.firstOrNull { it.workoutId == workoutId } ?: return@forEach

                // A zero unit duration counts as 1000 ms here too, matching buildPlayerState.
                val workoutUnitDuration = workoutConfig.workoutUnitDuration.takeIf { it != 0L } ?: 1000L
                // For rep-based workouts, reps are derived from time. For example, 7500 ms at 1000
                // ms per unit gives ceil(7.5) = 8. Otherwise the model's reps are used, or 0.
                val totalReps = when {
                    data.repsFlag == true -> ceil(totalDuration.toDouble() * 1.0 / workoutUnitDuration).toInt()
                    else -> data.reps ?: 0
                }

                // Rep-based workouts log no time. Version 2 logs whole seconds rounded up, so 7500
                // ms gives 8. Others log minutes rounded to the nearest, so 90000 ms gives 1.5 and
                // rounds to 2.
                val timeMinutes = when {
                    data.repsFlag == true -> 0.0
                    data.version == 2 -> ceil(totalDuration / 1000.0)
                    else -> totalDuration / 1000.0 / 60.0
                }.roundToInt()

                val workoutDetails = WorkoutDetails.WorkoutDetailsBuilder().setDistance(0.0)
                    .setLevel(data.level)
                    .setReps(totalReps)
                    .setTime(timeMinutes)
                    .build().apply {
                        setWorkoutDbId(workoutId.toString())
                        setAdditionalComments("")
                        setWorkoutName(data.name)
                        setDescription(data.description)
                        setMuscleGroups(data.muscleGroups?.toString())
                        setYoutubeVideoUrl(data.videoUrl)
                        setImageUrl(data.imageUrl)
                        setHasVideo(!workoutConfig.workoutPlaylist.isNullOrEmpty())
                    }
                WorkoutPlanUtil.performTrack(
                    workoutDetails,
                    ObvivioApp.getInstance(),
                    SessionSyncHelper(),
                    DateUtils2.getCalendar(),
                    false
                )
            }
        }

        val repository = WorkoutSetRepositoryImpl()
        val activity = UserWorkoutSetActivity(
            activity = 3,
            deleted = false,
            updatedAt = System.currentTimeMillis(),
            workoutSetId = dayIndex
        )
        activity.trackData = workoutSetTimeRecords()
        // The activity save starts only after every workout has been tracked.
        observable.andThen(repository.saveActivity(activity))
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(
                object : CompletableObserverAdapter() {
                    override fun onComplete() {
                        super.onComplete()
                        resultListener.onResult(true)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        resultListener.onResult(false)
                    }
                }
            )
    }

    /**
     * Copies duration, file name, id and URL into a download entry.
     */
    private fun DownloadDataInfo.toVideoFile() = VideoFile(durationInMs, fileName, id, videoUrl)

    /**
     * Result of buildMediaSource: files still to download, the playable source, image timeline
     * entries (URL and duration) and images still to load.
     */
    class MediaSourceBundle(
        val unCachedUri: List<VideoFile>?,
        val playListMediaSource: ConcatenatingMediaSource,
        val imageList: List<Pair<String, Long>>,
        val unCachedImageList: List<String>,
    )

    companion object {
        // Formats endTime minus startTime as hours, minutes and seconds, leaving out zero parts.
        // Seconds are rounded up. For example, 3725500 ms gives "1h 2m 6s" when shortened, or "1
        // hour 2 minutes 6 seconds" otherwise.
        fun formatDuration(startTime: Long, endTime: Long, shortened: Boolean): String {
            val duration = endTime - startTime
            // A negative start, a non-positive end or a non-positive span gives an empty string.
            // finishPlayback relies on that empty string to skip its dialog.
            if (startTime < 0 || endTime <= 0 || duration <= 0) {
                return ""
            }

            val builder = StringBuilder()

            val hours = duration / (60 * 60 * 1000)
            val minutes = (duration - hours * 60 * 60 * 1000) / (60 * 1000)
            // Whatever remains after whole hours and minutes goes up to the next second. For
            // example, 5500 ms gives 6.
            val seconds = ceil(((duration - hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000.0).toLong()

            if (hours == 1L) {
                builder.append(String.format(Locale.getDefault(), if (shortened) "%dh" else "%d hour", hours))
            } else if (hours > 1) {
                builder.append(String.format(Locale.getDefault(), if (shortened) "%dh" else "%d hours", hours))
            }

            // A space is added only when an earlier part was written, so the text never begins
            // with a space.
            if (minutes == 1L) {
                if (builder.isNotEmpty()) {
                    builder.append(" ")
                }
                builder.append(String.format(Locale.getDefault(), if (shortened) "%dm" else "%d minute", minutes))
            } else if (minutes > 1) {
                if (builder.isNotEmpty()) {
                    builder.append(" ")
                }
                builder.append(String.format(Locale.getDefault(), if (shortened) "%dm" else "%d minutes", minutes))
            }

            if (seconds == 1L) {
                if (builder.isNotEmpty()) {
                    builder.append(" ")
                }
                builder.append(String.format(Locale.getDefault(), if (shortened) "%ds" else "%d second", seconds))
            } else if (seconds > 1) {
                if (builder.isNotEmpty()) {
                    builder.append(" ")
                }
                builder.append(String.format(Locale.getDefault(), if (shortened) "%ds" else "%d seconds", seconds))
            }

            return builder.toString()
        }
    }
}
