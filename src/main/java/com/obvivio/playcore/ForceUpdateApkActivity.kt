package com.obvivio.playcore

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.obvivio.basic.R

/**
 * Shown when this version of the app may no longer be used: the only way on is the store page of
 * the app, and back closes the app instead of going past this screen.
 */
class ForceUpdateApkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (24 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(this).apply {
            setText(R.string.updateAvailable)
            textSize = 20f
            gravity = Gravity.CENTER
        })
        content.addView(TextView(this).apply {
            setText(R.string.updateAvailableDetail)
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, padding)
        })
        content.addView(Button(this).apply {
            setText(R.string.update)
            setOnClickListener { openStore() }
        })
        setContentView(content)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })
    }

    /** Opens the app's page in the Play Store app, or on the web when the store app is missing. */
    private fun openStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
