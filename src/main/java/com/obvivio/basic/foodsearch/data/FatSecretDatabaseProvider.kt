/*
 * Serves the FatSecretDbHelper database through BaseContentProvider. The helper is built in
 * onCreate, so getDatabaseHelper works only after the system has created the provider.
 */
package com.obvivio.basic.foodsearch.data

import android.net.Uri
import food.data.FatSecretDbHelper
import app.provider2.BaseContentProvider

internal class FatSecretDatabaseProvider : BaseContentProvider() {

    companion object {
        private val CONTENT_URI: Uri =
            Uri.parse("content://com.obvivio.basic.providers.authority.FatSecretDatabaseProvider/fatsecret_measure_weightmaps")
    }

    /**
     * It is lateinit, so reading it before onCreate throws.
     */
    private lateinit var fatSecretHelper: FatSecretDbHelper

    override fun getDatabaseHelper(): FatSecretDbHelper = fatSecretHelper

    override fun onCreate(): Boolean {
        fatSecretHelper = FatSecretDbHelper(context)
        return true
    }
}
