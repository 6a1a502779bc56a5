/*
 * Stores Play purchase records as one JSON history entry in a private preferences file, reached
 * through a lazily built singleton. Saving reads the current history, merges the new records into
 * it and commits the result.
 */
package billing

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class PlayBillingPreferences(private val context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "play_billing_pref",
        Context.MODE_PRIVATE
    )
) {
    companion object {
        private const val KEY_PRODUCT_DETAIL = "play_billing_product_detail"

        private val instance = lazy { PlayBillingPreferences(BaseApplication.AppComponentHolder.getContext()) }

        @JvmStatic
        fun getInstance() = instance.value
    }

    fun getProductDetail():PlayBillingProductHistory? {
        return prefs.getString(KEY_PRODUCT_DETAIL, null)?.let {
            try {
                gson.fromJson(it, PlayBillingProductHistory::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun saveProductDetails(data: Set<PlayBillingProductDetail>?) {
        if (!data.isNullOrEmpty()) {
            // The set union keeps one copy of records that are equal in every field, so stored {A}
            // plus new {A, B} gives {A, B}; an unparsable entry counts as an empty history.
            val products = getProductDetail() ?: PlayBillingProductHistory(setOf())
            saveObjectOrClear(KEY_PRODUCT_DETAIL, PlayBillingProductHistory(products.products + data)).commitChanges()
        }else{
            saveObjectOrClear(KEY_PRODUCT_DETAIL, null).commitChanges()
        }
    }
}
