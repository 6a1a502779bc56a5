package com.obvivio.snap.onboarding.domain

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseImageUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.snap.data.offline.SnapDatabase
import app.food.api.DetectedImageEntity
import app.food.api.SnapImageUploadResponse
import image.cache.CacheRepository
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SnapLogsUploadUseCase(
    private val context: Context,
    private val repository: CacheRepository,
    snapDatabase: SnapDatabase
) {

    private val detectedImageDao= snapDatabase.detectedImageDao
    private val contentResolver = context.contentResolver

    private suspend fun updateLocalDB(
        imageResponse: SnapImageUploadResponse,
        detectedImageEntityList: List<DetectedImageEntity?>
    ) {
        try {
            // Pairing is by position: the i-th returned id goes to the i-th entity from this
            // batch. Ids past the list end, or null entries, are skipped.
            imageResponse.imageIds?.forEachIndexed { index, s ->
                val detectedImageEntity = detectedImageEntityList.getOrNull(index)
                detectedImageEntity?.copy(
                    serverImageId = s,
                    uuid = imageResponse.uuid
                )?.let {
                    detectedImageDao.updateImage(it)
                }
            }
        } catch (ex: Throwable) {
            // Errors are logged, not rethrown, so a failed local update never hides a successful
            // upload from the caller.
            CrashReporter.logException(ex)
        }
    }

    private suspend fun updateLocalDB(
        uploadFile: File,
        timeStamp: Long
    ): DetectedImageEntity? {
        try {
            IxtevoLogger.debug(
                "InternalDebug",
                "updateLocalDB: ${uploadFile.name} - $timeStamp"
            )
            val mlModelVersion = repository.localModelVersion
            val thresholdConfidence = repository.mlDetectionConfidenceThreshold
            val detectedImageEntity =
                DetectedImageEntity(
                    timestamp = timeStamp,
                    fileName = uploadFile.name,
                    filePath = uploadFile.path,
                    mlModelVersion = mlModelVersion,
                    thresholdConfidence = thresholdConfidence,
                    imageHash = contentHash(uploadFile)
                )
            // Saved before upload with no server ids yet; the id-based overload fills them in
            // after upload.
            detectedImageDao.insertImage(detectedImageEntity)
            return detectedImageEntity
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
        return null
    }

    private fun contentHash(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }


    suspend operator fun invoke(items: List<File>): String {
        val detectedImageEntityList =
            mutableListOf<DetectedImageEntity?>()
        val uploadFiles = mutableListOf<File>()
        val timestamps = mutableListOf<Long>()
        withContext(Dispatchers.IO) {

            for (originalFile in items) {
                // Missing files are skipped, not failed, so the batch can shrink below items.size.
                if (!originalFile.exists()) continue

                val cachedFile = repository.getDraraRoFile(originalFile.name)

                IxtevoLogger.debug(
                    "InternalDebug",
                    "${originalFile.name} - ${originalFile.lastModified()}"
                )

                // Decode original image for compression
                val bitmap = BitmapFactory.decodeFile(originalFile.path)
                // Copy original file to cache as placeholder
                contentResolver.openInputStream(Uri.fromFile(originalFile)).use { input ->
                    input?.let {
                        val outputStream = FileOutputStream(cachedFile)
                        outputStream.use { stream ->
                            val buffer = ByteArray(1024)
                            var bytesRead = 0

                            // Stops when read returns 0 or -1; each chunk writes only bytesRead
                            // bytes, since the last one may not fill the buffer.
                            while (input.read(buffer).takeIf { it > 0 }
                                    ?.also { bytesRead = it } != null
                            ) {
                                stream.write(buffer, 0, bytesRead)
                            }
                        }
                    }
                }

                //Compress Cached Image
                BaseImageUtils.saveBitmapToFile(bitmap, cachedFile, 70)

                //Upload files and timestamps
                uploadFiles.add(cachedFile)
                // The source's modification time, not the cache copy's, is sent and stored, so
                // both carry the capture time.
                timestamps.add(originalFile.lastModified())

                // Always adds an entry, null when the insert failed, so index i here lines up with
                // uploadFiles[i] for the positional match after upload.
                detectedImageEntityList.add(
                    updateLocalDB(
                        cachedFile,
                        originalFile.lastModified()
                    )
                )
            }
        }

        // Fails when no input file existed, so an upload is never sent with an empty batch. Both
        // lists grow together in the loop, so the size check only guards that pairing.
        if (uploadFiles.isEmpty() || timestamps.isEmpty() || uploadFiles.size != timestamps.size)
            throw IllegalStateException(
                "uploadFiles and timestamps, something is empty or both size not equal"
            )


        val imageResponse =
            repository
                .uploadSnapLogs(uploadFiles, timestamps)

        // update local db with uploaded files
        updateLocalDB(imageResponse, detectedImageEntityList)
        // Returned only after local rows are updated, and upload errors propagate from here.
        return imageResponse.uuid
    }
}
