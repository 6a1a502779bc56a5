package chatstate

/** Holds the chat state for the app; bound once for Koin by the app module. */
class ChatStateHolder
