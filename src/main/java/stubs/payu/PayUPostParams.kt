// Stand-in for the PayU India payment SDK's MerchantWebServicePostParams (com.payu.india; not served by any
// registry here): turns a command into its post data; a command without key, command or hash is refused (code 5).
package com.payu.india.e

import com.payu.india.c.PostData
import com.payu.india.c.c_2

class a_2(private val service: c_2) {

    fun c(): PostData {
        if (service.key.isNullOrEmpty() || service.command.isNullOrEmpty() || service.hash.isNullOrEmpty()) {
            return PostData(5, "Mandatory param missing")
        }
        val data = listOf("key" to service.key, "command" to service.command, "var1" to service.var1,
                "var2" to service.var2, "hash" to service.hash)
                .filter { it.second != null }
                .joinToString("&") { it.first + "=" + it.second }
        return PostData(0, data)
    }
}
