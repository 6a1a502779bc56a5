package app.tasks.bridge

import java.util.concurrent.Executor

/**
 * An [Executor] that runs each [Runnable] immediately on the calling thread.
 */
internal object DirectExecutor : Executor {
    /**
     * No thread hop or queueing, so a callback runs on whichever thread completes the task.
     */
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
