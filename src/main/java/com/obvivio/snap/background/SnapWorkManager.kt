package com.obvivio.snap.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.UUID
import app.featureflags2.FeatureFlagPreferences
import app.mellarex.DraraRoCallback
import app.snap.classifier.SnapFoodClassifier
import app.snap.data.SnapPreferences
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.snap.auto.DraraRoDbUseCase
import com.obvivio.snap.auto.DraraRoHelper
import com.obvivio.snap.auto.DraraRoNetworkUseCase
import com.obvivio.snap.ml.MlModelFileHelper
import dagger.hilt.EntryPoints
import drararo.SnapClassifyUseCase
import kotlinx.coroutines.coroutineScope

/**
 * Runs auto snap's look for new food images off the screen: one unique WorkManager job that loads
 * the local model, scans the gallery once through DraraRoHelper and uploads what it finds. While
 * it runs, the auto snap view model leaves the scan to it (isRunning).
 */
object SnapWorkManager {

    private const val TAG = "snap_tag"
    private const val UNIQUE_WORK_NAME = "auto_snap_image_detection"
    private const val KEY_KEEP_RUNNING_BG = "keep_running_bg"

    /** What the worker takes from the app's component. */
    interface Dependencies {
        fun getDraraRoDbUseCase(): DraraRoDbUseCase
        fun getDraraRoNetworkUseCase(): DraraRoNetworkUseCase
        fun getSnapClassifyUseCase(): SnapClassifyUseCase
        fun getSnapPreferences(): SnapPreferences
        fun getDraraRoCallback(): DraraRoCallback
    }

    @Volatile
    private var running = false

    private var runningWorkerId: UUID? = null

    @JvmStatic
    fun isRunning(): Boolean = running

    /** Queues a scan unless one is already queued or running. */
    @JvmStatic
    fun schedule(context: Context) {
        enqueue(context, ExistingWorkPolicy.KEEP, expedited = false, keepRunningBg = false)
    }

    @JvmStatic
    fun scheduleWork(context: Context) {
        schedule(context)
    }

    /** Starts a scan now, replacing a queued one. */
    @JvmStatic
    fun runNow(context: Context) {
        enqueue(context, ExistingWorkPolicy.REPLACE, expedited = true, keepRunningBg = false)
    }

    /** Queues a scan from the auto snap toggle, on the app's context. */
    @JvmStatic
    fun enqueueWork(isKeepRunningBg: Boolean) {
        enqueue(BaseApplication.getInstance(), ExistingWorkPolicy.KEEP, expedited = false, keepRunningBg = isKeepRunningBg)
    }

    private fun enqueue(context: Context, policy: ExistingWorkPolicy, expedited: Boolean, keepRunningBg: Boolean) {
        try {
            val builder = OneTimeWorkRequestBuilder<SnapImageDetectionWorker>()
                .setInputData(workDataOf(KEY_KEEP_RUNNING_BG to keepRunningBg))
            if (expedited) {
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(UNIQUE_WORK_NAME, policy, builder.build())
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, TAG)
        }
    }

    class SnapImageDetectionWorker(
        context: Context,
        parameters: WorkerParameters
    ) : CoroutineWorker(context, parameters) {

        override suspend fun doWork(): Result {
            synchronized(SnapWorkManager) {
                runningWorkerId = id
                running = true
            }
            try {
                val dependencies = EntryPoints.get(applicationContext, Dependencies::class.java)
                val pref = dependencies.getSnapPreferences()
                // Without a downloaded model there is nothing to classify with; the foreground
                // flow downloads it.
                val modelFile = MlModelFileHelper.getExistingModelFile(applicationContext, pref)
                    ?: return Result.success()
                val classifier = SnapFoodClassifier.createClassifier(modelFile)
                    ?: return Result.success()
                IxtevoLogger.debug(TAG, "SnapWorkManager scan started")
                coroutineScope {
                    val helper = DraraRoHelper(
                        applicationContext,
                        dependencies.getDraraRoDbUseCase(),
                        dependencies.getSnapClassifyUseCase(),
                        dependencies.getDraraRoNetworkUseCase(),
                        applicationContext.contentResolver,
                        classifier,
                        { _: String, _: Int -> },
                        this,
                        pref,
                        FeatureFlagPreferences.getInstance(),
                        dependencies.getDraraRoCallback()
                    )
                    try {
                        helper.startFileWatching(isBackground = true)
                    } finally {
                        helper.release()
                        classifier.onDestroy()
                    }
                }
                return Result.success()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, TAG)
                return Result.retry()
            } finally {
                synchronized(SnapWorkManager) {
                    if (runningWorkerId == id) {
                        running = false
                    }
                }
            }
        }
    }
}
