/*
 * Wraps an ImageTextBinding12 as a RecyclerView row and keeps the binding accessible.
 */
package app.helpsupport.messages

import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding12

class MessageItemHolder(val binding: ImageTextBinding12) :
    RecyclerView.ViewHolder(binding.root)
