package com.obvivio.basic.delegates

import android.content.Context
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity
import com.obvivio.gardelin.GardeLinIntentLauncher
import com.obvivio.gardelin.data.model.GardeLinIntentData

class GardeLinIntentDelegateImpl : GardeLinIntentLauncher {
  override fun openGardeLin(context: Context, data: Any?) {
    // A data value that is not GardeLinIntentData becomes null instead of throwing, and
    // ChannelActivity still starts without photo tagging data.
    val gardeLinData = data as? GardeLinIntentData
    ChannelActivity.start(context, null, gardeLinData)
  }
}
