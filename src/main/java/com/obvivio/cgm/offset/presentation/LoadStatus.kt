/*
 * Four singleton load phases, so a when over them can be exhaustive.
 */
package com.obvivio.cgm.offset.presentation

sealed interface LoadStatus {

    data object None: LoadStatus
    data object Loading: LoadStatus
    data object Error: LoadStatus
    data object Success: LoadStatus
}
