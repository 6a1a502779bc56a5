/*
 * Forces a More tab data update whenever its push arrives; the bundle, which may be null here, is
 * never read.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import com.obvivio.moretab.data.local.MoreTabDataStore

class MoreTabRefreshGcmHandler : BundleHandler {

    override fun handle(context: Context, bundle: Bundle?) {
        MoreTabDataStore.forceMoreTabDataUpdate()
    }

    override fun getName(): String = "refresh_more_tab_data"
}
