/*
 * Contract for building a UserComponent from a User, also serving as a DependencyResolver.
 */
package chat.user

import component.DependencyResolver
import component.UserComponent
import io.getstream.chat.android.models.User

internal interface UserProvider : DependencyResolver {
    fun provide(user: User): UserComponent
}
