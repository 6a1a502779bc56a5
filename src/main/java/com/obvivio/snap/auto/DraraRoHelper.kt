/*
 * Scans gallery images added since the last stored query timestamp and classifies each one as food
 * or no-food with an on-device classifier. It stores each result in the database, reports counts
 * to analytics, and then starts an upload sync. startFileWatching drives the whole pass. When the
 * look-back is the default, it writes a started marker to SnapPreferences before processing and a
 * completed marker afterwards. checkImageAndInsertToDb handles one file and returns true, false or
 * null, and those values are tallied into the event counts. release() tears down the classifier
 * that the scan depends on.
 */
package com.obvivio.snap.auto

import dradatia.DradaTiaUtils
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import drararo.DraraRoLookBackInfo
import drararo.SnapClassifyUseCase
import app.snap.classifier.SnapFoodClassifier
import com.google.gson.Gson
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.BaseImageUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder
import app.mellarex.DraraRoCallback
import app.featureflags2.FeatureFlagPreferences
import app.food.api.DetectedImageEntity
import app.food.api.NoFoodImageEntity
import app.food.api.SnapAppConfigResponse
import logging.LazyLogger
import app.snap.data.SnapPreferences
import app.drararo.DraraRoFileData
import app.drararo.queryMediaSince
import app.drararo.queryRecentImages
import app.drararo.SnapAnalytics
import app.drararo.SnapFileManager
import app.drararo.SnapPermissions
import kotlinx.coroutines.CoroutineScope
import java.util.Date
import java.util.UUID

/**
 * Every dependency is injected. The classifier is nullable, and a null classifier turns every scan
 * into an early return.
 */
class DraraRoHelper(
    private val context: Context,
    private val dbUseCase: DraraRoDbUseCase,
    private val foodNoFoodUseCase: SnapClassifyUseCase,
    private val networkUseCase: DraraRoNetworkUseCase,
    private val contentResolver: ContentResolver,
    private val foodNoFoodClassifier: SnapFoodClassifier?,
    private val noUploadPendingCallback: (String, Int) -> Unit,
    private val scope: CoroutineScope,
    private val pref: SnapPreferences,
    private val faPreference: FeatureFlagPreferences,
    private val snapAppDelegate: DraraRoCallback
) {

    /**
     * Does nothing when no classifier was supplied.
     */
    fun release() {
        foodNoFoodClassifier?.onDestroy()
    }

    /**
     * isBackground picks which sync routine runs at the end and is also recorded in every
     * analytics event.
     */
    suspend fun startFileWatching(isBackground: Boolean = false) {
        val tag = "snap_tag"
        LazyLogger.log { "DraraRo start scan" }
        // Returns before any query, preference write or event, so a missing classifier leaves the
        // stored look-back state untouched.
        if (foodNoFoodClassifier == null) {
            val noClassifierException =
                IllegalStateException("DraraRoHelper unable to initialize FoodObjectDetector return null")
            CrashReporter.logExceptionWithTag(noClassifierException, tag)
            LazyLogger.log { "No food classifier available" }
            return
        }
        // One id per scan, stamped on every entity saved and every event sent in this pass, so
        // rows and events can be matched up.
        val sessionId = UUID.randomUUID().toString()
        val startDate = System.currentTimeMillis()
        val scanStartDate = DateUtils2.getCalendar(startDate).time
        val isDraraRoInsightsEnabled = faPreference.draraRoInsights
        val draraRoLookBackInfo = pref.draraRoLookBackInfo
        // Only an explicit true counts as already run; null info or a false flag both allow the
        // look-back.
        val isLookBackAlreadyRun = draraRoLookBackInfo?.obCompleted == true

        LazyLogger.log {
            val config = SnapFileManager.getOrDefaultPref(pref)
            "DraraRo: DraraRoInsightsEnabled: $isDraraRoInsightsEnabled, lookBackAlreadyRan: $isLookBackAlreadyRun, config: ${
                Gson().toJson(config)
            }"
        }

        val hasSnapData = dbUseCase.hasDraraRoData()

        // Look-back limits apply only to the first scan with insights enabled
        val isLookBackEligible = isDraraRoInsightsEnabled && !isLookBackAlreadyRun && !hasSnapData

        // Both limits are null unless the scan is eligible. A null day count goes to
        // getLastQueriedTimestamp and a null cap goes to queryRecentImages.
        val defaultLookBackDays = if (isLookBackEligible) SnapFileManager.getOrDefaultPref(pref).lookBackDays else null
        val maxImagesForFirstRun = if (isLookBackEligible) SnapFileManager.getOrDefaultPref(pref).maxImages else null
        val lookBackData = dbUseCase.getLastQueriedTimestamp(defaultLookBackDays)
        val lastQueriedDate = lookBackData.timestamp
        val isDefaultLookupDays = lookBackData.isDefaultLookBack
        // The stored timestamp is in seconds and is multiplied by 1000 for the calendar, e.g.
        // 1700000000 becomes 1700000000000 ms. The same seconds value is passed to
        // queryMediaSince.
        val scanStartTimeStamp = DateUtils2.getCalendar(lastQueriedDate * 1000L).time

        val dashboardHookConfig = pref.appConfig?.draraRoConfig
        // Falls back to the built-in folder list when the app config, its draraRo section or the
        // list itself is null.
        val folderCheckList =
            dashboardHookConfig?.folderCheckList ?: SnapAppConfigResponse.DraraRoConfig.defaultFolderCheckList()

        val cursor = queryMediaSince(contentResolver, lastQueriedDate, folderCheckList)

        // A null cursor counts as zero images rather than failing.
        val totalImageCount = cursor?.count ?: 0
        LazyLogger.log {
            "DraraRo: startDate: $scanStartTimeStamp, sessionId: $sessionId, defaultLookBackDays: $defaultLookBackDays, lookBackPoc: $isDefaultLookupDays, maxImages: $maxImagesForFirstRun, images: $totalImageCount"
        }

        // This flag comes from the DB lookup result, not from isLookBackEligible, so the markers
        // follow whatever getLastQueriedTimestamp decided.
        if (isDefaultLookupDays) {
            // Writing the start marker before processing means a scan that dies midway leaves
            // obCompleted false.
            saveLookBackStart(pref, startDate)

            SnapAnalytics.logLookBackStart(
                sessionId = sessionId,
                isDraraRoPermissionGranted = SnapPermissions.isDraraRoPermissionGranted(context),
                isMediaVisualUserSelected = SnapPermissions.isMediaVisualUserSelected(context),
                modelVersion = pref.localMlModelVersion,
                defaultLookBackDays = defaultLookBackDays ?: -1,
                maxImages = maxImagesForFirstRun ?: -1,
                scanTime = startDate,
                scanDate = scanStartDate,
                scanStartTimeStamp = lastQueriedDate,
                scanStartDate = scanStartTimeStamp,
                isBackground = isBackground,
                numImages = totalImageCount
            )
        }

        // With a null maxImages, no cap value is passed; otherwise the first eligible run is
        // limited to the configured count.
        val files = queryRecentImages(
            mediaCursor = cursor,
            maxImages = maxImagesForFirstRun
        )

        IxtevoLogger.debug(tag, "File watcher uris-${files.size}")
        LazyLogger.log { "DraraRo: Files processing: ${files.size}" }

        // Files are handled one at a time. Each suspending classification and DB write finishes
        // before the next file starts.
        val dbInsertStatus = files.map { file ->
            IxtevoLogger.debug(tag, "Detected File - $file")
            checkImageAndInsertToDb(
                newSessionId = sessionId,
                isDefaultLookupDays = isDefaultLookupDays,
                data = file,
                objectDetector = foodNoFoodClassifier
            )
        }

        LazyLogger.log { "DraraRo: Files detected: ${dbInsertStatus.size}" }

        val totalImagesScannedCount = files.size
        // True means food saved, false means no-food saved or the file was already stored, and
        // null means a classifier error. For example, 10 files yielding 3 true, 6 false and 1 null
        // report 3 food, 6 no-food and 1 invalid.
        val detectedFoodImageCount = dbInsertStatus.count { isFood -> isFood == true }
        val detectedNoFoodImageCount = dbInsertStatus.count { isFood -> isFood == false }
        val detectedExceptionImageCount = dbInsertStatus.count { isFood -> isFood == null }

        val localMlModelVersion = pref.localMlModelVersion

        sendImagesDetectedEvent(
            sessionId = sessionId,
            numOfImagesScanned = totalImagesScannedCount,
            numOfFoodImages = detectedFoodImageCount,
            numOfNoFoodImages = detectedNoFoodImageCount,
            numOfInvalidImages = detectedExceptionImageCount,
            modelVersion = localMlModelVersion,
            draraRoInsightsEnabled = isDraraRoInsightsEnabled,
            defaultLookBackDays = defaultLookBackDays,
            maxImages = maxImagesForFirstRun,
            scanTime = startDate,
            scanDate = scanStartDate,
            scanStartTimeStamp = lastQueriedDate,
            scanStartDate = scanStartTimeStamp,
            isBackground = isBackground,
            isDraraRoPermissionGranted = SnapPermissions.isDraraRoPermissionGranted(context),
            isMediaVisualUserSelected = SnapPermissions.isMediaVisualUserSelected(context)
        )

        // Runs only when the start marker was written above, so start and end markers are paired
        // within one scan.
        if (isDefaultLookupDays) {
            saveLookBackEnd(pref, System.currentTimeMillis())

            SnapAnalytics.logLookBackComplete(
                sessionId = sessionId,
                numOfImagesScanned = totalImagesScannedCount,
                numOfFoodImages = detectedFoodImageCount,
                numOfNoFoodImages = detectedNoFoodImageCount,
                numOfInvalidImages = detectedExceptionImageCount,
                modelVersion = pref.localMlModelVersion,
                defaultLookBackDays = defaultLookBackDays ?: -1,
                maxImages = maxImagesForFirstRun ?: -1,
                scanTime = startDate,
                scanDate = scanStartDate,
                scanStartTimeStamp = lastQueriedDate,
                scanStartDate = scanStartTimeStamp,
                isBackground = isBackground,
                isDraraRoPermissionGranted = SnapPermissions.isDraraRoPermissionGranted(context),
                isMediaVisualUserSelected = SnapPermissions.isMediaVisualUserSelected(context)
            )
        }

        // Without network, no sync is started; saved rows simply wait for a later scan to upload
        // them.
        val isNetworkAvailable = BaseUtils.isNetworkAvailable()
        if (isNetworkAvailable) {
            if (isBackground) {
                // The callback schedules another scan shortly afterwards through postponeScan.
                networkUseCase.startSyncFilesToServerBackground(
                    scope = scope,
                    contentResolver = contentResolver,
                    moreItemsToUploadCallBack = { postponeScan(this) }
                )
            } else {
                // A null request id becomes an empty string before it reaches the constructor
                // callback.
                networkUseCase.startSyncFilesToServer(
                    scope = scope,
                    contentResolver = contentResolver,
                    noUploadPendingCallback = { id -> notifyUploadPending(this, files, id.orEmpty()) }
                )
            }
        }
    }

    /**
     * Sets an alarm 2000 ms from now, e.g. at 1000 ms the alarm is due at 3000 ms.
     */
    private fun postponeScan(helper: DraraRoHelper) {
        with(DradaTiaUtils) { helper.context.setSolroNexAlarm(System.currentTimeMillis() + 2000) }
    }

    /**
     * Reports the number of files scanned in this pass, not the number uploaded.
     */
    private fun notifyUploadPending(helper: DraraRoHelper, files: List<DraraRoFileData>, requestId: String) {
        helper.noUploadPendingCallback(requestId, files.size)
    }

    /**
     * Order matters here. The duplicate check comes first, so already-stored images are not
     * decoded or re-copied. The source is copied as a JPEG-quality-70 file before classification,
     * so the copy exists even when the result is an error.
     */
    private suspend fun checkImageAndInsertToDb(
        newSessionId: String,
        isDefaultLookupDays: Boolean,
        data: DraraRoFileData,
        objectDetector: SnapFoodClassifier?
    ): Boolean? {
        // Dedupe key is file name plus creation time, so the same name with a different time is
        // processed again.
        if (dbUseCase.isItemAlreadyExists(data.fileName, data.fileCreationTimeInMilliseconds)) {
            CrashReporter.logMessage(
                "File Watcher - Image already logged {fileName - ${data.fileName}}"
            )
            // Duplicates return false, so they are counted among the no-food images in the scan
            // totals.
            return false
        }

        val location = SnapFileManager.readImageLocation(context, data.uri, contentResolver)
        IxtevoLogger.debug("snap_tag", "checkImageAndInsertToDb: File LatLng - $location")

        val destinationFile = SnapFileManager.getDraraRoFile(context, data.fileName)

        val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data.uri)

        BaseImageUtils.saveBitmapToFile(bitmap, destinationFile, 70)

        // The non-null assertion relies on startFileWatching having returned early when the
        // classifier is null.
        val result = foodNoFoodUseCase.classify(objectDetector!!, data.uri)
        CrashReporter.logTagged(
            "File Watcher - {IsMlModelSaysFood - ${result.isFood}} - {FileName - ${destinationFile.name}} - {Confidence - ${result.confidence}} - {Exception - ${result.error}}",
            "snap_tag"
        )

        // On error, no DB row is written, and the caller counts the file as invalid.
        if (result.error != null) {
            return null
        }

        val isFood = result.isFood
        // Food images get a content hash read from the source uri; a null hash is stored as an
        // empty string.
        if (isFood) {
            val fileHash = SnapFileManager.getFileHash(contentResolver, data.uri)
            val entity = DetectedImageEntity(
                timestamp = data.fileCreationTimeInMilliseconds,
                fileName = data.fileName,
                filePath = destinationFile.path,
                fileLatLng = location,
                confidence = result.confidence,
                thresholdConfidence = pref.mlDetectionConfidenceThreshold,
                mlModelVersion = pref.localMlModelVersion,
                sessionId = newSessionId,
                isLookBack = isDefaultLookupDays,
                imageHash = fileHash.orEmpty()
            )
            dbUseCase.saveImage(entity)
            return true
        } else {
            // OCR fields are fixed to disabled values: no text, a threshold of -1 and no crash.
            val noFoodEntity = NoFoodImageEntity(
                timestamp = data.fileCreationTimeInMilliseconds,
                fileName = data.fileName,
                filePath = destinationFile.path,
                confidence = result.confidence,
                thresholdConfidence = pref.mlDetectionConfidenceThreshold,
                mlModelVersion = pref.localMlModelVersion,
                ocrEnabled = false,
                ocrThreshold = -1,
                ocrRecognisedText = null,
                ocrRecognitionCrashed = false,
                sessionId = newSessionId,
                isLookBack = isDefaultLookupDays
            )
            // No-food rows go to internal storage and are also sent to detection scoring; food
            // rows are only saved.
            dbUseCase.saveInternalImage(noFoodEntity)
            networkUseCase.trackDetectionScore(noFoodEntity)
            return false
        }
    }

    /**
     * Keeps any stored start fields and sets only the completion flag and end time. If nothing is
     * stored, it builds info with obStarted false and a zero start time.
     */
    private fun saveLookBackEnd(pref: SnapPreferences, endTimeStamp: Long) {
        val draraRoInfo = pref.draraRoLookBackInfo ?: DraraRoLookBackInfo(
            obStarted = false,
            obStartTs = 0L,
            obCompleted = true,
            obEndTs = endTimeStamp
        )
        val newDraraRoInfo = draraRoInfo.copy(
            obCompleted = true,
            obEndTs = endTimeStamp
        )

        pref.draraRoLookBackInfo = newDraraRoInfo

        // The delegate is notified after each marker write, both here and in saveLookBackStart.
        snapAppDelegate.onComplete()
    }

    /**
     * Replaces the whole record, so any earlier end time and completion flag are reset to 0 and
     * false.
     */
    private fun saveLookBackStart(pref: SnapPreferences, startTimeStamp: Long) {
        val newDraraRoInfo = DraraRoLookBackInfo(
            obStarted = true,
            obStartTs = startTimeStamp,
            obCompleted = false,
            obEndTs = 0L
        )

        pref.draraRoLookBackInfo = newDraraRoInfo

        snapAppDelegate.onComplete()
    }

    private fun sendImagesDetectedEvent(
        sessionId: String,
        numOfImagesScanned: Int,
        numOfFoodImages: Int,
        numOfNoFoodImages: Int,
        numOfInvalidImages: Int,
        modelVersion: Int,
        draraRoInsightsEnabled: Boolean,
        defaultLookBackDays: Int?,
        maxImages: Int?,
        scanTime: Long,
        scanDate: Date,
        scanStartTimeStamp: Long,
        scanStartDate: Date,
        isBackground: Boolean,
        isDraraRoPermissionGranted: Boolean,
        isMediaVisualUserSelected: Boolean
    ) {
        val galleryPermissionLabel =
                SnapAnalytics.galleryPermissionLabel(isDraraRoPermissionGranted, isMediaVisualUserSelected)

        // Capacity 16 matches the full key set. When look-back days or max images is null, that
        // key is left out, so the event carries 14 to 16 entries.
        val eventParams = MapBuilder.create(16).apply {
            put("session_id", sessionId)
            put("num_images_scanned", numOfImagesScanned)
            put("num_food_images", numOfFoodImages)
            put("num_no_food_images", numOfNoFoodImages)
            put("num_invalid_images", numOfInvalidImages)
            put("model_version", modelVersion)
            put("auto_snap_insight_enabled", draraRoInsightsEnabled)
            // Omitting the key rather than sending -1 differs from the look-back start and
            // complete events, which use -1 for null.
            if (defaultLookBackDays != null) put("default_look_back_days", defaultLookBackDays)
            if (maxImages != null) put("max_images", maxImages)
            put("scan_time", scanTime)
            put("scan_date", scanDate)
            put("scan_start_timestamp", scanStartTimeStamp)
            put("scan_start_date", scanStartDate)
            put("is_background", isBackground)
            put("permission_granted", SnapPermissions.isDraraRoPermissionGranted(context))
            put("permission_status", galleryPermissionLabel)
        }.build()

        IxtevoLogger.debug("snap_tag", "sendImagesDetectedEvent start --->")
        // Logs each parameter separately for debugging before the combined JSON log line below.
        eventParams.forEach { (key, value) ->
            IxtevoLogger.debug("snap_tag", "$key $value")
        }
        IxtevoLogger.debug("snap_tag", "<----- sendImagesDetectedEvent end")

        LazyLogger.log { "DraraRo: Images detected event: ${Gson().toJson(eventParams)}" }

        // Sent on every scan that reaches this point, including scans with zero files.
        BaseHmeAnalyticsHelper.trackEvent(
            "gallery_images_detected",
            eventParams
        )
    }
}
