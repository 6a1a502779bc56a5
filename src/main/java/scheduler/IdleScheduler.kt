package scheduler

import android.os.Looper

/**
 * Runs work once the main thread has nothing else to do: each task is queued as a one-shot idle
 * handler on the main looper, so it runs after the pending frames and messages.
 */
object IdleScheduler {

    @JvmStatic
    fun post(task: () -> Unit) {
        Looper.getMainLooper().queue.addIdleHandler {
            task()
            false
        }
    }
}
