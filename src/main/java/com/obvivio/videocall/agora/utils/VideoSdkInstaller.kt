package com.obvivio.videocall.agora.utils

import android.content.Context
import com.obvivio.base.DebugLog
import com.obvivio.base.utils.CrashReporter
import java.io.File
import java.util.zip.ZipInputStream

/**
 * The video SDK's native libraries are not shipped in the app: [VideoDownloadManager] downloads
 * them as a zip, and [install] unpacks the zip's .so files into the app's files and loads them.
 */
object VideoSdkInstaller {

    private const val SDK_DIR = "video_sdk"
    private const val LIB_DIR = "lib"
    const val ARCHIVE_NAME = "video_sdk_plugin.zip"

    @Volatile
    private var installed = false

    fun sdkDir(context: Context): File = File(context.filesDir, SDK_DIR)

    fun archiveFile(context: Context): File = File(sdkDir(context), ARCHIVE_NAME)

    /** Unpacks the downloaded archive (when there is one) and loads its libraries. */
    @JvmStatic
    fun install(context: Context) {
        if (installed) return
        try {
            val libDir = File(sdkDir(context), LIB_DIR)
            val archive = archiveFile(context)
            if (archive.exists()) {
                unzipLibraries(archive, libDir)
            }
            val libraries = libDir.listFiles { f -> f.name.endsWith(".so") }.orEmpty()
            if (libraries.isEmpty()) {
                DebugLog.d("debug-agora", "no video sdk libraries to install")
                return
            }
            libraries.sortedBy { it.name }.forEach { System.load(it.absolutePath) }
            installed = true
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    @JvmStatic
    fun isInstalled(): Boolean = installed

    private fun unzipLibraries(archive: File, libDir: File) {
        libDir.mkdirs()
        ZipInputStream(archive.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val name = File(entry.name).name
                if (!entry.isDirectory && name.endsWith(".so")) {
                    File(libDir, name).outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
