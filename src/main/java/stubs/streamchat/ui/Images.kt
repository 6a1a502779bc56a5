/*
 * Stand-in for Stream Chat UI's image loading (io.getstream.chat.android.ui.common.images.internal),
 * which no registry here serves; it loads through Glide. Only the members this app's callers use;
 * not the maker's code.
 */
package io.getstream.chat.android.ui.common.images.internal

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

object StreamImageLoader {

    sealed class ImageTransformation {
        object Circle : ImageTransformation()
    }

    /** Loads [data] (a URL, a file or a drawable resource id) into [target]. */
    fun load(target: ImageView, data: Any?, placeholder: Drawable?, transformation: ImageTransformation) {
        var request = Glide.with(target).load(data).placeholder(placeholder)
        if (transformation is ImageTransformation.Circle) request = request.circleCrop()
        request.into(target)
    }
}
