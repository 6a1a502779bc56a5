/*
 * Gives the partner campaign code three independent operations: a background refresh, coupon
 * redemption and a config settings fetch. The refresh starts its own subscription, runs on the IO
 * scheduler and delivers its result on the main thread. The other two hand back the Singles from
 * User and SettingsApi without subscribing or choosing schedulers, so the caller does both. No
 * state is kept between calls.
 */
package com.obvivio.basic.partner_campaign.data.repository

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.RedeemCoupon
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class PartnerCampaignRepository {

    fun refreshInBackground() {
        // Wrapping the refresh in fromCallable means it runs only after subscribe, on the IO
        // thread chosen below.
        Completable.fromCallable {
            ObvivioUtils.refreshEverythingAndThrowEvent()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshCompletableObserver())
    }

    fun applyCoupon(
        couponCode: String,
        isPhoneVerificationRequired: Boolean,
    ): Single<Response<RedeemCoupon>> {
        // The phone number is read from the profile at the moment of the call, so a later profile
        // change is not reflected in this request.
        val phoneNumber = ObvivioApp.getInstance().getProfile().phoneNumber
        val request =
            RedeemCoupon.RedeemCouponRequest(
                phoneNumber,
                couponCode,
                isPhoneVerificationRequired
            )
        return User.applyCouponSingle(request)
    }

    fun fetchConfigSettings(): Single<ConfigSettingsData> {
        return SettingsApi.getConfigSettings("partner_campaign")
    }

    private class RefreshCompletableObserver : EmptyCompletableObserverAdapter()

}
