package com.obvivio.videocall.agora.utils

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Request

/**
 * Downloads the video SDK's plugin (its native libraries, see [VideoSdkInstaller]) from the app's
 * backend and tells registered observers how far it got.
 */
class VideoDownloadManager private constructor() {

    sealed class DownloadState {
        data class Progress(val progress: Int) : DownloadState()
        data class Success(val result: String) : DownloadState()
        data class Failure(val error: String) : DownloadState()
    }

    private val states = PublishSubject.create<DownloadState>()
    private val observers = HashMap<Observer<DownloadState>, Disposable>()
    private val downloading = AtomicBoolean(false)

    fun registerObserver(observer: Observer<DownloadState>) {
        synchronized(observers) {
            if (observers.containsKey(observer)) return
            observers[observer] = states.subscribe({ observer.onNext(it) }, { observer.onError(it) })
        }
    }

    fun unregisterObserver(observer: Observer<DownloadState>) {
        synchronized(observers) { observers.remove(observer)?.dispose() }
    }

    /**
     * Starts the download unless one runs already. Without [force] a plugin downloaded before is
     * reported as done at once.
     */
    fun startDownload(force: Boolean) {
        if (!downloading.compareAndSet(false, true)) return
        Schedulers.io().scheduleDirect {
            try {
                states.onNext(download(force))
            } catch (e: Exception) {
                states.onNext(DownloadState.Failure(e.message ?: e.javaClass.simpleName))
            } finally {
                downloading.set(false)
            }
        }
    }

    private fun download(force: Boolean): DownloadState {
        val context = BaseApplication.getInstance()
        val target = VideoSdkInstaller.archiveFile(context)
        if (!force && target.exists()) return DownloadState.Success(target.path)

        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        val url = retrofit.baseUrl().resolve(PLUGIN_PATH)
            ?: return DownloadState.Failure("no plugin url")
        retrofit.callFactory().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                return DownloadState.Failure("http ${response.code}")
            }
            val total = body.contentLength()
            val partial = File(target.parentFile, target.name + ".part")
            target.parentFile?.mkdirs()
            var read = 0L
            var lastPercent = -1
            body.byteStream().use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        if (total > 0) {
                            val percent = (read * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                states.onNext(DownloadState.Progress(percent))
                            }
                        }
                    }
                }
            }
            if (!partial.renameTo(target)) return DownloadState.Failure("could not store the plugin")
            return DownloadState.Success(target.path)
        }
    }

    companion object {
        private const val PLUGIN_PATH = "video_call/sdk/plugin.zip"

        @Volatile
        private var instance: VideoDownloadManager? = null

        @JvmStatic
        fun getInstance(): VideoDownloadManager =
            instance ?: synchronized(this) { instance ?: VideoDownloadManager().also { instance = it } }
    }
}
