/*
 * Holds two lists of weak references, one to Flutter views and one to Flutter surface views,
 * exposed as plain Java fields. Holding a reference here does not keep its view alive.
 */
package app.flutter.view

import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.view.FlutterView
import java.lang.ref.WeakReference

class FlutterViewRefs(
    flutterViewWeakReferenceList: ArrayList<WeakReference<FlutterView>>,
    flutterSurfaceViewWeakReferenceList: ArrayList<WeakReference<FlutterSurfaceView>>
) {
    @JvmField
    val flutterViewRefs: List<WeakReference<FlutterView>> = flutterViewWeakReferenceList

    @JvmField
    val flutterSurfaceViewRefs: List<WeakReference<FlutterSurfaceView>> = flutterSurfaceViewWeakReferenceList
}
