/*
 * Contract for marking up a weakly held web view using an occlusion snapshot.
 */
package app.overlay;

import android.webkit.WebView;

import app.compose.ComposableOcclusion;

import java.lang.ref.WeakReference;

public interface WebViewHighlighter {
  void highlight(WeakReference<WebView> holder, ComposableOcclusion snapshot);
}
