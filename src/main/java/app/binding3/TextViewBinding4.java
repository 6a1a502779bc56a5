/*
 * Binds a layout whose root is itself a TextView, so there are no children to look up. inflate
 * creates R.layout.layout_text_view, attaches it on request, and calls bind, which casts the root.
 * rootView and tv hold the same TextView instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class TextViewBinding4 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tv;

  private TextViewBinding4(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.tv = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding4 bind(@NonNull View rootView) {
    // Checks null explicitly so that a null root fails with the message rootView, even though the
    // parameter is marked @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes tv; a root that is not a TextView throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new TextViewBinding4((TextView) rootView, textView);
  }
}
