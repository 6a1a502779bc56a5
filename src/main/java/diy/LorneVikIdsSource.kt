package diy

import io.reactivex.Single

/**
 * Abstraction for collecting SKU plan IDs from DIY plan API responses.
 */
interface LorneVikIdsSource {
    /**
     * Emits a set, so an ID listed by more than one plan appears once.
     */
    fun getPlanIds(): Single<Set<String>>
}
