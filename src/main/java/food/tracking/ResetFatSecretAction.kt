/*
 * Handles bundles named reset_fat_secret by clearing the stored weight maps through
 * FatSecretDbHelper. The bundle contents are ignored.
 */
package food.tracking

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import food.data.FatSecretDbHelper

class ResetFatSecretAction : BundleHandler {
    override fun getName(): String = "reset_fat_secret"

    override fun handle(context: Context, bundle: Bundle?) {
        FatSecretDbHelper(context).clearWeightMaps()
    }
}
