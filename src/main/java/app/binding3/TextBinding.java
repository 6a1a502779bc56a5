/*
 * Wraps a layout whose root is itself a single AppCompatTextView. bind checks for null, casts the
 * root and stores it as both the root and the text field.
 */
package app.binding3;

import android.view.View;

public final class TextBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.appcompat.widget.AppCompatTextView rootView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView text;

  private TextBinding(@androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView rootView,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.appcompat.widget.AppCompatTextView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TextBinding bind(@androidx.annotation.NonNull View rootView) {
    // Casting null succeeds in Java and there is no child lookup to fail, so without this check
    // bind would return a binding holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws a ClassCastException here. text and rootView end up as the
    // same object.
    androidx.appcompat.widget.AppCompatTextView text = (androidx.appcompat.widget.AppCompatTextView) rootView;

    return new TextBinding((androidx.appcompat.widget.AppCompatTextView) rootView, text);
  }
}
