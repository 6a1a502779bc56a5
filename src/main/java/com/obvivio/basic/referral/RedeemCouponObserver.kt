/*
 * Reports the outcome of a coupon redemption with a toast. An error, a non-success HTTP status, a
 * missing body, or a body whose isSuccess is false all show the same activation failure message. A
 * successful redemption starts the post-activation refresh and clears the saved activation code.
 */
package com.obvivio.basic.referral

import android.content.Context
import com.obvivio.basic.R
import com.obvivio.basic.models.RedeemCoupon
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import retrofit2.Response
import app.base.rx.ErrorAwareObserver

class RedeemCouponObserver(private val context: Context) : ErrorAwareObserver<Response<RedeemCoupon>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.showMessage(R.string.activation_failure)
    }

    override fun onSuccess(redeemCouponResponse: Response<RedeemCoupon>) {
        super.onSuccess(redeemCouponResponse)
        if(!redeemCouponResponse.isSuccessful) {
            ToastUtils.showMessage(R.string.activation_failure)
            return
        }
        val redeemCoupon = redeemCouponResponse.body()
        if(redeemCoupon == null || !redeemCoupon.isSuccess) {
            ToastUtils.showMessage(R.string.activation_failure)
            return
        }
        PaymentUtils.startRefreshAfterPlanActivation(context, false)
        // The code is cleared only on success, so a failed redemption leaves it in preferences.
        AppConfigPreference.getInstance().activationCode = null
    }

}
