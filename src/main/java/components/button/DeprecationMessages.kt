package components.button

/**
 * The message of the buttons kept only for their existing callers.
 */
const val DEPRECATION_MSG_NEW_COMPONENT = "Deprecated: use the new component"
