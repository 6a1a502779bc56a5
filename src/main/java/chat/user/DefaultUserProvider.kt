/*
 * Supplies a new DefaultUserComponent for each call, whatever user is passed in.
 */
package chat.user

import component.DefaultUserComponent
import component.UserComponent
import io.getstream.chat.android.models.User

internal object DefaultUserProvider : UserProvider {

    override fun provide(user: User): UserComponent =
        DefaultUserComponent()
}
