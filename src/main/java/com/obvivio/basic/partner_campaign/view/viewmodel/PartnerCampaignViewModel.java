/*
 * Loads one partner's campaign and redeems coupons through PartnerCampaignRepository, and hands
 * each result to its own holder, which the view reads through the two getters. Both requests run
 * through ApiScheduler.applySchedulers and register their subscription with addDisposableForKey.
 * Each is bracketed by requestTracker start and stop loading under a fixed key: 2340 for the
 * campaign fetch and 1206 for redemption. Only successful results reach the holders, and failures
 * go to errorReporter under the same key.
 */
package com.obvivio.basic.partner_campaign.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.o;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.livedata.BaseAndroidViewModel;
import com.obvivio.basic.models.RedeemCoupon;
import com.obvivio.basic.partner_campaign.data.model.PartnerCampaign;
import com.obvivio.basic.partner_campaign.domain.PartnerCampaignRepository;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.NullableObserverAdapter;
import com.obvivio.basic.scheduler.ApiScheduler;

import io.reactivex.disposables.Disposable;
import retrofit2.Response;

public final class PartnerCampaignViewModel extends BaseAndroidViewModel {
    /**
     * The slug given at construction, passed as the only argument of every campaign fetch.
     */
    private final String partnerName;
    private final o<PartnerCampaign> campaignLiveData;
    private final o<RedeemCoupon> redeemCouponLiveData;
    private final PartnerCampaignRepository repository;

    public PartnerCampaignViewModel(Application application, String partnerSlug) {
        super(application);
        partnerName = partnerSlug;
        campaignLiveData = new o<>();
        redeemCouponLiveData = new o<>();
        repository = new PartnerCampaignRepository();
    }

    public o<PartnerCampaign> getCampaignLiveData() {
        return campaignLiveData;
    }

    public o<RedeemCoupon> getRedeemCouponLiveData() {
        return redeemCouponLiveData;
    }

    public void fetchCampaign() {
        // onSubscribe starts loading under 2340, and both onNullableNext and onError stop it, so
        // the loading state clears however the request ends.
        ApiScheduler.applySchedulers(repository.getPartnerCampaign(partnerName))
                .a(new NullableObserverAdapter<PartnerCampaign>() {
                    @Override
                    public void onNullableNext(PartnerCampaign partnerCampaign) {
                        requestTracker().stopLoading(2340);
                        getCampaignLiveData().b(partnerCampaign);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestTracker().stopLoading(2340);
                        // Campaign load failures carry an empty message, unlike coupon failures,
                        // which use the campaign's error message.
                        errorReporter().reportError(2340, e, "");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        requestTracker().startLoading(2340);
                        PartnerCampaignViewModel.this.addDisposableForKey(2340, d);
                    }
                });
    }

    /**
     * campaign is used only for its error message and may be null, in which case failures are
     * reported with a null message.
     */
    public void redeemCoupon(PartnerCampaign campaign, String couponCode) {
        ApiScheduler.applySchedulers(repository.redeemCoupon(couponCode))
                .a(new SingleObserverAdapter<Response<RedeemCoupon>>() {
                    public void onSuccess(Response<RedeemCoupon> t) {
                        super.onSuccess(t);
                        requestTracker().stopLoading(1206);
                        RedeemCoupon coupon = t.body();
                        // A coupon counts as redeemed only when the HTTP call succeeded, a body
                        // was parsed and that body's isSuccess is true. For example, an HTTP 200
                        // whose body reports isSuccess false goes to the else branch and is
                        // reported with no Throwable.
                        if (t.isSuccessful() && coupon != null && coupon.isSuccess()) {
                            AppLogger.log("partner_campign", "coupon success");
                            getRedeemCouponLiveData().b(t.body());
                            // The repository is told only after the coupon has been handed to its
                            // holder, and only on this fully successful path.
                            repository.onCouponRedeemed(getApplication());
                        } else {
                            errorReporter().reportError(1206, null, campaign != null ? campaign.getErrorMessage() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestTracker().stopLoading(1206);
                        // Errors raised by the request stream are reported with their Throwable,
                        // using the same campaign message as a rejected coupon.
                        errorReporter().reportError(1206, e, campaign != null ? campaign.getErrorMessage() : null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        requestTracker().startLoading(1206);
                        addDisposableForKey(1206, d);
                    }
                });
    }
}
