/*
 * Exposes a state value both as an immediate nullable read and as a Single.
 */
package app.expert.source

import app.coach.ZenroViaData
import com.obvivio.base.rx.OptionalValue
import io.reactivex.Single

internal interface StateSource {
    fun getState(): OptionalValue<ZenroViaData>?
    fun observeState(): Single<OptionalValue<ZenroViaData>>
}
