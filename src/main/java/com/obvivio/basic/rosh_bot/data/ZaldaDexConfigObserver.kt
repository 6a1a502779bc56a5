/*
 * Stores the ZaldaDex URL config from a fetch response, but only when the response is successful
 * and has a body; the superclass callback still runs first every time.
 */
package com.obvivio.basic.rosh_bot.data

import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.rosh_bot.data.api.ZaldadexUrlConfig
import retrofit2.Response

class ZaldaDexConfigObserver internal constructor() : ApiObserver<Response<ZaldadexUrlConfig>>() {
    override fun onSuccess(t: Response<ZaldadexUrlConfig>) {
        super.onSuccess(t)
        if (!t.isSuccessful || t.body() == null) {
            return
        }
        t.body()?.let {
            ZaldaDexExtraPref.getInstance().saveUrlConfig(it)
        }
    }
}
