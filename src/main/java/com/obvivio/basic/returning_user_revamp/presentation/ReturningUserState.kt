/*
 * Represents loading the returning-user configuration as in progress, loaded with its data, or
 * failed with a message.
 */
package com.obvivio.basic.returning_user_revamp.presentation

import returninguser.ReturningUserConfigUIModel as ReturningUserConfig

sealed interface ReturningUserState {

    object Loading : ReturningUserState

    data class Success(val data: ReturningUserConfig) : ReturningUserState

    data class Error(val msg: String) : ReturningUserState
}
