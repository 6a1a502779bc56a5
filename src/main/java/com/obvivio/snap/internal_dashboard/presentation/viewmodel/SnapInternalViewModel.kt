/*
 * This view model backs an internal screen for testing a food image classifier. The user picks a
 * model file, which is turned into a temp file and loaded into a classifier. Images from the
 * camera, the gallery or a MediaStore folder scan are then scored with the confidence threshold
 * read from preferences. Picker requests go out as integer codes on a shared flow; the screen
 * answers through the onCameraSuccess, onImageUriAvailable and onMlModelFileSelected callbacks.
 * Compose state holds the single-image result, the report submission status and the batch status
 * and log text. Short user messages travel on a separate shared flow.
 */
package com.obvivio.snap.internal_dashboard.presentation.viewmodel

import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.coach.state.CoachState
import app.food.api.FoodCheckResult
import app.snap.classifier.SnapFoodClassifier
import app.snap.data.SnapPreferences
import clipboard.ClipboardUseCase
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.playcore.dynamic_feature.ModuleStatus
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.internal_dashboard.domain.GetSavedItemsUseCase
import com.obvivio.snap.internal_dashboard.domain.ReportUseCase
import com.obvivio.snap.ml.MlModelFileHelper
import food.model2.AllFoodEntity
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.obvivio.base.profiler.Profiler as DurationFormatter

class SnapInternalViewModel(
    getSavedItemsUseCase: GetSavedItemsUseCase,
    private val clipboardUseCase: ClipboardUseCase,
    private val snapPreference: SnapPreferences,
    private val reportUseCase: ReportUseCase,
    private val splitInstallManager: SplitInstallManagerImpl
) : BaseViewModel() {

    /**
     * Stays null until a model file loads successfully. Every classification path copies it into a
     * local first, then either skips the work or emits a message when it is null.
     */
    private var foodObjectDetector: SnapFoodClassifier? = null
    /**
     * Set from uri.path before the classifier is built, so it changes even when loading then
     * fails.
     */
    private val modelFilePath = mutableStateOf<String?>(null)
    /**
     * Tracks only report submission: Empty, then Loading, then Success or Failure. resetUiState
     * puts it back to Empty.
     */
    private val uiState = mutableStateOf<CoachState>(CoachState.Empty)
    /**
     * Holds the latest single-image result, where null means nothing to show. Batch runs never
     * write it; they use a local of the same name.
     */
    private val classificationResult = mutableStateOf<FoodCheckResult?>(null)

    /**
     * Collected on the Default dispatcher and kept alive until 5 seconds after the last subscriber
     * leaves, starting from an empty list.
     */
    private val reports = getSavedItemsUseCase.allItems
        .flowOn(Dispatchers.Default)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            emptyList()
        )

    /**
     * Has no replay or buffer, so a message emitted while nothing collects is dropped.
     */
    private val messages = MutableSharedFlow<String>()

    // Picker codes: 0 = ML model file, 1 = gallery, 2 = camera
    private val pickerEvents = MutableSharedFlow<Int>()

    private val moduleInstallState = SingleEventLiveData<Pair<SplitInstallManagerImpl, ModuleStatus.Snapshot2>>()

    /**
     * During a batch run statusText gathers start, row-count and final lines, while logText shows
     * the current image and its score. Both are exposed as MutableState, so the UI can also write
     * them.
     */
    private var statusText = mutableStateOf("")
    private var logText = mutableStateOf("")

    /**
     * The install request is launched in viewModelScope, so it is cancelled if the view model is
     * cleared first.
     */
    init {
        if (!isDraraRoInstalled()) {
            requestModuleInstallation()
        }
    }

    fun getClassificationResultState(): State<FoodCheckResult?> = classificationResult
    fun getPickerEventFlow(): SharedFlow<Int> = pickerEvents.asSharedFlow()
    fun getReports(): StateFlow<List<AllFoodEntity>> = reports
    fun getModelFilePath(): String? = modelFilePath.value
    fun getLogText(): MutableState<String> = logText
    fun getStatusText(): MutableState<String> = statusText
    fun getUiState(): State<CoachState> = uiState
    fun getModuleInstallState(): BaseSingleEventLiveData<Pair<SplitInstallManagerImpl,
            ModuleStatus.Snapshot2>> = moduleInstallState
    fun getMessageFlow(): SharedFlow<String> = messages.asSharedFlow()

    /**
     * Checks the same module name that requestModuleInstallation asks to install.
     */
    fun isDraraRoInstalled(): Boolean = splitInstallManager.isModuleInstalled("auto_snap")

    fun onCameraPickerClick() {
        viewModelScope.launch { pickerEvents.emit(2) }
    }

    /**
     * A null uri here emits "Something went wrong". Any exception from classification is reported
     * and turned into the same message.
     */
    fun onCameraSuccess(context: Context, uri: Uri?) {
        viewModelScope.launch {
            try {
                if (uri != null) {
                    val detector = foodObjectDetector
                    if (detector != null) {
                        classifyImage(context, uri, detector)
                    } else {
                        messages.emit("Food Object Detector null")
                    }
                } else {
                    messages.emit("Something went wrong")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                messages.emit("Something went wrong")
            }
        }
    }

    fun clearClassificationResult() { classificationResult.value = null }

    fun resetUiState() { uiState.value = CoachState.Empty }

    fun onGalleryPickerClick() {
        viewModelScope.launch { pickerEvents.emit(1) }
    }

    /**
     * Unlike onCameraSuccess, a null uri ends here without any message.
     */
    fun onImageUriAvailable(context: Context, uri: Uri?) {
        viewModelScope.launch {
            try {
                if (uri == null) return@launch
                val detector = foodObjectDetector
                if (detector != null) {
                    classifyImage(context, uri, detector)
                } else {
                    messages.emit("Food Object Detector null")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                messages.emit("Something went wrong")
            }
        }
    }

    /**
     * A null uri is ignored before any coroutine starts. The temp file is prepared on the Default
     * dispatcher, then the classifier is built from it.
     */
    fun onMlModelFileSelected(uri: Uri?, context: Context) {
        if (uri == null) return
        viewModelScope.launch {
            setModelFilePath(uri.path)
            val tempFile = withContext(Dispatchers.Default) {
                MlModelFileHelper.getTempFileForModelSelector(context, uri)
            }
            // A failed load overwrites any earlier detector with null, so classification stops
            // until another model loads.
            foodObjectDetector = SnapFoodClassifier.createClassifier(tempFile)
            if (foodObjectDetector == null) {
                val exception = NullPointerException("SnapInternalViewModel foodObjectDetector null")
                CrashReporter.logExceptionWithTag(exception, "snap_tag")
                messages.emit("Something went wrong")
            }
        }
    }

    fun onPermissionGranted() {
        viewModelScope.launch {
            messages.emit("Permission granted, do your needful")
        }
    }

    /**
     * The state moves to Loading before the IO call, and to Success only after submitReport
     * returns. Any exception sets Failure instead.
     */
    fun onReportClick(data: AllFoodEntity) {
        viewModelScope.launch {
            try {
                uiState.value = CoachState.Loading
                withContext(Dispatchers.IO) {
                    reportUseCase.submitReport(data)
                }
                uiState.value = CoachState.Success
            } catch (e: Exception) {
                CrashReporter.logException(e)
                uiState.value = CoachState.Failure
            }
        }
    }

    fun onSelectMlModelClick() {
        viewModelScope.launch { pickerEvents.emit(0) }
    }

    /**
     * Does nothing, not even a message, when no model is loaded. It uses the context from the
     * application holder rather than one passed in.
     */
    fun onTestFolderClick() {
        viewModelScope.launch {
            val detector = foodObjectDetector
            if (detector != null) {
                val currentTime = "Starting test processing at ${Date()}"
                IxtevoLogger.debug("snap-ml-test", currentTime)
                statusText.value = currentTime
                val context = BaseApplication.AppComponentHolder.getInstance()
                try {
                    classifyTestFolderFiles(context, detector)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    statusText.value = "Processing failed"
                }
            }
        }
    }

    /**
     * The confirmation is emitted only after copyText returns.
     */
    fun saveTextToClipboard(text: String) {
        viewModelScope.launch {
            clipboardUseCase.copyText(text)
            messages.emit("saved to Clipboard")
        }
    }

    fun setModelFilePath(path: String?) { modelFilePath.value = path }

    /**
     * The threshold is read from preferences on each call, and the result state is written from
     * the IO dispatcher.
     */
    private suspend fun classifyImage(context: Context, uri: Uri, detector: SnapFoodClassifier) {
        withContext(Dispatchers.IO) {
            classificationResult.value = detector.classifyImage(context, uri, snapPreference.mlDetectionConfidenceThreshold)
        }
    }

    /**
     * Scores every MediaStore image whose path matches the test folder, in cursor order because no
     * sort order is passed. It then writes the display names and confidences as CSV to
     * Downloads/snap-ml-test.
     */
    private suspend fun classifyTestFolderFiles(context: Context, detector: SnapFoodClassifier) {
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED
            )
            // LIKE with wildcards on both sides matches any path containing the text, e.g.
            // /storage/emulated/0/Download/Snap/a.jpg and also Download/Snapshots/b.jpg.
            val selection = "${MediaStore.Images.Media.DATA} like ? "
            val selectionArgs = arrayOf("%Download/Snap%")
            val cursor = BaseApplication.AppComponentHolder.getInstance().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )
            cursor?.use {
                // The do-while below handles the row that moveToFirst lands on before it advances,
                // so this check must pass first.
                if (DatabaseUtils2.hasRows(it) && it.moveToFirst()) {
                    val msg = "Cursor Size: ${it.count}"
                    IxtevoLogger.debug("snap-ml-test", msg)
                    statusText.value = "${statusText.value}\n$msg"

                    val startTime = System.currentTimeMillis()
                    var counter = 0
                    val sb = StringBuilder()
                    sb.append("filename,score")
                    do {
                        // A 1-based count, used only in the log text.
                        ++counter
                        val contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        )
                        val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        val name = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))

                        val msg1 = "Processing $counter:\n$name\n" +
                                contentUri + "\n" +
                                path
                        IxtevoLogger.debug("snap-ml-test", msg1)
                        logText.value = msg1

                        // An exception from any one image leaves the loop and the cursor block.
                        // onTestFolderClick catches it and sets "Processing failed", so no CSV is
                        // written for a partial run.
                        val classificationResult = detector.classifyImage(context, contentUri, snapPreference.mlDetectionConfidenceThreshold)

                        val msgResult = "Result: \n$name = ${classificationResult.confidence}"
                        IxtevoLogger.debug("snap-ml-test", msgResult)
                        logText.value = "${logText.value}\n$msgResult"

                        // Adds one row after the header for each image, as display name then
                        // confidence.
                        sb.append("\n$name,${classificationResult.confidence}")
                    } while (it.moveToNext())

                    // Measures only the classification loop, not the CSV write.
                    val timeTaken = System.currentTimeMillis() - startTime

                    statusText.value = "Processing done"

                    // Replaces the per-image log with just the elapsed time.
                    logText.value = "Time taken ${DurationFormatter.formatDuration(timeTaken)}"

                    // Save to CSV file
                    try {
                        val content = sb.toString()
                        // The name starts with the current millis, so each run writes a new file.
                        // mkdirs creates the snap-ml-test folder if it is missing.
                        val outputFile = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            "snap-ml-test/${System.currentTimeMillis()}_results.csv"
                        )
                        outputFile.parentFile?.mkdirs()
                        val fileOutputStream = FileOutputStream(outputFile)
                        fileOutputStream.write(content.toByteArray(Charsets.UTF_8))
                        fileOutputStream.close()

                        statusText.value = "Processing done, saved file ${outputFile.name} in Downloads folder, time taken ${DurationFormatter.formatDuration(timeTaken)}"

                        logText.value = "Time taken ${DurationFormatter.formatDuration(timeTaken)}"
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                        statusText.value = "Processing done, but the results file could not be saved"
                    }
                } else {
                    // Reached when the cursor is empty or moveToFirst fails. A null cursor skips
                    // the whole block, which leaves the status at the start message.
                    statusText.value = "Processing failed, no data"
                    logText.value = ""
                    IxtevoLogger.debug("snap-ml-test", "Cursor not usable, no data")
                }
                it.close()
            }
        }
    }

    /**
     * The outcome of installFeature is not observed here.
     */
    private fun requestModuleInstallation() {
        viewModelScope.launch {
            splitInstallManager.installFeature("auto_snap")
        }
    }

    companion object
}
