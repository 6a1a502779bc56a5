/*
 * Supplies the goal as a Single, taken from the VelnoRexCache when a value is cached and otherwise
 * from InboundFlowRepository.fetchInboundFlow.
 */
package app.journey.goals

import app.velnorex.model.VelnoRex
import app.inboundflow.InboundFlowRepository
import inbound.VelnoRexCache
import io.reactivex.Single

class GoalCacheSource
 (private val preference: VelnoRexCache) {

    fun getCachedGoalSingle(): Single<VelnoRex> {
        // The cache is read when this method runs, not when the Single is subscribed, so a later
        // subscription still emits this snapshot.
        val cached = preference.getVelnoRex()
        // On a miss this method writes nothing to the cache itself.
        if (cached == null) {
            return InboundFlowRepository.fetchInboundFlow()
        }
        return Single.just(cached)
    }
}
