// Stand-in for the PayU India payment SDK's stored-card calls (com.payu.india; not served by any registry here):
// the payment params (e), the hashes (h), the merchant web service (c_2), the SDK config (f), the SDK's answer (k)
// and its post data. No PayU server stands behind it: a stored-cards request answers that none are stored and a
// card delete answers that no response came, so nothing is paid or changed through it.
package com.payu.india.c

/** PaymentParams: the merchant key (c()) and the user's credentials "key:user" (N()). */
class e(private val key: String? = null, private val userCredentials: String? = null) {
    fun c(): String? = key
    fun N(): String? = userCredentials
}

/** PayuHashes: the hash that signs a stored-card command (a()). */
class h(private val storedCardsHash: String? = null) {
    fun a(): String? = storedCardsHash
}

/** PostData: a status code (b(), 0 for success) and the result or error text (a()). */
class PostData(private val code: Int, private val result: String?) {
    fun b(): Int = code
    fun a(): String? = result
}

/** MerchantWebService: key (b), command (a), var1 (d), var2 (e) and hash (c) of one SDK command. */
class c_2 {
    var key: String? = null
    var command: String? = null
    var var1: String? = null
    var var2: String? = null
    var hash: String? = null

    fun b(key: String?) { this.key = key }
    fun a(command: String?) { this.command = command }
    fun d(var1: String?) { this.var1 = var1 }
    fun e(var2: String?) { this.var2 = var2 }
    fun c(hash: String?) { this.hash = hash }
}

/** PayuConfig: the environment (a(Int): 0 production, 1 test) and the command's post data (a(String), b()). */
class f {
    var environment: Int = 0
        private set
    private var data: String? = null

    fun a(environment: Int) { this.environment = environment }
    fun a(data: String?) { this.data = data }
    fun b(): String? = data
}

/**
 * PayuResponse: whether an answer came (o()), its status (f()), the stored cards (a(), a(list)) and whether the
 * answer holds stored cards (h()).
 */
class k(private val available: Boolean, private val status: PostData?, private var storedCards: ArrayList<n>? = null) {
    fun o(): Boolean = available
    fun f(): PostData = status ?: PostData(-1, null)
    fun a(): ArrayList<n>? = storedCards
    fun a(cards: ArrayList<n>?) { storedCards = cards }
    fun h(): Boolean = storedCards != null
}
