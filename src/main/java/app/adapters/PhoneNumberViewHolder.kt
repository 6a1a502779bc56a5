/*
 * Holds a row's text input field so an adapter can read or fill it.
 */
package app.adapters

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextInputBinding

internal class PhoneNumberViewHolder(binding: TextInputBinding) : RecyclerView.ViewHolder(binding.root) {
    val editText: EditText = binding.input
}
