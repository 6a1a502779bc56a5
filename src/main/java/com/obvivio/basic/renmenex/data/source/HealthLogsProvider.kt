/*
 * Content provider over the health-log database. onCreate builds RenmeNexDbHelper and getDatabase
 * hands it to BaseContentProvider, so getDatabase must not run before onCreate sets the lateinit
 * field.
 */
package com.obvivio.basic.renmenex.data.source

import android.net.Uri
import com.obvivio.basic.providers.BaseContentProvider

class HealthLogsProvider : BaseContentProvider() {

    private lateinit var renmeNexDBHelper: RenmeNexDbHelper

    override fun getDatabase(): RenmeNexDbHelper {
        return renmeNexDBHelper
    }

    override fun onCreate(): Boolean {
        renmeNexDBHelper = RenmeNexDbHelper(context)
        return true
    }

    companion object {
        /**
         * Fixed URI used by RenmeNexDbHelper.getLogsForMeasure to query the health_log table.
         */
        private val HEALTH_LOG_URI: Uri =
            Uri.parse("content://com.obvivio.basic.providers.authority.HealthLogsProvider/health_log")

        /**
         * getUri and contentUri both return the same fixed URI.
         */
        fun getUri(): Uri {
            return HEALTH_LOG_URI
        }

        val contentUri: Uri
            get() = HEALTH_LOG_URI
    }

}
