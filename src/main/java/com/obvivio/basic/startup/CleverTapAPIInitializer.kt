/*
 * Initializes the CleverTap API through CleverTapInitHelper with a fixed account id and token,
 * with no other initializer required to run first.
 */
package com.obvivio.basic.startup

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapInitHelper

@Keep
class CleverTapAPIInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        CleverTapInitHelper.initClevertapApi(context, "YOUR_CLEVERTAP_ACCOUNT_ID", "YOUR_CLEVERTAP_TOKEN")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
