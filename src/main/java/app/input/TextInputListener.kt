/*
 * Callback contract for receiving entered text and for clearing input.
 */
package app.input

interface TextInputListener {
    fun onTextInput(inputText: String)
    fun clear()
}
