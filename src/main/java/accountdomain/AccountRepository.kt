package accountdomain

/** The signed-in account's data, as the app module binds it for Koin. */
interface AccountRepository
