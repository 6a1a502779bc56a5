/*
 * A GCM handler for the tag reset_fat_secret that resets stored FatSecret measures through
 * FatSecretMeasureDBHelper. The bundle is never read, so any payload is ignored.
 */
package com.obvivio.basic.foodsearch

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.foodsearch.data.FatSecretMeasureDBHelper
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler

class ResetFatSecretMeasuresGCMHandler : GCMHandler {
    override fun getTag(): String {
        return "reset_fat_secret"
    }

    override fun handle(context: Context, bundle: Bundle?) {
        FatSecretMeasureDBHelper(context).resetMeasures()
    }
}
