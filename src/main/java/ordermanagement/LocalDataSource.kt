/*
 * Stores three boolean address-collection flags in the private "order_management" shared
 * preferences and offers a getter and a setter for each. A key that was never written reads as
 * false. The Koin-backed getInstance lets code with no injection access reach the same instance
 * from the global container.
 */
package ordermanagement

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import org.koin.core.context.GlobalContext

class LocalDataSource (context:Context):BaseSharedPreference(context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)){
    companion object{
        private const val PREFERENCE_NAME = "order_management"
        private const val KEY_ADDRESS_COLLECTION_DONE = "address_collection_done"
        private const val KEY_ADDRESS_COLLECTION_SKIPPED = "address_collection_skipped"
        private const val KEY_ADDRESS_SAVED = "address_saved"

        /**
         * Requires Koin to be started with a LocalDataSource definition; otherwise the lookup
         * fails at runtime.
         */
        @JvmStatic
        fun getInstance(): LocalDataSource = GlobalContext.get().get()
    }

    /**
     * Sets all three flags back to false, the same value a fresh install reads.
     */
    fun reset(){
        setAddressSaved(false)
        setAddressCollectionDone(false)
        setAddressCollectionSkipped(false)
    }

    fun isAddressCollectionDone():Boolean{
        return getBooleanPref(KEY_ADDRESS_COLLECTION_DONE, false)
    }
    fun isAddressCollectionSkipped():Boolean{
        return getBooleanPref(KEY_ADDRESS_COLLECTION_SKIPPED, false)
    }
    fun isAddressSaved():Boolean{
        return getBooleanPref(KEY_ADDRESS_SAVED, false)
    }

    fun setAddressCollectionDone(done:Boolean){
        // apply() queues the disk write in the background and returns at once.
        editor.putBoolean(KEY_ADDRESS_COLLECTION_DONE,done).apply()
    }
    fun setAddressCollectionSkipped(skipped:Boolean){
        // Unlike the other setters, commit() writes synchronously and blocks until the value is
        // stored.
        editor.putBoolean(KEY_ADDRESS_COLLECTION_SKIPPED,skipped).commit()
    }
    fun setAddressSaved(saved:Boolean){
        editor.putBoolean(KEY_ADDRESS_SAVED,saved).apply()
    }
}
