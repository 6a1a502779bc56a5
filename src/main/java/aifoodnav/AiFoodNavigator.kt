package aifoodnav

/** Navigation out of the AI food screens, bound for Koin by the app module. */
interface AiFoodNavigator
