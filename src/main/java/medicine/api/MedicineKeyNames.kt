package medicine.api

/**
 * Sent as the key_names array naming the config keys to fetch.
 */
class MedicineKeyNames(@ed.c("key_names") private val keyNames: List<String>)
