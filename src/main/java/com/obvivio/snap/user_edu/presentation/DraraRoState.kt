/*
 * Closed set of three DraraRo states (loading, success or error), none of which carries any data.
 */
package com.obvivio.snap.user_edu.presentation

sealed interface DraraRoState {
    data object DraraRoLoading : DraraRoState
    data object Success : DraraRoState
    data object Error : DraraRoState
}
