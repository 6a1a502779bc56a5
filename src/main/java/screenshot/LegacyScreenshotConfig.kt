package screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView

import j9.c

import java.lang.ref.WeakReference

import viewroot.ViewRootData

import app.flutter.view.FlutterViewRefs

/**
 * Inputs for capturing one screen into bitmap through canvas, with optional Flutter, WebView and
 * map sources.
 */
data class LegacyScreenshotConfig(
    val config: ViewRootData?,
    val bitmap: Bitmap,
    val canvas: Canvas,
    val flutterConfig: FlutterViewRefs?,
    val googleMap: c?,
    val sdkInt: Int,
    val isAltScreenshotForWebView: Boolean = true,
    val webView: WeakReference<WebView>?,
    val isFlutter: Boolean,
    val googleMapView: WeakReference<View>?,
    val mapBitmap: Bitmap?
)
