package viewutils

import android.os.Handler
import android.os.Looper
import app.extensions.runInBackground as runOnWorker
import app.extensions.runOnMainThread

/**
 * Runs small tasks off or on the main thread: background work goes to the shared worker
 * scheduler, main-thread work is posted to the main looper.
 */
object TaskRunner {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runInBackground(task: Runnable) {
        runOnWorker { task.run() }
    }

    @JvmStatic
    fun execute(task: Runnable) {
        runInBackground(task)
    }

    @JvmStatic
    fun runAsync(task: Runnable) {
        runInBackground(task)
    }

    /**
     * Waits for the main thread to finish its current work, then runs the task in the background.
     */
    @JvmStatic
    fun executeDeferred(task: Runnable) {
        mainHandler.post { runInBackground(task) }
    }

    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    @JvmStatic
    fun runOnMain(task: Runnable) {
        runOnMainThread { task.run() }
    }

    @JvmStatic
    fun run(task: Runnable) {
        runOnMain(task)
    }
}
