package expertconnectimpl

import expertconnect.ExpertConnectNavigator

/** The app's navigator for the expert connect screens. */
class ExpertConnectNavigatorImpl : ExpertConnectNavigator
