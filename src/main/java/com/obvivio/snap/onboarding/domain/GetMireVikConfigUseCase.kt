/*
 * Builds the UI state for each onboarding step from a remote onboarding config, optionally
 * scanning recent camera images with an on-device food classifier. loadOnboardingState gets the
 * config, picks a variant from whether the permission-enabled page has a snap button, then maps
 * each page through the build helpers, leaving steps that do not apply to the variant null. For
 * variant 1 with a local model, collectOnboardingFiles walks the camera directory newest first,
 * classifies each image through isFoodImage and stops when isWithinScanLimits says so. The config
 * and variant are kept on the instance, so later loads reuse the first fetched config.
 */
package com.obvivio.snap.onboarding.domain

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.BaseImageUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import com.obvivio.snap.onboarding.presentation.MireVikUiStateWrapper
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import app.snap.classifier.SnapFoodClassifier
import app.snap.onboarding.MireVikResponse
import app.drararo.SnapFileManager
import app.food.api.ImageId
import app.food.api.ReviewedItem
import image.cache.CacheRepository
import java.io.File
import java.util.Calendar
import java.util.Date

@StabilityInferred(parameters = 0)
class GetMireVikConfigUseCase(
    private val context: Context,
    private val repository: CacheRepository,
    private val dispatcher: DispatcherProvider,
) {

    /**
     * Set after the first successful fetch and never cleared here, so every later load on this
     * instance skips the repository fetch.
     */
    private var cachedConfig: MireVikResponse? = null
    /**
     * Stays -1 until a load completes the variant choice; afterwards it is 1 or 2 and readable
     * from outside.
     */
    var variant = -1
        private set

    /**
     * Loads the onboarding config (cached or fetched) and assembles the UI state of every onboarding step.
     */
    internal suspend fun loadOnboardingState(): MireVikUiStateWrapper = withContext(dispatcher.io()) {
        // On a miss the fetched config is both kept in memory and handed to the repository to
        // persist, before any page is read.
        val data = cachedConfig
            ?: repository.fetchDraraRoPostEnableConfig()
                .also {
                    cachedConfig = it
                    repository.cacheOnboardingResponse(it)
                }

        // Only the first entry of draraRoPostEnableV2 is used. An empty list is logged and then
        // fails the whole load.
        val response = data.draraRoPostEnableV2.getOrNull(0)
            ?: run {
                CrashReporter.logWarning("DraraRoPostEnableV2 is not available in the API response")
                throw NullPointerException("Data is not available in the API response")
            }

        // The variant depends only on the snap button: present gives 1, absent gives 2.
        variant = if (response.permissionPage.permissionEnabledPage.showSnapButton != null) {
            1
        } else {
            2
        }

        if (variant <= 0) throw NullPointerException("Variant not available")

        // Model availability both feeds the scanner state flag and gates whether images are
        // scanned at all.
        val isMlModelAvailable = repository.isLocalModelAvailable()

        // Map common states
        val upiState = buildUpiState(response.noImageFoundPage)
        val summaryState = buildSummaryState(response.permissionPage.permissionEnabledPage)
        val detailState = buildDetailState(response.permissionPage.permissionDeniedPage)

        val scanningState = if (variant == 1) {
            buildScannerState(response.imageTrackingPage.scanImagesPage, isMlModelAvailable)
        } else {
            CrashReporter.logWarning("Invalid Variant $variant for Scanning State")
            null
        }

        // Even with a model present the classifier may be null, which yields an empty file list
        // and takes the "No Images Available" branch.
        val detectionState = if (variant == 1 && isMlModelAvailable) {
            val onboardingFiles = collectOnboardingFiles(
                directory = repository.getCameraDirectory(),
                objectDetector = repository.getFoodClassifier(),
                mlConfidenceThreshold = repository.mlDetectionConfidenceThreshold,
                maxImagesToTrack = response.imageTrackingPage.imageDetectionPage.maxImagesToTrack,
                maxImagesToLook = response.imageTrackingPage.imageDetectionPage.maxImagesToLook,
                maxDaysToLook = response.imageTrackingPage.imageDetectionPage.maxDaysToLook,
            )

            if (onboardingFiles.isNotEmpty()) {
                // collectOnboardingFiles adds only files classified as food, so any non-empty list
                // makes this true.
                val foodImageDetected =
                    onboardingFiles.count { it.isFood } > 0

                buildDetectionState(
                    data = response.imageTrackingPage.imageDetectionPage,
                    foodImageDetected = foodImageDetected,
                    files = onboardingFiles,
                )
            } else {
                CrashReporter.logWarning("No Images Available")
                null
            }
        } else {
            CrashReporter.logWarning(
                "Invalid Detection State: variant: $variant - mlModelAvailable: $isMlModelAvailable",
            )
            null
        }

        // intermediateState and intermediateV2State are mutually exclusive: variant 1 fills the
        // first, variant 2 the second.
        val intermediateState = if (variant == 1) {
            buildScanningState(response.permissionPage.permissionEnabledPage)
        } else {
            null
        }

        val intermediateV2State = if (variant == 2) {
            buildResultState(response.permissionPage.permissionEnabledPage)
        } else {
            null
        }

        // The end step exists only when detection produced a state; each food file gets a freshly
        // generated ImageId.
        val endState = if (variant == 1 && detectionState != null) {
            val reviewedItems = detectionState.files
                .filter { it.isFood }
                .map {
                    ReviewedItem(
                        ImageId.generate(),
                        null,
                        it.file,
                    )
                }

            buildReviewState(
                data = response.imageTrackingPage.imagesDetectedPage,
                reviewedItems = reviewedItems,
            )
        } else {
            CrashReporter.logWarning(
                "Invalid End State: variant: $variant - detectionState: $detectionState",
            )
            null
        }

        val postReviewState = buildPostReviewState(response.postOnboardingPage)

        // Both permission-denied entries come from the same denied page, the second through a
        // separate buildDetailState call.
        return@withContext MireVikUiStateWrapper(
            variant = variant,
            landingState = summaryState,
            permissionDeniedState = detailState,
            hmePermissionDeniedState = buildDetailState(response.permissionPage.permissionDeniedPage),
            noImageState = upiState,
            scanningState = scanningState,
            detectionState = detectionState,
            intermediateState = intermediateState,
            intermediateV2State = intermediateV2State,
            endState = endState,
            postReviewState = postReviewState,
        )
    }

    private suspend fun collectOnboardingFiles(
        directory: File,
        objectDetector: SnapFoodClassifier?,
        mlConfidenceThreshold: Float,
        maxImagesToTrack: Int,
        maxImagesToLook: Int,
        maxDaysToLook: Int,
    ): List<MireVikUiState.MireVikFile> {
        // Each guard returns an empty list: no classifier, a missing path, a non-directory, a
        // failed listing (listFiles returns null) or an empty directory.
        if (objectDetector == null) return emptyList()

        if (!directory.exists()) return emptyList()

        if (!directory.isDirectory) return emptyList()

        val files = directory.listFiles() ?: return emptyList()

        if (files.isEmpty()) return emptyList()

        if (files.size > 1) {
            // After sorting, files[0] is the newest file, which anchors the date window below.
            files.sortWith(LastModifiedComparator()) // Newer items first
        }

        // Use calendar for date-bound guard
        val maxCal = DateUtils2.getCalendar(files[0].lastModified())

        // The window runs from the newest file's time back by maxDaysToLook, adjusted on a clone
        // so maxCal keeps the upper bound.
        val minCal = maxCal.clone() as Calendar
        DateUtils2.addDayToMonth(minCal, -maxDaysToLook)
        val tempFiles = mutableListOf<MireVikUiState.MireVikFile>()
        var filesLooked = 0

        // Every file is counted and classified before the limits are checked, so the file that
        // ends the loop has already been examined and may have been added. Example: with
        // maxImagesToLook 3 the loop stops after the third file; with maxImagesToTrack 2 it stops
        // right after the second food match.
        for (file in files) {
            filesLooked += 1
            val lastModified = file.lastModified()
            val isClassified = isFoodImage(
                objectDetector = objectDetector,
                mlConfidenceThreshold = mlConfidenceThreshold,
                file = file,
            )

            if (isClassified) {
                // The id comes from System.nanoTime() at the moment the match is recorded.
                tempFiles.add(
                    MireVikUiState.MireVikFile(
                        file = file,
                        isFood = true,
                        id = System.nanoTime(),
                    ),
                )
            }

            val continueLooping = isWithinScanLimits(
                filesTracked = tempFiles.size,
                maxImagesToTrack = maxImagesToTrack,
                maxImagesToLook = maxImagesToLook,
                filesLooked = filesLooked,
                minDate = minCal.time,
                maxDate = maxCal.time,
                timestamp = lastModified,
            )

            if (!continueLooping) {
                break
            }
        }

        return tempFiles
    }

    @VisibleForTesting
    fun isWithinScanLimits(
        filesTracked: Int,
        maxImagesToTrack: Int,
        maxImagesToLook: Int,
        filesLooked: Int,
        minDate: Date,
        maxDate: Date,
        timestamp: Long,
    ): Boolean {
        // Checks run in order tracked, looked, then date; any failure stops the scan. A limit of 0
        // still lets the first file be classified, because the check follows classification.
        if (filesTracked >= maxImagesToTrack) return false
        if (filesLooked >= maxImagesToLook) return false
        // The date tested is the current file's, so the first file outside the window is
        // classified before the scan ends.
        if (!DateUtils2.isDateBetweenTwoDates(minDate, maxDate, Date(timestamp))) return false

        return true
    }

    @VisibleForTesting
    fun buildDetectionState(
        data: MireVikResponse.ImageDetectionPage,
        foodImageDetected: Boolean,
        files: List<MireVikUiState.MireVikFile>,
    ) = MireVikUiState.Detection(
        preTitle = data.preTitle,
        title = data.title,
        subtitle = data.subtitle,
        foodImageDetected = foodImageDetected,
        files = files,
    )

    /**
     * The title comes from the page description, while loading and uuid are fixed here rather than
     * taken from the config.
     */
    @VisibleForTesting
    fun buildReviewState(
        data: MireVikResponse.ImagesDetectedPage,
        reviewedItems: List<ReviewedItem>,
    ) = MireVikUiState.End(
        reviewedItems = reviewedItems,
        title = data.description,
        loading = false,
        uuid = "",
    )

    /**
     * Privacy text and link stay null when the page has no privacyTerms.
     */
    @VisibleForTesting
    fun buildPostReviewState(
        data: MireVikResponse.PostOnboardingPage,
    ) = MireVikUiState.PostReview(
        preTitle = data.successText,
        imageUrl = data.imageUrl,
        title = data.title,
        subtitle = data.description,
        whatsappConsentText = data.whatsappConsentText,
        ctaText = data.primaryOption.text,
        ctaDeeplink = data.primaryOption.deeplink,
        privacyText = data.privacyTerms?.text,
        privacyDeeplink = data.privacyTerms?.url,
    )

    /**
     * ctaText is null without a snap button; loadOnboardingState calls this only for variant 1,
     * where the button is present.
     */
    @VisibleForTesting
    fun buildScanningState(
        data: MireVikResponse.PermissionEnabledPage,
    ) = MireVikUiState.Intermediate(
        imageUrl = data.imageUrl,
        title = data.title,
        subtitle = data.description,
        ctaText = data.showSnapButton?.text,
    )

    /**
     * Missing gallery option falls back to empty strings here, whereas buildUpiState keeps those
     * fields null.
     */
    @VisibleForTesting
    fun buildResultState(
        data: MireVikResponse.PermissionEnabledPage,
    ) = MireVikUiState.IntermediateV2(
        title = data.title,
        imageUrl = data.imageUrl,
        subtitle = data.description,
        cameraCtaText = data.primaryOption.text,
        cameraCtaDeeplink = data.primaryOption.deeplink,
        galleryCtaText = data.secondaryOption?.text ?: "",
        galleryCtaDeeplink = data.secondaryOption?.deeplink ?: "",
    )

    /**
     * Landing uses only the permission-granted icon and text of the enabled page.
     */
    @VisibleForTesting
    fun buildSummaryState(
        data: MireVikResponse.PermissionEnabledPage,
    ) = MireVikUiState.Landing(
        iconUrl = data.permissionGrantedImageUrl,
        text = data.permissionGrantedText,
    )

    /**
     * The camera option is required; gallery text and link follow the optional secondary option.
     */
    @VisibleForTesting
    fun buildUpiState(
        data: MireVikResponse.NoImageFoundPage,
    ) = MireVikUiState.NoImageFound(
        imageUrl = data.thumbUrl,
        title = data.title,
        subtitle = data.subtitle,
        cameraCtaText = data.primaryOption.text,
        cameraCtaDeeplink = data.primaryOption.deeplink,
        galleryCtaText = data.secondaryOption?.text,
        galleryCtaDeeplink = data.secondaryOption?.deeplink,
    )

    /**
     * privacyTerms and secondaryOption are accessed without null checks here; only the privacy
     * text and URL get empty-string fallbacks.
     */
    @VisibleForTesting
    fun buildDetailState(
        data: MireVikResponse.PermissionDeniedPage,
    ) = MireVikUiState.PermissionDenied(
        imageUrl = data.imageUrl,
        title = data.title,
        subtitle = data.description,
        faqText = data.privacyTerms.text ?: "",
        faqDeeplink = data.privacyTerms.url ?: "",
        grantPermissionCtaText = data.primaryOption.text,
        denyPermissionCtaText = data.secondaryOption.text,
    )

    /**
     * The animation path is a fixed asset name, not taken from the config.
     */
    @VisibleForTesting
    fun buildScannerState(
        data: MireVikResponse.ScanImagesPage,
        isMlModelAvailable: Boolean,
    ) = MireVikUiState.Scanning(
        lottiePath = "qr_scanner.lottie",
        preTitle = data.preTitle,
        title = data.title,
        subtitle = data.subtitle,
        description = data.description,
        isMlModelAvailable = isMlModelAvailable,
    )

    /**
     * Loads the file as a bitmap, saves a cached copy, copies EXIF orientation from the original
     * onto it, then classifies that copy. A failed cache save returns false without classifying;
     * if the EXIF copy returns null, the plain cached file is classified instead.
     */
    @VisibleForTesting
    suspend fun isFoodImage(
        objectDetector: SnapFoodClassifier,
        mlConfidenceThreshold: Float,
        file: File,
    ): Boolean {
        val oldBitmap = repository.loadBitmap(file)

        val imgFile = BaseImageUtils.saveBitmapToCache(oldBitmap) ?: return false

        val sourcePath = file.path
        val destPath = imgFile.path

        // Copy Exif
        val scaledFile = SnapFileManager.copyExifOrientation(sourcePath, destPath) ?: imgFile

        return objectDetector.classifyImage(
            context,
            Uri.fromFile(scaledFile),
            mlConfidenceThreshold,
        ).isFood
    }

    /**
     * Comparator used to sort from the latest modified file
     */
    class LastModifiedComparator : Comparator<File> {
        /**
         * Arguments are swapped to sort descending: first modified at 100 and second at 200 gives
         * compareValues(200, 100) > 0, so the newer second file sorts ahead.
         */
        override fun compare(first: File, second: File): Int {
            return compareValues(second.lastModified(), first.lastModified())
        }
    }
}
