/*
 * Builds one shared set of screenshot-capture collaborators and wires them into a single
 * ScreenshotCapturer. Some collaborators are created with the manager. The store, bitmap queue,
 * bitmap creator, screenshot taker and capturer are created on first use and cached in nullable
 * fields, so later calls return the same object. Calling getRecorder triggers the other lazy
 * providers, so it fills those caches too. The screenState, sensitiveViewsFinder, metadataProvider
 * and store objects handed out by the getters are the same references passed into the capturer.
 */
package capture.core

import app.bitmap.BitmapCreator
import app.bitmap.BitmapCreatorImpl
import app.flutter.FlutterViewFinder
import app.flutter.FlutterViewFinderImpl
import app.fullscreen.FullScreenOcclusionDrawer
import app.fullscreen.FullScreenOcclusionDrawerImpl
import app.imaging.BitmapQueue
import app.imaging.ScreenshotCapturer
import app.imaging.ScreenshotRequester
import app.keyboard.KeyboardOverlayDrawer
import app.keyboard.KeyboardOverlayDrawerImpl
import app.occlusion.ComposableOcclusionList
import app.occlusion.ComposableOcclusionSource
import app.occlusion.OcclusionRegistry
import app.occlusion.OcclusionRegistryImpl
import app.overlay.OverlayDrawer
import app.overlay.RectOverlayDrawer
import app.overlay.SensitiveViewsFinder
import app.overlay.SensitiveViewsFinderImpl
import app.overlay.ViewHierarchyScanner
import app.overlay.WebViewHighlighter
import app.overlay.WebViewHighlighterImpl
import app.pixelcopy.PixelCopyCapturer
import app.screenshot.OverlayRenderer
import app.screenshot.OverlayRendererImpl
import app.screenshot.ScreenshotEncoder
import app.screenshot.ScreenshotTaker
import app.screenshot.ScreenshotTakerImpl
import app.state.ScreenshotStateHolder
import app.state.ScreenshotStateHolderImpl
import app.util.CaptureFlags
import app.util.ScreenshotBitmapUtil
import com.uxcam.screenshot.legacyscreenshot.a_2
import com.uxcam.screenshot.legacyscreenshot.b_2

class CaptureManager {

    /**
     * getInstance creates the manager on its first call and returns that same object afterwards;
     * nothing in this class clears instance.
     */
    companion object CaptureManagerFactory {
        private var instance: CaptureManager? = null

        @JvmStatic
        fun getInstance(): CaptureManager {
            if (instance == null) {
                instance = CaptureManager()
            }
            return instance!!
        }
    }

    /**
     * Both capturers are used only by providePipeline, which passes them into ScreenshotTakerImpl.
     */
    private val legacyScreenshotCapturer: a_2 = b_2()
    private val pixelCopyCapturer: PixelCopyCapturer = com.uxcam.screenshot.pixelcopyscreenshot.a_2()
    /**
     * Go by the declared types: these fields hold the full-screen occlusion drawer, WebView
     * highlighter and rect overlay drawer, and touchTracker and sensorMonitor hold the keyboard
     * overlay drawer and Flutter view finder; each one is passed into the capturer in getRecorder.
     */
    private val eventLogger: FullScreenOcclusionDrawer = FullScreenOcclusionDrawerImpl()
    private val sessionTracker: WebViewHighlighter = WebViewHighlighterImpl()
    private val frameProcessor: OverlayDrawer = RectOverlayDrawer()
    private val sensitiveViewsFinder: SensitiveViewsFinder = SensitiveViewsFinderImpl(ViewHierarchyScanner())
    private val touchTracker: KeyboardOverlayDrawer = KeyboardOverlayDrawerImpl()
    private val sensorMonitor: FlutterViewFinder = FlutterViewFinderImpl()
    private val overlayRenderer: OverlayRenderer = OverlayRendererImpl()
    private val screenState: ScreenshotStateHolder = ScreenshotStateHolderImpl()
    private val metadataProvider: OcclusionRegistry = OcclusionRegistryImpl()
    private val encoder: ScreenshotEncoder = ScreenshotEncoder()
    /**
     * These stay null until their getter or provider first runs, and none is reset once set.
     */
    private var storage: ComposableOcclusionSource? = null
    private var pipeline: ScreenshotTaker? = null
    private var recorder: ScreenshotRequester? = null
    private var preferences: BitmapCreator? = null
    private var config: BitmapQueue? = null

    /**
     * The list created here is the same store passed to the capturer, so entries added through
     * this getter are visible to it.
     */
    fun getStore(): ComposableOcclusionSource {
        if (storage == null) {
            storage = ComposableOcclusionList()
        }
        return storage!!
    }

    /**
     * Like getStore, the queue returned here is the same queue passed to the capturer.
     */
    fun getConfig(): BitmapQueue {
        if (config == null) {
            config = BitmapQueue()
        }
        return config!!
    }

    /**
     * Returns the same finder instance that the capturer receives.
     */
    fun getStoreWriter(): SensitiveViewsFinder = sensitiveViewsFinder

    fun getMetadataProvider(): OcclusionRegistry = metadataProvider

    fun getScreenState(): ScreenshotStateHolder = screenState

    /**
     * The capturer is built once and cached. CaptureFlags.isEnabled() is read only at that moment,
     * so later flag changes do not reach an existing capturer. The arguments are positional, so
     * their order must match the ScreenshotCapturer constructor.
     */
    fun getRecorder(): ScreenshotRequester {
        return recorder ?: ScreenshotCapturer(
            screenState, providePipeline(),
            sensitiveViewsFinder, touchTracker, sensorMonitor,
            eventLogger, frameProcessor, sessionTracker,
            ScreenshotBitmapUtil.getInstance(), getStore(), metadataProvider,
            providePreferences(), CaptureFlags.isEnabled(), getConfig()
        ).also { recorder = it }
    }

    /**
     * The creator wraps the ScreenshotBitmapUtil instance that is current on the first call.
     */
    private fun providePreferences(): BitmapCreator {
        if (preferences == null) {
            preferences = BitmapCreatorImpl(ScreenshotBitmapUtil.getInstance())
        }
        return preferences!!
    }

    /**
     * The taker shares screenState with the capturer, so state written by either one is seen by
     * both.
     */
    private fun providePipeline(): ScreenshotTaker {
        return pipeline ?: ScreenshotTakerImpl(
            pixelCopyCapturer, legacyScreenshotCapturer,
            overlayRenderer, screenState, encoder
        ).also { pipeline = it }
    }
}
