package com.obvivio.basic.free_consultations.questions_flow.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.basic.fragments.PhoneNumberDialogFragment

/**
 * Asks for the phone number that a free consultation needs before a slot is booked. The phone
 * number dialog is shown over this bare screen and saves the number with the profile; the profile
 * save then posts the PhoneNumberEvent that the calling screen waits for. The screen closes when
 * the dialog goes away, submitted or cancelled.
 */
class FCPhoneNumberSheetActivity : AppCompatActivity() {

    private val dialogCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            // A dialog destroyed by a configuration change is restored with the screen.
            if (f is PhoneNumberDialogFragment && !isChangingConfigurations) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(dialogCallbacks, false)
        if (savedInstanceState == null) {
            PhoneNumberDialogFragment.newInstance(true).show(supportFragmentManager, TAG)
        }
    }

    override fun onDestroy() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(dialogCallbacks)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "FCPhoneNumberSheet"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FCPhoneNumberSheetActivity::class.java))
        }
    }
}
