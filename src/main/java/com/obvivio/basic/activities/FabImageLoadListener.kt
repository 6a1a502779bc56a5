/*
 * Applies a loaded image to a floating action item and tints the item with the option's primary
 * color. A failed load leaves the item unchanged.
 */
package com.obvivio.basic.activities

import android.graphics.drawable.Drawable
import com.obvivio.base.widgets.fab_menu.FloatingActionItem
import app.fab.FabOption
import listeners.DrawableCallback

class FabImageLoadListener(private val item: FloatingActionItem, private val option: FabOption) : DrawableCallback {
    override fun onImageLoadFailed(imageUri: String, errorDrawable: Drawable?) {}

    override fun onImageLoaded(imageUri: String, loadedImage: Drawable?) {
        item.setImageDrawable(loadedImage)
        item.setColorNormal(option.primaryColorInt)
    }
}
