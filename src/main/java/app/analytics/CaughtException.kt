/*
 * Holds an exception's name, reason and call stack lines as one immutable value.
 */
package app.analytics

data class CaughtException(
    val name: String ,
    val reason: String ,
    val callStack: List<String>
){
}
