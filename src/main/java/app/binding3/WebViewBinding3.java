package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the web view placeholder that CoordinatorLayoutBinding includes (its placeholderOffers); the includer binds the included root and uses no view inside it.
 */
public final class WebViewBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  private WebViewBinding3(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding3 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new WebViewBinding3(rootView);
  }
}
