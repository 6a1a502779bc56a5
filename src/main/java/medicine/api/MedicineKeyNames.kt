/*
 * Request body for saveKeyNames, serialised by Gson as a single key_names array of strings.
 */
package medicine.api

import com.google.gson.annotations.SerializedName

class MedicineKeyNames(@SerializedName("key_names") private val keyNames: List<String>)
