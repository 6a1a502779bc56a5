/*
 * Suspends while the repository updates tab components, passing forceUpdate through unchanged.
 */
package app.moretab.menu

import com.obvivio.moretab.data.MoreTabConfigRepositoryImpl

class MoreTabConfigRefresher(private val repository: MoreTabConfigRepositoryImpl) {

    suspend fun refresh(forceUpdate: Boolean) {
        repository.updateMoreTabComponents(forceUpdate)
    }
}
