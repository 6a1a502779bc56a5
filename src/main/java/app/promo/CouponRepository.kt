/*
 * Wraps coupon redemption and the partner-campaign settings lookup as Rx streams, and starts an
 * app-wide refresh off the main thread. applyCoupon reads the phone number from the current
 * profile at call time. It packs that number, the code and the verification flag into one request
 * and returns the API's Single unsubscribed, so the caller decides when it runs. triggerRefresh
 * subscribes by itself.
 */
package app.promo

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.schedulers.android.MainScheduler
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.RedeemCoupon
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import schedulers.IoScheduler

class CouponRepository {

    fun getPartnerCampaignConfig(): Single<ConfigSettingsData> {
        return SettingsApi.getConfigSettings("partner_campaign")
    }

    fun applyCoupon(
        couponCode: String,
        isPhoneVerificationRequired: Boolean
    ): Single<Response<RedeemCoupon>> {
        val mobileNumber = ObvivioApp.getInstance().profile.phoneNumber
        val redeemCouponRequest = RedeemCoupon.RedeemCouponRequest(
            mobileNumber,
            couponCode,
            isPhoneVerificationRequired
        )
        return User.applyCouponSingle(redeemCouponRequest)
    }

    fun triggerRefresh() {
        // The refresh runs on the computation scheduler and is observed on the main thread.
        // RefreshObserver adds nothing to the adapter it extends, so completion and errors get
        // only that adapter's handling.
        Completable.fromCallable { refreshAppData() }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(RefreshObserver())
    }

    private fun refreshAppData() {
        ObvivioUtils.refreshEverythingAndThrowEvent()
    }

    class RefreshObserver : CompletableObserverAdapter()
}
