package app.image.target

import imagedata.LoadedImage

/**
 * A callback interface for rendering the state of an image request.
 */
internal interface ImageCallback {

    /** Called with the [placeholder] image. */
    fun onPlaceholder(placeholder: LoadedImage?)

    /** Called with the successful [result]. */
    fun onSuccess(result: LoadedImage)

    /** Called with the [error] image. */
    fun onError(error: LoadedImage?)
}
