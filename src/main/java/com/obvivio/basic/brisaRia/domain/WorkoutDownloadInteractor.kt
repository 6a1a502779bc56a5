/*
 * Builds downloadable workout data for the player. A workout set is fetched through
 * WorkoutSetCategoryInteractor, falling back to its cached copy when the response fails or has no
 * body. It is then turned into a triple of detail model, flat download video list and per-workout
 * download items, which is also saved through the download repository. Day-based lookups instead
 * read a ready triple from the day plan repository for the plan day derived from a calendar.
 * Instances come only from create, typed as the use case interface.
 */
package com.obvivio.basic.brisaRia.domain

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.brisaRia.data.models.DownloadVideo
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.workoutset.data.model.PlaylistConfig
import com.obvivio.basic.workoutset.domain.WorkoutSetCategoryInteractor
import workoutmodels.PostMediaWorkoutDataModel
import workoutmodels.WorkoutDownloadItem
import workoutrepository.WorkoutDayPlanRepo
import workoutrepository.WorkoutDownloadRepository
import workoutsetmodels.WorkoutSetDetailResponse
import workoutsetmodels.WorkoutSetSyncRequest
import workoutsetmodels.WorkoutVideoConfig
import workoutsetmodels.WorkoutVideoEntry
import com.obvivio.basic.brisaRia.presentation.models.PlayerState
import schedulers.IoScheduler
import io.reactivex.Single
import rxobservers.CompletableObserverBase
import workoutusecases.WorkoutDownloadUseCase
import java.util.Calendar

class WorkoutDownloadInteractor private constructor(
    private val downloadRepository: WorkoutDownloadRepository,
    private val dayPlanRepository: WorkoutDayPlanRepo,
) : WorkoutDownloadUseCase {

    /**
     * Stamps every video in the list with the given workoutId in place and returns the same list
     * instance, so the caller's entry objects are changed too.
     */
    private fun assignWorkoutId(
        workoutId: Int,
        downloadVideoList: List<DownloadVideo>,
    ): List<DownloadVideo> {
        for (video in downloadVideoList) {
            video.workoutId = workoutId
        }
        return downloadVideoList
    }

    override fun setPlayerState(playerState: PlayerState) {
        downloadRepository.setPlayerState(playerState)
    }

    override fun getPlayerState(): PlayerState? {
        return downloadRepository.getPlayerState()
    }

    override fun fetchWorkoutForDay(
        forceNetworkCall: Boolean,
        postMediaWorkoutDataModel: PostMediaWorkoutDataModel,
        calendar: Calendar,
    ): Single<Triple<WorkoutDetailModel, List<DownloadVideo>, MutableList<WorkoutDownloadItem>>> {
        // fromCallable defers the repository read until subscription, so it runs on the
        // subscriber's scheduler, and any exception it throws arrives as an error of the Single.
        return Single.fromCallable { loadWorkoutForDay(calendar) }
    }

    private fun loadWorkoutForDay(calendar: Calendar): Triple<WorkoutDetailModel, List<DownloadVideo>, MutableList<WorkoutDownloadItem>> {
        val planDay = WorkoutDayPlanUtils.getPlanDayNumber(calendar)
        return dayPlanRepository.getDayPlan(planDay)
    }

    override fun syncWorkoutSet(workoutSetId: Int) {
        // The sync is fire-and-forget: status 1 and sync false are sent with the current time as
        // sinceTimeStamp, and the subscription runs on the IO scheduler without being returned, so
        // callers cannot wait on or cancel it.
        WorkoutSetCategoryInteractor()
            .sync(
                WorkoutSetSyncRequest(
                    status = 1,
                    sync = false,
                    sinceTimeStamp = System.currentTimeMillis(),
                    workoutSetId = workoutSetId
                )
            )
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.io())
            .subscribe(object :
                CompletableObserverBase() {})
    }

    override fun fetchWorkoutDownloadInfo(
        forceNetworkCall: Boolean,
        workoutSetId: Int,
    ): Single<Triple<WorkoutDetailModel, List<DownloadVideo>, MutableList<WorkoutDownloadItem>>> {
        val workoutSetCategoryInteractor = WorkoutSetCategoryInteractor()
        return workoutSetCategoryInteractor
            .fetchWorkoutSet(workoutSetId)
            .map {
                // An unsuccessful response and a successful one with no body both take the
                // fallback path.
                if (!it.isSuccessful || it.body() == null) {
                    val errMsg = ResponseErrorUtils.extractMessage(
                        it,
                        ResponseErrorUtils.parseError(it)
                    )

                    // Fall back to the cached workout set when the network call fails
                    val cachedSet = workoutSetCategoryInteractor.getCachedWorkoutSet(workoutSetId)

                    // With a cached copy the failure is only logged, with the HTTP code and
                    // message. Without one, throwing inside map turns the Single into an error
                    // carrying the parsed message.
                    if (cachedSet != null) {
                        ErrorLogger.log(Exception("returning data from cache : ${it.code()} : $errMsg"))
                        return@map toDownloadTriple(cachedSet)
                    } else {
                        throw Exception(errMsg)
                    }
                } else {
                    return@map toDownloadTriple(it.body())
                }
            }
    }

    /**
     * Both workoutsData and videoConfig are required; either being null throws
     * IllegalStateException, which fails the Single when this is called from the map above.
     */
    private fun toDownloadTriple(workoutSetDetailResponse: WorkoutSetDetailResponse?): Triple<WorkoutDetailModel, List<DownloadVideo>, MutableList<WorkoutDownloadItem>> {
        val workoutsData = workoutSetDetailResponse?.workoutsData ?: throw IllegalStateException("No Workout details : workoutsData null")
        val videoConfig = workoutSetDetailResponse.videoConfig ?: throw IllegalStateException("No Workout details : videoConfig null")

        val downloadVideoList = mutableListOf<DownloadVideo>()
        val workoutItemList = mutableListOf<WorkoutDownloadItem>()

        val entries: List<WorkoutVideoEntry>? = videoConfig.videoEntries
        val configs: List<PlaylistConfig>? = videoConfig.playlistConfigs

        // Both video entries and playlist configs must be non-empty. Otherwise both lists stay
        // empty and nothing is saved, though the detail model is still built.
        if (!entries.isNullOrEmpty() && !configs.isNullOrEmpty()) {
            // Example: take workouts with ids 5, null and 7, entries for 5 and 7, and a config
            // only for 5. The result is entry 5's videos and one item for 5. Workout 7 is skipped
            // with its videos, because a missing config ends the iteration before any videos are
            // added.
            for (workout in workoutsData) {
                val workoutId = workout.workoutId ?: continue

                val workoutVideoEntry = entries.find { it.workoutId == workoutId }
                val config = configs.find { it.workoutId == workoutId } ?: continue

                // Stamping runs before buildWorkoutItem, which looks up the same entry's list, so
                // the videos inside the item also carry workoutId.
                workoutVideoEntry?.downloadVideos?.let { downloadVideoList.addAll(assignWorkoutId(workoutId, it)) }

                val workoutDownloadItem = buildWorkoutItem(workoutSetDetailResponse, config, videoConfig, workoutId)
                workoutItemList.add(workoutDownloadItem)
            }

            // The save is keyed by the set's own workoutId and happens only when that id is
            // present.
            workoutSetDetailResponse.workoutId?.toInt()?.let {
                downloadRepository.saveDownloads(it, Pair(downloadVideoList, workoutItemList))
            }
        }

        val workoutDetailModel = WorkoutDetailModel(workoutSetDetailResponse.name, workoutSetDetailResponse.description).apply {
            // A null completed flag counts as not completed.
            isCompleted = workoutSetDetailResponse.completed == true
            workouts = workoutsData
            playlistConfigs = videoConfig.playlistConfigs
            totalDuration = workoutSetDetailResponse.duration
        }

        return Triple(workoutDetailModel, downloadVideoList, workoutItemList)
    }

    private fun buildWorkoutItem(
        workoutSetDetailResponse: WorkoutSetDetailResponse,
        playlist: PlaylistConfig,
        videoConfig: WorkoutVideoConfig,
        workoutId: Int,
    ): WorkoutDownloadItem {
        val entries: List<WorkoutVideoEntry>? = videoConfig.videoEntries
        val downloadVideos: List<DownloadVideo>? = entries
            ?.firstOrNull { it.workoutId == workoutId }
            ?.downloadVideos

        val item = WorkoutDownloadItem(
            playlist.id,
            playlist.videos,
            playlist.images,
            playlist.duration,
            playlist.order,
            downloadVideos,
            workoutId,
            playlist.title,
            playlist.startTime,
            playlist.previewVideos,
            playlist.previewImages,
            playlist.endTime,
            playlist.index,
            playlist.offset,
            playlist.size,
            playlist.length,
            playlist.isPremium
        )

        // Details come from the first workoutsData entry with this id. When none matches, text
        // fields stay null and numeric ones default to 0.
        val detailsResponse = workoutSetDetailResponse.workoutsData?.find { it.workoutId == workoutId }
        item.details = WorkoutDetails(
            0,
            detailsResponse?.name,
            detailsResponse?.duration ?: 0,
            detailsResponse?.restTime ?: 0,
            detailsResponse?.title,
            detailsResponse?.calories ?: 0,
            null,
            detailsResponse?.imageUrl
        ).apply {
            serverId = workoutId.toString()
            sets = detailsResponse?.sets ?: 0
            workoutName = detailsResponse?.title
            description = detailsResponse?.description
            muscleGroups = detailsResponse?.muscleGroups?.toString()
            youtubeVideoUrl = detailsResponse?.videoUrl
            imageUrl = detailsResponse?.imageUrl
            // hasVideo is true only for a non-null, non-empty video URL.
            hasVideo = youtubeVideoUrl.isNullOrEmpty().not()
        }

        return item
    }

    companion object {
        fun create(
            workoutDownloadRepository: WorkoutDownloadRepository,
            workoutDayPlanRepository: WorkoutDayPlanRepo,
        ): WorkoutDownloadUseCase {
            return WorkoutDownloadInteractor(workoutDownloadRepository, workoutDayPlanRepository)
        }
    }
}
