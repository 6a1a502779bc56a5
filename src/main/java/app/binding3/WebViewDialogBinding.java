/*
 * Binds the web_view_dialog layout: a FrameLayout root holding negative and positive buttons, a
 * divider view and an AdvancedWebView. Either inflate overload builds the tree detached and hands
 * it to bind. bind finds the four children in order and throws a NullPointerException with the
 * resource name of the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.views.AdvancedWebView;
import com.obvivio.basic.R;

public final class WebViewDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button negativeButton;

  /**
   * Taken from the view with id pronounciation_view.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final AdvancedWebView webView;

  /**
   * Parameters follow the lookup order (negative, positive, pronounciation_view, web view), which
   * differs from the field declaration order; each is stored under its public name below.
   */
  private WebViewDialogBinding(@NonNull FrameLayout rootView, @NonNull Button negativeBtn,
      @NonNull Button positiveBtn, @NonNull View pronounciationView,
      @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.negativeButton = negativeBtn;
    this.divider = pronounciationView;
    this.positiveButton = positiveBtn;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.negative_btn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.pronounciation_view;
      View pronounciationView = ViewBindings.findChildViewById(rootView, id);
      if (pronounciationView == null) {
        break missingId;
      }

      id = R.id.web_view;
      // Looked up last, so a missing web view is reported only when the three other ids are
      // present.
      AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast to FrameLayout runs after all four lookups; a root of another type throws
      // ClassCastException here.
      return new WebViewDialogBinding((FrameLayout) rootView, negativeBtn, positiveBtn,
          pronounciationView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
