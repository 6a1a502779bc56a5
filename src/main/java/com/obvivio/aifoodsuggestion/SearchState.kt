/*
 * The three states of the search screen: idle, request running, or failed.
 */
package com.obvivio.aifoodsuggestion

sealed interface SearchState {
    data object Init : SearchState
    data object Loading : SearchState
    data object Error : SearchState
}
