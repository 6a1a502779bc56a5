package tm

import io.reactivex.Completable

/**
 * Source of the user's allocated doctor: fetching it stores the allocation and starts a sync.
 */
interface DoctorRepository {
    fun fetchMyDoctor(): Completable
}
