/*
 * Decides which gesture target, if any, a touch resolves to, and calls onResult directly on the
 * calling thread. resolve first gives the occluded views to the shared frame capturer. It reports
 * null when the gesture data, the touched view or the root list is missing. If no root passes the
 * compose filter, or the gesture misses every occluded composable, deliverResult builds the target
 * through the view-system factory with the view's occlusion flag. Otherwise it reports null.
 */
package app.screenaction

import app.capture.view.ViewDataFactory
import app.composeactions.ComposeActionProvider
import app.composeactions.ComposeRootsProvider
import app.occlusion2.isGestureOccluded
import app.screenaction2.ScreenActionManager
import app.screendata.ComposableRecord
import app.screendata.GestureData
import app.screendata.GestureTarget
import app.screendata.OccludeEntry
import app.screendata.ViewRef
import app.screendata.ViewRootData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class ScreenActionResolver(
    @JvmField val viewSystemScreenActionProvider: ViewDataFactory,
    @JvmField val composeScreenActionProvider: ComposeActionProvider,
    @JvmField val composeRootsProvider: ComposeRootsProvider
) : OcclusionResolver, CoroutineScope {

    override fun resolve(
        currentTime: Float,
        uxCamView: ViewRef?,
        occludedViews: List<OccludeEntry>,
        gestureData: GestureData?,
        rootViews: List<ViewRootData>?,
        occludedComposables: List<ComposableRecord>,
        onResult: (GestureTarget?) -> Unit
    ) {
        // Without gesture data the frame capturer is not touched at all.
        if (gestureData == null) {
            onResult(null)
            return
        }
        val frameCapturer = ScreenActionManager.instance.frameCapturer
        // Every path past this point has already handed over the occluded list, even those that
        // report null.
        frameCapturer?.setOccludeViews(occludedViews)
        when {
            // A cleared weak reference counts the same as having no view.
            uxCamView == null || uxCamView.view.get() == null || rootViews == null -> {
                onResult(null)
            }

            // When no root passes the compose filter, composable occlusion is not checked.
            composeRootsProvider.filterRoots(rootViews.toList().map { it.rootView }).isEmpty() -> {
                deliverResult(onResult, uxCamView, currentTime)
            }

            else -> {
                // A gesture over an occluded composable yields no target.
                if (isGestureOccluded(occludedComposables, gestureData)) {
                    onResult(null)
                } else {
                    deliverResult(onResult, uxCamView, currentTime)
                }
            }
        }
    }

    fun deliverResult(
        onResult: (GestureTarget?) -> Unit,
        uxCamView: ViewRef,
        currentTime: Float
    ) {
        // The view is read again because the weak reference can clear between resolve and this
        // call.
        val target = uxCamView.view.get()
        val frameCapturer = ScreenActionManager.instance.frameCapturer
        // The occlusion flag is null when the view is gone or no frame capturer exists; the
        // view is then treated as not occluded.
        val isViewOccluded = if (target != null && frameCapturer != null) {
            frameCapturer.isOccluded(target)
        } else {
            null
        }
        val screenAction =
            viewSystemScreenActionProvider.create(uxCamView, currentTime, isViewOccluded ?: false)
        onResult(screenAction)
    }

    /**
     * The getter builds a new SupervisorJob on each read, so launches through this scope share no
     * parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default
}
