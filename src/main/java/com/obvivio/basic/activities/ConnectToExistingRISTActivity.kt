package com.obvivio.basic.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.obvivio.basic.R

/**
 * Stand-in for the screen for reconnecting the RIST wrist band saved on this device: the band is a Bluetooth device that this build cannot reach.
 * It is opened by class (RistUtils.getRistActivityClass), says the screen is not available and
 * closes.
 */
class ConnectToExistingRISTActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, R.string.rist_screen_unavailable, Toast.LENGTH_SHORT).show()
        finish()
    }
}
