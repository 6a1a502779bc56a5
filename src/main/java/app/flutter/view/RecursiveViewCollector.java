/*
 * Walks a view hierarchy depth-first and gathers weak references to each FlutterView and
 * FlutterSurfaceView beneath the given group. Every nested ViewGroup is searched by a recursive
 * call, and its lists are merged into this level's lists. Weak references avoid keeping the views
 * alive.
 */
package app.flutter.view;

import android.view.View;
import android.view.ViewGroup;

import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.view.FlutterView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecursiveViewCollector implements FlutterViewFinder {

  @Override
  public final FlutterViewRefs collectViews(ViewGroup viewGroup) {
    List<WeakReference<FlutterView>> flutterViews = new ArrayList<>();
    List<WeakReference<FlutterSurfaceView>> flutterSurfaceViews = new ArrayList<>();

    // A group with no children yields refs holding two empty lists.
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View child = viewGroup.getChildAt(i);
      // The ViewGroup test runs first. A child that is both a group and a Flutter view is
      // therefore searched but not itself added.
      if (child instanceof ViewGroup) {
        FlutterViewRefs childRefs = collectViews((ViewGroup) child);

        List<WeakReference<FlutterSurfaceView>> surfaceViewRefs = childRefs.flutterSurfaceViewRefs;
        if (surfaceViewRefs != null) {
          flutterSurfaceViews.addAll(surfaceViewRefs);
        }

        List<WeakReference<FlutterView>> viewRefs = childRefs.flutterViewRefs;
        if (viewRefs != null) {
          flutterViews.addAll(viewRefs);
        }
      } else if (child instanceof FlutterView) {
        flutterViews.add(new WeakReference<>((FlutterView) child));
      } else if (child instanceof FlutterSurfaceView) {
        flutterSurfaceViews.add(new WeakReference<>((FlutterSurfaceView) child));
      }
    }

    return new FlutterViewRefs(flutterViews, flutterSurfaceViews);
  }
}
