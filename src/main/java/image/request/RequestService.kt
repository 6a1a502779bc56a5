package image.request

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import app.image.target.ViewTarget
import coil.ImageLoader
import coil.size.Precision
import coil.size.Scale
import coil3.util.Logger
import coil3.util.g
import image.cache.BitmapCacheValue
import image.memory.MemoryCache
import androidx.compose.ui.geometry.Size
import image.size.SizeResolver
import image.size.ViewSizeResolver2
import image.size.ViewSizeResolvers
import image.util.BitmapConfigs
import image.util.Contexts
import image.util.HardwareChecker
import image.util.SystemCallbacks
import kotlinx.coroutines.Job

/** Handles the resolution and decoration of image requests. */
internal class RequestService(
    private val imageLoader: ImageLoader,
    private val systemCallbacks: SystemCallbacks,
    logger: Logger?,
) : RequestInterceptor {
    private val hardwareChecker: HardwareChecker = coil3.util.c.a(null)

    override fun isCacheValid(request: ImageRequest, cacheValue: MemoryCache.CacheValue): Boolean {
        // Non-bitmap cache entries are always accepted; only bitmaps are checked against the
        // request's config rules.
        val bitmap = cacheValue.image as? BitmapCacheValue ?: return true

        // Decide if the cached image can be used with the current request.
        return isConfigAllowed(request, BitmapConfigs.configOf(bitmap.bitmap))
    }

    /**
     * Non-hardware configs always pass. A hardware config needs allowHardware, and a view target
     * fails only when its view is attached and not hardware accelerated; a detached view passes.
     */
    private fun isConfigAllowed(request: ImageRequest, requestedConfig: Bitmap.Config): Boolean {
        // Short circuit if the config is not a hardware config.
        if (!BitmapConfigs.isHardware(requestedConfig)) return true

        // Hardware configs need the request to allow hardware bitmaps.
        if (AndroidRequests.allowHardware(request)) {
            // Reject attached views that are not hardware accelerated.
            val target = request.target
            if (target is ViewTarget<*>) {
                val isSoftwareRendered = target.view.let { view ->
                    view.isAttachedToWindow && !view.isHardwareAccelerated
                }
                return !isSoftwareRendered
            }

            return true
        }

        // Fail fast if hardware bitmaps are not allowed.
        return false
    }

    /**
     * Returned unchanged unless the config is hardware while the checker reports hardware
     * unavailable; then it becomes ARGB_8888.
     */
    override fun ensureOptionsConfig(options: ImageOptions): ImageOptions {
        val config = options.parameters
        return if (isHardwareSafe(options)) {
            options
        } else {
            options.copy(
                parameters = config.d()
                    .b(AndroidRequests.bitmapConfigKey(coil3.c.c_2.b), Bitmap.Config.ARGB_8888)
                    .a()
            )
        }
    }

    private fun isHardwareSafe(options: ImageOptions) =
        !BitmapConfigs.isHardware(AndroidRequests.bitmapConfigOf(options)) || hardwareChecker.isHardwareAvailable()

    /**
     * Request fields are copied as-is; only the parameters are derived from the request and the
     * resolved size.
     */
    override fun createOptions(request: ImageRequest, size: Size): ImageOptions {
        return ImageOptions(
            context = request.context,
            size = size,
            scale = request.scale,
            precision = request.precision,
            diskCacheKey = request.diskCacheKey,
            fileSystem = request.fileSystem,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy,
            tags = request.tags,
            parameters = buildParameters(request, size),
        )
    }

    private fun buildParameters(request: ImageRequest, size: Size): coil3.c {
        var config = AndroidRequests.bitmapConfig(request)
        val allowRgb565 = AndroidRequests.allowRgb565(request)

        // If transformations or hardware limits rule out the requested config, ARGB_8888 is used
        // instead.
        if (!isCacheCompatible(request, size)) {
            config = Bitmap.Config.ARGB_8888
        }

        // RGB_565 stays allowed only with no transformations and a config other than ALPHA_8. For
        // example, allowRgb565 true with one transformation becomes false.
        val allowRgb565Updated = allowRgb565 &&
            RequestUtils.transformations(request).isEmpty() &&
            config != Bitmap.Config.ALPHA_8

        val parameters = coil3.c.a_2(request.defaults.extras.b() + request.extras.b())

        return parameters
            .let {
                // Config and allowRgb565 are written only when they differ from the request's own
                // values; otherwise the built parameters are left as they are.
                if (config != AndroidRequests.bitmapConfig(request)) {
                    it.b(AndroidRequests.bitmapConfigKey(coil3.c.c_2.b), config)
                } else {
                    it
                }
            }.let {
                if (allowRgb565Updated != AndroidRequests.allowRgb565(request)) {
                    it.b(AndroidRequests.allowRgb565Key(coil3.c.c_2.b), allowRgb565Updated)
                } else {
                    it
                }
            }.a()
    }

    /**
     * This is false when transformations exist and the config is outside the accepted set. It is
     * also false when a hardware config is refused by the request, the view or the size.
     */
    private fun isCacheCompatible(request: ImageRequest, size: Size): Boolean {
        // Transformations only accept the supported configs.
        val requestedConfig = AndroidRequests.bitmapConfig(request)
        val hasUnsupportedTransformations = !RequestUtils.transformations(request).isEmpty() &&
            requestedConfig !in g.f()
        if (hasUnsupportedTransformations) return false

        // A hardware config must be allowed for the request and for the size.
        return !(BitmapConfigs.isHardware(requestedConfig) &&
            (!isConfigAllowed(request, requestedConfig) || !hardwareChecker.isHardwareAllowed(size)))
    }

    /** Apply any required defaults to [request] and return an updated instance. */
    override fun applyDefaults(request: ImageRequest): ImageRequest {
        // Loader defaults fill gaps only: each resolver below runs only when the request left that
        // value undefined.
        val builder = request.newBuilder().defaults(imageLoader.c())

        // Set the request's size resolver if it's not set.
        var sizeResolver = request.defined.sizeResolver
        if (sizeResolver == null) {
            // The resolved value is kept in sizeResolver so that precision below is computed from
            // the same resolver.
            sizeResolver = resolveSizeResolver(request)
            builder.size(sizeResolver)
        }

        // Set the request's scale if it's not set.
        if (request.defined.scale == null) {
            builder.scale(resolveScale(request))
        }

        // Set the request's precision if it's not set.
        if (request.defined.precision == null) {
            builder.precision(resolvePrecision(request, sizeResolver))
        }

        return builder.build()
    }

    /** Resolve the [SizeResolver] for [request]. */
    private fun resolveSizeResolver(request: ImageRequest): SizeResolver {
        val target = request.target
        if (target is ViewTarget<*>) {
            val view = target.view
            if (view is ImageView) {
                val scaleType = view.scaleType
                // CENTER and MATRIX do not fit the drawable to the view bounds, so the original
                // size is loaded. Other views size by measurement, and non-view targets use the
                // original size.
                if (scaleType == ImageView.ScaleType.CENTER ||
                    scaleType == ImageView.ScaleType.MATRIX
                ) {
                    return SizeResolver.ORIGINAL
                }
            }
            return ViewSizeResolvers.create(view)
        }
        return SizeResolver.ORIGINAL
    }

    /** Resolve the [Scale] for [request]. */
    private fun resolveScale(request: ImageRequest): Scale {
        val target = request.target
        val view = (target as? ViewTarget<*>)?.view as? ImageView
        // Targets that are not ImageViews keep the request's existing scale.
        return if (view != null) g.e(view) else request.scale
    }

    /** Resolve the [Precision] for [request]. */
    private fun resolvePrecision(request: ImageRequest, sizeResolver: SizeResolver): Precision {
        // Use Precision.INEXACT if no size resolver was set and the original size is used.
        if (request.defined.sizeResolver == null && sizeResolver == SizeResolver.ORIGINAL) {
            return Precision.INEXACT
        }

        // Use Precision.INEXACT if an ImageView target is measured by its own view.
        val target = request.target
        return if (target is ViewTarget<*> &&
            sizeResolver is ViewSizeResolver2 &&
            target.view is ImageView &&
            target.view == sizeResolver.view
        ) {
            Precision.INEXACT
        } else {
            Precision.EXACT
        }
    }

    /** Find the [Lifecycle] from the target view's context, or else the request's context. */
    private fun resolveLifecycle(request: ImageRequest): Lifecycle? {
        val target = request.target
        return Contexts.lifecycleOf(if (target is ViewTarget<*>) target.view.context else request.context)
    }

    /** Create a [RequestDelegate] for [request]. */
    override fun createRequestDelegate(
        request: ImageRequest,
        job: Job,
        findLifecycle: Boolean,
    ): RequestDelegate {
        // View targets always resolve a lifecycle, whatever findLifecycle is. Other targets
        // resolve one only when findLifecycle is true and fall back to BaseRequestDelegate without
        // it.
        val target = request.target
        return if (target is ViewTarget<*>) {
            // Prefer the lifecycle from the request. If it's unset, try and resolve it from the view.
            val initialLifecycle = AndroidRequests.lifecycle(request) ?: resolveLifecycle(request)

            // Create the delegate for the current request.
            ViewTargetRequestDelegate(imageLoader, request, target, initialLifecycle, job)
        } else {
            // Create the delegate for the current request.
            var lifecycle = AndroidRequests.lifecycle(request)
            if (lifecycle == null && findLifecycle) lifecycle = resolveLifecycle(request)
            lifecycle?.let { LifecycleRequestDelegate(it, job) } ?: BaseRequestDelegate(job)
        }
    }
}
