package dispatchers

import chat2.ChatRepository
import org.koin.core.context.GlobalContext

/**
 * The app's chat repository, as the Koin app module binds it, for the chat screens' view model
 * factories; callers name the getter in several forms.
 */
object CoroutineDispatchers {

    @JvmStatic
    fun getInstance(): ChatRepository = GlobalContext.get().get()

    @JvmStatic
    fun get(): ChatRepository = getInstance()

    @JvmStatic
    fun provide(): ChatRepository = getInstance()

    @JvmStatic
    fun create(): ChatRepository = getInstance()
}
