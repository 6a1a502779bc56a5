/*
 * Runs checkAndAskForPermission each time the activity starts, and closes with RESULT_OK or
 * RESULT_CANCELED when a LocationPermissionEvent arrives on the event bus. Registration is paired
 * with onStart and onStop, so events are received only while the activity is started.
 */
package com.obvivio.integrations.presentation.activity

import android.app.Activity
import android.content.Intent
import com.obvivio.basic.BaseActivity
import com.obvivio.base.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.schedule.LocationPermissionEvent

class LocationPermissionDeeplinkActivity : BaseActivity() {

    override fun extractArguments(arguments: android.os.Bundle) {}

    companion object {
        fun newIntent(activity: Activity, requestCode: Int): Intent {
            return Intent(activity, LocationPermissionDeeplinkActivity::class.java)
        }
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LocationPermissionEvent) {
        // A granted event maps to RESULT_OK and anything else to RESULT_CANCELED, and the activity
        // finishes either way.
        if (!event.granted) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        checkAndAskForPermission(false, true, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }
}
