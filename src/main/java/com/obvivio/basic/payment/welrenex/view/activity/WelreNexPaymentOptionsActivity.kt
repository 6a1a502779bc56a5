package com.obvivio.basic.payment.welrenex.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvivio.basic.payment.models.StripeParams
import com.obvivio.basic.payment.models.WelreNexParams

/**
 * Stand-in for the WelreNex payment options screen: the WelreNex gateway cannot be reached from this
 * build, so the screen closes at once and answers unpaid (RESULT_CANCELED) to the checkout that
 * started it.
 */
class WelreNexPaymentOptionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val EXTRA_WELRENEX_PARAMS = "welrenex_params"
        private const val EXTRA_STRIPE_PARAMS = "stripe_params"

        @JvmStatic
        fun start(activity: Activity, welreNexParams: WelreNexParams, stripeParams: StripeParams?, requestCode: Int) {
            val intent = Intent(activity, WelreNexPaymentOptionsActivity::class.java)
                .putExtra(EXTRA_WELRENEX_PARAMS, welreNexParams)
                .putExtra(EXTRA_STRIPE_PARAMS, stripeParams)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
