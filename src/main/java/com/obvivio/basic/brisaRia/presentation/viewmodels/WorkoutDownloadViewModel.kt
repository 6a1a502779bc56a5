/*
 * Coordinates two prefetch chains: media downloads queued by integer id and started through the
 * shared download tracker, and image URIs that are checked against the cache and loaded one at a
 * time. The foreground and background id queues advance only from tracker callbacks, and each head
 * is started once the previous item completes or fails to start. The image chain continues itself,
 * because every cache hit or loader callback removes a URI and loads the next one. Progress,
 * buffering state, the offline flag and the load state are published through LiveData. onStart
 * registers the tracker listener, and onStop and onCleared remove it.
 */
package com.obvivio.basic.brisaRia.presentation.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.Download.STATE_COMPLETED
import com.obvivio.base.utils.DeviceInfoUtils
import com.obvivio.base.utils.ErrorReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.brisaRia.data.models.DownloadDataInfo
import com.obvivio.basic.brisaRia.presentation.models.DownloadProgressStateModel
import com.obvivio.exoplayer.DownloadTracker
import com.obvivio.exoplayer.ExoDownloadManager
import observers.ResultObserver
import livedata.ProgressSubject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import imagetarget.BitmapTarget
import imageloading.ImageCallback
import viewmodel.BaseViewModel
import melvolor.MediaItem
import kotlin.math.roundToInt

@UnstableApi
class WorkoutDownloadViewModel(application: Application) :
    BaseViewModel(application), DownloadTracker.DownloadListener, DefaultLifecycleObserver {

    /**
     * Used as both the width and the height of every bitmap request.
     */
    private val screenWidth: Int =
        application.resources.displayMetrics.widthPixels
    /**
     * The head at index 0 is the download currently running, and it is removed when the download
     * completes or fails to start.
     */
    private val foregroundQueue: MutableList<Int> = arrayListOf()
    private val backgroundQueue: MutableList<Int> = arrayListOf()
    /**
     * Id-to-metadata lookup shared by both queues: setForegroundDownloads replaces it, while
     * setBackgroundDownloads appends to it.
     */
    private val downloadInfos: MutableList<DownloadDataInfo> = arrayListOf()
    /**
     * The first entry is the URI currently being checked or loaded, and it is removed only by
     * removeImageAndLoad.
     */
    private val imageUris = arrayListOf<String>()
    /**
     * Holds the last foreground batch from replaceImageUris. loadNextImage clears it once the head
     * URI falls outside it, and addImageUris skips URIs listed here.
     */
    private val nextImageUr = arrayListOf<String>()
    /**
     * Kept so that cancelDownloads can clear the latest in-flight bitmap request.
     */
    private var bitmapTarget: BitmapTarget<Bitmap>? = null
    private var items = emptyList<MediaItem>()
    private val progressSubject = ProgressSubject<Int>()
    private val offlineLiveData = MutableLiveData<Boolean>()
    private val progressLiveData = MutableLiveData<Int>()
    private val titleLiveData = MutableLiveData<String>()
    /**
     * Item count of the current batch, used as the progress denominator.
     */
    private var totalDownloadSize = 0
    /**
     * Batch start time in ms. It is set to -1 after offline is flagged, so the 8-second check
     * fires at most once per batch.
     */
    private var startTime = 0L
    private val progressStateModel = DownloadProgressStateModel(
        application.resources
    ).apply {
        downloadState.value = Download.STATE_QUEUED
    }

    fun getItems(): List<MediaItem> {
        return items
    }

    fun setItems(items: List<MediaItem>) {
        this.items = items
    }

    fun getProgressStateModel(): DownloadProgressStateModel {
        return progressStateModel
    }

    fun getLoadStateLiveData(): LiveData<Int> {
        return progressSubject
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun getOfflineLiveData(): LiveData<Boolean> {
        return offlineLiveData
    }

    fun getTitleLiveData(): MutableLiveData<String> {
        return titleLiveData
    }

    fun getProgressLiveData(): LiveData<Int> {
        return progressLiveData
    }

    private fun postFailure() {
        progressSubject.postValue(18)
    }

    fun postIdle() {
        progressSubject.postValue(12)
    }

    /**
     * 12556 is the same key that loadNextImage passes to addDisposable, so a pending cache check
     * is dropped as well.
     */
    fun cancelDownloads() {
        disposeRequest(12556)
        ImageLoader.clearBitmapTarget(getApplication<Application>(), bitmapTarget)
    }

    fun postCancelled() {
        progressSubject.postValue(13)
    }

    // Foreground download listeners
    private val foregroundListener = object : ImageCallback {
        // When the device is offline, the chain stops here with offline flagged, and
        // onConnectivityChanged resumes it. When online, the failed URI is skipped.
        override fun onLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
            if (!DeviceInfoUtils.isNetworkAvailable()) {
                offlineLiveData.postValue(true)
                return
            }
            removeImageAndLoad(imageUri, false)
        }

        override fun onResourceReady(imageUri: String?, loadedImage: Bitmap?) {
           removeImageAndLoad(imageUri, false)
        }
    }

    // Background download listeners
    private val backgroundListener = object : ImageCallback {
        override fun onLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
            // When offline, the background chain stops without any signal.
            if (!DeviceInfoUtils.isNetworkAvailable()) return
            removeImageAndLoad(imageUri, true)
        }

        override fun onResourceReady(imageUri: String?, loadedImage: Bitmap?) {
            removeImageAndLoad(imageUri, true)
        }

    }

    /**
     * Finished items count as (total - queue) × 100, plus the head's percent, divided by total.
     * For example, total 4, queue 3 and 50% gives (100 + 50) / 4 = 37.5, which rounds to 38. A
     * zero total divides by 1.
     */
    private fun calculateProgress(currentFileDownloadProgress: Float, currentQueueSize: Int, totalDownloadSize: Int): Int {
        return (((totalDownloadSize - currentQueueSize) * 100) + currentFileDownloadProgress).div((if (totalDownloadSize == 0) 1 else totalDownloadSize)).roundToInt()
    }

    private fun startNextForegroundDownload() {
        // Reached with an empty queue after the last item, which ends the foreground batch as
        // idle.
        val currentTaskId = foregroundQueue.firstOrNull() ?: run {
            postIdle()
            return
        }
        val downloadInfo =
            downloadInfos.firstOrNull { currentTaskId == it.id } ?: run {
                postIdle()
                return
            }
        val downloadManager = ExoDownloadManager.getDownloadTracker()
        val startedAsDownload = downloadManager.startDownload(
            currentTaskId.toString(),
            downloadInfo.name ?: "noname",
            downloadInfo.url, false
        )
        // A false result counts as finished, so the head is dropped and the method recurses, once
        // per item that fails to start.
        if (!startedAsDownload) {
            foregroundQueue.removeAt(0)
            startNextForegroundDownload()
        }
    }

    private fun startNextBackgroundDownload() {
        // An empty background queue, including after its last item, posts failure rather than
        // idle.
        val currentTaskId = backgroundQueue.firstOrNull() ?: run {
            postFailure()
            return
        }
        val downloadInfo =
            downloadInfos.firstOrNull { currentTaskId == it.id } ?: run {
                postFailure()
                return
            }
        val downloadManager = ExoDownloadManager.getDownloadTracker()
        val startedAsDownload = downloadManager.startDownload(
            currentTaskId.toString(),
            downloadInfo.name ?: "noname",
            downloadInfo.url, false
        )
        if (!startedAsDownload) {
            if (backgroundQueue.isNotEmpty()) backgroundQueue.removeAt(0)
            startNextBackgroundDownload()
        }
    }
    /**
     * The total is reset to the size of the whole list, including entries already pending, and the
     * offline timer restarts.
     */
    private fun enqueueImages(imageList: List<String>, isBackground :Boolean) {
        imageUris.addAll(imageList)
        totalDownloadSize = imageUris.size
        startTime = System.currentTimeMillis()
        loadNextImage(isBackground)
    }

    /**
     * A null URI removes nothing and reloads the current head. onConnectivityChanged uses this to
     * resume the chain.
     */
    private fun removeImageAndLoad(imageUri: String?, isBackground: Boolean) {
        if(imageUri!=null) imageUris.remove(imageUri)
        loadNextImage(isBackground)
    }
    private fun loadNextImage(isBackground: Boolean) {
        val imageUri = imageUris.firstOrNull()
        if(imageUri == null) {
            if (isBackground) postFailure() else postIdle()
            return
        }
        // The head is a foreground URI outside the recorded batch, so that batch is treated as
        // finished and idle is posted once.
        if(nextImageUr.isNotEmpty() && !nextImageUr.contains(imageUri) && !isBackground) {
            nextImageUr.clear()
            postIdle()
        }
        if(!isBackground) {
            // after 8 seconds without progress the screen is marked offline
            if (startTime > 0L && System.currentTimeMillis() - startTime >= 8000L && totalDownloadSize == imageUris.size) {
                startTime = -1L
                offlineLiveData.postValue(true)
            }
            // The head's own progress is 0. For example, total 10 with 4 left gives 600 / 10 = 60.
            progressStateModel.downloadState.postValue(Player.STATE_BUFFERING)
            val newProgress =
                calculateProgress(0f, imageUris.size, totalDownloadSize)
            progressStateModel.progress.postValue(newProgress)
            progressLiveData.postValue(newProgress)
        }
        // defer runs the cache lookup on the io thread at subscription, and the result is handled
        // on the main thread.
        Single.defer {
            Single.just(
                ImageLoader.isImageCached(
                    getApplication<Application>(),
                    imageUri
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(mainThread())
            .subscribe(object : ResultObserver<Boolean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(12556, d)
                }
                override fun onSuccess(t: Boolean) {
                    super.onSuccess(t)
                    // An uncached URI is loaded asynchronously with the listener for its chain. A
                    // cached URI is skipped right away.
                    if (!t) {
                        bitmapTarget = ImageLoader.getBitmapAsync(
                            getApplication<Application>(), imageUri,
                            screenWidth, screenWidth, if(isBackground) backgroundListener else foregroundListener
                        )
                    } else{
                        removeImageAndLoad(imageUri,isBackground)
                    }
                }
            })
    }

    /**
     * A non-numeric id throws NumberFormatException, which is caught and logged. The head at index
     * 0 is removed rather than the matching id.
     */
    override fun onDownloadComplete(id: String) {
        try {
            val dId = id.toInt()
            if (foregroundQueue.contains(dId)) {
                if (foregroundQueue.isNotEmpty()) foregroundQueue.removeAt(0)
                startNextForegroundDownload()
            }
            if (backgroundQueue.contains(dId)) {
                if (backgroundQueue.isNotEmpty()) backgroundQueue.removeAt(0)
                startNextBackgroundDownload()
            }
        } catch (ex: Exception) {
            ErrorReporter.logException(ex)
        }
    }

    override fun onDownloadChanged(download: Download) {
        val id = download.request.id
        // after 8 seconds without progress the screen is marked offline
        if (startTime > 0L && System.currentTimeMillis() - startTime >= 8000L && totalDownloadSize == foregroundQueue.size) {
            startTime = -1L
            offlineLiveData.postValue(true)
        }
        try {
            val dId = id.toInt()
            if (foregroundQueue.contains(dId)) {
                progressStateModel.downloadState.postValue(download.state)
                // percentDownloaded is Media3's Float percentage for the head download.
                val newProgress = calculateProgress(download.percentDownloaded, foregroundQueue.size, totalDownloadSize)
                progressStateModel.progress.postValue(newProgress)
                progressLiveData.postValue(newProgress)
                // A completed state advances the queue just as onDownloadComplete does.
                if (download.state == STATE_COMPLETED) {
                    if (foregroundQueue.isNotEmpty()) foregroundQueue.removeAt(0)
                    startNextForegroundDownload()
                }
            }
            if (backgroundQueue.contains(dId)) {
                if (download.state == STATE_COMPLETED) {
                    if (backgroundQueue.isNotEmpty()) backgroundQueue.removeAt(0)
                    startNextBackgroundDownload()
                }
            }
        } catch (ex: Exception) {
            ErrorReporter.logException(ex)
        }
    }

    fun onConnectivityChanged(isConnected: Boolean) {
        // On reconnection, the offline flag is cleared and a stalled image chain resumes from its
        // current head.
        if (isConnected) {
            offlineLiveData.postValue(false)
           if(imageUris.isNotEmpty()) removeImageAndLoad(null,false)
        } else
            offlineLiveData.postValue(true)
    }

    /**
     * When a foreground queue exists, metadata for ids already in it is not duplicated, and the
     * background queue waits without starting. Otherwise the background queue starts immediately.
     */
    fun setBackgroundDownloads(downloadDataInfoList: List<DownloadDataInfo>) {
        val tasks = downloadDataInfoList.map { it.id }
        backgroundQueue.clear()
        if (foregroundQueue.isNotEmpty()) {
            downloadInfos.addAll(downloadDataInfoList.filter {
                it.id !in foregroundQueue
            })
            backgroundQueue.addAll(tasks)
        } else {
            backgroundQueue.addAll(tasks)
            downloadInfos.addAll(downloadDataInfoList)
            startNextBackgroundDownload()
        }
    }

    /**
     * While images are pending, new URIs join the running chain and grow the total. Otherwise they
     * start a background chain.
     */
    fun addImageUris(downloadDataInfoList: List<String>) {
        if (imageUris.isNotEmpty()) {
            val added = downloadDataInfoList.filter {
                it !in nextImageUr
            }
            imageUris.addAll(added)
            totalDownloadSize += added.size
        } else enqueueImages(downloadDataInfoList,true)
    }

    /**
     * Replaces both queues and all metadata, resets the denominator and timer, then starts the
     * first foreground download.
     */
    fun setForegroundDownloads(downloadDataInfoList: List<DownloadDataInfo>) {
        val tasks = downloadDataInfoList.map { it.id }
        backgroundQueue.clear()
        foregroundQueue.clear()
        foregroundQueue.addAll(tasks)
        totalDownloadSize = foregroundQueue.size
        downloadInfos.clear()
        downloadInfos.addAll(downloadDataInfoList)
        startTime = System.currentTimeMillis()
        startNextForegroundDownload()
    }

    /**
     * Records the new foreground batch and restarts the image chain from it, dropping any pending
     * URIs.
     */
    fun replaceImageUris(imageList: List<String>) {
        imageUris.clear()
        nextImageUr.clear()
        nextImageUr.addAll(imageList)
        enqueueImages(imageList,false)
    }

    /**
     * The listener is removed first so that no tracker callback arrives during or after
     * cancellation.
     */
    override fun onCleared() {
        ExoDownloadManager.getDownloadTracker().removeListener(this)
        cancelDownloads()
        super.onCleared()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        ExoDownloadManager.getDownloadTracker().addListener(this)
    }
    override fun onStop(owner: LifecycleOwner) {
        ExoDownloadManager.getDownloadTracker().removeListener(this)
        super.onStop(owner)
    }
}
