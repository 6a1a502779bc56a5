package app.dashboard.tracking

import androidx.constraintlayout.widget.ConstraintLayout
import app.base.rx.ErrorAwareObserver
import app.dashboard.DashboardRepository
import app.async.ResultCallback
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.dashboard.model.BannerHookData
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.dashboard.model.MessageCard
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.SyncUtils
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler
import realtime.call.RTCBottomSheetHelper
import schedulers.IoScheduler

/**
 * Fetches dashboard data from [DashboardRepository], hands it to [DashboardActivity]
 * and binds or hides the RTC bottom bar with the result.
 */
class DashboardRtcController(
    private val activity: DashboardActivity,
    private val hmePref: HmePref,
    private val dashboardRepository: DashboardRepository
) {

    /**
     * Builds BannerHookData from a MessageCard without needing a controller instance.
     */
    companion object BannerHookMapper {

        /**
         * Maps a dashboard [MessageCard] to a [BannerHookData].
         */
        fun toBannerHookData(messageCard: MessageCard): BannerHookData {
            // The type is fixed to "message_card". Segment and hook id are not set here, so
            // whatever BannerHookData defaults them to goes into its tracking events.
            return BannerHookData(
                descText = messageCard.message,
                targetDeepLink = messageCard.deeplink,
                leftIconImageUrl = messageCard.profilePicUrl,
                rightIconGifUrl = messageCard.iconUrl,
                type = "message_card"
            )
        }
    }

    /**
     * Lazy, so the helper is only created when a response first arrives. A request that is skipped
     * by the cache check never creates it.
     */
    private val rtcService: RTCBottomSheetHelper by lazy {
        RTCBottomSheetHelper.create(activity)
    }

    /**
     * Holds only the latest subscription. A second fetch disposes the earlier one before
     * replacing it, so dispose() cancels the only request still running.
     */
    private var disposable: Disposable? = null

    /**
     * Loads the dashboard data and binds the RTC bottom bar with it.
     */
    fun showRtcBottomBar(
        rtcBottomBar: ConstraintLayout,
        listener: ResultCallback<Triple<String, String, String>>
    ) {
        // This may return without any callback when the cached data is still fresh. In that case
        // neither the bar nor the activity is updated.
        fetchDashboard(rtcBottomBar, listener)
    }

    /**
     * Disposes the pending dashboard request, if any.
     */
    fun dispose() {
        disposable?.dispose()
    }

    private fun fetchDashboard(
        binding: ConstraintLayout,
        listener: ResultCallback<Triple<String, String, String>>
    ) {
        // With the dashboard cache on, fetch again only once five minutes have passed
        if (hmePref.isDashboardApiCache && !SyncUtils.checkCanSyncForFiveMinutes(LastSyncPreference.getInstance().dashboardApiLastTs)) {
            return
        }
        // The request runs on the IO scheduler and delivers on the main thread, because the
        // callbacks touch views and the activity.
        val apiCall = dashboardRepository.getDashboardData()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
        apiCall.subscribe(object : ErrorAwareObserver<DashboardApiResponse>() {
            override fun onSuccess(value: DashboardApiResponse) {
                super.onSuccess(value)
                // The sync timestamp is marked before binding, so the five-minute cache window
                // starts even if binding throws.
                LastSyncPreference.getInstance().markDashboardApiSynced()
                showDashboard(value)
                // A failure while binding the RTC bar is logged and swallowed, so the CGM flag
                // below is still written.
                try {
                    rtcService.bind(
                        value.rtcBookingDetails,
                        binding,
                        listener
                    )
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
                // A missing blood glucose state, data or flag counts as false.
                val active: Boolean =
                    (value.bloodGlucoseState?.data?.showCardInBottom ?: false)
                hmePref.isActiveCgmAtTop = active
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On failure the activity gets null hooks data, and the bar is hidden rather than
                // left in an old state.
                showDashboard(null)
                try {
                    rtcService.hide(binding)
                } catch (ex: Throwable) {
                    CrashReporter.logException(ex)
                }
            }

            // The disposable is kept so dispose() can cancel the request if the screen goes away
            // before it finishes.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable?.dispose()
                disposable = d
            }
        })
    }

    private fun showDashboard(data: DashboardApiResponse?) {
        activity.setHooksData(data)
    }
}
