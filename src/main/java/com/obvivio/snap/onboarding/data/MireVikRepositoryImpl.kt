/*
 * Answers the snap onboarding's data needs by delegating to SnapPreferences for local flags,
 * cached config and model version, to SnapApi for server onboarding state, config and image
 * uploads, and to helper objects for model files, permissions and bitmaps. Camera onboarding state
 * lives both in the preference and on the server. fetchOnboardingState copies the server value
 * into the preference, and clearSnapCameraObState resets both. fetchAndCheckMlModel yields the
 * model info that downloadMlModel consumes, and getFoodClassifier works only once a model file
 * exists on disk.
 */
package com.obvivio.snap.onboarding.data

import android.content.Context
import android.graphics.Bitmap
import app.drararo.SnapFileManager
import app.drararo.getCameraDirectory as cameraDirectory
import app.drararo.SnapPermissions
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.snap.MireVikType
import com.obvivio.snap.SnapSource
import com.obvivio.snap.ml.MlModelFileHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snap.api2.SnapApi
import app.snap.classifier.SnapFoodClassifier
import app.food.api.OnboardingStateRequest
import app.food.api.SnapImageUploadResponse
import app.food.api.SnapModelInfoResponse
import app.snap.onboarding.MireVikResponse
import app.snap.data.SnapPreferences
import image.cache.CacheRepository

class MireVikRepositoryImpl(
    private val context: Context,
    private val apiService: SnapApi,
    private val preference: SnapPreferences,
) : CacheRepository {

    override val mlDetectionConfidenceThreshold: Float
        get() = preference.mlDetectionConfidenceThreshold

    override suspend fun isLocalModelAvailable(): Boolean {
        return MlModelFileHelper.isLocalModelAvailable(preference, context)
    }

    override suspend fun fetchAndCheckMlModel(): Pair<Boolean, SnapModelInfoResponse?> {
        return MlModelFileHelper.fetchAndCheckMlModel(context, preference, apiService)
    }

    /**
     * Read from the same preference that markPrivacySheetShown sets to true, so it stays true once
     * marked.
     */
    override val isPrivacySheetShown: Boolean
        get() = preference.isOriginPrivacySheetShown

    /**
     * Returns at once: the reset runs on GlobalScope with the IO dispatcher, so callers cannot
     * await it or see failures. The local flag is cleared before the network call, so if the call
     * fails the preference stays false while the server keeps its old value, and the error is only
     * logged.
     */
    override fun clearSnapCameraObState() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                preference.isSnapCameraOnboardingDone = false
                apiService.updateOnboardingState(OnboardingStateRequest(false, MireVikType.SNAP_CAMERA_ONBOARDING.value))
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    override fun isDraraRoPermissionGranted(): Boolean {
        return SnapPermissions.isDraraRoPermissionGranted(context)
    }

    /**
     * The download URL and version both come from the info returned by fetchAndCheckMlModel, and
     * the returned Flow carries the helper's Int progress values.
     */
    override fun downloadMlModel(data: SnapModelInfoResponse): Flow<Int> {
        return MlModelFileHelper.downloadMlModel(
            context = context,
            downloadUrl = data.fileDownloadUrl,
            mlModelVersion = data.version,
        )
    }

    override suspend fun loadBitmap(file: File): Bitmap? {
        return ImageLoader2.getBitmapFromFile(context, file)
    }

    /**
     * On success the server's completion value overwrites the local flag. On any failure the flag
     * keeps its previous value and the exception is logged, not rethrown.
     */
    override suspend fun fetchOnboardingState() {
        withContext(Dispatchers.IO) {
            try {
                apiService.getOnboardingState(MireVikType.SNAP_CAMERA_ONBOARDING.value).let {
                    preference.isSnapCameraOnboardingDone = it.isOnboardingCompleted
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    override fun cacheOnboardingResponse(response: MireVikResponse) {
        preference.setOnboardingCache(response)
    }

    /**
     * Both local flags are written before the server call, and its exceptions are not caught here.
     * If the update fails, the caller gets the exception while the preferences already say done.
     */
    override suspend fun markDraraRoPostEnabled() {
        preference.setOnboardingDone(true)
        preference.isTalreLiaRefresh = true
        apiService.updateOnboardingState(OnboardingStateRequest(true, MireVikType.AUTO_SNAP_POST_ENABLE.value))
    }

    override val localModelVersion: Int
        get() = preference.localMlModelVersion

    /**
     * Each per-file list is built by mapping over files, so its size matches files. Metadata is
     * null and look-back is false for every entry, and each hash is the file's name. Timestamps
     * are passed unchanged.
     */
    override suspend fun uploadSnapLogs(files: List<File>, timestamps: List<Long>): SnapImageUploadResponse {
        val multipartBody = SnapFileManager.buildUploadBody(
            files = files,
            timestamps = timestamps,
            // No image meta or look-back marks: these are the onboarding's own captures, sent now.
            meta = files.map { null },
            source = SnapSource.AUTO_TRACK_ONBOARDING,
            isBackgroundUpload = false,
            isLookBackList = files.map { false },
            pendingLookBackFlag = false,
            isSignupObDone = ObvivioApp.getInstance().profile.isFullSignupFlowDone(),
            hashes = files.map { it.name },
        )
        return apiService.uploadSnapImage(multipartBody)
    }

    /**
     * Returns null when no model file exists, and otherwise creates a new classifier on each call.
     */
    override fun getFoodClassifier(): SnapFoodClassifier? {
        val modelFile = MlModelFileHelper.getExistingModelFile(context, preference)
        return modelFile?.let {
            SnapFoodClassifier.createClassifier(it)
        }
    }

    override val isSnapCameraOnboardingDone: Boolean
        get() = preference.isSnapCameraOnboardingDone

    override fun markPrivacySheetShown() {
        preference.isOriginPrivacySheetShown = true
    }

    override fun getCameraDirectory(): File {
        return cameraDirectory()
    }

    override suspend fun fetchDraraRoPostEnableConfig(): MireVikResponse {
        return apiService.getDraraRoPostEnableConfig()
    }

    override suspend fun getDraraRoFile(fileName: String): File {
        return SnapFileManager.getDraraRoFile(context, fileName)
    }
}
