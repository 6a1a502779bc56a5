package aifoodnavimpl

import aifoodnav.AiFoodNavigator

/** The app's navigator for the AI food screens. */
class AiFoodNavigatorImpl : AiFoodNavigator
