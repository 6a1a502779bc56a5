package app.adapters

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextInputBinding

/**
 * The last row of the booking preferences list: the phone number field.
 */
internal class PhoneInputViewHolder(binding: TextInputBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {
    val input: EditText = binding.input
}
