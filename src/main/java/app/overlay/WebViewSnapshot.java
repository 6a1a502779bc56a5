/*
 * Bundles a weakly held web view with two lists of occlusion entries. The lists are stored as
 * passed, not copied, so later changes made by the caller show through here.
 */
package app.overlay;

import android.webkit.WebView;

import app.occlusion.OccludeEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebViewSnapshot {
  public final WeakReference<WebView> webViewRef;

  public final List<OccludeEntry> selectedItems;
  public final List<OccludeEntry> pendingItems;

  public WebViewSnapshot(ArrayList<OccludeEntry> selected, List<OccludeEntry> pending, WeakReference<WebView> webViewRef) {
    this.selectedItems = selected;
    this.pendingItems  = pending;
    this.webViewRef = webViewRef;
  }
}
