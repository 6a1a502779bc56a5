/*
 * Adds to ImageTargetBase the drawable the target currently shows, which a crossfade uses as its
 * starting image.
 */
package app.image.transition

import android.graphics.drawable.Drawable
import app.image.target.ImageTargetBase

interface ImageTarget : ImageTargetBase {

    val drawable: Drawable?
}
