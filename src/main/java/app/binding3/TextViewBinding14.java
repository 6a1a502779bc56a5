/*
 * Wraps text_view_layout, whose root is itself a TextView, so the binding makes no child lookups:
 * bind checks for null, casts the root and stores it twice, as the private root and as the public
 * textView.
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

public final class TextViewBinding14 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root; bind sets both from the same cast.
   */
  @NonNull
  public final TextView textView;

  private TextViewBinding14(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding14 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding14 bind(@NonNull View rootView) {
    // This explicit check takes the place of the missing-view path used by the other bindings,
    // since there is no child id to report; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is any other view class.
    TextView textView = (TextView) rootView;

    return new TextViewBinding14((TextView) rootView, textView);
  }
}
