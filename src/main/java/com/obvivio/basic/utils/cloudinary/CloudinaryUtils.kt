/*
 * Wraps the Cloudinary MediaManager for the app. initCloudinary registers it once with a signature
 * provider. Each signing request runs getSignatureForParams, which makes a blocking call to the
 * backend for a signature. The coach-chat and group-chat upload methods build a folder path and
 * dispatch a single-attempt video upload, and getPublicVideoUrl builds secure video URLs. Failures
 * are sent to CrashReporter and turned into null or empty results, not exceptions.
 */
package com.obvivio.basic.utils.cloudinary

import android.content.Context
import android.net.Uri
import androidx.annotation.WorkerThread
import app.actions.AnalyticsTracker2
import com.cloudinary.android.MediaManager
import com.cloudinary.android.policy.UploadPolicy
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.FileUtils
import com.cloudinary.android.signed.Signature
import com.cloudinary.android.signed.SignatureProvider

object CloudinaryUtils {

    private var isCloudinaryInitialized = false

    /**
     * Blocks on a network call, so this must run off the main thread, as the MediaManager
     * signature callback requires.
     */
    @WorkerThread
    private fun getSignatureForParams(map: Map<*, *>?): Signature {
        val params = CloudinarySignatureParams(map ?: HashMap<Any, Any>(0))
        val response = AnalyticsTracker2.getCloudinarySignature(params).execute()
        if (!response.isSuccessful) {
            CrashReporter.logException(Exception("Cloudinary Signature Failed: Response failed"))
            // A failed HTTP response is logged, and a Signature with empty fields is returned, not
            // thrown.
            return Signature("", "", 0L)
        }
        val result = response.body()?.result
        result?.let {
            return Signature(it.signature, it.apiKey, it.timestamp)
        } ?: run {
            CrashReporter.logException(Exception("Cloudinary Signature Failed: Null Data"))
            return Signature("", "", 0L)
        }
    }

    @JvmStatic
    fun getThumbnailForVideoUrl(videoUrl: String?): String {
        // A null result from FileUtils becomes an empty string, so callers always get a non-null
        // value.
        return FileUtils.replaceOrAddExtension(videoUrl, ".jpg").orEmpty()
    }

    private fun uploadVideo(filePath: Uri, folder: String): String? {
        try {
            val uploadRequest = MediaManager.get()
                .upload(filePath)
                .option("resource_type", "video")
                .option("folder", folder)
            // With zero retries, a failed upload is reported once and not retried by the upload
            // policy.
            uploadRequest.policy(
                UploadPolicy.Builder()
                    .maxRetries(0)
                    .build()
            )
            // Returns the request id from dispatch. Any throwable while building or dispatching is
            // logged and yields null.
            return uploadRequest.dispatch()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            return null
        }
    }

    fun getPublicVideoUrl(publicId: String): String? {
        try {
            // secure(true) makes the generated URL use https, and the video resource type matches
            // how the uploads are stored.
            return MediaManager.get().url().resourceType("video").secure(true).generate(publicId)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }

        return null
    }

    fun initCloudinary(context: Context) {
        // Repeat calls are ignored once an initialization has succeeded.
        if (isCloudinaryInitialized) {
            return
        }

        val config: MutableMap<String, String> = HashMap()
        config["cloud_name"] = "your-cloud-name"
        try {
            MediaManager.init(context, object : SignatureProvider {
                override fun getName(): String {
                    return "AppSignatureProvider"
                }

                override fun provideSignature(map: MutableMap<Any?, Any?>?): Signature {
                    return getSignatureForParams(map)
                }
            }, config)
            // Set only after init returns without throwing, so a failed init can be tried again.
            isCloudinaryInitialized = true
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    fun isInitialized(): Boolean {
        return isCloudinaryInitialized
    }

    fun uploadVideoToCloudinaryCoachChat(
        filePath: Uri,
        expert: String,
        userId: String
    ): String? {
        // For example, expert "e1" and user "u1" upload into folder "coachchat/e1/u1".
        return uploadVideo(filePath, "coachchat/${expert}/${userId}")
    }

    fun uploadVideoToCloudinaryGroupChat(
        filePath: Uri,
        challengeId: String,
        groupId: String,
        userId: String
    ): String? {
        // The folder nests challenge, then group, then user, for example "groupchat/c1/g1/u1".
        return uploadVideo(filePath, "groupchat/${challengeId}/${groupId}/${userId}")
    }
}
