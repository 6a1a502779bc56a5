/*
 * Links an image request for a view target to the view's request manager and to an optional
 * Lifecycle. start registers this delegate and the target as lifecycle observers and hands the
 * delegate to the view's manager. dispose cancels the job and removes both observers. restart
 * enqueues the original request again. When lifecycle is null, every lifecycle step is skipped.
 */
package image.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.target.ViewTarget
import coil.ImageLoader
import coil3.util.awaitStarted
import coil3.util.removeAndAddObserver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/** A [RequestDelegate] for [ViewTarget] image requests. */
internal class ViewTargetRequestDelegate(
    private val imageLoader: ImageLoader,
    private val initialRequest: ImageRequest,
    private val target: ViewTarget<*>,
    private val lifecycle: Lifecycle?,
    private val job: Job,
) : RequestDelegate, DefaultLifecycleObserver {

    override fun assertViewAttached() {
        if (!target.view.isAttachedToWindow) {
            target.view.requestManager.c(this)
            // Coroutines treat a thrown CancellationException as cancellation, so a detached view
            // stops the request without counting as a failure.
            throw CancellationException("'ViewTarget.view' must be attached to a window.")
        }
    }

    override fun start() {
        lifecycle?.addObserver(this)
        (target as? LifecycleObserver)?.let { lifecycle?.removeAndAddObserver(it) }
        target.view.requestManager.c(this)
    }

    /**
     * With no lifecycle, this returns without waiting.
     */
    override suspend fun awaitLifecycle() {
        lifecycle?.awaitStarted()
    }

    fun dispose() {
        job.cancel()
        (target as? LifecycleObserver)?.let { lifecycle?.removeObserver(it) }
        lifecycle?.removeObserver(this)
    }

    fun restart() {
        imageLoader.enqueue(initialRequest)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        target.view.requestManager.a()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
