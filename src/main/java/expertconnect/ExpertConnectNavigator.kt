package expertconnect

/** Navigation out of the expert connect screens, bound for Koin by the app module. */
interface ExpertConnectNavigator
