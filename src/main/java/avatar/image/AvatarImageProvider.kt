/*
 * Lazily creates one avatar bitmap factory and one image loader from the application context and
 * caches them for reuse, alongside a replaceable request headers provider that defaults to no
 * headers. Creation is locked on this object and the cache is checked again inside the lock.
 */
package avatar.image

import android.annotation.SuppressLint
import android.content.Context
import coil.ImageLoader
import imageloader.ImageLoaderFactory
import io.getstream.avatarview.coil.AvatarBitmapFactory
import io.getstream.avatarview.coil.AvatarImageLoaderFactory

internal object AvatarImageProvider {

    var headersProvider: RequestHeadersProvider = EmptyRequestHeaders

    @SuppressLint("StaticFieldLeak")
    private var bitmapFactory: AvatarBitmapFactory? = null

    private var imageLoaderFactory: ImageLoaderFactory? = null
    private var imageLoader: ImageLoader? = null

    /**
     * Get Bitmap Factory.
     */
    fun getBitmapFactory(context: Context): AvatarBitmapFactory =
        bitmapFactory ?: synchronized(this) {
            bitmapFactory ?: AvatarBitmapFactory(context.applicationContext)
                .also { bitmapFactory = it }
        }

    /**
     * Get image loader
     */
    @PublishedApi
    internal fun getImageLoader(context: Context): ImageLoader =
        imageLoader ?: createImageLoader(context)

    /**
     * The lock makes two threads that both missed the fast path in getImageLoader end up sharing
     * one loader, because the second one finds imageLoader already set.
     */
    @Synchronized
    private fun createImageLoader(context: Context): ImageLoader =
        imageLoader ?: run {
            val factory = imageLoaderFactory ?: createImageLoaderFactory(context)
            factory.create()
                .also { imageLoader = it }
        }

    private fun createImageLoaderFactory(context: Context): ImageLoaderFactory =
        AvatarImageLoaderFactory(context.applicationContext).also { imageLoaderFactory = it }
}
