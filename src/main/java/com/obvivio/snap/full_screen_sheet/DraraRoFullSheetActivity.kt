/*
 * Shows a full-screen food sheet driven by a FoodStateData parcel. The launching intent supplies
 * the first value, and FoodStateEvent bus events replace it while the activity is started. Each
 * value goes to the view model, whose state flow the Compose content collects. A missing parcel
 * logs an error and closes the screen.
 */
package com.obvivio.snap.full_screen_sheet

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import drararo.FoodStateEvent
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base_compose.BaseComposeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class DraraRoFullSheetActivity : BaseComposeActivity() {

    private val viewModel: DraraRoFullSheetViewModel by viewModels()

    @Composable
    override fun Content() {
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Both actions close the sheet, and a deeplink click first routes the link through the
        // view model.
        DraraRoFullSheetMainContent(
            state = state,
            onDeeplinkClick = {
                viewModel.openDeeplink(this, it)
                finish()
            },
            onCloseClick = { finish() },
        )
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)

        // The typed getParcelable overload exists only from API 33, so older devices use the
        // deprecated untyped call.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(DATA, FoodStateData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(DATA)
        }

        if (data != null) {
            // A configuration change keeps the view model and its current state.
            if (lastNonConfigurationInstance == null) viewModel.onFoodStateData(data)
        } else {
            finish()
            ErrorLogger.logExceptionWithTag(Exception("FoodStateData is null"), "FoodStateData is null")
        }
    }

    /**
     * Registration spans onStart to onStop, so events posted while the activity is stopped are not
     * delivered here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FoodStateEvent) {
        val data = event.data
        if (data == null) {
            ErrorLogger.logExceptionWithTag(Exception("onEventMainThread: FoodStateData is null"), "FoodStateData is null")
            finish()
            return
        }
        viewModel.onFoodStateData(data)
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    companion object {
        private const val DATA = "data"

        /**
         * The data extra is required, because extractArguments finishes the activity when it is
         * absent.
         */
        fun start(context: Context, data: FoodStateData) {
            context.startActivity(
                Intent(context, DraraRoFullSheetActivity::class.java)
                    .putExtra(DATA, data)
            )
        }
    }
}
