/*
 * Captures an activity's screen into a bitmap, masks sensitive content on it, then delivers the
 * result to a callback and mirrors it into a BitmapQueue. capture checks its inputs and hands off
 * to captureScreen, which refreshes offsets, runs sensitive-view and Flutter detection, collects
 * SurfaceViews and asks ScreenshotTaker for the image. The delivered bitmap flows through
 * onScreenshot into processScreenshot, which paints occlusion rectangles, sensitive views and the
 * keyboard overlay, and a full-screen occlusion when needed, before handleCapturedBitmap queues it
 * and calls back. ScreenshotStateHolder is the shared state: detection results written during
 * captureScreen are read back while drawing.
 */
package app.imaging

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import app.bitmap.BitmapCreator
import app.occlusion2.ScreenshotConfig
import app.flutter.FlutterViewFinder
import app.flutter.view.FlutterViewRefs
import app.fullscreen.FullScreenOcclusionDrawer
import app.fullscreen.OverlayRequest
import app.fullscreen.ScreenshotRunnable
import app.keyboard.KeyboardOverlayDrawer
import app.occlusion.GlobalOcclusion
import app.occlusion.ComposableOcclusionSource
import app.occlusion.OcclusionRegistry
import app.screenshot.ScreenshotJob
import app.screenshot.ScreenshotTaker
import app.overlay.OverlayDrawer
import app.overlay.SensitiveViewsFinder
import app.overlay.WebViewHighlighter
import app.state.ScreenshotStateHolder
import app.util.DisplayUtils
import app.util.ScreenshotBitmapUtil
import app.util.isLandscape
import app.viewroot.ViewRootData
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Implements ScreenshotRequester; isFlutterUsed gates Flutter view lookup, and bitmapSource
 * receives each image, rotated in landscape, that reaches handleCapturedBitmap while capture is
 * enabled.
 */
internal class ScreenshotCapturer(
    private val screenshotStateHolder: ScreenshotStateHolder,
    private val screenshotTaker: ScreenshotTaker,
    private val sensitiveViewsFinder: SensitiveViewsFinder,
    private val keyboardOverlayDrawer: KeyboardOverlayDrawer,
    private val flutterViewFinder: FlutterViewFinder,
    private val fullScreenOcclusionDrawer: FullScreenOcclusionDrawer,
    private val sensitiveViewsOcclusion: OverlayDrawer,
    private val webViewOcclusion: WebViewHighlighter,
    private val screenShotBitmapUtil: ScreenshotBitmapUtil,
    private val composeOcclusionRepository: ComposableOcclusionSource,
    private val occlusionRepository: OcclusionRegistry,
    private val bitmapCreator: BitmapCreator,
    private val isFlutterUsed: Boolean,
    private val bitmapSource: BitmapQueue
) : ScreenshotRequester {

    /**
     * Bridge from the screenshot lambda to processScreenshot, reordering the arguments so the
     * captured bitmap comes first.
     */
    private fun onScreenshot(
        activity: Activity,
        callback: BitmapConsumer?,
        check: Boolean,
        viewRootData: MutableList<ViewRootData>,
        screenName: String?,
        scale: IndexedScale,
        it: Bitmap?
    ) {
        // A null bitmap goes on too; processScreenshot then hands the callback null.
        processScreenshot(it, activity, callback, check, viewRootData, screenName, scale)
    }

    /**
     * Final step of a capture, reached either directly from processScreenshot or through the
     * runnable handed to the full-screen occlusion drawer.
     */
    private fun handleCapturedBitmap(
        bm: Bitmap,
        activity: Activity,
        callback: BitmapConsumer?,
        check: Boolean
    ) {
        // When capture is disabled the callback receives null, and nothing is queued.
        if (!screenshotTaker.isEnabled()) {
            callback?.accept(null)
            return
        }
        // In portrait the bitmap itself is queued; in landscape a copy rotated 90 degrees is
        // queued, so a 1920x1080 capture is stored as 1080x1920.
        if (!activity.isLandscape()) {
            bitmapSource.push(bm)
        } else {
            val rotationMatrix = Matrix().apply { postRotate(90f) }
            Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, rotationMatrix, true)
            val rotationMatrixInner = Matrix().apply { postRotate(90f) }
            val rotatedBitmapLandscape =
                Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, rotationMatrixInner, true)
            bitmapSource.push(rotatedBitmapLandscape)
        }
        // check is the orientation read in captureScreen before the capture began, while the
        // branch above reads it again now; when check is true the callback gets its own rotated
        // copy, separate from the queued one.
        if (!check) {
            if (callback != null) {
                callback.accept(bm)
            }
        } else {
            if (callback != null) {
                val rotationMatrix = Matrix().apply { postRotate(90f) }
                val rotatedBitmap =
                    Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, rotationMatrix, true)
                callback.accept(rotatedBitmap)
            }
        }
        // One push and one poll per call leave the queue size unchanged by this method, but poll
        // removes the oldest entry, which is the bitmap just pushed only when the queue was empty
        // before.
        bitmapSource.poll()
    }

    /**
     * Runs on the main thread through refreshWebView's post; the composable occlusion rect for the
     * screen, possibly null, goes to the highlighter with the stored WebView reference.
     */
    private fun applyWebViewOcclusion(screenName: String?) {
        val rect = occlusionRepository.findComposableOcclusion(screenName)
        webViewOcclusion.highlight(screenshotStateHolder.getWebView(), rect)
    }

    override fun capture(
        activityName: String?,
        pauseForAnotherApp: Boolean?,
        screenVideoWidth: Int?,
        viewRootDataList: List<ViewRootData>?,
        activity: Activity?,
        callback: BitmapConsumer?
    ) {
        try {
            // Without an activity or view roots there is nothing to capture, so the callback gets
            // null at once.
            if (activity == null || viewRootDataList == null) {
                callback?.accept(null)
                return
            }
            captureScreen(
                callback,
                activityName,
                pauseForAnotherApp,
                viewRootDataList.toMutableList(),
                activity
            )
        } catch (e: Exception) {
            // An exception reaching this catch is only printed; the callback is not invoked on
            // this path.
            e.printStackTrace()
        }
    }

    /**
     * Returns null when Flutter is not in use or the root view is not a ViewGroup; otherwise it
     * also records whether any found Flutter view or surface view is shown, a cleared weak
     * reference counting as not shown.
     */
    fun findFlutterViews(activity: Activity): FlutterViewRefs? {
        if (isFlutterUsed) {
            val rootView =
                activity.findViewById<View>(android.R.id.content).rootView
            val viewGroup = rootView as? ViewGroup
            return if (viewGroup != null) {
                val views = flutterViewFinder.findFlutterViews(viewGroup)
                val isFlutterUsed =
                    views.flutterViews.any { it.get()?.isShown == true } ||
                        views.flutterSurfaceViews.any { it.get()?.isShown == true }
                screenshotStateHolder.setFlutterViewShown(isFlutterUsed)
                views
            } else {
                null
            }
        } else {
            return null
        }
    }

    private fun captureScreen(
        callback: BitmapConsumer?,
        screenName: String?,
        screenpauseLoadingForAnotherAppHint: Boolean?,
        viewRootData: MutableList<ViewRootData>,
        activity: Activity
    ) {
        // The job gets its own copy of the list, so later changes to viewRootData do not alter the
        // list it holds.
        val safeList = mutableListOf<ViewRootData>()
        safeList.addAll(viewRootData)
        val bitmap = bitmapCreator.createBitmap(activity)
        try {
            // Orientation is sampled once here and travels to handleCapturedBitmap as check.
            val check = activity.isLandscape()
            updateDecorOcclusion(activity)
            val flutterViews = findFlutterViews(activity)
            val size = DisplayUtils.getScreenSize(activity)
            val height = size.y
            val width = size.x
            // Ratio of bitmap pixels to screen pixels: a 540-wide bitmap of a 1080-wide screen
            // gives 0.5. It travels with the screen height as IndexedScale to processScreenshot.
            val scale = bitmap.width.toFloat() / width.toFloat()
            val indexedScale = IndexedScale(height, scale)
            val viewConfig = ScreenshotJob(
                activity,
                bitmap,
                screenshotStateHolder.isFullScreenMode(),
                screenshotStateHolder.getSensitiveSelectedItems(),
                flutterViews,
                screenshotStateHolder.getFlutterSensitiveViews(),
                screenshotStateHolder.getUnionComposeRects(),
                screenpauseLoadingForAnotherAppHint ?: true,
                indexedScale,
                safeList,
                listOf(),
                listOf()
            )
            val surfaceViews = mutableListOf<WeakReference<SurfaceView>>()
            // Detection runs per root and overwrites the holder's selected items, pending items
            // and WebView, so after the loop they reflect the last root.
            for (vrd in viewRootData) {
                applyOcclusionState(vrd, screenName)

                val drawing = SurfaceViewCollector()
                val drawingViews = ArrayList<SurfaceView>()
                // A root that is not a ViewGroup has no SurfaceViews to collect.
                (vrd.view as? ViewGroup)?.let {
                    SurfaceViewCollector.collectSurfaceViews(it, drawingViews)
                }
                // Weak references keep the job from strongly holding the SurfaceViews it is given.
                surfaceViews.addAll(drawingViews.map { WeakReference(it) })
            }

            viewConfig.surfaceViews = surfaceViews
            // The result arrives through the lambda; a null bitmap there gives the callback
            // null.
            screenshotTaker.takeScreenshot(viewConfig) {
                onScreenshot(
                    activity,
                    callback,
                    check,
                    viewRootData,
                    screenName,
                    indexedScale,
                    it
                )
            }

        } catch (e: Exception) {
            // A failure before the screenshot is requested ends the capture with a null callback.
            e.printStackTrace()
            callback?.accept(null)
            val defaultPaint = Paint().apply {
                color = Color.BLUE
            }
        }


    }

    /**
     * Called once ScreenshotTaker delivers; boty is the captured bitmap, and every overlay is
     * painted into it in place before delivery.
     */
    private fun processScreenshot(
        boty: Bitmap?,
        activity: Activity,
        callback: BitmapConsumer?,
        check: Boolean,
        viewRootData: MutableList<ViewRootData>,
        screenName: String?,
        scale: IndexedScale
    ) {
        if (boty != null) {
            if (activity != null) {

                // With the secure check on, a window with FLAG_SECURE gets a global occlusion
                // added to the registry and any other window has it removed, keeping the registry
                // in step with the current flag.
                if (screenshotStateHolder.isSecureFlagCheckEnabled()) {
                    val isSecureScreen =
                        (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0

                    if (isSecureScreen) {
                        val id = GlobalOcclusion.Builder().build()
                        occlusionRepository.addOcclusion(id)
                    } else {
                        val id = GlobalOcclusion.Builder().build()
                        occlusionRepository.removeOcclusion(id)
                    }
                }
            }

            viewRootData.forEach { vrd ->
                val x = vrd.bounds.left
                val y = vrd.bounds.top
                val xScaled = x * scale.factor
                val yScaled = y * scale.factor

                // Each root gets its own canvas, translated by its scaled offset and then scaled,
                // so view coordinates land on bitmap pixels: at factor 0.5 a root at top 100
                // starts at bitmap y 50, and its point (10, 20) lands at (5, 60).
                val canvas = Canvas(boty)
                canvas.translate(xScaled, yScaled)
                canvas.scale(scale.factor, scale.factor)

                val safeScale = scale.factor
                // The rect is in screen units: with screen height 2000, a 1200-high bitmap and
                // factor 0.5, it spans y 2000 to 2400, a height of 400.
                val heightForOcclusion = scale.screenHeight
                // Area from the screen height down to the bitmap's bottom edge
                val rectForOcclusion = Rect(
                    0,
                    heightForOcclusion,
                    (boty.width / safeScale).toInt(),
                    (boty.height / safeScale).toInt()
                )

                val topbarOcclusionPaint = Paint().apply {
                    isAntiAlias = true
                    color = -0x1000000
                    style = Paint.Style.FILL
                }


                val rectHeight = rectForOcclusion.height()
                canvas.drawRect(rectForOcclusion, topbarOcclusionPaint)

                screenshotStateHolder.setOcclusionTop(0)

                // Converted back to bitmap pixels, 400 screen units at factor 0.5 give a stored
                // occlusion height of 200.
                val drawHeight = (rectHeight * scale.factor).toInt()
                screenshotStateHolder.setOcclusionHeight(drawHeight)
                vrd.view
                sensitiveViewsOcclusion.draw(
                    canvas,
                    screenshotStateHolder.getSensitiveViews()
                )
                // Sensitive views are cleared from the holder once they are drawn on this root's
                // canvas.
                screenshotStateHolder.resetSensitiveViews()
            }

            refreshWebView(screenName, screenshotStateHolder.getWebView())
            val keyboardCanvasPaint = Paint().apply {
                color = Color.LTGRAY
                strokeWidth = 3f
            }
            val textPaint = Paint().apply {
                isAntiAlias = true
                color = Color.BLACK
                textSize = 16f
            }

            // The keyboard overlay gets a fresh canvas with no translation or scaling, so it draws
            // in bitmap pixel coordinates.
            keyboardOverlayDrawer.draw(
                screenshotStateHolder.getKeyboardData(),
                screenShotBitmapUtil.getKeyboardBitmap(),
                Canvas(boty),
                keyboardCanvasPaint,
                textPaint
            )

            val repositoryResult = occlusionRepository.hasOcclusion(screenName)
            val shouldOcclude = repositoryResult || screenshotStateHolder.isFullScreenOcclusionEnabled()
            // The decision also counts the previous occluded flag, so occlusion lasts one extra
            // capture: previous true and now false still occludes this frame, then stores false so
            // the next frame is not occluded.
            val value = screenshotStateHolder.isScreenOccluded()
            screenshotStateHolder.setScreenOccluded(shouldOcclude)
            val check2 = value || shouldOcclude
            // Delivery is wrapped so it can either run at once or travel inside the overlay
            // request to the full-screen drawer.
            val processImageIfIamgevalid = ScreenshotRunnable {
               handleCapturedBitmap(boty, activity, callback, check)
            }

            if (check2) {
                val canvas = Canvas(boty)
                val canvasData = OverlayRequest(boty, canvas, processImageIfIamgevalid)
                val occlusionRect = occlusionRepository.findOcclusion(screenName)
                // When the registry has no rect for the screen, the last known occlusion is drawn
                // instead, while the active occlusion is cleared to mark the full-screen case.
                val composableRect = occlusionRect ?: screenshotStateHolder.getLastOcclusion()
                val isFullScreen = occlusionRect == null
                if (isFullScreen) {
                    screenshotStateHolder.setActiveOcclusion(null)
                } else {
                    screenshotStateHolder.setActiveOcclusion(composableRect)
                }

                fullScreenOcclusionDrawer.draw(
                    canvasData,
                    composableRect,
                    ScreenshotConfig.getOcclusionConfig()
                )

            } else {
                // No occlusion is needed, so delivery happens synchronously on this thread.
                processImageIfIamgevalid.run()
            }
        } else {
            // A null capture is passed on to the callback as null.
            callback?.accept(null)
        }
    }

    /**
     * A null or cleared reference skips the update; a referent that is not a WebView makes the
     * cast throw, and the catch absorbs that.
     */
    private fun refreshWebView(screenName: String?, webView: WeakReference<*>?) {
        try {
            val aView = webView?.get()
            val webView2 = aView as WebView?
            if (webView2 != null) {
                val targetLatch = CountDownLatch(1)
                // WebView calls belong on the main thread, so the occlusion update is posted there
                // rather than run on the calling thread.
                Handler(Looper.getMainLooper()).post {
                    applyWebViewOcclusion(screenName)
                }
                // Short wait that gives the posted occlusion update a head start
                targetLatch.await(10, TimeUnit.MILLISECONDS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The finder variant depends on whether the root is a ViewGroup; the last argument tells it
     * whether a composable occlusion exists for this screen.
     */
    private fun applyOcclusionState(vrd: ViewRootData, screenName: String?) {
        val isViewGroup = vrd.view is ViewGroup

        val result = when (isViewGroup) {
            true -> {
                sensitiveViewsFinder.findInViewGroup(
                    vrd.view as ViewGroup,
                    screenName,
                    screenshotStateHolder.getSensitiveConfig(),
                    occlusionRepository.findComposableOcclusion(screenName) != null
                )
            }
            false -> {
                sensitiveViewsFinder.findInView(
                    vrd.view,
                    screenName,
                    screenshotStateHolder.getSensitiveConfig(),
                    occlusionRepository.findComposableOcclusion(screenName) != null
                )
            }
        }

        screenshotStateHolder.setSelectedItems(result.selectedItems)
        screenshotStateHolder.setPendingItems(result.pendingItems)
        val webViewRef = result.webViewRef
        screenshotStateHolder.setWebView(webViewRef)
    }


    /**
     * Measures the decor view to refresh the holder's offsets: offsetY is always stored, offsetX
     * only when the finder returns something other than -1 and the stored orientation equals the
     * current one.
     */
    private fun updateDecorOcclusion(activity: Activity) {

        val decorView = activity
            .findViewById<View>(android.R.id.content)
            .rootView
        val screenDataAndSizesResult =
            sensitiveViewsFinder.measureRootView(decorView, screenshotStateHolder.getMeasureConfig())
        screenshotStateHolder.setOffsetY(screenDataAndSizesResult.offsetY)
        if (screenDataAndSizesResult.offsetX != -1 && screenshotStateHolder.getOrientation() == activity.resources.configuration.orientation)
            screenshotStateHolder.setOffsetX(screenDataAndSizesResult.offsetX)
    }
}
