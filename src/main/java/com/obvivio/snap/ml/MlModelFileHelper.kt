/*
 * Keeps one on-device TFLite model file under the app's files directory and its metadata (version,
 * confidence threshold, SHA-256) in SnapPreferences. fetchAndCheckMlModel first asks
 * shouldFetchModel whether a check is due, and that check also resets the preferences when the
 * file is gone. It then compares the server's model info with the stored version. downloadMlModel
 * streams a model into a versioned temp file, renames it onto the fixed path and reports progress.
 * saveModelResponse records or clears the metadata, and verifyModelChecksum compares the file's
 * hash with the stored one. A stored version of -1 marks "no model".
 */
package com.obvivio.snap.ml

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.google.common.hash.Hashing
import com.google.common.io.Files
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.food.api.SnapModelInfoResponse
import okhttp3.Request
import snap.api2.SnapApi
import app.snap.data.SnapPreferences
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

object MlModelFileHelper {

    /**
     * Relative to context.filesDir and rebuilt on each read; it sits in the same folder that
     * downloadMlModel creates.
     */
    val MODEL_PATH: String
        get() = "com.obvivio.ml" + File.separator + "food_no_food_ml_model.tflite"

    /**
     * Download target before the rename, e.g. version 7 gives
     * "com.obvivio.ml/food_no_food_ml_model_7.tflite".
     */
    @VisibleForTesting
    fun getVersionedModelPath(version: Int) = "com.obvivio.ml" + File.separator + "food_no_food_ml_model_" + version + ".tflite"

    fun getModelFile(context: Context): File {
        return File(context.filesDir, MODEL_PATH)
    }

    /**
     * Returns the model file only if it exists, otherwise null. When it is missing it reports a
     * non-fatal and logs an event whose state is "version:checksum" from the preferences. Any
     * exception is recorded and also yields null.
     */
    fun getExistingModelFile(context: Context, pref: SnapPreferences): File? {
        return kotlin.runCatching {
            getModelFile(context).takeIf {
                it.exists()
            }.also {
                if (it == null) {
                    CrashReporter.logExceptionWithTag(
                        IllegalStateException("DraraRoViewModel initBackgroundSync failed, no model"),
                        "snap_tag"
                    )
                    // TODO: consider removing prefs if not present
                    EventLogger.logEventWithState(
                        "SnapMlInitFailure",
                        pref.localMlModelVersion.toString() + ":" + pref.localMlModelChecksumSha256,
                        "File not found"
                    )
                }
            }
        }.getOrElse {
            CrashReporter.recordException(it, true)
            null
        }
    }

    /**
     * If the ML model file does not exist, the preferences related to the model version are reset to facilitate download
     */
    fun isLocalModelAvailable(pref: SnapPreferences, context: Context): Boolean {
        val mlFile = File(context.filesDir, MODEL_PATH)
        IxtevoLogger.debugInternal("snap_tag", "checkLocalMlModelFileAvailable ${mlFile.exists()}")
        if (!mlFile.exists()) {
            // With a null response this sets the version to -1, the threshold to 0.5 and the
            // checksum to null, so the next update check treats the model as absent. The delete it
            // triggers finds no file.
            saveModelResponse(context, pref, null)
        }
        return mlFile.exists()
    }

    /**
     * Hashes the file with SHA-256, Base64-encodes it without line breaks and compares the result
     * with the stored checksum string. A null stored checksum never matches. A missing file, a
     * blank hash or any Throwable gives false.
     */
    suspend fun verifyModelChecksum(context: Context, pref: SnapPreferences): Boolean {
        return try {
            val mlFile = File(context.filesDir, MODEL_PATH).takeIf { it.exists() }
            if (mlFile == null) {
                CrashReporter.recordNonFatal("ML Model checksum failed, file not found", "snap_tag")
                return false
            }
            val checksum = Files.asByteSource(mlFile).hash(Hashing.sha256()).let {
                Base64.encodeToString(it.asBytes(), Base64.NO_WRAP)
            }
            // It may happen that for some reason the checksum operation fails
            if (checksum.isBlank()) return false
            val checksumPref = pref.localMlModelChecksumSha256
            IxtevoLogger.debugInternal(
                "snap_tag",
                "Ml model version ${pref.localMlModelVersion} pref checksum $checksumPref file checksum $checksum"
            )
            (checksumPref == checksum).also {
                IxtevoLogger.debugInternal("snap_tag", "checksum verification $it")
                if (!it) {
                    CrashReporter.recordNonFatal(
                        "ML Model checksum failed, pref = $checksumPref, file = $checksum",
                        "snap_tag"
                    )
                    EventLogger.logEventWithState(
                        "SnapMlChecksumFailure",
                        pref.localMlModelVersion.toString(),
                        "$checksumPref:$checksum"
                    )
                }
            }
        } catch (e: Throwable) {
            CrashReporter.recordException(e, true)
            false
        }
    }

    fun deleteModelFile(context: Context) {
        val mlFile = File(context.filesDir, MODEL_PATH)
        if (mlFile.exists()) {
            mlFile.delete()
        }
    }

    fun downloadMlModel(
        context: Context,
        downloadUrl: String,
        mlModelVersion: Int,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Flow<Int> {
        // A cold flow: no folder, request or file is touched until it is collected. flowOn runs
        // the whole body on ioDispatcher. Failures are thrown to the collector.
        return flow {
            val mlModelFolder = File(
                context.filesDir,
                "com.obvivio.ml"
            )
            // mkdir returns false when the folder already exists, so success is judged by exists()
            // instead.
            mlModelFolder.mkdir()
            if (!mlModelFolder.exists()) {
                throw IllegalStateException("Unable to create folder")
            }
            val mlModelFile = File(
                context.filesDir,
                MODEL_PATH
            )
            // The temp file lives in the same folder as the final file, so the later renameTo
            // stays within one directory.
            val tmpMlModelFile = File(
                context.filesDir,
                getVersionedModelPath(mlModelVersion)
            )
            val client = BaseApiUtils.getHttpClient().build()
            val request: Request = Request.Builder()
                .url(downloadUrl)
                .build()

            // use closes the response, and with it the body stream, once the copy finishes or
            // throws.
            client.newCall(request).execute().use { response ->
            val responseCode = response.code
            val body = response.body
            if (responseCode != 200) {
                throw IllegalStateException("Http connection not ok")
            }
            if (body == null) {
                throw IllegalStateException("Http connection body null")
            }
            val input = body.byteStream()
            val fileLength = body.contentLength()
            // OkHttp reports -1 for an unknown length. The collector then gets a single -1 and no
            // percentages, because the percentage branch needs a positive length.
            if (fileLength == -1L) {
                emit(-1)
            }
            FileOutputStream(tmpMlModelFile).use { output ->
                val data = ByteArray(1024 * 64)
                var total = 0
                // The first chunk is read before the loop. Each pass writes the current chunk and
                // then reads the next, ending at -1.
                var count = input.read(data)
                var updatedProgressPercent = 0
                while (count >= 0) {
                    output.write(data, 0, count)
                    total += count
                    count = input.read(data)
                    if (fileLength > 0) {
                        // The Long multiplication keeps total*100 from overflowing Int. Only
                        // multiples of 20 above the last emitted value are sent. For example, with
                        // 1,000,000 bytes, a total of 200,000 emits 20, while 210,000 gives 21 and
                        // emits nothing. A step is sent only if a 64 KB read ends inside its
                        // range.
                        val progressPercent = total * 100L / fileLength
                        if (progressPercent > updatedProgressPercent && progressPercent % 20 == 0L) {
                            updatedProgressPercent = progressPercent.toInt()
                            emit(updatedProgressPercent)
                        }
                    }
                }
            }
            }

            // The old model is removed first, then the finished temp file takes its name.
            if (mlModelFile.exists()) mlModelFile.delete()
            tmpMlModelFile.renameTo(mlModelFile)
        }.flowOn(ioDispatcher)
    }

    /**
     * Returns (true, response) only when a check is due, the API call succeeds and the server
     * version is newer; every other path returns (false, null).
     */
    suspend fun fetchAndCheckMlModel(
        context: Context,
        pref: SnapPreferences,
        api: SnapApi
    ): Pair<Boolean, SnapModelInfoResponse?> {

        if (!shouldFetchModel(context, pref)) return false to null

        val foodNoFoodResponse = try {
            api.getModelInfo()
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, "snap_tag")
            null
        }

        if (foodNoFoodResponse == null) return false to null

        // The check time is saved only after a successful response, so failed calls are retried on
        // the next invocation.
        pref.lastRemoteMlModelCheckForUpdateTimeInMillis = System.currentTimeMillis()

        if (isModelUpdateNeeded(pref.localMlModelVersion, foodNoFoodResponse)) {
            return true to foodNoFoodResponse
        }
        return false to null
    }

    private fun shouldFetchModel(
        context: Context,
        pref: SnapPreferences
    ): Boolean {
        // This call can reset the preferences and version as a side effect when the model file is
        // missing.
        val isLocalMlModelFileAvailable = isLocalModelAvailable(pref, context)
        return isModelFetchDue(isLocalMlModelFileAvailable, pref.lastRemoteMlModelCheckForUpdateTimeInMillis)
    }

    /**
     * Copies the content at uri into a fixed cache file, overwriting it on each call. If
     * openInputStream returns null, the file is returned without being written.
     */
    suspend fun getTempFileForModelSelector(context: Context, uri: Uri): File {
        val mlModelFolder = File(
            context.cacheDir,
            "com.obvivio.ml"
        )
        mlModelFolder.mkdir()
        if (!mlModelFolder.exists()) {
            throw IllegalStateException("Unable to create folder")
        }
        val mlModelFile = File(
            context.cacheDir,
            "com.obvivio.ml" + File.separator + "temp_food_no_food_ml_model.tflite"
        )
        withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                mlModelFile.outputStream().use { fileOut ->
                    val buffer = ByteArray(1024)
                    var len: Int
                    // The loop stops on a read of 0 or -1.
                    while (inputStream.read(buffer).also { len = it } > 0) {
                        fileOut.write(buffer, 0, len)
                    }
                }
            }
        }
        return mlModelFile
    }

    @VisibleForTesting
    fun isModelUpdateNeeded(
        localMlModelVersion: Int,
        foodNoFoodModelResponse: SnapModelInfoResponse
    ): Boolean {
        IxtevoLogger.debugInternal("snap_tag", "LocalMlModelVersion $localMlModelVersion")
        IxtevoLogger.debugInternal("snap_tag", "FoodNoFoodModelResponse $foodNoFoodModelResponse")
        // A local version of -1 always needs an update. Otherwise only a strictly newer server
        // version does: local 3 with remote 4 gives true, while remote 3 gives false.
        return when {
            localMlModelVersion == -1 -> true.also { IxtevoLogger.debugInternal("snap_tag", "isNeedToUpdateMlModel true, version not available") }
            foodNoFoodModelResponse.version > localMlModelVersion -> true.also { IxtevoLogger.debugInternal("snap_tag", "isNeedToUpdateMlModel true, version changed") }
            else -> false.also { IxtevoLogger.debugInternal("snap_tag", "isNeedToUpdateMlModel false") }
        }
    }

    /**
     * Expression body returning Unit. A null response clears the metadata and deletes the model; a
     * non-null one stores its version, threshold and checksum but leaves the file alone.
     */
    fun saveModelResponse(context: Context, pref: SnapPreferences, foodNoFoodModelResponse: SnapModelInfoResponse?) =
        if (foodNoFoodModelResponse == null) {
            pref.localMlModelVersion = -1
            pref.mlDetectionConfidenceThreshold = 0.5f
            pref.localMlModelChecksumSha256 = null
            deleteModelFile(context)
        } else {
            IxtevoLogger.debugInternal("snap_tag", "ML model downloaded")
            IxtevoLogger.debugInternal("snap_tag", "New ML model version = ${foodNoFoodModelResponse.version}")
            IxtevoLogger.debugInternal("snap_tag", "New ML model checksum sha 256 = ${foodNoFoodModelResponse.checksumSha256}")
            pref.localMlModelVersion = foodNoFoodModelResponse.version
            pref.mlDetectionConfidenceThreshold = foodNoFoodModelResponse.confidenceThreshold
            pref.localMlModelChecksumSha256 = foodNoFoodModelResponse.checksumSha256
        }

    @VisibleForTesting
    fun isModelFetchDue(
        isLocalFileExists: Boolean,
        lastFetchTimestamp: Long,
        nowTimeInMillis: Long = System.currentTimeMillis()
    ): Boolean {
        // A missing file or a zero timestamp (never checked) is due at once. Otherwise at least
        // 1440 whole minutes must have passed: 23h59m since the last check gives false, and 24h
        // gives true. A clock set backwards yields a negative gap and false.
        return when {
            !isLocalFileExists -> true
            lastFetchTimestamp == 0L -> true
            else -> TimeUnit.MILLISECONDS.toMinutes(nowTimeInMillis - lastFetchTimestamp) >= 24 * 60
        }
    }
}
