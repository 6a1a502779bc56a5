/*
 * A single shared manager that builds each screen action collaborator the first time it is asked
 * for, then keeps returning that same object. Each getter checks its field, assigns a new instance
 * when the field is null and returns the cached value. The getters also wire the collaborators
 * together: the gesture handler is built around the cached screen action store, and the resolver
 * is built from the cached view data builder, event repository and storage. As a result, one first
 * call to getRecorder also creates three other objects.
 */
package app.screenaction2

import app.actiondata.ActionStorage
import app.actiondata.EventRepository
import app.capture.view.ViewDataBuilder
import app.capture.view.ViewDataFactory
import app.gesture.DefaultGestureHandler
import app.gesture.GestureHandler
import app.occlusion3.OcclusionChecker
import app.occlusion3.ViewOcclusionChecker
import app.screenaction.OcclusionResolver
import app.screenaction.ScreenActionResolver
import app.viewtracking.ScreenActionStore
import app.viewtracking.ScreenActionStoreImpl
import app.viewtracking.ViewReferenceList
import app.viewtracking.ViewReferenceListImpl
import com.uxcam.screenaction.compose.b_2
import com.uxcam.screenaction.compose.d_2
import xj1.o0_2

/**
 * Gson drops null fields by default, so a flag left at null is not sent at all.
 */
class ScreenActionManager {

    private var frameProcessor: ScreenActionStore? = null
    private var gestureTracker: GestureHandler? = null
    private var frameCapturer: OcclusionChecker? = null
    private var recorder: OcclusionResolver? = null
    private var sessionRepository: ViewReferenceList? = null
    private var sessionTracker: ViewDataFactory? = null
    private var storage: ActionStorage? = null
    private var eventRepository: EventRepository? = null


    /**
     * The repository is built from the value of o0_2.b() at the first call, and every later call
     * reuses that same repository.
     */
    private fun getEventRepository(): EventRepository {
        if (eventRepository == null) {
            eventRepository = d_2(o0_2.b())
        }
        return eventRepository!!
    }

    private fun getStorage(): ActionStorage {
        if (storage == null) {
            storage = b_2()
        }
        return storage!!
    }

    private fun getProcessor(): ScreenActionStore? {
        if (frameProcessor == null) {
            frameProcessor = ScreenActionStoreImpl()
        }
        return frameProcessor
    }

    fun getGestureTracker(): GestureHandler? {
        if (gestureTracker == null) {
            // The handler gets the store from getProcessor, so the store is created first if
            // needed. Because getProcessor assigns the field just before returning it, the !!
            // cannot fail here.
            gestureTracker = DefaultGestureHandler(getProcessor()!!)
        }
        return gestureTracker
    }

    /**
     * The return type is nullable, but the field is assigned before it is returned, so callers get
     * null only if the field is cleared elsewhere.
     */
    fun getFrameCapturer(): OcclusionChecker? {
        if (frameCapturer == null) {
            frameCapturer = ViewOcclusionChecker()
        }
        return frameCapturer
    }

    fun getRecorder(): OcclusionResolver {
        if (recorder == null) {
            // The arguments are evaluated in the order shown, so the session tracker is created
            // before the event repository and the storage.
            recorder = ScreenActionResolver(
                getSessionTracker(),
                getEventRepository(),
                getStorage(),
            )
        }
        return recorder!!
    }

    fun getSessionRepository(): ViewReferenceList {
        if (sessionRepository == null) {
            sessionRepository = ViewReferenceListImpl()
        }
        return sessionRepository!!
    }

    private fun getSessionTracker(): ViewDataFactory {
        if (sessionTracker == null) {
            sessionTracker = ViewDataBuilder()
        }
        return sessionTracker!!
    }

    companion object {
        /**
         * Holds the one manager for the process; getInstance creates it on the first call and
         * returns that same object on every later call.
         */
        private var instance: ScreenActionManager? = null

        @JvmStatic
        fun getInstance(): ScreenActionManager {
            if (instance == null) {
                instance = ScreenActionManager()
            }
            return instance!!
        }
    }
}
