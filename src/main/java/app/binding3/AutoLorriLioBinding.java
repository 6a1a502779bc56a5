/*
 * Wraps the auto_lorri_lio layout, whose root is itself a CustomAutoLorriLio, in a ViewBinding.
 * inflate builds the view and hands it to bind, which casts the root once and stores the same
 * object in both fields, so there are no child lookups.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;
import com.ixvatia.autoswipebanner.presentation.CustomAutoLorriLio;

/**
 * The whole layout is a single CustomAutoLorriLio, so both rootView and slideshowPager refer to
 * the same view.
 */
public final class AutoLorriLioBinding implements ViewBinding {
  @NonNull
  private final CustomAutoLorriLio rootView;

  @NonNull
  public final CustomAutoLorriLio slideshowPager;

  private AutoLorriLioBinding(@NonNull CustomAutoLorriLio rootView,
      @NonNull CustomAutoLorriLio slideshowPager) {
    this.rootView = rootView;
    this.slideshowPager = slideshowPager;
  }

  @Override
  @NonNull
  public CustomAutoLorriLio getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLorriLioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and attach false, so it returns the
    // layout root rather than the parent. The view is then added by hand, and bind always receives
    // the CustomAutoLorriLio.
    View root = inflater.inflate(R.layout.auto_lorri_lio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLorriLioBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check the binding could end up holding null in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new AutoLorriLioBinding(
            (CustomAutoLorriLio)rootView, (CustomAutoLorriLio)rootView);
  }
}
