/*
 * Wraps a web-view screen layout rooted in a LinearLayout: a title text, two linear containers
 * each paired with a progress bar, an AppCompat text view, a toolbar and an AdvancedWebView.
 * Callers build it either from an inflated tree with bind or through one of the two inflate
 * overloads, which inflate the layout resource and then call bind. bind checks all eight children
 * by id in a fixed order and constructs the binding only when every one is present; otherwise it
 * throws with the name of the first id that failed.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.views.AdvancedWebView;
import com.obvivio.basic.R;

public final class WebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView textView;
  /**
   * container is the child LinearLayout found by containerId, distinct from the root LinearLayout
   * kept in rootView and from the ViewGroup parameter of inflate.
   */
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final LinearLayout secondContainer;
  @NonNull
  public final ProgressBar secondProgressBar;
  @NonNull
  public final AppCompatTextView appCompatTextView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final AdvancedWebView webView;

  private WebViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull LinearLayout container, @NonNull ProgressBar progressBar, @NonNull LinearLayout secondContainer,
      @NonNull ProgressBar secondProgressBar, @NonNull AppCompatTextView appCompatTextView,
      @NonNull Toolbar toolbar, @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.textView = textView;
    this.container = container;
    this.progressBar = progressBar;
    this.secondContainer = secondContainer;
    this.secondProgressBar = secondProgressBar;
    this.appCompatTextView = appCompatTextView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static WebViewLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; when every view but the toolbar exists, six checks pass
    // and id ends as toolbarId for the message.
    int id = R.id.titleTextId;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      id = R.id.containerId;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container != null) {
        id = R.id.containerProgressId;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          id = R.id.secondContainerId;
          LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
          if (secondContainer != null) {
            id = R.id.secondProgressId;
            ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (secondProgressBar != null) {
              id = R.id.appCompatTextId;
              AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
              if (appCompatTextView != null) {
                id = R.id.toolbarId;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                  id = R.id.webViewId;
                  AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
                  if (webView != null) {
                    // The root must be a LinearLayout for this cast; getRoot returns it typed as
                    // such.
                    return new WebViewLayoutBinding((LinearLayout) rootView, textView, container, progressBar,
                        secondContainer, secondProgressBar, appCompatTextView, toolbar, webView);
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null container and false yields a standalone tree: no parent supplies layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Passing container with false lets the parent generate layout params for the root while
    // keeping the returned view as the layout root that bind expects; attachment happens
    // separately below.
    View view = inflater.inflate(R.layout.web_view_layout, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
