/*
 * Binds the web_view2 layout: a ConstraintLayout with three ImageViews, a plain indicator View, a
 * TextView for the user name and a WebView. inflate builds the tree and optionally attaches it.
 * bind looks up the six ids in a fixed order and builds the holder only when every one resolves;
 * otherwise it throws with the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class WebViewBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * Filled from the iv_icon id rather than from one named icon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so any kind of view under the indicator id matches.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView userPic;

  @NonNull
  public final TextView username;

  @NonNull
  public final WebView webView;

  private WebViewBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView icon, @NonNull View indicator, @NonNull ImageView userPic,
      @NonNull TextView username, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bg = bg;
    this.icon = icon;
    this.indicator = indicator;
    this.userPic = userPic;
    this.username = username;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-derived layout params
   * until a caller adds it somewhere.
   */
  @NonNull
  public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups run icon, indicator, bg, user_pic, username, web_view, which differs from
      // constructor order. Only the lookup order decides which id the message names, for example
      // indicator rather than bg when both are absent.
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.user_pic;
      ImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, or a ClassCastException is thrown
      // instead of the missing-view error.
      return new WebViewBinding2((ConstraintLayout) rootView, bg, icon, indicator, userPic,
          username, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
