/*
 * Fetches the user's points from the server through one shared controller and stores the returned
 * data on the application profile. On success the data is also logged as JSON and
 * UpdateResultEvent(true) is posted. On error the base observer's handling runs first, then
 * UpdateResultEvent(false) is posted. The listener is registered in the constructor, so it is in
 * place before any request can be made through getInstance.
 */
package app.sync2

import app.base.rx.BaseErrorObserver
import app.base.rx.Schedulers
import json.GsonProvider
import app.tracking.DebugLogger
import app.ui.events.UpdateResultEvent
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.UserPointsResponse
import com.obvivio.basic.rest.User
import io.reactivex.Observer

/**
 * Fetches the user points API response (from [User.fetchUserPoints])
 *
 */
class UserPointsSyncController private constructor() :
    BaseApiRequest<UserPointsSyncController.RefreshRequest, UserPointsResponse>(500L) {

    init {
        addListener(UserPointsObserver())
    }

    override fun doRequest(
        param: RefreshRequest,
        networkObserver: Observer<UserPointsResponse>
    ) {
        DebugLogger.logFormatted("UserPointsSyncApiController: started")
        User.fetchUserPoints()
            .compose(Schedulers.applySchedulers())
            .subscribe(networkObserver)
    }

    class RefreshRequest(private val forceRefresh: Boolean = false)

    private class UserPointsObserver : BaseErrorObserver<UserPointsResponse>() {
        override fun onNext(response: UserPointsResponse) {
            val userPointsData = response.data
            // The profile is updated before the event is posted, so event receivers can read the
            // new points from it.
            ObvivioApp.getInstance().profile.setUserPointsData(userPointsData)
            DebugLogger.logFormatted("User points: %s", GsonProvider.getInstance().toJson(userPointsData))
            UpdateResultEvent(true).post()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            UpdateResultEvent(false).post()
        }
    }

    private object InstanceHolder {
        val instance = UserPointsSyncController()
    }

    companion object {
        /**
         * This defers to InstanceHolder, and together with the private constructor it keeps a
         * single controller.
         */
        private val instance: Lazy<UserPointsSyncController> = lazy { createInstance() }

        private fun createInstance(): UserPointsSyncController {
            return InstanceHolder.instance
        }

        fun getInstance(): UserPointsSyncController {
            return instance.value
        }
    }
}
