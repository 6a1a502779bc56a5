/*
 * Forwards its arguments to ReferralV2Activity and closes itself right after, without showing a
 * layout of its own.
 */
package com.obvivio.basic.referral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.obvivio.basic.BaseActivity
import com.obvivio.basic.referral_v2.presentation.ReferralV2Activity

class ReferralActivity : BaseActivity(), View.OnClickListener {

    private var referralCode: String? = null
    private var sourceValue = "notification"
    private var source: String? = null
    private var triggerEvent: String? = null

    override fun extractArguments(arguments: Bundle) {
        referralCode = arguments.getString("referral_code", null)
        // Bundle.getString returns the default when the key is missing or maps to null, so
        // createIntent with a null sourceTag still yields "notification".
        sourceValue = arguments.getString("source_value", "notification")
        source = arguments.getString("source")
        triggerEvent = arguments.getString("trigger_event")
    }

    override fun getDefaultLayout(): Int {
        return 0;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ReferralV2Activity.launch(
            context = this,
            sourceValue = sourceValue,
            source = source,
            triggerEvent = triggerEvent,
            referralCode = referralCode
        )
        // Finishing in onCreate removes this activity once the launch is issued, so it does not
        // stay behind ReferralV2Activity.
        finish()
    }

    override fun onClick(v: View?) {}

    companion object {
        /**
         * Sets only the source value; referral code, source and trigger event then read as null.
         */
        fun createIntent(context: Context, sourceTag: String?) =
            Intent(context, ReferralActivity::class.java).apply {
                putExtra("source_value", sourceTag)
            }
    }
}
