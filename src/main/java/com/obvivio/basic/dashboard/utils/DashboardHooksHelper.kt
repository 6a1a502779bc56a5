/*
 * Fetches dashboard hooks for DashboardActivity and binds the RTC bottom bar from the response.
 * bindRtcBottomBar is the public entry. Once hooks have been fetched, it may skip the request,
 * depending on a stored sync time. On success it stamps the sync time, renders the response on the
 * activity, binds the bar and saves the CGM state in HmePref. On error it renders null and hides
 * the bar. Only the latest subscription is held, and dispose cancels it, so callers should invoke
 * dispose when the activity goes away.
 */
package com.obvivio.basic.dashboard.utils

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.dashboard.domain.DashboardRepository
import com.obvivio.basic.dashboard.model.BannerHookData
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.dashboard.model.MessageCard
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.SyncUtils
import common.OnItemClickListener
import kotlin.Triple
import rtc.RtcBottomSheetHelper
import s41.b_2

@StabilityInferred(parameters = 0)
class DashboardHooksHelper(
    private val activity: DashboardActivity,
    private val hmePref: HmePref,
    private val dashboardRepository: DashboardRepository,
) {
    /**
     * Holds only the latest subscription; a second load disposes the earlier one before replacing
     * it, so dispose cancels the only request still running.
     */
    private var disposable: b_2? = null

    /**
     * Created on first use inside a success or error callback, so nothing is built until a
     * response or failure arrives.
     */
    private val rtcBottomSheetHelper by lazy { RtcBottomSheetHelper.newInstance(activity) }

    companion object {
        /**
         * Copies the card's text, link and colour into a banner, always tagging it with the fixed
         * analytics screen "message_card".
         */
        fun createBannerHookData(messageCard: MessageCard): BannerHookData = BannerHookData(
            titleText = messageCard.titleText,
            deeplink = messageCard.deeplink,
            linkText = messageCard.linkText,
            bgColor = messageCard.bgColor,
            analyticsScreen = "message_card",
        )
    }

    private fun loadRtcBottomBar(
        rtcBottomBar: ConstraintLayout,
        listener: OnItemClickListener<Triple<String, String, String>>,
    ) {
        // The request is skipped only when hooks were already fetched and the five-minute check on
        // the stored sync time returns false. Before the first fetch, a request is always made.
        if (hmePref.isDashboardHooksFetched() &&
            !SyncUtils.checkCanSyncForFiveMinutes(BucketPreferences.getInstance().dashboardHooksSyncTime)
        )
            return

        val single = dashboardRepository
            .fetchDashboardData()
            .subscribeOn(i51.a_2.c())
            .observeOn(r41.a_2.a())

        single.subscribe(object : ApiObserver<DashboardApiResponse>() {
            override fun onSuccess(response: DashboardApiResponse) {
                super.onSuccess(response)

                // The sync time is stamped only on success; an error leaves the earlier time in
                // place.
                BucketPreferences.getInstance().updateDashboardHooksSyncTime()
                renderResponse(response)

                // A binding failure is logged and swallowed so the CGM state below is still saved.
                try {
                    rtcBottomSheetHelper.bind(response.rtcBottomBarData, rtcBottomBar, listener)
                } catch (throwable: Throwable) {
                    ErrorLogger.log(throwable)
                }

                // A missing blood glucose state, or missing CGM data, is saved as inactive.
                hmePref.setCgmActive(response.bloodGlucoseState?.cgmStateData?.isActive ?: false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                // On failure the activity still gets a render call, with null in place of the
                // response.
                renderResponse(null)

                try {
                    rtcBottomSheetHelper.hide(rtcBottomBar)
                } catch (throwable: Throwable) {
                    ErrorLogger.log(throwable)
                }
            }

            override fun onSubscribe(d: b_2) {
                super.onSubscribe(d)
                disposable?.dispose()
                disposable = d
            }
        })
    }

    private fun renderResponse(response: DashboardApiResponse?) {
        activity.renderDashboardHooks(response)
    }

    fun dispose() {
        // Cancels whichever request the latest onSubscribe stored; it does nothing if no load has
        // subscribed yet.
        disposable?.dispose()
    }

    fun bindRtcBottomBar(
        rtcBottomBar: ConstraintLayout,
        listener: OnItemClickListener<Triple<String, String, String>>,
    ) {
        // Each call may start a new request, and the previous subscription is disposed once the
        // new one subscribes.
        loadRtcBottomBar(rtcBottomBar, listener)
    }
}
