/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): extension functions of the chat
 * library under the names this app's code imports them by. Not the maker's code.
 */
package fg1

import android.graphics.drawable.Drawable
import android.widget.ImageView
import io.getstream.chat.android.ui.common.images.internal.StreamImageLoader

/** Loads [data] (a URL, a file or a drawable resource id) into this view. */
fun ImageView.l(data: Any?, placeholder: Drawable?, transformation: StreamImageLoader.ImageTransformation) {
    StreamImageLoader.load(this, data, placeholder, transformation)
}
