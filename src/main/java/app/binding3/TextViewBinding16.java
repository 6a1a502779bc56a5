/*
 * Binds the text_view16 layout, whose root is itself the only view, a TextView: bind checks for
 * null and casts the root, and inflate builds the root and then calls bind.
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

public final class TextViewBinding16 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root, because bind passes the cast root for both fields.
   */
  @NonNull
  public final TextView textView;

  private TextViewBinding16(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding16 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_view16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding16 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is done: the root is used directly, and a root that is not a TextView throws
    // ClassCastException.
    TextView textView = (TextView) rootView;

    return new TextViewBinding16((TextView) rootView, textView);
  }
}
