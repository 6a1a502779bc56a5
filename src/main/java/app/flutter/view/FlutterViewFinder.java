/*
 * Contract for gathering Flutter view references found under a given ViewGroup.
 */
package app.flutter.view;

import android.view.ViewGroup;

public interface FlutterViewFinder {
  FlutterViewRefs collectViews(ViewGroup viewGroup);
}
