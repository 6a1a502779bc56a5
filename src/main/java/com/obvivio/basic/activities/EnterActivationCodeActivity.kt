package com.obvivio.basic.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.obvivio.base.BaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.referral.ReferralUtils

/**
 * Where the user types an activation code: submitting redeems it (the redeem request reports
 * success or failure itself, and a success refreshes the plan) and closes the screen. A blank code
 * is not sent.
 */
class EnterActivationCodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_activation_code)
        val codeInput = findViewById<EditText>(R.id.etActivationCode)
        findViewById<Button>(R.id.btnSubmitActivationCode).setOnClickListener {
            val code = codeInput.text.toString().trim()
            if (code.isEmpty()) {
                codeInput.error = getString(R.string.enter_activation_code)
                return@setOnClickListener
            }
            ReferralUtils.redeemActivationCode(applicationContext, code)
            finish()
        }
    }
}
