/*
 * Binds a layout that pairs an AdvancedWebView with a progress bar, a text and a LinearLayout
 * under a RelativeLayout root. inflate builds R.layout.layout_web_view_progress, attaches it on
 * request, and passes the root to bind. bind looks up the text, layout, progress bar and web view
 * in that order and throws with the name of the first id it cannot find. The binding only holds
 * references and sets no view state.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.views.AdvancedWebView;
import com.obvivio.basic.R;

public final class WebViewProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AdvancedWebView webView;

  private WebViewProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView,
      @NonNull LinearLayout layout, @NonNull ProgressBar progressBar,
      @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.textView = textView;
    this.layout = layout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root; attaching is done afterwards
    // with addView when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_web_view_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first absent id; for example, with text_view and layout present but
    // progress_bar missing, the message names progress_bar and web_view is never searched.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The view with id web_view must be an AdvancedWebView for this typed lookup to hold.
      AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four children are found.
      return new WebViewProgressBinding((RelativeLayout) rootView, textView, layout, progressBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
