/*
 * Drives a partner coupon redemption screen. loadPartnerCampaign fetches the partner's campaign
 * config into partnerLiveData, and redeemCoupon applies a code on an IO thread and handles the
 * result on the main thread. A successful redemption stores the coupon and keeps the loading state
 * shown. The final outcome comes later from StopEvent or ConnectivityEvent on the EventBus, which
 * set state to a navigate, payment-failed, deeplink or dismiss Action. Loading, disposables and
 * errors are keyed by the two task ids in the companion object.
 */
package app.coupon

import android.annotation.SuppressLint
import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import app.checkout.Action
import app.checkout.PartnerCampaign
import app.promo.CouponRepository
import com.obvivio.base.rx.ApiResult
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.ui.events.ConnectivityEvent
import app.ui.events.StopEvent
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.models.RedeemCoupon
import com.obvivio.basic.utils.Profile
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

class RedeemCouponViewModel(
    application: Application,
    private val partnerName : String
) : BaseAndroidViewModel(application) {

    /**
     * Set only by a successful redemption. The StopEvent handler reads it to choose a redirect
     * URL, and while it is null that handler dismisses instead.
     */
    private var coupon : RedeemCoupon? = null
    val partnerLiveData = MutableLiveData<PartnerCampaign>()
    private val couponRepository = CouponRepository()
    /**
     * Written only by the EventBus handlers and exposed read-only through state.
     */
    private val stateLiveData = MutableLiveData<Action>()
    val state: LiveData<Action>
        get() = stateLiveData

    /**
     * Prefers the SKU URL. For example, with a blank SKU URL and a present plain URL, the plain
     * URL is returned. A null coupon, or both URLs blank, gives null.
     */
    private fun resolveRedirectUrl(redeemCoupon: RedeemCoupon?): String? {
        if (redeemCoupon != null) {
            if (!redeemCoupon.getRedirectionUrlWithSku().isNullOrBlank()) {
                return redeemCoupon.getRedirectionUrlWithSku()
            } else if (!redeemCoupon.getRedirectionUrl().isNullOrBlank()) {
                return redeemCoupon.getRedirectionUrl()
            }
        }
        return null
    }

    fun redeemCoupon(partnerCampaign: PartnerCampaign?, couponCode: String, isPhoneVerificationRequired: Boolean){
        couponRepository.applyCoupon(couponCode, isPhoneVerificationRequired)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ErrorAwareObserver<Response<RedeemCoupon>>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(TASK_REDEEM_COUPON)
                    errors.setError(TASK_REDEEM_COUPON, e, partnerCampaign?.errorMessage)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(TASK_REDEEM_COUPON)
                    addDisposable(TASK_REDEEM_COUPON, d)
                }

                override fun onSuccess(t: Response<RedeemCoupon>) {
                    super.onSuccess(t)
                    // Both the HTTP status and the body's own isSuccess flag must pass. A null
                    // body fails the check and goes to the error branch with the campaign's error
                    // message.
                    if (t.isSuccessful && t.body()?.isSuccess == true) {
                        IxtevoLogger.debug("partner_campaign", "coupon success")
                        coupon = t.body()
                        // Loading is not hidden on this path; hiding it is left to the EventBus
                        // handlers.
                        couponRepository.triggerRefresh()
                        CleverTapUtils2.sendEventWithExtra(
                            "partnership_ui",
                            "coupon_activation",
                            "success"
                        )
                    } else {
                        hideLoading(TASK_REDEEM_COUPON)
                        errors.setError(TASK_REDEEM_COUPON, null, partnerCampaign?.errorMessage)
                    }
                }
            })
    }

    @VisibleForTesting
    fun resolvePurchasedPlanState(profile: Profile, isDiyPlansPurchased: Boolean): Action? {
        val purchasedPlan = profile.getPurchasedPlan()
        if (purchasedPlan != null && !isDiyPlansPurchased) {
            hideLoading(TASK_REDEEM_COUPON)
            if (profile.isProPlanMember()) {
                return Action.Navigate("payment_success")
            } else {
                return Action.PaymentFailed(purchasedPlan.getAmount().toString(),
                    purchasedPlan.getDisplayName(), purchasedPlan.getId(), "")
            }
        }
        return null
    }

    @SuppressLint("CheckResult")
    fun loadPartnerCampaign() {
        couponRepository.getPartnerCampaignConfig()
            .map { ApiResult(it.partnerCampaign?.campaigns?.get(partnerName)?.platform) }.toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : NullableObserver<PartnerCampaign>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(TASK_PARTNER_CAMPAIGN)
                    errors.setError(TASK_PARTNER_CAMPAIGN, e, "")
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(TASK_PARTNER_CAMPAIGN)
                    addDisposable(TASK_PARTNER_CAMPAIGN, d)
                }

                override fun onNullableNext(t: PartnerCampaign?) {
                    hideLoading(TASK_PARTNER_CAMPAIGN)
                    partnerLiveData.value = t
                }
            })
    }

    fun registerEventBus() {
        EventBusHelper.register(this)
    }

    fun unregisterEventBus() {
        EventBusHelper.unregister(this)
    }

    companion object {
        /**
         * These keys are passed to showLoading, hideLoading, addDisposable and errors.setError, so
         * the two requests are tracked separately.
         */
        const val TASK_PARTNER_CAMPAIGN = 2340
        const val TASK_REDEEM_COUPON = 1206
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StopEvent) {
        // Order matters: a purchased plan state wins, then an override URL in LorneVikManager stops
        // handling entirely (loading left as is), then the coupon redirect, and finally a plain
        // dismiss.
        val profile = ObvivioApp.getInstance().profile
        resolvePurchasedPlanState(profile, LorneVikPreference.instance.isPlanPurchased)?.let {
            stateLiveData.setValue(it)
            return
        }
        if (LorneVikManager().checkOverrideUrl()) {
            return
        }
        hideLoading(TASK_REDEEM_COUPON)
        resolveRedirectUrl(coupon)?.let {
            stateLiveData.setValue(Action.OpenDeeplink(it, null))
            return
        }
        stateLiveData.setValue(Action.Dismiss(""))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ConnectivityEvent) {
        val profile = ObvivioApp.getInstance().profile
        resolvePurchasedPlanState(
            profile,
            LorneVikPreference.instance.isPlanPurchased
        )?.let {
            stateLiveData.setValue(it)
            return
        }
        hideLoading(TASK_REDEEM_COUPON)
        stateLiveData.setValue(Action.Dismiss(""))
    }

}
