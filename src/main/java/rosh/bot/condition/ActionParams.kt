/*
 * Resolves an action's API params into typed values: each param holds a key that is looked up
 * through the repository's getParamValue, and the stored value is narrowed to Int. Conversion
 * failures are logged through CrashReporter and become an empty list or null instead of an
 * exception.
 */
package rosh.bot.condition

import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository

/**
 * Helpers that read the expert types and the language id referenced by an action's API params.
 */
interface ActionParams {

    companion object {

        // Stored values are either Ints already or Longs that get narrowed to Ints.
        private fun toIntList(list: ArrayList<*>): ArrayList<Int> {
            if (list.isEmpty()) {
                return ArrayList()
            }
            if (list[0] is Int) {
                @Suppress("UNCHECKED_CAST")
                return list as ArrayList<Int>
            }
            val converted = ArrayList<Int>()
            return try {
                for (item in list) {
                    converted.add((item as Long).toInt())
                }
                converted
            } catch (e: Exception) {
                CrashReporter.logException(e)
                ArrayList()
            }
        }

        /**
         * Returns an empty list when the key is absent, maps to null, or the stored value is not
         * an ArrayList.
         */
        fun getExpertTypes(apiMap: HashMap<String, String>): ArrayList<Int> {
            if (apiMap.containsKey("expert_type")) {
                val expertTypeKey = apiMap["expert_type"]
                if (expertTypeKey != null) {
                    val rawValue = ZaldaDexRepository.instance.getParamValue(expertTypeKey)
                    if (rawValue is ArrayList<*>) {
                        return toIntList(rawValue)
                    }
                }
            }
            return ArrayList()
        }

        /**
         * A stored 7L becomes 7; a missing key or null value gives null, and a non-Long value
         * fails the cast and is logged, giving null.
         */
        fun getLanguageId(apiMap: HashMap<String, String>): Int? {
            return try {
                if (apiMap.containsKey("language_id")) {
                    val languageIdKey = apiMap["language_id"]
                    languageIdKey?.let {
                        val rawValue = ZaldaDexRepository.instance.getParamValue(it)
                        val idLong = rawValue as Long?
                        idLong?.toInt()
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }
    }
}
