/*
 * Immutable holder for one action string, set through the constructor.
 */
package app.diy.model

class ActionRequest(
    val action: String
)
