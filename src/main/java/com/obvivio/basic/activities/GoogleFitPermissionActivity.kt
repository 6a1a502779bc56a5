package com.obvivio.basic.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.schedule.GrantState
import com.obvivio.base.BindingActivity

/**
 * Asks for what Google Fit tracking needs (activity recognition from Android Q on, and fine
 * location). The result is posted as [GrantState] and handed to [onPermissionGranted] or
 * [onPermissionDenied].
 */
abstract class GoogleFitPermissionActivity<B : ViewBinding> : BindingActivity<B>() {

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.isNotEmpty() && results.values.all { it }) {
                GrantState(true).post()
                onPermissionGranted(false)
            } else {
                GrantState(false).post()
                // The user only dismissed the prompt when it may still be shown again.
                val canAskAgain = results.keys.any { shouldShowRequestPermissionRationale(it) }
                onPermissionDenied(canAskAgain)
            }
        }

    /** Whether a needed permission is still missing; activity recognition and background location only when asked. */
    fun hasPendingPermissions(includeActivity: Boolean, includeBackground: Boolean): Boolean =
        requiredPermissions(includeActivity, includeBackground).any {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }

    fun startPermissionRequest() {
        val pending = requiredPermissions(includeActivity = true, includeBackground = false).filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (pending.isEmpty()) {
            GrantState(true).post()
            onPermissionGranted(false)
        } else {
            permissionLauncher.launch(pending.toTypedArray())
        }
    }

    open fun onPermissionGranted(isReset: Boolean) {
    }

    open fun onPermissionDenied(dismissedByUser: Boolean) {
    }

    private fun requiredPermissions(includeActivity: Boolean, includeBackground: Boolean): List<String> =
        buildList {
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (includeActivity) add(Manifest.permission.ACTIVITY_RECOGNITION)
                if (includeBackground) add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
}
