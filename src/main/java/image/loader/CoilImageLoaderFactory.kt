/*
 * Assembles the image loader from a memory cache, an OkHttp call factory with rewritten caching
 * headers, a disk cache and animated image decoders chosen by API level, then builds it.
 */
package image.loader

import android.content.Context
import android.os.Build
import coil.ImageLoader
import cache.DiskCache
import coil3.gif.AnimatedImageDecoder
import io.getstream.chat.android.client.internal.file.StreamFileManager
import o0.r_2
import o0.s
import okhttp3.Call
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okio.Path.Companion.toOkioPath
import image.cache2.d_2

class CoilImageLoaderFactory(
    private val builder: ImageLoader.Builder.() -> Unit = {},
) : r_2 {

    private val fileManager = StreamFileManager()

    override fun a(context: Context): ImageLoader {
        return d1.j_2.b(
            d1.o_2.d(
                ImageLoader.Builder(context)
                    .memoryCache { createMemoryCache(context) },
                false
            ),
            true
        )
            .components {
                add(
                    factory = b1.c.g { createOkHttpCallFactory() },
                    type = s::class
                )
            }
            .diskCache { createDiskCache(context) }
            .components {
                // API 28 and newer use AnimatedImageDecoder with its minimum frame delay enforced;
                // older versions use the other decoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(AnimatedImageDecoder.Factory(enforceMinimumFrameDelay = true))
                } else {
                    add(t0.e_2.a_2(true))
                }
                add(j1.c.a_2())
            }
            .builder()
            .build()
    }

    private fun createMemoryCache(context: Context): d_2 =
        d_2.a_2()
            .c(context, 0.25)
            .b()

    private fun createOkHttpCallFactory(): Call.Factory {
        // Rewrites each network response's Cache-Control to public with a max-age of 3600 seconds,
        // replacing what the server sent.
        val cacheControlInterceptor = Interceptor { chain ->
            chain.proceed(chain.request())
                .newBuilder()
                .header("Cache-Control", "max-age=3600,public")
                .build()
        }
        // Lets one host use the whole request limit (64 by default) instead of the default
        // per-host cap of 5.
        val dispatcher = Dispatcher().apply {
            maxRequestsPerHost = maxRequests
        }
        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addNetworkInterceptor(cacheControlInterceptor)
            .build()
    }

    // Cache files live in the directory the file manager returns for this context.
    private fun createDiskCache(context: Context): DiskCache =
        DiskCache.Builder()
            .directory(fileManager.i(context).toOkioPath())
            .maxSizePercent(0.02)
            .build()

    // Runs the caller's lambda after all defaults, so anything it sets again replaces them.
    private fun ImageLoader.Builder.builder(): ImageLoader.Builder = apply(builder)
}
