/*
 * Fetches the user's points and hands them to the app profile through one shared controller. The
 * ConfigObserver added in init receives each response, stores its data on the profile, logs it as
 * JSON and posts PointsSyncEvent(true). On error it posts PointsSyncEvent(false) after the base
 * handling.
 */
package com.obvivio.basic.sync

import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.UserPointsResponse
import com.obvivio.basic.rest.User
import events.PointsSyncEvent
import io.reactivex.Observer
import json.JsonMapper
import com.obvivio.base.AppLogger
import com.obvivio.basic.rx.NetworkObserverAdapter as BaseNetworkObserver
import network.RxSchedulers

class UserPointsSyncApiController private constructor() :
    BaseApiController<UserPointsSyncApiController.RefreshParam, UserPointsResponse>(500L) {

    /**
     * param is not read; each call makes the same request.
     */
    override fun fetch(param: RefreshParam, networkObserver: Observer<UserPointsResponse>) {
        AppLogger.log("UserPointsSyncApiController: started")
        User.fetchUserPoints()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(networkObserver)
    }

    class RefreshParam(private val forceRefresh: Boolean = false)

    class ConfigObserver : BaseNetworkObserver<UserPointsResponse>() {
        override fun onNext(response: UserPointsResponse) {
            val data = response.data
            ObvivioApp.getInstance().getProfile().setUserPointsData(data)

            // Logging follows the profile update, so a failure while serializing for the log comes
            // after the data is already stored and before the event is posted.
            AppLogger.log("User points: " + JsonMapper.instance.toJson(data))
            PointsSyncEvent(true).post()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            PointsSyncEvent(false).post()
        }
    }

    init {
        addObserver(ConfigObserver())
    }

    private object Holder {
        val instance = UserPointsSyncApiController()
    }

    companion object {
        val instance: UserPointsSyncApiController by lazy { Holder.instance }
    }
}
