package app.workout.viewmodel

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import analytics.BaseAndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import app.oblania.DownloadStatusHelper
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.exoplayer.DownloadTracker
import com.obvivio.exoplayer.ExoPlayerProvider
import com.obvivio.base.interfaces.BitmapLoadCallback as ImageLoadCallback
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import util.livedata.SingleEventLiveData
import kotlin.math.roundToInt

/**
 * Manages video downloads and image loading for media workouts.
 */
@UnstableApi
internal class MediaWorkoutViewModel(
    application: Application,
) : BaseAndroidViewModel(application), DefaultLifecycleObserver,
    DownloadTracker.DownloadTrackerListener {

    val screenWidth: Int = application.resources.displayMetrics.widthPixels

    private var bitmapTarget: com.bumptech.glide.request.target.CustomTarget<Bitmap>? = null

    internal var items: List<WorkoutPlayback> = listOf()

    /**
     * Used to signal download state changes to the screen.
     */
    private val progressSignal: SingleEventLiveData<Int> = SingleEventLiveData()

    private val networkError: MutableLiveData<Boolean> = MutableLiveData()

    private val _progress: MutableLiveData<Int> = MutableLiveData()

    private val _title: MutableLiveData<String> = MutableLiveData()

    private var remainingWorkoutIds: MutableList<Int> = java.util.ArrayList()
    private var workoutInfos: MutableList<VideoFile> = java.util.ArrayList()

    private var pendingImageUris: MutableList<String> =
        java.util.ArrayList()
    val progressState: DownloadStatusHelper
    private var totalDownloadSize = 0
    private var lastUpdateTime: Long = 0
    private var loadedImageUris: MutableList<String> = java.util.ArrayList()

    init {
        progressState = DownloadStatusHelper(application.resources)
        progressState.getStatus().value = Download.STATE_QUEUED
    }

    val progress: LiveData<Int>
        get() = _progress

    val title: MutableLiveData<String>
        get() = _title


    fun getProgressSignal(): LiveData<Int> {
        return progressSignal
    }

    private fun postNoDataState() {
        progressSignal.postValue(18)
    }

    /**
     * Loads the first image from the queue.
     * If there are no pending images, signal an error or empty state
     */
    private fun loadNextImage(isBackground: Boolean) {
        val imageUri = pendingImageUris.firstOrNull()

        if (imageUri == null) {
            if (isBackground) {
                postNoDataState()
            } else {
                postErrorState()
            }
            return
        }

        // In the foreground, when the head URI is outside the list given to setImageList, that
        // list is cleared and an error state is posted, but loading still goes on.
        if (loadedImageUris.isNotEmpty() && !loadedImageUris.contains(imageUri)
            && !isBackground
        ) {
            loadedImageUris.clear()
            postErrorState()
        }

        if (!isBackground) {
            // Check for network error
            if (lastUpdateTime > 0
                && System.currentTimeMillis() - lastUpdateTime >= 8000
                && totalDownloadSize == pendingImageUris.size
            ) {
                lastUpdateTime = -1
                networkError.postValue(true)
            }
            progressState.getStatus().postValue(Download.STATE_DOWNLOADING)
            val progressPercentage = calculateProgress(0f, pendingImageUris.size, totalDownloadSize)
            progressState.getProgress().postValue(progressPercentage)
            _progress.postValue(progressPercentage)
        }

        // The cache lookup runs off the main thread; the result is observed back on the other
        // scheduler before the bitmap load or the queue advance.
        Single.defer {
            val isCached = ImageLoader2.isImageCached(getApplication<Application>(), imageUri)
            Single.just(isCached)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Boolean>() {

                override fun onSuccess(isCached: Boolean) {
                    super.onSuccess(isCached)
                    // Load the image if it is not cached
                    if (!isCached) {
                        // The target is kept so release can clear it; each new load replaces the
                        // reference without clearing the previous one.
                        bitmapTarget = ImageLoader2.getBitmapAsync(
                            getApplication<Application>(), imageUri, screenWidth, screenWidth,
                            if (isBackground) backgroundCallback else foregroundCallback
                        )
                    } else {
                        onImageLoaded(imageUri, isBackground)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_IMAGE_LOAD, d)
                }

            })
    }

    /**
     * Walks remainingWorkoutIds in order. An id with no VideoFile, or an empty queue, posts the
     * no-data state. A download that fails to start is dropped and the next id is tried, recursing
     * once per failure.
     */
    private fun startNextVideo() {
        val downloadId = remainingWorkoutIds.firstOrNull()

        if (downloadId != null) {
            val videoFile =
                workoutInfos.firstOrNull { it.id == downloadId }

            if (videoFile == null) {
                postNoDataState()
                return
            }

            // A null file name is passed as "noname" because startDownload takes a non-null name.
            val isDownloadStarted = ExoPlayerProvider.downloadTracker.startDownload(
                videoFile.id.toString(), videoFile.fileName ?: "noname", videoFile.videoUrl, false
            )
            // Check if videoList download started successfully
            if (!isDownloadStarted) {
                // if not then download the next videoList
                if (remainingWorkoutIds.isNotEmpty()) {
                    remainingWorkoutIds.removeAt(0)
                }
                startNextVideo()
            }
        } else {
            postNoDataState()
        }
    }

    private var pendingWorkoutIds: MutableList<Int> = java.util.ArrayList()

    /**
     * Gets the first download from the queue and tries to start it.
     * If it fails to start, it is discarded and the next one is tried.
     *
     * If there are no pending videos, signal an error state
     */
    private fun startNextDownload() {
        val downloadId = pendingWorkoutIds.firstOrNull()
        if (downloadId != null) {

            val videoFile =
                workoutInfos.firstOrNull { it.id == downloadId }

            if (videoFile == null) {
                postErrorState()
                return
            }

            val isDownloadStarted = ExoPlayerProvider.downloadTracker.startDownload(
                videoFile.id.toString(), videoFile.fileName ?: "noname", videoFile.videoUrl, false
            )
            // Check if videoList download started successfully
            if (!isDownloadStarted) {
                // if not then download the next videoList
                pendingWorkoutIds.removeAt(0)
                startNextDownload()
            }
        } else {
            postErrorState()
            if (remainingWorkoutIds.isNotEmpty()) {
                startNextVideo()
            }
        }
    }

    private fun calculateProgress(
        currentFileDownloadProgress: Float,
        currentQueueSize: Int,
        totalDownloadSize: Int
    ): Int {
        // Finished files count 100 each plus the current file's percent, averaged over the total.
        // Example: total 4, queue 3, current 50f gives (100*1 + 50) / 4 = 37.5, rounded to 38.
        return (100 * (totalDownloadSize - currentQueueSize) + currentFileDownloadProgress)
            .div(if (totalDownloadSize == 0) 1 else totalDownloadSize).roundToInt()
    }

    /**
     * A null URI removes nothing, so the head is retried; callers use this to resume after
     * connectivity returns.
     */
    private fun onImageLoaded(imageUri: String?, isBackground: Boolean) {
        if (imageUri != null) {
            pendingImageUris.remove(imageUri)
        }
        loadNextImage(isBackground)
    }

    /**
     * Cancels the pending image load and clears the bitmap target
     */
    fun release() {
        disposeRequest(DISPOSABLE_IMAGE_LOAD)
        ImageLoader2.clearBitmapTarget(getApplication<Application>(), bitmapTarget)
    }

    /**
     * Posts the error state to the progress signal
     */
    fun postErrorState() {
        progressSignal.postValue(12)
    }

    /**
     * Posts the network error state to networkError livedata
     */
    fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            networkError.postValue(false)
            // load the next image
            // passing it null because, the normal image loading queue
            // will load it
            if (pendingImageUris.isNotEmpty()) {
                onImageLoaded(null, false)
            }
        } else {
            networkError.postValue(true)
        }
    }

    fun getNetworkError(): LiveData<Boolean> {
        return networkError
    }

    /**
     * Each id may be in both queues and is handled against each separately. Only the head is
     * removed on completion, so completions are assumed to arrive in queue order.
     */
    override fun onDownloadUpdated(download: Download) {
        val downloadId = download.request.id

        // Check for network error
        if (lastUpdateTime > 0
            && System.currentTimeMillis() - lastUpdateTime >= 8000
            && totalDownloadSize == pendingWorkoutIds.size
        ) {
            lastUpdateTime = -1
            networkError.postValue(true)
        }

        try {
            // Request ids are built from VideoFile ids as strings; a non-numeric id throws here
            // and is only logged.
            val videoId = downloadId.toInt()

            // Check if this video is a part of the current download queue
            if (pendingWorkoutIds.contains(videoId)) {

                progressState.getStatus().postValue(download.state)

                val progressPercentage =
                    calculateProgress(
                        download.percentDownloaded,
                        pendingWorkoutIds.size,
                        totalDownloadSize
                    )
                progressState.getProgress().postValue(progressPercentage)
                _progress.postValue(progressPercentage)

                if (download.state == Download.STATE_COMPLETED) {
                    if (pendingWorkoutIds.isNotEmpty()) {
                        pendingWorkoutIds.removeAt(0)
                    }
                    startNextDownload()
                }
            }

            // Check if this video is a part of the current download queue
            if (remainingWorkoutIds.contains(videoId)
                && download.state == Download.STATE_COMPLETED
            ) {
                // If it is then delete the item and download next item
                if (remainingWorkoutIds.isNotEmpty()) {
                    remainingWorkoutIds.removeAt(0)
                }
                startNextVideo()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A prepare failure drops the head of whichever queue holds the id and moves on to the next
     * entry, so a single bad file does not stall the queue.
     */
    override fun onPrepareFailed(id: String) {
        try {
            val videoId = id.toInt()

            // Check if this video is a part of the current download queue
            if (pendingWorkoutIds.contains(videoId)) {
                // If it is then delete the item and download next item
                if (pendingWorkoutIds.isNotEmpty()) {
                    pendingWorkoutIds.removeAt(0)
                }
                startNextDownload()
            }

            // Check if this video is a part of the current download queue
            if (remainingWorkoutIds.contains(videoId)) {
                // If it is then delete the item and download next item
                if (remainingWorkoutIds.isNotEmpty()) {
                    remainingWorkoutIds.removeAt(0)
                }
                startNextVideo()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun onCleared() {
        ExoPlayerProvider.downloadTracker.removeListener(this)
        release()
        super.onCleared()
    }

    /**
     * While a tracked download is in progress, this adds the files without starting; otherwise it
     * starts at once. remainingWorkoutIds is replaced, but workoutInfos keeps earlier entries, so
     * lookups by id find the first match.
     */
    fun setDownloadedWorkouts(downloadDataInfoList: List<VideoFile>) {
        val idList = downloadDataInfoList.map { it.id }
        remainingWorkoutIds.clear()
        if (pendingWorkoutIds.isNotEmpty()) {
            val list = downloadDataInfoList.filter { !pendingWorkoutIds.contains(it.id) }
            workoutInfos.addAll(list)
            remainingWorkoutIds.addAll(idList)
        } else {
            remainingWorkoutIds.addAll(idList)
            workoutInfos.addAll(downloadDataInfoList)
            startNextVideo()
        }
    }

    /**
     * Images already in loadedImageUris are skipped only while a queue is active; an idle queue is
     * started in background mode with every URI given.
     */
    fun setDownloadedImages(downloadDataInfoList: List<String>) {
        if (pendingImageUris.isNotEmpty()) {
            val list = downloadDataInfoList.filter { !loadedImageUris.contains(it) }
            pendingImageUris.addAll(list)
        } else {
            enqueueImages(downloadDataInfoList, true)
        }
    }

    /**
     * Resets both video queues and the total, then starts the first download. totalDownloadSize is
     * shared with the image queue, so mixing the two at once skews the progress.
     */
    fun setWorkoutList(downloadDataInfoList: List<VideoFile>) {
        val idList = downloadDataInfoList.map { it.id }
        remainingWorkoutIds.clear()
        pendingWorkoutIds.clear()
        pendingWorkoutIds.addAll(idList)
        totalDownloadSize = pendingWorkoutIds.size
        workoutInfos.clear()
        workoutInfos.addAll(downloadDataInfoList)

        // Init the variable
        lastUpdateTime = System.currentTimeMillis()
        startNextDownload()
    }

    private fun enqueueImages(imageList: List<String>, isBackground: Boolean) {
        pendingImageUris.addAll(imageList)
        totalDownloadSize = pendingImageUris.size

        // Init the variable
        lastUpdateTime = System.currentTimeMillis()
        loadNextImage(isBackground)
    }

    /**
     * loadedImageUris records this foreground set so loadNextImage can tell when the head URI
     * falls outside it.
     */
    fun setImageList(imageList: List<String>) {
        pendingImageUris.clear()
        loadedImageUris.clear()

        loadedImageUris.addAll(imageList)

        enqueueImages(imageList, false)
    }

    /**
     * Posts the no-image state to the progress signal
     */
    fun postNoImageState() {
        progressSignal.postValue(13)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        // The listener is added on start and removed on stop, so download updates reaching this
        // model stop while the owner is stopped; onCleared removes it again.
        ExoPlayerProvider.downloadTracker.addListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        ExoPlayerProvider.downloadTracker.removeListener(this)
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    private val foregroundCallback = object : ImageLoadCallback {

        override fun onBitmapLoaded(imageUri: String?, loadedImage: Bitmap?) {
            onImageLoaded(imageUri, false)
        }

        // When offline the head stays queued, and onConnectivityChanged resumes it; when online, a
        // failed image is dropped and the queue moves on.
        override fun onBitmapLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
            if (!BaseUtils.isNetworkAvailable()) {
                networkError.postValue(true)
                // dont pass on to load next image, as image loading queue will handle
            } else {
                onImageLoaded(imageUri, false)
            }
        }
    }

    private val backgroundCallback = object : ImageLoadCallback {

        override fun onBitmapLoaded(imageUri: String?, loadedImage: Bitmap?) {
            onImageLoaded(imageUri, true)
        }

        // Background errors never raise networkError; the head only stays queued when offline.
        override fun onBitmapLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
            if (!BaseUtils.isNetworkAvailable()) {
                // offline: leave the image in the queue
            } else {
                onImageLoaded(imageUri, true)
            }
        }
    }

    companion object {

        /**
         * Key for addDisposable, so a new image load replaces the previous subscription under the
         * same key.
         */
        private const val DISPOSABLE_IMAGE_LOAD = 12556

    }


}
