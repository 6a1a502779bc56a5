package accountdomain

/** The signed-in account's session, as the app module binds it for Koin. */
interface AccountSessionManager
