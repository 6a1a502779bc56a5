/*
 * Uploads images that were detected on the device and stored in the snap database, in batches, and
 * records the server's result back into each row. The private upload method is the core: it
 * filters a batch to rows that are not synced and not already uploading, marks them as uploading,
 * sends one multi-file request, and then writes each returned id, uuid, retry and status onto the
 * matching row. startSyncFilesToServer loops over batches until nothing is pending or repeats are
 * exhausted, while startSyncFilesToServerBackground sends a single batch and asks the caller to
 * schedule more. Both coordinate only through the database flags `isSynced`, `isUploading` and
 * `uploadingTimestamp`.
 */
package com.obvivio.snap.auto

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.drararo.SnapFileManager
import app.cgm.settings.FoodLogDataSource
import app.food.api.DetectedImageEntity
import app.food.api.NoFoodImageEntity
import app.food.api.SnapUploadImagePostBody
import app.snap.data.SnapPreferences
import com.obvivio.base.AppLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.snap.SnapSource
import com.obvivio.snap.data.offline.SnapDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import dispatchers.DispatcherProvider
import snap.api2.SnapApi
import logging.LazyLogger
import java.io.File

private const val TAG = "snap_tag"

class DraraRoNetworkUseCase(
    private val context: Context,
    private val baseProfile: AppPreferences,
    private val remoteService: SnapApi,
    private val dispatcherProvider: DispatcherProvider,
    private val snapPreference: SnapPreferences,
    database: SnapDatabase,
) {
    /**
     * Every read and write of upload state goes through this DAO, so the database rows are the
     * only state shared between foreground and background sync runs.
     */
    private val detectedImageDao = database.detectedImageDao

    /**
     * Clears a stuck uploading flag: a positive stored upload timestamp means the row was marked
     * uploading, and the flag is cleared only when DateUtils2.isYesterday reports that time. The
     * cleared row is not added to the current batch and becomes eligible on a later pending-images
     * query.
     */
    private suspend fun checkAndResetUploadTimestamp(detectedImage: DetectedImageEntity) {
        val uploadingTimestampLong = detectedImageDao.getUploadingTimestamp(
            fileName = detectedImage.fileName,
            timestamp = detectedImage.timestamp,
        )
        if (uploadingTimestampLong > 0) {
            if (DateUtils2.isYesterday(uploadingTimestampLong.toLong())) {
                AppLogger.debug(
                    TAG,
                    "Resetting is_uploading for filename ${detectedImage.fileName} timestamp " +
                            "${detectedImage.timestamp} upload_timestamp $uploadingTimestampLong"
                )
                detectedImageDao.clearUploading(
                    fileName = detectedImage.fileName,
                    timestamp = detectedImage.timestamp,
                )
            }
        }
    }

    /**
     * Despite the name, returns the configured upload batch size, falling back to 5 when the app
     * config or DraRo config is absent, and is used as the row limit for getPendingImages.
     */
    private fun getUploadRetryLimit() = snapPreference
        .appConfig
        ?.draraRoConfig
        ?.uploadBatchSize
        ?: 5

    /**
     * Sends the "user_fnf_score" analytics event for an uploaded image, including the server image
     * id and uuid written by upload, and reports the file name only through its String.hashCode.
     */
    private fun trackLocalDetectionScore(detectedImageEntity: DetectedImageEntity) {
        val mapBuilder = MapBuilder.create(11).apply {
            detectedImageEntity.sessionId?.let { put("session_id", it) }
            put("device_id", BaseUtils.getDeviceId())
            put("confidence_score", detectedImageEntity.confidence)
            put("model_version", detectedImageEntity.mlModelVersion)
            put("confidence_threshold", detectedImageEntity.thresholdConfidence)
            put("image_id", detectedImageEntity.serverImageId)
            put("platform", "android")
            put("filename_hash", detectedImageEntity.fileName.hashCode())
            put("is_look_back", detectedImageEntity.isLookBack)
            detectedImageEntity.uuid?.let { put("uuid", it) }
        }

        BaseHmeAnalyticsHelper.trackEvent(
            "user_fnf_score",
            mapBuilder.build(),
        )
    }

    /**
     * Returns the uuid of the last image in the server response, or null when the list is empty,
     * nothing was eligible, the response had no image info, or any step threw.
     */
    private suspend fun upload(
        detectedImages: List<DetectedImageEntity>,
        isBackgroundUpload: Boolean,
        contentResolver: ContentResolver,
    ): String? {
        if (detectedImages.isEmpty()) return null
        val dbSize = detectedImages.size
        AppLogger.debug(TAG, "Upload method called isBackgroundUpload:$isBackgroundUpload Size:$dbSize")

        val uploadList = mutableListOf<DetectedImageEntity>()
        try {
            val imageFiles = mutableListOf<File>()
            val imageTimestamps = mutableListOf<Long>()
            val imageFileNames = mutableListOf<String>()
            val meta = mutableListOf<SnapUploadImagePostBody.SnapImageMeta?>()
            val isLookBackList = mutableListOf<Boolean>()

            // Rows that fail the not-synced-and-not-uploading check are skipped for this request,
            // but still get the stale-flag check and, if their file is gone, deletion.
            for (i in detectedImages) {
                val imageFile = File(i.filePath)
                val isNotSyncedNotUploading = detectedImageDao.isNotSyncedAndNotUploading(
                    fileName = i.fileName,
                    timestamp = i.timestamp
                )
                if (!isNotSyncedNotUploading) {
                    checkAndResetUploadTimestamp(i)
                }
                AppLogger.debug(
                    TAG,
                    "isNotSyncedNotUploading $isNotSyncedNotUploading filename ${i.fileName} " +
                            "timestamp ${i.timestamp}"
                )
                if (imageFile.exists()) {
                    if (isNotSyncedNotUploading) {
                        AppLogger.debug(
                            TAG,
                            "Database trigger to upload files - ${i.fileName} isBackgroundUpload $isBackgroundUpload"
                        )
                        imageFiles.add(imageFile)
                        imageTimestamps.add(i.timestamp)
                        // The hash stored on the row is reused; it is computed from the file only
                        // when empty, and the result is saved onto the row below so later passes
                        // can reuse it. Note the hash list, not the file names, is what gets sent
                        // as `hashes`.
                        val imageHash = i.imageHash.ifEmpty {
                            SnapFileManager.getFileHash(
                                contentResolver,
                                Uri.fromFile(imageFile)
                            ).orEmpty()
                        }
                        imageFileNames.add(imageHash)
                        meta.add(
                            SnapUploadImagePostBody.SnapImageMeta(
                                i.fileLatLng?.latitude,
                                i.fileLatLng?.longitude,
                                i.ocrRecognisedText
                            )
                        )
                        isLookBackList.add(i.isLookBack)
                        // Marking the row uploading with the current time before the request makes
                        // isNotSyncedAndNotUploading false for it, so overlapping runs do not send
                        // it twice; the time is what checkAndResetUploadTimestamp later inspects.
                        val updatedDetectedImage = i.copy(
                            isUploading = true,
                            uploadingTimestamp = System.currentTimeMillis(),
                            imageHash = imageHash,
                        )
                        detectedImageDao.updateImage(updatedDetectedImage)
                        // The entity added here is the pre-update copy, and its position in
                        // uploadList matches its position in the file, timestamp, hash and meta
                        // lists sent to the server.
                        uploadList.add(i)
                    }
                } else {
                    // A row whose file no longer exists is deleted so it stops counting as
                    // pending.
                    detectedImageDao.deleteImage(i)
                }
            }

            if (imageFiles.isNotEmpty() && imageTimestamps.isNotEmpty() && imageFiles.size == imageTimestamps.size) {
                // Any pending look-back row, not only those in this batch, sets the request's
                // pendingLookBackFlag.
                val pendingLookBackFlag = detectedImageDao.countPendingLookBack()
                val snapUploadImagePostRequest = SnapFileManager.buildUploadBody(
                    files = imageFiles,
                    timestamps = imageTimestamps,
                    meta = meta,
                    source = SnapSource.AUTO_TRACKING,
                    isBackgroundUpload = isBackgroundUpload,
                    isLookBackList = isLookBackList,
                    pendingLookBackFlag = pendingLookBackFlag > 0,
                    isSignupObDone = baseProfile.isFullSignupFlowDone(),
                    hashes = imageFileNames,
                )
                LazyLogger.log {
                    "DraraRo: upload, size: ${imageFiles.size}, isBackgroundUpload: $isBackgroundUpload," +
                            " isLookBackPending: $pendingLookBackFlag," +
                            " isSignupObDone: ${baseProfile.isFullSignupFlowDone()}"
                }
                val detectedImageUploadResponse =
                    remoteService.uploadSnapImageV2(snapUploadImagePostRequest)
                AppLogger.debug(TAG, "Upload completes - $detectedImageUploadResponse")

                val imagesInfo = detectedImageUploadResponse.imagesInfo
                // Response entries are matched to uploaded rows by index; an entry beyond the end
                // of uploadList yields null from getOrNull and is ignored. For example, three sent
                // images and two returned entries leave the third row still marked uploading.
                imagesInfo?.forEachIndexed { index, imageInfo ->
                    val updatedEntity = uploadList.getOrNull(index)?.run {
                        this.copy(
                            isSynced = true,
                            serverImageId = imageInfo.imageId,
                            uuid = imageInfo.uuid,
                            isUploading = false,
                            uploadingTimestamp = -1,
                            retry = imageInfo.retry,
                            uploadStatus = imageInfo.status,
                        )
                    }
                    updatedEntity?.let{
                        detectedImageDao.updateImage(it)
                        trackLocalDetectionScore(it)
                    }
                }

                // Temporary upload files are cleared only after a request that completed without
                // throwing.
                SnapFileManager.clearUploadFiles(context)
                return detectedImageUploadResponse.imagesInfo?.lastOrNull()?.uuid
            }

            uploadList.forEach {
                val updatedPayload = it.copy(
                    isUploading = false,
                    uploadingTimestamp = -1,
                )
                detectedImageDao.updateImage(updatedPayload)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Snap bulk sync upload error - ${e.stackTraceToString()}")
            uploadList.forEach {
                val updatedPayload = it.copy(
                    isUploading = false,
                    uploadingTimestamp = -1
                )
                detectedImageDao.updateImage(updatedPayload)
            }
            CrashReporter.logException(e)
            delay(3_000)
        }

        return null
    }

    /**
     * Fetches today's meals with source "auto_snap" only when the data source has no pending sync,
     * and suspends until the Rx call completes; any error from it propagates to the caller.
     */
    suspend fun syncFoodLogsIfNeeded(foodLogSyncHelper: FoodLogDataSource) {
        if (!foodLogSyncHelper.hasPendingSync()) {
            foodLogSyncHelper.fetchMealsForDate(
                DateUtils2.getCalendar(),
                "auto_snap",
                false,
            ).await()
        }
    }

    /**
     * Sends the same "user_fnf_score" event for an image classified as no food, without image id
     * or uuid since such images are not uploaded here.
     */
    fun trackDetectionScore(noFoodImageEntity: NoFoodImageEntity) {
        val mapBuilder = MapBuilder.create(8).apply {
            noFoodImageEntity.sessionId?.let { put("session_id", it) }
            put("device_id", BaseUtils.getDeviceId())
            put("confidence_score", noFoodImageEntity.confidence)
            put("model_version", noFoodImageEntity.mlModelVersion)
            put("confidence_threshold", noFoodImageEntity.thresholdConfidence)
            put("platform", "android")
            put("filename_hash", noFoodImageEntity.fileName.hashCode())
            put("is_look_back", noFoodImageEntity.isLookBack)
        }
        BaseHmeAnalyticsHelper.trackEvent(
            "user_fnf_score",
            mapBuilder.build()
        )
    }

    /**
     * Runs on the IO dispatcher and calls noUploadPendingCallback at most once: with null if
     * nothing was pending at the start, otherwise with the uuid returned by the latest batch when
     * the pending count reaches zero. The callback is not called if the loop exits on exceeded
     * repeats or an exception.
     */
    fun startSyncFilesToServer(
        scope: CoroutineScope,
        contentResolver: ContentResolver,
        noUploadPendingCallback: (uuid: String?) -> Unit,
    ) {
        AppLogger.debug(TAG, "startSyncFilesToServer called")
        scope.launch(dispatcherProvider.io()) {
            val uploadPendingCount = detectedImageDao.countNotSyncedOrRetry()
            AppLogger.debug(TAG, "uploadPendingCount $uploadPendingCount")
            LazyLogger.log { "DraraRo: startSyncFilesToServer: uploadPendingCount $uploadPendingCount" }

            // to prevent infinite retry
            var retryCount = 0
            // Holds the timestamps of every row already handed to upload in this run, used to
            // detect that the DAO keeps returning the same rows.
            val uploadedTimestamps = mutableSetOf<Long>()
            var callbackCalled = false
            var lastUUID: String? = null

            if (uploadPendingCount <= 0) {
                noUploadPendingCallback(null)
                callbackCalled = true
            }

            try {
                while (isActive) {
                    // The pending count is re-read each pass because upload changes sync flags and
                    // deletes rows with missing files.
                    val currentUploadPendingCount = detectedImageDao.countNotSyncedOrRetry()

                    if (currentUploadPendingCount <= 0) {
                        if (!callbackCalled) {
                            noUploadPendingCallback(lastUUID)
                            callbackCalled = true
                        }
                        break
                    }
                    val detectedImages = detectedImageDao.getPendingImages(getUploadRetryLimit())
                    // An empty batch also counts as all already uploaded, since all() is true on
                    // an empty list.
                    val allAlreadyUploaded = detectedImages.all { it.timestamp in uploadedTimestamps }

                    if (allAlreadyUploaded) {
                        // Repeated batches are tolerated three times: retryCount goes 0 to 1, 1 to
                        // 2 and 2 to 3, each followed by another upload; the fourth repeat finds 3
                        // and exits with a warning.
                        if (retryCount <= 2) {
                            retryCount++
                        } else {
                            CrashReporter.logWarning(
                                "DraraRo Retry exceeded, exiting (pending: $currentUploadPendingCount)"
                            )
                            break
                        }
                    }
                    uploadedTimestamps.addAll(detectedImages.map { it.timestamp })
                    // lastUUID is overwritten every pass, so a failed final batch leaves it null
                    // even if earlier batches returned a uuid.
                    lastUUID = upload(
                        detectedImages = detectedImages,
                        isBackgroundUpload = false,
                        contentResolver = contentResolver,
                    )
                }
            } catch (e: Exception) {
                // Catches exceptions from the DAO calls or the callback; upload handles its own
                // failures and returns null instead.
                CrashReporter.logExceptionWithTag(e, TAG)
            }
            LazyLogger.log { "DraraRo: startSyncFilesToServer: upload finish, retryCount: $retryCount" }
        }
    }

    /**
     * Uploads a single batch on the IO dispatcher and leaves further batches to the caller through
     * moreItemsToUploadCallBack.
     */
    fun startSyncFilesToServerBackground(
        scope: CoroutineScope,
        contentResolver: ContentResolver,
        moreItemsToUploadCallBack: () -> Unit,
    ) {
        AppLogger.debug(TAG, "startSyncFilesToServerBackground called")

        scope.launch(dispatcherProvider.io()) {
            val uploadPendingCount = detectedImageDao.countNotSyncedOrRetry()
            AppLogger.debug(TAG, "startSyncFilesToServerBackground - uploadPendingCount $uploadPendingCount")
            LazyLogger.log { "DraraRo: startSyncFilesToServerBackground: uploadPendingCount $uploadPendingCount" }

            var lastUUID: String? = null

            if (uploadPendingCount > 0) {
                // runCatching keeps a DAO failure from escaping the coroutine; lastUUID then stays
                // null.
                runCatching {
                    val detectedImages = detectedImageDao.getPendingImages(getUploadRetryLimit())
                    lastUUID = upload(
                        detectedImages = detectedImages,
                        isBackgroundUpload = true,
                        contentResolver = contentResolver,
                    )
                }.onFailure {
                    CrashReporter.logException(it)
                }
            }

            LazyLogger.log { "DraraRo: startSyncFilesToServerBackground: 5 item upload finish" }
            // More items are still pending, notify the caller
            if (uploadPendingCount > 5 && lastUUID != null) {
                AppLogger.debug(TAG, "startSyncFilesToServerBackground - moreItemsToUpload : uploadPendingCount: $uploadPendingCount")
                LazyLogger.log { "DraraRo: startSyncFilesToServerBackground: more to upload" }
                moreItemsToUploadCallBack()
            } else if (lastUUID == null) {
                CrashReporter.logWarning("DraraRo bg sync stopped, lastUUID is null")
            }
        }
    }
}
