/*
 * Inflates the plain_text layout, taking its id from LayoutIds2, and wraps its root TextView so
 * that the same view is both getRoot() and text. bind performs no child lookups, only a null check
 * and casts.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root view is a single text view.
 */
public final class PlainTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private PlainTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.obvivio.basic.LayoutIds2.plain_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainTextBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding with
    // both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlainTextBinding((TextView) rootView, (TextView) rootView);
  }
}
