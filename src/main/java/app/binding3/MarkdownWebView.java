package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the Markdown header that ChartCardBinding includes (its chartCardHeader); the includer shows or hides the included root and uses no view inside it.
 */
public final class MarkdownWebView implements ViewBinding {
  @NonNull
  private final View rootView;

  private MarkdownWebView(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkdownWebView bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MarkdownWebView(rootView);
  }
}
