/*
 * Receives the entered text, or a cancel signal when input is abandoned.
 */
package diy.ui

interface TextInputListener {

    fun onTextEntered(text: String)

    fun onCancel()
}
