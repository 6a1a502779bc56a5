/*
 * Builds workout detail triples, each a detail model plus downloadable videos and per-workout
 * playback data. The triple comes either from the day plan store by calendar day or from a workout
 * set fetched over the network. fetchWorkoutDetail maps the Retrofit response through
 * mapWorkoutResponse, which falls back to the cached set on failure. toWorkoutDetailTriple turns a
 * set DTO into the triple and saves the videos and playback items in OblaNiaStore under the set
 * id. Player state is read and written through the same store.
 */
package workoutplan.sync

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.workout.data.WorkoutDayRepository
import app.workout.data.OblaNiaStore
import app.workout.model.UserWorkoutSetActivity
import app.workout.model.WorkoutDownloadConfig
import app.workout.model.WorkoutSetDto
import app.workout3.WorkoutDataSource
import app.workoutplan.DatedVideoFormat
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import app.oblania.OblaNiaState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.basic.brisaRia.data.models.DownloadDataInfo
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.workoutset.data.model.PlaylistConfig
import io.reactivex.Single
import retrofit2.Response
import schedulers.IoScheduler
import workoutset.repository.WorkoutSetRepositoryImpl
import java.util.Calendar

/**
 * Constructed only through the companion's create, which hands callers the WorkoutDataSource
 * interface rather than this class.
 */
class WorkoutDetailRepositoryImpl private constructor(
    private val workoutDownloadRepository: OblaNiaStore,
    private val workoutDayPlanRepository: WorkoutDayRepository
) : WorkoutDataSource {

    companion object WorkoutDetailRepositoryFactory {
        fun create(
            workoutDownloadRepository: OblaNiaStore,
            workoutDayPlanRepository: WorkoutDayRepository
        ): WorkoutDataSource {
            return WorkoutDetailRepositoryImpl(
                workoutDownloadRepository,
                workoutDayPlanRepository
            )
        }
    }

    override fun updatePlayerState(playerState: OblaNiaState) {
        workoutDownloadRepository.setPlayerState(playerState)
    }

    override fun getPlayerState(): OblaNiaState {
        // Callers always get a state object: a freshly constructed OblaNiaState is returned when
        // the store holds none.
        return workoutDownloadRepository.getPlayerState() ?: OblaNiaState()
    }

    override fun selectWorkoutSet(workoutSetId: Int) {
        // Records activity 1 for this set, not deleted, stamped with the current epoch
        // milliseconds.
        val userWorkoutSetActivity = UserWorkoutSetActivity(
            activity = 1,
            deleted = false,
            updatedAt = System.currentTimeMillis(),
            workoutSetId = workoutSetId
        )

        // The Completable is subscribed here and not returned, so this method returns before the
        // save runs and the caller sees no result; outcomes go to WorkoutTrackObserver.
        WorkoutSetRepositoryImpl()
            .saveActivity(userWorkoutSetActivity)
            .subscribeOn(IoScheduler.computation())
            .observeOn(IoScheduler.computation())
            .subscribe(WorkoutTrackObserver())
    }

    override fun fetchWorkoutDetailWithMedia(
        forceNetworkCall: Boolean,
        postMediaWorkoutDataModel: DatedVideoFormat,
        calendar: Calendar
    ): Single<Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>>> {
        // fromCallable defers the day plan load until subscription and turns any exception it
        // throws into the Single's error.
        return Single.fromCallable {
            return@fromCallable loadDayPlanDetail(calendar, this)
        }
    }

    override fun fetchWorkoutDetail(
        forceNetworkCall: Boolean,
        workoutSetId: Int
    ): Single<Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>>> {
        val workoutSetRepository = WorkoutSetRepositoryImpl()
        // Nothing is requested until the returned Single is subscribed; an exception thrown inside
        // map, from either branch of mapWorkoutResponse, becomes the Single's error.
        val request = workoutSetRepository
            .fetchWorkoutSet(workoutSetId)
            .map {
                mapWorkoutResponse(workoutSetRepository, workoutSetId, this, it)
            }

        return request
    }

    private fun loadDayPlanDetail(
        calendar: Calendar,
        repository: WorkoutDetailRepositoryImpl
    ): Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>> {
        // The calendar is reduced to a day index by WorkoutDayPlanHelper, and that index alone
        // selects the stored day content.
        val day = WorkoutDayPlanHelper.getDayIndex(calendar)
        return repository.workoutDayPlanRepository.loadDayContent(day)
    }

    private fun mapWorkoutResponse(
        workoutSetRepository: WorkoutSetRepositoryImpl,
        workoutId: Int, repository: WorkoutDetailRepositoryImpl,
        response: Response<WorkoutSetDto?>
    ): Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>> {
        // A non-2xx code and an empty body both count as failure.
        if (!response.isSuccessful || response.body() == null) {
            val errorResponse = ErrorMessageUtils.parseErrorBody(response)
            val messageFromResponse = ErrorMessageUtils.pickMessage(response, errorResponse)
            // Fall back to the cached workout set when the network response is unusable
            val cachedWorkoutSet = workoutSetRepository.getCachedWorkoutSet(workoutId)
            // If the cached set lacks workoutsData or videoConfig, toWorkoutDetailTriple throws
            // its own IllegalStateException here instead of the server message below.
            if (cachedWorkoutSet != null) {
                // The fallback is reported with the HTTP code and message even though the caller
                // still receives data.
                CrashReporter.logException(
                    Exception(
                        "returning data from cache : ${response.code()} : $messageFromResponse"
                    )
                )
                val workoutSet = repository.toWorkoutDetailTriple(cachedWorkoutSet)
                if (workoutSet != null) {
                    return workoutSet
                }
            }
            throw Exception(messageFromResponse)
        } else {
            return repository.toWorkoutDetailTriple(response.body())
        }
    }

    private fun toWorkoutDetailTriple(
        workoutSetDetailResponse: WorkoutSetDto?
    ): Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>> {
        // Both workoutsData and videoConfig are required; missing either makes the whole
        // conversion fail.
        if (workoutSetDetailResponse?.workoutsData == null) {
            throw IllegalStateException("No Workout details : workoutsData null")
        } else {
            val workoutsData = workoutSetDetailResponse.workoutsData
            val videoConfig = workoutSetDetailResponse.videoConfig
                ?: throw IllegalStateException("No Workout details : videoConfig null")

            val workoutsDataList = ArrayList<WorkoutPlayback>()
            val downloadVideoList = ArrayList<VideoFile>()
            // Without downloads or playlist configs there is nothing to play, so the model is
            // returned with empty video and playback lists and nothing is saved to the store.
            if (videoConfig.downloads.isNullOrEmpty() || videoConfig.playlistConfigs.isNullOrEmpty()) {
                val workoutDetailModel = WorkoutDetailModel(
                    workoutSetDetailResponse.title,
                    workoutSetDetailResponse.thumbnailUrl
                )
                workoutDetailModel.isLocked = workoutSetDetailResponse.locked ?: false
                workoutDetailModel.workoutsData = workoutsData
                workoutDetailModel.playlistConfig = videoConfig.playlistConfigs
                // Entries with a null key or value are dropped before the map is built.
                workoutDetailModel.muscleGroupsImages = workoutSetDetailResponse.muscleGroups
                    ?.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }?.toMap()

                return Triple(workoutDetailModel, downloadVideoList, workoutsDataList)
            } else {
                // Example: workouts 5 and 7 with a playlist config only for 5 yield one playback
                // item and only workout 5's videos; entries without a workoutId are skipped as
                // well.
                workoutsData.forEach { workoutData ->
                    val workoutId = workoutData.workoutId
                        ?: return@forEach
                    val downloadVideoList1 = videoConfig
                        .downloads
                        ?.firstOrNull { it.workoutId == workoutId }
                        ?.videos
                    val playlistConfigWorkout = videoConfig
                        .playlistConfigs
                        ?.firstOrNull { it.workoutId == workoutId }
                        ?: return@forEach
                    // Videos are added only after the playlist check passes, so a workout without
                    // a playlist config contributes no videos.
                    downloadVideoList1?.let {
                        downloadVideoList.addAll(attachWorkoutId(workoutId, it))
                    }
                    val item = buildWorkoutDetailItem(
                        workoutSetDetailResponse, playlistConfigWorkout,
                        videoConfig, workoutId
                    )
                    workoutsDataList.add(item)
                }
                // The store is written only when the set has an id; without one the triple is
                // still returned.
                workoutSetDetailResponse.setId?.let {
                    workoutDownloadRepository.saveWorkoutSet(
                        it,
                        Pair(downloadVideoList, workoutsDataList)
                    )
                }

                val workoutDetailModel = WorkoutDetailModel(
                    workoutSetDetailResponse.title,
                    workoutSetDetailResponse.thumbnailUrl
                )
                workoutDetailModel.isLocked = workoutSetDetailResponse.locked ?: false
                workoutDetailModel.workoutsData = workoutsData
                workoutDetailModel.playlistConfig = videoConfig.playlistConfigs
                workoutDetailModel.muscleGroupsImages = workoutSetDetailResponse.muscleGroups
                    ?.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }?.toMap()

                return Triple(workoutDetailModel, downloadVideoList, workoutsDataList)
            }
        }
    }

    private fun buildWorkoutDetailItem(
        workoutSetDetailResponse: WorkoutSetDto,
        playlistConfig: PlaylistConfig,
        videoConfig: WorkoutDownloadConfig,
        workoutId: Int
    ): WorkoutPlayback {
        val workoutPlayback = with(playlistConfig) {
            // Arguments are positional and taken from the playlist config via with, so their order
            // must match the WorkoutPlayback constructor; the downloads for this workout are
            // rebuilt as DownloadDataInfo.
            WorkoutPlayback(
                previewPlayDuration,
                previewPlaylist,
                previewImagePlaylist,
                previewTotalDuration,
                setCount,
                videoConfig.downloads?.firstOrNull { it.workoutId == workoutId }?.videos
                    ?.map { DownloadDataInfo(it.durationInMs, it.fileName, it.id, it.videoUrl) },
                workoutId,
                workoutName,
                workoutPlayDuration,
                workoutPlaylist,
                workoutImagePlaylist,
                workoutTotalDuration,
                workoutType,
                workoutUnitDuration,
                restPeriod,
                restBetweenWorkout,
                isUnilateral
            )
        }
        // The matching workout entry supplies the details; if none matches, every field falls back
        // to null or 0.
        val data = workoutSetDetailResponse.workoutsData
            ?.firstOrNull {
                it.workoutId == workoutId
            }
        workoutPlayback.workoutDetails = WorkoutDetails().apply {
            time = 0
            level = data?.level
            reps = data?.reps ?: 0
            // timePerRep is widened to Double, e.g. 3 becomes 3.0.
            timePerRepInSecs = (data?.timePerRep ?: 0).toDouble()
            steps = data?.steps ?: 0
            // serverId holds the id as text, e.g. 42 becomes "42".
            serverId = workoutId.toString()
            sets = data?.sets ?: 0
            workoutName = data?.name
            description = data?.description
            muscleGroups = data?.muscleGroups?.toString()
            youtubeVideoUrl = data?.videoUrl
            imageUrl = data?.imageUrl
            // The video flag is true only for a non-empty video URL.
            setHasVideo(!youtubeVideoUrl.isNullOrEmpty())
        }
        return workoutPlayback
    }

    private fun attachWorkoutId(workoutId: Int, downloadVideoList: List<VideoFile>): List<VideoFile> {
        // position is set in place on the same VideoFile objects held in videoConfig.downloads,
        // and the same list is returned; e.g. every video of workout 5 gets position 5.
        downloadVideoList.forEach {
            it.position = workoutId
        }
        return downloadVideoList
    }

    /**
     * Receives the background save's outcome from selectWorkoutSet; its body adds nothing to the
     * adapter it extends.
     */
    class WorkoutTrackObserver : CompletableObserverAdapter() {}
}
