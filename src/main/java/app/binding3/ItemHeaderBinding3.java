package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the item header that LinearCardBinding includes (its card_header); the includer binds the included root
 * and uses no view inside it.
 */
public final class ItemHeaderBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemHeaderBinding3(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding3 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemHeaderBinding3(rootView);
  }
}
