/*
 * Acts as a DataCallback that opens the coach chat channel screen, passing any GardeLinIntentData
 * it receives.
 */
package app.bridges

import android.content.Context
import app.ids.DataCallback
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity
import com.obvivio.gardelin.data.model.GardeLinIntentData

class GardeLinNavigator : DataCallback {
    override fun onData(
        context: Context,
        data: Any?
    ) {
        // The safe cast yields null for any other payload type, and the channel screen is still
        // started in that case.
        val intentData = data as? GardeLinIntentData
        ChannelActivity.start(
            context,
            null,
            intentData
        )
    }
}
