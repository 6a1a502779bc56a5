/*
 * Exposes UserRemoteService through a getter that calls getInstance on each access.
 */
package com.obvivio.user

class UserDiModule {
    val userComponent: UserRemoteService
        get() = UserRemoteService.getInstance()

}
