package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.services.DBUpdateFgService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.settings.BaseUpdateDatabaseActivity
import com.obvivio.settings.R
import app.ui.events.FoodSyncFallbackTask
import app.featureflags2.FeatureFlagPreferences
import food.tracking.FoodDbDownloader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpdateDatabaseImplActivity : BaseUpdateDatabaseActivity() {

    private val dbUpdater = FoodDbDownloader()

    /**
     * Registers for events on creation, so a FoodSyncFallbackTask during download or update reaches
     * this screen; onDestroy unregisters. A ready food DB or online-only search offers update
     * instead of download; the two flags are always opposite.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        if (ObvivioApp.getInstance().isFoodDbReady
            || FeatureFlagPreferences.getInstance().foodDbSearchOnlineOnly
        ) {
            setShowDownloadButton(false)
            setShowUpdateButton(true)
        } else {
            setShowDownloadButton(true)
            setShowUpdateButton(false)
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so the toast can be shown straight away; a successful sync shows
     * nothing, otherwise without a network the no-internet message shows, else the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: FoodSyncFallbackTask) {
        if (e.isSuccess) return
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showToast(R.string.internet_not_connected_message)
        } else {
            ObvivioUtils.showToast(R.string.error_connecting_server_message)
        }
    }

    override fun onDownloadFoodWorkoutDatabaseClick() {
        ToastUtils.showMessageLong(R.string.downloading_database)
        // The toast shows before the download URL is fetched, so the user gets feedback even if
        // the fetch then fails.
        dbUpdater.fetchDownloadUrl(this)
    }

    override fun onResetFoodWorkoutDatabaseClick() {
        ObvivioUtils.resetFoodAndWorkoutDb(this)
    }

    override fun onUpdateFoodDatabaseClick() {
        ToastUtils.showMessage(getString(R.string.confirm_db_update), Toast.LENGTH_LONG)
        // Food DB update runs in a foreground service, so it can go on after this screen closes.
        DBUpdateFgService.startUpdate()
    }

    override fun onUpdateWorkoutDatabaseClick() {
        WorkoutDBUtils.checkAndUpdateWorkoutDB(true)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateDatabaseImplActivity::class.java))
        }
    }
}
